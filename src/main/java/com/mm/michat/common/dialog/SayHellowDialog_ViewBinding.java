/*
 * Binds the dialog's views to its fields and routes clicks from seven views into onViewClicked.
 * The constructor looks up each required view by id and casts it to its field type. Clickable
 * views are also kept in private fields, so unbind can detach their listeners later. unbind
 * reverses all of this and can run only once per binding.
 */
package com.mm.michat.common.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * Returned as the Unbinder that the dialog stores and calls from onDestroyView.
 */
public class SayHellowDialog_ViewBinding<T extends SayHellowDialog> implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Each clickable view is kept here so unbind can remove its listener even after the dialog's
     * own fields are nulled.
     */
    private View sendMessageView;
    private View oftenOneView;
    private View oftenTwoView;
    private View oftenThreeView;
    private View cleanView;
    private View closeView;
    private View sendCardView;

    public SayHellowDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // A missing view makes findRequiredViewAsType throw, so the layout must contain every id
        // bound here.
        target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
        // One lookup serves both the field and the click handler; castView then checks the type
        // against RoundButton.
        View view = finder.findRequiredView(source, R.id.rb_sendmessage, "field 'rbSendmessage' and method 'onViewClicked'");
        target.rbSendmessage = finder.castView(view, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
        sendMessageView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so
        // a fast double tap leads to one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.rb_oftenone, "field 'rbOftenone' and method 'onViewClicked'");
        target.rbOftenone = finder.castView(view2, R.id.rb_oftenone, "field 'rbOftenone'", RoundButton.class);
        oftenOneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.rb_oftentwo, "field 'rbOftentwo' and method 'onViewClicked'");
        target.rbOftentwo = finder.castView(view3, R.id.rb_oftentwo, "field 'rbOftentwo'", RoundButton.class);
        oftenTwoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.rb_oftenthree, "field 'rbOftenthree' and method 'onViewClicked'");
        target.rbOftenthree = finder.castView(view4, R.id.rb_oftenthree, "field 'rbOftenthree'", RoundButton.class);
        oftenThreeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar and nickname are display-only, so they get no listener and no stored view
        // field.
        target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        View view5 = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view5, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        cleanView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view6, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.rb_send_card, "field 'rbSendCard' and method 'onViewClicked'");
        target.rbSendCard = finder.castView(view7, R.id.rb_send_card, "field 'rbSendCard'", RoundButton.class);
        sendCardView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {

        // Guards against a second unbind, because every field below would already be null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the dialog's fields lets its view references be released once the view is
        // destroyed.
        target.etSayhellow = null;

        target.rbSendmessage = null;

        target.rbOftenone = null;

        target.rbOftentwo = null;

        target.rbOftenthree = null;

        target.ivHeadpho = null;

        target.tvNickname = null;

        target.ivClean = null;

        target.ivClose = null;

        target.rbSendCard = null;

        // Removing the listeners drops the anonymous classes' reference to target, so the views no
        // longer hold the dialog.
        sendMessageView.setOnClickListener(null);

        sendMessageView = null;

        oftenOneView.setOnClickListener(null);


        oftenOneView = null;

        oftenTwoView.setOnClickListener(null);

        oftenTwoView = null;

        oftenThreeView.setOnClickListener(null);

        oftenThreeView = null;

        cleanView.setOnClickListener(null);

        cleanView = null;

        closeView.setOnClickListener(null);

        closeView = null;

        sendCardView.setOnClickListener(null);

        sendCardView = null;

        // Marks this binding as cleared for the check at the top.
        this.target = null;
    }
}
