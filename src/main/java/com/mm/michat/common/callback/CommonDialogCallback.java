/*
 * Receives a dialog's negative or positive choice, each with an untyped object.
 */
package com.mm.michat.common.callback;

public interface CommonDialogCallback {
    void negative(Object object);

    void positive(Object object);
}
