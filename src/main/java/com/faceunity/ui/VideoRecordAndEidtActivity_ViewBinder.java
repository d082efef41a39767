package com.faceunity.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife glue: every bind call creates a new view binding for the target.
 */
public final class VideoRecordAndEidtActivity_ViewBinder implements ViewBinder<VideoRecordAndEidtActivity> {
    @Override
    public Unbinder bind(Finder finder, VideoRecordAndEidtActivity target, Object source) {
        return new VideoRecordAndEidtActivity_ViewBinding<>(target, finder, source);
    }
}
