/*
 * Turns chat messages into two database rows: a message row (MessageBean) saved through
 * ChatMessageDB and a conversation row (ConversionBean) for the peer, saved through ConversionDB.
 * The main constructor uses the type of the first element of the TIMMessage to pick a message
 * type. For custom elements the caller's customType also counts. It then fills and inserts the
 * message row, then the conversation row. Both insert helpers read the instance fields message and
 * chatMessage, which the constructor sets, so they only work after it. Static helpers build the
 * same rows from a server MessageEntity, whose msgtype string and JSON content decide the fields.
 */
package com.mm.michat.new_message_db;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.adapter.VoiceViewHolder;
import com.mm.michat.chat.bean.ImageMessageInfoBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.utils.CustomVoiceFileDownloadUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMVideoElem;

import org.json.JSONObject;

public class NewChatMessage {

    /**
     * Direction-specific kinds returned by getType; the type field is not set by any code shown
     * here.
     */
    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE , RECEIVE_IMAGE,
        SEND_VOICE , RECEIVE_VOICE,
        SEND_VIDEO , RECEIVE_VIDEO,
        SEND_UGC, RECEIVE_UGC,
        SEND_LOCATION, RECEIVE_LOCATION,
        SEND_FILE, RECEIVE_FILE,
        SEND_CUSTOM, RECEIVE_CUSTOM,
        ;
        public String type;
    }

    static String TAG = "NewChatMessage";
    /**
     * Stays null when the constructor returns early or fails before creating it.
     */
    public MessageBean chatMessageBean = null;
    /**
     * Set from the constructor's first argument; both insert helpers read its summary and
     * description.
     */
    ChatMessage chatMessage = null;
    /**
     * TIMMessage of chatMessage; its first element decides the type in both the constructor and
     * getType.
     */
    protected TIMMessage message;
    /**
     * Conversation row; element types missing from the constructor's switch leave its msg_type
     * unset.
     */
    protected ConversionBean conversionBean;
    /**
     * Leaves every field null, so getType on such an instance throws.
     */
    public NewChatMessage(){

    }

    /**
     * lastmessage supplies the TIMMessage and most fields, and message supplies only desrc_ext. An
     * empty fromid marks both rows as send-failed. customType matters for Custom elements, where
     * it picks the subtype, and in the helpers for voice, video and room-id fields.
     */
    public NewChatMessage(ChatMessage lastmessage,ChatMessage message ,TextMsgBean textbean ,String user_id,String fromid,int customType){
        try{
            WriteLogFileUtil.writeFileToSD(TAG, "start NewChatMessage message ");
            // Assigned before the checks, so getMessage returns the TIMMessage even when nothing
            // gets stored.
            this.message = lastmessage.getMessage();
            this.chatMessage = lastmessage;
            if(this.message == null){
                WriteLogFileUtil.writeFileToSD(TAG, "NewChatMessage message = null ");
                return;
            }
            // Null and empty user ids are checked separately; both return before any bean exists,
            // so getMessageBean then returns null.
            if(user_id == null){
                WriteLogFileUtil.writeFileToSD(TAG, "NewChatMessage user_id = null ");
                return;
            }
            if(user_id.equals("")){
                WriteLogFileUtil.writeFileToSD(TAG, "NewChatMessage user_id  = space ");
                return;
            }
            chatMessageBean = new MessageBean();
            conversionBean = new ConversionBean();
            // Only element 0 is inspected, so a message with several elements is typed by its
            // first. Every listed branch gives the conversation row messageText, while the message
            // row keeps the specific type.
            switch (this.message.getElement(0).getType()) {
                case Text:
                case Face:
                    chatMessageBean.setMsg_type(MessageBigType.messageText);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case Image:
                    chatMessageBean.setMsg_type(MessageBigType.messageImage);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case Sound:
                    chatMessageBean.setMsg_type(MessageBigType.messageSound);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case Video:
                    chatMessageBean.setMsg_type(MessageBigType.messageVideo);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case GroupTips:
                    chatMessageBean.setMsg_type(MessageBigType.messageGroupTips);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case File:
                    chatMessageBean.setMsg_type(MessageBigType.messageFile);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                case Custom:
                    if(customType == CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE){
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomExt);
                    }
                    else  if(customType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE){
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomVoice);
                        // Example: for a custom voice message, own messages get listened 1 and
                        // received ones 0, in both rows, so a received voice starts unlistened.
                        chatMessageBean.setVoiceListened(lastmessage.isSelf()?1:0);
                        conversionBean.setVoice_listened(lastmessage.isSelf()?1:0);
                    }
                    else  if(customType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE){
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomVideo);
                    }
                    else  if(customType == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE){
                        //真心话
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomTruth);
                    }
                    else  if(customType == CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY){
                        //回复真心话
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomTruthReply);
                    }
                    else  if(customType == CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE){
                        //真心话荣誉
                        chatMessageBean.setMsg_type(MessageBigType.messageCustomShareHonor);
                    }
                    else if(customType == CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS){
                        chatMessageBean.setMsg_type(MessageBigType.messageMarriage);
                    } else {
                        // Any customType not matched above is stored as a plain custom message.
                        chatMessageBean.setMsg_type(MessageBigType.messageCustom);
                    }
                    conversionBean.setMsg_type(MessageBigType.messageText);
                    break;
                // There is no break here, so control continues into default, which only breaks.
                case GroupSystem:
                    chatMessageBean.setMsg_type(MessageBigType.messageGroupSystem);
                    conversionBean.setMsg_type(MessageBigType.messageText);
                default:
                    break;
            }
            // The message row is inserted before the conversation row. Each helper catches its own
            // exceptions, so the second still runs if the first fails.
            insertCommonBean(chatMessageBean,message,textbean,user_id,fromid,customType);
            insertConversionBean(this.message,conversionBean,textbean,user_id,fromid,customType);
        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, " NewChatMessage Exception " + e.toString());
            Log.i(TAG, "NewChatMessage error");
        }
    }


    public MessageBean getMessageBean() {
        return chatMessageBean;
    }

    public TIMMessage getMessage() {
        return message;
    }


    /**
     * Fills bean from the instance's TIMMessage (ids, rand, seq, timestamp, status, and the self
     * and read flags) and from chatMessage (summary, description). The image, video and voice
     * helpers then add media fields, and the bean is inserted through ChatMessageDB.insertRecord.
     * The message parameter is used only for desrc_ext.
     */
    synchronized void insertCommonBean(MessageBean bean, ChatMessage message, TextMsgBean textbean,String user_id,String fromid,int customType){
        try{
            bean.setUser_id(user_id);
            bean.setMsg_id(this.message.getMsgId());
            bean.setMsg_rand(this.message.getRand());
            bean.setMsg_seq(this.message.getSeq());
            bean.setMsg_timestamp(this.message.timestamp());
            // Text elements take their summary from textbean when one is passed. Otherwise, and
            // for every other type, ChatMessage.getSummary is used.
            if(chatMessage.getMessage().getElement(0).getType() == TIMElemType.Text&& textbean!= null){
                bean.setSummary(textbean.text);                        //文本消息
            }
            else{
                bean.setSummary(chatMessage.getSummary());
            }
            bean.setDesrc(chatMessage.getDesc());
            // For customType 1000 or 1001, the description is passed to
            // MessageDBUtils.getAVRoomIDFromMessage and the result is stored in custom_ext3.
            if(customType == 1001
                    ||customType == 1000){

                bean.setCustom_ext3(MessageDBUtils.getAVRoomIDFromMessage(chatMessage.getDesc()));

            }
            // When message is null, desrc_ext stays unset.
            if (message != null) {
               bean.setDesrc_ext(message.getDesc());
            }
            // A null fromid makes equals throw, and the caught exception skips the insert. A
            // non-empty fromid maps the SDK status one to one; an empty one forces msg_send_fail
            // whatever the SDK reports.
            if(!fromid.equals("")){
                if (this.message.status().equals(TIMMessageStatus.Sending)){
                    bean.setStatus(MessageStatus.msg_sending);
                }else if (this.message.status().equals(TIMMessageStatus.SendSucc)){
                    bean.setStatus(MessageStatus.msg_send_succ);
                }else if (this.message.status().equals(TIMMessageStatus.SendFail)){
                    bean.setStatus(MessageStatus.msg_send_fail);
                }else if (this.message.status().equals(TIMMessageStatus.HasDeleted)){
                    bean.setStatus(MessageStatus.msg_has_delete);
                }else{
                    bean.setStatus(MessageStatus.msg_invalid);
                }
            }
            else{
                bean.setStatus(MessageStatus.msg_send_fail);
            }
            // SDK booleans are stored as 1/0 flags; read takes a long, while isSelf and peer_read
            // take ints.
            if (this.message.isSelf()){
                bean.setIsSelf(1);
            }
            else{
                bean.setIsSelf(0);
            }
            if (this.message.isRead()){
                bean.setRead(1L);
            }
            else{
                bean.setRead(0L);
            }
            if (this.message.isPeerReaded()){
                bean.setPeer_read(1);
            }
            else{
                bean.setPeer_read(0);
            }
            setImageBean(bean,chatMessage);
            setVideoBean(bean,chatMessage,customType);
            setVoiceBean(bean,chatMessage,customType);
            // Runs after all media fields are set; an exception earlier in this method leaves the
            // row unsaved.
            ChatMessageDB.insertRecord(bean);
        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, " insertCommonBean Exception " + e.toString());
            Log.i(TAG, "insertCommonBean error" + chatMessage.getSummary());
        }
    }

    /**
     * Builds a received system notice but does not store it. A null or empty notice returns null.
     * Otherwise the bean is typed messageCustom, and its msg_id is the current time in
     * milliseconds as a string, e.g. 1234567 gives "1234567". Two calls in the same millisecond
     * therefore get the same id.
     */
    public synchronized static MessageBean insertSystemNoticeMessage(String user_id, String system_notice){
     try{
         if(TextUtils.isEmpty(system_notice)){
             return null;
         }
         long timestamp = System.currentTimeMillis();

        MessageBean chatMessageBean = new MessageBean();
         chatMessageBean.setMsg_type(MessageBigType.messageCustom);
         chatMessageBean.setUser_id(user_id);
         chatMessageBean.setMsg_id(timestamp+"");
         chatMessageBean.setMsg_timestamp(timestamp);
         chatMessageBean.setSummary(CustomMessage.SUMMARY_SYSTEM_MSG);
         chatMessageBean.setDesrc(system_notice);
         chatMessageBean.setStatus(MessageStatus.msg_send_succ);
         chatMessageBean.setIsSelf(0);
         return chatMessageBean;
     }catch (Exception e){
         KLog.e("insertSystemNoticeMessage ,e:"+e.getMessage());
     }
     return null;
    }

    /**
     * Rebuilds a message row from a server MessageEntity. msgtype decides how msgcontent is
     * parsed. Unknown types and TIMSoundElem return without saving. A gift without a Data key is
     * saved with an empty description and no summary or type.
     */
    public static synchronized void insertCommonBeanformyself(MessageData.MessageEntity messageEntity){
        try{
            MessageBean bean = new MessageBean();
            bean.setUser_id(messageEntity.getFromid());
            bean.setMsg_id(messageEntity.getMsgid());
            bean.setMsg_rand(messageEntity.getRand());
            bean.setMsg_seq(messageEntity.getMsgseq());
            bean.setMsg_timestamp(messageEntity.getMsgtime());
            bean.setDesrc("");
            // History rows are stored as sent successfully, read and peer-read.
            bean.setStatus(MessageStatus.msg_send_succ);
            bean.setRead(1L);
            // fromid serves as both user_id and sender, so a null fromid throws here and nothing
            // is saved.
            if(messageEntity.getFromid().equals(UserSession.getUserid())){
                bean.setIsSelf(1);
            }
            else{
                bean.setIsSelf(0);
            }
            bean.setPeer_read(1);
            String  msg_type = messageEntity.getMsgtype();
            String msg_body = messageEntity.getMsgcontent();
            Gson gson = new Gson();
            KLog.d("messagetest","content = "+msg_body);
            // Image content is parsed with Gson. Index 2 of the info array becomes the thumbnail,
            // 1 the large image and 0 the local path, so fewer than three entries throws and the
            // row is not saved.
            if(msg_type.equals("TIMImageElem")){
                ImageMessageInfoBean info = gson.fromJson(msg_body, ImageMessageInfoBean.class);
                bean.setImage_thumb_path(info.getImageInfoArray().get(2).getURL());
                bean.setImage_large_path(info.getImageInfoArray().get(1).getURL());
                bean.setImagelocal_path(info.getImageInfoArray().get(0).getURL());
                bean.setSummary(CustomMessage.SUMMARY_DEMANDPHORESULT);
                bean.setMsg_type(MessageBigType.messageImage);
            }else if(msg_type.equals("TIMSoundElem")){
                //语音消息暂时没
                return;
            }else if(msg_type.equals("voice")){
                // The JSON must hold voice_url, voice_duration and voice_path, or JSONObject
                // throws. The URL, not the local path, is stored as voice_path.
                JSONObject jsObj = new JSONObject(msg_body);
                String voice_path = jsObj.getString("voice_url");
                long duration = jsObj.getLong("voice_duration");
                String voice_data = jsObj.getString("voice_path");
                bean.setVoice_path(voice_path);
                bean.setVoice_duration(duration);
                bean.setSummary(CustomMessage.SUMMARY_VOICE);
                bean.setMsg_type(MessageBigType.messageSound);
            } else if(msg_type.equals("TIMTextElem")){
                // The summary is the Text field of the content JSON.
                JSONObject jsObj = new JSONObject(msg_body);
                String text = jsObj.getString("Text");
                bean.setSummary(text);//文本消息
                bean.setMsg_type(MessageBigType.messageText);
            }
            else if(msg_type.equals("video")){
                // A missing key among the six read throws and skips the row. The video URL goes
                // into voice_path and the cover URL into image_thumb_path, the same slots
                // setVideoBean uses for received custom videos.
                JSONObject jsObj = new JSONObject(msg_body);
                long video_duration = jsObj.getLong("video_duration");
                String video_path = jsObj.getString("video_path");
                String video_conver_path = jsObj.getString("video_conver_path");
                String video_url = jsObj.getString("video_url");
                String video_conver_url = jsObj.getString("video_conver_url");
                String video_receive_id = jsObj.getString("video_receive_id");
                bean.setVoice_path(video_url);
                bean.setImage_thumb_path(video_conver_url);
                bean.setSummary(CustomMessage.SUMMARY_VIDEO_MESSAGE);                        //视频消息
                bean.setMsg_type(MessageBigType.messageVideo);
            }
            else if(msg_type.equals("gift")){
                JSONObject jsObj = new JSONObject(msg_body);
                if(jsObj.has("Data")){
                    String Data = jsObj.getString("Data");
                    bean.setDesrc(Data);
                    bean.setSummary(CustomMessage.SUMMARY_GIFT);
                    bean.setMsg_type(MessageBigType.messageCustom);
                }
            }
            else{
                return;
            }
            // A row that ChatMessageDB.hasMessage reports present is skipped. A voice download
            // starts only after a new row is inserted.
            if(!ChatMessageDB.hasMessage(bean)){
                ChatMessageDB.insertRecord(bean);
                if(msg_type.equals("voice")){
                    CustomVoiceFileDownloadUtils.getInstance().downloadFile(bean);
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, " insertCommonBeanformyself Exception " + e.toString());
        }
    }

    /**
     * Fills and inserts the peer's conversation row through ConversionDB.insertEx. Status follows
     * the same fromid rule as insertCommonBean. A null fromid throws, and the row is not saved.
     */
    synchronized void insertConversionBean(TIMMessage message, ConversionBean bean, TextMsgBean textbean,String user_id,String fromid,int customType){
        try{
            bean.set_id(0L);
            bean.setUser_id(user_id);
            bean.setMsg_id(message.getMsgId());
            bean.setRand(message.getRand());
            bean.setMsg_seq(message.getSeq());
            bean.setMsg_timestamp(message.timestamp());
            if(!fromid.equals("")){
                if (message.status().equals(TIMMessageStatus.Sending)){
                    bean.setStatus(MessageStatus.msg_sending);
                }else if (message.status().equals(TIMMessageStatus.SendSucc)){
                    bean.setStatus(MessageStatus.msg_send_succ);
                }else if (message.status().equals(TIMMessageStatus.SendFail)){
                    bean.setStatus(MessageStatus.msg_send_fail);
                }else if (message.status().equals(TIMMessageStatus.HasDeleted)){
                    bean.setStatus(MessageStatus.msg_has_delete);
                }else{
                    bean.setStatus(MessageStatus.msg_invalid);
                }
            }
            else{
                bean.setStatus(MessageStatus.msg_send_fail);
            }
            // Summary priority is: the voice or video custom type first, then textbean's text for
            // text elements, then ChatMessage.getSummary. The nickname is set only in the text
            // branch.
            if(customType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE){
                bean.setMsg_summary(CustomMessage.SUMMARY_VOICE);
            }
            else if(customType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE){
                bean.setMsg_summary(CustomMessage.SUMMARY_VIDEO_MESSAGE);
            }
            else if(message.getElement(0).getType() == TIMElemType.Text&& textbean!= null){      //文本消息
                bean.setMsg_summary(textbean.text);
                bean.setUser_nickname(textbean.nickname);
            }
            else{
                bean.setMsg_summary(chatMessage.getSummary());
            }
            bean.setMsg_desrc(chatMessage.getDesc());
            // Own messages leave un_read_num unset. For a received message the count is the peer's
            // stored unread count plus 1. The exception is a call just accepted or rejected with
            // this peer: when the message timestamp is within AcceptCallNoUnread.MAX_TIME of
            // AcceptCallNoUnread.time, the count stays as is. The call state is then cleared, so
            // later messages count again. Example: a stored count of 3 gives 4 normally and 3 in
            // that case.
            if (!message.isSelf()){
                if(((message.timestamp() - AcceptCallNoUnread.time) <= AcceptCallNoUnread.MAX_TIME
                        && message.getConversation().getPeer().equals(AcceptCallNoUnread.userId)
                        && AcceptCallNoUnread.isAcceptOrReject) ){
                    long unread = ConversionDB.getUnReadCount(message.getConversation().getPeer()) + 0;
                    bean.setUn_read_num(unread);
                    AcceptCallNoUnread.userId = "";
                    AcceptCallNoUnread.isAcceptOrReject = false;
                }
                else{
                    long unread = ConversionDB.getUnReadCount(message.getConversation().getPeer()) + 1;
                    bean.setUn_read_num(unread);
                }
            }
            bean.setMsg_ext1(0);
            ConversionDB.insertEx(bean);
        }
        catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "insertConversionBean error"+chatMessage.getSummary());
        }
    }


    /**
     * Builds a conversation row from a server MessageEntity and stores it through
     * insertExForMyself, always with msg_send_succ and an empty description. Unlike
     * insertCommonBeanformyself, unknown types such as gift are still stored with no summary or
     * type. TIMSoundElem gets a voice summary. Exceptions are only printed.
     */
    public synchronized static void insertConversionBeanForMyself(MessageData.MessageEntity messageEntity){
        try{
            ConversionBean bean = new ConversionBean();
            bean.set_id(0L);
            bean.setUser_id(messageEntity.getFromid());
            bean.setMsg_id(messageEntity.getMsgid()); //消息id
            bean.setRand(messageEntity.getRand());
            bean.setMsg_seq(messageEntity.getMsgseq());
            bean.setMsg_timestamp(messageEntity.getMsgtime());
            String  msg_type = messageEntity.getMsgtype();
            String msg_body = messageEntity.getMsgcontent();
            bean.setStatus(MessageStatus.msg_send_succ);
            if(msg_type.equals("TIMImageElem")){
                bean.setMsg_summary(CustomMessage.SUMMARY_DEMANDPHORESULT);
                bean.setMsg_type(MessageBigType.messageImage);
            }else if(msg_type.equals("TIMSoundElem")){
                bean.setMsg_summary(CustomMessage.SUMMARY_VOICE);
                bean.setMsg_type(MessageBigType.messageSound);
            }else if(msg_type.equals("voice")){
                bean.setMsg_summary(CustomMessage.SUMMARY_VOICE);
                bean.setMsg_type(MessageBigType.messageSound);
            } else if(msg_type.equals("TIMTextElem")){
                // Only text content is parsed here; malformed JSON throws and skips the insert.
                JSONObject jsObj = new JSONObject(msg_body);
                String text = jsObj.getString("Text");
                bean.setMsg_summary(text);
                bean.setMsg_type(MessageBigType.messageText);
            }else if(msg_type.equals("video")){
                bean.setMsg_summary(CustomMessage.SUMMARY_VIDEO_MESSAGE);
                bean.setMsg_type(MessageBigType.messageVideo);
            }
            bean.setMsg_desrc("");
            bean.setMsg_ext1(0);
            ConversionDB.insertExForMyself(bean);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies thumbnail, large and local paths only when the ChatMessage is an ImageMessage; other
     * types leave the bean unchanged.
     */
    synchronized void setImageBean(MessageBean bean, ChatMessage message){
        try{
            if(message != null){
                if(message instanceof ImageMessage){
                    ImageMessage image = (ImageMessage)message;
                    bean.setImage_thumb_path(image.getThumbPath());
                    bean.setImage_large_path(image.getLargePath());
                    bean.setImagelocal_path(image.getLocalPath());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, " setImageBean Exception " + e.toString());
        }
    }

    /**
     * Has two independent sources. A VideoMessage gives the duration and, for own messages, the
     * snapshot and video paths from the TIMVideoElem. A customType of CUSTOM_EXT_VIDEO_MESSAGE
     * instead parses the description JSON. There, own videos store local paths, and received ones
     * store URLs in voice_path and image_thumb_path.
     */
    synchronized void setVideoBean(MessageBean bean, ChatMessage message,int customType){
        try{
            if(message != null){
                if(message instanceof VideoMessage){
                    VideoMessage video = (VideoMessage)message;
                    // Casts element 0 of the instance's TIMMessage rather than the argument's, so
                    // both must describe the same message.
                    TIMVideoElem videoElem = (TIMVideoElem)this.message.getElement(0);
                    bean.setVideo_duration(video.getDuration());
                    if(message.isSelf()){
                        bean.setVideo_preview(videoElem.getSnapshotPath());
                        bean.setVideo_path(videoElem.getVideoPath());
                    }
                }
            }
            if(customType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE){
                // A null message throws here and is caught. The JSON duration replaces any set
                // above.
                JSONObject jsObj = new JSONObject(message.getDesc());
                long video_duration = jsObj.getLong("video_duration");
                String video_path = jsObj.getString("video_path");
                String video_conver_path = jsObj.getString("video_conver_path");
                String video_url = jsObj.getString("video_url");
                String video_conver_url = jsObj.getString("video_conver_url");
                bean.setVideo_duration(video_duration);
                if(message.isSelf()){
                    bean.setVideo_path(video_path);
                    bean.setVideo_preview(video_conver_path);
                }
                else{
                    bean.setVoice_path(video_url);
                    bean.setImage_thumb_path(video_conver_url);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, " setVideoBean Exception " + e.toString());
        }
    }

    /**
     * Own VoiceMessage rows keep the local sound path. For received ones this branch starts a
     * download through VoiceViewHolder and sets no voice_path.
     */
    synchronized void setVoiceBean(MessageBean bean, ChatMessage message,int customType){
        try{
            if(message != null){
                if(message instanceof VoiceMessage){
                    TIMSoundElem voiceElem = (TIMSoundElem)this.message.getElement(0);
                    bean.setVoice_duration(voiceElem.getDuration());
                    if(message.isSelf()){
                        bean.setVoice_path(voiceElem.getPath());
                    }
                    else{
                        VoiceViewHolder.downloadVoiceMessage(this.message);
                    }
                }
            }
            if(customType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE){
                // For custom voice, the URL is stored first and replaced by the local voice_path
                // for own messages. For received ones the bean, holding the URL, goes to
                // CustomVoiceFileDownloadUtils before insertCommonBean inserts the row.
                JSONObject jsObj = new JSONObject(message.getDesc());
                String voice_path = jsObj.getString("voice_url");
                long duration = jsObj.getLong("voice_duration");
                String voice_data = jsObj.getString("voice_path");
                bean.setVoice_path(voice_path);
                bean.setVoice_duration(duration);
                if(message.isSelf()){
                    bean.setVoice_path(voice_data);
                }
                else{
                    CustomVoiceFileDownloadUtils.getInstance().downloadFile(bean);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, " setVoiceBean Exception " + e.toString());
        }
    }


    /**
     * An isSelf of 1 yields the SEND_ variant and 0 the RECEIVE_ variant. Returns null for other
     * element types. Throws if the constructor returned before creating chatMessageBean.
     */
    public MessageType getType() {
        // Reads element 0 again instead of a stored type, so it matches the constructor's switch.
        // GroupTips and GroupSystem reach default.
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_TEXT;
                }
                else{
                    return MessageType.RECEIVE_TEXT;
                }
            case Image:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_IMAGE;
                }
                else{
                    return MessageType.RECEIVE_IMAGE;
                }
            case Sound:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_VOICE;
                }
                else{
                    return MessageType.RECEIVE_VOICE;
                }
            case Video:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_VIDEO;
                }
                else{
                    return MessageType.RECEIVE_VIDEO;
                }
            case File:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_FILE;
                }
                else{
                    return MessageType.RECEIVE_FILE;
                }
            case Custom:
                if(chatMessageBean.getIsSelf() == 1){
                    return MessageType.SEND_CUSTOM;
                }
                else{
                    return MessageType.RECEIVE_CUSTOM;
                }
            default:
                break;
        }
        return null;
    }}
