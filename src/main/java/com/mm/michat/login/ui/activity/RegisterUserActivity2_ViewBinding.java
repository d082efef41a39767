/*
 * Wires a RegisterUserActivity2 to its layout. The constructor finds seventeen views by id, stores
 * each in a field of the activity, and attaches click listeners to three of them. All three
 * listeners forward to the activity's single onViewClicked, so the activity must tell the clicked
 * view apart by itself. This object keeps the three clickable views so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.mm.michat.login.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class RegisterUserActivity2_ViewBinding<T extends RegisterUserActivity2> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; the null is what marks the binding
     * as released.
     */
    protected T target;

    /**
     * These are the raw views that got click listeners. They are held here because unbind nulls
     * the activity fields before it removes the listeners.
     */
    private View tvSkipView;
    private View tvCountrycodeView;
    private View ivCleanView;

    public RegisterUserActivity2_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.tvAgreement = finder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", AlxUrlTextView.class);
        target.llQqlogin = finder.findRequiredViewAsType(source, R.id.ll_qqlogin, "field 'llQqlogin'", LinearLayout.class);
        target.llWxlogin = finder.findRequiredViewAsType(source, R.id.ll_wxlogin, "field 'llWxlogin'", LinearLayout.class);
        // The view is found once, and its description names both the field and onViewClicked. It
        // is kept in tvSkipView and then cast to TextView for the activity field. If the view has
        // another class, the cast fails with the field's description.
        target.tvSkip = finder.castView(tvSkipView = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'"), R.id.tv_skip, "field 'tvSkip'", TextView.class);
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap reaches onViewClicked once. The target used here
        // is the constructor parameter, captured by the anonymous class.
        tvSkipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This uses the same pattern as tvSkip. onViewClicked receives only the view, so the
        // activity must check its id to know the country code was tapped.
        target.tvCountrycode = finder.castView(tvCountrycodeView = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'"), R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
        tvCountrycodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The clear icon is the third and last clickable view, and it also routes to
        // onViewClicked.
        target.ivClean = finder.castView(ivCleanView = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'"), R.id.iv_clean, "field 'ivClean'", ImageView.class);
        ivCleanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining views are only looked up and cast; none of them gets a listener here.
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
        target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
        target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
        target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
        target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
        target.rlCode = finder.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
        target.etAuthword = finder.findRequiredViewAsType(source, R.id.et_authword, "field 'etAuthword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind after the bindings are cleared throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.tvAgreement = null;
        target.llQqlogin = null;
        target.llWxlogin = null;
        target.tvSkip = null;
        target.tvCountrycode = null;
        target.etPhone = null;
        target.ivClean = null;
        target.etAuthcode = null;
        target.tvGetauthcode = null;
        target.etInvieationcode = null;
        target.tvCommit = null;
        target.tvVoiceverifycode = null;
        target.tvAuthcodestatus = null;
        target.llAuthcodestatus = null;
        target.rlCode = null;
        target.etAuthword = null;

        // Each listener is removed through the view kept in this object, so later clicks no longer
        // reach onViewClicked; the view reference is then dropped.
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        tvCountrycodeView.setOnClickListener(null);
        tvCountrycodeView = null;
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;

        // Nulling target last makes any further unbind call fail at the check above.
        this.target = null;
    }
}
