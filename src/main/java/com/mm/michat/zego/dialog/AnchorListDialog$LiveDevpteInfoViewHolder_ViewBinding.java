/*
 * Fills the nine view fields of an anchor-list row holder by looking each one up by id in the
 * given source, and clears them again on unbind. The constructor does every lookup at once, so
 * each id must exist in the row layout. findRequiredViewAsType fails, naming the quoted field,
 * when a view is missing or has the wrong type. The binding holds the holder until unbind, which
 * may run only once.
 */
package com.mm.michat.zego.dialog;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class AnchorListDialog$LiveDevpteInfoViewHolder_ViewBinding<T extends AnchorListDialog.LiveDevpteInfoViewHolder>
  implements Unbinder
{
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  public AnchorListDialog$LiveDevpteInfoViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.layoutTopIcon = finder.findRequiredViewAsType(source, R.id.layout_top_icon, "field 'layoutTopIcon'", FrameLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.btnPk = finder.findRequiredViewAsType(source, R.id.btn_pk, "field 'btnPk'", RelativeLayout.class);
    target.pkStatus = finder.findRequiredViewAsType(source, R.id.pk_status, "field 'pkStatus'", TextView.class);
  }

  /**
   * Nulls every bound field so the holder no longer references its views.
   */
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.imgTopIcon = null;
    target.txtTopNumber = null;
    target.layoutTopIcon = null;
    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.btnPk = null;
    target.pkStatus = null;
    this.target = null;
  }
}
