/*
 * Keeps the activity's content view sized to the visible window area when the soft keyboard shows
 * or hides. On every global layout pass it measures the visible display frame; when that height
 * changes, it sets the first child of the content frame to either the visible height or the full
 * root height and requests a layout.
 */
package com.mm.michat.liveroom.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android软键盘弹出后挤压内容区域，导致布局很难看，解决方法
 */
public class AndroidBug5497Workaround {
	/**
	 * The created instance is not stored; it stays alive through the layout listener it registers
	 * on the content child.
	 */
	public static void assistActivity (Activity activity) {
		new AndroidBug5497Workaround (activity);
	}
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	/**
	 * Call only after setContentView, since the content frame must already have a child at index
	 * 0.
	 */
	private AndroidBug5497Workaround (Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById (android.R.id.content);
		mChildOfContent = content.getChildAt (0);
		mChildOfContent.getViewTreeObserver ().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener () {
			public void onGlobalLayout () {
				possiblyResizeChildOfContent ();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams ();
	}

	/**
	 * usableHeightPrevious starts at 0, so the first layout pass always applies a height.
	 */
	private void possiblyResizeChildOfContent () {
		int usableHeightNow = computeUsableHeight ();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView ().getHeight ();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A shrink of more than a quarter of the root height counts as the keyboard. For
			// example, with root 1920 and visible 1000, the difference 920 exceeds 480, so the
			// height becomes 1000; with visible 1800, the difference 120 restores 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout ();
			usableHeightPrevious = usableHeightNow;
		}
	}

	/**
	 * The visible frame excludes the area covered by the keyboard and system bars, so this is the
	 * height left for content.
	 */
	private int computeUsableHeight () {
		Rect r = new Rect ();
		mChildOfContent.getWindowVisibleDisplayFrame (r);
		return (r.bottom - r.top);
	}
}
