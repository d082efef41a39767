/*
 * Builds the same gift-picker bottom dialog as a BaseBottomDialog, but takes its host activity,
 * context, fragment manager, user id and origin index from the constructor rather than from
 * arguments. bindView finishes the host activity when the id is empty. Otherwise it creates the
 * gift pager in code and loads gifts with the same 30-minute preference cache and network
 * fallback. addData then fills the pager and attaches it to the layout container, and
 * RefreshOtherUserInfo updates the pager's balance for each event it receives.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendGiftBottomFragment2 extends BaseBottomDialog {


    private Context context;
    private SendGiftsViewPager2 sendGiftView;
    private LinearLayout layoutSendGiftView;
    private GiftsListsInfo giftsListInfo;
    private Activity activity;
    private String userid;
    private int fromindex;
    private FragmentManager fragmentManager;

    /**
     * This form leaves every field null or zero, so bindView takes the empty-id branch and
     * finishes the host.
     */
    public SendGiftBottomFragment2() {
    }

    @SuppressLint("ValidFragment")
    public SendGiftBottomFragment2(Activity activity, Context context, FragmentManager fragmentManager, String userid, int fromindex) {
        this.activity = activity;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.userid = userid;
        this.fromindex = fromindex;
    }

    @Override
    public void bindView(View v) {


        //judge whether userid is empty
        if (TextUtils.isEmpty(userid)) {
            // Prefers the activity passed to the constructor and falls back to the attached one;
            // if neither exists, the method simply returns.
            Activity host = activity != null ? activity : getActivity();
            if (host != null) {
                host.finish();
            }
            return;
        }
        layoutSendGiftView = (LinearLayout) v.findViewById(R.id.layoutSendGiftView);
        // The pager is created here instead of being inflated, and it joins the layout only in
        // addData, so nothing appears until gift data exists.
        sendGiftView = new SendGiftsViewPager2(context, fragmentManager);
        loadGiftData();
    }


    private void addData(boolean iscache) {
        if (!StringUtil.isEmpty(userid) && giftsListInfo != null) {

            // Data is set before the pager is attached; if the container was not found, the pager
            // holds the data but is never shown.
            sendGiftView.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_MESSAGE, iscache);
            if (layoutSendGiftView != null) {
                layoutSendGiftView.addView(sendGiftView);
            }
        }
    }

    /**
     * 获取礼物
     */
    private void loadGiftData() {
        if (!StringUtil.isEmpty(userid)) {
            // the cached gift list is used for 30 minutes after the last fetch
            boolean isNeedRefresh = System.currentTimeMillis() - new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_GIFT_TIME + AppConstants.GIFTMODE_TYPE_MESSAGE, 0L) > 1800000L;
            if (!isNeedRefresh) {
                String strJson = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
                if (!StringUtil.isEmpty(strJson)) {
                    giftsListInfo = GiftsListsInfo.PaseJsonData(strJson);
                }
            }
            if (giftsListInfo != null) {
                addData(true);
            } else {
                GiftsService service = new GiftsService();
                service.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, userid, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo result) {
                        giftsListInfo = result;
                        addData(false);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the stored list is used whatever its age; a null parse result
                        // makes addData skip both the data and the attach.
                        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, ""));
                        addData(true);
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_sendgift_button_dialog;
    }


    /**
     * Ignores events without a bean; sendGiftView stays null until bindView has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        if (event != null) {
            SendGiftBean sendGiftBean = event.getSendGiftBean();
            if (sendGiftBean != null) {
                if (sendGiftView != null) {
                    sendGiftView.setMoneyData(sendGiftBean.money);
                }
            }
        }
    }

    @Override public void onDetach() {
        super.onDetach();
    }


}
