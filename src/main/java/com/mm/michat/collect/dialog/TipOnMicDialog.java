/*
 * Shows a centered popup with a cover image, and its receive button opens a play screen for the
 * room described by a JSON argument. onCreate parses the "json" argument into cover and a
 * LiveListInfo. onCreateView styles the window before the base class builds the view from the
 * layout that getContentLayOut returns. onViewCreated then loads the cover and wires both buttons.
 * A listener set by the caller is told about the tap before navigation happens, and the dialog
 * dismisses itself after either button is tapped.
 */
package com.mm.michat.collect.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class TipOnMicDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_receive)
    TextView tv_receive;

    private String cover;
    private LiveListInfo liveListInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, cover and liveListInfo both stay null, so tapping receive only shows
        // the toast.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("json");
            try {
                liveListInfo = new LiveListInfo();
                JSONObject object = new JSONObject(json);
                // "img" is optional, but each key below is read with getString, which throws
                // JSONException if the key is missing, so one absent field sends control to the
                // catch.
                if (object.has("img")) {
                    cover = object.getString("img");
                }
                liveListInfo.anchor = object.getString("anchor_id");
                liveListInfo.room_id = object.getString("room_id");
                liveListInfo.type = object.getString("room_type");
                liveListInfo.age = object.getString("age");
                liveListInfo.sex = object.getString("sex");
                liveListInfo.area = object.getString("area");
                liveListInfo.height = object.getString("height");
                liveListInfo.nick_name = object.getString("nickname");
                liveListInfo.header = object.getString("headpho");
                liveListInfo.usernum = object.getString("anchor_usernum");
                // A blank nickname falls back to the user number: nickname "" with anchor_usernum
                // "1001" is shown as "1001".
                if (TextUtils.isEmpty(liveListInfo.nick_name)) {
                    liveListInfo.nick_name = liveListInfo.usernum;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Setting this to null makes the receive button show the toast instead of
                // navigating with a half-filled object; cover keeps any value it read before the
                // failure.
                liveListInfo = null;
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "女嘉宾收到每日上麦弹框报错：" + e.getMessage() + "----" + json);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This runs before super.onCreateView because window features must be requested before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width, height fitted to the content, centered, and opened with the scale
            // animation style.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            // A ColorDrawable with color 0 is fully transparent, so the window adds no background
            // around the layout.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.tips_mic_envelopes_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView is called only after super.onViewCreated, because it uses iv_cover, tv_receive
        // and iv_close, which must already be bound.
        initView();
    }

    private void initView() {
        // The try covers only the cover load and the receive button; the close button below is
        // still wired even if these throw.
        try {
            LiveUtils.showNormalIcon(cover, iv_cover);
            tv_receive.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The listener is notified first, whether or not
                                                  // navigation follows.
                                                  if (listener != null) {
                                                      listener.onSure();
                                                  }
                                                  // Navigation needs a parsed room with a non-empty
                                                  // room_id; otherwise a centered toast is shown, and
                                                  // the dialog dismisses in both cases.
                                                  if (liveListInfo != null && !TextUtils.isEmpty(liveListInfo.room_id)) {
                                                      LiveIntentManager.navToStartXiangqinPlayActivity(mContext, liveListInfo, false);
                                                  } else {
                                                      ToastUtil.showShortToastCenter("暂无相亲用户，看看其它的吧");
                                                  }
                                                  dismiss();
                                              }
                                          }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Optional; when it is null, a tap on receive only navigates or toasts and then dismisses.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for each tap on the receive button, before navigation.
     */
    public interface OnClickListener {
        void onSure();
    }
}
