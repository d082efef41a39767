/*
 * Lets ButterKnife bind ServiceAgreementActivity by creating a
 * ServiceAgreementActivity_ViewBinding for the given target and source.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceAgreementActivity_ViewBinder implements ViewBinder<ServiceAgreementActivity> {
  @Override public Unbinder bind(Finder finder, ServiceAgreementActivity target,
      Object source) {
    return new ServiceAgreementActivity_ViewBinding<>(target, finder, source);
  }
}
