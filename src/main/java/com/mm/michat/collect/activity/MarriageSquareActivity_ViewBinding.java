/*
 * Looks up a MarriageSquareActivity's views by id, stores them in its fields and sends clicks on
 * four of them to its onViewClick method. The constructor uses findRequiredView plus castView for
 * the four clickable views, so each one can also get a debounced listener and be remembered in a
 * private field. unbind reverses this: it nulls the activity's fields, detaches the four listeners
 * and clears the target, so a second call throws.
 */
package com.mm.michat.collect.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.widget.RadarView;

/**
 * T may be the activity or a subclass of it; fields are assigned through T so they keep that type.
 */
public class MarriageSquareActivity_ViewBinding<T extends MarriageSquareActivity> implements Unbinder {
    protected T target;
    /**
     * These four fields hold the clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131298018;
    private View view2131297164;
    private View view2131297275;
    private View view2131298726;

    /**
     * Any id missing from source, or any view of the wrong class, makes the Finder throw here with
     * the field name in the message.
     */
    public MarriageSquareActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ll_scan = finder.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
        target.radar_view = finder.findRequiredViewAsType(source, R.id.radar_view, "field 'radar_view'", RadarView.class);
        target.ll_publish_blind = finder.findRequiredViewAsType(source, R.id.ll_publish_blind, "field 'll_publish_blind'", LinearLayout.class);
        View view;
        // ll_perfect_data is both stored and clickable, so it is found once and the same View is
        // used for the cast and for the listener.
        view = finder.findRequiredView(source, R.id.ll_perfect_data, "field 'll_perfect_data' and method 'onViewClick'");
        target.ll_perfect_data = finder.castView(view, R.id.ll_perfect_data, "field 'll_perfect_data'", LinearLayout.class);
        view2131298018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tv_perfect_data = finder.findRequiredViewAsType(source, R.id.tv_perfect_data, "field 'tv_perfect_data'", TextView.class);
        target.rb_to_perfect = finder.findRequiredViewAsType(source, R.id.rb_to_perfect, "field 'rb_to_perfect'", RoundButton.class);
        target.rv_card = finder.findRequiredViewAsType(source, R.id.rv_card, "field 'rv_card'", RecyclerView.class);
        // iv_dislike and iv_like are bound without listeners; the clickable views are
        // iv_dislike_btn and iv_like_btn below.
        target.iv_dislike = finder.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
        target.iv_like = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.ll_btn = finder.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_dislike_btn, "field 'iv_dislike_btn' and method 'onViewClick'");
        target.iv_dislike_btn = finder.castView(view, R.id.iv_dislike_btn, "field 'iv_dislike_btn'", ImageView.class);
        view2131297164 = view;
        // The like and dislike buttons both reach onViewClick; the debouncing listener filters
        // repeat taps before they get there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_like_btn, "field 'iv_like_btn' and method 'onViewClick'");
        target.iv_like_btn = finder.castView(view, R.id.iv_like_btn, "field 'iv_like_btn'", ImageView.class);
        view2131297275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // rl_yin_dao is a RelativeLayout, so the listener sits on the whole container rather than
        // on a child inside it.
        view = finder.findRequiredView(source, R.id.rl_yin_dao, "field 'rl_yin_dao' and method 'onViewClick'");
        target.rl_yin_dao = finder.castView(view, R.id.rl_yin_dao, "field 'rl_yin_dao'", RelativeLayout.class);
        view2131298726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.ll_yin_dao_bottom2 = finder.findRequiredViewAsType(source, R.id.ll_yin_dao_bottom2, "field 'll_yin_dao_bottom2'", LinearLayout.class);
        target.rb_yin_dao2 = finder.findRequiredViewAsType(source, R.id.rb_yin_dao2, "field 'rb_yin_dao2'", RoundButton.class);
        target.iv_yin_dao2 = finder.findRequiredViewAsType(source, R.id.iv_yin_dao2, "field 'iv_yin_dao2'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_scan = null;
        target.radar_view = null;
        target.ll_publish_blind = null;
        target.ll_perfect_data = null;
        target.tv_perfect_data = null;
        target.rb_to_perfect = null;
        target.rv_card = null;
        target.iv_dislike = null;
        target.iv_like = null;
        target.ll_btn = null;
        target.iv_dislike_btn = null;
        target.iv_like_btn = null;
        target.rl_yin_dao = null;
        target.ll_yin_dao_bottom2 = null;
        target.rb_yin_dao2 = null;
        target.iv_yin_dao2 = null;

        // Removing each listener stops the view from holding a listener that captures the
        // activity; the field is nulled right after.
        view2131298018.setOnClickListener(null);
        view2131298018 = null;
        view2131297164.setOnClickListener(null);
        view2131297164 = null;
        view2131297275.setOnClickListener(null);
        view2131297275 = null;
        view2131298726.setOnClickListener(null);
        view2131298726 = null;

        // Cleared last so the null check at the top of unbind rejects any later call.
        this.target = null;
    }
}
