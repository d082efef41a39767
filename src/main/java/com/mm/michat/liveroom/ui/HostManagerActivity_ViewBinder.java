/*
 * Creates the HostManagerActivity_ViewBinding that attaches a HostManagerActivity's views,
 * returning it for later unbinding.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HostManagerActivity_ViewBinder implements ViewBinder<HostManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, HostManagerActivity target, Object source) {
    return new HostManagerActivity_ViewBinding<>(target, finder, source);
  }
}
