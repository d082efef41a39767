package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomFragmentK1_ViewBinder implements ViewBinder<RoomFragmentK1> {

    /**
     * Returns the Unbinder that releases the room overlay's bound views.
     */
    @Override
    public Unbinder bind(Finder finder, RoomFragmentK1 target, Object source) {
        return new RoomFragmentK1_ViewBinding<>(target, finder, source);
    }

}
