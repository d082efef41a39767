/*
 * Shows a centered dialog where a new user picks a sex, can enter an invitation code and must
 * accept the user agreement. bindView resets the options and the commit button to their unselected
 * look, reads the stored agreement link and wires the invitation section toggle. Checkbox changes
 * recolor the commit button through onCheckedChanged. The sex field is the state shared between
 * the option clicks and the commit check. A valid commit posts a LoginEvent.ChoosesexEvent on the
 * default EventBus and then dismisses the dialog.
 */
package com.mm.michat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint flags the two-argument constructor; the values it sets live only in fields, so a dialog
 * recreated through the empty constructor starts with the defaults.
 */
@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_choosesex)
    LinearLayout llChoosesex;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.rl_lady)
    RelativeLayout rlLady;
    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.layout_choosesex)
    RelativeLayout layoutChoosesex;
    @BindView(R.id.layout_useagreement)
    RelativeLayout layoutUseagreement;
    @BindView(R.id.cb_hint)
    CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    TextView tvUseagreement2;
    @BindView(R.id.layout_invate_code)
    LinearLayout layoutInvateCode;
    @BindView(R.id.img_invate_tips_on)
    ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    LinearLayout layoutInvateClick;
    /**
     * Holds "1" after the man option and "2" after the lady option; it stays null until one is
     * tapped, and null blocks commit.
     */
    private String sex;

    private String password;

    private boolean thirdlogin = false;
    Unbinder unbinder;
    /**
     * Passed unchanged into ChoosesexEvent; it stays empty when the no-argument constructor is
     * used.
     */
    private String thirdlogintype = "";
    /**
     * Refilled from the input field on each commit that passes validation.
     */
    private String invite_num = "";
    /**
     * An empty value makes the agreement link fall back to the fixed address in onViewClicked.
     */
    private String protocol_url = "";

    public ChooseSexDialog() {
    }

    /**
     * Records the third-party flag and login type so commit can forward the type with the chosen
     * sex.
     */
    public ChooseSexDialog(boolean thirdlogin, String thirdlogintype) {
        this.thirdlogin = thirdlogin;
        this.thirdlogintype = thirdlogintype;

    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);

        //重置状态
        rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        ((GradientDrawable) rbCommit.getBackground()).setColor(getResources().getColor(R.color.TextColorbf));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.white));

        // A missing key yields an empty string, which later selects the fallback agreement
        // address.
        SPUtil shareInfo = new SPUtil(SPUtil.SPNAME_COMMON);
        protocol_url = shareInfo.getString("protocol_url", "");

        // Checked before the listener is attached, so this initial state does not trigger
        // onCheckedChanged.
        cbHint.setChecked(true);
        cbHint.setOnCheckedChangeListener(this);
        // Each tap flips the invitation block, and the on and off tip icons always show opposite
        // states.
        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as hidden; a block that is INVISIBLE is treated as shown, so
                // the next tap hides it.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings held in unbinder.
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable headcolor = (GradientDrawable) rbCommit.getBackground();
        int color;
        int id = buttonView.getId();
        color = getResources().getColor(R.color.TextColorbf);
        // cb_hint is the only view that registers this listener, so it is the one case handled.
        switch (id) {
            case R.id.cb_hint:
                // Checked gives the primary color with white text. Unchecked gives the divider
                // color with the primary button text color.
                if (isChecked) {
                    color = getResources().getColor(R.color.colorPrimary);
                    rbCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    color = getResources().getColor(R.color.DividerColor);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                headcolor.setColor(color);
                rbCommit.setBackgroundResource(R.drawable.bg_commit);
                break;
        }
    }

    /**
     * One handler serves the back arrow, both sex options, the commit button and the agreement
     * link; the binding class attaches it to each.
     */
    @OnClick({R.id.iv_back, R.id.rl_man, R.id.rl_lady, R.id.rb_commit, R.id.tv_useagreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            // Selecting one option resets the other, so at most one shows as selected.
            case R.id.rl_man:
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_selected);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                sex = "1";
                // The commit button is highlighted only while the agreement is accepted; otherwise
                // it keeps its dimmed look.
                if (cbHint.isChecked()) {
                    ((GradientDrawable) rbCommit.getBackground()).setColor(getResources().getColor(R.color.colorPrimary));
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                break;
            case R.id.rl_lady:
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_selected);
                sex = "2";
                if (cbHint.isChecked()) {
                    ((GradientDrawable) rbCommit.getBackground()).setColor(getResources().getColor(R.color.colorPrimary));
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                break;
            // The checks run in order, agreement first and then sex, so a user who has done
            // neither sees only the agreement toast.
            case R.id.rb_commit:
                if (!cbHint.isChecked()) {
                    ToastUtil.showShortToastCenter("请先确认用户协议");
                } else if (StringUtil.isEmpty(sex)) {
                    ToastUtil.showShortToastCenter("请选择您的用户性别");
                } else {
                    // Made unclickable before posting, so this dialog sends the event only once.
                    rbCommit.setClickable(false);
                    invite_num = etInvieationcode.getText().toString().trim();
                    // For example, input of only spaces trims to "" and is sent as an empty code.
                    if (StringUtil.isEmpty(invite_num)) {
                        invite_num = "";
                    }
                    // The dialog only posts the event; any work after this happens in subscribers
                    // to ChoosesexEvent.
                    EventBus.getDefault().post(new LoginEvent.ChoosesexEvent(sex, thirdlogintype, invite_num));
                    dismiss();
                }
                break;
            case R.id.tv_useagreement2:
                // Uses the stored agreement link when present, otherwise a fixed fallback address.
                if (!StringUtil.isEmpty(protocol_url)) {
                    UserIntentManager.navToWebViewActivity(null, "用户协议", protocol_url, getContext(), "");
                } else {
                    UserIntentManager.navToWebViewActivity(null, "用户协议",
                            "http://api.chatservice.example:8009/views/clientpage/regiter_protocol.php", getContext(), "");
                }
                break;
            default:
                break;
        }

    }
}
