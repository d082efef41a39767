/*
 * Factory that ButterKnife calls to bind a GreetingManagerActivity; it returns a new binding
 * object that resolves the activity's views from source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GreetingManagerActivity_ViewBinder implements ViewBinder<GreetingManagerActivity> {
    @Override public Unbinder bind(Finder finder, GreetingManagerActivity target, Object source) {
        return new GreetingManagerActivity_ViewBinding<>(target, finder, source);
    }
}
