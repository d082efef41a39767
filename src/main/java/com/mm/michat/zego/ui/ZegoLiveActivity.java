/*
 * Runs one live room screen on the Zego live-room SDK, either as a host who publishes or as a
 * viewer who plays, chosen by the shared LiveConstants.isHost flag. doBusiness picks the room ID,
 * then startZegoLive either hands display to audit mode or logs in and registers room, IM and
 * publisher-or-player callbacks, most of which forward SDK events to the receiver held by
 * ZegoMessage, with mHandler retrying when that receiver is not set yet. A PK between two hosts
 * swaps the single big view for a side-by-side pair of publishing and play views, tracked by pking
 * and lastLinkPlayStreamId, and is announced to the room group as stream-update messages of type 3
 * and 4. A two-input layout goes to ZegoStreamMixer when a second stream joins. A viewer can
 * switch between hosts in LiveConstants.allOnlineHostList, which logs out and logs back in with
 * the new room ID.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.callback.LiveMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProcessUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.bean.RecvCustomCommandBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.AuchorLinkCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.widgets.ViewLive;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoCompleteMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZegoLiveActivity extends BaseSubLiveActivity {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Makes initExtraData append the viewer's host to allOnlineHostList once per activity
     * instance; it is never reset, and a recreated instance (savedInstanceState non-null) skips
     * the append entirely.
     */
    private boolean isFirstAdd = false;

    /**
     * Times of the two most recent host switches: each switchRoom moves the current value into
     * systemSwitchRoomLastTime before storing the new System.currentTimeMillis(). Both are zero
     * until the first switch.
     */
    public long systemSwitchRoomLastTime;
    public long systemSwitchRoomTime;

    /**
     * Main-looper handler for deferred work: message 0 turns the front camera on, message 1
     * reports a login or join failure to the ZegoMessage receiver. It also runs the delayed retry
     * runnables from setZegoLoginRoom and pauseLiveRunnable from onPause, and switchRoom and
     * onDestroy clear everything it still has pending.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???", "activity_mHandler:" + msg.what);
            int errorCode = 0;
            switch (msg.what) {
                case 0:
                    // Second half of the first-open camera toggle in the host login path, which
                    // sets the camera to back and sends message 0 after 200 ms.
                    mZegoLiveRoom.setFrontCam(true);
                    break;
                case 1:
                    // 延迟后仍未拿到回调，按登录失败处理
                    try {
                        if (msg.obj != null) {
                            // obj is the autoboxed error code only when posted from the login
                            // failure branch; the retry runnables send an empty message, so
                            // errorCode stays 0 there. A non-numeric obj throws, the catch
                            // swallows it and no failure is reported.
                            errorCode = Integer.parseInt(msg.obj.toString());
                        }
                        if (LiveConstants.isHost) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomFailed(errorCode, null);
                        } else {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().joinRoomFailed(errorCode, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posted by onPause with a one-second delay; pauseLive runs only if ProcessUtil still reports
     * the app in the background at that moment, so coming back within the second leaves publishing
     * running. Exceptions are ignored.
     */
    private Runnable pauseLiveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (ProcessUtil.isBackground(ZegoLiveActivity.this)) {
                    pauseLive();
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void initExtraData(Bundle savedInstanceState) {
        if (savedInstanceState==null) {
            Intent intent=getIntent();
            LiveConstants.liveListInfo = (LiveListInfo)intent.getParcelableExtra("LiveListInfo");
            String status=intent.getStringExtra("start_status");
            if (!TextUtils.isEmpty(status)) {
                start_status=status;
            }
            // A viewer registers the host it opened so switchRoom can index it; hosts never add to
            // the list.
            if (!LiveConstants.isHost && !isFirstAdd) {
                LiveConstants.allOnlineHostList.add(LiveConstants.liveListInfo);
                isFirstAdd=true;
            }

        }
    }
    /**
     * Input layout for the mixer: addSelfStreamID puts the own stream at index 0,
     * prepareStartMixStream adds the peer at index 1 and handleMixStreamDeleted empties it.
     */
    protected List<ZegoMixStreamInfo> mMixStreamInfos = new ArrayList<>();
    private ZegoStreamMixer mStreamMixer = new ZegoStreamMixer();
    /**
     * Sequence number for mix requests, starting at 1 and incremented after every startMixStream
     * call.
     */
    private int mixStreamRequestSeq = 1;
    /**
     * Stream ID of the PK peer played in viewlist_play: stored at the end of acceptPkReq, stopped
     * at the start of the next one, replayed by resumeToLive and stopped in endPkReq. Empty means
     * no peer has been played yet.
     */
    public String lastLinkPlayStreamId="";
    public boolean hasReportCreateRoom=false;

    public boolean firstResume=false;

    /**
     * Created on the first custom command and reused for both RecvCustomCommandBean and
     * CommonHintBean parsing.
     */
    private Gson gson;

    @Override
    protected void switchRoom(int position) {
        if (this==null||isFinishing()) {
            return;
        }
        KLog.i(TAG,"switchRoom index = "+position);
        hideAllPKView();
        if (mHandler!=null) {
            // Drops login retries and failure reports still queued from the previous room so they
            // cannot fire after the switch.
            mHandler.removeCallbacksAndMessages(null);
        }
        removeHandler();
        if (!LiveConstants.isHost) {
            if (LiveConstants.allOnlineHostList.size()>1) {
                stopAllStream();
                mRoomFragment.clearHandler();
                mRoomFragment.switchHost(LiveConstants.allOnlineHostList.get(position));
                // mRoomID has to be updated before startZegoLive, since setZegoLoginRoom reads it
                // for loginRoom.
                mRoomID=LiveConstants.allOnlineHostList.get(position).room_id;
                mZegoLiveRoom.logoutRoom();
                startZegoLive();
                LiveAuditModeUtils.getInstance().releaseAudit();
                systemSwitchRoomLastTime=systemSwitchRoomTime;
                systemSwitchRoomTime=System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        KLog.i(TAG,"doBusiness");
        initBusiness();
        startZegoLive();
    }

    /**
     * Registers the engine with ZegoMessage and picks the room: a host gets a random room ID
     * derived from its user ID, a viewer takes room_id from the host listing. Any exception, for
     * example a null liveListInfo for a viewer, is printed and leaves mRoomID unchanged.
     */
    void initBusiness(){
        try{
            ZegoMessage.getInstance().setZegoLiveRoom(mZegoLiveRoom);

            if (LiveConstants.isHost) {
                mRoomID=LiveFloatWindowsSwitchUtils.getInstance().randomRoomId(UserSession.getUserid())+"";
                // A host publishes under its room ID, which is why viewers can play mRoomID
                // directly as the host stream in afterJoinMemberStreamUpdate and streamUpdateInfo.
                mPublishStreamID=mRoomID;
            }else{
                mRoomID=LiveConstants.liveListInfo.room_id;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * zego相关操作
     */
    void startZegoLive(){
        // In audit mode the room is shown through LiveAuditModeUtils with the listing's video_url,
        // and no Zego login or callback is set up.
        if (LiveAuditModeUtils.getInstance().isAuditMode(false)) {
            LiveAuditModeUtils.getInstance().setAuditMode(mRoomFragment,this, layout_live_display_view,txCloundViewView,LiveConstants.liveListInfo.video_url);
            return;
        }
        setZegoLoginRoom(LiveConstants.isHost);
        setZegoRoomCallback();
        setZegoIMCallback();
        // A host gets the publisher callback, which also attaches the mixer callback; a viewer
        // gets the player and device-error callbacks instead. No role gets both.
        if (LiveConstants.isHost) { //主播
            setZegoLivePublisherCallback();
        }else{//观众
            setZegoPlayCallback();
        }
    }

    /**
     * The publish and play hooks from here to beforePublish are empty, so this activity adds no
     * steps around publishing or playing.
     */
    @Override
    protected void initPublishConfigs() {

    }

    @Override
    protected void initPublishControlText() {
    }

    @Override
    protected void initPlayConfigs(ViewLive p, String streamID) {
    }

    @Override
    protected void afterPublish() {
    }

    @Override
    protected void doPublish() {
    }

    @Override
    protected void beforePublish() {

    }

    @Override
    protected void showPlayBackground() {
        if (mRlytPlayBackground != null) {
            mRlytPlayBackground.setVisibility(View.VISIBLE);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.show();
            }
        }
    }

    @Override
    protected void hidePlayBackground() {
        if (mRlytPlayBackground != null) {
            mRlytPlayBackground.setVisibility(View.GONE);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
                avLoadingIndicatorView.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChanged(newConfig);
    }

    @Override
    protected void linkBeAccepted() {
        BusinessHelp.getInstance().linkStart();
        EventBus.getDefault().post(new LinkReqResultEntity(1));
        mRoomFragment.audienceUpdateLinkLayoutInfo(true);
        mRoomFragment.linkMemberType=1;
        BulletChatUtils.getInstance().setBanJump(true);
        setPkViewVisiable(false);
    }

    @Override
    protected void linkBeRejected() {
        EventBus.getDefault().post(new LinkReqResultEntity(2));
    }

    @Override
    protected void audicenEndLink() {
        KLog.i(TAG,"audicenEndLink linkMemberType = "+mRoomFragment.linkMemberType);
        if (LiveConstants.isHost || mRoomFragment.linkMemberType==1) {
            mRoomFragment.linkNormalEnd();
        } else {
            mRoomFragment.hideLinkInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isStartLive){
                mRoomFragment.exitLiveRoom();
            }else{
                mRoomFragment.releaseRes(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onDestroy() {
        KLog.i(TAG,"onDestroy");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        KLog.i(TAG,"onResume");
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        resumeToLive();

        super.onResume();
    }

    @Override
    protected void onStop() {
        KLog.i(TAG,"onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        KLog.i(TAG,"onPause");
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        mHandler.postDelayed(pauseLiveRunnable, 1000);

        super.onPause();
    }

    public RoomFragment getRoomFragmentInstance() {
        return mRoomFragment;
    }

    /**
     * 退出前退出所有流,退出房间
     */
    public void exitZegoExit(){
        try{
            //停止播放所有的直播流
            stopAllStreamByExit();
            // The logout is skipped for a null engine; an exception while stopping streams is
            // printed and the logout then does not run either.
            if(null != mZegoLiveRoom) {
                mZegoLiveRoom.logoutRoom();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Freeing the view after stopping lets a later startPlay reuse it.
     */
    void stopPlayStream(ViewLive p, String streamID) {
        mZegoLiveRoom.stopPlayingStream(streamID);
        p.setFree();
    }

    /**
     * Set by onVideoSizeChangedTo when width >= height, e.g. 1280x720 gives true and 720x1280
     * false; streamUpdateInfo uses it to restore the 400 dp layout after a PK ends.
     */
    private boolean isPcLive = false;

    /**
     * Defaults to "1" and is replaced only by a non-empty start_status intent extra.
     */
    public String start_status = "1";
    /**
     * True only between a host's pauseLive and the next resumeToLive, so a resume without a pause
     * neither republishes nor adds backstage time.
     */
    private boolean isPauseLive = false;
    public long systemStartTime = System.currentTimeMillis();

    /**
     * 主播暂时离开直播间
     */
    public void pauseLive() {
        // Only hosts pause: the pause is marked, its start time stored in LiveConstants,
        // publishing stopped and a pause notice sent through ZegoMessage. For viewers the call
        // changes nothing.
        if (LiveConstants.isHost) {
            isPauseLive = true;
            LiveConstants.backstage_start_time = System.currentTimeMillis();
            //调用Zego接口
            stopPublish();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "pauseLive");
            //发送消息
            ZegoMessage.getInstance().sendMsgForPause("主播暂时离开，稍后回来", 4096);
            if (pking) {
            }
        }
    }

    /**
     * 主播继续直播
     */
    public void resumeToLive() {
        if (!LiveConstants.isHost) {
            return;
        }
        if (isPauseLive) {
            isPauseLive = false;
            // Adds the length of this pause to the running backstage total, e.g. a pause started
            // at 10000 ms and resumed at 25000 ms adds 15000 ms.
            LiveConstants.backstage_time += (System.currentTimeMillis() - LiveConstants.backstage_start_time);
            // Outside a PK only publishing restarts. During a PK every stream is stopped and the
            // side-by-side layout rebuilt: the big view is exchanged into viewlist_publishing and
            // freed, and the peer in lastLinkPlayStreamId is played again.
            if (!pking) {
                WriteLogFileUtil.writeMessageLogToSD(TAG,"resumeToLive 111");
                startPublish(true);
            } else {
                stopAllStream();
                startPublish(true);
                viewlist_publishing.setVisibility(View.VISIBLE);
                vlBigView.toExchangeView(viewlist_publishing);
                vlBigView.setFree();
                startPlay(lastLinkPlayStreamId, viewlist_play);
                hidePlayBackground();
                WriteLogFileUtil.writeMessageLogToSD(TAG,"resumeToLive 222");
            }
           ZegoMessage.getInstance().sendMsgForPause("主播回来了，精彩马上继续！", 4096);
        }
    }

    /**
     * 接收PK连线请求
     *
     * @param lastLinkPlayStreamId 对方直播间的streamID
     */
    public void acceptPkReq(String lastLinkPlayStreamId) {
        long start_time = System.currentTimeMillis();
        // A visible play view means an earlier PK layout is still up, so only the peer is swapped,
        // stopping the old ID held in the field (the parameter shadows it); otherwise the big view
        // is first exchanged into viewlist_publishing.
        if (viewlist_play.getVisibility() == View.VISIBLE) {
            stopPlay(this.lastLinkPlayStreamId);
            startPlay(lastLinkPlayStreamId, viewlist_play);
            WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---上次的未结束");
        } else {
            viewlist_publishing.setVisibility(View.VISIBLE);
            vlBigView.toExchangeView(viewlist_publishing);
            vlBigView.setFree();
            startPlay(lastLinkPlayStreamId, viewlist_play);
            WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---startPlay");
        }

        setPkViewVisiable(true);
        WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---setPkViewVisiable");
        hidePlayBackground();
        WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---hidePlayBackground");
        // Type 3 tells room members a PK stream was added; receivers handle it in streamUpdateInfo
        // by playing both hosts side by side.
        pushMsgUpdateMixStreamToGroup(3);
        WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---pushMsgUpdateMixStreamToGroup");
        // Stored only after the old peer was stopped above, so the field now names the stream
        // being played.
        this.lastLinkPlayStreamId = lastLinkPlayStreamId;
        // Both scores start at 0 in the PK_ING state.
        setPKProgress(0, 0, PK_ING);
        WriteLogFileUtil.writeMessageLogToSD("PK闪退","第一步：acceptPkReq---setPKProgress");
        mRoomFragment.autoAdaptationPk(true);
        mRoomFragment.rl_label.setVisibility(View.GONE);
    }

    /**
     * 半屏PK结束，统一处理
     */
    public void endPkReq(AnchorLinkMsgEntity entity, boolean sendMsg) {
        long endPkReqTime = System.currentTimeMillis();
        // PK state is cleared before any early return, so onStreamUpdated and the pk_status
        // command stop treating the room as in PK even when nothing else runs.
        setPkState(false);
        try {
            // A visible big view means the PK layout is already torn down, so a repeated end
            // request stops here.
            if (vlBigView.getVisibility() == View.VISIBLE) {
                return;
            }
            hidePlayBackground();
            setPKProgress(0, 0, PK_END);
            vlBigView.setVisibility(View.VISIBLE);
            viewlist_publishing.toExchangeView(vlBigView);
            viewlist_publishing.setFree();
            viewlist_play.setFree();
            // A null entity restores the single-view layout without stopping peer streams,
            // notifying the group or sending a link message.
            if (entity == null) {
                return;
            }
            pushMsgUpdateMixStreamToGroup(4);
            if (!StringUtil.isEmpty(lastLinkPlayStreamId)) {
                stopPlay(lastLinkPlayStreamId);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq  lastLinkPlayStreamId= " + lastLinkPlayStreamId);
            }
            // The peer is chosen by role: if this user sent the invite the peer is to_stream_id,
            // otherwise stream_id.
            if (UserSession.getUserid().equals(entity.getInvite())) {
                stopPlay(entity.getTo_stream_id());
                WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq  stopPlay1= " + entity.getTo_stream_id());
            } else {
                stopPlay(entity.getStream_id());
                WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq  stopPlay2= " + entity.getStream_id());
            }

            WriteLogFileUtil.writeMessageLogToSD(TAG,"endPkReq11 = " + (System.currentTimeMillis() - endPkReqTime)+" myself streamid = "+ mRoomID);
            // With sendMsg false the method ends here, so no link message of type 3 goes to the
            // peer and the end label is not set.
            if (!sendMsg) {
                return;
            }
            ZegoMessage.getInstance().sendAuchorLinkMsg(entity, 3, new AuchorLinkCallback() {
                @Override
                public void onSuccess(ChatMessage badgeInfo) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq sendAuchorLinkMsg Success data = " + badgeInfo.getDesc());
                }

                @Override
                public void onFail(int errCode, String errInfo) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq sendAuchorLinkMsg error  = " + errCode + " message" + errInfo);
                }
            });
            mRoomFragment.setPkEndLabel();
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq exception = " + e.toString());
        }
        KLog.i(TAG,"endPkReqtime = " + (System.currentTimeMillis() - endPkReqTime));
        WriteLogFileUtil.writeMessageLogToSD(TAG, "endPkReq22 = " + (System.currentTimeMillis() - endPkReqTime));
    }

    public void stopPlayStream(String streamID) {
        stopPlay(streamID);
    }

    /**
     * Ends a viewer's link by stopping this device's own publishing and showing the PK views
     * again; exceptions are ignored.
     */
    public void audienceEndLink() {
        try {
            KLog.i(TAG,"audienceEndLink");
            mIsPublishing = true;
            stopPublish();
            setPkViewVisiable(true);

        } catch (Exception e) {

        }
    }

    public void anchorEndLink() {
        // The result of ending the join-live session with linkFromUserID is only logged; errorCode
        // is not checked.
        mZegoLiveRoom.endJoinLive(linkFromUserID, new IZegoEndJoinLiveCallback() {
            @Override
            public void onEndJoinLive(int errorCode, String roomID) {
                KLog.i(TAG, "anchorEndLink onEndJoinLive");
            }
        });
    }

    /**
     * 观众进入直播间，回调播放相应的流，负责开始播放流号
     *
     * @param data
     */
    public void afterJoinMemberStreamUpdate(LiveMemberJoin data) {
        if (data == null) {
            return;
        }
        if (StringUtil.isEmpty(data.getLinkUser().getStreamId())) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "afterJoinMemberStreamUpdate stream_id  is null");
            return;
        }
        // A busy play view means the PK pair is already playing, so a repeated update is dropped.
        if (!viewlist_play.isFree()) {
            KLog.e("???","已经在播了");
            return;
        }
        stopAllStream();
        // The fragment's PK timers start from the remaining PK and punishment times carried in the
        // join data.
        mRoomFragment.startPkTimerForAfterJoinAudience(data.getPkTime(),data.getPkPuniTime());
        // Status 1 and 2 both show PK_LOCAL_PUNISH_ING with zero scores; any other status leaves
        // the progress as it was.
        if (data.getPkStatus() == 1) {
            setPKProgress(0, 0, PK_LOCAL_PUNISH_ING);
            KLog.e("????","afterJoinMemberStreamUpdate这里不是有显示吗");
        } else if (data.getPkStatus() == 2){
            setPKProgress(0, 0, PK_LOCAL_PUNISH_ING);
        }
        viewlist_publishing.setFree();
        viewlist_play.setFree();
        // The host stream is restarted in the left view under mRoomID, and the linked host's
        // stream goes to the right view.
        stopPlay(mRoomID);
        startPlay(mRoomID, viewlist_publishing);
        startPlay(data.getLinkUser().getStreamId(), viewlist_play);
        streamUpdataBackground(true);
        KLog.i(TAG, "afterJoinMemberStreamUpdate add mRoomID = " + mRoomID + " other_room = " + data.getLinkUser().getStreamId());
        WriteLogFileUtil.writeMessageLogToSD(TAG,"afterJoinMemberStreamUpdate stream_id  = " + data.getLinkUser().getStreamId());
    }

    /**
     * 接收到PK消息后处理的逻辑
     *
     * @param entity
     */
    public void streamUpdateInfo(StreamUpdateEntity entity) {
        KLog.i(TAG,"streamUpdateInfo");
        if (entity == null) {
            return;
        }
        // Updates sent by this user are skipped, so the host that announced the change does not
        // rearrange its own views.
        if (UserSession.getUserid().equals(entity.getUser_id())) {
            return;
        }
        // Type 3, sent by acceptPkReq, builds the side-by-side layout; type 4, sent by endPkReq,
        // stops the peer and puts the host back into the single big view. Types 1 and 2, sent
        // after a mix result, change nothing here.
        if (entity.getType() == 3) {
            stopAllStream();
            setPKProgress(0, 0, PK_ING);
            viewlist_publishing.setFree();
            viewlist_play.setFree();
            stopPlay(mRoomID);
            startPlay(mRoomID, viewlist_publishing);
            startPlay(entity.getStream_id(), viewlist_play);
            streamUpdataBackground(true);
            WriteLogFileUtil.writeFileToSD(TAG,"streamUpdateInfo_add stream_id ="+entity.getStream_id()+" userId = "+ entity.getUser_id() + " roomid="+ entity.getRoom_id());
            KLog.i(TAG, "streamUpdateInfo add mRoomID = " + mRoomID + " other_room = " + entity.getStream_id());
        } else if (entity.getType() == 4) {
            WriteLogFileUtil.writeFileToSD(TAG,"streamUpdateInfo_delete stream_id ="+entity.getStream_id()+" userId = "+ entity.getUser_id() + " roomid="+ entity.getRoom_id());
            hideAllPKView();
            mRoomFragment.stopPkTimer(false);
            streamUpdataBackground(false);
            viewlist_publishing.setFree();
            viewlist_play.setFree();
            stopPlay(entity.getStream_id());
            // The big view is rebound to the host stream through updatePlayView rather than by
            // restarting playback.
            vlBigView.setStreamID(mRoomID);
            vlBigView.setPlayView(true);
            vlBigView.setVisibility(View.VISIBLE);
            mZegoLiveRoom.updatePlayView(mRoomID, vlBigView.getTextureView());
            if (vlBigView != null && view_pc_bg != null) {
                ViewGroup.LayoutParams param = vlBigView.getLayoutParams();
                // Landscape streams get a fixed 400 dp view with the background shown; portrait
                // streams fill the parent.
                if (isPcLive) {
                    param.height = DimenUtil.dp2px(this, 400);
                    view_pc_bg.setVisibility(View.VISIBLE);
                } else {
                    view_pc_bg.setVisibility(View.GONE);
                    param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                vlBigView.setLayoutParams(param);
            }
            KLog.i(TAG, "streamUpdateInfo del mRoomID = " + mRoomID + " other_room = " + entity.getStream_id());
        }

    }


    /**
     * Keeps both PK flags in step: pking is read by onStreamUpdated and the pk_status command,
     * isPk by onVideoSizeChangedTo.
     */
    public void setPkState(boolean en) {
        this.pking = en;
        isPk = en;
    }


    public boolean pking = false;

    /**
     * 混流配置
     */
    void addSelfStreamID() {
        // Runs only on an empty list, so the own stream is added once. mMixStreamID becomes "mix-"
        // plus the publish ID, e.g. publish ID 123456 gives mix-123456, and the stream fills left
        // 0 to leftWidth and top 0 to leftHeight, 270 by 400 by default.
        if (mMixStreamInfos.size() != 0) {
            return;
        }
        mMixStreamID = "mix-" + mPublishStreamID;
        ZegoMixStreamInfo firstStream = new ZegoMixStreamInfo();
        firstStream.streamID = mPublishStreamID;
        firstStream.contentControl = 0;
        firstStream.left = 0;
        firstStream.top = 0;
        firstStream.right = leftWidth;
        firstStream.bottom = leftHeight;
        mMixStreamInfos.add(firstStream);
    }

    /**
     * Adds the peer to the right of the own stream and starts mixing only when the list holds
     * exactly the own stream; with a null listStream and one entry it returns, and with zero or
     * two or more entries nothing is added. With the defaults the peer covers left 270 to right
     * 540, top 0 to bottom 400.
     */
    protected void prepareStartMixStream(ZegoStreamInfo listStream, String streamID) {
        ZegoApiManager.getInstance().getZegoAvConfig();
        if (listStream == null&&mMixStreamInfos.size()==1) {
            return;
        }
        ZegoMixStreamInfo info = new ZegoMixStreamInfo();
        info.streamID = streamID;
        info.contentControl = 0;
        info.left = leftWidth + margin;
        info.top = 0;
        info.right = leftWidth + margin + rightWidth;
        info.bottom = rightHeight;
        if (mMixStreamInfos.size() == 1) {
            mMixStreamInfos.add(info);
            startMixStream();
        }
    }

    /**
     * Copies the list into the mixer's input array and sends one request. With inputs the output
     * goes to mMixStreamID; with an empty list, as after handleMixStreamDeleted, it falls back to
     * mPublishStreamID. The output size follows the capture resolution at 15 fps and 600000 bps.
     */
    private void startMixStream() {
        int count = mMixStreamInfos.size();

        ZegoMixStreamInfo[] mixInputList = new ZegoMixStreamInfo[count];
        for (int i = 0; i < count; ++i) {
            mixInputList[i] = mMixStreamInfos.get(i);
        }

        ZegoCompleteMixStreamInfo mixStreamInfo = new ZegoCompleteMixStreamInfo();

        mixStreamInfo.inputStreamList = mixInputList;

        if (count == 0) {
            mixStreamInfo.outputStreamId = mPublishStreamID;
        } else {
            mixStreamInfo.outputStreamId = mMixStreamID;
        }

        mixStreamInfo.outputIsUrl = false;

        mixStreamInfo.outputWidth = ZegoApiManager.getInstance().getZegoAvConfig().getVideoCaptureResolutionWidth();
        mixStreamInfo.outputHeight = ZegoApiManager.getInstance().getZegoAvConfig().getVideoCaptureResolutionHeight();

        mixStreamInfo.outputFps = 15;
        mixStreamInfo.outputBitrate = 600 * 1000;
        mixStreamInfo.outputBackgroundColor = 0xC8C8C800;

        // Each request uses the current sequence and then increments it, e.g. the first mix is
        // sent with 1 and the next with 2.
        mStreamMixer.mixStream(mixStreamInfo, mixStreamRequestSeq++);
        }

    protected void handleMixStreamStateUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info) {
            // mixConfigSeq is read only for the log lines and stays -1 when info is null.
            int result = -1;
        if (info != null) {
            result = (int) info.get("mixConfigSeq");
        }

        if (errorCode == 0) {
            ViewLive viewPlay = getViewLiveByStreamID(mPublishStreamID);
            List<String> listUrls = getShareUrlList(info);
            if (listUrls.size() == 0) {
                KLog.i(TAG, "混流失败 errorCode =  " + errorCode + " sql =  " + result);
            } else {
                KLog.i(TAG, "混流成功 errorCode =  " + errorCode + " sql =  " + result);
            }
            // With at least two share URLs, the first is used as HLS and the second as RTMP, both
            // stored on the view showing the publish stream, and type 1 goes to the group; the
            // JSON built from pushMap is only logged. A nonzero errorCode sends type 2 instead.
            if (viewPlay != null && listUrls.size() >= 2) {
                viewPlay.setListShareUrls(listUrls);
                Map<String, String> pushMap = new HashMap<>();
                pushMap.put("first", String.valueOf(true));
                pushMap.put("mixStreamID", mixStreamID);
                pushMap.put("Hls", listUrls.get(0));
                pushMap.put("rtmp", listUrls.get(1));
                String gson = new Gson().toJson(pushMap);
                KLog.i(TAG, "handleMixStreamStateUpdate mixStreamID = " + mixStreamID);
                KLog.i(TAG, "handleMixStreamStateUpdate gson  = " + gson);

                pushMsgUpdateMixStreamToGroup(1);

            }
        } else {
            KLog.i(TAG, "handleMixStreamStateUpdate error = " + errorCode);
            pushMsgUpdateMixStreamToGroup(2);
        }

    }

    public void handleMixStreamDeleted() {
        // Clearing the layout makes startMixStream send an empty input list, whose output falls
        // back to the publish stream.
        if (mMixStreamInfos != null) {
            mMixStreamInfos.clear();
        }
        startMixStream();
    }

    public void pushMsgUpdateMixStreamToGroup(int type) {
        // Builds a StreamUpdateEntity from the fragment's accepted PK entity, with the peer chosen
        // as in endPkReq: the inviter reports the invitee's user and to_stream_id, the invitee the
        // inviter's user and stream_id. Any exception, such as no accepted entity yet, shows a
        // toast and sends nothing.
        try {
            KLog.i(TAG, "pushMsgUpdateMixStreamToGroup");
            StreamUpdateEntity entity = new StreamUpdateEntity();
            String userId;
            if (mRoomFragment.anchorLinkMsgEntityAccept.getInvite().equals(UserSession.getUserid())) {
                entity.setStream_id(mRoomFragment.anchorLinkMsgEntityAccept.getTo_stream_id());
                userId = mRoomFragment.anchorLinkMsgEntityAccept.beInvite;
            } else {
                entity.setStream_id(mRoomFragment.anchorLinkMsgEntityAccept.getStream_id());
                userId = mRoomFragment.anchorLinkMsgEntityAccept.invite;
            }
            entity.setUser_id(userId);
            entity.setPkTime(mRoomFragment.anchorLinkMsgEntityAccept.getPkTime());
            entity.setPkPuniTime(mRoomFragment.anchorLinkMsgEntityAccept.getPkPuniTime());
            entity.setTimeOut(mRoomFragment.anchorLinkMsgEntityAccept.getTimeOut());
            entity.setRoom_id(mRoomID);
            entity.setMix_stream_id(mMixStreamID);
            entity.setType(type);
            ZegoMessage.getInstance().sendStreamUpdateGrounpMsg(10000, entity, new LiveMsgCallback<StreamUpdateEntity>() {
                @Override
                public void onSuccess(StreamUpdateEntity data) {
                    KLog.i(TAG, "sendStreamUpdateGrounpMsg onSuccess");
                }

                @Override
                public void onError(String moduleName, int errCode, String errMsg) {
                    KLog.i(TAG, "sendStreamUpdateGrounpMsg onError");
                }
            });
        } catch (Exception e) {
            ToastUtil.showShortToastCenter("通知群成员PK失败");
        }

    }

    @Override
    public void setRoomId(String roomId) {
        // Forwards to the fragment only; mRoomID in this activity is not changed.
        if (mRoomFragment != null) {
            mRoomFragment.setRoomId(roomId);
        }
    }

    /**
     * Mix layout coordinates: own stream on the left, peer on the right, separated by margin, used
     * by addSelfStreamID and prepareStartMixStream.
     */
    int leftWidth = 270;
    int leftHeight = 400;
    int margin = 0;
    int rightWidth = 270;
    int rightHeight = 400;
    String testMixStreamId = "mix-81071834";

    /**
     * User, room and big-room message events reach the ZegoMessage receiver only while one is set
     * and are dropped otherwise; the online count is stored in LiveConstants even with no
     * receiver.
     */
    void setZegoIMCallback(){
        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onUserUpdate(zegoUserStates,i);
                }
                KLog.i(TAG,"onUserUpdate ");
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] zegoRoomMessages) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onRecvRoomMessage(roomID, zegoRoomMessages);
                }
                KLog.i(TAG,"onRecvRoomMessage roomID="+roomID);
            }

            @Override
            public void onUpdateOnlineCount(String roomID, int i) {
                KLog.i(TAG,"onUpdateOnlineCount Count: "+i);
                LiveConstants.LIVE_REAL_ONLINE_TOTAL_NUM=i;
            }

            @Override
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] zegoBigRoomMessages) {
				KLog.i(TAG,"onRecvBigRoomMessage "+roomID);
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onRecvBigRoomMessage(roomID,zegoBigRoomMessages);
                }
            }
        });
    }

    @Override
    public void setZegoLoginRoom(final boolean isHost) {
        mZegoLiveRoom.setRoomConfig(false, true);
        //根据不同角色选择, 登录方式 value 2 :观众
        //根据不同角色选择, 登录方式 value 1 :主播
        int nRole = isHost ? 1 : 2;
        KLog.i(TAG, "setZegoLoginRoom mRoomID = " + mRoomID);
        mZegoLiveRoom.loginRoom(mRoomID, nRole, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                WriteLogFileUtil.writeMessageLogToSD(TAG,"errorCode:"+errorCode);
                UmengUtils.getInstance().umeng_live_userId(isHost, errorCode);
                KLog.i(TAG, "loginRoom errorCode = " + errorCode);
                if (errorCode == 0) {
                    if (isHost) {
                        // A successful host login starts the beauty preview before the result is
                        // reported.
                        previewBeauty();
                        if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomOk(errorCode, zegoStreamInfos);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ZegoMsgCallback callback=ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                    if (callback != null) {
                                        callback.loginRoomOk(errorCode, zegoStreamInfos);
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(1,1000);
                                        WriteLogFileUtil.writeMessageLogToSD(TAG,"主播端-延迟2S后zego回调还是为null");
                                    }
                                }
                            },2000);
                        }
                        // On the first camera open the camera is set to back here and message 0
                        // turns the front camera on 200 ms later.
                        if (isFirstOpenCamear) {
                            mZegoLiveRoom.setFrontCam(false);
                            mHandler.sendEmptyMessageDelayed(0,200);
                        }
                    }else{
                        //观众处理
                        ZegoMsgCallback callback=ZegoMessage.getInstance().getZegoMsgRecvCallback();
                        if (zegoStreamInfos!=null&&zegoStreamInfos.length>0){
                            // A viewer login with streams first lets
                            // handleAudienceLoginRoomSuccess start on them, then reports
                            // joinRoomOk, with the same 2000 ms retry as the host path.
                            handleAudienceLoginRoomSuccess(zegoStreamInfos);
                            if (callback!= null) {
                                callback.joinRoomOk(errorCode, zegoStreamInfos);
                            }else{
                                KLog.e("???","zegoMsgRecvCallback是null,要延迟");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZegoMsgCallback callback=ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                        if (callback != null) {
                                            callback.joinRoomOk(errorCode, zegoStreamInfos);
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(1,1000);
                                            WriteLogFileUtil.writeMessageLogToSD(TAG,"延迟2S后zego回调还是为null");
                                        }
                                    }
                                },2000);
                            }
                        } else {
                            // An audience login that returns no streams waits 800 ms for a
                            // receiver, then reports the join; still without one, message 1
                            // reports a failure 1000 ms later, as above.
                            if (callback!= null) {
                                callback.joinRoomOk(errorCode, zegoStreamInfos);
                            }else{
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZegoMsgCallback callback=ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                        if (callback != null) {
                                            callback.joinRoomOk(errorCode, zegoStreamInfos);
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(1,1000);
                                        }
                                    }
                                },800);
                            }
                        }

                    }
                } else {
                    // handleAudienceLoginRoomFail runs for both roles; without a receiver, message
                    // 1 carries the autoboxed errorCode and is handled 800 ms later.
                    handleAudienceLoginRoomFail(errorCode);
                    if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                        if (isHost) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomFailed(errorCode, zegoStreamInfos);
                        } else {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().joinRoomFailed(errorCode, zegoStreamInfos);
                        }
                    }else {
                        Message message=new Message();
                        message.obj=errorCode;
                        message.what=1;
                        mHandler.sendMessageDelayed(message,800);
                    }
                }

            }
        });

        // Saved stream IDs of a viewer are only logged here.
        if (!isHost && mOldSavedStreamList != null && mOldSavedStreamList.size() > 0) {
            for (String streamID : mOldSavedStreamList) {
                KLog.w("SingleAnchorPlayA", "Quick play: " + streamID);
            }
        }
    }

    /**
     * Player state 0 means playback started; any other code is logged and handled as a stop for
     * that stream.
     */
    void setZegoPlayCallback(){
        //播放回调
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                KLog.i(TAG, "onPlayStateUpdate stateCode = " + stateCode + " streamID = " + streamID);
                if (stateCode == 0) {
                    handlePlaySucc(streamID);

                } else {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"setZegoPlayCallback onPlayStateUpdate stateCode = "+stateCode+"failed streamID = "+streamID);
                    handlePlayStop(stateCode, streamID);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
                KLog.i(TAG, "onInviteJoinLiveRequest");
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                KLog.i(TAG, "onVideoSizeChangedTo streamID|" + streamID + "|width|" + width + "|height|" + height);
                handleVideoSizeChanged(streamID, width, height);
                // width >= height marks the stream as landscape, but the 400 dp layout and
                // background apply only to strictly wider video outside a PK, e.g. a 720x720
                // stream sets isPcLive yet keeps MATCH_PARENT.
                if (width >= height) {
                    isPcLive = true;
                } else {
                    isPcLive = false;
                }
                if (vlBigView != null && view_pc_bg != null) {
                    ViewGroup.LayoutParams param = vlBigView.getLayoutParams();
                    if (width > height && !isPk) {
                        view_pc_bg.setVisibility(View.VISIBLE);
                        param.height = DimenUtil.dp2px(ZegoLiveActivity.this, 400);
                    } else {
                        view_pc_bg.setVisibility(View.GONE);
                        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    vlBigView.setLayoutParams(param);
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
                KLog.i(TAG, "onRecvEndJoinLiveCommand");
				// The SDK's end-join command ends the link through the fragment's normal path.
				mRoomFragment.linkNormalEnd();
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
            }
        });

        // Device errors are only logged, written to the log file and reported to Umeng analytics.
        mZegoLiveRoom.setZegoDeviceEventCallback(new IZegoDeviceEventCallback() {
            @Override
            public void onDeviceError(String deviceName, int errorCode) {
                KLog.e("???", "deviceName:" + deviceName + "---" + errorCode);
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "观众设备:" + deviceName + "---错误码：" + errorCode);
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.BLIND_DEVICE_ERROR, "直播：deviceName：" + deviceName + "---errorCode:" + errorCode);
            }
        });
    }
    void setZegoRoomCallback(){
        // Kick-out, disconnect, reconnect and temporary-break events go to the ZegoMessage
        // receiver only while one is set.
        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int errorCode, String s, String s1) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onKickOut(errorCode, s);
                }
            }

            @Override
            public void onDisconnect(int errorCode, String s) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onDisconnect(errorCode,s);
                }
            }

            @Override
            public void onReconnect(int errorCode, String s) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onReconnect(errorCode,s);
                }
            }

            @Override
            public void onTempBroken(int errorCode, String s) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback()!=null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onTempBroken(errorCode,s);
                }
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
                //推流列表回调
                if (listStream == null || listStream.length <= 0) {
                    return;
                }
                KLog.i(TAG, "onStreamUpdated");
                String allStreamId = "";
                for (int i = 0; i < listStream.length; i++) {
                    allStreamId += "|" + listStream[i].streamID;
                }
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onStreamUpdated pking = " + pking + " type = " + type + " allStreamId =" + allStreamId);
                // While in PK or linked as a viewer, add and delete notices are ignored; in those
                // states the side-by-side views change through streamUpdateInfo and the link
                // callbacks.
                if (pking || mRoomFragment.linkMemberType == 1) {
                    KLog.i(TAG, "onStreamUpdated 11111");
                    return;
                }
                // 2001 adds streams and 2002 removes them; other type codes are ignored.
                switch (type) {
                    case 2001://有新流加入
                        handleStreamAdded(listStream, roomID);
                        break;
                    case 2002://有流被删除
                        handleStreamDeleted(listStream, roomID);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                KLog.i(TAG, "onStreamExtraInfoUpdated");
            }

            @Override
            public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

            }

            @Override
            public void onRecvCustomCommand(String fromUserId, String fromUserName, String content, String zegoRoomId) {
                KLog.e("?????", fromUserId + "-----" + zegoRoomId + "----" + content);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "ZeGo接收服务器指定信令数据：" + fromUserId + "-----" + zegoRoomId + "----" + content);
                try {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    RecvCustomCommandBean bean = gson.fromJson(content, RecvCustomCommandBean.class);
                    if (bean == null) {
                        return;
                    }
                    String ext = bean.getExt();

                    if (TextUtils.isEmpty(zegoRoomId) || !zegoRoomId.equals(bean.getRoom_id())) {
                        return;
                    }
                    if ("pk_status".equals(ext)) {
                        // pk_status redraws the score bar only during a PK.
                        if (pking) {
                            int pkmypeople = 0;
                            if (!TextUtils.isEmpty(bean.getPkPrize())) {
                                pkmypeople = Integer.parseInt(bean.getPkPrize());
                            }
                            int mCurrentOtherPkPrize = 0;
                            if (!TextUtils.isEmpty(bean.getOtherPkPrize())) {
                                mCurrentOtherPkPrize = Integer.parseInt(bean.getOtherPkPrize());
                            }
                            // Scores never go down: each is raised to the stored currentPkPrize or
                            // currentOtherPkPrize when lower, e.g. an incoming 80 against a stored
                            // 100 shows 100.
                            if (pkmypeople < currentPkPrize) {
                                pkmypeople = currentPkPrize;
                            }
                            if (mCurrentOtherPkPrize < currentOtherPkPrize) {
                                mCurrentOtherPkPrize = currentOtherPkPrize;
                            }

                            // PK_ING while countdown time remains, PK_LOCAL_PUNISH_ING once it is
                            // over but punishment time remains; with both at zero nothing is
                            // drawn.
                            if (mRoomFragment.getCountDownPkTime() > 0) {
                                setPKProgress(pkmypeople, mCurrentOtherPkPrize, PK_ING);
                            } else if (mRoomFragment.getPunishPkTime() > 0 && mRoomFragment.getCountDownPkTime() <= 0) {
                                setPKProgress(pkmypeople, mCurrentOtherPkPrize, PK_LOCAL_PUNISH_ING);
                            }
                        }
                    } else if ("live_message".equals(ext)) {
                        // live_message and show_dialog target the users in userid_arr; a missing
                        // or empty list means everyone in the room. Each occurrence of this user's
                        // ID in the list handles the command once more.
                        if (bean.getUserid_arr() != null && bean.getUserid_arr().size() != 0) {
                            for (String userId : bean.getUserid_arr()) {
                                if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
                                    mRoomFragment.decodeJsMsg(content, false);
                                }
                            }
                        } else {
                            mRoomFragment.decodeJsMsg(content, false);
                        }
                    } else if ("show_dialog".equals(ext)) {
                        if (bean.getUserid_arr() != null && bean.getUserid_arr().size() != 0) {
                            for (String userId : bean.getUserid_arr()) {
                                if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
                                    // The dialog is built from the same JSON content as a
                                    // CommonHintBean and opened with the application context.
                                    HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), gson.fromJson(content, CommonHintBean.class));
                                }
                            }
                        } else {
                            HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), gson.fromJson(content, CommonHintBean.class));
                        }
                    }
                } catch (Exception e) {
                    KLog.e("?????", e.getMessage());
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "ZeGo接收服务器指定信令报错：" + e.getMessage());
                }
            }
        });
    }
    void setZegoLivePublisherCallback(){

        // The publish state is handled locally first, 0 as success and other codes as a stop, and
        // then also forwarded to the ZegoMessage receiver when set.
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String s, HashMap<String, Object> streamInfo) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onPublishStateUpdate streamID =" + s + " stateCode =" + stateCode);
                if (stateCode == 0) {
                    handlePublishSucc(s, streamInfo);
                } else {
                    handlePublishStop(stateCode, s);
                }
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onPublishStateUpdate(stateCode, s, streamInfo);
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                //此处接收连麦请求
                KLog.d(TAG, "onJoinLiveRequest seq| " + seq + " fromUserID|" + fromUserID + " fromUserName|" + fromUserName + " roomID|" + roomID);

                handleJoinLiveRequest(seq, fromUserID, fromUserName, roomID);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                KLog.d(TAG, "onCaptureVideoSizeChangedTo width| " + width + "|height|" + height);
            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }
        });

        // Attached only on the host path, so only hosts handle mix results in
        // handleMixStreamStateUpdate.
        mStreamMixer.setCallback(new IZegoMixStreamCallback() {
            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info) {
                handleMixStreamStateUpdate(errorCode, mixStreamID, info);
            }
        });
    }

}
