/*
 * Binds the views of a SetUserInfoActivity3 screen to that activity's fields and later releases
 * them, using ButterKnife's Finder to look each id up in the given source. The constructor assigns
 * every field in one pass and fails fast if an id is absent or has the wrong view class. unbind
 * sets the same fields back to null and drops the target. The binding is single-use: it must be
 * built before the fields are read, and unbind may run only once, since a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.widget.NoScrollGridView;

/**
 * The type bound lets one binding class serve SetUserInfoActivity3 and any subclass. Because the
 * fields are written directly from here, none of them can be private.
 */
public class SetUserInfoActivity3_ViewBinding<T extends SetUserInfoActivity3> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it becomes null once unbind has run, which is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Looks up each view in source and stores it on target. The first failing lookup aborts
   * construction, so the fields assigned before it stay set and those after it stay unset.
   */
  public SetUserInfoActivity3_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class, and the quoted "field '...'" text names the field in
    // that message. For example, if the layout lacked R.id.gridview, construction would stop here
    // before tvCoverhint is assigned.
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", TextView.class);
    target.layoutWc = finder.findRequiredViewAsType(source, R.id.layout_wc, "field 'layoutWc'", RelativeLayout.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    target.stvMemosound = finder.findRequiredViewAsType(source, R.id.stv_memosound, "field 'stvMemosound'", TextView.class);
    // The only CardView lookup; the element with this id must be a CardView or a subclass, or the
    // type check throws.
    target.cardPalymemosound = finder.findRequiredViewAsType(source, R.id.card_palymemosound, "field 'cardPalymemosound'", CardView.class);
    target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvCountdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivResetmemosound = finder.findRequiredViewAsType(source, R.id.iv_resetmemosound, "field 'ivResetmemosound'", ImageView.class);
    // Here layout_memosound must be a RelativeLayout, while the SetUserInfoActivity4 binding
    // checks the same id as a LinearLayout. Each activity's own layout must therefore give that id
    // the matching class.
    target.layoutMemoSound = finder.findRequiredViewAsType(source, R.id.layout_memosound, "field 'layoutMemoSound'", RelativeLayout.class);
    target.rlCanxxoo = finder.findRequiredViewAsType(source, R.id.rl_canxxoo, "field 'rlCanxxoo'", RelativeLayout.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    target.tvInfoheadcount = finder.findRequiredViewAsType(source, R.id.tv_infoheadcount, "field 'tvInfoheadcount'", TextView.class);
    target.tvBaseinfocount = finder.findRequiredViewAsType(source, R.id.tv_baseinfocount, "field 'tvBaseinfocount'", TextView.class);
    target.tvSelfinfocount = finder.findRequiredViewAsType(source, R.id.tv_selfinfocount, "field 'tvSelfinfocount'", TextView.class);
    target.tvOtherinfocount = finder.findRequiredViewAsType(source, R.id.tv_otherinfocount, "field 'tvOtherinfocount'", TextView.class);
    target.tvCoverprompt = finder.findRequiredViewAsType(source, R.id.tv_coverprompt, "field 'tvCoverprompt'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer points at its views; call at most once
   * per binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is set back to null here, one for one. A field added to
    // the constructor but not here would keep its view referenced after unbind.
    target.gridview = null;
    target.tvCoverhint = null;
    target.stvNickname = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.stvHeight = null;
    target.layoutHeight = null;
    target.stvWc = null;
    target.layoutWc = null;
    target.stvWork = null;
    target.layoutWork = null;
    target.stvMemotext = null;
    target.layoutMemotext = null;
    target.stvMemosound = null;
    target.cardPalymemosound = null;
    target.ivStatus = null;
    target.tvCountdown = null;
    target.ivResetmemosound = null;
    target.layoutMemoSound = null;
    target.rlCanxxoo = null;
    target.tvCanxxoo = null;
    target.layoutEmotion = null;
    target.tvEmotion = null;
    target.labelHint = null;
    target.selectLabel = null;
    target.layoutLabel = null;
    target.layoutSelflabel = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.layoutLikelabel = null;
    target.layoutSelflikeable = null;
    target.tvInfoheadcount = null;
    target.tvBaseinfocount = null;
    target.tvSelfinfocount = null;
    target.tvOtherinfocount = null;
    target.tvCoverprompt = null;

    // Cleared last, after the fields, so the binding also stops referencing the activity and any
    // later call hits the guard above.
    this.target = null;
  }
}
