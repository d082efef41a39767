/*
 * Connects an OtherUserInfoActivityformiliao instance to its layout through Butterknife. The
 * constructor looks up every required view in source, casts it and stores it in the activity's
 * fields. For twelve of those views it also keeps a private reference and attaches a debounced
 * click listener that forwards to the activity's onViewClicked. unbind reverses this by nulling
 * the activity's fields, detaching those twelve listeners and dropping the target, and it may run
 * only once per binding. The constructor must finish before unbind is called, because unbind
 * dereferences each stored view without a null check.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.widget.MyViewPager;

/**
 * Typed on T so a subtype of the activity can be bound with the same lookups; target is the only
 * link to the activity and becomes null once unbinding is done.
 */
public class OtherUserInfoActivityformiliao_ViewBinding<T extends OtherUserInfoActivityformiliao> implements Unbinder {
    /**
     * Holds the bound activity; unbind reads null here as a sign of a second call, and sets it to
     * null at the very end.
     */
    protected T target;

    /**
     * These twelve fields keep the clickable views apart from the activity's fields, because
     * unbind nulls the activity's fields first and still needs these references afterwards to
     * remove the click listeners.
     */
    private View view2131297097;
    private View view2131297312;
    private View view2131298655;
    private View view2131296694;
    private View view2131298556;
    private View view2131296695;
    private View view2131296701;
    private View view2131296699;
    private View view2131296509;
    private View view2131296506;
    private View view2131296508;
    private View view2131296510;

    /**
     * Binds in declaration order; a required view missing from source or of the wrong type makes
     * the Finder throw, leaving the activity partly bound and no Unbinder returned. source is
     * passed straight to the finder, which decides how to search it.
     */
    public OtherUserInfoActivityformiliao_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call; the quoted text is only
        // used in the error message when the view is absent or has the wrong type.
        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // Clickable views are fetched untyped first so the same View object can be stored, cast
        // and given a listener; the message names both the field and the handler, so a missing
        // iv_back is reported against both.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the type without a second lookup; an iv_back that is not an ImageView
        // fails here.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach the listener after target.ivBack has already been cleared.
        view2131297097 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the anonymous
        // class captures the final target, so the activity stays reachable from this view until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding calls the same onViewClicked, so the
                // activity has to tell them apart by the view it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        // The same find, cast, store and listen sequence as iv_back; these four steps repeat in
        // this order for every clickable view in the constructor.
        View view1 = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = finder.castView(view1, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131297312 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
        target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
        target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
        // spiteLine is looked up with findRequiredView and no cast, so any View type is accepted
        // and only a missing view fails.
        target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
        target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
        target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
        target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
        target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
        target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
        // rl_memosound is the one RelativeLayout here that takes clicks; ll_header,
        // rl_lady_friendly, rl_otherfriend and the other RelativeLayouts bound in this constructor
        // get no listener.
        View view2 = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
        target.rlMemosound = finder.castView(view2, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
        view2131298655 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
        target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
        target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
        // The DrawableCenterButton views dcb_kicking, dcb_lady_followuser, dcb_relieveRelation and
        // dcb_myselfstate are all made clickable and share the same handler.
        View view3 = finder.findRequiredView(source, R.id.dcb_kicking, "field 'dcbKicking' and method 'onViewClicked'");
        target.dcbKicking = finder.castView(view3, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
        view2131296694 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // riv_otherfriendhead is the only CircleImageView given a listener; riv_friendhead and
        // riv_myselfheadpho are bound as fields only.
        View view4 = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
        target.rivOtherfriendhead = finder.castView(view4, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
        view2131298556 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
        target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
        target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
        target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
        View view5 = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
        target.dcbLadyFollowuser = finder.castView(view5, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
        view2131296695 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
        target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
        target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
        target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
        View view6 = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
        target.dcbRelieveRelation = finder.castView(view6, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
        view2131296701 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
        target.dcbMyselfstate = finder.castView(view7, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
        view2131296699 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
        // The four BottomTabView views, btv_sayhellow, btv_chat, btv_phone and btv_video, are each
        // bound and made clickable in turn.
        View view8 = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
        target.btvSayhellow = finder.castView(view8, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
        view2131296509 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
        target.btvChat = finder.castView(view9, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
        view2131296506 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view10 = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
        target.btvPhone = finder.castView(view10, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
        view2131296508 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view11 = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
        target.btvVideo = finder.castView(view11, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
        view2131296510 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewPager and commonTabLayout are bound last with no listeners, so nothing in this
        // binding connects the pager to the tabs.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    }

    /**
     * Releases the activity's views and detaches the listeners, so the views no longer refer back
     * to the activity through the captured target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than repeating the teardown,
        // so callers must call it at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulls each field the constructor assigned, including those without listeners, so the
        // activity stops referencing its views.
        target.llContent = null;
        target.ivBack = null;
        target.ivMore = null;
        target.toolbar = null;
        target.tvNickname = null;
        target.tvFriendtitle = null;
        target.tvFriend = null;
        target.spiteLine = null;
        target.rbLadyverify = null;
        target.osvContent = null;
        target.llHeader = null;
        target.ivHeader = null;
        target.headbanner = null;
        target.ivMemosound = null;
        target.rlMemosound = null;
        target.rlLadyFriendly = null;
        target.rlOtherfriend = null;
        target.rlOtherfriendtitle = null;
        target.dcbKicking = null;
        target.rivOtherfriendhead = null;
        target.tvOtherfriendtitle = null;
        target.tvOtherfriendtitlenext = null;
        target.rlFriend = null;
        target.rlMyselftitle = null;
        target.dcbLadyFollowuser = null;
        target.rivFriendhead = null;
        target.tvSelftitle = null;
        target.tvFriendtitlenext = null;
        target.rlMyself = null;
        target.dcbRelieveRelation = null;
        target.dcbMyselfstate = null;
        target.rivMyselfheadpho = null;
        target.btvSayhellow = null;
        target.btvChat = null;
        target.btvPhone = null;
        target.btvVideo = null;
        target.viewPager = null;
        target.commonTabLayout = null;

        // Listeners are removed through the private references because the activity's fields are
        // already null; passing null to setOnClickListener drops the listener and with it the
        // captured target.
        view2131297097.setOnClickListener(null);
        view2131297097 = null;
        view2131297312.setOnClickListener(null);
        view2131297312 = null;
        view2131298655.setOnClickListener(null);
        view2131298655 = null;
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131298556.setOnClickListener(null);
        view2131298556 = null;
        view2131296695.setOnClickListener(null);
        view2131296695 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
        view2131296699.setOnClickListener(null);
        view2131296699 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;

        // Cleared last so the check at the top makes any further unbind call fail.
        this.target = null;
    }
}
