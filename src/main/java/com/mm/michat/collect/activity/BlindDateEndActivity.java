/*
 * Shows the screen at the end of a blind-date live session, in one of two modes chosen by the
 * "isHost" intent extra. For the host, initView calls endLive to close the room, fills in viewer
 * count and earnings, and shows the time since LiveConstants.live_join_time. For a viewer, it
 * shows the mic-link duration from the LiveConstants mic timers, resets those timers, and loads
 * recommended rooms through recommendLive as tappable cards. A tapped card goes to joinRoom, and
 * paid rooms then pass through onMicPermission and onRequestPermissionsResult before requestOnMic.
 * requestOnMic relies on the recommendDataBean field that joinRoom set.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindDateEndBean;
import com.mm.michat.collect.bean.RecommendLiveBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BlindDateEndActivity extends MichatBaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_host)
    LinearLayout ll_host;
    @BindView(R.id.tv_duration_desc)
    TextView tv_duration_desc;
    @BindView(R.id.ll_other_anchor)
    LinearLayout ll_other_anchor;
    @BindView(R.id.scroll_view)
    HorizontalScrollView scroll_view;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_see_count)
    TextView tv_see_count;
    @BindView(R.id.tv_get_money)
    TextView tv_get_money;
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;

    /**
     * Assigned near the end of initView, after recommendLive has been started; the recommendation
     * callback inflates its cards with it.
     */
    private LayoutInflater inflater;
    /**
     * Read from the "isHost" extra and defaults to false, so an intent without it shows the viewer
     * layout.
     */
    private boolean isHost;
    private String anchor_id;
    private String room_id;
    /**
     * Set by joinRoom and read by requestOnMic; cleared to null once linkApply gets a server
     * reply. While it is null, requestOnMic sends nothing.
     */
    private RecommendLiveBean.DataBean recommendDataBean;

    private int maxRecommend = 3;
    private boolean isPrivate = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blind_date_end;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);

    }

    @Override
    protected void initView() {
        super.initView();
        Intent entIntent = getIntent();
        if (entIntent != null) {
            if (isPrivate) {
                tv_title.setText("专属相亲结束");
            } else {
                tv_title.setText("相亲结束");
            }

            String anchor_sex = entIntent.getStringExtra("sex");
            String anchor_name = entIntent.getStringExtra("nick_name");
            String anchor_head = entIntent.getStringExtra("anchor_head");
            room_id = entIntent.getStringExtra("room_id");
            isHost = entIntent.getBooleanExtra("isHost", false);
            tv_name.setText(anchor_name);
            LiveUtils.showHeadIcon(anchor_head, cir_head, anchor_sex);
            // Host mode hides the recommendation strip and shows the earnings panel; endLive fills
            // that panel later from its callback.
            if (isHost) {
                // 结束直播
                endLive();
                scroll_view.setVisibility(View.GONE);
                ll_host.setVisibility(View.VISIBLE);
                tv_duration_desc.setText("直播相亲时长");
                rb_sure.setText("确定");

                // Elapsed milliseconds since joining. For example, 3,725,000 ms is at least
                // 3,600,000, so ms2HMS is used, while 125,000 ms goes to ms2MS. The int cast holds
                // up to Integer.MAX_VALUE ms, about 596 hours.
                long time_interval = System.currentTimeMillis() - LiveConstants.live_join_time;
                String time_interval_str;
                if (time_interval >= 60 * 60 * 1000) {
                    time_interval_str = StringUtil.ms2HMS((int) time_interval);
                } else {
                    time_interval_str = StringUtil.ms2MS((int) time_interval);
                }
                tv_duration.setText(time_interval_str);
                rb_sure.setText("确定");
            } else {
                recommendLive();
                //  获取推荐相亲数据
                tv_duration_desc.setText("连麦时长");
                rb_sure.setText("返回相亲大厅");
                // An ON_MICE_TIME of 0 means no mic start was recorded, so the duration shows
                // "00:00".
                if (LiveConstants.ON_MICE_TIME != 0) {
                    long time_interval;
                    // A nonzero ON_MICE_PROGRESS_TIME is taken as the duration itself and wins
                    // over the time elapsed since ON_MICE_TIME.
                    if (LiveConstants.ON_MICE_PROGRESS_TIME != 0) {
                        time_interval = LiveConstants.ON_MICE_PROGRESS_TIME;
                    } else {
                        time_interval = (System.currentTimeMillis() - LiveConstants.ON_MICE_TIME);
                    }
                    String time_interval_str;
                    if (time_interval >= 60 * 60 * 1000) {
                        time_interval_str = StringUtil.ms2HMS((int) time_interval);
                    } else {
                        time_interval_str = StringUtil.ms2MS((int) time_interval);
                    }
                    tv_duration.setText(time_interval_str);
                } else {
                    tv_duration.setText("00:00");
                }
                // Both mic timers are zeroed after being read, so a later end screen does not show
                // this session's duration.
                LiveConstants.ON_MICE_TIME = 0;
                LiveConstants.ON_MICE_PROGRESS_TIME = 0;
            }
            // Runs in both modes, after the name and head icon are set.
            LiveUtils.initAnchorIdentity(anchor_sex, tv_identity, ll_identity);
        }
        // Empties the recommendation strip; recommendLive's callback appends one card per entry to
        // it.
        ll_other_anchor.removeAllViews();
        inflater = LayoutInflater.from(this);
        cir_head.setOnClickListener(this);
        rb_sure.setOnClickListener(this);
    }


    /**
     * 结束直播，主播获得收益信息
     */
    private void endLive() {
        // On success with errno 0, the viewer count and earnings come from the response data.
        // Failures with error -2 or an empty message are dropped silently; any other failure shows
        // the message as a toast.
        BlindDateHttpApi.getInstance().endLive(room_id, new ReqCallback<BlindDateEndBean>() {

            @Override
            public void onSuccess(BlindDateEndBean blindDateEndBean) {
                // If the screen is already closing, its views are left untouched.
                if (isFinishing()) {
                    return;
                }
                if (blindDateEndBean != null && blindDateEndBean.getErrno() == 0) {
                    BlindDateEndBean.DataBean dataBean = blindDateEndBean.getData();
                    tv_see_count.setText(dataBean.getLook_num());
                    tv_get_money.setText(dataBean.getGet_prize());
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (error == -2 || TextUtils.isEmpty(msg)) {
                    return;
                }
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * 推荐相亲
     */
    private void recommendLive() {
        // Builds one card for each entry in the response. An empty or null list, or a nonzero
        // errno, leaves the strip empty.
        BlindDateHttpApi.getInstance().recommendList(new ReqCallback<RecommendLiveBean>() {
            @Override
            public void onSuccess(RecommendLiveBean mData) {
                if (mData != null && mData.getErrno() == 0) {
                    List<RecommendLiveBean.DataBean> dataBeans = mData.getData();

                    if (dataBeans == null || dataBeans.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < dataBeans.size(); i++) {
                        final RecommendLiveBean.DataBean dataBean = dataBeans.get(i);
                        // scroll_view is passed only for layout parameters (attach is false); the
                        // card is added to ll_other_anchor below.
                        View itemView = inflater.inflate(R.layout.item_blind_date_end, scroll_view, false);
                        ImageView person_head = (ImageView) itemView.findViewById(R.id.person_face);
                        TextView tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
                        TextView tv_age_area = (TextView) itemView.findViewById(R.id.tv_age_area);

                        // Age and area are joined as follows: age "25" with area "A" gives "25岁 ·
                        // A", age alone gives "25岁", area alone gives "A", and neither gives an
                        // empty label.
                        String show = "";
                        String age = dataBean.getAge();
                        String area = dataBean.getLocation();
                        if (TextUtils.isEmpty(age)) {
                            if (!TextUtils.isEmpty(area)) {
                                show = area;
                            }
                        } else {
                            if (!TextUtils.isEmpty(area)) {
                                show = age + "岁" + " · " + area;
                            } else {
                                show = age + "岁";
                            }
                        }
                        tv_age_area.setText(show);
                        LiveUtils.showRoundHeadIcon(dataBean.getHeadpho(), person_head, 8, dataBean.getSex());

                        // Type "2" marks a paid room and shows the tv_mark badge.
                        if ("2".equals(dataBean.getType())) {
                            // 付费相亲
                            tv_mark.setVisibility(View.VISIBLE);
                        } else {
                            tv_mark.setVisibility(View.GONE);
                        }

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Every card passes the list-level price from the response, not a
                                // price from its own entry.
                                joinRoom(dataBean, mData.getPrice());
                            }
                        });
                        ll_other_anchor.addView(itemView);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // A failure is only written to the log file, and no cards are shown.
                WriteLogFileUtil.writeMessageLogToSD("BlindDateEnd", "reportExitRoom onFail error = " + error + "|mesage|" + msg);
            }
        });
    }

    /**
     * Records an analytics event, stores the entry for requestOnMic, resets the join timers and
     * builds a LiveListInfo. Type "1" opens the room, type "2" asks for paid entry, and any other
     * type goes no further.
     */
    private void joinRoom(RecommendLiveBean.DataBean recommendDataBean, String price) {
        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_ENTRY_BLIND_ROOM, "");
        this.recommendDataBean = recommendDataBean;
        // 跳转到直播间
        String type = recommendDataBean.getType();
        // The join and background timers are zeroed before another room is entered, so that room's
        // durations start fresh.
        LiveConstants.live_join_time = 0;
        LiveConstants.backstage_time = 0;
        LiveConstants.backstage_start_time = 0;
        LiveListInfo liveBean = new LiveListInfo();
        // 用户昵称
        String nickname = recommendDataBean.getNickname();
        // 用户房间
        String room_id = recommendDataBean.getRoom_id();
        anchor_id = recommendDataBean.getUserid();
        liveBean.nick_name = nickname;
        liveBean.room_id = room_id;
        liveBean.header = recommendDataBean.getHeadpho();
        liveBean.anchor = anchor_id;
        liveBean.usernum = recommendDataBean.getUsernum();
        liveBean.sex = recommendDataBean.getSex();
        liveBean.price = price;
        liveBean.type = recommendDataBean.getType();
        if ("1".equals(type)) {
            LiveIntentManager.navToStartXiangqinPlayActivity(this, liveBean, false);
            // Closes this screen after starting the room, so going back does not return to it.
            finish();
        } else if ("2".equals(type)) {
            // 付费相亲
            String tips = "申请进入专属房间需要" + price + "聊币";

            LiveUtils.showTipsDialog(getSupportFragmentManager(), tips, "申请进入", "我再想想",
                    new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            // 检查用户登录信息
                            if (AppUtil.checkUserLoginStatus(BlindDateEndActivity.this, "blind_request_mic")) {
                                return;
                            }

                            // Permission handling comes before requestOnMic, which applies to the
                            // stored recommendDataBean.
                            onMicPermission();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause, so the analytics page span covers the time the screen
        // is in the foreground.
        super.onResume();
        // 友盟统计，SDK手动为统计的activity添加统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计，SDK手动为统计的activity添加统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cir_head) {
        } else if (id == R.id.rb_sure) {
            // In both modes the button only closes this screen.
            finish();
        }
    }

    /**
     * On API 23 and up, if camera or audio permission is missing, both are requested with code
     * 888, which onRequestPermissionsResult matches. Otherwise, or below API 23, it goes straight
     * to requestOnMic.
     */
    public void onMicPermission() {
        // 6.0及以上需要动态申请权限

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO},
                        888);
            } else {
                requestOnMic();
            }
        } else {
            requestOnMic();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Checks the live permission state again rather than reading grantResults, and proceeds
        // only when both are granted.
        if (requestCode == 888) {
            try {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    //请求连麦
                    requestOnMic();
                } else {
                    // Asks about the camera if it is still denied, otherwise about audio. A false
                    // rationale after a denial usually means "don't ask again", so the user is
                    // pointed to settings instead.
                    if (!this.shouldShowRequestPermissionRationale(ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            ? android.Manifest.permission.CAMERA : android.Manifest.permission.RECORD_AUDIO)) {
                        try {
                            final AlertDialog alertDialog = new AlertDialog(this).builder();
                            alertDialog.setTitle("获取权限失败");
                            alertDialog.setMsg("请检查手机设置-应用管理中" + getResources().getString(R.string.app_name) +
                                    "的摄像头、麦克风权限");
                            alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(android.provider.Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens this app's own details page in system settings, where
                                    // the permissions can be turned on.
                                    mIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(mIntent);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } catch (Exception ex) {
                            KLog.e(ex.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
            }
        }
    }

    private void requestOnMic() {
        try {
            // Without a stored entry, which happens after a reply has cleared it or if joinRoom
            // never ran, no request is sent.
            if (recommendDataBean != null) {
                BlindDateHttpApi.getInstance().linkApply(recommendDataBean.getRoom_id(), recommendDataBean.getUserid(), 1, new ReqCallback<ResponseResult>() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        // Cleared on any server reply, so another attempt needs a new joinRoom.
                        recommendDataBean = null;
                        if (responseResult.getErrno() == 0) {
                            // Sets the shared LiveUtils.isJoinExclusive flag only when errno is 0.
                            LiveUtils.isJoinExclusive = true;
                            ToastUtil.showShortToastCenter("申请成功");
                            finish();
                        } else {
                            ToastUtil.showShortToastCenter(responseResult.getContent());
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        // Returns before clearing recommendDataBean when the screen is already
                        // closing.
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showShortToastCenter(msg);
                        recommendDataBean = null;
                    }
                });
            }
        } catch (Exception e) {
            // An exception while sending closes the screen and is written to the log file.
            finish();
            WriteLogFileUtil.writeFileToSD("BlindDateEndActivity", "requestOnMic" + e.getMessage());
        }
    }
}
