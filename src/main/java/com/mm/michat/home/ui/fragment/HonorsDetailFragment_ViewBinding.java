/*
 * Connects thirty-one view fields of a HonorsDetailFragment to views found by resource id in the
 * given source, and sets each of them back to null when unbound. Construction performs every
 * lookup at once, so all the fields are set together before the fragment uses them. Unbinding
 * reverses that and then drops the target, so a fragment can go through one bind and one unbind
 * per instance of this class.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class HonorsDetailFragment_ViewBinding<T extends HonorsDetailFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; its null state is what makes a second
   * unbind fail.
   */
  protected T target;

  /**
   * Every lookup uses the same source, matches a field to one resource id and checks the view's
   * class against the one passed in. The quoted string names that field in the lookup's error
   * message, so a wrong id or type can be traced to the field it was meant for.
   */
  public HonorsDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field names mix camel case and underscore styles; each one matches the id in its own
    // lookup and must be kept in step with it when renamed.
    target.ivHonors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'ivHonors'", ImageView.class);
    target.tv_geted_num = finder.findRequiredViewAsType(source, R.id.tv_geted_num, "field 'tv_geted_num'", TextView.class);
    target.tv_gift_update = finder.findRequiredViewAsType(source, R.id.tv_gift_update, "field 'tv_gift_update'", TextView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    target.tv_onceget = finder.findRequiredViewAsType(source, R.id.tv_onceget, "field 'tv_onceget'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
    target.tvAward = finder.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tv_honors_list_name = finder.findRequiredViewAsType(source, R.id.tv_honors_list_name, "field 'tv_honors_list_name'", TextView.class);
    target.tv_honors_line2 = finder.findRequiredViewAsType(source, R.id.tv_honors_line2, "field 'tv_honors_line2'", TextView.class);
    target.tv_honors_line3 = finder.findRequiredViewAsType(source, R.id.tv_honors_line3, "field 'tv_honors_line3'", TextView.class);
    // The suffixes 1, 2 and 3 form three parallel groups, each with a LinearLayout, a
    // RoundImageView, a TextView and a ProgressBar, bound in the same order.
    target.layout_honors_smallhead1 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead1, "field 'layout_honors_smallhead1'", LinearLayout.class);
    target.layout_honors_smallhead2 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead2, "field 'layout_honors_smallhead2'", LinearLayout.class);
    target.layout_honors_smallhead3 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead3, "field 'layout_honors_smallhead3'", LinearLayout.class);
    target.iv_honors_smallhead1 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead1, "field 'iv_honors_smallhead1'", RoundImageView.class);
    target.iv_honors_smallhead2 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead2, "field 'iv_honors_smallhead2'", RoundImageView.class);
    target.iv_honors_smallhead3 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead3, "field 'iv_honors_smallhead3'", RoundImageView.class);
    target.iv_honors_small_name1 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name1, "field 'iv_honors_small_name1'", TextView.class);
    target.iv_honors_small_name2 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name2, "field 'iv_honors_small_name2'", TextView.class);
    target.iv_honors_small_name3 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name3, "field 'iv_honors_small_name3'", TextView.class);
    // The three ProgressBar fields close out the three numbered groups started by the layouts
    // above.
    target.honors_small_process1 = finder.findRequiredViewAsType(source, R.id.honors_small_process1, "field 'honors_small_process1'", ProgressBar.class);
    target.honors_small_process2 = finder.findRequiredViewAsType(source, R.id.honors_small_process2, "field 'honors_small_process2'", ProgressBar.class);
    target.honors_small_process3 = finder.findRequiredViewAsType(source, R.id.honors_small_process3, "field 'honors_small_process3'", ProgressBar.class);
    // These four LinearLayout fields share the layout_honors_list prefix and are bound one after
    // another.
    target.layout_honors_list_total = finder.findRequiredViewAsType(source, R.id.layout_honors_list_total, "field 'layout_honors_list_total'", LinearLayout.class);
    target.layout_honors_list_top = finder.findRequiredViewAsType(source, R.id.layout_honors_list_top, "field 'layout_honors_list_top'", LinearLayout.class);
    target.layout_honors_list = finder.findRequiredViewAsType(source, R.id.layout_honors_list, "field 'layout_honors_list'", LinearLayout.class);
    target.layout_honors_list_null = finder.findRequiredViewAsType(source, R.id.layout_honors_list_null, "field 'layout_honors_list_null'", LinearLayout.class);
    // ll_honorsinfos_head is the only field bound as a RelativeLayout; its neighbours with the
    // ll_honorsinfos prefix are LinearLayouts.
    target.ll_honorsinfos_head = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos_head, "field 'll_honorsinfos_head'", RelativeLayout.class);
    target.llHonorsinfos = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos, "field 'llHonorsinfos'", LinearLayout.class);
    target.ll_honorsinfos_down = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos_down, "field 'll_honorsinfos_down'", LinearLayout.class);
    // The EasyRecyclerView field takes its name from the id easyrectclerview_honorsGiftinfo,
    // spelling included.
    target.easyrectclerviewHonorsGiftinfo = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honorsGiftinfo, "field 'easyrectclerviewHonorsGiftinfo'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the check and the clearing below all act on the same
    // reference.
    T target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields in the same order the constructor set them, so any field added later needs
    // a line in both places.
    target.ivHonors = null;
    target.tv_geted_num = null;
    target.tv_gift_update = null;
    target.tvHonorsname = null;
    target.tv_onceget = null;
    target.tvHint = null;
    target.tv_expirytime = null;
    target.tvAward = null;
    target.tv_honors_list_name = null;
    target.tv_honors_line2 = null;
    target.tv_honors_line3 = null;
    target.layout_honors_smallhead1 = null;
    target.layout_honors_smallhead2 = null;
    target.layout_honors_smallhead3 = null;
    target.iv_honors_smallhead1 = null;
    target.iv_honors_smallhead2 = null;
    target.iv_honors_smallhead3 = null;
    target.iv_honors_small_name1 = null;
    target.iv_honors_small_name2 = null;
    target.iv_honors_small_name3 = null;
    target.honors_small_process1 = null;
    target.honors_small_process2 = null;
    target.honors_small_process3 = null;
    target.layout_honors_list_total = null;
    target.layout_honors_list_top = null;
    target.layout_honors_list = null;
    target.layout_honors_list_null = null;
    target.ll_honorsinfos_head = null;
    target.llHonorsinfos = null;
    target.ll_honorsinfos_down = null;
    target.easyrectclerviewHonorsGiftinfo = null;

    // Dropping the target last marks this binding as used; it cannot be bound again.
    this.target = null;
  }
}
