package com.mm.michat.zego.callback;

import com.mm.michat.zego.model.StreamUpdateEntity;

/**
 * Controller与Activity通信接口
 * <p>
 */

public interface StreamUpdateCallback {
    /**
     * 上播带上streamUpdate PK or Link
     */
    void onSuccess(StreamUpdateEntity streamUpdateEntity);

    /**
     * 上播带上streamUpdate PK or Link失败
     */
    void onError(String errorId, int errorCode, String errorMessage);
}
