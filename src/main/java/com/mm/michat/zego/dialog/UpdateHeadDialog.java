/*
 * Asks the user to replace their head picture. The example shown comes from the "img_beauty"
 * argument, or from a built-in picture picked by the session user's sex when that argument is
 * empty. Each of the three taps closes the dialog first and then reports album, camera or cancel
 * to the optional listener, and a touch outside also reports cancel.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;

/**
 * 提示用户修改头像: an example head ("img_beauty", or a built-in one by sex) and the choice of the
 * album or the camera, reported to the listener.
 */
public class UpdateHeadDialog extends BaseDialogFragment {

    @BindView(R.id.iv_beauty)
    ImageView iv_beauty;

    /**
     * URL of the example head; when it is null or empty, onViewCreated shows a built-in picture
     * instead.
     */
    private String img_beauty;
    /**
     * Optional; while it is null, taps only close the dialog and outside touches report nothing.
     */
    private OnClickListener listener;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_update_head;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            img_beauty = bundle.getString("img_beauty");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        centreScaleWindow();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an image URL the example is chosen by the user's sex, as in PerfectHeadDialog.
        if (TextUtils.isEmpty(img_beauty)) {
            // Sex "2" gets the lady example; any other value, null included, gets the man example.
            if ("2".equals(UserSession.getUserSex())) {
                iv_beauty.setImageResource(R.drawable.beauty_eg_lady);
            } else {
                iv_beauty.setImageResource(R.drawable.beauty_eg_man);
            }
        } else {
            LiveUtils.showNormalIcon(img_beauty, iv_beauty);
        }
    }

    /** The dialog is dismissed before the listener runs. */
    @OnClick({R.id.tv_local, R.id.tv_camera, R.id.iv_close})
    public void onViewClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the three bound ids reach here, and there is no default branch, so any other id
        // would just close the dialog.
        switch (view.getId()) {
            case R.id.tv_local:
                listener.onLocal();
                break;
            case R.id.tv_camera:
                listener.onCamera();
                break;
            case R.id.iv_close:
                listener.onCancel();
                break;
        }
    }

    @Override
    public void isClickOutSide(boolean isClick) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /** 相册 / 拍照 / 取消 */
    public interface OnClickListener {
        void onLocal();

        void onCamera();

        void onCancel();
    }
}
