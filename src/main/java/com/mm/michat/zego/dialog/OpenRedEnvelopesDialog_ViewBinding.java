/*
 * Butter Knife view binding for OpenRedEnvelopesDialog. The constructor looks up fourteen views by
 * id in the given source and assigns them to the dialog's fields. unbind() clears those fields
 * again. The target reference doubles as the "still bound" flag, so unbind can run only once per
 * binding.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * The type parameter lets subclasses of the dialog reuse this binding, since only the fields
 * declared on OpenRedEnvelopesDialog are touched.
 */
public class OpenRedEnvelopesDialog_ViewBinding<T extends OpenRedEnvelopesDialog> implements Unbinder {
    protected T target;

    /**
     * The finder resolves ids against obj, the view or container passed in by Butter Knife.
     * findRequiredViewAsType fails if an id is missing from the layout or is not of the given
     * class, and its message names the field.
     */
    public OpenRedEnvelopesDialog_ViewBinding(T t, Finder finder, Object obj) {
        this.target = t;
        // Each assignment needs a non-private field of the matching type on the dialog. Adding a
        // view means adding both the assignment here and the null-out in unbind.
        t.tv_count_down = finder.findRequiredViewAsType(obj, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        t.iv_open_text = finder.findRequiredViewAsType(obj, R.id.iv_open_text, "field 'iv_open_text'", ImageView.class);
        t.ll_obtain_detail = finder.findRequiredViewAsType(obj, R.id.ll_obtain_detail, "field 'll_obtain_detail'", LinearLayout.class);
        t.rl_red_top = finder.findRequiredViewAsType(obj, R.id.rl_red_top, "field 'rl_red_top'", RelativeLayout.class);
        t.iv_close = finder.findRequiredViewAsType(obj, R.id.iv_close, "field 'iv_close'", ImageView.class);
        t.civ_rob_head = finder.findRequiredViewAsType(obj, R.id.civ_rob_head, "field 'civ_rob_head'", ImageView.class);
        t.tv_rob_money = finder.findRequiredViewAsType(obj, R.id.tv_rob_money, "field 'tv_rob_money'", TextView.class);
        t.rl_open = finder.findRequiredViewAsType(obj, R.id.rl_open, "field 'rl_open'", RelativeLayout.class);
        t.iv_close_none = finder.findRequiredViewAsType(obj, R.id.iv_close_none, "field 'iv_close_none'", ImageView.class);
        t.tv_none = finder.findRequiredViewAsType(obj, R.id.tv_none, "field 'tv_none'", TextView.class);
        t.stv_bottom_tips = finder.findRequiredViewAsType(obj, R.id.stv_bottom_tips, "field 'stv_bottom_tips'", TextView.class);
        t.iv_arrow = finder.findRequiredViewAsType(obj, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        t.cir_mammon_head = finder.findRequiredViewAsType(obj, R.id.cir_mammon_head, "field 'cir_mammon_head'", ImageView.class);
        t.tv_mammon_name = finder.findRequiredViewAsType(obj, R.id.tv_mammon_name, "field 'tv_mammon_name'", TextView.class);
    }

    /**
     * Drops every view reference so the dialog stops holding the inflated layout after its view is
     * gone.
     */
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran; a second call fails instead of silently doing
        // nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tv_count_down = null;
        t.iv_open_text = null;
        t.ll_obtain_detail = null;
        t.rl_red_top = null;
        t.iv_close = null;
        t.civ_rob_head = null;
        t.tv_rob_money = null;
        t.rl_open = null;
        t.iv_close_none = null;
        t.tv_none = null;
        t.stv_bottom_tips = null;
        t.iv_arrow = null;
        t.cir_mammon_head = null;
        t.tv_mammon_name = null;
        // Clearing target last is what makes any later unbind call throw.
        this.target = null;
    }
}
