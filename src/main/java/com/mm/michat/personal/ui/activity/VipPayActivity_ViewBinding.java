/*
 * Assigns each @BindView field of a VipPayActivity from its layout id, and clears those fields
 * again on unbind. The constructor does the binding at once and keeps the target. unbind nulls the
 * same fields and then drops the target, so calls must go bind once, then unbind once. Every view
 * is looked up as required and cast to the field's declared type.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class VipPayActivity_ViewBinding <T extends VipPayActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing from the source or has the wrong type. The quoted
     * field description names the field in the resulting error.
     */
    public VipPayActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvNamenext = finder.findRequiredViewAsType(source, R.id.tv_namenext, "field 'tvNamenext'", TextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
        target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
        target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
        target.llOldpaytype = finder.findRequiredViewAsType(source, R.id.ll_oldpaytype, "field 'llOldpaytype'", LinearLayout.class);
        target.rvNewpaytype = finder.findRequiredViewAsType(source, R.id.rv_newpaytype, "field 'rvNewpaytype'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind call throws instead of silently clearing
        // again.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivVipimg = null;
        target.tvName = null;
        target.tvTitle = null;
        target.divider = null;
        target.tvNamenext = null;
        target.tvHint = null;
        target.stvZhifubao = null;
        target.stvWeixin = null;
        target.stvYinhangka = null;
        target.llOldpaytype = null;
        target.rvNewpaytype = null;

        this.target = null;
    }
}
