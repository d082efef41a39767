// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

/** iLive login: it is the IM login of the IM stand-in (TIMManager). */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private TILVBStatusListener statusListener;

    /** Told when the session is taken away (never here: the IM stand-in tells its own user-status listener). */
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        statusListener = listener;
    }

    /** Logs in to IM; the IM login's result is the answer (data is the user id). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int iLiveLogin(final String identifier, String userSig, final ILiveCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, relay(callBack, identifier));
        return 0;
    }

    /** Leaves any room and logs out of IM. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int iLiveLogout(final ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().leaveRoom(-1);
        TIMManager.getInstance().logout(relay(callBack, 0));
        return 0;
    }

    /** Passes the IM call's result on to callBack (when there is one), with data on success. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static TIMCallBack relay(final ILiveCallBack callBack, final Object data) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(ILiveSDK.MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }

    public boolean isLogin() {
        return getMyUserId().length() > 0;
    }

    /** The logged-in user id, or "" when nobody is logged in. */
    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }
}
