/*
 * Callback for showing progress text, hiding it, and returning a choice.
 */
package com.mm.michat.app.event;

/**
 * description：头像比对回调接口
 */
public interface HeadCompareCallback {
    void setProgress(String progress);

    void hideProgress();

    void optionBack(int choie, String new_info);
}
