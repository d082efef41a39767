/*
 * A centred dialog for reporting: the user picks one reason from a radio group and taps commit.
 * The constructor supplies userid, type and dataid. bindView wires the group so that any choice
 * enables and restyles the commit button and copies the chosen button's label into content. On
 * commit, accusationTrends sends the four strings through FriendshipService.accusationData and
 * shows the reply or error message as a toast. The dialog dismisses itself right after starting
 * the request, without waiting for the reply.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

/**
 * 举报
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseCenterDialog {



    Unbinder unbinder;
    /**
     * Stays empty until a reason is checked; an empty value stops accusationTrends from sending
     * anything.
     */
    String content = "";
    String userid = "";
    String type = "";
    String dataid = "";

    private FriendshipService friendshipService=new FriendshipService();

    @BindView(R.id.rg_reason)
    RadioGroup rgReason;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.saorao)
    RadioButton saorao;
    @BindView(R.id.seqing)
    RadioButton seqing;
    @BindView(R.id.sexbufu)
    RadioButton sexbufu;
    @BindView(R.id.laji)
    RadioButton laji;
    @BindView(R.id.daoyong)
    RadioButton daoyong;
    @BindView(R.id.qita)
    RadioButton qita;

    /**
     * The no-argument constructor leaves userid, type and dataid empty, so commit would send no
     * request.
     */
    public AccusationDialog(){}

    public AccusationDialog(String userid,String type,String dataid) {
        this.userid = userid;
        this.type = type;
        this.dataid = dataid;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogaccusation;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Commit starts disabled until a reason is chosen.
        commit.setClickable(false);
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check enables and restyles the button; nothing in this class turns it back
                // off.
                commit.setClickable(true);
                commit.setTextColor(getResources().getColor(R.color.white));
                commit.setBackgroundResource(R.drawable.bg_common_report_press);

                // The button's visible label, not its id, becomes content. Selecting daoyong, for
                // example, stores daoyong's text.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.saorao:
                        content = saorao.getText().toString();
                        break;
                    case R.id.seqing:
                        content = seqing.getText().toString();
                        break;
                    case R.id.sexbufu:
                        content = sexbufu.getText().toString();
                        break;
                    case R.id.laji:
                        content = laji.getText().toString();
                        break;
                    case R.id.daoyong:
                        content = daoyong.getText().toString();
                        break;
                    case R.id.qita:
                        content = qita.getText().toString();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings held in unbinder, which is reassigned by each ButterKnife.bind
        // call in this class.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the view; this class then binds its fields to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @OnClick({R.id.commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                accusationTrends(userid,type,dataid);
                // Dismisses immediately, so the request callbacks arrive after the dialog is gone;
                // they only show toasts.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void accusationTrends(String userid, String type, String dataid) {
        // If any of the four strings is empty, the method returns without a request or toast.
        // Committing with no reason checked therefore just closes the dialog.
        if (StringUtil.isEmpty(userid) || StringUtil.isEmpty(type) || StringUtil.isEmpty(dataid)
                || StringUtil.isEmpty(content)) {
            return;
        }
        friendshipService.accusationData(userid, type, dataid, content, new ReqCallback<String>() {
            @Override
            public void onSuccess(String carryGold) {
                // The callback's string is shown as it is, whatever the server returned.
                ToastUtil.showShortToastCenter(carryGold);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });

    }


}
