/*
 * Shows a centered dialog for picking how many of one gift to send to a user, then submits the
 * send request. The constructors capture the gift, target user id, mode, optional time type,
 * layout type and optional room id. bindView fills the views and the preset counts. The send
 * button parses the count and calls sendGift when room_id is empty, or sendLiveGift otherwise. On
 * success the code starts QuickSendServer through serverSendCustomIM, sets GET_GIFTS_BALANCE to
 * true and posts EventBus events; failure code -999 opens a confirmation that calls affirmSendGift
 * with the same giftRecord.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.widget.OvalImageView;
import com.mm.michat.widget.RoundLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint is suppressed because the dialog is built through constructors with arguments; if the
 * framework recreates it through the empty constructor, mContext stays null and bindView dismisses
 * it.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {
    public String TAG = "ChooseGiftCountActivity";
    /**
     * Holds the chosen count: bindView seeds it with the gift's defaultnum or "1" and attaches the
     * preset list, and the send click reads its text.
     */
    @BindView(R.id.drop_edit)
    DropEditText dropEdit;
    @BindView(R.id.rb_commitsend)
    RoundButton rbCommitsend;
    @BindView(R.id.img_spec_gift_bg)
    OvalImageView imgSpecGiftBg;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.img_head1)
    CircleImageView imgHead1;
    @BindView(R.id.img_head2)
    CircleImageView imgHead2;
    @BindView(R.id.spec_gift_layout)
    FrameLayout specGiftLayout;
    @BindView(R.id.tv_giftname)
    TextView tvGiftname;
    @BindView(R.id.tv_gifthint)
    TextView tvGifthint;
    @BindView(R.id.siv_giftpic)
    SquareImageView sivGiftpic;
    @BindView(R.id.tv_giftprice)
    TextView tvGiftprice;
    @BindView(R.id.ll_bggift)
    RelativeLayout llBggift;
    @BindView(R.id.normal_gift_round_layout)
    RoundLayout normalGiftRoundLayout;

    /**
     * Stays empty unless the seven-argument constructor is used; it is passed to all three service
     * calls.
     */
    String timetype = "";

    int layoutType = 0;//0为普通礼物弹框，1为特殊礼物弹框
    /**
     * Overwritten from dropEdit on each send click and passed to the server as this string;
     * sendGift also copies it onto the response bean and onto giftBean.
     */
    String count = "1";
    /**
     * Replaced by the constructor argument; the default empty bean only remains when the
     * no-argument constructor is used.
     */
    private GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
    /**
     * Stays -1 unless setChooseIndex is called; only sendGift's success path copies it onto
     * giftBean.
     */
    private int chooseIndex = -1;

    String classname;
    /**
     * mSizeList and mNamwList are parallel: the count at index i belongs to the label at index i,
     * and the eighth count is empty, matching the free-entry label.
     */
    List<String> mSizeList;
    List<String> mNamwList;
    LayoutInflater inflater;
    /**
     * Supplies the labels to dropEdit; getCount reads mNamwList, so the list must be built in
     * bindView before the adapter is attached.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mNamwList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNamwList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the row layout's
            // root must be a TextView or the cast fails.
            TextView tv = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            tv.setText(mNamwList.get(position));
            return tv;
        }
    };

    GiftsService giftsService = new GiftsService();
    String userid;
    String immode;
    String room_id;
    /**
     * Parsed from count on each send click; success callbacks skip the custom message when it is
     * zero or negative, for example a typed "0" or "-5".
     */
    int giftNum = 1;
    /**
     * Built in bindView as the user id followed by the epoch seconds, e.g. "1001" at 1700000000000
     * ms gives "10011700000000"; sendGift and affirmSendGift both pass it, so the confirmation
     * refers to the same record.
     */
    public String giftRecord = "";
    /**
     * Binding happens twice, in onCreateView and in bindView, so both Unbinders are kept and
     * onDestroyView releases both; both must be non-null by then.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    Context mContext;
    /**
     * Read only in sendGift's code-502 branch, to show FastFragment over a call screen.
     */
    FragmentManager fragmentManager;

    /**
     * Leaves mContext null, which makes bindView dismiss the dialog.
     */
    public ChooseGiftCountDialog() {
    }

    /**
     * Leaves layoutType at 0 and room_id null, so a send goes through sendGift.
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean giftBean1, String userid, String immode, FragmentManager fragmentManager) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = context;
        this.giftBean = giftBean1;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Sets layoutType; when it is not 0, bindView shows the special layout with both avatars.
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean giftBean1, String userid, String immode, int layoutType, FragmentManager fragmentManager) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = context;
        this.giftBean = giftBean1;
        this.layoutType = layoutType;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The only constructor that sets timetype.
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean giftBean1, String userid, String immode, String time_type, int layoutType, FragmentManager fragmentManager) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = context;
        this.giftBean = giftBean1;
        this.timetype = time_type;
        this.layoutType = layoutType;
        this.fragmentManager = fragmentManager;
    }

    /**
     * A non-empty room_id routes the send click to sendLiveGift; layoutType stays 0.
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean giftBean1, String userid, String immode, String room_id, FragmentManager fragmentManager) {
        this.userid = userid;
        this.immode = immode;
        this.mContext = context;
        this.giftBean = giftBean1;
        this.room_id = room_id;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    /**
     * Sizes the window to 85% of the screen width, e.g. 1080 px gives 918 px, with a transparent
     * background, centered.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Without a Dialog there is no window to size, so the setup is skipped.
        if (dialog == null) {
            return;
        }
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.dimAmount = getDimAmount();
        layoutParams.width = (int) (dm.widthPixels * 0.85);
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.6f;
        // A positive getHeight() fixes the height; otherwise the window wraps its content.
        if (getHeight() > 0) {
            layoutParams.height = getHeight();
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Epoch milliseconds are divided by 1000, so two dialogs opened by the same user within
        // one second get the same record.
        giftRecord = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBggift.getLayoutParams();
        // The card is 80% of the screen width, and its height is 10/16 of that with integer
        // division first: 864 px gives 54 * 10 = 540 px, and 870 px also gives 540 px.
        layoutParams.width = (int) (DimenUtil.getScreenWidth(MiChatApplication.getContext()) * 0.8);
        layoutParams.height = (layoutParams.width / 16) * 10;
        llBggift.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sivGiftpic.getLayoutParams();
        // The gift picture is a square at 80% of the card height, e.g. 540 px gives 432 px.
        layoutParams1.height = (int) (layoutParams.height*0.8);
        layoutParams1.width = (int) (layoutParams.height*0.8);
        sivGiftpic.setLayoutParams(layoutParams1);


        // This check comes after the sizing, so the views are already laid out when a context-less
        // dialog is dismissed.
        if (mContext == null) {
            dismiss();
            return;
        }
        classname = mContext.getClass().getName();
        inflater = LayoutInflater.from(getContext());
        // Double-brace initialization makes anonymous ArrayList subclasses that hold a reference
        // to this dialog.
        mSizeList = new ArrayList<String>() {{
            add("1");
            add("10");
            add("99");
            add("100");
            add("188");
            add("520");
            add("1314");
            add("");
        }};

        mNamwList = new ArrayList<String>() {{
            add("1      一心一意");
            add("10     十全十美");
            add("99     天长地久");
            add("100    百依百顺");
            add("188    要抱抱");
            add("520    我爱你");
            add("1314   一生一世");
            add("其他数量");
        }};
        // For the normal layout the picture is loaded only when the gift has a URL, and the
        // special layout is hidden only in that case.
        if (layoutType == 0) {
            if (!StringUtil.isEmpty(giftBean.url)) {
                Glide.with(this)
                        .load(giftBean.url)
                        .dontAnimate()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.mipmap.recycleview_giftsenpty)
                        .into(new GlideDrawableImageViewTarget(sivGiftpic));

                specGiftLayout.setVisibility(View.GONE);
            }
        } else {
            // For the special layout the gift image is fetched as a Bitmap with the application
            // context, re-encoded as PNG at quality 100, and the bytes are loaded into
            // imgSpecGiftBg at the original width and height.
            Glide.with(MiChatApplication.getContext())
                    .load(giftBean.url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bytes = baos.toByteArray();
                            int height = resource.getHeight();
                            int width = resource.getWidth();
                            // The bitmap may arrive after the views are unbound, which sets the
                            // bound fields to null, so the background is only loaded while the
                            // view still exists.
                            if (imgSpecGiftBg != null) {
                                Glide.with(mContext).load(bytes).override(width, height).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(imgSpecGiftBg);
                            }
                        }
                    });
            specGiftLayout.setVisibility(View.VISIBLE);
            normalGiftRoundLayout.setVisibility(View.GONE);
            // imgHead1 shows the receiving user's head and imgHead2 shows the current user's own
            // head.
            ChatPersonHead.getPersonHeadIcon(userid, imgHead1);
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), imgHead2);
        }
        // Name and price keep the layout's text when empty; the hint is parsed as HTML and hidden
        // when empty.
        if (!StringUtil.isEmpty(giftBean.name)) {
            tvGiftname.setText(giftBean.name);
        }
        if (!StringUtil.isEmpty(giftBean.price)) {
            tvGiftprice.setText(giftBean.price);
        }
        if (!StringUtil.isEmpty(giftBean.hint)) {
            tvGifthint.setText(Html.fromHtml(giftBean.hint));
        } else {
            tvGifthint.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(giftBean.defaultnum)) {
            dropEdit.setText(giftBean.defaultnum);
        } else {
            dropEdit.setText("1");
        }

        // Attached after the initial text is set, with the count list that parallels the adapter's
        // labels.
        dropEdit.setAdapter(adapter, mSizeList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder1.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the view returned by the base class; bindView binds again, and each binding
        // keeps its own Unbinder.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }


    /**
     * tv_give is wired to this handler but its case does nothing.
     */
    @OnClick({R.id.iv_close, R.id.rb_commitsend, R.id.tv_give})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_commitsend:
                // This checks count as just read from the edit text.
                count = dropEdit.getText();
                if (StringUtil.isEmpty(count)) {
                    return;
                }
                // count is sent to the server as typed. If it does not parse, nothing is sent.
                try {
                    giftNum = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // The progress dialog is closed in the success and failure callbacks of sendGift
                // and sendLiveGift; affirmSendGift does not touch it.
                ProgressDialogUtils.showProgressDialog(getActivity(), "卖力加载中...");

                // A null or empty room_id means a direct gift; any other value means a live-room
                // gift.
                if (StringUtil.isEmpty(room_id)) {
                    sendGift();
                } else {
                    sendLiveGift(room_id);
                }
                break;
            case R.id.tv_give:
                break;
        }
    }

    /**
     * Only has an effect if called before sendGift succeeds, because the value is copied onto
     * giftBean in that callback.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public static String GIFTBEAN = "giftbean";


    /**
     * Sends the gift by record, receiver, gift id and count, and reports the result through the
     * callback.
     */
    public void sendGift() {
        giftsService.sendGift(giftRecord, userid, giftBean.id, count, immode, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean sendGiftBean) {
                // The custom message is skipped for a non-positive giftNum, but the refresh and
                // SendGiftBeanEvent events are still posted.
                ProgressDialogUtils.closeProgressDialog();
                if (giftBean != null && giftNum > 0) {
                    serverSendCustomIM(giftBean.url, giftBean.svg_url, giftNum, giftBean.id,
                            giftBean.name, userid, 3, giftBean.anim_type, layoutType + "", sendGiftBean.jifens);
                }
                // The response bean is tagged with the count string and gift id before
                // RefreshOtherUserInfoEvent carries it out.
                sendGiftBean.count = count;
                sendGiftBean.giftid = giftBean.id;
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));

                // giftBean itself is updated with the count, mode and chosen index, then posted as
                // SendGiftBeanEvent.
                giftBean.choosenum = count;
                giftBean.giftModel = immode;
                giftBean.chooseIndex = chooseIndex;
                EventBus.getDefault().post(new SendGiftBeanEvent(giftBean));
                new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", true);
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // On code -1 only the network toast is shown and the callback returns without the
                // dismiss calls below.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    return;
                }
                // Code -999 builds a confirmation dialog on mContext, because this dialog may
                // already be dismissed; confirming calls affirmSendGift, and either button closes
                // it.
                if (code == -999) {
                    new CustomDialog(mContext, R.style.CustomDialog, msg, new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (confirm) {
                                affirmSendGift();
                                dialog.dismiss();

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setNegativeCloseShow().setLeftTextColor("#999999").setRightTextColor("#333333").setPositiveButton("确认赠送").setNegativeButton("取消").setTitle("提示").show();
                }
                // With a message present, -999 gets no extra toast because of the check below,
                // while every other code shows msg as a toast.
                if (msg != null) {
                    // For code 502 the message goes to the top activity: FastFragment is shown if
                    // that activity is one of the five call screens, otherwise parseWebViewTag
                    // handles it there.
                    if (code == 502) {
                        ToastUtil.showShortToastCenter("礼物赠送失败");

                        Context currentContext = ActivityTaskManager.getInstance().getTopContext();
                        if (currentContext != null && fragmentManager != null) {

                            Activity activity = findActivity(currentContext);
                            if (activity != null) {
                                KLog.d(activity.getClass().getName());
                            }
                            if (activity!=null&&(activity.getClass().getName().equals(CallVideoActivity.class.getName())
                                    || activity.getClass().getName().equals(CallAudioActivity.class.getName())
                                    || activity.getClass().getName().equals(IliveMatchVideoCallActivity.class.getName())
                                    || activity.getClass().getName().equals(TRTCVideoCallActivity.class.getName())
                                    || activity.getClass().getName().equals(TRTCAudioCallActivity.class.getName()))) {
                                KLog.d("FastFragment");
                                new FastFragment(currentContext, msg).show(fragmentManager);
                            } else {
                                KLog.d("parseWebViewTag");
                                PaseJsonData.parseWebViewTag(msg, currentContext);
                            }

                        } else {
                            // Falls back to the application context when there is no top context
                            // or fragmentManager is null.
                            KLog.d("MiChatApplication");
                            PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                        }
                    } else if (code != -999) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                    dismiss();
                } else {
                    ToastUtil.showShortToastCenter("礼物赠送失败");
                    dismiss();
                }
            }
        });
        // Dismisses as soon as the request is issued, so the callbacks may run after the dialog is
        // gone; for that reason they use mContext, the top activity or the application context
        // rather than this dialog's views.
        dismiss();
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found: a ContextThemeWrapper around an
     * Activity returns that Activity, and a chain ending in a non-wrapper base returns null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    //二次确认发送礼物接口
    public void affirmSendGift() {
        // Repeats the send with the extra "1" argument and the same giftRecord, count, mode and
        // time type as the first request.
        giftsService.affirmsendGift(giftRecord, "1", userid, giftBean.id, count, immode, timetype, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean sendGiftBean) {
                // Unlike sendGift, success here does not copy the count onto the bean and does not
                // post SendGiftBeanEvent.
                if (giftBean != null && giftNum > 0) {
                    serverSendCustomIM(giftBean.url, giftBean.svg_url, giftNum, giftBean.id,
                            giftBean.name, userid, 3, giftBean.anim_type, layoutType + "", sendGiftBean.jifens);
                }
                new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", true);
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                // The network failure returns without dismissing, as in sendGift.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    return;
                }
                if (msg != null) {
                    if (code == 502) {
                        // getContext() is null once the fragment is detached, so the application
                        // context is used instead.
                        if (getContext() != null) {
                            PaseJsonData.parseWebViewTag(msg, getContext());
                        } else {
                            PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                        }
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 直播间赠送礼物接口
     */
    void sendLiveGift(String roomId) {
        // The message id is the user id followed by epoch milliseconds, e.g. "1001" and
        // 1700000000123 give "10011700000000123"; it is separate from giftRecord.
        final String chatMsgId = UserSession.getUserid() + System.currentTimeMillis();
        giftsService.sendLiveGift("", "", userid, giftBean.id, count, "1", immode,
                timetype, roomId, chatMsgId, new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean sendgift) {
                        // The success toast is shown before the progress dialog is closed.
                        ToastUtil.showShortToastCenter("礼物赠送成功~~");
                        ProgressDialogUtils.closeProgressDialog();
                        if (giftBean != null && giftNum > 0) {
                            serverSendCustomIM(giftBean.url, giftBean.svg_url, giftNum, giftBean.id,
                                    giftBean.name, userid, 3, giftBean.anim_type, layoutType + "", sendgift.jifens);
                        }
                        new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", true);
                        // LiveSendGiftEvent carries the gift fields, the parsed count and the
                        // server response.
                        EventBus.getDefault().post(new LiveSendGiftEvent(giftBean.url, giftNum, giftBean.id,
                                giftBean.name, userid, giftBean.anim_type, sendgift));
                        dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.i(TAG, "sendGift error = " + code + " message = " + msg);
                        ProgressDialogUtils.closeProgressDialog();
                        // The failure toast is shown for every code, so a -1 failure shows it
                        // followed by the network toast.
                        ToastUtil.showShortToastCenter("礼物赠送失败~~");
                        if (code == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                            return;
                        }
                        if (msg != null) {
                            if (code == 502) {
                                if (getContext() != null) {
                                    PaseJsonData.parseWebViewTag(msg, getContext());
                                } else {
                                    PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                                }
                            } else {
                                ToastUtil.showShortToastCenter(msg);
                            }
                            dismiss();
                        } else {
                            dismiss();
                        }
                    }
                });
        // Dismisses right after issuing the request, so the live callbacks also fall back to the
        // application context.
        dismiss();
    }

    /**
     * Packs the gift details into an Intent and starts QuickSendServer; every caller here passes
     * type 3, and privateType is layoutType as text, such as "0" or "1".
     */
    void serverSendCustomIM(String giftUrl, String svgUrl, int giftCount, String customID, String giftName, String userid, int type, String anim_type,
                            String privateType, String jifens) {
        Context currentContext;
        // Prefers the fragment's context and falls back to the application context once the
        // fragment is detached, which is likely here because the callers run after the dialog is
        // dismissed.
        if (getContext() != null) {
            currentContext = getContext();
        } else {
            currentContext = MiChatApplication.getContext();
        }
        Intent intent = new Intent(currentContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, giftUrl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_SVGURL, svgUrl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, giftCount);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, customID);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, privateType);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userid);
        intent.putExtra(QuickSendServer.QUICK_SEND_JIFENS, jifens);
        currentContext.startService(intent);
    }

}
