/*
 * Butter Knife binder that creates the view binding for the activity, passing the activity, the
 * finder and the source to search.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOneMedalDevoteListActivity_ViewBinder
  implements ViewBinder<MyOneMedalDevoteListActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyOneMedalDevoteListActivity activity, Object source)
  {
    return new MyOneMedalDevoteListActivity_ViewBinding<>(activity, finder, source);
  }
}
