/*
 * Gives ButterKnife a factory for ChallengeSuccessDialog: each bind call returns a new
 * ChallengeSuccessDialog_ViewBinding, wired to target from the views found in source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ChallengeSuccessDialog_ViewBinding that fills ChallengeSuccessDialog's bound fields.
 */
public final class ChallengeSuccessDialog_ViewBinder implements ViewBinder<ChallengeSuccessDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeSuccessDialog target, Object source) {
    return new ChallengeSuccessDialog_ViewBinding<>(target, finder, source);
  }
}
