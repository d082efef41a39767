/*
 * Shows a bottom sheet for a short video with share rows and, depending on flags, report, delete
 * and set-as-call-video rows. The constructor builds the QQ, QZone and WeChat share helpers from
 * the video's ShareInfo. setVisibleDel and setVisibleTousu store flags that bindView and getHeight
 * read later. onClick routes each row: share rows report the share, send title, body, url and
 * image through the matching helper, and record the scene from getSence. Delete and dating first
 * ask for confirmation before calling UserService. Every tap ends by dismissing the sheet.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class ShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener{
    TextView line_top;
    LinearLayout llGongneng;
    RelativeLayout rl_setdatingvideo;
    RelativeLayout rl_shanchu;
    RelativeLayout rl_tousu;
    /**
     * Both flags default to false, so without setVisibleDel or setVisibleTousu both rows are
     * hidden and the sheet uses the smaller height.
     */
    boolean showTousu = false;
    boolean showShanchu = false;
    /**
     * Optional suffix for the share scene built in getSence; an empty value adds nothing.
     */
    String type = "";
    ShortVideoModel shortVideoModel;
    ShareInfo shareInfo;
    QqShare qqShare;
    QZoneShare qZoneShare;
    WechatShare wechatShare;
    /**
     * True when the sheet is opened for the viewer's own video; only then can the function row and
     * the top line appear.
     */
    boolean isself;

    public ShortVideoBottomDialog() {
        super();
    }

    /**
     * The model must be non-null, because its share info is read before any check. The context
     * must be an Activity, because each share helper is built from it by a cast.
     */
    public ShortVideoBottomDialog(Context context, ShortVideoModel shortVideoModel,boolean isself) {
        this.shortVideoModel=shortVideoModel;
        this.shareInfo=shortVideoModel.share;
        this.isself=isself;
        // With no context the sheet dismisses itself, and all three share helpers stay null.
        if (context==null){
            dismiss();
            return;
        }
        // The QQ and QZone helpers hold the Activity through a WeakReference and both use the QQ
        // app id; the WeChat helper takes the Activity directly with the WeChat app id.
        qqShare = new QqShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
        qZoneShare = new QZoneShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
        wechatShare = new WechatShare((Activity) context,shareInfo.wx_shareappid);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_shortvideo;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.mRlQQ).setOnClickListener(this);
        view.findViewById(R.id.mRlQzone).setOnClickListener(this);
        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        view.findViewById(R.id.mRlWechat).setOnClickListener(this);
        view.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
        line_top = (TextView) view.findViewById(R.id.line_top);
        rl_tousu = (RelativeLayout) view.findViewById(R.id.rl_tousu);
        rl_tousu.setOnClickListener(this);
        rl_shanchu = (RelativeLayout) view.findViewById(R.id.rl_shanchu);

        rl_setdatingvideo = (RelativeLayout) view.findViewById(R.id.rl_setdatingvideo);
        rl_shanchu.setOnClickListener(this);
        rl_setdatingvideo.setOnClickListener(this);
        llGongneng = (LinearLayout) view.findViewById(R.id.ll_gongneng);
        // For the viewer's own video, the function row shows when delete or report is enabled. For
        // anyone else, that row and the top line are hidden, while the delete and report rows
        // below still follow their own flags.
        if(isself){
            if (!showShanchu && !showTousu){
                llGongneng.setVisibility(View.GONE);
            } else {
                llGongneng.setVisibility(View.VISIBLE);
            }
            line_top.setVisibility(View.VISIBLE);
        }else{
            llGongneng.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        }

        if (showShanchu){
            rl_shanchu.setVisibility(View.VISIBLE);
        }else{
            rl_shanchu.setVisibility(View.GONE);
        }
        if (showTousu){
            rl_tousu.setVisibility(View.VISIBLE);
        }else{
            rl_tousu.setVisibility(View.GONE);
        }
        // Unlike the own-video sheet, this one shows the dating row on status "1" alone, with no
        // sex check.
        if(shortVideoModel!=null&&shortVideoModel.status.equals("1")){
            rl_setdatingvideo.setVisibility(View.VISIBLE);
        }else{
            rl_setdatingvideo.setVisibility(View.GONE);
        }

    }

    /**
     * Read only by getSence, so it must be set before a share row is tapped for the suffix to be
     * used.
     */
    public void setType(String type){
        this.type = type;
    }

    /**
     * 设置删除的显示与隐藏
     */
    public void setVisibleDel(boolean show){
        // Only stored here; it takes effect when bindView and getHeight next read it, so it must
        // be set before the sheet is shown.
        this.showShanchu = show;
    }

    /**
     * 设置举报的显示与隐藏
     */
    public void setVisibleTousu(boolean show){
        this.showTousu = show;
    }

    @Override
    public int getHeight() {
        // The height depends only on the two flags: 220 when neither delete nor report is enabled,
        // and 330 when either is, whatever isself holds.
        if (!showShanchu && !showTousu){
            return 220;
        } else {
            return 330;
        }
    }

    @Override
    public void onClick(View view) {
        if (shortVideoModel == null) {
            // Recreated by the system without its video, so there is nothing to act on.
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.mRlQQ:
                // The share is reported to the server only when the video has an id; the share
                // itself goes ahead either way.
                if(shortVideoModel!=null&&!StringUtil.isEmpty(shortVideoModel.videoid) ) {
                    upVideoShares(shortVideoModel.videoid);
                }
                ShareContent content = new ShareContent();
                content.content = shareInfo.body;
                content.title = shareInfo.title;
                content.url = shareInfo.url;
                content.imageUrl = shareInfo.imgurl;
                qqShare.share(content, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The QQ helper is released and the field cleared right after share returns, not
                // inside a callback, so the field is null after the first QQ share.
                qqShare.releaseResource();
                qqShare = null;

                UserService subscribeService = new UserService();
                // Records the share against the scene from getSence with the tag "qqfriend"; the
                // other targets use "qqzone", "wxfriend" and "wxcircle".
                subscribeService.reportShareReslut(getSence(),"qqfriend");

                break;
            case R.id.mRlQzone:
                if(shortVideoModel!=null&&!StringUtil.isEmpty(shortVideoModel.videoid) ) {
                    upVideoShares(shortVideoModel.videoid);
                }
                // The QZone share and both WeChat shares add one to this shared static counter;
                // the QQ share does not.
                LiveConstants.audice_exit_room_condition=LiveConstants.audice_exit_room_condition+1;
                ShareContent content2 = new ShareContent();
                content2.content = shareInfo.body;
                content2.title = shareInfo.title;
                content2.url = shareInfo.url;
                content2.imageUrl = shareInfo.imgurl;
                qZoneShare.share(content2, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o){

                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                qZoneShare.releaseResource();
                qZoneShare = null;

                UserService subscribeService2 = new UserService();
                subscribeService2.reportShareReslut(getSence(),"qqzone");

                break;
            // The Weibo row has no action of its own; the tap only reaches the final dismiss.
            case R.id.mRlWeibo:

                break;
            case R.id.mRlWechat:
                if(shortVideoModel!=null&&!StringUtil.isEmpty(shortVideoModel.videoid) ) {
                    upVideoShares(shortVideoModel.videoid);
                }
                LiveConstants.audice_exit_room_condition=LiveConstants.audice_exit_room_condition+1;
                ShareContent content3 = new ShareContent();
                content3.content = shareInfo.body;
                content3.title = shareInfo.title;
                content3.url = shareInfo.url;
                content3.imageUrl = shareInfo.imgurl;
                // The WeChat targets also set content and share types. This row uses WECHAT, and
                // the Moments row below uses WECHAT_FRIENDS through the same helper.
                content3.contentType = ContentType.WEBPAG;
                content3.shareType = ShareType.WECHAT;
                wechatShare.share(content3, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        // The WeChat helper is released only when a share completes, so an error
                        // or a cancel leaves it in place for the next tap.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                UserService subscribeService3 = new UserService();
                subscribeService3.reportShareReslut(getSence(),"wxfriend");

                break;
            case R.id.mRlWeixinCircle:
                if(shortVideoModel!=null&&!StringUtil.isEmpty(shortVideoModel.videoid) ) {
                    upVideoShares(shortVideoModel.videoid);
                }
                LiveConstants.audice_exit_room_condition=LiveConstants.audice_exit_room_condition+1;
                ShareContent content4 = new ShareContent();
                content4.content = shareInfo.body;
                content4.title = shareInfo.title;
                content4.url = shareInfo.url;
                content4.imageUrl = shareInfo.imgurl;
                content4.contentType = ContentType.WEBPAG;
                content4.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(content4, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                UserService subscribeService4 = new UserService();
                subscribeService4.reportShareReslut(getSence(),"wxcircle");

                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.rl_tousu:
                // A report is sent without confirmation; informVideo only shows the result and
                // posts no event.
                informVideo(shortVideoModel.videoid);
                break;
            //删除视频
            case R.id.rl_shanchu:
                // The delete is confirmed in a non-cancelable dialog; only its positive button
                // calls deleteVideo and closes both dialogs.
                final AlertDialog dialog = new AlertDialog(getContext()).builder();
                dialog.setMsg("视频删除后不可恢复，是否删除？");
                dialog.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
            //设置约会视频
            case R.id.rl_setdatingvideo:
                // This confirm dialog's positive button calls setDatingVideo and closes the sheet;
                // its negative button closes only the confirm dialog.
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
                datingdialog.setCancelable(false);
                datingdialog.show();
                break;
        }
        // Runs after every case, so the sheet closes on any tap, including taps that only opened a
        // confirm dialog.
        dismiss();
    }

    /**
     * Builds the share scene from the current statistics scene. An empty scene, or one that
     * already ends with PAGE_SHORTVIDEO, is returned unchanged, and type is not added to it.
     * Otherwise CONNECTOR and PAGE_SHORTVIDEO are appended, then CONNECTOR and type when type is
     * set. For example, a scene S with type "t" becomes S + CONNECTOR + PAGE_SHORTVIDEO +
     * CONNECTOR + "t".
     */
    private String getSence() {
        String sence = StatisticsUtil.getInstance().getScene();
        if (!TextUtils.isEmpty(sence) && !sence.endsWith(AppConstants.PAGE_SHORTVIDEO)) {
            if (TextUtils.isEmpty(type)){
                sence += (AppConstants.CONNECTOR+AppConstants.PAGE_SHORTVIDEO);
            }else{
                sence += (AppConstants.CONNECTOR+AppConstants.PAGE_SHORTVIDEO+AppConstants.CONNECTOR+type );
            }
        }
        return sence;
    }

    /**
     * 删除视频
     */
    public void deleteVideo(String videoid) {
        UserService userService = new UserService();
        // Same request as in the own-video sheet: action "delete", with the event posted on the
        // EventBus only on success.
        userService.updata_short_video_list(videoid, "delete", "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                EventBus.getDefault().post(new OnUserDelOrSetInviteVideoEvent("delete", videoid));
                KLog.d(message);
                ToastUtil.showShortToastCenter("" + message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error=" + errorCode + "---message" + message);
                ToastUtil.showShortToastCenter("" + message);
            }
        });
    }

    /**
     * 举报视频
     */
    public void informVideo(String videoid) {
        KLog.d("举报视频ID=" + videoid);
        UserService userService = new UserService();
        // Sends the action "inform"; neither callback posts an event, so the result reaches only
        // the log and a toast.
        userService.updata_short_video_list(videoid, "inform", "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                KLog.d(message);
                ToastUtil.showShortToastCenter("" + message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error=" + errorCode + "---message" + message);
                ToastUtil.showShortToastCenter("" + message);
            }
        });
    }

    /**
     * 上报视频分享
     */
    public void upVideoShares(String videoid) {
        KLog.d("上报分享ID=" + videoid);
        UserService userService = new UserService();
        // Sends the action "shares" with "0" as the third argument, where the other actions pass
        // an empty string. Both results are only logged, so the user never sees the outcome.
        userService.updata_short_video_list(videoid, "shares", "0", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                KLog.d(message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error=" + errorCode + "---message" + message);
            }
        });
    }

    /**
     * 设置约会视频
     */
    public void setDatingVideo(String videoid) {
        UserService userService = new UserService();
        userService.updata_short_video_list(videoid, "dating", "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // On success this posts the "dating" event so EventBus listeners can update; a
                // failure only logs and shows the server message.
                EventBus.getDefault().post(new OnUserDelOrSetInviteVideoEvent("dating", videoid));
                ToastUtil.showShortToastCenter(message);
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.d("error=" + errorCode + "---message" + message);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
