/*
 * Fills a GreetManagerHolder's message text and checkbox fields from the source view by id and
 * type, then clears them again on unbind. Construction must come before unbind, and unbind can run
 * only once per instance.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class GreetingManagerActivity$GreetManagerHolder_ViewBinding<T extends GreetingManagerActivity.GreetManagerHolder>
        implements Unbinder {
    protected T target;

    public GreetingManagerActivity$GreetManagerHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
        target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be used
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtGreet = null;
        target.cbHint = null;

        this.target = null;
    }
}
