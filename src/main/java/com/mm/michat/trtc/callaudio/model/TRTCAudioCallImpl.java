/*
 * Drives one-to-one and group voice calls by pairing TRTC audio rooms with Tencent IM custom
 * messages that carry call signals: invite 129, accept 130, cancel 131, no answer 132, reject 133,
 * hang up 134 and busy 135. Outgoing calls run through call() or groupCall(), then internalCall(),
 * then enterTRTCRoom(); after the TRTC listener reports a successful room entry, the invites go
 * out and a no-answer timer is armed for each invitee. Incoming signals enter through
 * getCallMessage(), which parses them into a CallModel for handleCallModel(); new invitations go
 * on to handleDialing(). The active call lives in mCurrCallModel plus a set of flags and lists,
 * and stopCall() clears them together. Timeouts run on a dedicated HandlerThread, and results
 * reach UI listeners through TRTCInteralListenerManager.
 */
package com.mm.michat.trtc.callaudio.model;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.service.CallHeartTimer;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.VoiceInVideoRecogUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessagePriority;
import com.tencent.TIMValueCallBack;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 语音通话功能逻辑实现类
 *
 */
public class TRTCAudioCallImpl implements ITRTCAudioCall {

    private static final String TAG = "TRTCAudioCallImpl";
    /**
     * Signal lifetime of 45 000 ms. Invites older than this are dropped, and it is the default for
     * both the callee's ring timeout and each invitee's no-answer timer.
     */
    private static final long TIME_OUT_COUNT     = 45 * 1000;
    private        int      mSdkAppId;
    private        String   mCurUserId      = "";
    private        String   mCurUserSig;
    /**
     * Users invited but not yet in the room. Entries leave when the user joins, rejects, reports
     * busy or times out; cancel and hang-up signals go to whoever is still listed.
     */
    private        List<String>          mCurInvitedList = new ArrayList<String>();
    /**
     * Remote users now in the TRTC room, added on enter and removed on leave; groupHangup sends
     * its hang-up signal only while this set is empty.
     */
    private        Set<String>           mCurRoomUserSet = new HashSet<String>();
    /**
     * Pending no-answer runnable for each invited user. A runnable acts only while it is still the
     * mapped entry for its user, so removing the key disarms it even after it has been reposted
     * elsewhere.
     */
    private        Map<String, Runnable> mTimeoutMap     = new HashMap<String, Runnable>();
    private        String   mCurGroupId     = "";
    /**
     * Process-wide instance handed out by sharedInstance and dropped by destroySharedInstance.
     */
    private static ITRTCAudioCall  sITRTCAudioCall;
    private        TRTCCloud mTRTCCloud;
    /**
     * Set once the local user accepts or rejects an incoming invite; the ring timeout armed in
     * handleDialing ends the call only while this is still false.
     */
    private        boolean   mIsRespSponsor = false;
    private        Handler   mTimeoutHandler;
    private        HandlerThread   mTimeoutThread;
    private        TRTCInteralListenerManager mTRTCInteralListenerManager;
    /**
     * State of the single active call. Its aVRoomID identifies the call, so an incoming signal
     * with a different aVRoomID is treated as belonging to another call.
     */
    private        CallModel         mCurrCallModel = new CallModel();
    /**
     * Incoming invitations keyed by room id, filled in handleDialing.
     */
    private        SparseArray<CallModel> mIncomingMap   = new SparseArray<>();
    /**
     * Cancel signals keyed by room id. An invite or acceptance for a room whose cancel came from
     * the same sender is dropped in handleDialing or refused with -6 in enterTRTCRoom.
     */
    private        SparseArray<CallModel> mCancelCallMap = new SparseArray<>();
    private        final Context     mContext;
    private        TIMManager        mTIMManager;
    /**
     * Read once in the constructor. A value of 1 turns on capture of local audio frames once a
     * remote user joins, and stopCall passes this value to TRTCClose.
     */
    private        int               audioRecordListenType = -1;
    /**
     * True from startCall until stopCall. While it is set, a new outgoing call is refused with -1
     * and an invite that lists the local user is answered with busy.
     */
    private        boolean           isOnCalling           = false;
    /**
     * Set after a successful TRTC room entry; cleared by stopCall and when a remote user leaves.
     */
    private        boolean           mIsInRoom             = false;
    /**
     * True while a remote user is in the room. hangup uses it to choose between ending a connected
     * call and cancelling or rejecting one that is still ringing, and audio frames are recorded
     * only while it holds.
     */
    private        boolean           isTalking             = false;
    /**
     * Role from setUIParam: 1 for the caller, 0 for the callee, -1 when unset. It picks the
     * credential set in enterTRTCRoom and the signal sent on room entry and on hangup.
     */
    private int     isCalled  = -1;
    /**
     * Peer id from setUIParam, used as the heartbeat target, as the audio recording tag and as the
     * hang-up recipient when no invitee is left.
     */
    private String friendId   = "";
    /**
     * Set by the TRTC error and failed-entry callbacks and cleared by stopCall; internalCall
     * returns -5 while it is set.
     */
    private boolean system_error = false;


    /**
     * Creates the singleton lazily under the class lock; the context from the first call is kept
     * for the life of the instance, and later contexts are ignored.
     */
    public static ITRTCAudioCall sharedInstance(Context context){
        synchronized (TRTCAudioCallImpl.class) {
            if (sITRTCAudioCall == null) {
                sITRTCAudioCall = new TRTCAudioCallImpl(context);
            }
            return sITRTCAudioCall;
        }
    }

    /**
     * Calls destroy() on the current instance, which quits the timeout thread and leaves the TRTC
     * room, then drops it so the next sharedInstance builds a fresh one.
     */
    public static void destroySharedInstance(){
        synchronized (TRTCAudioCallImpl.class) {
            if (sITRTCAudioCall != null) {
                sITRTCAudioCall.destroy();
                sITRTCAudioCall = null;
            }
        }
    }

    /**
     * The timeout HandlerThread starts here, so timeouts can be posted before init() is ever
     * called.
     */
    public TRTCAudioCallImpl(Context context){
        mContext = context;
        mTIMManager = TIMManager.getInstance();
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        mTRTCInteralListenerManager = new TRTCInteralListenerManager();
        mTimeoutThread = new HandlerThread("timeoutThread");
        mTimeoutThread.start();
        mTimeoutHandler = new Handler(mTimeoutThread.getLooper());
        audioRecordListenType = Utils.getAudioListenType();
    }

    /**
     * Installs a frame listener on the shared TRTCCloud that only forwards captured microphone
     * frames and leaves the other callbacks empty. It is called from onRemoteUserEnterRoom when
     * audioRecordListenType is 1.
     */
    void registerLocalAudioListen(){
        if(mTRTCCloud != null){
            mTRTCCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedRawAudioFrame(final TRTCCloudDef.TRTCAudioFrame frame) {

                    // Frames are passed on only while a remote user is in the call, tagged with
                    // the friend id, the role and the room id.
                    if(isTalking){
                        VoiceInVideoRecogUtils.getInstance().TRTCWriteAudioDataToFile(frame, Constents.TRTC_CALL_DURATION, friendId, isCalled, mCurrCallModel.aVRoomID);
                    }
                }

                @Override
                public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                }

                @Override
                public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {

                }

                @Override
                public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame audioFrame) {

                }

                @Override
                public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame audioFrame) {

                }
            });
        }
    }

    /**
     * Only marks the line as in use; stopCall clears this together with the rest of the state.
     */
    private void startCall(){
        // 标记正在通话
        isOnCalling = true;
    }

    /**
     * 通话结束，归空标志位
     */
    private void stopCall(){
        // The heartbeat timer and the notification are keyed by the current room id, so they are
        // released before the model is reset below.
        KLog.d("CallHeartTimer", "stopHeartService");
        CallHeartTimer.getInstance().stopHeartTimer(mCurrCallModel.aVRoomID);
        CallVideoUtils.getInstance().clearNotification(mCurrCallModel.aVRoomID);
        // A model that exists is reset in place; a null model is replaced with a new empty one.
        if (mCurrCallModel == null){
            mCurrCallModel = new CallModel();
        }else {
            mCurrCallModel.reset();
        }
        isCalled = -1;
        friendId = "";
        system_error = false;
        isOnCalling = false;
        mIsInRoom = false;
        isTalking = false;
        mCurInvitedList.clear();
        mCurRoomUserSet.clear();
        mIsRespSponsor = false;
        mCurGroupId = "";
        // Removes every callback still queued on the timeout thread, including the incoming ring
        // timeout and all no-answer runnables.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutMap.clear();
        Utils.closeCallRing();
        Constents.isShowFloatWindow = false;
        // A call_status of 0 reads as idle in handleDialing's busy check; it is set to the call
        // type whenever a call starts.
        MiChatApplication.call_status = 0;
        VoiceInVideoRecogUtils.getInstance().TRTCClose(audioRecordListenType);
    }

    /**
     * Calls start() on the timeout thread only when it is not alive; on a new instance the
     * constructor has already started it, so nothing happens here.
     */
    @Override
    public void init() {
        if (!mTimeoutThread.isAlive()){
            mTimeoutThread.start();
        }
    }

    /**
     * Handles an invite (129). One that names the current room is a group roster update: the
     * invitee list is taken over and timers are armed for new names. Otherwise it is a new call:
     * the local user replies busy (135) if a call is active, and drops group invites not addressed
     * to them and invites already cancelled by the same sender. Any other invite becomes the
     * current call, which starts ringing, notifies listeners and arms a ring timeout of timeoutMs.
     */
    private void handleDialing(CallModel curCallModel, String sender, long timeoutMs) {
        if (curCallModel.aVRoomID == mCurrCallModel.aVRoomID){
            // 群聊同步列表
            mCurInvitedList = curCallModel.targets;
            // Only users without a pending timer get one, so repeated roster updates do not
            // restart timers already running.
            for (String userId : mCurInvitedList){
                if (!mTimeoutMap.containsKey(userId)){
                    Log.d(TAG, "同步列表:" + userId);
                    addInviteTimeoutCallback(userId, curCallModel.aVRoomID, mCurGroupId, timeoutMs);
                }
            }
            if (mTRTCInteralListenerManager != null){
                mTRTCInteralListenerManager.onGroupCallInviteeListUpdate(mCurInvitedList);
            }
        }else {
            // Being invited to another call while one is in progress gets a busy reply, and the
            // current call state is left untouched.
            if (isOnCalling && curCallModel.targets.contains(mCurUserId)) {
                sendModel(sender, 135, curCallModel);
                return;
            }
            // Any nonzero room id or app call status counts as busy, even when isOnCalling is
            // false.
            if (mCurrCallModel.aVRoomID > 0 || MiChatApplication.call_status != 0) {
                // 繁忙
                sendModel(sender, 135, curCallModel);
                WriteLogFileUtil.writeMessageLogToSD("TRTCAudioCallImpl", "handleDialing busy : aVRoomID " + mCurrCallModel.aVRoomID);
            } else {
                // A group invite whose target list lacks the local user is meant for others and is
                // dropped without a reply.
                if (!TextUtils.isEmpty(curCallModel.imGroupID) && !curCallModel.targets.contains(mCurUserId))
                    return;
                // A recorded cancel for this room from the same sender means the invite arrived
                // after it was already cancelled.
                if (mCancelCallMap.get(curCallModel.aVRoomID) != null)
                    if (mCancelCallMap.get(curCallModel.aVRoomID).sender.equals(curCallModel.sender))
                        return;
                mCurGroupId = curCallModel.imGroupID;
                // 邀请成员中把自己去掉
                curCallModel.targets.remove(mCurUserId);
                List<String> invitedList = curCallModel.targets;

                // 添加超时任务
                if (!TextUtils.isEmpty(mCurGroupId)) {
                    // In group calls the callee also tracks the other invitees and arms a 45 s
                    // no-answer timer for each.
                    mCurInvitedList.addAll(curCallModel.targets);
                    for (String userId : mCurInvitedList) {
                        addInviteTimeoutCallback(userId, curCallModel.aVRoomID, mCurGroupId, TIME_OUT_COUNT);
                    }
                }

                // The call is marked active and made current before listeners run, so their
                // callbacks see it as the current call.
                startCall();
                mCurrCallModel = curCallModel;

                if (mTRTCInteralListenerManager != null) {
                    mTRTCInteralListenerManager.onInvited(sender, invitedList, !TextUtils.isEmpty(mCurGroupId), mCurrCallModel.callType, curCallModel);
                    Utils.incomingRing();
                    // call_status takes the call type here, which makes handleDialing answer busy
                    // to any further invite.
                    MiChatApplication.call_status = mCurrCallModel.callType;
                    mIncomingMap.put(mCurrCallModel.aVRoomID, mCurrCallModel);
                    // Ring timeout for the callee, already shortened by the signal's age. Unless
                    // accept() or reject() ran first, the call is dropped; for example, an invite
                    // 10 s old rings for 35 s.
                    mTimeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsRespSponsor) {
                                // 超时未处理
                                String timeoutUser = friendId;
                                int timeoutRoomId = mCurrCallModel.aVRoomID;
                                // The friend id and room id are captured before stopCall clears
                                // them, so the listener still receives them.
                                stopCall();
                                if (mTRTCInteralListenerManager != null) {
                                    mTRTCInteralListenerManager.onCallingTimeout(timeoutUser, timeoutRoomId);
                                }
                            }
                        }
                    }, timeoutMs);
                    // Posts a close event for the sender with type NORMAL once the invite has been
                    // accepted as the current call.
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(sender, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                }
            }
        }
    }

    /**
     * Dispatches one parsed signal by its userAction. Most branches act only when the signal's
     * room matches the current call. The exceptions are 129, which goes to handleDialing; 131,
     * which is always recorded as a cancel and passed to the missed-call record; and 131 and 132,
     * which clear the room's notification when the local role is callee.
     */
    private void handleCallModel(CallModel curCallModel, TIMMessage curTIMMessage, ChatMessage curMessage) {
        String sender = curTIMMessage.getSender();
        int action = curCallModel.userAction;
        long tx_timestamp;
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        // An offset in seconds stored under this key is added to local time to give tx_timestamp;
        // -98765 is the default passed in and marks that no offset is stored.
        long tenTimestamp = spUtil.getLong("KEY_TX_TIMESTAMP_DIFFERENCE", -98765L);
        if (tenTimestamp != -98765L) {
            tx_timestamp = System.currentTimeMillis() / 1000 + tenTimestamp;
        } else {
            tx_timestamp = System.currentTimeMillis() / 1000;
        }

        // 时间戳以秒计，超时以毫秒计
        long timeoutMs = TIME_OUT_COUNT - (tx_timestamp - curTIMMessage.timestamp()) * 1000;
        Log.d(TAG, "handleCallModel: " + curCallModel.toString() + " sender:" + curTIMMessage.getSender() + "tx_timestamp " + tx_timestamp);

        switch (action) {
            case 129: // 呼叫
                // Invites more than 45 s old are dropped. At exactly 45 s checkCallTimeout returns
                // false, and handleDialing gets a timeoutMs of 0.
                if (!checkCallTimeout(curTIMMessage, tx_timestamp)) {
                    handleDialing(curCallModel, sender, timeoutMs);
                }else{
                    Log.i( TAG, "信令已经超时  过期信令");
                }
                break;

            case 133: // 拒绝
                // A rejection of our call makes the caller leave the room and clear its state
                // before listeners hear of it.
                if (mCurrCallModel.aVRoomID == curCallModel.aVRoomID){
                    KLog.d("VIDEO_CALL_ACTION_REJECT---133");
                    mCurInvitedList.remove(sender);
                    exitRoom();
                    stopCall();
                    if (mTRTCInteralListenerManager != null){
                        mTRTCInteralListenerManager.onReject(sender, curCallModel.aVRoomID);
                    }
                }
                break;

            case 132: // 无应答
                if (mCurrCallModel.aVRoomID == curCallModel.aVRoomID) {
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallingTimeout(sender, curCallModel.aVRoomID);
                    }
                }
                // This runs whatever the room id and clears the notification for the signalled
                // room when the local role is callee.
                if(isCalled == 0){//如果是被动接听的话 清除通知栏
                    CallVideoUtils.clearNotification(curCallModel.aVRoomID);
                }
                break;

            case 131: // 主叫取消
                // The cancel is recorded before the room check, so a late invite or an acceptance
                // for this room can later be recognised as cancelled.
                mCancelCallMap.put(curCallModel.aVRoomID, curCallModel);
                if (mCurrCallModel.aVRoomID == curCallModel.aVRoomID) {
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallingCancel(sender, curCallModel.aVRoomID);
                    }
                }
                if(isCalled == 0){//如果是被动接听的话 清除通知栏
                    CallVideoUtils.clearNotification(curCallModel.aVRoomID);
                }
                // Every cancel signal, whether it matches the current call or not, is passed to
                // the missed-call record.
                Utils.TRTCMissCallRecord(curMessage);
                break;

            case 134: // 挂断
                if (mCurrCallModel.aVRoomID == curCallModel.aVRoomID) {
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallEnd(curCallModel.aVRoomID, 3, "Remote Cancel");
                    }
                }
                break;
            case 135: // 占线
                if(mCurrCallModel.aVRoomID == curCallModel.aVRoomID) {
                    KLog.d("VIDEO_CALL_ACTION_LINE_BUSY---135");
                    mCurInvitedList.remove(sender);
                    exitRoom();
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onLineBusy(sender, curCallModel.aVRoomID);
                    }
                }
                break;
        }
        // For a non-invite signal whose room id still matches the current model after the switch,
        // the sender's no-answer timer is disarmed.
        if (curCallModel.aVRoomID == mCurrCallModel.aVRoomID && action != 129){
            removeInvitedTimeoutCallBack(sender);
        }
    }

    /**
     * True when the signal is more than 45 s old; for example, an age of 46 s gives 46000 > 45000.
     */
    private boolean checkCallTimeout(TIMMessage curTIMMessage, long tx_timestamp) {
        return (tx_timestamp - curTIMMessage.timestamp()) * 1000 > TIME_OUT_COUNT;
    }

    /**
     * Arms a no-answer timer for one invitee on the timeout thread and records it in mTimeoutMap.
     * When it fires, it reposts itself to the main looper and checks that the call and the map
     * entry still match. It then sends 132 in one-to-one calls, tells listeners, forgets the user
     * and ends the whole call through preExitRoom with code 1.
     */
    private void addInviteTimeoutCallback(final String userId, final int callId, final String groupId, final long millisDelay) {
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The first run happens on the timeout thread, and this same instance is reposted,
                // so the identity check below still holds on the main looper.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(this);
                    return;
                }
                Log.d(TAG, "timeout runnable:" + userId + " callid:" + callId);
                // If a new call has started, or the map entry has been removed or replaced, a
                // stale runnable returns without effect.
                if (mCurrCallModel == null || mCurrCallModel.aVRoomID != callId || mTimeoutMap.get(userId) != this){
                    return;
                }
                // Group calls send no per-user 132, but listeners are still told.
                if (TextUtils.isEmpty(groupId)) {
                    // 超时则发送无应答消息
                    sendModel(userId, 132, mCurrCallModel);
                }
                if (mTRTCInteralListenerManager != null) {
                    mTRTCInteralListenerManager.onNoResp(userId, callId);
                }
                Log.d(TAG, userId + " no response");
                mCurInvitedList.remove(userId);
                removeInvitedTimeoutCallBack(userId);
                preExitRoom(1, "Call Timeout");
            }
        };
        // put replaces any earlier runnable for this user without unposting it; the identity check
        // turns the old one into a no-op.
        mTimeoutMap.put(userId, timeoutRunnable);
        mTimeoutHandler.postDelayed(timeoutRunnable, millisDelay);
    }

    /**
     * Removes the map entry and unposts the runnable from the timeout thread; a runnable already
     * moved to the main looper is stopped by its identity check instead.
     */
    private void removeInvitedTimeoutCallBack(String userId){
        Runnable runnable = mTimeoutMap.remove(userId);
        if (runnable != null){
            mTimeoutHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Quits the timeout thread, using quitSafely on API 18 and later so messages already due still
     * run. It then stops local preview and audio and leaves the TRTC room.
     */
    @Override
    public void destroy() {
        mTimeoutHandler.removeCallbacks(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mTimeoutThread.quitSafely();
        }else{
            mTimeoutThread.quit();
        }
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
    }

    @Override
    public void addListener(TRTCAudioCallListener listener) {
        mTRTCInteralListenerManager.addListenter(listener);
    }

    @Override
    public void removeListener(TRTCAudioCallListener listener) {
        mTRTCInteralListenerManager.removeListenter(listener);
    }


    /**
     * Entry point for incoming IM call signals. Each message goes to the missed-call record first,
     * then its description is parsed as a CallModel. Only models with callType 1 are handled,
     * after this class's TRTC listener is installed so later room events reach it.
     */
    @Override
    public void getCallMessage(TIMMessage msg,ChatMessage curMessage){
        Log.i(TAG, "getCallMessage data = " + msg.getCustomStr());
        Log.i(TAG, "getCallMessage data1= " + curMessage.getDesc());
        Utils.TRTCMissCallRecord(curMessage);
        CallModel newCallModel = GsonUtil.parseJsonWithGson(curMessage.getDesc(), CallModel.class);
        if (newCallModel != null) {
            if(newCallModel.callType == 1) {
                mTRTCCloud.setListener(mTRTCCloudListener);
                handleCallModel(newCallModel, msg, curMessage);
            }
        }else {
            KLog.d("newCallModel == null");
        }
    }

    /**
     * 设置通话弹窗状态UI参数
     * @param is_Called 呼叫方或被呼叫
     * @param friend_id 好友id
     */
    @Override
    public void setUIParam(int is_Called, int callType,String friend_id, int called_status){
        // The role and friend id stored here are read later by enterTRTCRoom, hangup, onEnterRoom,
        // the heartbeat and the audio recorder.
        isCalled = is_Called;
        friendId = friend_id;
    }

    @Override
    public void startCallHeart(){
        // Builds the heartbeat payload from the current call, with the single friend as target,
        // and hands it to CallHeartTimer; stopCall stops it by room id.
        CallHeart curcall = new CallHeart();
        curcall.AVRoomID = mCurrCallModel.aVRoomID;
        curcall.CallType = mCurrCallModel.callType;
        curcall.friendid = friendId;
        curcall.Targets.add(friendId);
        curcall.callVersion = "TRTC";
        curcall.CallScene = mCurrCallModel.callScene;
        CallHeartTimer.getInstance().startHeartTimer(curcall);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSign, final ActionCallBack callback) {
        Log.i(TAG, "start login, sdkAppId:" + sdkAppId + " userId:" + userId + " sign is empty:" + TextUtils.isEmpty(userSign));
        // A missing app id, user id or signature fails at once with code -1, and no IM login is
        // attempted.
        if (sdkAppId == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSign)) {
            Log.e(TAG, "start login fail. params invalid.");
            if (callback != null){
                callback.onError(-1, "login fail, params is invalid.");
            }
            return;
        }
        mSdkAppId = sdkAppId;
        String loginUser = mTIMManager.getLoginUser();
        // An IM session already logged in as this user is reused; only the cached id and signature
        // are updated.
        if(loginUser != null && loginUser.equals(userId)){
            Log.d(TAG, "IM已经登录过了：" + loginUser);
            mCurUserId = loginUser;
            mCurUserSig = userSign;
            if(callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // The cached id and signature are set only on success, after the callback has run.
        mTIMManager.login(userId, userSign, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "login  error i = " + i + " s = " + s);
                if(callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if(callback != null) {
                    callback.onSuccess();
                }
                Log.i(TAG, "login onSuccess");
                mCurUserId = userId;
                mCurUserSig = userSign;
            }
        });
    }

    @Override
    public void logout(final ActionCallBack callBack) {
        mTIMManager.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if(callBack != null) {
                    callBack.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if(callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
        // Local call state is cleared and the room is left right away, without waiting for the
        // logout result.
        stopCall();
        exitRoom();

    }

    /**
     * Starts a one-to-one call. It returns -9 for an empty uid, -1 while a call is active, and
     * otherwise the result of internalCall; any nonzero result clears the call and is reported to
     * analytics. A 0 only means room entry has begun, since the invites go out in onEnterRoom.
     */
    @Override
    public int call(final String uid, int callType, final String callScene, String calledTips, String callPrice, String callFrom,
                    int aVRoomID, int trtcappid, String trtcInitiativeUserid, String trtcInitiativeUsersign,
                    String trtcPassivityUserid, String trtcPassivityUsersign) {
        if (TextUtils.isEmpty(uid)){
            return -9;
        }
        if (isOnCalling){
            return -1;
        }
        // The model is reset and filled with both the caller's and the callee's TRTC credentials;
        // the callee reads its own set back from the invite to enter the same room.
        mCurrCallModel.reset();
        mCurrCallModel.userAction = 129;
        mCurrCallModel.callScene = callScene;
        mCurrCallModel.calledTips = calledTips;
        mCurrCallModel.callPrice = callPrice;
        mCurrCallModel.callFrom = callFrom;
        mCurrCallModel.aVRoomID= aVRoomID;
        mCurrCallModel.callType = callType;
        mCurrCallModel.callDate = Utils.getCurrentSec();
        // The app id, user id and signature also overwrite the cached values, though enterTRTCRoom
        // reloads them from the model according to role.
        mCurrCallModel.trtcappid = mSdkAppId = trtcappid;
        mCurrCallModel.trtcInitiativeUserid = mCurUserId = trtcInitiativeUserid;
        mCurrCallModel.trtcInitiativeUsersign = mCurUserSig = trtcInitiativeUsersign;
        mCurrCallModel.trtcPassivityUserid = trtcPassivityUserid;
        mCurrCallModel.trtcPassivityUsersign = trtcPassivityUsersign;
        List<String> callList = new ArrayList<String>();
        callList.add(uid);
        int enterRoomResult = internalCall(callList, callType, "");
        if (enterRoomResult != 0){
            stopCall();
            UmengUtils.getInstance().umeng_trtccallinfo("主动呼叫错误", enterRoomResult);
        }
        KLog.d("call result= " + enterRoomResult);
        return enterRoomResult;
    }

    @Override
    public void groupCall(List<String> userList, int callType, String groupId) {
        // Group variant: an empty list does nothing; otherwise the group id, type and date are set
        // on the model before the shared call path runs.
        if (isCollectionEmpty(userList)){
            return;
        }
        mCurrCallModel.imGroupID = groupId;
        mCurrCallModel.callType = callType;
        mCurrCallModel.callDate = Utils.getCurrentSec();
        internalCall(userList, 1, groupId);
    }

    /**
     * Shared by both outgoing paths. It marks the call active, sets call_status and starts room
     * entry, then stores as targets the invitees not already invited. It returns 0 on success, -1
     * when busy, the enterTRTCRoom code on failure, -2 on a group mismatch, -3 when nobody new is
     * left, or -5 after a TRTC error.
     */
    private int internalCall(List<String> userList, int callType, String groupId) {
        // The listener is installed before any room entry, so onEnterRoom and user events come
        // back to this class.
        mTRTCCloud.setListener(mTRTCCloudListener);
        if (isOnCalling){
            return -1;
        }
        // 设定相关标志位
        mCurGroupId = groupId;

        startCall();

        MiChatApplication.call_status = callType;

        // The targets stored further down are what onEnterRoom reads when it sends the invites.
        int enterRoomResult = enterTRTCRoom();
        KLog.d("enterTRTCRoom result= " + enterRoomResult);
        if (enterRoomResult != 0) {
            return enterRoomResult;
        }
        // 数据检查
        if (!mCurGroupId.equals(groupId)) {
            return -2;
        }

        // 过滤已邀请的成员
        List<String> allUserList = userList;
        List<String> finalUserList = new ArrayList<>();
        for (String user : allUserList){
            if (!mCurInvitedList.contains(user)){
                finalUserList.add(user);
            }
        }

        if (isCollectionEmpty(finalUserList)){
            return -3;
        }

        if(system_error){//出错了
            Log.d(TAG, "groupCall: system_error = true");
            WriteLogFileUtil.writeMessageLogToSD("TRTCAudioCallImpl", "groupCall: system_error = true");
            return -5;

        }

        // targets holds only the new invitees, while mCurInvitedList accumulates every pending
        // one.
        mCurrCallModel.targets = finalUserList;
        mCurInvitedList.addAll(finalUserList);
        Log.d(TAG, "groupCall: filter:" + finalUserList + " all:" + allUserList);
        return 0;
    }

    private void preExitRoom(int code, String error) {
        Log.d(TAG, "preExitRoom: " + mCurRoomUserSet + " " + mCurInvitedList);
        // The room id is captured before stopCall resets the model, so onCallEnd reports the call
        // that just ended.
        int callId = mCurrCallModel.aVRoomID;
        exitRoom();
        stopCall();
        if (mTRTCInteralListenerManager != null){
            mTRTCInteralListenerManager.onCallEnd(callId, code, error);
        }
    }

    /**
     * Stops preview and the microphone, leaves the TRTC room and silences the ring; the local
     * flags are left to stopCall.
     */
    private void exitRoom() {
        if(mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
        }
        Utils.closeCallRing();
    }


    @Override
    public int accept() {
        KLog.d("接听accept");
        // Callee answer: marks the invite as handled so the ring timeout stays quiet, stops the
        // ring and enters the room; the accept signal (130) is sent later from onEnterRoom.
        mIsRespSponsor = true;
        Utils.closeCallRing();
        int enterRoomResult = enterTRTCRoom();
        if (enterRoomResult != 0)
            UmengUtils.getInstance().umeng_trtccallinfo("接听呼叫错误", enterRoomResult);
        KLog.d("接听accept--result= " + enterRoomResult);
        return enterRoomResult;
    }

    private int enterTRTCRoom(){
        KLog.d("enterTRTCRoom" + " " + mCurrCallModel.toString());
        // A callee whose room already holds a cancel from the same sender gets -6 and does not
        // enter.
        if (isCalled == 0 && mCancelCallMap.get(mCurrCallModel.aVRoomID) != null && mCancelCallMap.get(mCurrCallModel.aVRoomID).sender.equals(mCurrCallModel.sender)){
            return -6;
        }

        // Without a positive room id the method returns -8.
        if (mCurrCallModel != null && mCurrCallModel.aVRoomID > 0){
            // The callee uses the passive credentials carried in the model, and the caller uses
            // the initiative ones.
            if (isCalled == 0){
                mSdkAppId = mCurrCallModel.trtcappid;
                mCurUserId = mCurrCallModel.trtcPassivityUserid;
                mCurUserSig = mCurrCallModel.trtcPassivityUsersign;
            }else {
                mSdkAppId = mCurrCallModel.trtcappid;
                mCurUserId = mCurrCallModel.trtcInitiativeUserid;
                mCurUserSig = mCurrCallModel.trtcInitiativeUsersign;
            }

            // Returns -7 when the chosen app id, user id or signature is missing.
            if (mSdkAppId == 0 || (StringUtil.isEmpty(mCurUserId) || StringUtil.isEmpty(mCurUserSig))){
                return -7;
            }

            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(mSdkAppId, mCurUserId, mCurUserSig, mCurrCallModel.aVRoomID, "", "");
            params.role = 20;

            // Volume reports every 300 ms feed onUserVoiceVolume, and audio starts on the speaker.
            mTRTCCloud.enableAudioVolumeEvaluation(300);
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);

            // The microphone starts before the room is entered, so audio flows as soon as entry
            // succeeds.
            mTRTCCloud.startLocalAudio();
            mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        }else {
            return -8;
        }
        return 0;
    }

    @Override
    public void reject() {
        mIsRespSponsor = true;
        // The rejection goes to the call's sponsor as signal 133 before local state is cleared.
        sendModel(mCurrCallModel.callSponsor, 133, mCurrCallModel);
        stopCall();
    }

    @Override
    public void hangup(int timeout) {
        // Connected calls send a hang-up (134) carrying the timeout argument. A call still ringing
        // is cancelled by the caller (131) or rejected by the callee (133). With isCalled at -1
        // and nobody joined, nothing happens.
        if (isTalking){
            if (!TextUtils.isEmpty(mCurGroupId)){
                groupHangup(timeout);
            }else {
                singleHangup(timeout);
            }
        }else {
            if(isCalled == 1){//主动挂断 取消
                sponsorCancelCall();
            }else if(isCalled == 0){//接听方拒绝接听
                reject();
            }
        }
    }

    /**
     * Sends a cancel to every user still invited, then clears state and leaves the room.
     */
    private void sponsorCancelCall(){
        KLog.d("sponsorCancelCall");
        for(String id:mCurInvitedList) {
            sendModel(id, 131, mCurrCallModel);
        }

        stopCall();
        exitRoom();
    }

    private void groupHangup(int timeout) {
        // Called with an empty user, sendModel routes to the group conversation; the signal goes
        // out only when no other member is in the room.
        if (isCollectionEmpty(mCurRoomUserSet)){
            sendModel("", 134, mCurrCallModel, timeout);
        }
        stopCall();
        exitRoom();
    }

    private void singleHangup(int timeout) {
        // Sends 134 to each remaining invitee, or to friendId when the list is empty, as it is
        // once the peer has joined, because joining removes them from the list.
        if (mCurInvitedList!=null&&mCurInvitedList.size() > 0){
            for (String id : mCurInvitedList) {
                KLog.d("singleHangup---id= "+id+", callTime:"+timeout);
                sendModel(id, 134, mCurrCallModel, timeout);
            }
        }else{
            KLog.d("singleHangup---friendId= "+friendId+", callTime:"+timeout);
            sendModel(friendId, 134, mCurrCallModel, timeout);
        }
        stopCall();
        exitRoom();
    }


    @Override
    public void setMicMute(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
    }

    @Override
    public void setHandsFree(boolean handsFree) {
        // Switches the audio route between speaker and earpiece; enterTRTCRoom starts on the
        // speaker.
        if (handsFree){
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        }else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * Shorthand for sendModel with a timeout of 0.
     */
    private void sendModel(String user, int action, CallModel model) {
        sendModel(user, action, model, 0);
    }

    /**
     * Wraps a CallSignal JSON in a custom element tagged CallNotification_TRTC, sets it to high
     * priority and sends it. An empty user is allowed only when a group id is set, and send
     * failures are only logged.
     */
    private void sendModel(final String user, int action, CallModel model, int timeout) {
        if ((StringUtil.isEmpty(user) && TextUtils.isEmpty(mCurGroupId))||model==null){
            WriteLogFileUtil.writeMessageLogToSD("TRTCVideoCallImpl", "发送action=" + action + "为空-----user=" + user + "-----mCurrCallModel="+model);
            return;
        }
        final TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        if (model != null){
            elem.setData(CallSignal.generateCallJson(user, action, model, timeout).getBytes());
        }
        elem.setExt("CallNotification_TRTC".getBytes());
        msg.addElement(elem);
        msg.setPriority(TIMMessagePriority.High);
        TIMConversation conversation;
        // The group id decides the route, so in a group call every signal goes to the group,
        // whatever user is given.
        if (!TextUtils.isEmpty(mCurGroupId)){
            conversation = mTIMManager.getConversation(TIMConversationType.Group, mCurGroupId);
        }else {
            conversation = mTIMManager.getConversation(TIMConversationType.C2C, user);
        }
        if (conversation != null) {
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "send error: " + s + " userId = " + user);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.d(TAG, "send success:" + user + " " + timMessage.msg);
                }
            });
        }

    }

    private static boolean isCollectionEmpty(Collection collection){
        // Treats null and size zero alike as empty.
        return (collection == null || collection.size() == 0);
    }

    /**
     * Fans each callback out to the registered listeners, which are held through weak references
     * so this manager does not keep them alive; cleared references are skipped.
     */
    private class TRTCInteralListenerManager implements TRTCAudioCallListener{

        private List<WeakReference<TRTCAudioCallListener>> mWeakReferenceList = new ArrayList<>();

        public TRTCInteralListenerManager(){

        }

        /**
         * Duplicates are not checked, so a listener added twice receives each event twice.
         */
        public void addListenter(TRTCAudioCallListener listener){
            WeakReference<TRTCAudioCallListener> weakReferenece = new WeakReference<TRTCAudioCallListener>(listener);
            mWeakReferenceList.add(weakReferenece);
        }

        /**
         * Removes the first entry for the listener and prunes any cleared references passed on the
         * way.
         */
        public void removeListenter(TRTCAudioCallListener listener){
            Iterator<WeakReference<TRTCAudioCallListener>>  iterator = mWeakReferenceList.iterator();
            while (iterator.hasNext()){
                WeakReference<TRTCAudioCallListener> weakListener = iterator.next();
                if (weakListener.get() == null){
                    iterator.remove();
                }else if (weakListener.get() == listener){
                    iterator.remove();
                    return;
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onError(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel curCallModel) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onInvited(sponsor, userIdList, isFromGroup, callType, curCallModel);
                }
            }
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onGroupCallInviteeListUpdate(userIdList);
                }
            }
        }

        @Override
        public void onUserEnter(String userId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onUserEnter(userId);
                }
            }
        }

        @Override
        public void onUserLeave(String userId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onUserLeave(userId);
                }
            }
        }

        @Override
        public void onReject(String userId, int callId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onReject(userId, callId);
                }
            }
        }

        @Override
        public void onNoResp(String userId, int callId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onNoResp(userId, callId);
                }
            }
        }

        @Override
        public void onLineBusy(String userId, int callId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onLineBusy(userId, callId);
                }
            }
        }

        @Override
        public void onCallingCancel(String userId, int callId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onCallingCancel(userId, callId);
                }
            }
        }

        @Override
        public void onCallingTimeout(String userId, int callId) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onCallingTimeout(userId, callId);
                }
            }
        }

        @Override
        public void onCallEnd(int callId, int endResult, String endInfo) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onCallEnd(callId, endResult, endInfo);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onUserAudioAvailable(userId, isVideoAvailable);
                }
            }

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userVolumeMap) {
            for (final WeakReference<TRTCAudioCallListener> listenerInstance : mWeakReferenceList){
                final TRTCAudioCallListener listener = listenerInstance.get();
                if (listener != null){
                    listener.onUserVoiceVolume(userVolumeMap);
                }
            }
        }
    }

    /**
     * Receives TRTC room events once getCallMessage or internalCall has installed it, and turns
     * them into call state changes and outgoing signals.
     */
    private TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errcode, String errmsg, Bundle extraInfo) {
            // Any TRTC error ends the call locally through stopCall, without sending a signal to
            // the peer.
            WriteLogFileUtil.writeMessageLogToSD(TAG, "mTRTCCloudListener onError: " + errcode + " " + errmsg);
            system_error = true;
            stopCall();
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onError(errcode, errmsg);
            }
            Log.e(TAG, "onError: " + errcode + " " + errmsg);
        }

        @Override
        public void onEnterRoom(long l) {
            Log.e(TAG, "onEnterRoom: " + l + " ");

            //如果加入房间出错
            if(l < 0){
                // A negative result means entry failed; state is cleared, and no signal is sent.
                UmengUtils.getInstance().umeng_trtccallinfo("加入房间失败", (int) l);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "mTRTCCloudListener onEnterRoom: " + l);
                system_error = true;
                stopCall();
            }else{
                mIsInRoom = true;
                // On success, the callee sends accept (130) to the sponsor, while the caller sends
                // the invites, arms a 45 s timer for each target and plays the outgoing ring.
                if (isCalled == 0){
                    // 通知主叫方已接听
                    sendModel(mCurrCallModel.callSponsor, 130, mCurrCallModel);
                }else if (isCalled == 1){
                    // A group call sends one invite to the group conversation; a one-to-one call
                    // sends one to each target.
                    if (!TextUtils.isEmpty(mCurrCallModel.imGroupID)){
                        // 群组呼叫只需要一条signal消息
                        sendModel("", 129, mCurrCallModel);
                    }else {
                        // 非群组呼叫每人一条signal消息
                        for (String userId : mCurrCallModel.targets){
                            sendModel(userId, 129, mCurrCallModel);
                        }
                    }
                    KLog.d();
                    for (String userId : mCurrCallModel.targets){
                        addInviteTimeoutCallback(userId, mCurrCallModel.aVRoomID, mCurGroupId, TIME_OUT_COUNT);
                    }
                    Utils.outingRing();
                }
            }
        }

        @Override
        public void onExitRoom(int i) {
        }

        @Override
        public void onRemoteUserEnterRoom(String s) {
            // The first remote join starts the talking phase: the user moves from invited to
            // in-room, their timer is disarmed and the ring stops.
            isTalking = true;
            mCurRoomUserSet.add(s);
            mCurInvitedList.remove(s);
            removeInvitedTimeoutCallBack(s);//用户进入房间 去掉等待超时标志
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onUserEnter(s);
            }
            Utils.closeCallRing();
            // With listen type 1, the recorder is initialised and local frames start flowing to
            // it.
            if (audioRecordListenType == 1) {
                VoiceInVideoRecogUtils.getInstance().init();
                registerLocalAudioListen();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            // Any remote leave ends the whole call with code 3, even in a group, before listeners
            // hear of the leave.
            isTalking = false;
            mCurRoomUserSet.remove(s);
            mCurInvitedList.remove(s);
            preExitRoom(3, "Remote Cancel");
            mIsInRoom = false;
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onUserLeave(s);
            }
        }

        @Override
        public void onUserAudioAvailable(String s, boolean b) {
            if (mTRTCInteralListenerManager != null){
                mTRTCInteralListenerManager.onUserAudioAvailable(s, b);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : arrayList){
                // Volume entries without a user id are taken as the local user's; for example,
                // [(null, 40), (b, 60)] becomes {local id: 40, b: 60}.
                volumeMap.put(info.userId == null ? mCurUserId : info.userId, info.volume);
            }
            mTRTCInteralListenerManager.onUserVoiceVolume(volumeMap);
        }
    };
}
