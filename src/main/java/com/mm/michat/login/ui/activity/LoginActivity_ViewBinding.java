/*
 * Binds the seven login-screen views of a LoginActivity to views found in a layout, and releases
 * them later. The constructor looks up each view by resource id and stores it in a field of the
 * target. unbind clears those fields and then drops the target, so each binding can be unbound
 * only once.
 */
package com.mm.michat.login.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to reject a second call.
     */
    protected T target;

    public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: if an id is missing or its view has another class, binding
        // fails with an error that names the field from the description string, so the layout must
        // hold all seven ids.
        target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
        target.rlWxlogin = finder.findRequiredViewAsType(source, R.id.rl_wxlogin, "field 'rlWxlogin'", RelativeLayout.class);
        target.rlQqlogin = finder.findRequiredViewAsType(source, R.id.rl_qqlogin, "field 'rlQqlogin'", RelativeLayout.class);
        target.rlQuicklogin = finder.findRequiredViewAsType(source, R.id.rl_quicklogin, "field 'rlQuicklogin'", RelativeLayout.class);
        target.tvQuicklogin = finder.findRequiredViewAsType(source, R.id.tv_quicklogin, "field 'tvQuicklogin'", TextView.class);
        target.ivLoginbgtop = finder.findRequiredViewAsType(source, R.id.iv_loginbgtop, "field 'ivLoginbgtop'", ImageView.class);
        target.ivLoginbgdown = finder.findRequiredViewAsType(source, R.id.iv_loginbgdown, "field 'ivLoginbgdown'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.activityLogin = null;
        target.rlWxlogin = null;
        target.rlQqlogin = null;
        target.rlQuicklogin = null;
        target.tvQuicklogin = null;
        target.ivLoginbgtop = null;
        target.ivLoginbgdown = null;

        this.target = null;
    }
}
