/*
 * Implements ButterKnife's ViewBinder by returning a new ChooseFriendListActivity_ViewBinding,
 * which does the view lookups on the given source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseFriendListActivity_ViewBinder implements ViewBinder<ChooseFriendListActivity> {
    @Override
    public Unbinder bind(Finder finder, ChooseFriendListActivity target, Object source) {
        return new ChooseFriendListActivity_ViewBinding<>(target, finder, source);
    }
}
