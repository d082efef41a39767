/*
 * Notification settings screen that keeps two kinds of switch. Message sound, message vibration,
 * call sound, call vibration and message-detail display are stored as 1 or 0 in the system-setting
 * preferences. Popup notice, do-not-disturb, follow disturb and the do-not-disturb start and end
 * times are sent to the server through UserService.setUserConfig. initData first fills the
 * server-backed switches from a cached config JSON, then refreshes them from a network call. It
 * registers this activity as the checked-change listener only after the cached state is shown.
 * Every programmatic change uses a no-event setter, so it never comes back as a write. The time
 * window lives in startIndex and endIndex, two positions in timepick; settime fills them from the
 * config and the picker changes them.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DoublePicker;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.event.GetUserConfigEvent;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One checked-change listener serves all eight switches; onCheckedChanged tells them apart by view
 * id.
 */
public class SystemSettingMessageActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.layout_set_sayhello_page)
    LinearLayout layoutSetSayhelloPage;
    @BindView(R.id.sb_sayhello_set)
    SwitchButton sbSayhelloSet;
    @BindView(R.id.sb_fllowerhint)
    SwitchButton sbFllowerhint;
    @BindView(R.id.llfollowhint)
    LinearLayout llfollowhint;
    @BindView(R.id.ll_disturbenable)
    LinearLayout llDisturbenable;
    @BindView(R.id.sb_newmsgshake)
    SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    SwitchButton sbNewcallshake;
    @BindView(R.id.disturbenable)
    SwitchButton disturbenable;

    @BindView(R.id.ll_miandarao)
    LinearLayout llMiandarao;
    @BindView(R.id.stv_choosetime)
    SuperTextView stvChoosetime;
    /**
     * While true, the success handlers of the do-not-disturb and follow-disturb requests skip
     * their toast and their change to the linked switch; each handler of those two requests sets
     * it back to false.
     */
    boolean getUserConfigOK=false;
    UserService service=new UserService();
    /**
     * Starts as an empty instance. The parsed cache replaces it, and then the network result does,
     * but only when that result has a non-null newlistparam.
     */
    UserConfigInfo userConfigInfo=new UserConfigInfo();
    @BindView(R.id.sb_newmsgvoice)
    SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_show_message_details)
    SwitchButton sbShowMessageDetails;
    @BindView(R.id.txt_sayhello_set)
    SuperTextView txtSayhelloSet;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;

    /**
     * The labels of UserConstants.TIMEPICKER in order, rebuilt by settime and used as both columns
     * of the time picker.
     */
    List<String> timepick=new ArrayList<>();
    /**
     * These defaults stay in effect when the config's start or end time matches no timepick entry.
     */
    private int startIndex = 23;
    private int endIndex = 8;
    @BindView(R.id.progress_effect)
    ProgressBar progress_effect;
    @BindView(R.id.tv_effect_progress)
    TextView tv_effect_progress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemmessagesetting;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("通知管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // A local switch shows on only when its stored value is exactly 1; any other stored value
        // shows it off.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE)==1) {//如果是开启状态
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        }else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR)==1) {//如果是开启状态
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        }else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE)==1) {//如果是开启状态
            sbNewcallvoice.setCheckedImmediatelyNoEvent(true);
        }else {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR)==1) {//如果是开启状态
            sbNewcallshake.setCheckedImmediatelyNoEvent(true);
        }else {
            sbNewcallshake.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_DETAIL)==1) {
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(true);
        }else {
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(false);
        }

        //性别为"2"时隐藏免打扰
        if(UserSession.getUserSex().equals("2")){
            llMiandarao.setVisibility(View.GONE);
        }else{
            llMiandarao.setVisibility(View.VISIBLE);
        }




    }


    @Override
    public void left_1_click(boolean flag) {
        super.left_1_click(flag);


    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // Cached body of the user-config call, stored in the setting preferences under the
        // GET_USER_CONFIG key. When it is empty, only the network request below sets the
        // server-backed switches and the time label.
        String json = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        if (!StringUtil.isEmpty(json)) {
            BaseHttpService.parseResponseResult(json);
            userConfigInfo = UserConfigInfo.PaseJsonData(json);
            if (userConfigInfo != null) {
                // A follow_disturb of 1 forces both the follow and the do-not-disturb switches on
                // and shows both rows, whatever not_disturb_enable says. Otherwise the
                // do-not-disturb switch and both rows follow not_disturb_enable.
                if(userConfigInfo.follow_disturb.equals("1")){
                    sbFllowerhint.setCheckedNoEvent(true);
                    disturbenable.setCheckedNoEvent(true);
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);

                }else{
                    sbFllowerhint.setCheckedNoEvent(false);
                    if(userConfigInfo.not_disturb_enable.equals("1")){
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                    }else{
                        disturbenable.setCheckedNoEvent(false);
                        stvChoosetime.setVisibility(View.GONE);
                        llfollowhint.setVisibility(View.GONE);
                    }
                }
                // settime runs here only when the cache parsed to a non-null object, because it
                // reads the start and end times from it.
                settime(userConfigInfo);

            }
            // The null check comes first, so a cache that fails to parse leaves the popup-notice
            // switch off.
            if(userConfigInfo != null && userConfigInfo.popup_notice.equals("1")){
                sbSayhelloSet.setCheckedNoEvent(true);

            }else{
                sbSayhelloSet.setCheckedNoEvent(false);
            }

        }


       // onSuccess repeats the cache rules when newlistparam is non-null. When newlistparam is
       // null, the field is not replaced, so popup_notice below is read from the cached config or
       // from the initial empty instance.
       service.getUserConfig(new ReqCallback<UserConfigInfo>() {
           @Override
           public void onSuccess(UserConfigInfo userConfigInfo1) {
               if(userConfigInfo1.newlistparam!=null){
                   userConfigInfo=userConfigInfo1;
                   if(userConfigInfo.follow_disturb.equals("1")){
                     sbFllowerhint.setCheckedNoEvent(true);
                       disturbenable.setCheckedNoEvent(true);
                       stvChoosetime.setVisibility(View.VISIBLE);
                       llfollowhint.setVisibility(View.VISIBLE);
                   }else{
                       sbFllowerhint.setCheckedNoEvent(false);
                       if(userConfigInfo.not_disturb_enable.equals("1")){
                           disturbenable.setCheckedNoEvent(true);
                           stvChoosetime.setVisibility(View.VISIBLE);
                           llfollowhint.setVisibility(View.VISIBLE);
                       }else{
                           disturbenable.setCheckedNoEvent(false);
                           stvChoosetime.setVisibility(View.GONE);
                           llfollowhint.setVisibility(View.GONE);
                       }
                   }
                   settime(userConfigInfo);
               }


               if(userConfigInfo.popup_notice.equals("1")){
                   sbSayhelloSet.setCheckedNoEvent(true);

               }else{
                   sbSayhelloSet.setCheckedNoEvent(false);
               }



           }

           @Override
           public void onFail(int code, String msg) {
               // On failure the error is only logged, and the switches keep whatever the cache
               // gave them.
               KLog.d(msg);

           }
       });
        // Listeners are attached only after the cached state has been applied; the network
        // callback that may arrive later uses no-event setters.
        disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbFllowerhint.setOnCheckedChangeListener(this);
        sbSayhelloSet.setOnCheckedChangeListener(this);
        sbShowMessageDetails.setOnCheckedChangeListener(this);
        // Tapping the row opens SetSayHelloActivity; the txt_sayhello_set view opens
        // GreetingActivity instead, through onViewClicked.
        layoutSetSayhelloPage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SystemSettingMessageActivity.this, SetSayHelloActivity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
    /**
     * Server-backed switches send "1" or "0" and, on failure, flip back to their previous state
     * without an event. Local switches write 1 or 0 to the system settings at once and show a
     * toast; they need no network call.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

        /*通知*/
        switch (buttonView.getId()) {
            case R.id.sb_sayhello_set:
                // Captured as a final String so the anonymous callback can test which way the user
                // switched.
                final String setValue = isChecked ? "1":"0";
                service.setUserConfig("popup_notice", isChecked ? "1":"0", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String json) {

                        // Only the on case sets the switch again on success. Both cases post
                        // GetUserConfigEvent on the default EventBus.
                        if(setValue.equals("1")){
                            sbSayhelloSet.setCheckedNoEvent(true);
                            ToastUtil.showShortToastCenter("打招呼推荐通知打开");
                        }else{
                            ToastUtil.showShortToastCenter("打招呼推荐通知关闭");

                        }
                        EventBus.getDefault().post(new GetUserConfigEvent());

                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // Restores the state before the tap; for example, a failed attempt to turn
                        // the switch on leaves it off.
                        sbSayhelloSet.setCheckedNoEvent(!isChecked);
                        ToastUtil.showShortToastCenter(msg);

                    }
                });
                break;

            case R.id.sb_newmsgvoice:
                /*新消息声音提示*/

                if(isChecked) {
                    // Stored as int 1 or 0, the same encoding initView checks with == 1 on the
                    // next launch.
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, "消息铃声打开");

                }else{
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, "消息铃声关闭");


            }


                break;
            case R.id.sb_newmsgshake:

                if(isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, "震动打开");

                }else{
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);

                    ToastUtil.showShortToastCenter(this, "震动关闭");

                }
                break;
            case R.id.sb_show_message_details:

                if(isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_DETAIL, 1);
                    ToastUtil.showShortToastCenter(this, "消息详情显示打开");
                    // The static flag on IMEventService is set together with the stored
                    // preference, so both carry the same value.
                    IMEventService.show_message_detals=true;

                }else{
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_DETAIL, 0);

                    ToastUtil.showShortToastCenter(this, "消息详情显示关闭");
                    IMEventService.show_message_detals=false;

                }
                break;
            case R.id.sb_newcallvoice:
                /*新来电声音提示*/


                if(isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, "通话铃声打开");

                }else{
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, "通话铃声关闭");

                }


                break;
            case R.id.sb_newcallshake:

                if(isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, "通话震动打开");

                }else{
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, "通话震动关闭");

                }
                break;

            case R.id.disturbenable:

                // "1" or "0"; made final so the callback can compare it after the request returns.
                final String  value=isChecked?"1":"0";
                // Visibility changes before the server answers. onFail reverts the switch and
                // these rows.
                if(isChecked){
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                }else{
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);

                }

                service.setUserConfig("not_disturb_enable", value, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(final String json) {
                        // On success the server's response text is shown as the toast. Switching
                        // do-not-disturb off also turns the follow switch off, but only locally,
                        // and sends no follow_disturb request.
                        if (!getUserConfigOK) {
                            if(value.equals("1")){
                                ToastUtil.showShortToastCenter(json);

                            }else{
                                ToastUtil.showShortToastCenter(json);
                                sbFllowerhint.setCheckedNoEvent(false);


                            }
                        }
                        KLog.d(json);
                        getUserConfigOK = false;

                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // Undoes both the switch and the early visibility change. For example,
                        // when turning on fails, the switch goes back off and both the time row
                        // and the follow row are hidden again.
                        disturbenable.setCheckedNoEvent(!isChecked);
                        stvChoosetime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        llfollowhint.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        getUserConfigOK = false;
                    }
                });

                break;
            case R.id.sb_fllowerhint:
            {

                // The string sent as follow_disturb, "1" when checked and "0" otherwise.
                String flag="";
                if (isChecked) {
                    flag="1";
                }else{
                    flag="0";

                }
                final String followvalue=flag;
                service.setUserConfig("follow_disturb", flag, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(final String json) {
                        if (!getUserConfigOK) {
                            if(followvalue.equals("1")){
                                // Turning follow on also sets the do-not-disturb switch on without
                                // an event. No not_disturb_enable request is sent and the row
                                // visibility stays as it was.
                                disturbenable.setCheckedNoEvent(true);
                                ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, "开启"+json);

                            }else{
                                ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, "关闭"+json);
                            }
                        }
                        getUserConfigOK = false;
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // A failed follow request restores only this switch; the do-not-disturb
                        // switch was not changed before the request.
                        sbFllowerhint.setCheckedNoEvent(!isChecked);
                        getUserConfigOK = false;
                    }
                });

            }
            break;
        }


    }
    /**
     * Rebuilds timepick and looks up the config's start and end times in it. A time that matches
     * no entry leaves its index unchanged. A label that appears twice resolves to its later
     * position, because the loop keeps overwriting the index. userConfigInfo must be non-null.
     * timepick must be longer than both indices, or the get calls throw IndexOutOfBoundsException.
     */
    public void settime(UserConfigInfo userConfigInfo){
        timepick.clear();
        for (int i = 0; i < UserConstants.TIMEPICKER.length; i++) {
            timepick.add(UserConstants.TIMEPICKER[i]);
            if(UserConstants.TIMEPICKER[i].equals(userConfigInfo.not_disturb_starttime))
                startIndex=i;
            if(UserConstants.TIMEPICKER[i].equals(userConfigInfo.not_disturb_endtime))
                endIndex=i;
        }
        // The label reads start 至 end. For example, indices 23 and 8 show the entries at those two
        // positions joined by 至.
        stvChoosetime.setRightString(timepick.get(startIndex)+"至"+timepick.get(endIndex));

    }

    @OnClick({R.id.ll_update, R.id.stv_choosetime, R.id.txt_sayhello_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update:
                // LiveUtils.isAllowClick gates repeated taps. While LiveMountsService is already
                // running, only a toast appears; otherwise a DoSomethingEven("update_effects") is
                // posted for whatever subscribes to it.
                if (LiveUtils.isAllowClick()) {
                    if (LiveUtils.isServiceExisted(this, LiveMountsService.class.getName())) {
                        ToastUtil.showShortToastCenter("特效更新中");

                    } else {
                        EventBus.getDefault().post(new DoSomethingEven("update_effects"));
                    }

                }
                break;
            case R.id.stv_choosetime:
                // Both columns use the same timepick list, so one index range applies to start and
                // end. The cast is needed because setPickerConfig returns a broader type.
                DoublePicker picker = (DoublePicker) AppConstants.setPickerConfig(new DoublePicker(this, timepick,timepick));
                picker.setCycleDisable(true);
                // The picker opens at the current window, and cycling is off, so the wheels stop
                // at the first and last labels.
                picker.setSelectedIndex(startIndex, endIndex);
                picker.setFirstLabel("", "至");
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int startpos,int endpos) {
                        // Indices and the label change before either write finishes. The two
                        // writes are independent; a failed write restores its previous index and
                        // the label.
                        final int oldStart=startIndex;
                        final int oldEnd=endIndex;
                        startIndex=startpos;
                        endIndex=endpos;
                        stvChoosetime.setRightString(timepick.get(startpos)+"至"+timepick.get(endpos));
                        // The two requests can finish in either order, and each onFail rolls back
                        // only its own index. Example: starting from 23 and 8, the user picks 0
                        // and 6. If the start write fails and the end write succeeds, the indices
                        // end as 23 and 6, and the label shows that pair.
                        service.setUserConfig("not_disturb_starttime", timepick.get(startpos), new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String json) {

                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // The restored value is the oldStart captured before this pick,
                                // not whatever a later pick may have set.
                                startIndex=oldStart;
                                stvChoosetime.setRightString(timepick.get(startIndex)+"至"+timepick.get(endIndex));
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                        service.setUserConfig("not_disturb_endtime", timepick.get(endpos), new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String json) {

                            }

                            @Override
                            public void onFail(int code, String msg) {
                                endIndex=oldEnd;
                                stvChoosetime.setRightString(timepick.get(startIndex)+"至"+timepick.get(endIndex));
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });


                    }
                });
                picker.show();
                break;
            case R.id.txt_sayhello_set:
                // Opens the greeting screen with no extras.
                startActivity(new Intent(this, GreetingActivity.class));
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initEffectProgress(){
    }

    private void tipsEffect(){
    }

}
