/*
 * Hands ButterKnife a TrendsListFragment binding: bind builds a TrendsListFragment_ViewBinding
 * from target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsListFragment_ViewBinder implements ViewBinder<TrendsListFragment> {

    @Override
    public Unbinder bind(Finder finder, TrendsListFragment target, Object source) {
        return new TrendsListFragment_ViewBinding<>(target, finder, source);
    }
}
