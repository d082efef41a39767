/*
 * Callback interface with a single no-argument add hook.
 */
package com.mm.michat.personal.callback;

public interface AddTrends {

    void add();
}
