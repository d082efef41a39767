package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.utils.NetUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.FollowAnchorDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.HourDialog;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.michat.zego.dialog.LuckyCatDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.RankAndUserDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.dialog.WebDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.UserApproachView;
import java.util.List;

/**
 * Room overlay fragment: it receives room messages and host-switch callbacks and opens the room's
 * dialogs (gifts, ranks, red envelopes, guard, web pages). Most dialog openers swallow exceptions,
 * so a detached fragment shows nothing instead of crashing.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    private String edition = "0";
    public String room_id;
    public String anchor_id;
    private String anchor_head;
    private boolean is_attention; //是不是关注了
    private String total_online_member;


    private LiveActivityEntity.EnvelopesInfo envelopesInfo;

    private SysParamBean sysParamBean;
    private GivingGifDialog givingGifDialog;
    private RankDialog rankDialog;
    private String mBalance;

    private RankAndUserDialog rankAndUserDialog;
    private LuckyCatDialog catDialog;

    private WebDialog webDialog;
    private HourDialog hourDialog;

    private GiftsListsInfo giftsListInfo;
    private boolean isFastClose;

    public CheckPointView check_point_view;
    private List<String> treasure_chest_mark;
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;

    /**
     * The success dialog needs four things: no host switch is pending, a non-empty treasure list,
     * and old and new checkpoints that are both not "0" and differ. For example, going from "2" to
     * "3" shows it, but "0" to "1" does not. On the first update after a host switch, only the
     * flag is cleared, so the new host's checkpoint is never taken for a success.
     */
    private void showAnchorChallengeInfo(String challenge_num, int progress, List<String> treasure) {
        if (check_point_view != null && getActivity() != null) {
            if (!check_point_view.isSwitchHost()) {
                // This must be read before setCheckPointCount below overwrites it, or old and new
                // would always be equal.
                String old_challenge = check_point_view.getCurrentCheckPoint();
                if (null != treasure && 0 != treasure.size()) {
                    if (!TextUtils.isEmpty(challenge_num)) {
                        if (!"0".equals(challenge_num) && !"0".equals(old_challenge) && !challenge_num.equals(old_challenge)) {
                            // 挑战成功啦
                            LiveUtils.showChallengeSuccessDialog(((FragmentActivity) mContext).getSupportFragmentManager(), challenge_num);
                        }
                    }
                }
            } else {
                check_point_view.setSwitchHost(false);
            }
            // "-1" hides the checkpoint view; any other value, including null or "0", shows it.
            // Count and progress are applied either way.
            if ("-1".equals(challenge_num)) {
                check_point_view.dealCheckPointView(false);
            } else {
                check_point_view.dealCheckPointView(true);
            }
            check_point_view.setCheckPointCount(challenge_num);
            check_point_view.setCheckPointProgress(progress);
        }
    }

    /**
     * The content string is also the fragment tag. Any failure, such as getActivity() being null,
     * is silently ignored.
     */
    private void showCenterTipsDialog(String data) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            mBundle.putString(CenterTipsDialog.CONTENT_KEY, data);

            CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
            centerTipsDialog.setArguments(mBundle);

            centerTipsDialog.show(getActivity().getSupportFragmentManager(), data);
        } catch (Exception e) {
        }
    }

    /**
     * While LiveUtils.isUserCache("query_activity_time") holds, the cached JSON is parsed and no
     * request is sent. A failed request leaves the previous activity fields untouched.
     */
    private void queryLiveActivity() {
        if (LiveUtils.isUserCache("query_activity_time")) {
            Gson gson = new Gson();
            LiveActivityEntity activityEntity = gson.fromJson(LiveUtils.getRoomData(LiveUtils.LIVE_ACTIVITY_JSON), LiveActivityEntity.class);
            setRoomActivityData(activityEntity);
            return;
        }

        LiveForAllHttpApi.getInstance().queryLiveActivity(room_id, anchor_id, edition, new ReqCallback<LiveActivityEntity>() {
            @Override
            public void onSuccess(LiveActivityEntity data) {
                setRoomActivityData(data);
            }

            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    private int is_luck_local;
    private String service_luck_turntable_url;
    private String service_challenge_web_url;

    /**
     * Nothing is applied if data is null, the activity is gone or finishing, or errno is not 0.
     */
    private void setRoomActivityData(LiveActivityEntity data) {
        if (null == data || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (data.getErrno() == 0) {
            LiveActivityEntity.DataBean dataBean = data.getData();

            //表情彩蛋
            int is_emoticon = dataBean.getIs_emoticon();
            if (iv_emoticon != null) {
                if (1 == is_emoticon) {
                    iv_emoticon.setVisibility(View.VISIBLE);
                } else {
                    iv_emoticon.setVisibility(View.GONE);
                }
            }

            //开启弹幕
            int is_dan = dataBean.getIs_dan();
            if (iv_dan != null) {
                if (1 == is_dan) {
                    iv_dan.setVisibility(View.VISIBLE);
                } else {
                    iv_dan.setVisibility(View.GONE);
                }
            }

            //是否开启幸运转盘
            is_luck_local = dataBean.getIs_luck_local();
            //幸运转盘链接
            service_luck_turntable_url = dataBean.getLunck_whell();
            //挑战链接
            service_challenge_web_url = dataBean.getTreasure_chest_url();
            //后台配置关牌槽
            treasure_chest_mark = dataBean.getTreasure_chest_mark();

            // 首充列表
            first_punch_list = data.getFirst_punch_list();

            // The luck, challenge-URL, chest-mark and first-punch fields are assigned above, so
            // anything this call reads from them sees this response's values.
            updateRoomData();

            //悬浮窗口
            initBanner(dataBean.getFloat_window());

            //显示幸运签哦...
            boolean is_show_luck_sign = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck_sign", true);
            //上次记录的幸运值
            int old_luck_nums = new SPUtil(SPUtil.SPNAME_COMMON).getInt("old_luck_nums", 0);
            //当前获得的幸运值
            int new_luck_nums = dataBean.getLuck_nums();
            // The luck dialog is shown only to viewers, only while "is_show_luck_sign" is true
            // (its default), and only when luck rises strictly above the stored value. For
            // example, stored 3 and new 5 shows it; a repeat of 5 does not.
            if (!LiveConstants.isHost && is_show_luck_sign && new_luck_nums > 0 && new_luck_nums > old_luck_nums) {
                LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + new_luck_nums,"2", new GoLuckDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        showLuckTurntable();
                    }
                });
            }
            // This is stored every time, including for the host and when the value drops. A fall
            // from 5 to 2 followed by a rise to 3 shows the dialog again.
            new SPUtil(SPUtil.SPNAME_COMMON).put("old_luck_nums", new_luck_nums);

            envelopesInfo = data.getEnvelopesInfo();
        }
    }

    private AlphaAnimation showEnvelopesAnim;

    /**
     * redEnvelopesEntity doubles as the request object and must be non-null here. A null id keeps
     * whatever envelopes_id the entity already carries.
     */
    private void queryEnvelopes(String read_envelopes_id) {
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);

            if (read_envelopes_id != null) {
                redEnvelopesEntity.setEnvelopes_id(read_envelopes_id);
            }

        LiveForAllHttpApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ReqCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess(RedEnvelopesEntity data) {
                if (data == null) {
                    WriteLogFileUtil.writeMessageLogToSD("envelopes", "data == null");
                    return;
                }
                // The entity is replaced only while the activity is alive; a response that arrives
                // late is dropped.
                if (RoomFragment.this.getActivity() == null || RoomFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // The next request is built from this response object.
                redEnvelopesEntity = data;
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                    return;
                }
                List<RedEnvelopesEntity.DataBean.HongbaoBean> hongbao = data.getData().getHongbao();
                // Only the first envelope is checked. If it is already claimed, the entry point is
                // hidden and no countdown starts.
                if (hongbao.get(0).getGethongbao() == 1) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                    return;
                }
                // Server times are in seconds; for example, keep_time 30 gives 30000 ms.
                long delay_time = hongbao.get(0).getKeep_time() * 1000;
                long rob_time = hongbao.get(0).getInherent_time() * 1000;
                //刷新倒计时
                showRoomEnvelopes();
                rb_count_down.setVisibility(View.VISIBLE);
                // The old timer is cleared before the shared static durations are overwritten, so
                // it never runs on the new values.
                if (timeCountUtil != null) {
                    timeCountUtil.clearMyself();
                }
                // These statics must be set before startCountDown, because getInstance reads
                // DELAY_TIME.
                TimeCountUtil.DELAY_TIME = delay_time;
                TimeCountUtil.SURE_ROB_TIME = rob_time;
                startCountDown();
            }

            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    private TimeCountUtil timeCountUtil;

    /**
     * Expects rl_rob_envelopes and rb_count_down to be bound and TimeCountUtil.DELAY_TIME to be
     * set.
     */
    private void startCountDown() {
        timeCountUtil = TimeCountUtil.getInstance(TimeCountUtil.DELAY_TIME);
        timeCountUtil.setLiveRoomView(rl_rob_envelopes, rb_count_down);
        timeCountUtil.timerStart(true);
    }

    private ImageView iv_emoticon;
    private ImageView iv_dan;
    private LinearLayout ll_dan_normal;
    private LinearLayout ll_dan_dazzle;
    private TextView tv_dan_normal;
    private TextView tv_dan_dazzle;
    private int danDazzle;

    ///送红包
    private void showSendEnvelopesDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", envelopesInfo);
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects redEnvelopesEntity to hold at least one envelope. Otherwise the exception is caught
     * and no dialog opens.
     */
    private void showOpenEnvelopesDialog() {
        try {
            if (!NoDoubleClickUtils.isDoubleClick(777)) {
                OpenRedEnvelopesDialog dialog = new OpenRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", redEnvelopesEntity.getData().getHongbao().get(0));
                // The host is always passed as following.
                if (LiveConstants.isHost) {
                    bundle.putBoolean("is_attention", true);
                } else {
                    bundle.putBoolean("is_attention", is_attention);
                }
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "open_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a loaded gift list, the dialog is never opened.
     */
    private void showGifDialog() {
        if (giftsListInfo == null) {
            return;
        }
        try {
            if (LiveUtils.isAllowClick()) {
                isFastClose = false;
                Bundle mBundle = new Bundle();
                mBundle.putString("balance", mBalance);
                mBundle.putSerializable("gif_list", giftsListInfo.allgifts);
                mBundle.putString("anchor_id", anchor_id);

                mBundle.putString("git_mode", AppConstants.IMMODE_TYPE_LIVE);
                mBundle.putString("room_id", room_id);

                givingGifDialog = new GivingGifDialog();
                givingGifDialog.setArguments(mBundle);
                givingGifDialog.show(getActivity().getSupportFragmentManager(), "live_gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRankDialog(boolean flag) {
        try {
            if (LiveUtils.isAllowClick()) {
                rankDialog = new RankDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putBoolean("show_anchor", flag);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                rankDialog.setArguments(mBundle);
                rankDialog.show(getActivity().getSupportFragmentManager(), "rank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRankAndUserDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                rankAndUserDialog = new RankAndUserDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                mBundle.putString("total_online_member", total_online_member);
                rankAndUserDialog.setArguments(mBundle);
                rankAndUserDialog.show(getActivity().getSupportFragmentManager(), "rank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLuckyCatDialog(String web_url) {
        try {
            if (LiveUtils.isAllowClick() && NetUtils.isNetworkAvailable(getContext())) {
                catDialog = new LuckyCatDialog();
                Bundle mBundle = new Bundle();
                // Room parameters are appended with "&" when a query already exists. For example,
                // "a?x=1" becomes "a?x=1&anchor_id=…&room_id=…" and "a" becomes
                // "a?anchor_id=…&room_id=…".
                if (web_url.contains("?")) {
                    web_url += "&anchor_id=" + anchor_id + "&room_id=" + room_id;
                } else {
                    web_url += "?anchor_id=" + anchor_id + "&room_id=" + room_id;
                }
                mBundle.putString("web_url", web_url);
                catDialog.setArguments(mBundle);
                catDialog.show(getActivity().getSupportFragmentManager(), "cat");
            } else {
                // This toast appears whenever either check fails, not only when the network is
                // down.
                ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWebDialog(String web_url) {
        try {
            if (LiveUtils.isAllowClick() && NetUtils.isNetworkAvailable(getContext())) {
                webDialog = new WebDialog();
                Bundle mBundle = new Bundle();
                // Same query joining as showLuckyCatDialog.
                if (web_url.contains("?")) {
                    web_url += "&anchor_id=" + anchor_id + "&room_id=" + room_id;
                } else {
                    web_url += "?anchor_id=" + anchor_id + "&room_id=" + room_id;
                }
                mBundle.putString("web_url", web_url);
                webDialog.setArguments(mBundle);
                webDialog.show(getActivity().getSupportFragmentManager(), "cat");
            } else {
                ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHourDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                hourDialog = new HourDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                hourDialog.setArguments(mBundle);
                hourDialog.show(getActivity().getSupportFragmentManager(), "hour");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing opens while LiveConstants.liveListInfo is null.
     */
    private void showFollowDialog() {
        try {
            if (LiveConstants.liveListInfo != null) {
                FollowAnchorDialog followAnchorDialog = new FollowAnchorDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.header, LiveConstants.liveListInfo.sex);
                followAnchorDialog.show();
                followAnchorDialog.setOnClickItemListener(new FollowAnchorDialog.OnClickItemListener() {
                    @Override
                    public void onFollow() {
                        // liveListInfo is checked again at click time, since it can change or
                        // become null while the dialog is open.
                        if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.anchor))
                            followFriend(LiveConstants.liveListInfo.anchor, true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * is_admin "1" sends 4108 with flag "0"; any other value, including null, sends 4107 with flag
     * "1".
     */
    private void operationAdmin(String operation_user_id, String operation_user_name, String is_admin) {
        int command_code;
        String flag;
        if ("1".equals(is_admin)) {
            command_code = 4108;
            flag = "0";
        } else {
            command_code = 4107;
            flag = "1";
        }

        ZegoMessage.getInstance().operationAdmin(command_code, operation_user_id, operation_user_name, anchor_id, flag);
    }

    private void showGuardDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("is_host", LiveConstants.isHost);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                mBundle.putString("anchor_head", anchor_head);
                LiveGuardDialog liveGuardDialog = new LiveGuardDialog();
                liveGuardDialog.setArguments(mBundle);
                liveGuardDialog.show(getActivity().getSupportFragmentManager(), "live_guard");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UserApproachView user_approach_view;

    private void userApproach(String user_id, String nick_name, String header, String sex, String age, String address) {
        try {
            user_approach_view.userApproach(user_id, nick_name, header, sex, age, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RelativeLayout rl_rob_envelopes;
    RoundButton rb_count_down;

    /**
     * showEnvelopesAnim must be created before this runs.
     */
    private void showRoomEnvelopes() {
        rl_rob_envelopes.setVisibility(View.VISIBLE);
        rl_rob_envelopes.startAnimation(showEnvelopesAnim);
    }

    private RedEnvelopesEntity redEnvelopesEntity;

    private void showPropBagDialog() {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("gif_img", anchor_id);
            mBundle.putString("gif_type", room_id);
            mBundle.putString("gif_describe", anchor_head);
            PropBagDialog dialog = new PropBagDialog();
            dialog.setArguments(mBundle);
            dialog.show(getActivity().getSupportFragmentManager(), "prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true selects the normal style and sets danDazzle to 0; false selects the dazzle style and
     * sets it to 1.
     */
    private void toggleDanMu(boolean isDan) {
        if (isDan) {
            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_normal.setTextColor(Color.parseColor("#ffffff"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_dazzle.setTextColor(Color.parseColor("#D9D9D9"));
            danDazzle = 0;
        } else {
            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_normal.setTextColor(Color.parseColor("#D9D9D9"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_dazzle.setTextColor(Color.parseColor("#ffffff"));
            danDazzle = 1;
        }
    }

    /**
     * Failures while showing the detail dialog are silently ignored.
     */
    private void checkEnvelopes(String envelopesId) {
        try {
            ReceiveEnvelopesDetailDialog receiveEnvelopesDetailDialog = new ReceiveEnvelopesDetailDialog();
            Bundle mBundle = new Bundle();
            mBundle.putString("room_id", room_id);
            mBundle.putString("envelopes_id", envelopesId);
            receiveEnvelopesDetailDialog.setArguments(mBundle);
            receiveEnvelopesDetailDialog.show(getActivity().getSupportFragmentManager(), "open_red_detail");
        } catch (Exception e) {

        }
    }
}
