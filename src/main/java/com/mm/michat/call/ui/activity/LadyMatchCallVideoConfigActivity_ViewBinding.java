/*
 * Connects a LadyMatchCallVideoConfigActivity's view fields to views found in a layout and wires
 * five of them to its click handler. The constructor resolves thirteen views by resource id
 * through the Finder and writes each into a field of the target. For the five clickable ones it
 * also keeps an untyped reference here and attaches a listener that forwards to
 * target.onViewClicked. unbind reverses this: it nulls the thirteen target fields, detaches the
 * five listeners and drops the target, so it can run only once per binding.
 */
package com.mm.michat.call.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

public class LadyMatchCallVideoConfigActivity_ViewBinding<T extends LadyMatchCallVideoConfigActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
     * a second call.
     */
    protected T target;

    /**
     * Untyped references to the five clickable views, kept so unbind can remove their listeners
     * after the typed target fields have already been nulled.
     */
    private View ivTopbackClick, ivToprulesClick, llAddinviteviewClick, ivPlayinvitecallvideoClick, inviteCallUserClick;

    /**
     * Every lookup here is required: a missing id or a view of the wrong class throws an
     * IllegalStateException whose message quotes the description string, so a layout lacking any
     * of these ids fails during construction rather than later with a null field.
     */
    public LadyMatchCallVideoConfigActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
        // Reused for each clickable view: it is first fetched untyped, then cast into the target
        // field, so the same instance serves both the field and the listener record.
        View view;
        // The description names both the field and the onViewClicked method, so a lookup failure
        // message points at both uses of this id.
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", AppCompatImageView.class);
        ivTopbackClick = view;
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // has run the re-enable step posted after the previous click, so a fast double tap on the
        // back arrow reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five listeners call the same onViewClicked and pass the tapped view, so that
                // method has to tell them apart by the view it receives; for example a tap on
                // iv_toprules arrives as the view stored in ivToprulesClick.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_toprules, "field 'ivToprules' and method 'onViewClicked'");
        target.ivToprules = finder.castView(view, R.id.iv_toprules, "field 'ivToprules'", AppCompatImageView.class);
        ivToprulesClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_addinviteview, "field 'llAddinviteview' and method 'onViewClicked'");
        target.llAddinviteview = finder.castView(view, R.id.ll_addinviteview, "field 'llAddinviteview'", RelativeLayout.class);
        llAddinviteviewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views: they are bound by type with no listener, so they need no untyped
        // click reference.
        target.imgInvitecallcover = finder.findRequiredViewAsType(source, R.id.img_invitecallcover, "field 'imgInvitecallcover'", ImageView.class);
        target.tvSwitchinvite = finder.findRequiredViewAsType(source, R.id.tv_switchinvite, "field 'tvSwitchinvite'", TextView.class);
        target.rbCallvideo = finder.findRequiredViewAsType(source, R.id.rb_callvideo, "field 'rbCallvideo'", RoundButton.class);
        target.rbCallvideostatus = finder.findRequiredViewAsType(source, R.id.rb_callvideostatus, "field 'rbCallvideostatus'", RoundButton.class);
        view = finder.findRequiredView(source, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo' and method 'onViewClicked'");
        target.ivPlayinvitecallvideo = finder.castView(view, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo'", ImageView.class);
        ivPlayinvitecallvideoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvBenefitsinstructions = finder.findRequiredViewAsType(source, R.id.tv_benefitsinstructions, "field 'tvBenefitsinstructions'", AlxUrlTextView.class);
        target.tvPlayinstructions = finder.findRequiredViewAsType(source, R.id.tv_playinstructions, "field 'tvPlayinstructions'", AlxUrlTextView.class);
        view = finder.findRequiredView(source, R.id.invitecalluser, "field 'inviteCallUser' and method 'onViewClicked'");
        target.inviteCallUser = finder.castView(view, R.id.invitecalluser, "field 'inviteCallUser'", CardView.class);
        inviteCallUserClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls the view fields before detaching listeners; the order between the two groups does not
     * matter, since each group uses its own references.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // The first call ends by clearing this.target, so a second call throws here instead of
        // dereferencing the already-nulled click references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.tvCentertitle = null;
        target.ivTopback = null;
        target.ivToprules = null;
        target.llAddinviteview = null;
        target.imgInvitecallcover = null;
        target.tvSwitchinvite = null;
        target.rbCallvideo = null;
        target.rbCallvideostatus = null;
        target.ivPlayinvitecallvideo = null;
        target.tvBenefitsinstructions = null;
        target.tvPlayinstructions = null;
        target.inviteCallUser = null;

        // Detaching each listener breaks the link from the view to the anonymous listener that
        // captured target, so views that outlive the activity stop holding it and stop forwarding
        // clicks.
        ivTopbackClick.setOnClickListener(null);
        ivTopbackClick = null;
        ivToprulesClick.setOnClickListener(null);
        ivToprulesClick = null;
        llAddinviteviewClick.setOnClickListener(null);
        llAddinviteviewClick = null;
        ivPlayinvitecallvideoClick.setOnClickListener(null);
        ivPlayinvitecallvideoClick = null;
        inviteCallUserClick.setOnClickListener(null);
        inviteCallUserClick = null;

        // Cleared last so the null check above fires on any later call.
        this.target = null;
    }
}
