/*
 * Butter Knife binder that creates the view binding for a DevotePersonViewHolder, passing the
 * holder, the finder and the source view it should search.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOneMedalDevoteListActivity$DevotePersonViewHolder_ViewBinder
  implements ViewBinder<MyOneMedalDevoteListActivity.DevotePersonViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyOneMedalDevoteListActivity.DevotePersonViewHolder holder, Object source)
  {
    return new MyOneMedalDevoteListActivity$DevotePersonViewHolder_ViewBinding<>(holder, finder, source);
  }
}
