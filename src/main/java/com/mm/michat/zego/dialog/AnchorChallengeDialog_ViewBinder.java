/*
 * Gives ButterKnife a factory for AnchorChallengeDialog: each bind call builds a new
 * AnchorChallengeDialog_ViewBinding from target, finder and source and returns it as the Unbinder
 * to release later.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the AnchorChallengeDialog_ViewBinding that fills AnchorChallengeDialog's bound fields.
 */
public final class AnchorChallengeDialog_ViewBinder implements ViewBinder<AnchorChallengeDialog> {
  @Override
  public Unbinder bind(Finder finder, AnchorChallengeDialog target, Object source) {
    return new AnchorChallengeDialog_ViewBinding<>(target, finder, source);
  }
}
