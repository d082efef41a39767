/*
 * Gives ButterKnife a factory for ChallengeGiftDialog: each bind call returns a new
 * ChallengeGiftDialog_ViewBinding, wired to target from the views found in source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ChallengeGiftDialog_ViewBinding that fills ChallengeGiftDialog's bound fields.
 */
public final class ChallengeGiftDialog_ViewBinder implements ViewBinder<ChallengeGiftDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeGiftDialog target, Object source) {
    return new ChallengeGiftDialog_ViewBinding<>(target, finder, source);
  }
}
