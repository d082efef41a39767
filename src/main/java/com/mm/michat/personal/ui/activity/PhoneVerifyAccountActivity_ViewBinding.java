/*
 * Connects a PhoneVerifyAccountActivity to its layout. PhoneVerifyAccountActivity_ViewBinder.bind
 * creates this object, and its constructor fills fifteen view fields on the activity by id lookup
 * in source. Four of those views, ivClose, tvCountrycode, tvRight and ivClean, also route clicks
 * to target.onViewClicked. unbind reverses all of it once: fields cleared, listeners removed,
 * target released.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PhoneVerifyAccountActivity_ViewBinding<T extends PhoneVerifyAccountActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind. A null here marks the binding as already
     * cleared.
     */
    protected T target;

    /**
     * Stored only for unbind, which must detach these listeners. Each listener captures target and
     * would otherwise keep the activity alive through the view.
     */
    private View ivCloseView;
    private View tvCountrycodeView;
    private View tvRightView;
    private View ivCleanView;

    /**
     * target is final so the anonymous listeners below can capture it. Any id that is absent from
     * source, or whose view has the wrong type, makes the lookup throw with the field named in the
     * description string.
     */
    public PhoneVerifyAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        View view;
        // A view that both fills a field and takes a click is found once as a View, cast for the
        // field, and kept so unbind can reach it.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The debouncing listener ignores a click arriving right after another, so rapid taps do
        // not call onViewClicked repeatedly. The clicked view is passed on, letting the one shared
        // method see which of the four views fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
        target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
        tvCountrycodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        ivCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views get no listener, so unbind only has to null their fields.
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
        target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
        target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
        target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
        target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference the view fields that
        // the first call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases the activity's view references so they are null rather than pointing into the
        // old layout after unbinding.
        target.ivStatusbg = null;
        target.ivClose = null;
        target.llAllcontent = null;
        target.tvCountrycode = null;
        target.tvRight = null;
        target.etPhone = null;
        target.ivClean = null;
        target.etAuthcode = null;
        target.tvGetauthcode = null;
        target.llContent = null;
        target.rbCommit = null;
        target.ivAuthcodestatus = null;
        target.tvAuthcodestatus = null;
        target.llAuthcodestatus = null;
        target.tvVoiceverifycode = null;

        // Setting each listener to null drops the view's reference to target. Nulling the stored
        // view then releases it from this binding.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvCountrycodeView.setOnClickListener(null);
        tvCountrycodeView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;

        // Done last, after every use of target, so the guard above rejects any later call.
        this.target = null;
    }
}
