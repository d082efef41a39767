/*
 * Passes a list-row holder and its view source to the matching binding object, whose constructor
 * fills the holder's view fields and whose unbind clears them.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorListDialog$LiveDevpteInfoViewHolder_ViewBinder
  implements ViewBinder<AnchorListDialog.LiveDevpteInfoViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AnchorListDialog.LiveDevpteInfoViewHolder holder, Object source)
  {
    return new AnchorListDialog$LiveDevpteInfoViewHolder_ViewBinding<>(holder, finder, source);
  }
}
