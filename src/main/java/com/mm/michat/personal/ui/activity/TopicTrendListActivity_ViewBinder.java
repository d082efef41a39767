/*
 * Creates the binding for a topic trend list activity. The returned Unbinder later releases its
 * views and click listeners.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicTrendListActivity_ViewBinder implements ViewBinder<TopicTrendListActivity> {
    @Override
    public Unbinder bind(Finder finder, TopicTrendListActivity target, Object source) {
        return new TopicTrendListActivity_ViewBinding<>(target, finder, source);
    }
}
