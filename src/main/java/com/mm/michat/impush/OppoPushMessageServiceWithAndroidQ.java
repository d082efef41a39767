/*
 * Does the same as OppoPushMessageService, but on top of the Heytap DataMessageCallbackService
 * instead of its compatible variant. The base class processes each message first; the raw content
 * string is then logged and passed unparsed to MessageDispatcher.dispatch with the context.
 */
package com.mm.michat.impush;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.mm.framework.klog.KLog;

public class OppoPushMessageServiceWithAndroidQ extends DataMessageCallbackService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * 透传消息回调
     *
     * @param context
     * @param sptDataMessage {'title' 'content'}
     */
    @Override
    public void processMessage(Context context, DataMessage sptDataMessage) {
        super.processMessage(context, sptDataMessage);
        String messageString = sptDataMessage.getContent();
        KLog.d("processMessage--sptDataMessage--" + sptDataMessage.getContent());
        KLog.d("processMessage--sptDataMessage--" + sptDataMessage.toString());
        MessageDispatcher.dispatch(context, messageString);
    }
}
