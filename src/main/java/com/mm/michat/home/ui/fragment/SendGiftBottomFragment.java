/*
 * Shows a bottom-anchored dialog where the user picks gifts for the user whose id comes in the
 * fragment arguments. onCreate registers with the default EventBus and reads "userid" and
 * "fromindex", and onCreateView sizes and places the window. onViewCreated runs initView, which
 * closes the dialog at once when the id is empty and otherwise loads the gift list. loadGiftData
 * prefers a gift list stored in shared preferences, falls back to a network request, and passes
 * the result to the gift pager through addData. Balance events update the pager's money display
 * until onDetach unregisters, and onDismiss drops the pager reference.
 */
package com.mm.michat.home.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendGiftBottomFragment extends BaseDialogFragment {

    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    @BindView(R.id.layoutSendGiftView)
    LinearLayout layoutSendGiftView;

    /**
     * Gift list for message mode, set either from the stored JSON or from the request callback;
     * addData does nothing while it is null.
     */
    private GiftsListsInfo giftsListInfo;

    private String userid;
    /**
     * Read from the arguments with a default of 0 and only logged here.
     */
    private int fromindex;

    @Override
    protected int getContentLayOut() {
        return R.layout.layout_sendgift_button_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDetach, so RefreshOtherUserInfo receives events for as long as the
        // fragment stays attached.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            userid = args.getString("userid");
            fromindex = args.getInt("fromindex", 0);
            KLog.e("====userid====" + userid + "  fromindex=" + fromindex);
        }
    }


    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The 40 dp value becomes top padding on the decor view, and the window height is 358 dp
        // plus that padding; at a density of 2.0 that is 80 + 716 = 796 px.
        int statusBarHeight = DimenUtil.dp2px(getActivity(), 40);
        int screenHeight = DimenUtil.dp2px(getActivity(), 358) + statusBarHeight;
        // Window features are only honoured before content is added to the window, so this runs
        // ahead of the rest of the window setup.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, statusBarHeight, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = screenHeight;
            wlp.gravity = Gravity.BOTTOM;
            wlp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wlp);
            // A transparent background lets the padded top strip show whatever is behind the
            // dialog.
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only once the view exists, because addData writes into the pager and skips
        // it while the pager is null.
        initView();
    }

    /**
     * 界面初始化
     */
    public void initView() {

        //judge whether userid is empty
        if (TextUtils.isEmpty(userid)) {
            dismiss();
            return;
        }
        loadGiftData();
    }


    private void addData(boolean iscache) {
        // If any of the three values is missing, the call is dropped silently; this covers a
        // network reply that arrives after onDismiss has cleared sendGiftView.
        if (!StringUtil.isEmpty(userid) && giftsListInfo != null && sendGiftView != null) {
            sendGiftView.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_MESSAGE, iscache);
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
            // When stored data is still fresh, the network is skipped entirely and addData passes
            // true as the cache flag.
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
                        // After a failure the stored JSON is parsed whatever its age, so an older
                        // list can still be shown; if that parse yields null, addData does
                        // nothing.
                        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, ""));
                        addData(true);
                    }
                });
            }
        }
    }


    /**
     * Events are delivered on the main thread, so the pager can be updated directly; events
     * without a bean, or events that arrive while there is no pager, are ignored.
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
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sendGiftView.allGifts = null;
        // Once the reference is gone, later callbacks and events fall through their null checks.
        sendGiftView = null;
    }
}
