/*
 * Saves voice clips of chat messages to local files: startDownload adds a message to a shared
 * static list and requests every listed message, and for each VoiceMessage the IM SDK fetches the
 * sound bytes asynchronously. Those bytes are written to a temporary audio file, whose path is
 * then stored through MessageDBUtils. Non-voice messages stay in the list but are skipped.
 */
package com.mm.michat.utils;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadUtils {

    /**
     * Shared by all callers and never emptied here, so each startDownload call fetches every
     * earlier message again.
     */
    public static List<ChatMessage> chatMessages = new ArrayList<>();

    public static FileDownloadUtils instance;

    public static FileDownloadUtils getInstace(){
        if (instance == null) {
            instance = new FileDownloadUtils();
        }
        return instance;
    }

    public void startDownload(ChatMessage chatMessage){
        if (chatMessages == null){
            return;
        }
        chatMessages.add(chatMessage);
        if(chatMessages.size() ==0){
            return;
        }
        for (final ChatMessage message: chatMessages) {
            voiceDownLoad(message);
        }
    }

    void voiceDownLoad(final ChatMessage chatMessage) {
        if (chatMessage != null && chatMessage instanceof VoiceMessage) {
            // Assumes that the first element of a voice message is its sound element; any other
            // element type makes the cast throw.
            TIMSoundElem elem = (TIMSoundElem) chatMessage.getMessage().getElement(0);
            elem.getSound(new TIMValueCallBack<byte[]>() {

                // Failures are dropped, so the stored path stays unchanged.
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess(byte[] bytes) {
                    FileOutputStream fos = null;
                    try {
                        // 创建文件
                        File f = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                        f.getPath();
                        fos = new FileOutputStream(f);
                        fos.write(bytes);
                        fos.close();
                        // Reached only when both the write and the close succeed; an IOException
                        // skips the database update.
                        MessageDBUtils.updateVoiceMsgPath(chatMessage, f.getPath());
                    } catch (IOException e) {
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            });
        }
    }

}
