/*
 * Shows the host's end-of-live summary: nickname, live duration, viewer count and received total,
 * or a stop reason in place of the stats. On view setup it reads these values from the launching
 * Intent and fills the views. It then reports the room exit to the server, using the room_id it
 * just read. The server reply and any LiveEndEvent from EventBus both carry a JSON body whose data
 * object overwrites the two counts, so whichever arrives last is shown. EventBus registration
 * lasts from onCreate to onDestroy, and the OK button closes the screen.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.event.LiveEndEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能:主播退出后展示的界面
 */
public class HostExitActivity extends CallBaseActivity{

    /**
     * Log tag built from the runtime simple class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_headbg)
    ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.txt_watch_num)
    TextView txtWatchNum;
    @BindView(R.id.txt_recv_total)
    TextView txtRecvTotal;
    @BindView(R.id.btn_ok)
    RoundButton btnOk;
    @BindView(R.id.txt_live_duration)
    TextView txtLiveDuration;
    @BindView(R.id.layout_center)
    LinearLayout layout_center;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @BindView(R.id.ll_sure)
    RelativeLayout ll_sure;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_cancel_time)
    TextView tv_cancel_time;


    /**
     * Live duration in milliseconds from the extra of the same name, 0 when absent.
     */
    long live_duration;
    /**
     * Raw Intent extras: the two counts are shown until a server reply or LiveEndEvent replaces
     * them, and room_id is the room reported as exited.
     */
    String watch_num;
    String recv_total;
    String room_id;
    String reason;

    @Override
    protected int getLayoutResId() {
        return R.layout.live_host_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventBus only receives LiveEndEvent while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this runs
        // ahead of the base pre-creation work.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // initViewUI must come first because it fills room_id, which ReportExitRoom sends; if
            // it throws, the shared catch skips the report as well.
            initViewUI();
            ReportExitRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户退出上报
     */
    void ReportExitRoom(){
        try{
            // Sends the signed-in user id with room_id; room_id is null if the Intent lacked it.
            LiveForAllHttpApi.getInstance().exitLiveRoom(UserSession.getUserid(), room_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String resp) {
                    // 通知列表页刷新
                    EventBus.getDefault().post(new RefreshLiveListEvent());
                    // Only a successful reply updates the counts; on failure the Intent values
                    // stay, though the list refresh is posted either way.
                    parseData(resp);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onSuccess data = " + resp);
                    Log.e(TAG,"reportExitRoom onSuccess data = " + resp);
                }
                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG,"reportExitRoom onFail error = " + error + "|mesage|" + msg);
                    // 通知列表页刷新
                    EventBus.getDefault().post(new RefreshLiveListEvent());
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"ReportExitRoom-----"+e.getMessage());
        }
    }

    /**
     * Expects {"data": ...} where data is an object or a JSON string of one; optString turns
     * either into text that is parsed again. Example: {"data":{"look_num":"12"}} shows 12 viewers
     * and 0 received, because a missing key falls back to "0" rather than keeping the Intent
     * value. With no data key nothing changes, and malformed JSON is only logged.
     */
    void parseData(String data){
        try{
            String latest_watch_num="0";
            String latest_recv_total="0";

            JSONObject jObject  = new JSONObject(data);
            if(jObject.has("data")){
                String data_json = jObject.optString("data");
                JSONObject j_data = new JSONObject(data_json);
                if(j_data.has("look_num")){
                    latest_watch_num = j_data.getString("look_num");
                }
                if(j_data.has("get_prize")){
                    latest_recv_total = j_data.getString("get_prize");
                }
                Log.i(TAG,"onEventBus latest_watch_num = " + latest_watch_num + " latest_recv_total = " + latest_recv_total);
                txtWatchNum.setText(latest_watch_num);
                txtRecvTotal.setText(latest_recv_total);
            }
        }catch (Exception e){
            Log.e(TAG,"parseData----"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, so it may set TextViews directly; endEvent.data is parsed exactly
     * as parseData does, including the "0" fallbacks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveEndEvent endEvent) {
        Log.i(TAG,"onEventBus endEvent");
        if(endEvent == null) return;
        try{
            String latest_watch_num="0";
            String latest_recv_total="0";

            JSONObject jObject  = new JSONObject(endEvent.data);
            if(jObject.has("data")){
                String data_json = jObject.optString("data");
                JSONObject j_data = new JSONObject(data_json);
                if(j_data.has("look_num")){
                    latest_watch_num = j_data.getString("look_num");
                }
                if(j_data.has("get_prize")){
                    latest_recv_total = j_data.getString("get_prize");
                }
                Log.i(TAG,"onEventBus latest_watch_num = " + latest_watch_num + " latest_recv_total = " + latest_recv_total);
                txtWatchNum.setText(latest_watch_num);
                txtRecvTotal.setText(latest_recv_total);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads every extra before touching views; the nickname falls back to the user id when empty.
     */
    private void initViewUI(){
        Intent intent = getIntent();
        live_duration = intent.getLongExtra("live_duration", 0);
        watch_num = intent.getStringExtra("watch_num");
        recv_total = intent.getStringExtra("recv_total");
        room_id = intent.getStringExtra("room_id");
        reason = intent.getStringExtra("reason");

        Log.i(TAG,"initViewUI watch_num = " + watch_num + " recv_total = " + recv_total);
        if(!StringUtil.isEmpty(UserSession.getNickname())){
            txtNickname.setText(UserSession.getNickname());
        } else{
            txtNickname.setText(UserSession.getUserid());
        }

        String liveInfo = "";
        // One hour (3,600,000 ms) or more takes the hours form and anything shorter takes minutes
        // and seconds: 3,600,000 goes to ms2HMS, 3,599,999 to ms2MS. The value is narrowed to int
        // first.
        if (live_duration >= (60 * 60 * 1000)) {
            liveInfo = StringUtil.ms2HMS((int) live_duration);
        } else {
            liveInfo = StringUtil.ms2MS((int) live_duration);
        }

        txtLiveDuration.setText("直播时长:   " + liveInfo);

        txtWatchNum.setText(watch_num);
        txtRecvTotal.setText(recv_total);
        // Both the blurred background and the round avatar come from the signed-in user's own head
        // photo.
        LiveUtils.setGaussBackground(UserSession.getSelfHeadpho(), ivHeadbg);
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), rivHeadpho);

        //有关播原因时显示原因
        if (!TextUtils.isEmpty(reason)) {
            // The stop-reason view hides the avatar and both stat areas, shows ll_cancel with the
            // reason text, and anchors ll_sure below it by editing its existing layout params in
            // place.
            rivHeadpho.setVisibility(View.GONE);
            layout_center.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_sure.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.ll_cancel);
            tv_cancel_time.setText(reason);
        }

    }

    /**
     * Formats milliseconds as mm:ss rounded to the nearest second, with minutes not capped at 59.
     * Example: 125400 gives min 2 and sec round(5.4)=5, so "02:05"; 59700 rounds sec to 60, which
     * the carry turns into "01:00".
     */
    public static String formatTime(long time) {
        long min = time / (1000 * 60);
        long sec = Math.round(time % (1000 * 60) / 1000.0f);
        if (sec == 60) { min++; sec = 0; }
        String result = (min < 10 ? "0" : "") + min + ":";
        if (sec < 10) {
            result = result + "0";
        }
        return result + sec;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked() {
        finish();
    }

}
