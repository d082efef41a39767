/*
 * Runs a viewer-side replay mode for a live room: a recorded stream is played in place of the live
 * feed, and chat is filled from two sources, recorded room messages and generated audience lines.
 * A setAuditMode overload wires the player and the loading indicator, then starts a one-second
 * Timer whose ticks are handed to a main-looper Handler. Each tick replays the recorded message
 * whose key matches the current second. Every fiftieth tick also posts a canned line from a random
 * online member, plus enter or leave notices. releaseAudit stores a per-room resume position in a
 * static list, and the next session's seekTo continues from it.
 */
package com.mm.michat.liveroom.utils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.fragment.RoomFragmentK1;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.callback.PlayCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.zego.bean.LiveMessgeListBean;
import com.mm.michat.zego.bean.SimulaterLiveSeekBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.TextureMedia;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveAuditModeUtils {
    public static LiveAuditModeUtils instance;

    /**
     * Lazily creates one shared instance with double-checked locking on the class object, so every
     * caller shares the same timer, player and message state.
     */
    public static LiveAuditModeUtils getInstance() {
        if (instance == null) {
            synchronized (LiveAuditModeUtils.class) {
                if (instance == null) {
                    instance = new LiveAuditModeUtils();
                }
            }
        }
        return instance;
    }

    private TextureMedia textureMedia;
    private ZegoLiveActivity zegoLiveActivity;
    private ZegoLiveActivityK1 zegoLiveActivityK1;
    /**
     * Pool of canned chat lines; randomMsg picks one uniformly on each generated message.
     */
    String[] sayhello = {"主播可以点歌么？", "主播每天几点开播啊？", "你笑起来老好看了", "你说的声音就是这个样子的么？", "主播发红包啊", "开守护可以加你微信么？",
            "怎么发弹幕啊", "美女，你好漂亮啊", "主播去PK啊","主播连麦么？", "笑看弹幕", "主播声音真好听啊", "你太早熟了", "这是一个还未开发的主播，有待开发",
            "这个主播是新来的", "开车么？", "点歌，山楂树之恋", "哈哈哈哈哈", "这个守护是干什么的，开通有福利么？", "对A要不起！", "喜欢主播的点点关注，送送礼物，办办卡，感谢支持，谢谢大家！",
            "给主播刷波66666", "主播天真善良 活泼可爱", "热巴 是你吗", "baby 是你吗", "？？？？？", "我太难了","66666666", "笑死我了","这谁顶得住啊","主播不要逗好么", "人美 歌声甜~", "歌唱的这么好听"
            , "兄弟关注不吃苦", "太美了，关注一下", "霍，老板来了", "QAQ臭妹妹", "主播播到几点啊？", "主播可以换件衣服么？", "声音好酥，你是吃了可爱长大的么?","我送个礼物你能感谢半天", "喜欢看你扎马尾", "今天穿得有点多啊","这么好看的主播我要关注一波", "妹子，我来了", "主播能跳舞么？", "多少礼物加微信啊？", "来了666", "我去空调下都不想打弹幕","拜拜","请开始你的表演","为你打call","美女是哪里的？","老婆，你来了啊！","小姐姐，你好","主播还记得我么？昨天来看过你","送你一朵玫瑰花",
            "喜欢主播性格","求大哥，求占榜", "主播哪里人啊","好漂亮的衣服","想听小姐姐唱歌","主播连麦玩游戏么？","刚来这个新平台，怎么玩的啊？","我可以当你大哥么？","给个房管啊，主播","我先走了，等会在来看你","主播怎么关注你啊？","卧槽，主播头点漂亮啊","主播搞个红包啊，让大家乐乐","主播，我给你开个守护，能加V么","想看你跳舞，宝贝","哈喽！","你好，美女","主播想要什么礼物","美女，今年多大了啊？","我在深圳，主播你在哪里啊？","听你说话，感觉我两是老乡啊","主播，我私聊你了","感谢大家的关注，希望大家常来哦！","今天很性感哦","主播一周播几天啊？","我又来啦！！","多少礼物主播可以跳舞啊！","第一次玩，请多指教","PK啊，我给你送礼物","连麦么，输了玩惩罚游戏","大家有免费礼物的，走一走","溜了，去看下别的主播，不要想我","主播看得到我说话么？","哇哦","主播本人比封面漂亮","看到美女我害羞的字都不会打了","想听课","想看跳舞","主播吃饭了么？","爱了，爱了","来了老妹","大家好啊！"};
    /**
     * Members that generated messages are attributed to; seeded by setAuditUserData and replaced
     * by getAuditData when the server returns a non-empty list.
     */
    private List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    private LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();
    Timer timer;
    TXLivePlayer txLivePlayer;
    /**
     * Timer ticks since the first one, i.e. seconds of playback after the 20 s start delay;
     * written on the timer thread and read on the main thread.
     */
    int timer_count = 0;
    String TAG = getClass().getSimpleName();
    LiveTakeTwoStreamPlayUtils liveTakeTwoStreamPlayUtils = null;

    /**
     * Returns true only when the current room's type is "2" (or "3" for the K1 screens) and the
     * user is not the host; any exception, such as an unset room info, yields false.
     */
    public boolean isAuditMode(boolean isK1) {
        try {
            String type = "2";
            if(isK1){
                type = "3";
            }
            if (type.equals(LiveConstants.liveListInfo.type) && !LiveConstants.isHost) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.i(TAG, "isAuditMode exception = " + e.toString());
            return false;
        }
    }

    /**
     * TextureView overload: plays the URL through TextureMedia with a new MediaPlayer, reports the
     * join, then starts member fetching, seeding and the timer. It does no seek and loads no
     * recorded messages, so message type 2 finds nothing to replay here.
     */
    public void setAuditMode(RoomFragment roomFragment, ZegoLiveActivity zegoLiveActivity, RelativeLayout publish_info_layout, TextureView mPlaySurface, String videoUrl) {
        Log.i(TAG, "setAuditMode");
        publish_info_layout.setVisibility(View.GONE);
        mPlaySurface.setVisibility(View.VISIBLE);
        this.zegoLiveActivity = zegoLiveActivity;
        textureMedia = new TextureMedia(mPlaySurface, new MediaPlayer(), videoUrl);
        roomFragment.reportJoinRoom(LiveConstants.liveListInfo.anchor, LiveConstants.liveListInfo.room_id, LiveConstants.liveListInfo.room_id, false);
        // Message 0 only logs when it arrives 1.5 s later.
        mHandler.sendEmptyMessageDelayed(0, 1500);
        getAuditData();
        // Seeds three fixed members so random picks have candidates before the network request
        // returns.
        setAuditUserData();
        startTimer();
    }

    /**
     * Recorded room messages keyed by the decimal string of their second offset, e.g. key "305" is
     * shown when play_position plus timer_count is 305.
     */
    LiveMessgeListBean liveMessgeListBean = null;
    /**
     * Offset returned by seekTo for this session; added to timer_count to find the message to
     * replay and to compute the saved resume position.
     */
    int play_position = 0;

    /**
     * TXCloudVideoView overload: builds a Tencent player and the stream helper, starts playback
     * with the loader showing, then seeks and loads recorded messages. The timer's first tick
     * comes 20 s later, so play_position is set before any tick reads it.
     */
    public void setAuditMode(RoomFragment roomFragment, ZegoLiveActivity zegoLiveActivity, RelativeLayout publish_info_layout, TXCloudVideoView mPlaySurface, String videoUrl) {

        Log.i(TAG, "setAuditMode-TXCloudVideoView");
        publish_info_layout.setVisibility(View.GONE);
        mPlaySurface.setVisibility(View.VISIBLE);
        this.zegoLiveActivity = zegoLiveActivity;
        txLivePlayer = new TXLivePlayer(this.zegoLiveActivity);
        // The helper is kept while non-null, so it still wraps the player it was built with until
        // releaseAudit clears it.
        if (liveTakeTwoStreamPlayUtils == null) {
            liveTakeTwoStreamPlayUtils = new LiveTakeTwoStreamPlayUtils(txLivePlayer, mPlaySurface);
        }
        showLoading();
        startTxPlay(videoUrl);

        mHandler.sendEmptyMessageDelayed(0, 1500);
        getAuditData();
        setAuditUserData();
        startTimer();
        // A room with no saved entry yields 0, which seekTo treats as a first visit and answers
        // with a random start.
        int play_position = roomIdFindPosition(LiveConstants.liveListInfo.room_id);
        this.play_position = seekTo(LiveConstants.liveListInfo.hold_time, play_position);
        getLiveRoomAllMessage(LiveConstants.liveListInfo.room_id, LiveConstants.liveListInfo.start_time + "");
    }

    /**
     * K1 variant of the overload above; it also reports the join. Its activity is stored in
     * zegoLiveActivityK1, which hideLoading and showLoading never read.
     */
    public void setAuditMode(RoomFragmentK1 roomFragment, ZegoLiveActivityK1 zegoLiveActivity, RelativeLayout publish_info_layout, TXCloudVideoView mPlaySurface, String videoUrl) {

        Log.i(TAG, "setAuditMode-TXCloudVideoView");
        publish_info_layout.setVisibility(View.GONE);
        mPlaySurface.setVisibility(View.VISIBLE);
        this.zegoLiveActivityK1 = zegoLiveActivity;
        txLivePlayer = new TXLivePlayer(this.zegoLiveActivityK1);
        if (liveTakeTwoStreamPlayUtils == null) {
            liveTakeTwoStreamPlayUtils = new LiveTakeTwoStreamPlayUtils(txLivePlayer, mPlaySurface);
        }
        showLoading();
        startTxPlay(videoUrl);
        roomFragment.reportJoinRoom(LiveConstants.liveListInfo.anchor, LiveConstants.liveListInfo.room_id, LiveConstants.liveListInfo.room_id, false);
        mHandler.sendEmptyMessageDelayed(0, 1500);
        getAuditData();
        setAuditUserData();
        startTimer();
        int play_position = roomIdFindPosition(LiveConstants.liveListInfo.room_id);
        this.play_position = seekTo(LiveConstants.liveListInfo.hold_time, play_position);
        getLiveRoomAllMessage(LiveConstants.liveListInfo.room_id, LiveConstants.liveListInfo.start_time + "");
    }


    /**
     * Plays the URL on helper slot 0 with sound on; the callback hides the loader once the first
     * key frame arrives, so the indicator covers the wait for the first picture.
     */
    void startTxPlay(String videoUrl) {
        PlayCallback playCallback = new PlayCallback() {
            @Override
            public void playEvent(int event, Bundle param, int playerId, LiveTakeTwoEntity liveTakeTwoEntity) {
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    hideLoading();
                }
            }
        };
        liveTakeTwoStreamPlayUtils.startPlay(videoUrl, 0, new LiveTakeTwoEntity(), playCallback);
        liveTakeTwoStreamPlayUtils.setMute(false);
    }

    /**
     * Acts on zegoLiveActivity only; with no such activity set, the call does nothing.
     */
    public void hideLoading() {
        if (zegoLiveActivity != null && zegoLiveActivity.avLoadingIndicatorView != null) {
            zegoLiveActivity.avLoadingIndicatorView.setVisibility(View.GONE);
            zegoLiveActivity.avLoadingIndicatorView.hide();
        }
    }

    public void showLoading() {
        if (zegoLiveActivity != null && zegoLiveActivity.avLoadingIndicatorView != null) {
            zegoLiveActivity.avLoadingIndicatorView.setVisibility(View.VISIBLE);
            zegoLiveActivity.avLoadingIndicatorView.show();
        }
    }

    /**
     * Saves the resume position as timer_count + 20 + play_position, where 20 covers the timer's
     * start delay. For example, a start at 300 and 100 ticks saves 420. It then tears down
     * playback and timer state and drops the activity references. All steps share one try, so an
     * exception skips the steps after it.
     */
    public void releaseAudit() {
        Log.i(TAG, "releaseAudit");
        try {
            if (LiveConstants.liveListInfo != null&&!TextUtils.isEmpty(LiveConstants.liveListInfo.room_id)) {
                addPlayHistroyToList(LiveConstants.liveListInfo.room_id, timer_count + 20+ play_position);
            }
            if (textureMedia != null) {
                textureMedia.release();
                textureMedia=null;
            }
            timer_count = 0;
            stopTimer();
            if (liveTakeTwoStreamPlayUtils != null) {
                liveTakeTwoStreamPlayUtils.destroy();
                liveTakeTwoStreamPlayUtils = null;
                Log.i(TAG, "releaseAudit001");
            }
            if(liveMessgeListBean!=null){
                liveMessgeListBean.getData().clear();
                liveMessgeListBean=null;
            }
            txLivePlayer = null;
            zegoLiveActivity = null;
            zegoLiveActivityK1 = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updatePlayHistroyToList() {

    }

    /**
     * Posts a chat line under the given member's number and nickname.
     */
    public void sendAuditMessage(String username, String nickName, String chatContent) {
        BusinessHelp.getInstance().addChatMsgToListView(username, nickName, chatContent, 400);
    }

    /**
     * Removes recorded messages whose numeric key is below time, keeping entries with empty keys;
     * a non-numeric key throws inside the loop and ends the pass early, leaving later entries in
     * place.
     */
    void deleteOldMessage(int time) {
        try {
           HashMap<String, LiveMessgeListBean.DataBean> map=liveMessgeListBean.getData();
              int total=0;
            Iterator<Map.Entry<String, LiveMessgeListBean.DataBean>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                String  mapKey = iterator.next().getKey();
                if(!TextUtils.isEmpty(mapKey)){
                    long mapKey_long=Long.parseLong(mapKey);
                    if(mapKey_long<time) iterator.remove();
                }
                total++;
                Log.e(TAG,"删除："+mapKey+"total："+total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean isDeleted = false;

    /**
     * Looks up the recorded message for exactly this second and posts it with its guard, medal,
     * fan badge and level fields; seconds without an entry post nothing, and a missing message
     * list returns at once.
     */
    public void sendRealMessage(int time) {
        try {
            if(liveMessgeListBean==null) return;
            // The flag is only ever set to true here and is not read anywhere else.
            if (!isDeleted) {
                isDeleted = true;
            }
            if (liveMessgeListBean.getData().size() > 0) {
                LiveMessgeListBean.DataBean dataBean = liveMessgeListBean.getData().get("" + time);
                if (dataBean != null) {
                    BusinessHelp.getInstance().addChatMsgToListView(dataBean.getUsername(),
                            dataBean.getNickname(),
                            dataBean.getMsgcontent(),
                            dataBean.getIs_guard(),
                            dataBean.getFirst_pay_medal(),
                            dataBean.getFans_medal_name(),
                            dataBean.getFans_medal_level(),
                            dataBean.getLevel(), 400);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1: simulated audience chat and enter/leave notices, 2: replay recorded chat at the current play position
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.i(TAG, "mHandler 0 ");
                    break;
                case 1:
                    try {
                        getAuditData();
                        // getAuditData is asynchronous, so this pick uses whichever member list is
                        // current at this moment, not the one being requested.
                        LiveOnlineMemberEntity liveOnlineMemberEntity = allListInfos.get(randomListPositon());
                        if (liveOnlineMemberEntity != null) {
                            sendAuditMessage(liveOnlineMemberEntity.getUsernum(), liveOnlineMemberEntity.getNickName(), randomMsg());
                        }
                        // Message 1 is sent only when timer_count is a multiple of 50, so at 50
                        // only an enter notice is added and at 150 both notices are, since 150
                        // divides by 2 and 3. The count is read when the message is handled, which
                        // may be a tick later than when it was sent.
                        if (timer_count % 2 == 0) {
                            LiveOnlineMemberEntity liveOnlineMemberEntity2 = allListInfos.get(randomListPositon());
                            BusinessHelp.getInstance().addChatMsgToListView(liveOnlineMemberEntity2.getUsernum(), liveOnlineMemberEntity2.getNickName(), "进入直播间", 100);
                        }
                        if (timer_count % 3 == 0) {
                            LiveOnlineMemberEntity liveOnlineMemberEntity2 = allListInfos.get(randomListPositon());
                            BusinessHelp.getInstance().addChatMsgToListView(liveOnlineMemberEntity2.getUsernum(), liveOnlineMemberEntity2.getNickName(), "离开直播间", 100);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    sendRealMessage(play_position + timer_count);
                    break;
            }
        }
    };


    /**
     * Returns a uniformly random entry of sayhello; a new Random is created on each call.
     */
    private String randomMsg() {
        int size = sayhello.length;
        Random random = new Random();
        int num = random.nextInt(size);
        return sayhello[num];
    }

    /**
     * Returns an index in [0, size) of the current member list.
     */
    private int randomListPositon() {
        int size = allListInfos.size();
        Random random = new Random();
        int num = random.nextInt(size);
        return num;
    }

    /**
     * Appends rather than replaces, so each setAuditMode call adds these three entries again to
     * the list until a server response replaces it.
     */
    private void setAuditUserData() {
        LiveOnlineMemberEntity liveOnlineMemberEntity1 = new LiveOnlineMemberEntity();
        liveOnlineMemberEntity1.setUsernum("4033943");
        liveOnlineMemberEntity1.setHeadUrl("http://cdn-a.example/file/l/201909/07/1567826301617433.jpg");
        liveOnlineMemberEntity1.setNickName("小鹿");
        liveOnlineMemberEntity1.setUserId("156499579");
        allListInfos.add(liveOnlineMemberEntity1);
        LiveOnlineMemberEntity liveOnlineMemberEntity2 = new LiveOnlineMemberEntity();
        liveOnlineMemberEntity2.setUsernum("3880370");
        liveOnlineMemberEntity2.setHeadUrl("http://cdn-b.example/file/l/201907/05/1562302061732706.jpg");
        liveOnlineMemberEntity2.setNickName("橘子");
        liveOnlineMemberEntity2.setUserId("6475252");
        allListInfos.add(liveOnlineMemberEntity2);
        LiveOnlineMemberEntity liveOnlineMemberEntity3 = new LiveOnlineMemberEntity();
        liveOnlineMemberEntity3.setUsernum("4019358");
        liveOnlineMemberEntity3.setHeadUrl("http://cdn-a.example/file/l/201908/16/1565931086819693.jpg");
        liveOnlineMemberEntity3.setNickName("晚风");
        liveOnlineMemberEntity3.setUserId("6776480 ");
        allListInfos.add(liveOnlineMemberEntity3);
    }

    /**
     * Returns a level from 0 to 49 inclusive.
     */
    public int randomUserLevel() {
        int size = 50;
        Random random = new Random();
        return random.nextInt(size);
    }


    /**
     * Cancels any running timer first so only one counts at a time. The first tick fires after 20
     * s, then one tick per second on the Timer's own thread. Ticks only post Handler messages, so
     * the chat views are changed on the main thread.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer_count++;
                mHandler.sendEmptyMessage(2);
                if (timer_count % 50 == 0) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, 1000 * 20, 1000);
    }

    /**
     * Cancelling stops future ticks, and nulling lets the next startTimer create a fresh Timer,
     * since a cancelled Timer cannot be scheduled again.
     */
    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getLastPlayEnd() {
    }


    /**
     * Requests the online member list for the current anchor and room. On success with a non-empty
     * list it clears the old list and adopts the returned one, so a null or empty reply keeps the
     * existing candidates. A failure is only logged.
     */
    void getAuditData() {
        try {
            LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(allListReqParam, "1", LiveConstants.liveListInfo.anchor, LiveConstants.liveListInfo.room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam onlineMemberEntityReqParam) {
                    if (onlineMemberEntityReqParam == null)
                        return;
                    if (onlineMemberEntityReqParam != null) {
                        if (onlineMemberEntityReqParam == null || onlineMemberEntityReqParam.alldataList == null || onlineMemberEntityReqParam.alldataList.size() == 0)
                            return;
                        if (allListInfos != null) {
                            allListInfos.clear();
                        }
                        allListInfos = onlineMemberEntityReqParam.alldataList;
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the room's recorded messages from startTime and parses them into liveMessgeListBean.
     * A null body is ignored, and a parse error is swallowed, leaving any earlier value in place.
     */
    void getLiveRoomAllMessage(String roomId, String startTime) {
        try {
            Log.i(TAG, "start_time = " + startTime);
            LiveForAllHttpApi.getInstance().getLiveMessage(roomId, startTime, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (data == null)
                        return;
                    try {
                        Log.i(TAG, "getLiveRoomAllMessage data = " + data);
                        liveMessgeListBean = GsonUtil.parseJsonWithGson(data, LiveMessgeListBean.class);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "getLiveRoomAllMessage onFail error = " + error + "|mesage|" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of the static history; the first matching room wins and 0 is returned when
     * none matches.
     */
    int roomIdFindPosition(String roomId) {
        int play_position = 0;
        for (int i = 0; i < liveSeekBeans.size(); i++) {
            if (liveSeekBeans.get(i).getRoomid().equals(roomId)) {
                play_position = liveSeekBeans.get(i).getPosition();
                break;
            }
        }
        Log.i(TAG, "roomIdFindPosition = " + play_position);
        return play_position;
    }

    /**
     * Updates the saved position when the room already has an entry, otherwise appends one, so the
     * list holds at most one entry per room while it exists.
     */
    void addPlayHistroyToList(String roomId, int position) {
        if (liveSeekBeans == null) {
            liveSeekBeans = new ArrayList<>();
        } else {
            for (int i = 0; i < liveSeekBeans.size(); i++) {
                if (liveSeekBeans.get(i).getRoomid().equals(roomId)) {
                    liveSeekBeans.get(i).setPosition(position);
                    return;
                }
            }
            SimulaterLiveSeekBean simulaterLiveSeekBean = new SimulaterLiveSeekBean();
            simulaterLiveSeekBean.setPosition(position);
            simulaterLiveSeekBean.setRoomid(roomId);
            liveSeekBeans.add(simulaterLiveSeekBean);
        }

    }

    /**
     * Static, so resume positions survive across sessions for the life of the process, not only
     * for this instance.
     */
    private static List<SimulaterLiveSeekBean> liveSeekBeans = new ArrayList<>();

    /**
     * First visit (position 0): picks a random value below videoDuation and divides by 3, so a 900
     * duration gives a start in [0, 299]. On a return visit it resumes 180 past the saved
     * position. With a duration of 900, a saved 400 gives 580, while a saved 800 reaches 980 and
     * is capped to 900 - 1000. The result is applied to txLivePlayer when one exists and returned
     * either way; on an exception the value already computed is still returned.
     */
    public int seekTo(int videoDuation, int position) {
        int rndint = 0;
        try {
            Log.i(TAG, "videoDuation = " + videoDuation);
            if (position == 0) {
                rndint = new Random().nextInt(videoDuation) / 3;
            } else {
                rndint = position + 180;
                if (rndint >= videoDuation) {
                    rndint = videoDuation - 1000;
                }
            }
            Log.i(TAG, "rndint = " + rndint);
            if (txLivePlayer != null) {
                txLivePlayer.seek(rndint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rndint;
    }

}
