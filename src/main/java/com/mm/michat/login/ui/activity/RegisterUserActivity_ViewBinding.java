/*
 * Binds a RegisterUserActivity to its layout: the constructor finds eleven views by id and stores
 * them in the activity's fields. It gives three of those views a debouncing listener that calls
 * the activity's onViewClicked. unbind clears the eleven fields, detaches the three listeners
 * through the views kept here, and nulls the target, so each binding can be released once.
 */
package com.mm.michat.login.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RegisterUserActivity_ViewBinding<T extends RegisterUserActivity> implements Unbinder {
    /**
     * Non-null only until unbind, which relies on that to detect a repeated call.
     */
    protected T target;

    /**
     * These are the three views that got click listeners, held so unbind can remove the listeners
     * after the activity's fields are cleared.
     */
    private View clickViewIvClose;
    private View clickViewTvCountrycode;
    private View clickViewIvClean;

    public RegisterUserActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        // The close icon is found with a description naming the field and its method, stored in
        // clickViewIvClose, and then cast to ImageView. A missing id or wrong class fails with
        // that description.
        target.ivClose = finder.castView(clickViewIvClose = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'"), R.id.iv_close, "field 'ivClose'", ImageView.class);
        // Clicks are debounced, so a rapid second tap before the listener re-enables is ignored.
        // The single onViewClicked serves all three views, so it must check the view's id.
        clickViewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvCountrycode = finder.castView(clickViewTvCountrycode = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'"), R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
        clickViewTvCountrycode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The phone input and the views from the code input onward are found without listeners.
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The clear icon is the third clickable view and routes to the same onViewClicked.
        target.ivClean = finder.castView(clickViewIvClean = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'"), R.id.iv_clean, "field 'ivClean'", ImageView.class);
        clickViewIvClean.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
        target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
        target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
        target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding an already released binding throws instead of doing the work twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.ivClose = null;
        target.tvCountrycode = null;
        target.etPhone = null;
        target.ivClean = null;
        target.etAuthcode = null;
        target.tvGetauthcode = null;
        target.tvCommit = null;
        target.tvVoiceverifycode = null;
        target.tvAuthcodestatus = null;
        target.llAuthcodestatus = null;

        // Listeners are removed through the kept views, since the activity fields are already
        // null; then the references are dropped.
        clickViewIvClose.setOnClickListener(null);
        clickViewIvClose = null;
        clickViewTvCountrycode.setOnClickListener(null);
        clickViewTvCountrycode = null;
        clickViewIvClean.setOnClickListener(null);
        clickViewIvClean = null;

        // Nulling target last means any later unbind fails at the check above.
        this.target = null;
    }
}
