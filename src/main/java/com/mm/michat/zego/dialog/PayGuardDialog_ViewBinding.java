/*
 * Butter Knife binding for PayGuardDialog. It assigns six view fields and attaches debounced click
 * listeners on rb_guard and iv_close that both call onViewClick. It keeps references to those two
 * clickable views so unbind can remove their listeners and release them along with the fields.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * rb_guard_view and iv_close_view are stored only so that unbind can detach the click listeners.
 */
public class PayGuardDialog_ViewBinding<T extends PayGuardDialog> implements Unbinder {
    protected T target;
    private View rb_guard_view;
    private View iv_close_view;

    /**
     * target is final because the anonymous listeners capture it and call its onViewClick on each
     * debounced click.
     */
    public PayGuardDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.cir_head_man = finder.findRequiredViewAsType(source, R.id.cir_head_man, "field 'cir_head_man'", CircleImageView.class);
        target.cir_head_woman = finder.findRequiredViewAsType(source, R.id.cir_head_woman, "field 'cir_head_woman'", CircleImageView.class);
        target.tv_open_type = finder.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tv_open_type'", TextView.class);
        target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
        // rb_guard is needed both as a field and as a click source, so the view is found once as a
        // plain View and then cast. iv_close is bound only for its click.
        View view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
        target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
        rb_guard_view = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, which
        // limits repeated order requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.rv_pay_type = finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        iv_close_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared; a second call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.cir_head_man = null;
        target.cir_head_woman = null;
        target.tv_open_type = null;
        target.tv_pay_price = null;
        target.rb_guard = null;
        target.rv_pay_type = null;

        // Removing the listeners drops the captured target reference, so the dialog is no longer
        // held through the views.
        rb_guard_view.setOnClickListener(null);
        rb_guard_view = null;

        iv_close_view.setOnClickListener(null);
        iv_close_view = null;

        this.target = null;
    }
}
