/*
 * Builds a bottom bar from a list of menu beans and routes the clicks. setMenuData copies the list
 * once into mMenuList and inflates one view for each bean that is not a sub-menu item. The bean
 * marked menu opens showMoreMenu, which splits the sub-menu beans into two rows for
 * LiveBottomMoreDialog, and every other item reports to the listener. The letter item keeps its
 * badge view so that setRedCount can update it later; the badge count and showLinkReq are also
 * passed to the panel whenever it opens.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.dialog.LiveBottomMoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间底部菜单: the bar items of the server menu; the "menu" item opens the more panel
 * (LiveBottomMoreDialog) with the sub-menu items. Clicks go to OnClickMenuListener with the
 * item's mark and link.
 */
public class BottomMenuView extends RelativeLayout {
    public static final String MENU = "menu";
    public static final String LETTER = "letter";

    /**
     * The container that the bar items are added to.
     */
    private LinearLayout ll_base;
    /**
     * The letter item's badge; it stays null until setMenuData builds that item, so an earlier
     * setRedCount only stores the count.
     */
    private TextView tv_red;
    private OnClickMenuListener listener;
    private FragmentManager fragmentManager;
    private final List<BlindBottomMenuBean> mMenuList = new ArrayList<>();
    /**
     * Starts at "0", so the badge starts hidden.
     */
    private String redCount = "0";
    private boolean showLinkReq = true;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu, this);
        ll_base = root.findViewById(R.id.ll_base);
    }

    /**
     * 设置菜单数据: builds the bar once; later calls are ignored.
     */
    public void setMenuData(List<BlindBottomMenuBean> menus, FragmentManager manager) {
        // The manager is stored even when the bar is already built, so a later call still replaces
        // the manager the panel uses.
        this.fragmentManager = manager;
        // A non-empty mMenuList means the bar already exists. A null list builds nothing, and an
        // empty list builds nothing but still lets a later call try again.
        if (!mMenuList.isEmpty() || menus == null) {
            return;
        }
        mMenuList.addAll(menus);
        ll_base.removeAllViews();
        for (final BlindBottomMenuBean bean : mMenuList) {
            // Sub-menu beans are left off the bar; showMoreMenu shows them instead.
            if (bean.getSub_menu()) {
                continue;
            }
            View item = View.inflate(getContext(), R.layout.item_bottom_menu_normal, null);
            ImageView iv_menu = item.findViewById(R.id.iv_menu);
            LiveUtils.showNormalIcon(bean.getMenu_img(), iv_menu);
            // If several beans are marked letter, tv_red ends up as the badge of the last one.
            // Calling setRedCount here applies any count set before the bar existed.
            if (LETTER.equals(bean.getMenu_mark())) {
                tv_red = item.findViewById(R.id.tv_red);
                setRedCount(redCount);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu item never reaches the listener, and while the listener is null
                    // every other item does nothing.
                    if (MENU.equals(bean.getMenu_mark())) {
                        showMoreMenu();
                    } else if (listener != null) {
                        listener.onClick(bean.getMenu_mark(), bean.getJump_url());
                    }
                }
            });
            ll_base.addView(item);
        }
    }

    /** Opens the more panel with the sub-menu items, split over two rows. */
    private void showMoreMenu() {
        // The panel cannot be shown until setMenuData has supplied a FragmentManager.
        if (fragmentManager == null) {
            return;
        }
        List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> subs = new ArrayList<>();
        for (BlindBottomMenuBean bean : mMenuList) {
            if (bean.getSub_menu()) {
                BlindBottomMenuBean.SubMenuDataBean.LineOneBean line = new BlindBottomMenuBean.SubMenuDataBean.LineOneBean();
                line.setMenu_mark(bean.getMenu_mark());
                line.setMenu_name(bean.getMenu_name());
                line.setMenu_img(bean.getMenu_img());
                line.setJump_url(bean.getJump_url());
                subs.add(line);
            }
        }
        // The first row gets the larger half: 5 sub items give half 3, so the rows hold 3 and 2; 0
        // items give two empty rows.
        int half = (subs.size() + 1) / 2;
        BlindBottomMenuBean.SubMenuDataBean data = new BlindBottomMenuBean.SubMenuDataBean();
        // The subList views are copied into ArrayLists because the bean is put into the Bundle
        // with putSerializable.
        data.setLine_one(new ArrayList<>(subs.subList(0, half)));
        data.setLine_two(new ArrayList<>(subs.subList(half, subs.size())));
        Bundle args = new Bundle();
        args.putSerializable("bean", data);
        args.putString("unRead", redCount);
        args.putBoolean("isShowLinkReq", showLinkReq);
        LiveBottomMoreDialog dialog = new LiveBottomMoreDialog();
        dialog.setArguments(args);
        // The panel receives the same listener, so its item clicks reach the same
        // OnClickMenuListener as the bar's.
        dialog.setClickMenu(listener, dialog);
        dialog.show(fragmentManager, "LiveBottomMoreDialog");
    }

    /** Unread private letters on the letter item; "0" hides the badge. */
    public void setRedCount(String count) {
        // Null counts as "0"; any other string, "00" included, is shown.
        redCount = count == null ? "0" : count;
        if (tv_red != null) {
            tv_red.setText(redCount);
            tv_red.setVisibility("0".equals(redCount) ? View.GONE : View.VISIBLE);
        }
    }

    /** Whether the more panel offers the link request. */
    public void isShowLinkReq(boolean isShow) {
        // Read only when the panel opens, so a change does not affect a panel that is already
        // showing.
        this.showLinkReq = isShow;
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        this.listener = listener;
    }

    public interface OnClickMenuListener {
        /** The more panel was closed. */
        void onHideMoreMenu();

        /** An item was clicked: its mark and link (may be empty). */
        void onClick(String type, String linkurl);
    }
}
