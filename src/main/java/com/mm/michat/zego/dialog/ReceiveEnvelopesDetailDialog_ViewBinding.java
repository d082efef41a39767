/*
 * Assigns ReceiveEnvelopesDetailDialog's seven view fields from the inflated source by id and
 * type, so the dialog can use them from onViewCreated on. unbind() sets every one of those fields
 * back to null and drops the target. A second unbind call throws IllegalStateException, because
 * target is already null.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class ReceiveEnvelopesDetailDialog_ViewBinding<T extends ReceiveEnvelopesDetailDialog> implements Unbinder {

    protected T target;

    /**
     * Each lookup fails at construction if the layout lacks the id or the view is of the wrong
     * class.
     */
    public ReceiveEnvelopesDetailDialog_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tv_empty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_rob_money = finder.findRequiredViewAsType(source, R.id.tv_rob_money, "field 'tv_rob_money'", TextView.class);
        target.tv_bottom_text = finder.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tv_bottom_text'", TextView.class);

        target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", ImageView.class);
        target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_empty = null;
        target.tv_name = null;
        target.tv_rob_money = null;
        target.tv_bottom_text = null;
        target.cir_head = null;
        target.iv_close = null;
        target.recycler_view = null;
        this.target = null;
    }
}
