/*
 * Butter Knife binding for VideoPlayer2. The constructor looks up seven views by id and stores
 * them in the activity's fields. Three of them (start, back and more) are wired to the activity's
 * single onViewClicked handler through debouncing listeners. Those three views are also kept here
 * so that unbind can detach their listeners after the target's fields are cleared. unbind nulls
 * every field and listener and may run only once per binding, because a second call throws.
 */
package com.mm.michat.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class VideoPlayer2_ViewBinding<T extends VideoPlayer2> implements Unbinder {
	protected T target;

	/**
	 * Raw view references kept by the binding itself, so unbind can still remove the click
	 * listeners after target's fields have been set to null.
	 */
	private View ivStartView;

	private View ibTopbackView;

	private View ibTopmoreView;

	public VideoPlayer2_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
		target.tvcache = finder.findRequiredViewAsType(source, R.id.tvcache, "field 'tvcache'", TextView.class);
		target.Progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'Progress'", ProgressBar.class);
		target.coverImage = finder.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
		// findRequiredView throws an exception naming the field and method if the id is absent
		// from the layout, and castView then checks that the view is an ImageView.
		view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
		target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
		ivStartView = view;
		// All three listeners forward to the same onViewClicked, which must tell the views apart
		// by id; the debouncing base drops rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
		target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
		ibTopbackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
		target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
		ibTopmoreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here instead of touching
		// views that were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mVideoView = null;
		target.tvcache = null;
		target.Progress = null;
		target.coverImage = null;
		target.ivStart = null;
		target.ibTopback = null;
		target.ibTopmore = null;

		// Each anonymous listener holds target, so detaching them lets the activity be collected
		// even if the views outlive it.
		ivStartView.setOnClickListener(null);
		ivStartView = null;
		ibTopbackView.setOnClickListener(null);
		ibTopbackView = null;
		ibTopmoreView.setOnClickListener(null);
		ibTopmoreView = null;

		this.target = null;
	}
}
