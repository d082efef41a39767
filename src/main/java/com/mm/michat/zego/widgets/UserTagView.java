/*
 * A row of user badges (level, guard logo, fan medal and first-punch icon) that is built in three
 * stages. builder() inflates view_user_tag and caches its children, the setters store raw string
 * values, and addUserTag passes those values to LiveUtils.initUserLevelView and toggles the
 * first-punch icon. builder() must run before addUserTag; otherwise the cached views are null.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

public class UserTagView extends RelativeLayout {
    private ImageView iv_guard_logo;
    private ImageView iv_first_punch;
    private TextView tv_level;
    private FrameLayout fl_fans_medal;
    private View view_medal_bg;
    private ImageView iv_fans_medal;
    private LinearLayout ll_fans_level;
    private LinearLayout ll_level_bg;
    private TextView tv_fans_name;
    private String fans_medal_name;
    private String user_level;
    private String guard_id;
    private String fans_medal_level;
    private String first_punch;

    public UserTagView(Context context) {
        this(context, null);
    }

    public UserTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors do not inflate anything, so this must be called once before the views are
     * used. Calling it again would inflate a second copy of the layout into this view.
     */
    public UserTagView builder() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_tag, this);
        ll_level_bg = (LinearLayout) findViewById(R.id.ll_level_bg);
        iv_guard_logo = (ImageView) findViewById(R.id.iv_guard_logo);
        iv_first_punch = (ImageView) findViewById(R.id.iv_first_punch);
        tv_level = (TextView) findViewById(R.id.tv_level);
        fl_fans_medal = (FrameLayout) findViewById(R.id.fl_fans_medal);
        view_medal_bg = findViewById(R.id.view_medal_bg);
        iv_fans_medal = (ImageView) findViewById(R.id.iv_fans_medal);
        ll_fans_level = (LinearLayout) findViewById(R.id.ll_fans_level);
        tv_fans_name = (TextView) findViewById(R.id.tv_fans_name);
        return this;
    }

    public UserTagView hideUserLevel() {
        // Does nothing if builder has not run yet.
        if (ll_level_bg != null)
            ll_level_bg.setVisibility(GONE);
        return this;
    }

    public UserTagView setUserLevel(String user_level) {
        this.user_level = user_level;
        return this;
    }

    public UserTagView setGuardId(String guardId) {
        // A null or empty guard id is stored as "0", so initUserLevelView never receives an empty
        // value for it.
        this.guard_id = TextUtils.isEmpty(guardId) ? "0" : guardId;
        return this;
    }

    public UserTagView setFanMedalName(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
        return this;
    }

    public UserTagView setFanMedalLevel(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
        return this;
    }

    public UserTagView setFirstPunch(String first_punch) {
        this.first_punch = first_punch;
        return this;
    }

    public void addUserTag() {
        // Any value whose setter was never called is passed as null.
        LiveUtils.initUserLevelView(getContext(), user_level, guard_id, ll_level_bg, tv_level, iv_guard_logo, fl_fans_medal, view_medal_bg, iv_fans_medal, ll_fans_level, tv_fans_name, fans_medal_name, fans_medal_level);
        // Only the exact string "1" shows the icon. null, "0" or any other value hides it.
        if ("1".equals(first_punch)) {
            iv_first_punch.setVisibility(VISIBLE);
        } else {
            iv_first_punch.setVisibility(GONE);
        }
    }
}
