/*
 * Hands ButterKnife a TalkFriendFragment binding: bind builds a TalkFriendFragment_ViewBinding
 * from target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkFriendFragment_ViewBinder implements ViewBinder<TalkFriendFragment> {

    @Override
    public Unbinder bind(Finder finder, TalkFriendFragment target, Object source) {
        return new TalkFriendFragment_ViewBinding<>(target, finder, source);
    }
}
