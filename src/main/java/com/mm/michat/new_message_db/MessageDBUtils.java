package com.mm.michat.new_message_db;

import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.common.callback.AccountSystemCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.event.ClearEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.MsgFormatConversionUtils;
import com.mm.michat.utils.SendMessageVideoUtils;
import com.mm.michat.utils.SendMessageVoiceUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageLocator;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDBUtils {
	private static String TAG = "MessageDBUtils";
	public static long hasTime = 300;
	
	/**
	 * Marks the message deleted in both the conversation table and the chat table. Only the chat
	 * table result is returned.
	 */
	public static synchronized int updateMsgHasDelete( MessageBean info ){
		
		ConversionDB.updataConversonStatus(info.getMsg_id(), info.getMsg_seq(), ConversionDB.KEY_STATUS, MessageStatus.msg_has_delete);
		int result = ChatMessageDB.updataRecord(info.getUser_id(), info.getMsg_id(), info.getMsg_seq(), ChatMessageDB.KEY_STATUS, MessageStatus.msg_has_delete);
		return result;
		
	}
	
	//只更新聊天记录，显示
	public static synchronized int updateMsgHasRevoke( MessageBean info ){
		
		// Status, type and description change together: the revoked row is stored as messageText
		// carrying info.desrc.
		int result = ChatMessageDB.updataRecord(info.getUser_id(),info.getMsg_id(), info.getMsg_seq(), ChatMessageDB.KEY_STATUS,
				MessageStatus.msg_has_revoke,ChatMessageDB.KEY_TYPE,MessageBigType.messageText,ChatMessageDB.KEY_DESRC,info.desrc);
		
		return result;
		
	}
	//只更新最近联系人列表的内容
    public static synchronized int updateConversionMsgHasRevoke( MessageBean info){
		
        int result=ConversionDB.updateRevokeMsg(info);

		return result;
		
	}	
	/**
	 * The peer comes from the SDK conversation. Any exception, including one from a missing
	 * conversation, is printed and ignored.
	 */
	public static synchronized void updateMsgSendCharge( ChatMessage info ,double charge){
		try {
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(), ChatMessageDB.KEY_CHARGE, charge);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	
	}
	public static synchronized void updateMsgSendSucc( MessageBean info ){
				
		ConversionDB.updataConversonStatus(info.getMsg_id(), info.getMsg_seq(), ConversionDB.KEY_STATUS, MessageStatus.msg_send_succ);
		ChatMessageDB.updataRecord(info.getUser_id(), info.getMsg_id(), info.getMsg_seq(), ChatMessageDB.KEY_STATUS, MessageStatus.msg_send_succ);
	}
	
	/**
	 * Unlike the MessageBean overload, the chat table key here is the SDK conversation peer, not a
	 * stored user_id.
	 */
	public static synchronized void updateMsgSendSucc( ChatMessage info ){
		
		ConversionDB.updataConversonStatus(info.getMsgId(), info.getMsgSeq(), ConversionDB.KEY_STATUS, MessageStatus.msg_send_succ);
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(), ChatMessageDB.KEY_STATUS, MessageStatus.msg_send_succ);
		
	}
	
	public static synchronized void updateMsgSendFail( ChatMessage info ){
		
		ConversionDB.updataConversonStatus(info.getMsgId(), info.getMsgSeq(), ConversionDB.KEY_STATUS, MessageStatus.msg_send_fail);
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(), ChatMessageDB.KEY_STATUS, MessageStatus.msg_send_fail);
		
	}
	
	//only update local file path
	public static synchronized void updateVoiceMsgPath( ChatMessage info, String voice_path ){
				
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(), ChatMessageDB.KEY_VOICE_PATH, voice_path);
		
	}
	
	public static synchronized void updateVideoPath( TIMMessage msg, String video_path ){
		ChatMessageDB.updataRecord(msg.getConversation().getPeer(), msg.getMsgId(), msg.getSeq(), ChatMessageDB.KEY_VIDEO_PATH, video_path);
		
	}
	
	public static synchronized void updateVideoPreview( TIMMessage msg, String video_pre ){
		ChatMessageDB.updataRecord(msg.getConversation().getPeer(), msg.getMsgId(), msg.getSeq(),ChatMessageDB.KEY_VIDEO_PREVIEW, video_pre);
		
	}
	public static synchronized void updateCustomVideoPath(MessageBean info ,String path){
		ChatMessageDB.updataRecord(info.getUser_id(), info.getMsg_id(), info.getMsg_seq(), ChatMessageDB.KEY_VIDEO_PATH, path);

	}
	public static synchronized void updateCustomVideoPreview(MessageBean info ,String path){
		ChatMessageDB.updataRecord(info.getUser_id(), info.getMsg_id(), info.getMsg_seq(),ChatMessageDB.KEY_VIDEO_PREVIEW, path);

	}
	public static synchronized void updateVoicePath( TIMMessage msg, String path ){
		ChatMessageDB.updataRecord(msg.getConversation().getPeer(), msg.getMsgId(), msg.getSeq(),ChatMessageDB.KEY_VOICE_PATH, path);
		
	}
	public static synchronized void updateCustomVoicePath(MessageBean info ,String path){
		ChatMessageDB.updataRecord(info.getUser_id(), info.getMsg_id(), info.getMsg_seq(), ChatMessageDB.KEY_VOICE_PATH, path);

	}
	public static synchronized void updateCustomInt(ChatMessage info, int custom_int){
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(),ChatMessageDB.KEY_CUSTOM_INT, custom_int);	
		
	}
	
	public static synchronized void updateCustomExt4(ChatMessage info, String custom_str){
		ChatMessageDB.updataRecord(info.getMessage().getConversation().getPeer(), info.getMsgId(), info.getMsgSeq(),ChatMessageDB.KEY_CUSTOM_EXT4, custom_str);
	}
	
	/**
	 * No message id is passed, so this update is keyed by user_id alone rather than by one
	 * message.
	 */
	public static synchronized void updatePeerRead(String user_id){
		ChatMessageDB.updataRecord(user_id, ChatMessageDB.KEY_IS_PEER_READED, 1);
		
	}	
	
	public static synchronized void updateVoiceMessageReaded(String user_id, String msg_id, long msg_seq){
		ChatMessageDB.updataRecord(user_id, msg_id, msg_seq,ChatMessageDB.KEY_VIDEO_DURATION, 1);		
	}
	
	public static synchronized String getChargeDesc(String user_id) {
		
			return ChatMessageDB.queryChargeRecord( user_id );
	}
	
	/**
	 * synchronized covers only starting the thread. The reset loop runs unlocked on the new
	 * thread, and the method returns before any row is reset.
	 */
	public static synchronized void resetChargeDesc(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				
				List<ConversionBean> list =  ConversionDB.queryAllRecord();
				for (ConversionBean bean : list ){
					ChatMessageDB.resetChargeRecord(bean.getUser_id());
				}
				
			}
		}).start();
	}
	
	public static synchronized int deleteOneMsg(MessageBean info) {
		return ChatMessageDB.deleteOneRecord(info);

	}
	
	public static synchronized int updateConversionSummary(String user_id) {
		return ConversionDB.updataConversonSummary(user_id);
	}
	
	public static synchronized int deleteOneMsgById(String chatId,String msg_id,long msg_seq) {
		return ChatMessageDB.deleteOneRecordById(chatId,msg_id,msg_seq);
	}
	
	public static synchronized void clearOneUserChatDB(String user_id) {
		ChatMessageDB.clearTableAllRecord(user_id);
	}
	
	public static String getSendVoiceCachePath( TIMMessage msg ) {
		// Msg id, seq and timestamp are joined with no separator and no extension. For example
		// "ab", 12 and 1700 give VOICE_PATH + "ab121700".
		String path = FileUtil.VOICE_PATH + msg.getMsgId() + msg.getSeq() + msg.timestamp();
		return path;
	}
	
	public static String getCusttomSendVoiceCachePath(String target_id) {
		// The millisecond clock makes each call return a new file name for the same target.
		String path = FileUtil.VOICE_PATH + target_id+System.currentTimeMillis() + ".mp3";
		return path;
	}
	
	public static String getCusttomSendVoiceCachePath( MessageBean info) {
		// Built only from user_id and msg_id, so repeated calls for one message return the same
		// path.
		String path = FileUtil.VOICE_PATH + info.getUser_id() + info.getMsg_id()+ ".mp3";
		return path;
	}
	
	public static String getCusttomSendVideoCachePath( String target_id) {
		String path = FileUtil.VIDEO_PATH + target_id+System.currentTimeMillis()+ ".mp4";
		return path;
	}
	public static String getCusttomSendVideoCoverCachePath( String target_id) {
		String path = FileUtil.VIDEO_PATH + target_id+System.currentTimeMillis()+ ".jpg";
		return path;
	}
	public static String getSendVoiceCachePath( TIMMessage msg, String ext ) {
		String path = FileUtil.VOICE_PATH + msg.getMsgId() + msg.getSeq() + msg.timestamp() + ext;
		return path;
	}
	
	public static String getRecvVoiceCachePath( String id ) {
		String path = FileUtil.VOICE_PATH + id;
		return path;
	}
	public static int updateCoversionDraft( String user_id, String draft) {
		
		return ConversionDB.updataConversionDraft(user_id, draft);
	}
	
	public static String getCoversionDraft( String user_id) {
		
		return ConversionDB.getConversionDraft( user_id );
	}
	

	
	
	/**
	 * Builds the row from the ChatMessage. A null message returns null. If any step throws, the
	 * partly filled bean is returned instead of null. The type is taken from element 0 only.
	 */
	public static MessageBean constructionSendMessage( ChatMessage message, String from_id , int custom_int) {
		
		if (message == null) {
			return null;
		}

		MessageBean new_contactlist = null;
		
		try {
		new_contactlist = new MessageBean();
		
		switch(message.getMessage().getElement(0).getType()){
			case Custom:
				// custom_int picks the custom sub-type. Any value not listed here, including -1,
				// falls through to messageCustom.
				if(custom_int==CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE){
					new_contactlist.setMsg_type(MessageBigType.messageCustomExt);
				}else if(custom_int==CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE){
					new_contactlist.setMsg_type(MessageBigType.messageCustomVoice);
				}else if(custom_int==CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE ){
					new_contactlist.setMsg_type(MessageBigType.messageCustomVideo);
				}else if(custom_int==CustomMsgRecord.CUSTOM_TRUTH_MESSAGE) {
					new_contactlist.setMsg_type(MessageBigType.messageCustomTruth);
				}else if(custom_int==CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY) {
					new_contactlist.setMsg_type(MessageBigType.messageCustomTruthReply);
				}else if(custom_int==CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE){
					new_contactlist.setMsg_type(MessageBigType.messageCustomShareHonor);
				}else if(custom_int==CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS){
					new_contactlist.setMsg_type(MessageBigType.messageMarriage);
				}else{
					new_contactlist.setMsg_type(MessageBigType.messageCustom);
				}
				
				// call messages carry the AV room id in their description
				if (custom_int == 1001 || custom_int == 1000 ){
					new_contactlist.setCustom_ext3(getAVRoomIDFromMessage(message.getDesc()));
				}
				// With custom_int -1 the type is read from the JSON description. Only Ext
				// "message_marriage" overrides it. A missing key or a description that is not JSON
				// leaves messageCustom in place.
				if(custom_int==-1){
					try{
						JSONObject obj=new JSONObject(message.getDesc());
						if(obj.has("Ext")){
							if("message_marriage".equals(obj.getString("Ext"))) {
								new_contactlist.setMsg_type(MessageBigType.messageMarriage);
							}
						}
					}catch (Exception e){

					}

				}
				break;
			case Text:
			case Face:
				new_contactlist.setMsg_type(MessageBigType.messageText);
				break;
			case GroupSystem:
				new_contactlist.setMsg_type(MessageBigType.messageGroupSystem);
				break;
			case GroupTips:
				new_contactlist.setMsg_type(MessageBigType.messageGroupTips);
				break;
			case Image:
				new_contactlist.setMsg_type(MessageBigType.messageImage);
				break;
			case File:
				new_contactlist.setMsg_type(MessageBigType.messageFile);
				break;
			case Sound:
				new_contactlist.setMsg_type(MessageBigType.messageSound);
				break;
			case Video:
				new_contactlist.setMsg_type(MessageBigType.messageVideo);
				break;
			default:
				break;
		}
		// An empty conversation peer falls back to from_id, so user_id is never taken from a blank
		// peer.
		if (message.getMessage().getConversation().getPeer().equals("")) {
			new_contactlist.setUser_id(from_id);
		} else {
			new_contactlist.setUser_id(message.getMessage().getConversation().getPeer());
		}

		new_contactlist.setMsg_id(message.getMessage().getMsgId());
		new_contactlist.setMsg_rand(message.getMessage().getRand());
		new_contactlist.setMsg_seq(message.getMessage().getSeq());
		new_contactlist.setMsg_timestamp(message.getMessage().timestamp());

		if( message.getMessage().getElement( 0 ).getType() == TIMElemType.Text ){
			new_contactlist.setSummary( MsgFormatConversionUtils.parseNewTextSummary( message ).text );
		} else {
			new_contactlist.setSummary(message.getSummary());
		}
		// Custom voice rows store the fixed SUMMARY_VOICE as desrc. setVoiceBean still parses
		// message.getDesc(), not the bean, so its JSON is not lost for that step.
		if(TextUtils.equals(MessageBigType.messageCustomVoice,new_contactlist.getMsg_type())){
			new_contactlist.setDesrc(CustomMessage.SUMMARY_VOICE);
		}else{
			new_contactlist.setDesrc(message.getDesc());
		}

		// Only the four statuses listed here are mapped. Every other TIMMessageStatus is stored as
		// msg_invalid.
		if (message.getMessage().status().equals(TIMMessageStatus.Sending)){
			new_contactlist.setStatus(MessageStatus.msg_sending);
		} else if (message.getMessage().status().equals(TIMMessageStatus.SendSucc)){
			new_contactlist.setStatus(MessageStatus.msg_send_succ);
		} else if (message.getMessage().status().equals(TIMMessageStatus.SendFail)){
			new_contactlist.setStatus(MessageStatus.msg_send_fail);
		} else if (message.getMessage().status().equals(TIMMessageStatus.HasDeleted)){
			new_contactlist.setStatus(MessageStatus.msg_has_delete);
		} else {
			new_contactlist.setStatus(MessageStatus.msg_invalid);
		}
		
		if (message.getMessage().isSelf()) {
			new_contactlist.setIsSelf(1);
		} else {
			new_contactlist.setIsSelf(0);
		}
		
		if (message.getMessage().isRead()) {
			new_contactlist.setRead(1L);
		} else {
			new_contactlist.setRead(0L);
		}
		
		new_contactlist.setPeer_read(0);
		
		// These helpers run after the base fields and may overwrite path and duration fields. Each
		// one catches its own exceptions, so a failure in one does not stop the next.
		setImageBean( new_contactlist, message );
		setVideoBean( new_contactlist, message, custom_int );
		setVoiceBean( new_contactlist, message, custom_int );
		setSmallGameBean( new_contactlist, message);
	}catch (Exception e){
			e.printStackTrace();
		}
		return new_contactlist;
	}
	
	
	/**
	 * The timestamp is in seconds: 1,700,000,000,123 ms becomes 1,700,000,000. Msg id, seq and
	 * rand are left unset.
	 */
	public static MessageBean constructionVoiceSendMessage( String from_id, long duration, String path ) {
		
		MessageBean vmb_voice = null;
		try {
			vmb_voice = new MessageBean();

			vmb_voice.setMsg_type(MessageBigType.messageSound);

			vmb_voice.setUser_id(from_id);

			long current =System.currentTimeMillis()/1000;

			vmb_voice.setMsg_timestamp(current);


			vmb_voice.setStatus(MessageStatus.msg_sending);

			vmb_voice.setIsSelf(1);

			vmb_voice.setRead(0L);

			vmb_voice.setPeer_read(0);

			vmb_voice.setVoice_path(path);

			vmb_voice.setVoice_duration(duration);
		
		}catch (Exception e){
			e.printStackTrace();
		}
		return vmb_voice;
		
	}
	
	public static MessageBean constructionCustomVoiceSendMessage( MessageVoiceBean bean) {
		
		MessageBean vmb_voice = null;
		try{
		     vmb_voice = new MessageBean();
			
			vmb_voice.setMsg_type(MessageBigType.messageCustomVoice);
			
			vmb_voice.setUser_id(bean.getTarget_id());
			
			vmb_voice.setMsg_timestamp(bean.getTimestamp());
			vmb_voice.setMsg_rand(bean.getMsg_rand());
			vmb_voice.setMsg_id(bean.getMsg_id());
			vmb_voice.setMsg_seq(bean.getMsg_sel());

			vmb_voice.setStatus(MessageStatus.msg_sending);

			// The row starts in the sending state with custom_int set to the voice failure code
			// and video_path "failed". It keeps these values until later updates replace them.
			vmb_voice.setCustom_int(SendMessageVoiceUtils.sendVoiceFailedErrorCode);
			vmb_voice.setCustom_ext4("");
			
			vmb_voice.setSummary(CustomMessage.SUMMARY_VOICE);
			
			vmb_voice.setIsSelf(1);

			vmb_voice.setRead(0L);

			vmb_voice.setPeer_read(0);

			vmb_voice.setVoice_path(bean.getFilePath());

			vmb_voice.setVoice_duration(bean.getDuration());
			vmb_voice.setVideo_path("failed");
		}catch (Exception e){
			e.printStackTrace();
		}
		return vmb_voice;
		
	}
	public static MessageBean constructionCustomVideoSendMessage( MessageVideoBean bean) {
		
		MessageBean vmb_voice = null;
		try{
		     vmb_voice = new MessageBean();
			
			vmb_voice.setMsg_type(MessageBigType.messageCustomVideo);
			
			vmb_voice.setUser_id(bean.getTarget_id());
			
			vmb_voice.setMsg_timestamp(bean.getTimestamp());
			vmb_voice.setMsg_rand(bean.getMsg_rand());
			vmb_voice.setMsg_id(bean.getMsg_id());
			vmb_voice.setMsg_seq(bean.getMsg_sel());

			vmb_voice.setStatus(MessageStatus.msg_sending);

			// Like the custom voice row, this one starts with the failure error code in
			// custom_int.
			vmb_voice.setCustom_int(SendMessageVideoUtils.sendVideoFailedErrorCode);
			
			
			vmb_voice.setSummary(CustomMessage.SUMMARY_VIDEO_MESSAGE);
			
			vmb_voice.setIsSelf(1);

			vmb_voice.setRead(0L);

			vmb_voice.setPeer_read(0);


			vmb_voice.setVideo_duration(bean.getDuration());
			vmb_voice.setVideo_preview( bean.getConverfilePath() );
			vmb_voice.setVideo_path(bean.getVideofilePath());
		}catch (Exception e){
			e.printStackTrace();
		}
		return vmb_voice;
		
	}
	
	
	private static void setSmallGameBean(MessageBean bean, ChatMessage message) {
		
		try{
			// custom_string is copied only for CustomMessage; other types keep the bean default.
			if ( message != null && message instanceof CustomMessage ) {
				bean.setCustom_string(message.getCustomStr());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		
	}
	
	static void setImageBean( MessageBean bean, ChatMessage message ) {
		try {
			if (message != null && message instanceof ImageMessage) {
				ImageMessage imageMessage = (ImageMessage) message;
				bean.setImage_thumb_path(imageMessage.getThumbPath());
				bean.setImage_large_path(imageMessage.getLargePath());
				bean.setImagelocal_path(imageMessage.getLocalPath());
			}
		}catch (Exception e){
			WriteLogFileUtil.writeFileToSD( TAG ,"setImageBean exception = "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty SDK paths are skipped so they don't overwrite values already on the bean. For
	 * custom_int 815 all five JSON keys must be present: a missing key throws before any field is
	 * set, and the exception is caught and logged.
	 */
	static void setVideoBean( MessageBean bean, ChatMessage message, int custom_int ) {
		try {
			if (message != null && message instanceof VideoMessage) {
				VideoMessage videoMessage = (VideoMessage) message;

				// Assumes a VideoMessage always carries a TIMVideoElem at index 0; otherwise the
				// cast throws and is caught below.
				TIMVideoElem videoElem = (TIMVideoElem) message.getMessage().getElement(0);


				bean.setVideo_duration(videoMessage.getDuration());
				if (!videoElem.getVideoPath().equals("")) {
					bean.setVideo_path(videoElem.getVideoPath());
				}
				if (!videoElem.getSnapshotPath().equals("")) {
					bean.setVideo_preview(videoElem.getSnapshotPath());
				}

			}
			if (custom_int == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE) {
				JSONObject obj = new JSONObject(message.getDesc());
				long video_duration = obj.getLong("video_duration");
				String video_path = obj.getString("video_path");
				String video_conver_path = obj.getString("video_conver_path");
				String video_url = obj.getString("video_url");
				String video_conver_url = obj.getString("video_conver_url");

				bean.setVideo_duration(video_duration);
				// isSelf decides whether the local file paths or the URLs from the description are
				// stored.
				if (message.isSelf()) {
					bean.setVideo_path(video_path);
					bean.setVideo_preview(video_conver_path);
				} else {
					bean.setVoice_path(video_url);
					bean.setImage_thumb_path(video_conver_url);
				}
			}
		}catch (Exception e){
				WriteLogFileUtil.writeFileToSD( TAG ,"setVideoBean exception = "+e.toString());
				e.printStackTrace();
		}

	}
	
	/**
	 * Empty SDK paths are not copied. For custom_int 814 the description must hold voice_url,
	 * voice_duration and voice_path. voice_path is read only so that a description without it
	 * throws before any field is set.
	 */
	static void setVoiceBean( MessageBean bean, ChatMessage message, int custom_int ) {
		try {
			if (message != null && message instanceof VoiceMessage) {

				TIMSoundElem soundElem = (TIMSoundElem) message.getMessage().getElement(0);

				bean.setVoice_duration(soundElem.getDuration());

				if (!soundElem.getPath().equals("")) {
					bean.setVoice_path(soundElem.getPath());
				}

			}
			if (custom_int == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE) {
				JSONObject obj = new JSONObject( message.getDesc() );


				String path = obj.getString("voice_url");
				long duration = obj.getLong("voice_duration");
				obj.getString("voice_path");

				bean.setVideo_path(path);
				bean.setVoice_duration(duration);
			}
		}catch (Exception e){
			e.printStackTrace();
			WriteLogFileUtil.writeFileToSD( TAG ,"setVoiceBean exception = "+e.toString());
		}

	}
	
	/**
	 * The cast runs outside the try, so a message whose first element is not a TIMVideoElem throws
	 * to the caller. Stream failures return null.
	 */
	public static byte[] ChatMessageToByte( ChatMessage chatMessgae ){
		
		
		TIMVideoElem videoelem = (TIMVideoElem) chatMessgae.getMessage().getElement( 0 );
		
		
		
		byte[] bytes = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		ObjectOutputStream oos;
		try {
			
			oos = new ObjectOutputStream(bos);
			
			oos.writeObject(videoelem); 
			
			oos.flush();
			
			bytes = bos.toByteArray();
			
			oos.close();
			
			bos.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;

	}
	
	/**
	 * Reads back the video element ChatMessageToByte writes and wraps it in a VideoMessage.
	 * Null bytes throw from the ByteArrayInputStream constructor, which is outside the try.
	 * Unreadable or mismatched data returns null.
	 */
	public static ChatMessage ByteToChatMessage( byte[] bytes ){
		
		
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		
		ChatMessage chatMessage = null;
		
		ObjectInputStream ois;
		
		try {
			ois = new ObjectInputStream(bis);
			
			TIMMessage message = new TIMMessage();
			message.addElement( (TIMVideoElem) ois.readObject() );
			chatMessage = new VideoMessage( message );
			
			ois.close();
			
			bis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return chatMessage;
		
		
	}
	
	/**
	 * Only logs what the SDK finds. The C2C locator must match the stored seq, rand, timestamp and
	 * isSelf to locate the message.
	 */
	public static void findMessage( MessageBean info,final boolean isSelf ) {

		try {
		TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, info.getUser_id());
		List<TIMMessageLocator> locators = new ArrayList<>();

		TIMMessageLocator locator = new TIMMessageLocator();

		locator.setSeq(info.getMsg_seq());

		locator.setRand(info.getMsg_rand());

		locator.setTimestamp(info.getMsg_timestamp());

		locator.setSelf( isSelf );
		
		locators.add( locator );

		conversation.findMessages( locators, new TIMValueCallBack<List<TIMMessage>>() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "get message error" + desc);
			}
			@Override
			public void onSuccess(List<TIMMessage> message) {
				
				// A null or empty result is a normal outcome and ends without logging entries.
				if (message == null) {
					return;
				}

				Log.i(TAG, "onSuccess  message.size() =  " + message.size());

				if (message.size() == 0 ) {
					return;
				}
				for (TIMMessage msg:message) { 
					
					ChatMessage mshow = MessageFactory.getChatMessage(msg, 0L);
					if (mshow != null) {
						Log.i(TAG, "user id =  " + mshow.getSender());
						Log.i(TAG, "onSuccess id =  " + mshow.getMsgId());
						Log.i(TAG, "onSuccess time =  " + mshow.getTimeString());
						Log.i(TAG, "onSuccess seq =  " + mshow.getMsgSeq());						
					}

				}
			}
		});			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	
public static void findMessageEx( MessageBean info,final boolean isSelf, final FindMsgCallback findMsgCallback) {

		try {
		TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, info.getUser_id());
		List<TIMMessageLocator> locators = new ArrayList<>();

		TIMMessageLocator locator = new TIMMessageLocator();

		locator.setSeq(info.getMsg_seq());

		locator.setRand(info.getMsg_rand());

		locator.setTimestamp(info.getMsg_timestamp());

		locator.setSelf( isSelf );
		
		locators.add( locator );
		
		conversation.findMessages( locators, new TIMValueCallBack<List<TIMMessage>>() {
			@Override
			public void onError(int code, String desc) {
				findMsgCallback.Failed( code, desc );
			}
			@Override
			public void onSuccess(List<TIMMessage> message) {
				
				if (message == null) {
					message = new ArrayList<>();
				}
				Log.i(TAG, "onSuccess  message.size() =  " + message.size());
				
				// Unlike findMessage, the result list goes to the callback even when it is empty.
				findMsgCallback.Success(message);
				

			}
		});			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Unlike clearAppChatAllData, this does not call DBManager.init or recreate the cache
	 * directory afterwards.
	 */
	public static void  cleanAllChat(){
		DBManager.getInstance().deleteDatabase();
		FileUtil.deleteDirectory(FileUtil.cacheDir.getPath());
		PictureFileUtils.deleteCacheDirFile(MiChatApplication.getContext());

	}
	/**
	 * Re-creates the database and cache directory after wiping them. Returns the directory
	 * deletion result, or false if anything throws before it.
	 */
	public static boolean  clearAppChatAllData(){
		boolean flag=false;
		try {
			DBManager.getInstance().deleteDatabase();
			DBManager.init(MiChatApplication.getContext());
			flag=FileUtil.deleteDirectory(FileUtil.cacheDir.getPath());
			PictureFileUtils.deleteCacheDirFile(MiChatApplication.getContext());
			FileUtil.createCacheDir();
		}catch (Exception e){

		}
		return flag;
	}

	/**
	 * Deletes conversations through deleteRecordExceptionSystemUser, then zeroes the badge.
	 * ClearEvent("sessionlist") is posted on the calling thread.
	 */
	public static int cleanAllSession(){
		    int deletedCount= ConversionDB.deleteRecordExceptionSystemUser();
			resetUnReadNum();
		    EventBus.getDefault().post(new ClearEvent("sessionlist"));
        return deletedCount;
	}

	/**
	 * Stops with a toast when there is no active user id, because the database name is rebuilt
	 * from that id below.
	 */
	public static void  cleanAllChattingrecords(){

		if (StringUtil.isEmpty(AccountUtils.getInstance().getActivateUserId(MiChatApplication.getContext()))){
			WriteLogFileUtil.writeMessageLogToSD("cleanAllChattingrecords","聊天记录占用中，请重新登录后重试");
			ToastUtil.showShortToastCenter("聊天记录占用中，请重新登录后重试");
			return;
		}
		Task.callInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Order matters here. The old database is deleted, the name is reset for the
				// active user, and only then is DBManager initialised again. Files, badge and
				// ClearEvent follow, so listeners see the cleared state.
				DBManager.getInstance().deleteDatabase();

				if (StringUtil.isEmpty(AccountUtils.currentUserdId)){

					String  currentUserId=	AccountUtils.getInstance().getActivateUserId(MiChatApplication.getContext());
					AccountUtils.getInstance().resetDBName(currentUserId);
				}else {
					String  currentUserId=	AccountUtils.getInstance().getActivateUserId(MiChatApplication.getContext());
					AccountUtils.getInstance().resetDBName(currentUserId);
				}

				DBManager.init(MiChatApplication.getContext());

				FileUtil.deleteDirectory(FileUtil.cacheDir.getPath());
				PictureFileUtils.deleteCacheDirFile(MiChatApplication.getContext());
				FileUtil.createCacheDir();

				resetUnReadNum();

				EventBus.getDefault().post(new ClearEvent("chattingrecords"));
				return null;
			}
		});
	}
	private  void resetSpname(){
		String userid= UserSession.getUserid();
		String selfheadphoto= UserSession.getSelfHeadpho();
		String userSex= UserSession.getUserSex();
		String usersig= UserSession.getUsersig();
		String password= UserSession.getPassword();
		String nickname= UserSession.getNickname();

		if(!StringUtil.isEmpty(userid)&& !StringUtil.isEmpty(password)) {
			AccountUtils.getInstance().resetSPParam(userid);

			UserSession.saveUserid(userid);
			UserSession.saveSelfHeadpho(selfheadphoto);
			UserSession.saveUserSex(userSex);
			UserSession.saveUserSig(usersig);
			UserSession.savePassword(password);
			UserSession.saveNickname(nickname);
			UserSession.initSession();

			AccountUtils.getInstance().resetActivateUserIdSettingParam(MiChatApplication.getContext(), new AccountSystemCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onFailed(int code, String msg) {

				}
			});
		}
	}

	/**
	 * Glide's disk cache clear must run off the main thread, hence the background task.
	 * ClearEvent("allcache") is posted only after the clear returns.
	 */
	public static  void  cleanAllCache(){
        Task.callInBackground(new Callable<Boolean>() {

			@Override
			public Boolean call() throws Exception {
				GlideUtils.GuideClearDiskCache(MiChatApplication.getContext());
				EventBus.getDefault().post(new ClearEvent("allcache"));
				return null;
			}
		});

	}

	private  static void resetUnReadNum(){
		try {
			//全局角标数
			MiChatApplication.BadgeNum = 0;
			//消息小红点
			BadgeUtil.setBadgeNum(MiChatApplication.BadgeNum);

			EventBus.getDefault().post(new RefreshUnReadEvent(0,RefreshUnReadEvent.UnReadType.CHAT_MSG));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * newcallTime is in seconds and is scaled to milliseconds for StringUtil. Example: ActionParam
	 * "Time:00:10" with newcallTime 75 keeps "Time:" and appends ms2MS(75000). At 3600 or more,
	 * ms2HMS is used. CallTime is written even when ActionParam has no ':'. A missing ActionParam
	 * throws JSONException, and the input string is returned unchanged because value is reassigned
	 * only after success.
	 */
	public static String updateCallTime(String value,int newcallTime){
		if(!TextUtils.isEmpty(value))
		{
			try {
				JSONObject json= new JSONObject(value);
				json.put("CallTime",newcallTime);
				// replace the duration after the ':' in ActionParam
				String actionParam=json.getString("ActionParam");
				if(!TextUtils.isEmpty(actionParam))
				{
					int index=actionParam.indexOf(":");
					if(index>-1)
					{
						StringBuilder builder=new StringBuilder();
						builder.append(actionParam.substring(0,index+1));
                        if(newcallTime >=3600)
						{
							builder.append(StringUtil.ms2HMS(newcallTime*1000));
						}else
						{
							builder.append(StringUtil.ms2MS(newcallTime*1000));
						}
						json.put("ActionParam",builder.toString());
					}

				}

				value=json.toString();

			}catch (JSONException exx)
			{
				exx.printStackTrace();
			}

		}
      return value;
	}

	/**
	 * Returns 0 when desc is empty, has no '{', lacks AVRoomID or fails to parse, so callers
	 * cannot tell a missing id from an id of 0.
	 */
	public static int getAVRoomIDFromMessage(String desc){
		try {
			if (!TextUtils.isEmpty(desc) && desc.indexOf("{") > -1) {
				JSONObject json = new JSONObject(desc);
				if (json != null && json.has("AVRoomID")) {
					return json.getInt("AVRoomID");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	public static void updateCoversionSu(MessageBean info){
		return ;
	}
}
