/*
 * Shows a bottom sheet that shares one ShareInfo to QQ, QZone, a WeChat chat or WeChat Moments.
 * The constructors build one QQ, one QZone and one WeChat share helper from the Activity and the
 * app ids in ShareInfo. A tap in onClick copies ShareInfo into a new ShareContent, notifies the
 * optional LiveShareCallback, and bumps the shared LiveConstants.audice_exit_room_condition
 * counter. It then hands the content to the matching helper, reports the channel through
 * UserService, and closes the sheet. Each helper may be released and set to null once its share
 * runs, so a dialog is built for one share.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.service.UserService;

import java.lang.ref.WeakReference;

/**
 * 分享的弹出框
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener{
    /**
     * Source of the shared text, link, image and both app ids; if it is null, onClick only closes
     * the dialog.
     */
    ShareInfo shareInfo;
    Context mContext;
    /**
     * One helper per platform, created in the constructor; each share branch below releases its
     * helper and sets it to null, either at once or from a share callback.
     */
    QqShare qqShare;
    QZoneShare qZoneShare;
    WechatShare wechatShare;
    String scene = "";

    /**
     * The no-argument form leaves shareInfo null, so a dialog built this way closes on any tap
     * without sharing.
     */
    public ShareBottomDialog() {
        super();
    }

    /**
     * context must be an Activity, since it is cast for every helper, and info must be non-null,
     * since its app ids are read here.
     */
    public ShareBottomDialog(Context context, ShareInfo info) {
        this.mContext = context;
        this.shareInfo = info;
        // With no context no helper is created and shareInfo's app ids are never read.
        if(context == null){
            dismiss();
        }else{
            qqShare = new QqShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            qZoneShare = new QZoneShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            wechatShare = new WechatShare((Activity) context,shareInfo.wx_shareappid);
        }
    }

    LiveShareCallback liveShareCallback;
    /**
     * Same as the two-argument constructor, but also keeps a LiveShareCallback that hears of every
     * share tap; the callback is kept only when context is non-null.
     */
    public ShareBottomDialog(Context context, ShareInfo info,LiveShareCallback liveShareCallback) {
        this.mContext = context;
        this.shareInfo = info;
        if(context == null){
            dismiss();
        }else{
            this.liveShareCallback = liveShareCallback;
            qqShare = new QqShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            qZoneShare = new QZoneShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            wechatShare = new WechatShare((Activity) context,shareInfo.wx_shareappid);
        }
    }

    public void setSharescene(String scene) {
        this.scene = scene;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_share;
    }

    @Override
    public void bindView(View view) {
        // All six rows go to onClick; mRlWeibo has no case there, so tapping it reaches only the
        // closing dismiss().
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.mRlQQ).setOnClickListener(this);
        view.findViewById(R.id.mRlQzone).setOnClickListener(this);
        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        view.findViewById(R.id.mRlWechat).setOnClickListener(this);
        view.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Checked before the switch so that no branch can read fields of a missing ShareInfo.
        if (shareInfo == null) {
            dismiss();
            return;
        }
        switch (view.getId()){
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.mRlQQ:
                // onSuccess fires on the tap, before share() runs, so it is told of the attempt
                // whatever the platform later reports.
                if (liveShareCallback != null){
                    liveShareCallback.onSuccess();
                }
                // Static counter shared with the live-room code, raised once per share tap on any
                // of the four channels.
                LiveConstants.audice_exit_room_condition ++;

                ShareContent qqContent=new ShareContent();
                qqContent.content = shareInfo.body;
                qqContent.title = shareInfo.title;
                qqContent.url = shareInfo.url;
                qqContent.imageUrl =shareInfo.imgurl;
                // The QQ helper is released and cleared from whichever callback fires first:
                // complete, error or cancel.
                qqShare.share(qqContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        qqShare.releaseResource();
                        qqShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        qqShare.releaseResource();
                        qqShare = null;
                    }

                    @Override
                    public void onCancel() {
                        qqShare.releaseResource();
                        qqShare = null;
                    }
                });
                // The scene comes from the StatisticsUtil singleton and the tag names the channel;
                // the report is sent as soon as share() returns, without waiting for any callback.
                new UserService().reportShareReslut(StatisticsUtil.getInstance().getScene(),"qqfriend");
                break;
            case R.id.mRlQzone:
                if (liveShareCallback != null){
                    liveShareCallback.onSuccess();
                }
                LiveConstants.audice_exit_room_condition ++;
                ShareContent qzoneContent=new ShareContent();
                qzoneContent.content = shareInfo.body;
                qzoneContent.title = shareInfo.title;
                qzoneContent.url = shareInfo.url;
                qzoneContent.imageUrl =shareInfo.imgurl;

                qZoneShare.share(qzoneContent, new IShareCallBack() {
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
                // Unlike QQ, the QZone helper is released right after share() returns, and its
                // callbacks do nothing.
                qZoneShare.releaseResource();
                qZoneShare = null;
                new UserService().reportShareReslut(StatisticsUtil.getInstance().getScene(),"qqzone");
                break;
            case R.id.mRlWechat:
                if (liveShareCallback != null){
                    liveShareCallback.onSuccess();
                }
                LiveConstants.audice_exit_room_condition ++;
                ShareContent wxWebContent=new ShareContent();
                wxWebContent.content = shareInfo.body;
                wxWebContent.title = shareInfo.title;
                wxWebContent.url = shareInfo.url;
                wxWebContent.imageUrl =shareInfo.imgurl;
                // WeChat posts are sent as web pages; shareType WECHAT picks a chat, while the
                // Moments branch below sets WECHAT_FRIENDS on the same helper.
                wxWebContent.contentType = ContentType.WEBPAG;
                wxWebContent.shareType = ShareType.WECHAT;
                // The WeChat helper is released only on completion; after an error or cancel it
                // stays set.
                wechatShare.share(wxWebContent, new IShareCallBack() {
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
                new UserService().reportShareReslut(StatisticsUtil.getInstance().getScene(),"wxfriend");

                break;
            case R.id.mRlWeixinCircle:
                if (liveShareCallback != null){
                    liveShareCallback.onSuccess();
                }
                LiveConstants.audice_exit_room_condition ++;
                ShareContent timeContent=new ShareContent();
                timeContent.content = shareInfo.body;
                timeContent.title = shareInfo.title;
                timeContent.url = shareInfo.url;
                timeContent.imageUrl =shareInfo.imgurl;
                timeContent.contentType = ContentType.WEBPAG;
                // Moments shares differ from the chat branch only in this share type and the
                // reported tag.
                timeContent.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(timeContent, new IShareCallBack() {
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
                new UserService().reportShareReslut(StatisticsUtil.getInstance().getScene(),"wxcircle");

                break;
        }
        // Every case but cancel reaches here once its share has started and been reported; cancel
        // has already called dismiss() itself.
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
