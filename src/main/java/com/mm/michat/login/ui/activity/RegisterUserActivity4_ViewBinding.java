/*
 * Connects a RegisterUserActivity4 to its layout: the constructor finds thirty views by id and
 * stores them in the activity's fields. It gives ten of them a debouncing click listener, and each
 * listener calls the activity's one onViewClicked with the clicked view. unbind runs the same work
 * in reverse. It clears all thirty activity fields, removes the ten listeners through the views
 * held in this object, and finally drops the target so a repeat call throws. A view added to or
 * removed from the layout needs a matching change in both the constructor and unbind.
 */
package com.mm.michat.login.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class RegisterUserActivity4_ViewBinding<T extends RegisterUserActivity4> implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind checks it to refuse a second release.
     */
    protected T target;

    /**
     * One field exists for each view given a listener, ten in all, so unbind can still reach those
     * views after the activity's fields are nulled. Each is assigned inside the matching castView
     * call in the constructor.
     */
    private View clickViewIvClose;
    private View clickViewTvCountrycode;
    private View clickViewEtPhone;
    private View clickViewIvCleanphone;
    private View clickViewIvClearpassword;
    private View clickViewTvSwitchauthwordmode;
    private View clickViewTvForgetpassword;
    private View clickViewIvWxregister;
    private View clickViewIvQqregister;
    private View clickViewLayoutUseagreement;

    public RegisterUserActivity4_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The close icon is found with a description naming the field and onViewClicked. The found
        // view is stored in clickViewIvClose in the same expression, then cast to ImageView for
        // the activity field. A missing id or a wrong class fails with that description.
        target.ivClose = finder.castView(clickViewIvClose = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'"), R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The debouncing listener ignores clicks that arrive before it re-enables itself on a
        // later main-thread pass, which stops a double tap from calling onViewClicked twice.
        clickViewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views that need no click handling are found and cast in a single call, with no view kept
        // here.
        target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
        // The layout must declare this view as an AppCompatTextView or a subclass of it, otherwise
        // the typed lookup fails; several text views below have the same requirement.
        target.tvTitlecontent = finder.findRequiredViewAsType(source, R.id.tv_titlecontent, "field 'tvTitlecontent'", AppCompatTextView.class);
        target.rlPhone = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        // The country-code view is clickable and shares onViewClicked with the other nine, so the
        // activity has to branch on the view's id.
        target.tvCountrycode = finder.castView(clickViewTvCountrycode = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'"), R.id.tv_countrycode, "field 'tvCountrycode'", AppCompatTextView.class);
        clickViewTvCountrycode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The phone EditText gets a click listener as well, so taps on the input field also reach
        // onViewClicked.
        target.etPhone = finder.castView(clickViewEtPhone = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'"), R.id.et_phone, "field 'etPhone'", EditText.class);
        clickViewEtPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The field ivClean is bound to the id iv_cleanphone, and any binding error names
        // 'ivClean'. The kept view is clickViewIvCleanphone, and unbind removes the listener
        // through that field.
        target.ivClean = finder.castView(clickViewIvCleanphone = finder.findRequiredView(source, R.id.iv_cleanphone, "field 'ivClean' and method 'onViewClicked'"), R.id.iv_cleanphone, "field 'ivClean'", ImageView.class);
        clickViewIvCleanphone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The password container is bound without a listener, like the password field that
        // follows.
        target.llPasswordbox = finder.findRequiredViewAsType(source, R.id.ll_passwordbox, "field 'llPasswordbox'", LinearLayout.class);
        target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The clear-password icon is clickable; it is the fifth of the ten listener views.
        target.ivClearpassword = finder.castView(clickViewIvClearpassword = finder.findRequiredView(source, R.id.iv_clearpassword, "field 'ivClearpassword' and method 'onViewClicked'"), R.id.iv_clearpassword, "field 'ivClearpassword'", ImageView.class);
        clickViewIvClearpassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The checkbox is bound only as a field. Any checked-state handling has to be set up
        // outside this class.
        target.cbHidepassword = finder.findRequiredViewAsType(source, R.id.cb_hidepassword, "field 'cbHidepassword'", CheckBox.class);
        target.llAuthwodbox = finder.findRequiredViewAsType(source, R.id.ll_authwodbox, "field 'llAuthwodbox'", LinearLayout.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
        target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        target.rlSwitchandforget = finder.findRequiredViewAsType(source, R.id.rl_switchandforget, "field 'rlSwitchandforget'", RelativeLayout.class);
        // The toggle for the authword mode is clickable and forwards to onViewClicked.
        target.tvSwitchauthwordmode = finder.castView(clickViewTvSwitchauthwordmode = finder.findRequiredView(source, R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode' and method 'onViewClicked'"), R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode'", AppCompatTextView.class);
        clickViewTvSwitchauthwordmode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The forgot-password text is clickable and goes through the same single handler.
        target.tvForgetpassword = finder.castView(clickViewTvForgetpassword = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'"), R.id.tv_forgetpassword, "field 'tvForgetpassword'", AppCompatTextView.class);
        clickViewTvForgetpassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The code input and the three text views after it are found without listeners.
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", AppCompatTextView.class);
        target.tvGetvoiceauthcode = finder.findRequiredViewAsType(source, R.id.tv_getvoiceauthcode, "field 'tvGetvoiceauthcode'", AppCompatTextView.class);
        target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", AppCompatTextView.class);
        target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Each of the two register icons gets its own listener, kept in its own field, so unbind
        // can detach each one separately.
        target.ivWxregister = finder.castView(clickViewIvWxregister = finder.findRequiredView(source, R.id.iv_wxregister, "field 'ivWxregister' and method 'onViewClicked'"), R.id.iv_wxregister, "field 'ivWxregister'", ImageView.class);
        clickViewIvWxregister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The second register icon follows the same pattern as the first, bound to the id
        // iv_qqregister.
        target.ivQqregister = finder.castView(clickViewIvQqregister = finder.findRequiredView(source, R.id.iv_qqregister, "field 'ivQqregister' and method 'onViewClicked'"), R.id.iv_qqregister, "field 'ivQqregister'", ImageView.class);
        clickViewIvQqregister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The container and the Space view are only stored in fields. The Space lookup fails
        // unless the layout declares a Space at this id.
        target.llQqandwx = finder.findRequiredViewAsType(source, R.id.ll_qqandwx, "field 'llQqandwx'", LinearLayout.class);
        target.spacerQqandwx = finder.findRequiredViewAsType(source, R.id.spacer_qqandwx, "field 'spacerQqandwx'", Space.class);
        target.llQqwxtitle = finder.findRequiredViewAsType(source, R.id.ll_qqwxtitle, "field 'llQqwxtitle'", LinearLayout.class);
        // The clickable view here is a whole LinearLayout, so a tap anywhere in the agreement row
        // goes to onViewClicked. It is the tenth and last listener.
        target.layoutUseagreement = finder.castView(clickViewLayoutUseagreement = finder.findRequiredView(source, R.id.layout_useagreement, "field 'layoutUseagreement' and method 'onViewClicked'"), R.id.layout_useagreement, "field 'layoutUseagreement'", LinearLayout.class);
        clickViewLayoutUseagreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The agreement checkbox and the link text view are bound without listeners; the text view
        // must be an AlxUrlTextView.
        target.cbUseragreement = finder.findRequiredViewAsType(source, R.id.cb_useragreement, "field 'cbUseragreement'", CheckBox.class);
        target.tvUseagreement = finder.findRequiredViewAsType(source, R.id.tv_useagreement, "field 'tvUseagreement'", AlxUrlTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All thirty activity fields are nulled first, so the activity no longer holds any of
        // these views.
        target.ivClose = null;
        target.ivTitleimg = null;
        target.tvTitlecontent = null;
        target.rlPhone = null;
        target.tvCountrycode = null;
        target.etPhone = null;
        target.ivClean = null;
        target.llPasswordbox = null;
        target.etPassword = null;
        target.ivClearpassword = null;
        target.cbHidepassword = null;
        target.llAuthwodbox = null;
        target.tvHint = null;
        target.tvLogin = null;
        target.rlSwitchandforget = null;
        target.tvSwitchauthwordmode = null;
        target.tvForgetpassword = null;
        target.etAuthcode = null;
        target.tvGetauthcode = null;
        target.tvGetvoiceauthcode = null;
        target.tvCommit = null;
        target.llBottom = null;
        target.ivWxregister = null;
        target.ivQqregister = null;
        target.llQqandwx = null;
        target.spacerQqandwx = null;
        target.llQqwxtitle = null;
        target.layoutUseagreement = null;
        target.cbUseragreement = null;
        target.tvUseagreement = null;

        // Listeners are removed through this object's own references, because the activity fields
        // above are already null. Each reference is then dropped.
        clickViewIvClose.setOnClickListener(null);
        clickViewIvClose = null;
        clickViewTvCountrycode.setOnClickListener(null);
        clickViewTvCountrycode = null;
        clickViewEtPhone.setOnClickListener(null);
        clickViewEtPhone = null;
        clickViewIvCleanphone.setOnClickListener(null);
        clickViewIvCleanphone = null;
        clickViewIvClearpassword.setOnClickListener(null);
        clickViewIvClearpassword = null;
        clickViewTvSwitchauthwordmode.setOnClickListener(null);
        clickViewTvSwitchauthwordmode = null;
        clickViewTvForgetpassword.setOnClickListener(null);
        clickViewTvForgetpassword = null;
        clickViewIvWxregister.setOnClickListener(null);
        clickViewIvWxregister = null;
        clickViewIvQqregister.setOnClickListener(null);
        clickViewIvQqregister = null;
        clickViewLayoutUseagreement.setOnClickListener(null);
        clickViewLayoutUseagreement = null;

        // This is set last so that any further unbind fails at the check at the top.
        this.target = null;
    }
}
