/*
 * Binds the views of LiveFollowListFragment.LiveListInfoViewHolder for ButterKnife. The
 * constructor looks up each required view by id in source and stores it in the holder. unbind
 * nulls those fields and then the target. A repeated unbind throws, so each binding is released
 * once.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class LiveFollowListFragment$LiveListInfoViewHolder_ViewBinding<T extends LiveFollowListFragment.LiveListInfoViewHolder> implements Unbinder
{
  protected T target;
  
  public LiveFollowListFragment$LiveListInfoViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Every lookup is required: a missing id or a view of another type makes
    // findRequiredViewAsType throw, and the quoted field name appears in the message.
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    // The id, not the field name, is what gets looked up, so camelCase fields take snake_case ids;
    // for example, imgHead is filled from img_head.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    // Both age and sex RoundButtons are required, so the layout must hold both, even though
    // setData only switches their visibility.
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
    target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // Once target is null, a second call throws rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.iv_rob_envelopes = null;
    target.iv_pk = null;
    target.imgHead = null;
    target.txtNickname = null;
    target.txtAgeSexWomen = null;
    target.txtAgeSexMen = null;
    target.txtLiveNumber = null;
    target.txtLocationCity = null;
    target.layoutLocation = null;
    target.layoutTop = null;
    target.imgCover = null;
    target.txtLiveTitle = null;
    target.txtLiving = null;
    target.txtLiveType = null;
    this.target = null;
  }
}
