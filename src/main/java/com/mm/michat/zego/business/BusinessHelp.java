/*
 * Singleton helper that feeds a live-room chat list and keeps the room's online-member list. The
 * chat methods build a ChatEntity from their arguments or from history beans and append it to the
 * adapter registered by setBusinessData; smoothScroll then either follows the list to the bottom
 * or reveals a new-message indicator. The member methods read and change the static list
 * RoomFragment.liveOnlineMemberEntities, matching entries by user id. The remaining methods pass
 * requests to LiveForAllHttpApi, and the PK start success path posts EventBus events.
 * setBusinessData must run before any chat method, and cleanRoomInfoParam drops those references
 * again, after which chat additions throw inside their try blocks and are only logged.
 */
package com.mm.michat.zego.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AuchorLinkEvent;
import com.mm.michat.liveroom.event.LinkReqDialogEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessHelp {
    private String TAG = this.getClass().getSimpleName();
    private static BusinessHelp instance;
    /**
     * Threshold and batch size for deleteOldMsg: trimming starts only once the adapter holds more
     * than 500 entries, and then the oldest 100 are removed.
     */
    int MAX_MSG_COUNT = 500;
    int DEL_MSG_COUNT = 100;
    public List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    public LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();

    /**
     * Lazily creates the single shared instance, re-checking null inside the class lock so that
     * two threads arriving together create only one object.
     */
    public static BusinessHelp getInstance() {
        if (instance == null) {
            synchronized (BusinessHelp.class) {
                if (instance == null) {
                    instance = new BusinessHelp();
                }
            }
        }
        return instance;
    }

    private TextView txt_live_id;

    /**
     * Clears and nulls the static RoomFragment.chatMessages and the registered adapter, then
     * forgets the list and indicator views. After this call, chat additions fail on the null
     * adapter until setBusinessData registers new views.
     */
    public void cleanRoomInfoParam() {
        if (RoomFragment.chatMessages != null) {
            RoomFragment.chatMessages.clear();
            RoomFragment.chatMessages = null;
        }

        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
            chatMsgListAdapter = null;
        }
        list_message = null;
        ll_new_message = null;
    }

    /**
     * Finds the first adapter entry whose msg_id matches the given entity and overwrites only its
     * content, leaving its position and other fields unchanged. It then refreshes the list and
     * scrolls straight to the last item, whatever the user's scroll position. A null adapter or
     * list view throws inside the try and is only printed.
     */
    public void RevokeChatMsgToListView(ChatEntity chatEntity) {
        if (chatEntity == null) {
            return;
        }
        try {
            for (ChatEntity info : chatMsgListAdapter.getData()) {
                if (info.getMsg_id() == chatEntity.getMsg_id()) {
                    info.setMsgContent(chatEntity.getMsgContent());
                    break;
                }
            }
            chatMsgListAdapter.notifyDataSetChanged();
            list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a ready-built entity and also writes the sender id, the content and the new list
     * size to the log file on SD.
     */
    public void addChatMsgToListView(ChatEntity chatEntity) {

        try {
            KLog.i(TAG, "addChatMsgToListView chatEntity");
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
            WriteLogFileUtil.writeFileToSD(TAG, "user_id:" + chatEntity.getUserid() + "\ncontent:" + chatEntity.getMsgContent() + "size:" + chatMsgListAdapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    public void addChatMsgToListView(String user_id, String user_nickname, String msg_content, String guard_id, String first_punch, String fans_medal_name, String fans_medal_level, String user_level, int enterType) {
        try {
            KLog.i(TAG, "addChatMsgToListView");
            ChatEntity chatEntity = new ChatEntity();

            chatEntity.setUserid(user_id);
            chatEntity.setNickname(user_nickname);
            chatEntity.setMsgContent(msg_content);
            chatEntity.setGuard_id(guard_id);
            chatEntity.setFirst_punch(first_punch);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            chatEntity.setType(enterType);
            chatEntity.setUser_level(user_level);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Adds a chat message whose user level is picked at random.
     */
    public void addChatMsgToListView(String user_id, String user_nickname, String msg_content, int enterType) {

        try {
            KLog.i(TAG, "addChatMsgToListView");
            ChatEntity chatEntity = new ChatEntity();

            chatEntity.setUserid(user_id);
            chatEntity.setNickname(user_nickname);
            chatEntity.setMsgContent(msg_content);
            chatEntity.setType(enterType);
            chatEntity.setUser_level(""+ LiveAuditModeUtils.getInstance().randomUserLevel());
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Converts each history bean into a ChatEntity with type 4096, mapping username to usernum,
     * message to content and is_guard to guard_id. Null or empty input returns without touching
     * the list.
     */
    public void addHistoryMsgToListView(List<LiveMemberJoin.HistoryMessageBean> list) {
        if (list == null||list.size() == 0 ) {
            return;
        }
        try {
            for (LiveMemberJoin.HistoryMessageBean bean:list) {
                ChatEntity chatEntity = new ChatEntity();
                chatEntity.setUserid(bean.getUserid());
                chatEntity.setHeadurl(bean.getHeadurl());
                chatEntity.setNickname(bean.getNickname());
                chatEntity.setUsernum(bean.getUsername());
                chatEntity.setMsgContent(bean.getMessage());
                chatEntity.setType(4096);
                chatEntity.setUser_level(bean.getLevel());
                chatEntity.setGuard_id(bean.getIs_guard());
                chatMsgListAdapter.addData(chatEntity);
            }
            // Unlike smoothScroll, this always jumps to the last item after the batch, so loaded
            // history leaves the view at the bottom even if the user had scrolled up. It scrolls
            // once after the whole batch, not once per message.
            if (list_message!=null&&chatMsgListAdapter!=null){
                list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addChatMsgToListView(String family_name, String user_id, String user_nickname, String user_num, String user_level, String guard_id, String first_punch, String msg_content, String fans_medal_name, String fans_medal_level, int enterType) {
        try {
            KLog.i(TAG, "addChatMsgToListView");
            ChatEntity chatEntity = new ChatEntity();
            // The family name is stored through setMounts_name, and only when it is non-empty, so
            // an empty argument leaves the entity's default value in place.
            if (!TextUtils.isEmpty(family_name)) {
                chatEntity.setMounts_name(family_name);
            }

            chatEntity.setUserid(user_id);
            chatEntity.setNickname(user_nickname);
            chatEntity.setUsernum(user_num);
            chatEntity.setMsgContent(msg_content);
            chatEntity.setType(enterType);
            chatEntity.setUser_level(user_level);
            chatEntity.setGuard_id(guard_id);
            chatEntity.setFirst_punch(first_punch);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }


    /**
     * Adds the member only if no existing entry has the same user id, so repeated join events do
     * not create duplicates. A null entity or null user id throws inside the try and the member is
     * not added.
     */
    public void addOnLineMemberToList(LiveOnlineMemberEntity onlineMemberEntity) {

        try {
            boolean isExist = false;
            for (int i = 0; i < RoomFragment.liveOnlineMemberEntities.size(); i++) {
                if (onlineMemberEntity.getUserId().equals(RoomFragment.liveOnlineMemberEntities.get(i).getUserId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                RoomFragment.liveOnlineMemberEntities.add(onlineMemberEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the eleven-argument overload, but it also carries sex, head URL, age and area. An
     * age of "0" or an empty age is skipped, as is an empty area, so those fields keep their
     * defaults rather than showing a zero or blank value.
     */
    public void addChatMsgToListView(String sex_Like, String age, String area, String head_url, String family_name, String user_id, String user_nickname, String user_num, String user_level, String guard_id, String first_punch, String msg_content, String fans_medal_name, String fans_medal_level, int enterType) {
        try {
            KLog.i(TAG, "addChatMsgToListView");
            ChatEntity chatEntity = new ChatEntity();
            if (!TextUtils.isEmpty(age) && !"0".equals(age)) {
                chatEntity.setAge(age);
            }
            if (!TextUtils.isEmpty(area)){
                chatEntity.setArea(area);
            }

            if (!TextUtils.isEmpty(family_name)) {
                chatEntity.setMounts_name(family_name);
            }
            chatEntity.setSex(sex_Like);
            chatEntity.setHeadurl(head_url);
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(user_nickname);
            chatEntity.setUsernum(user_num);
            chatEntity.setMsgContent(msg_content);
            chatEntity.setType(enterType);
            chatEntity.setUser_level(user_level);
            chatEntity.setGuard_id(guard_id);
            chatEntity.setFirst_punch(first_punch);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * System notices carry only content and type 300, with no user fields;
     * addBlindNoticeMsgToListView below does the same with type 11.
     */
    public void addNoticeMsgToListView(String msg_content) {

        try {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setMsgContent(msg_content);
            chatEntity.setType(300);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBlindNoticeMsgToListView(String msg_content) {
        try {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setMsgContent(msg_content);
            chatEntity.setType(11);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the list exceeds MAX_MSG_COUNT, drops the first DEL_MSG_COUNT messages.
     */
    public void deleteOldMsg() {

        try {
            List<ChatEntity> list = new ArrayList<>();
            // Example: with 501 entries, delIndex runs from 1 to 501, and entries 101 through 501
            // (401 items) pass the check and are kept. With exactly 500 entries nothing is
            // trimmed. Any exception is ignored without logging.
            if (chatMsgListAdapter != null && chatMsgListAdapter.getData().size() > MAX_MSG_COUNT) {
                int delIndex = 0;
                for (ChatEntity info : chatMsgListAdapter.getData()) {
                    if (++delIndex > DEL_MSG_COUNT) {
                        list.add(info);
                    }
                }
                // The adapter is cleared and refilled from the copied list rather than having
                // items removed one by one, so order is kept and the iteration above never sees
                // the list change under it.
                chatMsgListAdapter.clear();
                chatMsgListAdapter.addData(list);
                smoothScroll();
                WriteLogFileUtil.writeMessageLogToSD("BusinessHelp", "start delete oldest chatMessage");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the position of the first member with this user id, or -1 when there is none. A
     * member whose user id is null throws a NullPointerException to the caller, because this
     * method has no try.
     */
    public int getNickNameIndex(String userId) {
        for (int i = 0; i < RoomFragment.liveOnlineMemberEntities.size(); i++) {
            if (RoomFragment.liveOnlineMemberEntities.get(i).getUserId().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Falls back to returning the user id itself when the member is not in the online list, so the
     * caller always gets some displayable text.
     */
    public String getNicknameByUserID(String user_id) {

        int index = -1;
        for (int i = 0; i < RoomFragment.liveOnlineMemberEntities.size(); i++) {
            if (RoomFragment.liveOnlineMemberEntities.get(i).getUserId().equals(user_id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return RoomFragment.liveOnlineMemberEntities.get(index).getNickName();
        } else {
            return user_id;
        }
    }

    public void deleteLiveOnlineMember(String userId) {
        try {
            // Removing through the iterator lets every matching entry go in a single pass without
            // a ConcurrentModificationException, so duplicate entries for one user are all
            // removed.
            for (Iterator it = RoomFragment.liveOnlineMemberEntities.iterator(); it.hasNext(); ) {
                LiveOnlineMemberEntity info = (LiveOnlineMemberEntity) it.next();
                if (info.getUserId().equals(userId)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin pass-through: the result is delivered only through reqCallback, and this method adds no
     * checks of its own.
     */
    public void reportRemoveMember(String room_id, String user_id, String touserid, String contact, String info, ReqCallback<ResponseResult> reqCallback) {
        LiveForAllHttpApi.getInstance().liveRemoveMember(room_id, user_id, touserid, contact, info, reqCallback);
    }

    public void operationAdmin(String anchorId, String roomId, String status, ReqCallback<ResponseResult> reqCallback) {
        LiveForAllHttpApi.getInstance().operationAdmin(anchorId, roomId, status, reqCallback);
    }

    /**
     * Starts the audience link using the room id, the anchor, and the publish stream id held in
     * LiveConstants, so those must be set first. A failure reported by the server shows its
     * message in a toast; an exception thrown while building the request, such as a null
     * liveListInfo, shows a fixed toast instead.
     */
    public void linkStart() {

        try {
            LiveForAllHttpApi.getInstance()
                    .audience_link_start(LiveConstants.liveListInfo.room_id,
                            LiveConstants.mLinkPublishStreamID,
                            LiveConstants.liveListInfo.anchor,
                            new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    KLog.i(TAG, "audience_link_start onSuccess data =  " + data);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    KLog.i(TAG, "audience_link_start onFail error =  " + code + " message = " + msg);
                                    ToastUtil.showShortToastCenter(msg);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("数据异常");
        }

    }

    /**
     * Reports the PK start to the server. On success it posts LinkReqDialogEvent(true), then
     * changes the passed entity's type to 10 and posts it as JSON in an AuchorLinkEvent, so the
     * caller's object is changed. On failure it shows the server message only when it is
     * non-empty.
     */
    public void anchor_pk_start(AnchorLinkMsgEntity msgEntity) {
        KLog.e(TAG, "调用开始接口：" + UserSession.getUserid() + "--------" + msgEntity.getBeInvite());
        LiveForAllHttpApi.getInstance().auchor_pk_start(msgEntity.getRoom_id(), msgEntity.getStream_id(), msgEntity.getTo_room_id(), msgEntity.getTo_stream_id(), msgEntity.getBeInvite(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                WriteLogFileUtil.writeMessageLogToSD("anchor_pk_start", "服务器返回数据onSuccess：" + data);
                EventBus.getDefault().post(new LinkReqDialogEvent(true));
                msgEntity.setType(10);
                EventBus.getDefault().post(new AuchorLinkEvent(new Gson().toJson(msgEntity)));
            }

            @Override
            public void onFail(int code, String msg) {
                WriteLogFileUtil.writeMessageLogToSD("anchor_pk_start", "服务器返回数据onFail：" + code + "____" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    private PowerfulRecyclerView list_message = null;
    private LiveChatMsgAdapter chatMsgListAdapter = null;
    private LinearLayout ll_new_message = null;

    /**
     * Registers the views and adapter that every chat method writes into. The fields keep the
     * objects returned from WeakReference.get(), which at that moment are the arguments
     * themselves; the list argument is not stored.
     */
    public void setBusinessData(PowerfulRecyclerView lm, LiveChatMsgAdapter adapter, ArrayList<ChatEntity> list, LinearLayout anchor) {
        list_message = new WeakReference<>(lm).get();
        chatMsgListAdapter = new WeakReference<>(adapter).get();
        ll_new_message = new WeakReference<>(anchor).get();
    }

    /**
     * canScrollVertically(1) being false means the list is already at its bottom, so it follows
     * the new message. Otherwise the user has scrolled up, and the view stays put while the
     * new-message layout is shown. If the list view or adapter is missing, nothing happens.
     */
    private void smoothScroll() {
        if (list_message != null && chatMsgListAdapter != null) {
            if (!list_message.canScrollVertically(1)) {
                list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);
            } else if (ll_new_message != null) {
                if (ll_new_message.getVisibility() == View.GONE) {
                    ll_new_message.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
