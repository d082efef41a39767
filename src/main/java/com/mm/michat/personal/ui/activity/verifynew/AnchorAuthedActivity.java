/*
 * Shows an already-passed entry (matchmaker roles or live anchor) and lets the user apply to
 * release it or withdraw that application. The SettingMenuBean passed as "listBean" picks the role
 * texts by its name and the state by relieve_status, where "3" shows the release-pending texts.
 * tv_release opens a confirm dialog whose commit calls setNetValue, and rb_btn calls setNetValue
 * directly while the release is pending. On success the status is flipped locally, the screen is
 * redrawn and AuthRelieveEvent is posted.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.event.AuthRelieveEvent;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CommonTwoButtonWithImgDiaolog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.liveroom.livehttp.LiveHttpApi;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AnchorAuthedActivity extends MichatBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_content_remark)
    TextView tv_content_remark;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rb_btn)
    RoundButton rb_btn;
    /**
     * Null when the intent has no such extra; then setUI leaves every layout text and button label
     * alone, getValue is false, and the dialog and network calls do nothing.
     */
    private SettingListBean.SettingMenuBean listBean;
    /** Remark text from the layout, shown again in the passed state of the matchmaker roles. */
    private CharSequence layoutRemark;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchor_authed;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        listBean = getIntent().getParcelableExtra("listBean");
    }

    @Override
    protected void initView() {
        AbScreenUtils.setWindowDecor(this);
        tv_title.setText("直播主播");
        setUI();
    }

    private void setUI() {
        // Captured once, on the first setUI and before any setText, so redraws after setNetValue
        // can restore the layout's own remark in the passed state.
        if (layoutRemark == null) {
            layoutRemark = tv_content_remark.getText();
        }
        if (listBean != null) {
            if (!TextUtils.isEmpty(listBean.name)) {
                // "月老" is tested before "红娘", so a name containing both takes the first branch; an
                // empty name skips all role texts but still reaches the button label below.
                if (listBean.name.indexOf("月老")>-1) {
                    tv_title.setText("相亲月老");
                    if (getValue()) {
                        tv_release.setVisibility(View.GONE);
                        tv_content_title.setText("申请解除相亲月亮入驻");
                        tv_content_remark.setText("你正在申请解除相亲月老入驻，申请成功后30天内不能再申请此身份权益，平台将会在24小时内进行处理，请留意小秘书消息");

                    } else {
                        tv_release.setVisibility(View.VISIBLE);
                        tv_release.setText("解除相亲入驻");
                        tv_content_title.setText("恭喜您，相亲月老入驻已通过");
                        tv_content_remark.setText(layoutRemark);
                    }
                } else if (listBean.name.indexOf("红娘")>-1) {
                    tv_title.setText("相亲红娘");
                    if (getValue()) {
                        tv_release.setVisibility(View.GONE);
                        tv_content_title.setText("申请解除相亲红娘入驻");
                        tv_content_remark.setText("你正在申请解除相亲红娘入驻，申请成功后30天内不能再申请此身份权益，平台将会在24小时内进行处理，请留意小秘书消息");

                    } else {
                        tv_release.setVisibility(View.VISIBLE);
                        tv_release.setText("解除相亲入驻");
                        tv_content_title.setText("恭喜您，相亲红娘入驻已通过");
                        tv_content_remark.setText(layoutRemark);
                    }
                }else{
                    if (getValue()) {
                        tv_release.setVisibility(View.GONE);
                        tv_content_title.setText("申请解除直播主播入驻");
                        tv_content_remark.setText("你正在申请解除直播主播入驻，申请成功后30天内不能再申请此身份权益，平台将会在24小时内进行处理，请留意小秘书消息");

                    } else {
                        tv_release.setVisibility(View.VISIBLE);
                        tv_release.setText("解除直播入驻");
                        tv_content_title.setText("恭喜您，直播主播入驻已通过");
                        tv_content_remark.setText("你已通过平台的直播主播申请，可以开通直播间进行直播，直播中请遵守平台规则");
                    }
                }
            }
            // Runs for any non-null listBean, even when the name is empty: the pending state
            // labels the button for cancelling, the passed state for confirming.
            if (getValue()) {
                rb_btn.setText("取消申请");
            } else {
                rb_btn.setText("确定");
            }
        }
    }

    /**
     * True only when relieve_status equals "3"; TextUtils.equals treats a null status as unequal,
     * and a null bean gives false, so the boxed result is never null when unboxed in the ifs.
     */
    private Boolean getValue() {
        if (listBean != null) {
            return TextUtils.equals("3", listBean.relieve_status);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * The wording follows AnchorAuthResultActivity.index, not listBean.name, so it reflects
     * whatever mode was last set there.
     */
    private void showAuthDialog() {
        if (listBean != null) {
            BeanTwoButtonWithImgDialog rechargeDialogBean = new BeanTwoButtonWithImgDialog();
                if(AnchorAuthResultActivity.index == 1) {
                    rechargeDialogBean.title = "解除月老/红娘入驻";
                    rechargeDialogBean.content = "解除月老/红娘入驻后，将不会享受到平台的权益，确定取消月亮/红娘入驻吗？注：申请取消相关身份认证成功后，30天内不能在申请此身份权益；";
                }else{
                    rechargeDialogBean.title = "解除直播主播入驻";
                    rechargeDialogBean.content = "解除直播主播入驻后，将不会享受到平台的权益，确定取消直播主播入驻吗？注：申请取消相关身份认证成功后，30天内不能在申请此身份权益；";
                }
            rechargeDialogBean.showLeftBtn = true;
            rechargeDialogBean.confirm_button = "确定申请";

            UserIntentManager.nabToTwoButtonWithImgDialog(this, rechargeDialogBean,
                    new CommonTwoButtonWithImgDiaolog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            setNetValue();
                        }
                    });
        }

    }

    /**
     * Nothing is sent when relieve_type is empty. The current status is sent as is, and on success
     * it flips: "0" becomes "3", and any other value becomes "0". For example, pressing rb_btn
     * while pending sends "3", stores "0", and setUI shows the passed texts again.
     */
    private void setNetValue() {
        if (listBean != null && !TextUtils.isEmpty(listBean.relieve_type)) {
            LiveHttpApi.getInstance().setAuthStatus(listBean.relieve_type, listBean.relieve_status,new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (TextUtils.equals("0", listBean.relieve_status)) {
                        listBean.relieve_status = "3";
                    } else {
                        listBean.relieve_status = "0";
                    }
                    ToastUtil.showLongToastCenter("操作成功");
                    setUI();
                    EventBus.getDefault().post(new AuthRelieveEvent());
                }

                @Override
                public void onFail(int code, String msg) {
                    // The "" + turns a null msg into the text "null" instead of passing null to
                    // the toast.
                    ToastUtil.showLongToastCenter("" + msg);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rb_btn,R.id.tv_release,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rb_btn://确认/取消申请
                // While a release is pending, this button withdraws it at once, without the
                // confirm dialog that tv_release shows.
                if (getValue()) {

                    setNetValue();
                } else {
                    finish();
                }
                break;
            case R.id.tv_release:
                showAuthDialog();
                break;
        }
    }

}
