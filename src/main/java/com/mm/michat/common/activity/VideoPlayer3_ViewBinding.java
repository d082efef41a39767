/*
 * Butter Knife binding that fills VideoPlayer3's video view, back button and spinner fields from
 * the layout by id, failing if any id is missing or has the wrong type. It attaches no listeners,
 * so unbind only nulls the three fields and the target, and a second unbind throws.
 */
package com.mm.michat.common.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.luck.picture.lib.dialog.PictureSpinView;
import com.mm.michat.R;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;

public class VideoPlayer3_ViewBinding<T extends VideoPlayer3> implements Unbinder {
	protected T target;

	public VideoPlayer3_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.mVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'mVideoView'", ShanaiShortVideoView.class);
		target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.loadding = finder.findRequiredViewAsType(source, R.id.loadding, "field 'loadding'", PictureSpinView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mVideoView = null;
		target.ivBack = null;
		target.loadding = null;

		this.target = null;
	}
}
