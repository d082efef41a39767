package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.CustomCallRecordEvent;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.ReadReceiptEvent;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.event.UpdateCallTimeEvent;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ImageCompressedUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;

import java.io.File;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私聊的Activity
 */
public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {
    private static final String TAG = MiChatActivity.class.getSimpleName();
    private ChatService chatService;

    /**
     * Static and shared by all instances; the call-record handler puts it back to -1.
     */
    public static int jumpFlag = -1;

    private OtherUserInfoReqParam friendPersonalInfo;

    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;

    private GiftsListsInfo giftsListInfo;
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    // 拍照图片地址
    public static Uri cameraUri;

    /**
     * Pending message for a photo request (code 912). It is cleared on upload success, upload
     * failure or a cancelled pick.
     */
    MessageBean remandPhoMessageBean;

    private int truthSendTimeDb = 0;
    private int truthSendTime = 0;
    private int truthReplyTime = 0;
    private Runnable truthRunnable;
    private boolean isDestroyed = false;
    private MsgListAdapter<MessageBean> mAdapter;

    /**
     * Created with the no-argument Handler, so it posts to the looper of the thread that built the
     * activity.
     */
    private Handler delay_handler = new Handler();
    String draftStr;
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftMessageEvent event) {
        try {
            Log.i(TAG, "onEventBus4 url=" + event.gifturl + " count" + event.count + " name=" +event.name+" id="+event.giftid);
            // Returns once the activity is finishing or destroyed. The parenthesized isDestroyed()
            // is the platform method, which only exists from API 17, so older devices skip the
            // guard; it is separate from the isDestroyed field that destroy_2 sets.
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            if (event == null)
                return;
            if (friendPersonalInfo.userid == null)
                return;
            // Only gift events for the peer of this chat build a message.
            if (event.userId.equals(friendPersonalInfo.userid)) {
                CustomGiftInfo chatGiftInfo = new CustomGiftInfo(event.gifturl,
                        event.userId, event.count, event.giftid,
                        event.name, event.animal_type, event.jifens);
                // message is static, so the gift message built here is shared by every instance
                // and outlives this activity.
                message = new CustomMessage(chatGiftInfo);
                message.setFromUser(ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static ChatMessage message;



        @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateCallTimeEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }

        KLog.e("call log 更新通话时长后需要刷新列表");

        if(event != null && !TextUtils.isEmpty(event.userid)){
            KLog.e("call log 更新通话时长后需要刷新列表： " + event.userid);
            if(mAdapter != null && friendPersonalInfo != null && TextUtils.equals(event.userid, friendPersonalInfo.userid)){
                KLog.e("call log 更新通话时长后需要刷新列表,event.userid："+event.userid+"  Info.userid:"+friendPersonalInfo.userid);
                mAdapter.updateMessageCallTime( event.AVRoomID,event.newDesc);
            }
        }else{
            KLog.e("call log 更新通话时长后需要刷新列表,userid 为空");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ReadReceiptEvent event) {
        Log.i(TAG, "onEventBus");
        try {
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            // The list may name several users; only a match for this peer matters. Every message
            // with peer_read 0 is set to 1, then the loop stops.
            for (String str : event.list) {
                if (str.equals(friendPersonalInfo.userid)) {
                    // 更新消息是已读状态
                    if (mAdapter != null) {
                        List<MessageBean> list = mAdapter.getMessageList();
                        for (MessageBean messageBean : list) {
                            if (messageBean.getPeer_read() == 0) {
                                messageBean.setPeer_read(1);
                                mAdapter.updateMessage(messageBean);
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two messages count as the same when msg_id and msg_seq both match. Returns false when there
     * is no adapter, the list is empty, or the scan throws, which lets the caller add the message.
     */
    boolean compareGiftMessageId(MessageBean o) {
        try {
            if (mAdapter ==null){
                return false;
            }
            if (mAdapter.getItemCount() == 0) {
                return false;
            }

            for (MessageBean oldMessage : mAdapter.getMessageList()) {
                if (oldMessage.getMsg_id().equals(o.getMsg_id()) && oldMessage.getMsg_seq() == o.getMsg_seq()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent event) {
        Log.i(TAG, "onEventBus");
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = event.getChatMessage();
        if (event == null)
            return;
        if (chatMessage == null)
            return;

        int type = JsonParse.getUserAction(chatMessage.getDesc());
        String sender = event.getChatMessage().getSender();

        // The current user's own actions 800 and 817 are added whatever the peer is, built with
        // the current user's id.
        if ((type == 800 || type == 817) && TextUtils.equals(sender, UserSession.getUserid())) {

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, UserSession.getUserid(), type);
            if (messageBean != null) {
                // The previous message's timestamp is passed in, or 0 when the list is empty, so
                // the time flag is set against what is already shown.
                if (mAdapter.getLastMessage() != null)
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                if (!compareGiftMessageId(messageBean)) {
                    mAdapter.addToStart(messageBean, true);
                }
            }
        }
        // 当前聊天对象发来的消息，推入聊天界面
        if (TextUtils.equals(friendPersonalInfo.userid, sender)) {
            event.getChatMessage().setFromUser(friendPersonalInfo);
            if(type == 1000 || type == 1001 || type == -1 || type == 8888 || type == 800 || type == 817
                    || type == 801 || type == 813 || type == 814 || type == 815 || type == 809
                    || type == 20018 || type == 8907 || type == 8908 || type == 8909)
            {
                final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, friendPersonalInfo.userid, type);
                // The action types checked above include 800 and 817, which the first branch has
                // already added for the current user; isSelf() and compareGiftMessageId keep them
                // from being added twice.
                if (messageBean != null && !chatMessage.isSelf()) {
                    if (mAdapter.getLastMessage() != null)
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                    if (!compareGiftMessageId(messageBean)) {
                        mAdapter.addToStart(messageBean, true);
                    }
                }

                Log.d(TAG, "onEventBus 接收并刷新消息");
                // Messages are marked read only while the app is in the foreground. The server
                // read call is skipped when the logged-in user is the stored "systemuser".
                if (Foreground.get().isForeground()) {
                    readAllMessage();
                    // 立即读取消息
                    if (chatService != null && !UserSession.getUserid().equals(new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "")))
                    {
                        WriteLogFileUtil.writeMessageLogToSD(TAG,"ChatMessageEvent----readMessages");
                        chatService.readMessages();
                    }

                }
            }
        } else {
            // Only the current user's own 1000/1001 messages are shown from a conversation that is
            // not with this peer. Here the duplicate check runs before the time flag is set.
            if (TextUtils.equals(sender, UserSession.getUserid()) && (type == 1000 || type == 1001)) {

                final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, sender, type);
                if (messageBean != null) {
                    KLog.d("自己发送的消息，userAction："+type+" messageBean:"+messageBean.getUser_id()+"  msgid:"+messageBean.getMsg_id());
                    if (!compareGiftMessageId(messageBean)) {
                        if (mAdapter.getLastMessage() != null)
                            messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                        else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                        mAdapter.addToStart(messageBean, true);
                    }
                }
            }
            KLog.e( TAG, "onEventBus CallTime 新消息sender不一致， sender: " + sender);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        try {
            if (giftsListInfo != null) {
                sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
            } else {
                // On the first call the gift list is parsed from the cached settings entry and
                // kept in giftsListInfo. If nothing is cached, the field stays null and addData
                // receives null.
                String gifsts = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE);
                if (gifsts != null)
                    giftsListInfo = GiftsListsInfo.PaseJsonData(gifsts);
                sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CustomCallRecordEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }

        // The early return above happens before this try, so its finally block does not run and
        // jumpFlag keeps its value. Once the try is entered, jumpFlag goes back to -1 even for a
        // null event or an exception.
        try {
            if(event!=null){
                if(friendPersonalInfo!=null){
                    // A call record with this peer is sent directly and the shared timer text is
                    // reset to "0". Records for other users, or with no peer loaded, go through
                    // sendCallCustomVideoMsg instead.
                    if(!StringUtil.isEmpty(event.userId) && event.userId.equals(friendPersonalInfo.userid)){
                        SendMessage.getInstance().sendCustomMsg( event.UserAction,event.desc,event.AVRoomID,event.CallType,event.CallTime);

                        sendCustomCallRecordUtils.timeStr = "0";

                    }else{
                        sendCustomCallRecordUtils.sendCallCustomVideoMsg(event);
                    }
                }else {
                    sendCustomCallRecordUtils.sendCallCustomVideoMsg(event);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            jumpFlag = -1;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelMessageEvent event) {
        Log.i(TAG, "onEventBus oldMessage");
        try {
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            if (event == null) return;
            if (TextUtils.equals(event.messageBean.user_id, friendPersonalInfo.userid) ) {
                if (mAdapter != null) {
                    // A revoked message is shown as a text item with revoked status instead of
                    // being removed from the list.
                    event.messageBean.setMsg_type(MessageBigType.messageText);
                    event.messageBean.setStatus(MessageStatus.msg_has_revoke);
                    mAdapter.updateMessage(event.messageBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        if (event == null)
            return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        if (selectList.size() > 0) {
                            for (LocalMedia imageItem : selectList) {
                                SendMessage.getInstance().sendImageMsg(imageItem.getCompressPath(),true);

                            }
                        }
                    }
                    KLog.e(TAG,"onActivityResult:"+selectList.size());
                    break;
                case 910:{
                    List<LocalMedia> selectList201 = PictureSelector.obtainMultipleResult(data);
                    if(selectList201!= null && selectList201.size()!= 0){
                        String path =selectList201.get(0).getPath();
                        String coverPath = selectList201.get(0).getCoverPath();
                        long duration = selectList201.get(0).getDuration();

                        // Duration is converted from milliseconds to whole seconds by integer
                        // division, so 15300 ms becomes 15. Only the first picked video is sent.
                        addVideoMsgToQueue(duration/1000,path,coverPath,friendPersonalInfo.userid);
                    }
                }break;
                case 911:{
                    final String videoPath = data.getStringExtra("videoPath");
                    final String coverPath = data.getStringExtra("coverPath");
                    // A missing duration extra defaults to 0, which is sent as 0 seconds.
                    long duration = data.getLongExtra("duration",0);
                    KLog.e(TAG, "onActivityResult coverPath :" + videoPath);
                    KLog.e(TAG, "onActivityResult videoPath :" + coverPath);
                    addVideoMsgToQueue(duration/1000,videoPath,coverPath,friendPersonalInfo.userid);
                }break;
                case 912:{  //照片
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    File file = null;
                    if(selectList2 != null && selectList2.size() >0){
                        // The compressed file is used first, then the cropped one, then the
                        // original path. A null file means the pick gave nothing usable.
                        if (selectList2.get(0).isCompressed())
                        file=FileUtil.getFileByPath(selectList2.get(0).getCompressPath());
                        else if(selectList2.get(0).isCut())
                        file=FileUtil.getFileByPath(selectList2.get(0).getCutPath());
                        else file=FileUtil.getFileByPath(selectList2.get(0).getPath());
                    }

                    if(file != null){
                        UploadFileService uploadFileService = new UploadFileService();
                        uploadFileService.askPhotoFile(file, new ReqCallback<DemandPhoBean>() {
                            @Override
                            public void onSuccess(DemandPhoBean message) {
                                if(!StringUtil.isEmpty(message.url)){
                                    // The pending placeholder's timestamp is copied into the
                                    // request so the sent reply takes the placeholder's place in
                                    // the timeline; the placeholder is then removed from both the
                                    // database and the list.
                                    message.msgTimestamp = remandPhoMessageBean.getMsg_timestamp();
                                    SendMessage.getInstance().sendCustomMsg(message);
                                    if(remandPhoMessageBean!=null){
                                        MessageDBUtils.deleteOneMsg(remandPhoMessageBean);
                                        mAdapter.deleteById(remandPhoMessageBean.getMsg_id());
                                        mAdapter.notifyDataSetChanged();
                                        remandPhoMessageBean =null;
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // The placeholder is cleared on failure as well, so a retry starts
                                // with no pending message.
                                remandPhoMessageBean =null;
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新发送");
                    }

                    KLog.e(TAG,"onActivityResult:"+selectList2.size());
                }break;
                case 200:
                    // Uses the static cameraUri, which must be set before the camera is launched,
                    // because the result intent is not read.
                    ImageCompressedUtils.getInstance().startCompressImage(this,cameraUri);
                    break;
                case 1111:
                  final  LocationInfoBean  locationInfoBean = (LocationInfoBean)data.getParcelableExtra("location");
                  SendMessage.getInstance().sendCustomMsg(locationInfoBean);
                    break;
            }
        }else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 912: {
                    // A cancelled photo pick drops the pending placeholder so a later request
                    // cannot reuse it.
                    remandPhoMessageBean =null;
                }
            }
        }
    }

    void setDraft() {
        try {
            if (friendPersonalInfo != null) {
                draftStr = MessageDBUtils.getCoversionDraft(friendPersonalInfo.userid);
                // A null or empty draft leaves the input untouched. Otherwise the cursor is moved
                // to the end of the restored text.
                if (draftStr != null && draftStr.length() > 0) {
                    ekBar.getEtChat().setText(draftStr);
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    void saveDraft() {
        try {
            if (friendPersonalInfo != null && ekBar != null) {
                String str = ekBar.getEtChat().getText().toString();
                // An empty input is saved too, so clearing the field overwrites an earlier draft.
                if (str != null) {
                    MessageDBUtils.updateCoversionDraft(friendPersonalInfo.userid, str);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveHello() {
        if(!StringUtil.isEmpty(friendPersonalInfo.userid)){
            SPUtil spUtil = new SPUtil("MiChat");
            // Only the first call for a peer writes "1"; an existing entry is never overwritten.
            if(!spUtil.contains(friendPersonalInfo.userid)){
                spUtil.put(friendPersonalInfo.userid,"1");
            }
        }
    }

    private void destroy_2() {
        try {
            // The flag makes this run only once. It is set after destoryRes, so if destoryRes
            // throws, the flag stays false and a later call tries again.
            if(isDestroyed) return;
            destoryRes();
            isDestroyed = true;

            if (delay_handler != null) {
                // Pending truth callbacks are removed before the counters are zeroed, so no queued
                // runnable sees reset values after teardown.
                delay_handler.removeCallbacks(truthRunnable);
                truthRunnable = null;
            }
            truthSendTimeDb = 0;
            truthSendTime = 0;
            truthReplyTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
