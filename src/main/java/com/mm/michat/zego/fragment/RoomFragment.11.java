package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.event.WarnMsgEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.callback.AuchorLinkCallback;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback,View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    String TAG = this.getClass().getSimpleName();


    /**
     * Asks whether to agree to the other side's request to end the linked PK. The reply is sent
     * with the same link entity.
     */
    void applyCancelPublishDialog(AnchorLinkMsgEntity anchorLinkMsgEntity) {
        try {
            CustomDialogSytle1 applyupDialog = new CustomDialogSytle1(getActivity(), R.style.CustomDialog, "对方申请结束直播连屏对战,是否同意退出",
                    (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            // Confirming answers the request with code 8, and declining answers
                            // with 9. Local PK teardown runs only after the confirm reply is sent
                            // successfully. If sending fails, nothing is torn down.
                            ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 8, new AuchorLinkCallback() {
                                @Override
                                public void onSuccess(ChatMessage chatMessage) {
                                    // The timer is stopped before the PK views are ended and
                                    // hidden and before the end is reported with code 5. The
                                    // logged duration covers endPkReq through pk_end_to_server.
                                    stopPkTimer(false);
                                    long l = System.currentTimeMillis();
                                    WriteLogFileUtil.writeMessageLogToSD(TAG,"applyCancelPublishDialog start ");
                                    ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity,true);
                                    ((ZegoLiveActivity) getActivity()).hideAllPKView();
                                    pk_end_to_server(anchorLinkMsgEntity, 5);
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, " applyCancelPublishDialog = " + (System.currentTimeMillis() - l));
                                    autoAdaptationPk(false);
                                }
                                @Override
                                public void onFail(int i, String errmsg) {
                                }

                            });
                        } else {
                            dialog.dismiss();
                            ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 9, new AuchorLinkCallback() {
                                @Override
                                public void onSuccess(ChatMessage chatMessage) {

                                }

                                @Override
                                public void onFail(int i, String errmsg) {

                                }
                            });
                        }
                    }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
            applyupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean gift_data_ok;
    /**
     * A null entity, an empty payload or a failed decryption ends here without posting any event.
     */
    private void sendMsgToService(LuckWheelLotteryEntity data) {
        if (data == null) {
            return;
        }
        String enstr = data.getData();
        if (TextUtils.isEmpty(enstr)) {
            KLog.e("抽奖接口返回数据为空");
            return;
        }
        // The payload is decrypted with MiChatApplication.TUSER and the app id. An empty result
        // counts as a failure.
        String dstr = AesUtils2.decrypt(enstr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID); //获取解密的数据
        if (TextUtils.isEmpty(dstr)) {
            KLog.e("抽奖接口返回数据解密失败");
            return;
        }

        // Posted before the payload is parsed, so the UpdateGiftEvent handler below reloads the
        // gift list even when the parsed data holds no rewards.
        EventBus.getDefault().post(new UpdateGiftEvent(1));


        LuckWheelLotteryEntity.DataEntity ent = new Gson().fromJson(dstr, LuckWheelLotteryEntity.DataEntity.class);
        if (ent != null && ent.reword_list != null && ent.reword_list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds "name xnum" entries joined by a full-width comma, with none after the last:
            // rewards A with num 2 and B with num 1 give "A x2，B x1". An exception in one entry is
            // printed and the loop goes on with the next.
            for (int i = 0; i < ent.reword_list.size(); i++) {
                try {
                    LuckWheelLotteryEntity.DataRewordListEntity item = ent.reword_list.get(i);
                    stringBuilder.append(item.name);
                    stringBuilder.append(" x");
                    stringBuilder.append(item.num);
                    if (i != ent.reword_list.size() - 1) {
                        stringBuilder.append("，");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String content = "通过幸运转盘获得了" + stringBuilder.toString();
            //自动发布信息
            DoSomethingEven doSomethingEven = new DoSomethingEven("luck_gift");
            doSomethingEven.setLuck_gift_content(content);
            EventBus.getDefault().post(doSomethingEven);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent event) {
        try {
            // The detached check runs only on API 18 and above. On API 17 the event is handled
            // whether or not the fragment is attached. Every handler below uses the same pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event != null) {
                sendMsgToService(event.entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateGiftEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            // Only index 1 acts. It marks gift data as not ready, reloads it, and blanks the
            // cached gift list stored under both the message-mode and the live-mode key.
            if (event.index == 1) {
                gift_data_ok = false;
                loadGiftData();
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            WarnMsgBean stringBuilder = event.getWarnMsg();
            // Warnings are shown only to the host. When show_user is "1", showWarnindDialog is
            // first called with 4112 and the user fields. The notice dialog is shown in either
            // case.
            if (LiveConstants.isHost) {
                if ("1".equals(stringBuilder.getText().getShow_user())) {
                    //用户系统信息
                    ChatEntity.WarningMsgBean warningMsgBean = new ChatEntity.WarningMsgBean();
                    warningMsgBean.setUsertitle(stringBuilder.getText().getUsertitle());
                    warningMsgBean.setUsertitlecolor(stringBuilder.getText().getUsertitlecolor());
                    warningMsgBean.setUserdescribe(stringBuilder.getText().getUserdescribe());
                    warningMsgBean.setUserdescribecolor(stringBuilder.getText().getUserdescribecolor());
                    warningMsgBean.setUserbutton(stringBuilder.getText().getUserbutton());
                    warningMsgBean.setUserbuttoncolor(stringBuilder.getText().getUserbuttoncolor());
                    warningMsgBean.setUserbuttonbackgroundcolor(stringBuilder.getText().getUserbuttonbackgroundcolor());
                    ZegoMessage.getInstance().showWarnindDialog(4112, warningMsgBean);
                }
                // If getText() returns null, the call throws, the catch below swallows it, and no
                // dialog appears.
                SystemTipDialog noticeDialog = new SystemTipDialog(getActivity(), R.style.CustomDialog,
                        (dialog, confirm) -> {
                            dialog.cancel();
                        }).setTitleText(stringBuilder.getText().getTitle()).setTitleTextColor(stringBuilder.getText().getTitlecolor())
                        .setDescribeText(stringBuilder.getText().getDescribe()).setDescribeTextColor(stringBuilder.getText().getDescribecolor())
                        .setCancelText(stringBuilder.getText().getButton()).setCancelTitleColor(stringBuilder.getText().getButtoncolor())
                        .setCancelBackgroundTitleColor(stringBuilder.getText().getButtonbackgroundcolor());

                noticeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPublishDialog() {
        CustomDialogSytle2 applyupDialog = new CustomDialogSytle2(getActivity(), R.style.CustomDialog, "结束连屏对战，需要对方同意。确定向对方申请",
                (dialog, confirm) -> {
                    if (confirm) {
                        // The request is sent before the dialog is dismissed. Cancelling only
                        // dismisses.
                        cancelPublisingReq();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
        applyupDialog.setSubTitleText("注意: 中途结束连麦对战,将会影响您的官方推荐").show();
    }

    void rejectDialog(String msg, AnchorLinkMsgEntity anchorLinkMsgEntity) {
        new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx, msg, "", (d, clickPosition) -> {
            // The dialog is dismissed only if the callback receives a non-null d.
            if (d != null) {
                d.dismiss();
            }
        }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }
}
