/*
 * Supplies a new banner page holder on each createViewHolder call.
 */
package com.mm.michat.common.widget.MZbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
