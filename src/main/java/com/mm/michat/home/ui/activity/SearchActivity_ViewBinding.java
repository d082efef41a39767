/*
 * Wires the search screen's layout into a SearchActivity. The constructor looks up each required
 * view by resource id and stores it in a field of the target, and unbind sets every one of those
 * fields back to null. Because the fields are assigned directly, each must be visible from this
 * package. The binding holds the target between the two calls, and unbind may run only once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Generic over subclasses of SearchActivity, so one binding class also serves them; as an Unbinder
 * it lets the caller release the views later.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
	/**
	 * The bound activity. It is non-null from construction until unbind, which clears it and then
	 * uses the null to detect a repeated call.
	 */
	protected T target;

	/**
	 * Every lookup is required. If the view with that id is missing from source, or is not of the
	 * requested class, Finder throws, and the quoted description names the field in the error.
	 * Fields after the failing one stay unassigned.
	 */
	public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Only this field uses the untyped lookup, so it receives a plain View with no cast.
		target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
		target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
		target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
		target.tvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		target.tvMin = finder.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
		target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
		target.sb_range = finder.findRequiredViewAsType(source, R.id.sb_range, "field 'sb_range'", RangeSeekBar.class);
		target.tvReset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
		target.tvSure = finder.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
		// Ids and field names differ here: easyrectclerview_search fills recyclerSearch, and
		// easyrectclerview_result below fills recyclerResult. The description string quotes the
		// field, not the id.
		target.recyclerSearch = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search, "field 'recyclerSearch'", EasyRecyclerView.class);
		target.rl_saerch = finder.findRequiredViewAsType(source, R.id.rl_saerch, "field 'rl_saerch'", RelativeLayout.class);
		target.ll_searchresult = finder.findRequiredViewAsType(source, R.id.ll_searchresult, "field 'll_searchresult'", LinearLayout.class);
		target.recyclerResult = finder.findRequiredViewAsType(source, R.id.easyrectclerview_result, "field 'recyclerResult'", EasyRecyclerView.class);
		target.ll_auth = finder.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", LinearLayout.class);
		target.ll_vip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
		target.ll_area = finder.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
		target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
		target.tv_mark = finder.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
		target.tv_area = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
		target.easyrectclerview_search_area = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search_area, "field 'easyrectclerview_search_area'", EasyRecyclerView.class);
		target.tv_certificate = finder.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tv_certificate'", TextView.class);
		target.easyrectclerview_search_certificate = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search_certificate, "field 'easyrectclerview_search_certificate'", EasyRecyclerView.class);
		target.tv_vip = finder.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
		target.easyrectclerview_search_vip = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search_vip, "field 'easyrectclerview_search_vip'", EasyRecyclerView.class);
		target.iv_clear = finder.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
		target.ll_search_total = finder.findRequiredViewAsType(source, R.id.ll_search_total, "field 'll_search_total'", LinearLayout.class);
		target.layout_clear_searchhistory = finder.findRequiredViewAsType(source, R.id.layout_clear_searchhistory, "field 'layout_clear_searchhistory'", LinearLayout.class);
		// The four top and four down text views are bound one by one under numbered ids. A fifth
		// would need a layout id, an activity field, and matching lines here and in unbind.
		target.tv_top1 = finder.findRequiredViewAsType(source, R.id.tv_top1, "field 'tv_top1'", TextView.class);
		target.tv_top2 = finder.findRequiredViewAsType(source, R.id.tv_top2, "field 'tv_top2'", TextView.class);
		target.tv_top3 = finder.findRequiredViewAsType(source, R.id.tv_top3, "field 'tv_top3'", TextView.class);
		target.tv_top4 = finder.findRequiredViewAsType(source, R.id.tv_top4, "field 'tv_top4'", TextView.class);
		target.ll_search_down = finder.findRequiredViewAsType(source, R.id.ll_search_down, "field 'll_search_down'", LinearLayout.class);
		target.tv_down1 = finder.findRequiredViewAsType(source, R.id.tv_down1, "field 'tv_down1'", TextView.class);
		target.tv_down2 = finder.findRequiredViewAsType(source, R.id.tv_down2, "field 'tv_down2'", TextView.class);
		target.tv_down3 = finder.findRequiredViewAsType(source, R.id.tv_down3, "field 'tv_down3'", TextView.class);
		target.tv_down4 = finder.findRequiredViewAsType(source, R.id.tv_down4, "field 'tv_down4'", TextView.class);
	}

	/**
	 * Drops the activity's references to its views. This binding attaches no listeners, so nulling
	 * fields is all it has to undo.
	 */
	@Override public void unbind() {
		T target = this.target;
		// A second unbind finds null here and throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// This list mirrors the constructor's assignments. A field bound there but left out here
		// would keep its view referenced.
		target.view_top = null;
		target.iv_back = null;
		target.etSearch = null;
		target.tvCancel = null;
		target.tvMin = null;
		target.tvMax = null;
		target.sb_range = null;
		target.tvReset = null;
		target.tvSure = null;
		target.recyclerSearch = null;
		target.rl_saerch = null;
		target.ll_searchresult = null;
		target.recyclerResult = null;
		target.ll_auth = null;
		target.ll_vip = null;
		target.ll_area = null;
		target.tv_age = null;
		target.tv_mark = null;
		target.tv_area = null;
		target.easyrectclerview_search_area = null;
		target.tv_certificate = null;
		target.easyrectclerview_search_certificate = null;
		target.tv_vip = null;
		target.easyrectclerview_search_vip = null;
		target.iv_clear = null;
		target.ll_search_total = null;
		target.layout_clear_searchhistory = null;
		target.tv_top1 = null;
		target.tv_top2 = null;
		target.tv_top3 = null;
		target.tv_top4 = null;
		target.ll_search_down = null;
		target.tv_down1 = null;
		target.tv_down2 = null;
		target.tv_down3 = null;
		target.tv_down4 = null;

		// Clearing the target last marks this binding as spent.
		this.target = null;
	}
}
