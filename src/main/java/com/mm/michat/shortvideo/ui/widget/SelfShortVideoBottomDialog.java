/*
 * Shows a bottom sheet of actions for one of the user's own short videos: set it as the call
 * video, delete it, or cancel. bindView wires the three rows to onClick and decides whether the
 * dating row appears. Each action row opens a non-cancelable confirm dialog, and that dialog's
 * positive button calls deleteVideo or setDatingVideo. Both methods send an update request through
 * UserService. On success they post an OnUserDelOrSetInviteVideoEvent on the EventBus, carrying
 * the action name and the video id.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SelfShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener{
    RelativeLayout rlSetdatingvideo;
    RelativeLayout rlShanchu;
    /**
     * The video the actions apply to; it stays null when the no-argument constructor is used.
     */
    ShortVideoModel shortVideoModel;



    public SelfShortVideoBottomDialog() {
        super();
    }

    /**
     * The model is stored first in every case; a null context then makes the dialog dismiss itself
     * straight away.
     */
    public SelfShortVideoBottomDialog(Context context, ShortVideoModel shortVideoModel) {
        this.shortVideoModel=shortVideoModel;
        if (context==null){
            dismiss();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_selfshortvideo;
    }


    @Override
    public void bindView(View view) {
        rlSetdatingvideo = (RelativeLayout) view.findViewById(R.id.rl_setdatingvideo);
        rlShanchu = (RelativeLayout) view.findViewById(R.id.rl_shanchu);

        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        rlSetdatingvideo.setOnClickListener(this);
        rlShanchu.setOnClickListener(this);
        // The dating row is offered only when a model is present, its status is "1" and its sex is
        // "2"; every other case, a null model included, hides it.
        if(shortVideoModel!=null&&shortVideoModel.status.equals("1")&&shortVideoModel.sex.equals("2")){
            rlSetdatingvideo.setVisibility(View.VISIBLE);
        }else{
            rlSetdatingvideo.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            //设置约会视频
            case R.id.rl_setdatingvideo:
                // The choice is confirmed in a second dialog. Only its positive button sends the
                // request and closes this sheet; its negative button closes just the confirm
                // dialog.
                final AlertDialog datingdialog = new AlertDialog(getContext()).builder();
                datingdialog.setMsg("设置该视频为速配通话视频，将会解除上一个设置的视频（用户只能设置一个速配通话视频）");
                datingdialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDatingVideo(shortVideoModel.videoid);
                        dismiss();
                    }
                });
                datingdialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        datingdialog.dismiss();

                    }
                });
                // Not cancelable, so the confirm dialog closes only through one of its two
                // buttons.
                datingdialog.setCancelable(false);
                datingdialog.show();
                break;
            //删除视频
            case R.id.rl_shanchu:
                final AlertDialog dialog = new AlertDialog(getContext()).builder();
                dialog.setMsg("视频删除后不可恢复，是否删除？");
                dialog.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent before both dialogs close; its callback shows the
                        // server message as a toast later.
                        deleteVideo(shortVideoModel.videoid);
                        dialog.dismiss();
                        dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }

    /**
     * 删除视频
     */
    public   void deleteVideo(String videoid) {
        UserService userService = new UserService();
        // Uses the same update call as setDatingVideo, here with the action "delete" and an empty
        // third argument.
        userService.updata_short_video_list(videoid, "delete", "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // Posted only on success, so EventBus listeners hear of the delete only once the
                // server accepted it.
                EventBus.getDefault().post(new OnUserDelOrSetInviteVideoEvent("delete",videoid));
                KLog.d(message);
                ToastUtil.showShortToastCenter(""+message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error="+errorCode+"---message"+message);
                ToastUtil.showShortToastCenter(""+message);
            }
        });
}

    /**
     * 设置约会视频
     */
    public   void setDatingVideo(String videoid) {
        UserService userService = new UserService();
        // Sends the "dating" action; the confirm text shown before this warns that the video set
        // earlier is released.
        userService.updata_short_video_list(videoid, "dating", "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // On success the event carries "dating" and the id; on failure only the server
                // message is logged and shown.
                EventBus.getDefault().post(new OnUserDelOrSetInviteVideoEvent("dating",videoid));
                ToastUtil.showShortToastCenter(message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error="+errorCode+"---message"+message);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
