/*
 * Binds the views of a phone-number and auth-code screen to the fields of a
 * PhoneFindAccountActivity, and releases them again. The constructor looks up each view by
 * resource id inside source, casts it to the field's type and stores it on target. Four of those
 * views also get a click listener that forwards to target.onViewClicked. unbind is meant to run
 * once after construction: it nulls every bound field, detaches the four listeners and drops
 * target.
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

public class PhoneFindAccountActivity_ViewBinding<T extends PhoneFindAccountActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * These four views are kept only so unbind can remove their click listeners. Each listener
     * captures target, so a listener left attached would keep the activity reachable from its
     * view.
     */
    private View ivCloseView;
    private View tvCountrycodeView;
    private View tvRightView;
    private View ivCleanView;

    /**
     * Each required lookup throws if source has no view with the id, or if the view is not of the
     * requested type. The description string names the field in that error, so a layout missing
     * any of these fifteen ids fails here rather than later.
     */
    public PhoneFindAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        View view;
        // Clickable views are fetched as plain View first, so the same object can be cast into the
        // field and also kept for unbind.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Butter Knife's DebouncingOnClickListener drops a click that follows another too quickly,
        // so a double tap reaches onViewClicked once. All four clickable views share that one
        // handler and pass it the clicked view v.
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
        // Calling unbind twice throws here, because the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields means the activity no longer holds views from the layout once
        // unbinding is done.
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

        // Removing each listener breaks the link from the view back to target. Nulling the stored
        // view afterwards leaves this binding holding nothing.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvCountrycodeView.setOnClickListener(null);
        tvCountrycodeView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;

        this.target = null;
    }
}
