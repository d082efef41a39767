/*
 * Connects a TrendShareNewBottomDialog to its views. The constructor looks up each required view
 * from source and stores it in a field of the target. Seven clickable layouts get a
 * DebouncingOnClickListener that sends every click to the one target.onViewClicked(View). Those
 * seven views are also kept in this object's own fields, so unbind can detach their listeners
 * later. unbind may run only once per binding, and a second call throws.
 */
package com.mm.michat.common.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class TrendShareNewBottomDialog_ViewBinding<T extends TrendShareNewBottomDialog> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how unbind detects a repeat call.
     */
    protected T target;

    /**
     * These seven fields each hold one clickable layout so unbind can remove its listener. The
     * constructor sets them in the same order as they are declared.
     */
    private View view2131298161;
    private View view2131298163;
    private View view2131298159;
    private View view2131298160;
    private View view2131297616;
    private View view2131297517;
    private View view2131297537;

    /**
     * Each required lookup throws if source lacks the id or the view has another type, so a
     * mismatched layout fails when the dialog binds, not on first use.
     */
    public TrendShareNewBottomDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Image fields such as shareWx are only stored. The enclosing RelativeLayout bound on the
        // next lines carries the click.
        target.shareWx = finder.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWx'", ImageView.class);
        View view;
        // findRequiredView and castView are used instead of findRequiredViewAsType because the
        // untyped view is also needed for the listener field and setOnClickListener.
        view = finder.findRequiredView(source, R.id.mRlWechat, "field 'mRlWechat' and method 'onViewClicked'");
        target.mRlWechat = finder.castView(view, R.id.mRlWechat, "field 'mRlWechat'", RelativeLayout.class);
        view2131298161 = view;
        // All seven listeners call the same onViewClicked, so the target must tell rows apart by
        // the id of v. Adding a row means adding its field here and its reset in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shareWxTimeline = finder.findRequiredViewAsType(source, R.id.share_wx_timeline, "field 'shareWxTimeline'", ImageView.class);
        view = finder.findRequiredView(source, R.id.mRlWeixinCircle, "field 'mRlWeixinCircle' and method 'onViewClicked'");
        target.mRlWeixinCircle = finder.castView(view, R.id.mRlWeixinCircle, "field 'mRlWeixinCircle'", RelativeLayout.class);
        view2131298163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shareQq = finder.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", ImageView.class);
        view = finder.findRequiredView(source, R.id.mRlQQ, "field 'mRlQQ' and method 'onViewClicked'");
        target.mRlQQ = finder.castView(view, R.id.mRlQQ, "field 'mRlQQ'", RelativeLayout.class);
        view2131298159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shareQzone = finder.findRequiredViewAsType(source, R.id.share_qzone, "field 'shareQzone'", ImageView.class);
        view = finder.findRequiredView(source, R.id.mRlQzone, "field 'mRlQzone' and method 'onViewClicked'");
        target.mRlQzone = finder.castView(view, R.id.mRlQzone, "field 'mRlQzone'", RelativeLayout.class);
        view2131298160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivJubao = finder.findRequiredViewAsType(source, R.id.iv_jubao, "field 'ivJubao'", ImageView.class);
        view = finder.findRequiredView(source, R.id.layout_jubao, "field 'layoutJubao' and method 'onViewClicked'");
        target.layoutJubao = finder.castView(view, R.id.layout_jubao, "field 'layoutJubao'", RelativeLayout.class);
        view2131297616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBored = finder.findRequiredViewAsType(source, R.id.iv_bored, "field 'ivBored'", ImageView.class);
        view = finder.findRequiredView(source, R.id.layout_bored, "field 'layoutBored' and method 'onViewClicked'");
        target.layoutBored = finder.castView(view, R.id.layout_bored, "field 'layoutBored'", RelativeLayout.class);
        view2131297517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layoutShare gets no listener and so no view field here; only the reference on the target
        // is set.
        target.layoutShare = finder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view = finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onViewClicked'");
        target.layoutDelete = finder.castView(view, R.id.layout_delete, "field 'layoutDelete'", RelativeLayout.class);
        view2131297537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading target once and checking it makes a second unbind throw instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these resets, any dialog code that reads these 15 view fields gets null.
        target.shareWx = null;
        target.mRlWechat = null;
        target.shareWxTimeline = null;
        target.mRlWeixinCircle = null;
        target.shareQq = null;
        target.mRlQQ = null;
        target.shareQzone = null;
        target.mRlQzone = null;
        target.ivJubao = null;
        target.layoutJubao = null;
        target.ivBored = null;
        target.layoutBored = null;
        target.layoutShare = null;
        target.ivDelete = null;
        target.layoutDelete = null;

        // Listeners are removed through the stored views, because the target fields were already
        // nulled above.
        view2131298161.setOnClickListener(null);
        view2131298161 = null;
        view2131298163.setOnClickListener(null);
        view2131298163 = null;
        view2131298159.setOnClickListener(null);
        view2131298159 = null;
        view2131298160.setOnClickListener(null);
        view2131298160 = null;
        view2131297616.setOnClickListener(null);
        view2131297616 = null;
        view2131297517.setOnClickListener(null);
        view2131297517 = null;
        view2131297537.setOnClickListener(null);
        view2131297537 = null;

        // Cleared last, and this null is what the check at the top of unbind relies on.
        this.target = null;
    }
}
