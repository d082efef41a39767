/*
 * Gives ButterKnife a factory for a GreetManagerHolder's bindings: bind creates the binding object
 * that looks up the holder's views from source and can later clear them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GreetingManagerActivity$GreetManagerHolder_ViewBinder
        implements ViewBinder<GreetingManagerActivity.GreetManagerHolder> {
    @Override public Unbinder bind(Finder finder, GreetingManagerActivity.GreetManagerHolder target, Object source) {
        return new GreetingManagerActivity$GreetManagerHolder_ViewBinding<>(target, finder, source);
    }
}
