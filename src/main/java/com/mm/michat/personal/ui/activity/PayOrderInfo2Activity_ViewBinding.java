/*
 * Fills the five @BindView fields of a PayOrderInfo2Activity from the given source and clears them
 * on unbind. Whether target is null or not records whether the bindings are still live.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

@SuppressWarnings("ALL")
public class PayOrderInfo2Activity_ViewBinding<T extends PayOrderInfo2Activity> implements Unbinder {
    protected T target;

    public PayOrderInfo2Activity_ViewBinding(T target, Finder finder, Object object) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when an id is missing or has the
        // wrong type, so the layout must contain all five ids.
        target.rvNewpaytype = finder.findRequiredViewAsType(object, R.id.rv_newpaytype, "field 'rvNewpaytype'", EasyRecyclerView.class);
        target.tv_liaobi = finder.findRequiredViewAsType(object, R.id.tv_liaobi, "field 'tv_liaobi'", TextView.class);
        target.tv_send = finder.findRequiredViewAsType(object, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_money = finder.findRequiredViewAsType(object, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_kefu = finder.findRequiredViewAsType(object, R.id.tv_kefu, "field 'tv_kefu'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvNewpaytype = null;
        target.tv_liaobi = null;
        target.tv_send = null;
        target.tv_money = null;
        target.tv_kefu = null;

        this.target = null;
    }
}
