/*
 * Gives ButterKnife a factory for ChallengeDescDialog: each bind call returns a new
 * ChallengeDescDialog_ViewBinding, wired to target from the views found in source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ChallengeDescDialog_ViewBinding that fills ChallengeDescDialog's bound fields.
 */
public final class ChallengeDescDialog_ViewBinder implements ViewBinder<ChallengeDescDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeDescDialog target, Object source) {
    return new ChallengeDescDialog_ViewBinding<>(target, finder, source);
  }
}
