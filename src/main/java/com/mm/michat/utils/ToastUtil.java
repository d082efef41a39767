/*
 * Shows toasts through one shared static Toast and a main-looper Handler. The public String and
 * resource-id "Center" methods pack their arguments into a Message (what = type code, text and
 * image id in a Bundle, or the id in arg1) and post it. handleMessage then calls a private builder
 * on the UI thread. That builder inflates a layout, fills it and shows the toast centred. The
 * text-only methods call showTextToast directly on the calling thread and reuse the shared toast
 * where they can. The picture toasts are reached through the handler or by a direct call. The
 * Activity overloads hop to the UI thread first and then post as well.
 */
package com.mm.michat.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

public class ToastUtil {

    /**
     * Shared by every show path. The resource-id and picture builders reuse it and swap its view.
     * showToastCenter replaces it on every call. showTextToast reuses it unless setText throws.
     */
    private static Toast toast;

    /**
     * Message.what codes for mHandler. Codes 0 and 1 also serve as the Toast duration in
     * showToastCenter, because Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1.
     */
    private static int TOAST_TYPE_SHORT_CENTER = 0;
    private static int TOAST_TYPE_LONG_CENTTER = 1;
    private static int TOAST_TYPE_SHORT_CENTER_USER_RES_ID = 3;
    private static int TOAST_TYPE_SHORT_CNETER_IMG = 4;
    private static int TOAST_TYPE_SHORT_CNETER_BIGIMG = 5;

    /**
     * Bound to the main looper, so messages posted from any thread build and show the toast on the
     * UI thread. Each branch reads the Bundle keys "msg" and "imgResId" written by the matching
     * public method. A branch does nothing while the application context is null.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message paramMessage) {

            if (paramMessage.what == TOAST_TYPE_SHORT_CENTER) {
                if (MiChatApplication.getContext() != null) {
                    String msg = paramMessage.getData().getString("msg");
                    // The type code is passed on as the duration: 0 gives a short toast.
                    showToastCenter(TOAST_TYPE_SHORT_CENTER, msg);
                }
            } else if (paramMessage.what == TOAST_TYPE_LONG_CENTTER) {
                if (MiChatApplication.getContext() != null) {
                    String msg = paramMessage.getData().getString("msg");
                    showToastCenter(TOAST_TYPE_LONG_CENTTER, msg);
                }
            } else if (paramMessage.what == TOAST_TYPE_SHORT_CENTER_USER_RES_ID) {
                if (MiChatApplication.getContext() != null) {
                    // For this code the string resource id travels in arg1, not in a Bundle.
                    showToastCenterResID(paramMessage.arg1);
                }
            } else if (paramMessage.what == TOAST_TYPE_SHORT_CNETER_IMG) {
                if (MiChatApplication.getContext() != null) {
                    String msg = paramMessage.getData().getString("msg");
                    int imgResId = paramMessage.getData().getInt("imgResId");
                    showShortToastWithPicCenter(msg, imgResId);
                }
            } else if (paramMessage.what == TOAST_TYPE_SHORT_CNETER_BIGIMG) {
                if (MiChatApplication.getContext() != null) {
                    String msg = paramMessage.getData().getString("msg");
                    int imgResId = paramMessage.getData().getInt("imgResId");
                    showShortToastWithBigPicCenter(msg, imgResId);
                }
            }
        }
    };

    /**
     * Fills the text layout from a string resource and shows it centred and short on the shared
     * toast, creating the toast only the first time. Any exception, such as an unknown resource
     * id, is printed and the toast is skipped.
     */
    private static void showToastCenterResID(int strRedID) {
        try {

            if (MiChatApplication.getContext() == null) return;
            //调用Toast的setView方法加载我们的自定义内容
            View view = LayoutInflater.from(MiChatApplication.getContext()).inflate(R.layout.view_toast_text, null);
            TextView toastTextView = (TextView) view.findViewById(R.id.toastText);
            toastTextView.setText(strRedID);
            // Reuse keeps one Toast instance, so setView and show replace what it displayed
            // before.
            if (toast == null) {
                toast = new Toast(MiChatApplication.getContext());
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always makes a new Toast and stores it in the shared field, so a later showTextToast or
     * picture call reuses this custom-view toast. type must be 0 or 1, since it becomes the
     * duration.
     */
    private static void showToastCenter(int type, String msg) {
        try {
            if (MiChatApplication.getContext() == null) return;
            //调用Toast的setView方法加载我们的自定义内容
            View view = LayoutInflater.from(MiChatApplication.getContext()).inflate(R.layout.view_toast_text, null);
            TextView toastTextView = (TextView) view.findViewById(R.id.toastText);
            toastTextView.setText(msg);
            toast = new Toast(MiChatApplication.getContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Example: showLongToastCenter posts code 1, which becomes LENGTH_LONG here.
            toast.setDuration(type);
            toast.setView(view);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the text changes on reuse. The toast keeps whatever gravity, duration and view it last
     * had, unless it has a custom view, in which case a new text toast replaces it.
     */
    static void showShortToast(String msg) {
        showTextToast(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * Shows msg on the shared toast. duration, and top gravity when top is set, apply only when a
     * toast is made: when there is none yet, or when setText fails (a toast with a custom view)
     * and it is cancelled and replaced. A reused toast keeps its earlier duration and position.
     */
    private static void showTextToast(String msg, int duration, boolean top) {
        if (MiChatApplication.getContext() == null) return;

        boolean make = toast == null;
        if (!make) {
            try {
                toast.setText(msg);
            } catch (RuntimeException e) {
                toast.cancel();
                make = true;
            }
        }
        if (make) {
            toast = Toast.makeText(MiChatApplication.getContext(), msg, duration);
            if (top) {
                toast.setGravity(Gravity.TOP, 0, 0);
            }
        }
        toast.show();
    }

    /**
     * Inflates the image-plus-text layout and shows it centred and short on the shared toast. It
     * has no try/catch, so a failing inflate or image id throws to the caller, which is the
     * handler when posted.
     */
    static void showShortToastWithPicCenter(String msg, int imgResId) {
        if (MiChatApplication.getContext() == null) return;

        View view = LayoutInflater.from(MiChatApplication.getContext()).inflate(R.layout.view_toast, null);
        TextView toastTextView = (TextView) view.findViewById(R.id.toastText);
        ImageView toastImageView = (ImageView) view.findViewById(R.id.toastImg);
        toastTextView.setText(msg);
        toastImageView.setImageResource(imgResId);
        if (toast == null) {
            toast = new Toast(MiChatApplication.getContext());
        }
        // Gravity, duration and view are set on every call, so a reused toast drops the text-toast
        // settings it may have had.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Same steps as the picture toast above, but with the larger image layout.
     */
    static void showShortToastWithBigPicCenter(String msg, int imgResId) {
        if (MiChatApplication.getContext() == null) return;

        View view = LayoutInflater.from(MiChatApplication.getContext()).inflate(R.layout.view_toast_big, null);
        TextView toastTextView = (TextView) view.findViewById(R.id.toastText);
        ImageView toastImageView = (ImageView) view.findViewById(R.id.toastImg);
        toastTextView.setText(msg);
        toastImageView.setImageResource(imgResId);
        if (toast == null) {
            toast = new Toast(MiChatApplication.getContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }


    /**
     * Only arg1 and what are set, and handleMessage reads the id back from arg1.
     */
    public static void showShortToastCenter(int strRedID) {
        Message toastMsg = mHandler.obtainMessage();
        toastMsg.arg1 = strRedID;
        toastMsg.what = TOAST_TYPE_SHORT_CENTER_USER_RES_ID;
        mHandler.sendMessage(toastMsg);
    }

    /**
     * The image id goes into the Bundle next to the text under "imgResId".
     */
    public static void showShortToastCenterWithImg(String msg, int imgResId) {
        Message toastMsg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("imgResId", imgResId);
        toastMsg.setData(bundle);
        toastMsg.what = TOAST_TYPE_SHORT_CNETER_IMG;
        mHandler.sendMessage(toastMsg);
    }

    public static void showShortToastCenterWithBigImg(String msg, int imgResId) {
        Message toastMsg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("imgResId", imgResId);
        toastMsg.setData(bundle);
        toastMsg.what = TOAST_TYPE_SHORT_CNETER_BIGIMG;
        mHandler.sendMessage(toastMsg);
    }

    public static void showShortToastCenter(String msg) {
        Message toastMsg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        toastMsg.setData(bundle);
        toastMsg.what = TOAST_TYPE_SHORT_CENTER;
        mHandler.sendMessage(toastMsg);
    }


    public static void showLongToastCenter(String msg) {
        Message toastMsg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        toastMsg.setData(bundle);
        toastMsg.what = TOAST_TYPE_LONG_CENTTER;
        mHandler.sendMessage(toastMsg);
    }

    /**
     * Top gravity applies only when showTextToast makes a new toast; a reused one stays where it
     * was.
     */
    static void showShortToastTop(String msg) {
        showTextToast(msg, Toast.LENGTH_SHORT, true);
    }

    //长
    static void showLongToast(String strRedID) {
        showTextToast(strRedID, Toast.LENGTH_LONG, false);
    }

    public static void showLongToastTop(String strRedID) {
        showTextToast(strRedID, Toast.LENGTH_LONG, true);
    }


    /**
     * runOnUiThread is only a hop: the Runnable posts the message to mHandler anyway. A null
     * activity throws inside the try and is only logged.
     */
    public static void showLongToastCenter(Activity activity, final String msg) {

        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    showLongToastCenter(msg);
                }
            });
        } catch (Exception e) {
            KLog.e("showLongToastCenter, e:" + e.getMessage());
        }

    }

    public static void showShortToastCenter(Activity activity, final String msg) {

        try {
            // A null activity skips the toast silently.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showShortToastCenter(msg);
                    }
                });
            }
        } catch (Exception e) {
            KLog.e("showShortToastCenter, e:" + e.getMessage());
        }

    }


    /**
     * This overload has no null check or try, so a null activity throws to the caller.
     */
    public static void showShortToastCenter(Activity activity, final int resId) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showShortToastCenter(resId);
            }
        });
    }
}
