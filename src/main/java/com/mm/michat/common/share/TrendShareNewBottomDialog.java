/*
 * Shows a bottom sheet for one trend post (TrendsModel) that shares its ShareInfo to QQ, QZone, a
 * WeChat chat or WeChat Moments. The same sheet offers a delete row for the viewer's own post and
 * a report row for anyone else's. The constructor takes the share data from the model and sets
 * isSelf by comparing its userid with the session user. ButterKnife binds the click handler in
 * onCreateView and unbinds in onDestroyView, while bindView sets the visibility of the action
 * rows. Share reports add this dialog's scene when the statistics scene is the main page, and
 * deleting goes through a confirmation, a server call and an EventBus event.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class TrendShareNewBottomDialog extends BaseBottomDialog {
    /**
     * Taken from mTrendsModel.share in the constructor; supplies the content and app ids for every
     * share branch.
     */
    ShareInfo shareInfo;
    Context mContext;
    QqShare qqShare;
    QZoneShare qZoneShare;
    WechatShare wechatShare;

    @BindView(R.id.layout_bored)
    RelativeLayout layoutBored;
    @BindView(R.id.iv_bored)
    ImageView ivBored;
    @BindView(R.id.layout_delete)
    RelativeLayout layoutDelete;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.layout_jubao)
    RelativeLayout layoutJubao;
    @BindView(R.id.iv_jubao)
    ImageView ivJubao;
    /**
     * True when the post belongs to the logged-in user; it decides whether delete or report is
     * shown.
     */
    private boolean isSelf = false;
    @BindView(R.id.share_qq)
    ImageView shareQq;
    @BindView(R.id.mRlQQ)
    RelativeLayout mRlQQ;
    @BindView(R.id.share_qzone)
    ImageView shareQzone;
    @BindView(R.id.mRlQzone)
    RelativeLayout mRlQzone;
    @BindView(R.id.share_wx)
    ImageView shareWx;
    @BindView(R.id.mRlWechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.share_wx_timeline)
    ImageView shareWxTimeline;
    @BindView(R.id.mRlWeixinCircle)
    RelativeLayout mRlWeixinCircle;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife bindings.
     */
    Unbinder unbinder;


    /**
     * Suffix added to the reported scene for main-page shares; empty unless setSharescene is
     * called.
     */
    String mScene = "";
    TrendsModel mTrendsModel;

    /**
     * The no-argument form leaves mTrendsModel null, so onViewClicked only closes the sheet.
     */
    public TrendShareNewBottomDialog() {
        super();
    }

    /**
     * context must be an Activity, and trendsModel, its share and its userid must be non-null,
     * since all are used without checks here.
     */
    public TrendShareNewBottomDialog(Context context, TrendsModel trendsModel) {
        if (context == null) {
            dismiss();
        } else {
            this.mContext = context;
            this.mTrendsModel = trendsModel;
            shareInfo = this.mTrendsModel.share;
            // equals is called on the post's userid, so a null session id simply makes the post
            // count as another user's.
            if (trendsModel.userid.equals(UserSession.getUserid())){
                isSelf = true;
            }else {
                isSelf = false;
            }
            qqShare = new QqShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            qZoneShare = new QZoneShare(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            wechatShare = new WechatShare((Activity) context,shareInfo.wx_shareappid);
        }
    }

    public void setSharescene(String scene) {
        mScene = scene;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.newbottomdialog_trendshare;
    }

    @Override
    public void bindView(View view) {
        // Looks the three action rows up from the given view and sets them directly: "bored" is
        // always hidden, and exactly one of report or delete is visible.
        layoutBored = view.findViewById(R.id.layout_bored);
        layoutDelete = view.findViewById(R.id.layout_delete);
        layoutJubao = view.findViewById(R.id.layout_jubao);

        layoutBored.setVisibility(View.GONE);

        if (isSelf){
            layoutJubao.setVisibility(View.GONE);
            layoutDelete.setVisibility(View.VISIBLE);
        }else {
            layoutJubao.setVisibility(View.VISIBLE);
            layoutDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated view; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bindings when the view goes away; it relies on onCreateView having run first.
        unbinder.unbind();
    }

    LiveShareCallback liveShareCallback;
    @OnClick({R.id.layout_bored, R.id.layout_delete, R.id.layout_jubao,
            R.id.mRlQQ, R.id.mRlQzone,  R.id.mRlWechat, R.id.mRlWeixinCircle})
    public void onViewClicked(View view) {
        // The only check before the switch; every branch reads fields of mTrendsModel or of the
        // shareInfo taken from it.
        if (mTrendsModel == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.layout_bored:
                ToastUtil.showShortToastCenter("不感兴趣 推荐类别或者这个人不出现了");
                dismiss();
                break;
            case R.id.layout_delete:
                // Does not close the sheet here; DeleteTrend closes it only when the user
                // confirms.
                DeleteTrend(mTrendsModel);
                break;
            case R.id.layout_jubao:
                // A non-empty accusationUrl is handed to PaseJsonData and the sheet closes;
                // otherwise AccusationDialog opens as a child fragment and the sheet stays open
                // under it.
                if (!StringUtil.isEmpty(mTrendsModel.accusationUrl)) {
                    PaseJsonData.parseWebViewTag(mTrendsModel.accusationUrl, getContext());
                    dismiss();
                } else {
                    new AccusationDialog(mTrendsModel.userid, "2", mTrendsModel.trendid).show(getChildFragmentManager());
                }
                break;

            case R.id.mRlQQ:
                // Notifies the live-share callback and raises the shared exit-room counter before
                // the share starts, as in every share branch.
                if (liveShareCallback != null){
                    liveShareCallback.onSuccess();
                }
                LiveConstants.audice_exit_room_condition ++;
                ShareContent qqContent=new ShareContent();
                qqContent.content = shareInfo.body;
                qqContent.title = shareInfo.title;
                qqContent.url = shareInfo.url;
                qqContent.imageUrl =shareInfo.imgurl;
                // These callbacks only show a toast on error or cancel; completion does nothing.
                qqShare.share(qqContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showShortToastCenter("onError--->"+e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showShortToastCenter("onCancel");
                    }
                });
                // Example: when StatisticsUtil's scene equals PAGE_MAIN, the report becomes
                // PAGE_MAIN + CONNECTOR + mScene; any other scene is reported unchanged. All four
                // channels build their scene this way.
                String qqScene = StatisticsUtil.getInstance().getScene();
                if (TextUtils.equals(AppConstants.PAGE_MAIN,qqScene)){
                    qqScene = qqScene + AppConstants.CONNECTOR + mScene;
                }
                new UserService().reportShareReslut(qqScene,"qqfriend");

                // The QQ helper is released right after share() returns and the report is sent,
                // not from its callbacks.
                qqShare.releaseResource();
                qqShare = null;
                dismiss();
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
                        ToastUtil.showShortToastCenter("onError--->"+e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showShortToastCenter("onCancel");
                    }
                });
                String qzoneScene = StatisticsUtil.getInstance().getScene();
                if (TextUtils.equals(AppConstants.PAGE_MAIN,qzoneScene)){
                    qzoneScene = qzoneScene + AppConstants.CONNECTOR + mScene;
                }
                new UserService().reportShareReslut(qzoneScene,"qqzone");

                // The QZone helper is likewise released right after share() and the report, then
                // the sheet closes.
                qZoneShare.releaseResource();
                qZoneShare = null;
                dismiss();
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
                // Sent as a web page; WECHAT targets a chat, while the Moments branch sets
                // WECHAT_FRIENDS on the same helper.
                wxWebContent.contentType = ContentType.WEBPAG;
                wxWebContent.shareType = ShareType.WECHAT;
                // The WeChat helper is released only on completion; error and cancel only show a
                // toast and leave it set.
                wechatShare.share(wxWebContent, new IShareCallBack() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showShortToastCenter("onError--->"+e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showShortToastCenter("onCancel");
                    }
                });
                String wxContentScene = StatisticsUtil.getInstance().getScene();
                if (TextUtils.equals(AppConstants.PAGE_MAIN,wxContentScene)){
                    wxContentScene = wxContentScene + AppConstants.CONNECTOR + mScene;
                }
                new UserService().reportShareReslut(wxContentScene,"wxfriend");

                dismiss();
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
                        ToastUtil.showShortToastCenter("onError--->"+e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showShortToastCenter("onCancel");
                    }
                });
                String wxCircleScene = StatisticsUtil.getInstance().getScene();
                if (TextUtils.equals(AppConstants.PAGE_MAIN,wxCircleScene)){
                    wxCircleScene = wxCircleScene + AppConstants.CONNECTOR + mScene;
                }
                new UserService().reportShareReslut(wxCircleScene,"wxcircle");
                dismiss();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting the trend on the server; on success it posts a
     * TrendEvent.DeleteEvent carrying the trend and user ids, and on failure it shows a toast.
     */
    public void DeleteTrend(final TrendsModel data) {
        AlertDialog builder = new AlertDialog(getContext()).builder();
        builder.setMsg("是否确认删除该条动态?");
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read before dismiss(), because a detached fragment returns null,
                // and the failure toast runs later from the request callback.
                final Context context = getContext();
                dismiss();
                new UserService().deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Other screens learn of the deletion through this EventBus event; nothing
                        // else in this dialog changes.
                        EventBus.getDefault().post(new TrendEvent.DeleteEvent(data.trendid, data.userid));
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtil.showShortToastCenter((Activity) context, "删除失败，请稍后再试下吧~");
                    }
                });

            }
        });
        // The negative button's listener does nothing itself.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping outside or pressing back cannot close the prompt; the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.show();
    }
}
