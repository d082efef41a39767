/*
 * Binds the title bar, tab layout and pager views of a SetUserPriceActivity into its fields and
 * routes back-arrow clicks to onViewClicked. unbind reverses both and may run only once.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class SetUserPriceActivity_ViewBinding<T extends SetUserPriceActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept apart from the target's field, so unbind can still detach the listener after the fields
	 * are nulled.
	 */
	private View ivTopbackView;

	public SetUserPriceActivity_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
		View view;
		// Looked up once as a plain View, because the same view both fills ivTopback and receives
		// the click listener.
		view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
		target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
		ivTopbackView = view;
		// ButterKnife's debouncing listener filters out rapid repeat taps before calling
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
		target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
		target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
		target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvCentertitle = null;
		target.ivTopback = null;
		target.tvRight = null;
		target.rlTitlebar = null;
		target.commonTabLayout = null;
		target.vpPricecontent = null;

		// Detaching the listener frees the target captured by the anonymous class.
		ivTopbackView.setOnClickListener(null);
		ivTopbackView = null;

		this.target = null;
	}
}
