/*
 * Shows statistics for a chosen date range, either for the user's rooms or, when the intent extra
 * isGroup is true, for the group. initView reads the extra, builds the year, month and day wheels,
 * sets both ends of the range to today and sends the first request. Tapping the time bar opens the
 * picker panel, and the wheels then write into the start or end fields according to isStart. The
 * done button swaps a reversed range, closes the panel and requests again. Each response refills
 * the shared lists behind the adapters, or switches to the empty layout when the request fails or
 * the response cannot be read.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.MineBlindDetailAdapter;
import com.mm.michat.collect.adapter.MineBlindTotalAdapter;
import com.mm.michat.collect.adapter.MineGroupDataAdapter;
import com.mm.michat.collect.bean.MineGroupDataBean;
import com.mm.michat.collect.bean.MineRoomDataBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.wheelview.ArrayWheelAdapter;
import com.mm.michat.collect.widget.wheelview.listener.OnItemSelectedListener;
import com.mm.michat.collect.widget.wheelview.view.WheelView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.utils.AnimUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MineBlindDataActivity extends MichatBaseActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_price_desc)
    TextView tv_total_price_desc;
    @BindView(R.id.ll_top_root)
    LinearLayout ll_top_root;
    @BindView(R.id.ll_top_time)
    LinearLayout ll_top_time;
    @BindView(R.id.ll_choose_time)
    LinearLayout ll_choose_time;


    @BindView(R.id.wheel_view_year)
    WheelView wheel_view_year;
    @BindView(R.id.wheel_view_month)
    WheelView wheel_view_month;
    @BindView(R.id.wheel_view_day)
    WheelView wheel_view_day;
    @BindView(R.id.ll_start_date)
    LinearLayout ll_start_date;
    @BindView(R.id.ll_end_date)
    LinearLayout ll_end_date;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.view_start_line)
    View view_start_line;
    @BindView(R.id.view_start_jiao)
    View view_start_jiao;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.view_end_line)
    View view_end_line;
    @BindView(R.id.view_end_jiao)
    View view_end_jiao;

    @BindView(R.id.recycler_view_total)
    RecyclerView recycler_view_total;
    @BindView(R.id.recycler_view_detail)
    RecyclerView recycler_view_detail;
    /**
     * Created only by initRecycle in room mode; getBlindData, the only method that notifies it, is
     * called only when isGroup is false.
     */
    private MineBlindTotalAdapter mTotalAdapter;
    private MineBlindDetailAdapter mDetailAdapter;

    @BindView(R.id.sc_content)
    NestedScrollView sc_content;
    //无数据空布局
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * mYears is ordered newest first, so index 0 is the current year; mMonths holds 1..12, so
     * month m sits at index m-1; mDays is rebuilt by initDay for each month shown.
     */
    private List<Integer> mYears, mMonths, mDays;

    /**
     * True while the date picker panel is open; right_1_click, left_2_click and onBackPressed act
     * on the panel only while it is set.
     */
    private boolean isChooseTime = false;
    /**
     * These lists are handed to the adapters once and are then cleared and refilled in place, so a
     * notifyDataSetChanged call is enough for the adapters to show new rows.
     */
    private List<MineRoomDataBean.DataDTO.ArrDTO> mTotalData = new ArrayList<>();
    private List<MineRoomDataBean.DataDTO.ListDTO> mDetailData = new ArrayList<>();
    /**
     * The selected range as plain numbers, with months 1..12 and days 1..31; all six start at
     * today in initView and are turned into the request strings by getBlindData and getGroupData.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * Chooses which end of the range the wheels edit; it starts true, so the start date is edited
     * first.
     */
    private boolean isStart = true;
    /**
     * The two sets slide ll_top_root in and out, and the two alpha animations fade sc_content in
     * the opposite direction.
     */
    private AnimationSet showAnimationSet, goneAnimationSet;
    private AlphaAnimation contentShowAnim, contentGoneAnim;  //底部内容

    //工会相关的
    @BindView(R.id.recycler_view_group)
    RecyclerView recycler_view_group;
    private MineGroupDataAdapter mGroupAdapter;
    private List<MineGroupDataBean.DataDTO.ListDTO> mGroupData = new ArrayList<>();
    @BindView(R.id.ll_room_data)
    LinearLayout ll_room_data;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    /**
     * Read once from the intent in initView; it picks the title, the layout shown, the year source
     * and which request is sent.
     */
    private boolean isGroup = false;
    /**
     * Lets only the first initDay call keep today's day selected instead of resetting it to 1.
     */
    private boolean isFirstDay = true;
    /**
     * Set by the panel show and hide animation listeners. While it is true, no new animation
     * starts (except when the panel is closed, which first cancels the running one), but
     * visibility and button changes still happen.
     */
    private boolean isAnimating = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_blind_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons, which suit the white title bar that initView sets up.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is keyed by the simple class name and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // Acts only while the picker is open; the done text button is hidden whenever the panel is
        // closed.
        if (isChooseTime) {
            // 开始日期晚于结束日期时整体交换
            if (startYear * 10000 + startMonth * 100 + startDay > endYear * 10000 + endMonth * 100 + endDay) {
                // Dates compare as year*10000 + month*100 + day. In the same year, start month 5
                // day 3 ends in 503 and end month 4 day 30 ends in 430, so all three parts are
                // swapped and the range becomes April 30 to May 3.
                int temp = startYear;
                startYear = endYear;
                endYear = temp;
                temp = startMonth;
                startMonth = endMonth;
                endMonth = temp;
                temp = startDay;
                startDay = endDay;
                endDay = temp;
            }
            // The panel closes and the labels are refreshed before the request, so the query uses
            // the corrected order.
            hideTimeView();
            setTimeText();
            if (isGroup) {
                getGroupData();
            } else {
                getBlindData();
            }
        }
    }

    @Override
    public void left_2_click() {
        super.left_2_click();
        // Cancel closes the panel without a new request, but the values the wheels already wrote
        // into the fields stay in place, along with the range text that shows them.
        if (isChooseTime) {
            hideTimeView();
        }
    }



    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves isGroup false, which means room mode.
            isGroup = intent.getBooleanExtra("isGroup", false);
        }
        titleBar.setStatusBarEnabled(this); //设置透明通知栏
        titleBar.setStatusBarResource(this, R.drawable.tpv_white); //设置通知栏颜色
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        if (isGroup) {
            titleBar.setCenterText("工会数据统计", R.color.TitleBarTextColorPrimary);
        } else {
            titleBar.setCenterText("我的相亲房间", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("完成", R.color.colorPrimary);
        titleBar.setLeftText("取消", R.color.TextColorPrimary3);
        // The done text button and the cancel text button start hidden and are shown only while
        // the panel is open; the back image on the left shows the rest of the time.
        TextView rightView = (TextView) titleBar.getRightView(BarOrder.First);
        rightView.setTextSize(14);
        rightView.setVisibility(View.GONE);
        TextView leftView = (TextView) titleBar.getLeftView(BarOrder.Second);
        leftView.setTextSize(14);
        leftView.setVisibility(View.GONE);
        // Registers this activity for title bar taps, which reach right_1_click and left_2_click.
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        wheel_view_year.setDividerColor(ContextCompat.getColor(this, R.color.colorPrimary));
        wheel_view_year.setLineSpacingMultiplier(1.7f);
        wheel_view_year.setGravity(Gravity.RIGHT);
        // Each wheel listener writes its value into the start or end fields, chosen by isStart,
        // and then refreshes the date labels.
        wheel_view_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year = mYears.get(index);
                if (isStart) {
                    startYear = year;
                    // February's length follows the year.
                    if (startMonth == 2) {
                        initDay(startMonth, true);
                    }
                } else {
                    endYear = year;
                    if (endMonth == 2) {
                        initDay(endMonth, false);
                    }
                }
                setTimeText();
            }
        });
        mMonths = getMonths();
        wheel_view_month.setAdapter(new ArrayWheelAdapter(mMonths));
        wheel_view_month.setDividerColor(ContextCompat.getColor(this, R.color.colorPrimary));
        wheel_view_month.setLineSpacingMultiplier(1.7f);
        wheel_view_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int month = mMonths.get(index);
                if (isStart) {
                    startMonth = month;
                    // A new month rebuilds the day list, and after the first build this also moves
                    // the edited day back to 1.
                    initDay(startMonth, true);
                } else {
                    endMonth = month;
                    initDay(endMonth, false);
                }
                setTimeText();
            }
        });
        wheel_view_day.setDividerColor(ContextCompat.getColor(this, R.color.colorPrimary));
        wheel_view_day.setTextColorCenter(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        wheel_view_day.setLineSpacingMultiplier(1.7f);
        wheel_view_day.setGravity(Gravity.LEFT);
        wheel_view_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // mDays always matches the month last passed to initDay, so the index maps
                // straight to a valid day.
                int day = mDays.get(index);
                if (isStart) {
                    startDay = day;
                } else {
                    endDay = day;
                }
                setTimeText();
            }
        });

        // Any exception in this block, such as an open time whose first part is not a number, is
        // caught and ignored, leaving the wheels only partly set up.
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;//MONTH为0-11，要显示1-12则需要+1
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            if (isGroup) {
                // Only the text before the first '-' of the stored open time is used, as the first
                // year the wheel offers.
                String groupOpenTime = UserSession.getGroupOpenTime();
                if (!TextUtils.isEmpty(groupOpenTime)) {
                    String[] split = groupOpenTime.split("-");
                    String fromYearStr = split[0];
                    int fromYear = Integer.parseInt(fromYearStr);

                    mYears = new ArrayList<>();
                    int curYear = calendar.get(Calendar.YEAR);
                    // If the open year is 3 before the current year, size is 3 and the loop adds
                    // four years, current year first; an open year equal to or after the current
                    // year gives only the current year.
                    int size = curYear - fromYear;
                    if (size <= 0) {
                        mYears.add(curYear);
                    } else {
                        int temp = curYear;
                        for (int i = 0; i <= size; i++) {
                            mYears.add(temp);
                            temp--;
                        }
                    }

                } else {
                    mYears = getYears();
                }
                wheel_view_year.setAdapter(new ArrayWheelAdapter(mYears));
            } else {
                String blindOpenTime = UserSession.getBlindOpenTime();
                if (!TextUtils.isEmpty(blindOpenTime)) {
                    String[] split = blindOpenTime.split("-");
                    String fromYearStr = split[0];
                    int fromYear = Integer.parseInt(fromYearStr);

                    mYears = new ArrayList<>();
                    int curYear = calendar.get(Calendar.YEAR);
                    int size = curYear - fromYear;
                    if (size <= 0) {
                        mYears.add(curYear);
                    } else {
                        int temp = curYear;
                        for (int i = 0; i <= size; i++) {
                            mYears.add(temp);
                            temp--;
                        }
                    }

                } else {
                    mYears = getYears();
                }
                wheel_view_year.setAdapter(new ArrayWheelAdapter(mYears));
            }

            // Both ends start at today, so the first request covers a single day.
            startYear = endYear = year;
            startMonth = endMonth = month;
            startDay = endDay = day;

            // Index 0 is the current year and month m sits at index m-1; initDay runs while
            // isFirstDay is still true, so the day wheel keeps today.
            wheel_view_year.setCurrentItem(0);
            wheel_view_month.setCurrentItem(startMonth - 1);
            initDay(startMonth, true);
        } catch (Exception e) {
        }

        initAnim();

        // Group mode hides the room block and shows the description and group list before its
        // first request; room mode sets up its two lists instead.
        if (isGroup) {
            ll_room_data.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            recycler_view_group.setVisibility(View.VISIBLE);
            initGroup();
            getGroupData();
        } else {
            initRecycle();
            getBlindData();
        }
    }


    /**
     * Builds the day list for the given month (31, 30, 29 or 28 entries) and resets the day wheel. A
     * month outside 1..12 keeps the previous mDays.
     */
    private void initDay(int month, boolean isStartDate) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                mDays = getDays(31);
                break;
            case 2:
                // February uses the year of the end being edited, so the two ends can have
                // different February lengths.
                int febYear = isStartDate ? startYear : endYear;
                // Leap years are divisible by 4 but not by 100, or divisible by 400, so a year
                // divisible by 100 but not by 400 gets 28 days and one divisible by 400 gets 29.
                mDays = getDays((febYear % 4 == 0 && febYear % 100 != 0) || febYear % 400 == 0 ? 29 : 28);
                break;
            case 4:
            case 6:
            case 9:
                mDays = getDays(30);
                break;
        }
        // A new adapter is set on every call, so the wheel always shows exactly the days of this
        // month.
        wheel_view_day.setAdapter(new ArrayWheelAdapter(mDays));
        // Only the first call, from initView, keeps startDay (today). Later calls move the wheel
        // to day 1 and store 1 in the edited end, so switching from a 31st to April never leaves
        // day 31 in place.
        if (isFirstDay) {
            wheel_view_day.setCurrentItem(startDay - 1);
            isFirstDay = false;
        } else {
            wheel_view_day.setCurrentItem(0);
            if (isStartDate) {
                startDay = mDays.get(0);
            } else {
                endDay = mDays.get(0);
            }
        }
        // The labels are refreshed because the edited day may have just changed to 1.
        setTimeText();
    }

    private void setTimeText() {
        // The labels use unpadded numbers, so month 3 day 7 shows as -3-7, unlike the zero-padded
        // request strings.
        tv_time.setText(startYear + "-" + startMonth + "-" + startDay + " " + "至 " + endYear + "-" + endMonth + "-" + endDay);
        tv_start_date.setText(startYear + "-" + startMonth + "-" + startDay);
        tv_end_date.setText(endYear + "-" + endMonth + "-" + endDay);
    }

    private void initGroup() {
        // Vertical scrolling is turned off in the list itself, so the list does not scroll on its
        // own.
        recycler_view_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 5), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recycler_view_group.addItemDecoration(decoration);
        mGroupAdapter = new MineGroupDataAdapter(R.layout.item_group_data, mGroupData);
        recycler_view_group.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only taps on the user-info child react, opening that user's profile by the row's
                // user id.
                if (id == R.id.ll_user_info) {
                    HomeIntentManager.navToOtherUserInfoActivity(MineBlindDataActivity.this, mGroupData.get(position).getUser_id());
                }
            }
        });
    }


    private void initRecycle() {
        // Totals are laid out two per row, and the grid does not scroll by itself.
        recycler_view_total.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTotalAdapter = new MineBlindTotalAdapter(R.layout.item_blind_data_total, mTotalData);
        recycler_view_total.setAdapter(mTotalAdapter);
        mTotalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without help do nothing when tapped. Help lines are numbered from 1 and
                // joined by newlines, with none after the last, so lines a and b become "1. a\n2.
                // b".
                MineRoomDataBean.DataDTO.ArrDTO.HelpDTO help = mTotalData.get(position).getHelp();
                if (help != null) {
                    List<String> content = help.getContent();
                    StringBuilder builder = new StringBuilder();
                    int size = content.size();
                    for (int i = 0; i < size; i++) {
                        builder.append((i + 1) + ". " + content.get(i));
                        if (i == size - 1) {
                            //如果是最后一个值就不用再加了
                        } else {
                            builder.append("\n");
                        }
                    }
                    // Both callbacks are empty, so the dialog only shows the help text.
                    showTipsDialog(help.getTitle(), builder.toString(), false, "我知道了", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
        });

        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.5f), DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 12));
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recycler_view_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mDetailAdapter = new MineBlindDetailAdapter(R.layout.item_blind_data_detail, mDetailData);
        recycler_view_detail.addItemDecoration(decoration);
        recycler_view_detail.setAdapter(mDetailAdapter);
    }

    private void initAnim() {
        // Passing true makes the set's children share its interpolator; the alpha and Y-translate
        // pieces come from AnimUtils with the durations shown.
        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(400, 0, 1));
        showAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(200, -1, 0));
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listeners are the only place besides the cancel paths that change
                // isAnimating, so it covers the whole run of a panel animation.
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
        goneAnimationSet = new AnimationSet(true);
        goneAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(300, 1, 0));
        goneAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(200, 0, -1));
        goneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panels are hidden only when the gone animation ends, so they stay visible
                // while they slide and fade out.
                try {
                    ll_top_time.setVisibility(View.GONE);
                    ll_choose_time.setVisibility(View.GONE);
                    isAnimating = false;
                } catch (Exception e) {
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The content fades in over 500 when the panel closes and fades out over 200 when it
        // opens.
        contentShowAnim = AnimUtils.getAlphaAnimation(500, 0, 1);
        contentGoneAnim = AnimUtils.getAlphaAnimation(200, 1, 0);
        contentGoneAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The animation is cleared before GONE is set, so the fade's end state no
                    // longer applies to the view.
                    sc_content.clearAnimation();
                    sc_content.setVisibility(View.GONE);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.ll_time, R.id.ll_start_date, R.id.ll_end_date})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_start_date) {
            // The start and end labels switch which end the wheels edit; chooseDate ignores a tap
            // on the end that is already being edited.
            chooseDate(true);
        } else if (id == R.id.ll_end_date) {
            chooseDate(false);
        } else if (id == R.id.ll_time) {
            // This branch toggles the panel. Closing follows the same steps as hideTimeView, but
            // isChooseTime is flipped once at the end for both branches.
            View leftView = titleBar.getLeftView(BarOrder.First);
            View leftView1 = titleBar.getLeftView(BarOrder.Second);
            View rightView = titleBar.getRightView(BarOrder.First);
            if (isChooseTime) {
                //隐藏时间选择
                if (isAnimating) {
                    ll_top_root.clearAnimation();
                    sc_content.clearAnimation();
                    isAnimating = false;
                }
                if (!isAnimating) {
                    ll_top_root.startAnimation(goneAnimationSet);
                    sc_content.setVisibility(View.VISIBLE);
                    sc_content.startAnimation(contentShowAnim);
                }
                leftView.setVisibility(View.VISIBLE);
                leftView1.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            } else {
                //展示时间选择
                showTimeVew();
                leftView.setVisibility(View.GONE);
                leftView1.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
            }
            isChooseTime = !isChooseTime;
        }
    }

    public void getBlindData() {
        // The request dates are the year followed by a two-digit month and a two-digit day, so
        // month 3 day 7 ends in 0307.
        StringBuilder startDate = new StringBuilder();
        startDate.append(startYear);
        startDate.append(String.format("%02d", startMonth));
        startDate.append(String.format("%02d", startDay));
        StringBuilder endDate = new StringBuilder();
        endDate.append(endYear);
        endDate.append(String.format("%02d", endMonth));
        endDate.append(String.format("%02d", endDay));
        BlindDateHttpApi.getInstance().getMyRoomInfo(startDate.toString(), endDate.toString(), new ReqCallback<MineRoomDataBean>() {

            @Override
            public void onSuccess(MineRoomDataBean result) {
                // Any exception while the response is applied, such as missing data, shows the
                // empty layout instead.
                try {
                    mTotalData.clear();
                    MineRoomDataBean.DataDTO data = result.getData();
                    // The value is turned into text by string concatenation, whatever its numeric
                    // type.
                    tv_total_price.setText(data.getValue() + "");
                    tv_total_price_desc.setText(data.getDesc());
                    List<MineRoomDataBean.DataDTO.ArrDTO> arr = data.getArr();
                    // The lists are cleared first, and the adapters are notified whether or not
                    // new rows arrive.
                    if (arr != null && arr.size() > 0) {
                        mTotalData.addAll(arr);
                    }
                    mTotalAdapter.notifyDataSetChanged();
                    mDetailData.clear();
                    List<MineRoomDataBean.DataDTO.ListDTO> list = data.getList();
                    if (list != null && list.size() > 0) {
                        mDetailData.addAll(list);
                    }
                    mDetailAdapter.notifyDataSetChanged();
                    dealEmpty(false);
                } catch (Exception e) {
                    dealEmpty(true);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // A toast appears only for error code -101 when a message is present; every
                // failure shows the empty layout.
                if (errCode == -101) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
                dealEmpty(true);
            }
        });
    }

    public void getGroupData() {
        StringBuilder startDate = new StringBuilder();
        startDate.append(startYear);
        startDate.append(String.format("%02d", startMonth));
        startDate.append(String.format("%02d", startDay));
        StringBuilder endDate = new StringBuilder();
        endDate.append(endYear);
        endDate.append(String.format("%02d", endMonth));
        endDate.append(String.format("%02d", endDay));
        // Uses the same date strings as getBlindData but asks the group endpoint.
        BlindDateHttpApi.getInstance().getUnionInfo(startDate.toString(), endDate.toString(), new ReqCallback<MineGroupDataBean>() {

            @Override
            public void onSuccess(MineGroupDataBean result) {
                try {
                    mGroupData.clear();
                    MineGroupDataBean.DataDTO data = result.getData();
                    List<MineGroupDataBean.DataDTO.ListDTO> list = data.getList();
                    String msg = data.getMsg();
                    // The message is shown as HTML, so its markup is rendered and not printed as
                    // text.
                    tv_desc.setText(Html.fromHtml(msg));
                    // A null list throws here and lands in the catch, which shows the empty
                    // layout.
                    mGroupData.addAll(list);
                    mGroupAdapter.notifyDataSetChanged();
                    dealEmpty(false);
                } catch (Exception e) {
                    dealEmpty(true);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (errCode == -101) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
                dealEmpty(true);
            }
        });
    }

    private void dealEmpty(boolean isEmpty) {
        try {
            // In group mode ll_room_data is always hidden, and emptiness swaps the description and
            // group list against ll_empty; in room mode ll_room_data and ll_empty swap.
            if (isGroup) {
                ll_room_data.setVisibility(View.GONE);
                if (isEmpty) {
                    tv_desc.setVisibility(View.GONE);
                    recycler_view_group.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setVisibility(View.VISIBLE);
                    recycler_view_group.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
            } else {
                if (isEmpty) {
                    ll_room_data.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_room_data.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 改变时间选择
     *
     * @param isStart
     */
    private void chooseDate(boolean isStart) {
        try {
            // Tapping the end that is already being edited does nothing; because isStart starts
            // true, the first tap on the start label is a no-op.
            if (this.isStart == isStart) {
                return;
            }
            if (isStart) {
                // Zero means the field was never set, and that wheel is then left as it is;
                // getYearIndex falls back to index 0 for a year not in the list.
                if (startYear != 0) {
                    int yearIndex = getYearIndex(startYear);
                    wheel_view_year.setCurrentItem(yearIndex);
                }
                if (startMonth != 0) {
                    wheel_view_month.setCurrentItem(startMonth - 1);
                    // initDay resets the edited day to 1, so the stored day is saved first,
                    // written back afterwards, and the labels are refreshed.
                    int day = startDay;
                    initDay(startMonth, true);
                    startDay = day;
                    setTimeText();
                }
                if (startDay != 0) {
                    // The day wheel is moved to the kept day, at index day-1.
                    wheel_view_day.setCurrentItem(startDay - 1);
                }
                // The active end gets the primary color, a visible underline and the other arrow
                // background; the inactive end gets the plain look.
                tv_start_date.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                view_start_line.setVisibility(View.VISIBLE);
                view_start_jiao.setBackgroundResource(R.drawable.bg_time_san_jiao);

                tv_end_date.setTextColor(ContextCompat.getColor(MineBlindDataActivity.this, R.color.TextColorPrimary3));
                view_end_line.setVisibility(View.INVISIBLE);
                view_end_jiao.setBackgroundResource(R.drawable.bg_dao_san_jiao);
            } else {
                if (endYear != 0) {
                    int yearIndex = getYearIndex(endYear);
                    wheel_view_year.setCurrentItem(yearIndex);
                }
                if (endMonth != 0) {
                    wheel_view_month.setCurrentItem(endMonth - 1);
                    int day = endDay;
                    initDay(endMonth, false);
                    endDay = day;
                    setTimeText();
                }
                if (endDay != 0) {
                    wheel_view_day.setCurrentItem(endDay - 1);
                }
                tv_end_date.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                view_end_line.setVisibility(View.VISIBLE);
                view_end_jiao.setBackgroundResource(R.drawable.bg_time_san_jiao);

                tv_start_date.setTextColor(ContextCompat.getColor(MineBlindDataActivity.this, R.color.TextColorPrimary3));
                view_start_line.setVisibility(View.INVISIBLE);
                view_start_jiao.setBackgroundResource(R.drawable.bg_dao_san_jiao);
            }
            // Set only after the wheels are moved, so the listeners write into the new end from
            // here on.
            this.isStart = isStart;
        } catch (Exception e) {
        }
    }


    private void showTimeVew() {
        ll_top_time.setVisibility(View.VISIBLE);
        ll_choose_time.setVisibility(View.VISIBLE);
        // The panels are made visible first. The animations start only when none is running, and
        // contentGoneAnim's end listener hides sc_content.
        if (!isAnimating) {
            ll_top_root.startAnimation(showAnimationSet);
            sc_content.startAnimation(contentGoneAnim);
        }
    }

    private void hideTimeView() {
        View leftView = titleBar.getLeftView(BarOrder.First);
        View leftView1 = titleBar.getLeftView(BarOrder.Second);
        View rightView = titleBar.getRightView(BarOrder.First);
        // Done, cancel and back all use this path; a running animation is cancelled so the hide
        // animation always starts, and isChooseTime is cleared here directly.
        if (isAnimating) {
            ll_top_root.clearAnimation();
            sc_content.clearAnimation();
            isAnimating = false;
        }
        if (!isAnimating) {
            ll_top_root.startAnimation(goneAnimationSet);
            sc_content.setVisibility(View.VISIBLE);
            sc_content.startAnimation(contentShowAnim);
        }
        leftView.setVisibility(View.VISIBLE);
        leftView1.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        isChooseTime = false;
    }


    private List<Integer> getYears() {
        List<Integer> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Used when no open time is stored, listing years from the current one down to 2020,
        // newest first; three years after 2020 gives four entries.
        int size = year - 2020;
        int temp = year;
        for (int i = 0; i <= size; i++) {
            list.add(temp);
            temp--;
        }
        return list;
    }

    private List<Integer> getMonths() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Returns the days 1..num in order, so day d sits at index d-1.
     */
    private List<Integer> getDays(int num) {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= num; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Linear search; a year not in the list gives index 0, which is the current year.
     */
    private int getYearIndex(int year) {
        int index = 0;
        for (int i = 0; i < mYears.size(); i++) {
            int year1 = mYears.get(i);
            if (year1 == year) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker panel; only a press while it is closed finishes the
        // activity.
        if (isChooseTime) {
            hideTimeView();
        } else {
            finish();
        }
    }
}
