/*
 * Implements ButterKnife's ViewBinder for BlindDateListFragment. bind creates a
 * BlindDateListFragment_ViewBinding, which does the view lookups in its constructor, and returns
 * it as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlindDateListFragment_ViewBinder implements ViewBinder<BlindDateListFragment>{

    @Override
    public Unbinder bind( Finder finder , BlindDateListFragment target , Object source ){
        return new BlindDateListFragment_ViewBinding<>(target , finder , source);
    }

}
