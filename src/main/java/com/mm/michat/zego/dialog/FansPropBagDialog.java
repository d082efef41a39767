/*
 * Shows a popup for a fan-level gift pack and opens the pack on the server when the user confirms.
 * onCreate reads the gift image, name and count from the fragment arguments. initView runs from
 * onViewCreated and shows that gift, or a default icon and label when no image was passed. Tapping
 * the confirm button dismisses the popup, calls the optional listener's onSure, then sends the
 * open request. Success posts a "refresh_gift" event on the EventBus, and failure shows a toast.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * des:粉丝大礼包
 */
public class FansPropBagDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gif)
    ImageView iv_gif;
    @BindView(R.id.tv_gif)
    TextView tv_gif;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private OnClickListener listener;
    private String gift_img, gift_name, gift_count;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_fans_prop_bag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three strings stay null, and initView then shows the default pack.
        if (bundle != null) {
            gift_img = bundle.getString("gift_img");
            gift_name = bundle.getString("gift_name");
            gift_count = bundle.getString("gift_count");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, so the window is set up
        // here before the base class inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is full width, wraps its content's height and sits centered with a scale
            // animation. The second setBackgroundDrawable replaces the first with a transparent
            // one, so only the layout's own drawing shows.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Only the image decides the branch. With an image, name "Rose" and count "3", the label
        // reads "Rose*3".
        if (!TextUtils.isEmpty(gift_img)) {
            LiveUtils.showNormalIcon(gift_img, iv_gif);
            tv_gif.setText(gift_name + "*" + gift_count);
        } else {
            iv_gif.setImageResource(R.drawable.knapsack_icon_gift);
            tv_gif.setText("粉丝等级大礼包");
        }
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sure:
                // The listener call and the request still run after dismiss, since neither uses
                // the dialog's views.
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                openPropBag();
                break;
        }
    }

    /**
     * 打开大礼包
     */
    private void openPropBag() {
        // The application context is captured when the request starts, so the failure toast can
        // still be shown after the popup is gone. If no activity is attached at that moment,
        // failures show nothing.
        final Context appContext = getActivity() != null ? getActivity().getApplicationContext() : null;
        LiveForAllHttpApi.getInstance().openFreeGift(UserSession.getUserid(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new DoSomethingEven("refresh_gift"));
            }

            @Override
            public void onFail(int error, String msg) {
                if (appContext != null) {
                    // Falls back to a fixed message when the server sends an empty one.
                    Toast.makeText(appContext, TextUtils.isEmpty(msg) ? "打开大礼包失败" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //---------------------------------- 设置回调监听 ----------------------------------//
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮事件回调
     */
    public interface OnClickListener {
        void onSure();
    }

}
