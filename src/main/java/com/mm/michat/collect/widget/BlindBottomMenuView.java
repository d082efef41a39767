/*
 * Builds the bottom menu bar of a live blind-date room from a list of menu beans. Ordinary items
 * go in a base row and sub-menu items go in a collapsible more-menu panel. The constructor
 * inflates the layout while the list is still empty; setMenuData then fills the list once and
 * rebuilds the items through initView. Item taps open the more panel for the menu mark or start
 * the public/exclusive room switch for the switch mark, and are then forwarded to the
 * OnClickMenuListener. The panel is shown and hidden with animations that set isAnimating, so
 * overlapping requests are dropped, and isPrivate tracks the room mode shown on the switch button.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.dialog.BlindDateTipsDialog;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

public class BlindBottomMenuView extends RelativeLayout {
    /**
     * Marks compared with BlindBottomMenuBean.getMenu_mark while building items and passed
     * unchanged to OnClickMenuListener.onClick.
     */
    public static final String GIFT = "gift";              // 礼物
    public static final String BEAUTY = "beauty";          // 美颜
    public static final String CAMERA = "camera";          // 相机
    public static final String FOUNT = "fount";
    public static final String MOUNTS = "mounts";          // 坐骑
    public static final String MENU = "menu";              // 更多
    public static final String LETTER = "letter";          // 信件
    public static final String RED = "red";                // 红包
    public static final String SHARE = "share";            // 分享
    public static final String LUCK = "luck";
    public static final String SWITCH = "switch";          // 切换公开、私属

    /**
     * True from the start to the end of either more-panel animation; dealMoreMenuContent ignores
     * requests while it is set.
     */
    private boolean isAnimating = false;
    /**
     * Current room mode: false at creation, changed through setPrivate, and read by changeRoomType
     * to pick the dialog text and the requested room type.
     */
    private boolean isPrivate = false;

    private LinearLayout ll_base;
    private LinearLayout ll_more_menu;
    private OnClickMenuListener listener;
    private int letterIndex;

    /**
     * Item views captured while building items; each stays null unless the list has the matching
     * switch, gift or letter mark, and the setters that use them then do nothing.
     */
    private RoundButton rb_left_top;
    private RoundButton rb_first;
    private TextView tv_red;

    private AnimationSet showAnimationSet;
    private AnimationSet goneAnimationSet;

    private List<BlindBottomMenuBean> mMenuList = new ArrayList<>();

    public BlindBottomMenuView(Context context) {
        this(context, null);
    }

    public BlindBottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlindBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private FrameLayout.LayoutParams itemRootParams;

    private void initView(Context context) {
        itemRootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRootParams.gravity = RelativeLayout.CENTER_HORIZONTAL;

        // The constructor runs with ll_base still null and inflates the layout into this view; the
        // later call from setMenuData finds ll_base set and reuses the existing children instead
        // of inflating a second copy.
        View root = ll_base == null
                ? LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu_shanlian, this)
                : this;
        ll_base = root.findViewById(R.id.ll_base);
        ll_more_menu = root.findViewById(R.id.ll_more_menu);
        LinearLayout ll_more_menu_item = root.findViewById(R.id.ll_more_menu_item);

        initAnim();
        // Both containers are emptied first, so a rebuild does not duplicate items.
        ll_base.removeAllViews();
        ll_more_menu_item.removeAllViews();
        // At construction mMenuList is already initialized but empty, so this loop adds items only
        // on the call from setMenuData.
        for (int i = 0; i < mMenuList.size(); i++) {
            View itemRoot = View.inflate(getContext(), R.layout.item_bottom_menu_normal, null);
            LinearLayout ll_menu = itemRoot.findViewById(R.id.ll_menu);
            ImageView iv_menu = itemRoot.findViewById(R.id.iv_menu);
            TextView tv_menu_text = itemRoot.findViewById(R.id.tv_menu_text);

            final BlindBottomMenuBean bettomBean = mMenuList.get(i);
            final String type = bettomBean.getMenu_mark();

            switch (type) {
                case LETTER:
                    letterIndex = i;
                    tv_red = itemRoot.findViewById(R.id.tv_red);
                    break;
                case GIFT:
                    rb_first = itemRoot.findViewById(R.id.rb_first);
                    break;
                case SWITCH:
                    rb_left_top = itemRoot.findViewById(R.id.rb_left_top);
                    // The switch item's corner button is forced visible, whatever its layout
                    // default is.
                    if (rb_left_top.getVisibility() == GONE) {
                        rb_left_top.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            LiveUtils.showNormalIcon(bettomBean.getMenu_img(), iv_menu);
            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Internal handling runs first, and then every tap, menu and switch included,
                    // is reported to the listener with the item's mark.
                    if (MENU.equals(type)) {
                        dealMoreMenuContent(true);
                    } else if (SWITCH.endsWith(type)) {
                        changeRoomType();
                    }
                    if (BlindBottomMenuView.this.listener != null) {
                        BlindBottomMenuView.this.listener.onClick(type);
                    }
                }
            });

            // Sub-menu items go into the more panel with a 20dp left margin and their name shown;
            // other items go into the base row with a 5dp margin and their text left as inflated.
            if (bettomBean.getSub_menu()) {
                dealMargin(ll_menu, 20);
                tv_menu_text.setText(bettomBean.getMenu_name());
                tv_menu_text.setVisibility(View.VISIBLE);
                ll_more_menu_item.addView(itemRoot);
            } else {
                dealMargin(ll_menu, 5);
                ll_base.addView(itemRoot);
            }
        }
    }

    /**
     * 设置菜单数据
     *
     * @param menus
     */
    public void setMenuData(List<BlindBottomMenuBean> menus) {
        // Only the first non-empty list takes effect: once mMenuList has items, later calls are
        // ignored, while an empty list leaves it empty so a later call can still fill it.
        if (mMenuList != null && mMenuList.size() == 0) {
            mMenuList.addAll(menus);

            initView(getContext());
        }
    }

    /**
     * 房间类型切换
     */
    private void changeRoomType() {
        // Does nothing unless the view sits in a ZegoLiveActivityK1, whose fragment manager hosts
        // the dialog and whose mRoomID names the room to change.
        if (getContext() instanceof ZegoLiveActivityK1) {
            String contentTips = "切换为公开房间，房间内可进入其他观众";
            String notice = "注意：切换为公开房间，其他进入观众可以申请上麦";

            // The default texts describe switching to public; when the room is currently public
            // the texts are replaced with those for switching to exclusive.
            if (!isPrivate) {
                contentTips = "切换为专属房间，房间内只有红娘与上麦的男用户、女用户三人";
                notice = "注意：切换为专属房间，现在房间内的围观用户将会被请出房间";
            }

            LiveUtils.showVideoTipsDialog(((ZegoLiveActivityK1) getContext()).getSupportFragmentManager(),
                    contentTips, notice,
                    "切换", "取消", new BlindDateTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            // Requests the opposite of the current mode: private gives 1, matching
                            // the switch-to-public dialog, and public gives 2, matching the
                            // switch-to-exclusive dialog.
                            final int roomType = isPrivate ? 1 : 2;
                            String mRoomID = ((ZegoLiveActivityK1) getContext()).mRoomID;
                            BlindDateHttpApi.getInstance().changeRoomType(mRoomID,
                                    roomType + "", new ReqCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer integer) {
                                            // Only a result of 0 counts as success; any other
                                            // value changes nothing and shows no message.
                                            if (integer == 0) {
                                                ToastUtil.showShortToastCenter("切换成功");
                                                // setPrivate runs before kickOutAll and the notice,
                                                // so both read the new mode; the more panel is then
                                                // closed.
                                                setPrivate(!isPrivate);
                                                dealMoreMenuContent(false);

                                                // 从房间里踢出去所有观众
                                                ZegoMessage.getInstance().kickOutAll(UserSession.getUserid(),
                                                        UserSession.getRealName(),
                                                        UserSession.getLevel(),
                                                        isPrivate);

                                                // 在消息列表中添加提示
                                                BusinessHelp.getInstance().addBlindNoticeMsgToListView(
                                                        "房间成功转为" + (isPrivate ? "专属房间" : "公开房间"));
                                            }
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            // Failures are only written to the log file; the mode
                                            // and button text stay unchanged.
                                            WriteLogFileUtil.writeMessageLogToSD("BlindDateEnd",
                                                    "reportExitRoom onFail error = " + error + "|mesage|" + message);
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * 设置菜单项的左边距
     *
     * @param ll_menu
     * @param dp
     */
    private void dealMargin(LinearLayout ll_menu, int dp) {
        // The margin is applied only when the item uses LinearLayout params, with the dp value
        // converted to pixels for the current screen.
        ViewGroup.LayoutParams params = ll_menu.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams baseLayoutParam = (LinearLayout.LayoutParams) params;
            baseLayoutParam.leftMargin = DimenUtil.dp2px(getContext(), dp);
            ll_menu.setLayoutParams(params);
        }
    }

    private void initAnim() {
        // The show set fades in over 400ms while translating over 200ms from 1.0 to 0.0; passing
        // true makes both animations share one interpolator.
        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(400, 0.0f, 1.0f));
        showAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(200, 1.0f, 0.0f));
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The hide set fades out over 300ms. The panel is set GONE only in onAnimationEnd, so it
        // stays visible while fading, and the listener is told after that.
        goneAnimationSet = new AnimationSet(true);
        goneAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(300, 1.0f, 0.0f));
        goneAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(200, 0.0f, 1.0f));
        goneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_more_menu.setVisibility(View.GONE);
                isAnimating = false;
                if (listener != null) {
                    listener.onHideMoreMenu();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 处理更多菜单
     *
     * @param isShow
     */
    public void dealMoreMenuContent(boolean isShow) {
        if (ll_more_menu != null) {
            if (isShow) {
                // 显示
                if (ll_more_menu.getVisibility() == View.GONE && !isAnimating) {
                    ll_more_menu.setVisibility(View.VISIBLE);
                    ll_more_menu.startAnimation(showAnimationSet);
                }
            } else {
                // 隐藏
                if (ll_more_menu.getVisibility() == View.VISIBLE && !isAnimating) {
                    ll_more_menu.startAnimation(goneAnimationSet);
                }
            }
        }
    }

    /**
     * 获取更多菜单View
     *
     * @return
     */
    public ViewGroup getMoreMenuView() {
        return ll_more_menu;
    }

    /**
     * 当前更多菜单是否为显示状态
     *
     * @return
     */
    public boolean isShowMoreMenu() {
        // Stays true during the hide animation, since GONE is set only when it ends.
        return ll_more_menu.getVisibility() == View.VISIBLE;
    }

    public void setRedCount(String count) {
        if (tv_red != null) {
            tv_red.setText(count);
            // Only the exact string "0" hides the badge; any other count is shown as given.
            if ("0".equals(count)) {
                tv_red.setVisibility(View.GONE);
            } else {
                tv_red.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPrivate(boolean isPrivate) {
        // Returns early when nothing changes, so the switch button keeps its layout text until the
        // mode first changes. After that it reads 公开 in exclusive mode and 专属 in public mode,
        // naming the mode a tap would switch to.
        if (this.isPrivate == isPrivate) {
            return;
        }
        if (rb_left_top != null) {
            if (isPrivate) {
                rb_left_top.setText("公开");
            } else {
                rb_left_top.setText("专属");
            }
        }
        invalidate();
        this.isPrivate = isPrivate;
    }

    /**
     * Shows or hides the gift item's rb_first button; has no effect when no gift item was built.
     */
    public void firstFlush(boolean isVisible) {
        if (rb_first != null) {
            if (isVisible) {
                rb_first.setVisibility(View.VISIBLE);
            } else {
                rb_first.setVisibility(View.GONE);
            }
        }
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        this.listener = listener;
    }

    /**
     * onHideMoreMenu fires at the end of each hide animation; onClick receives the mark of every
     * tapped item.
     */
    public interface OnClickMenuListener {
        void onHideMoreMenu();

        void onClick(String mark);
    }
}
