/*
 * Shows a profile card for the logged-in user, read from the locally cached user record rather
 * than fetched. On creation the dialog inflates its layout, then initView finds each view and
 * wires the clicks, and finally initData fills the views from the cached JSON. The admin entry is
 * shown only when the logged-in user id equals anchor_id, and tapping it opens the admin list
 * screen. Every failure inside setup is caught and logged, so the card may simply appear only
 * partly filled.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.ui.AdminNameListActivity;

public class CustomDialogSytle7 extends Dialog implements View.OnClickListener {
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
    /**
     * Cached record looked up by the logged-in user's id; its json field is what initData parses.
     */
    OtherUserModel m_OtherUserMode = null;
    private TextView tv_admin;
    private ImageView imgClose;
    private ImageView imgBluecarmen;
    private ImageView imgGoldcarmen;
    private ImageView imgPurplecarmen;
    private TextView  txtNickname;
    private CircleImageView imgHead;
    private RoundButton rb_lady, rb_man;
    private TextView  txtSignature;
    private Context mContext;
    /**
     * Compared with the logged-in user's id to decide whether tv_admin shows; the two-argument
     * constructor leaves it null, so the entry is then hidden.
     */
    private String anchor_id;

    public CustomDialogSytle7(Context context, int style) {
        super(context, style);
        mContext = context;
    }

    public CustomDialogSytle7(Context context, int style, String anchor_id) {
        super(context, style);
        mContext = context;
        this.anchor_id=anchor_id;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style7);
        // initView later sets this to true, so touching outside does cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        // Runs after setContentView because findViewById searches the inflated layout.
        initView();
    }


    /**
     * Needs the views found by initView. Any exception, such as no cached record (null
     * m_OtherUserMode) or a null vipInfo, is caught, and the views after the failing step keep
     * their layout defaults.
     */
    public void initData(){
        try{
            Gson gson = new Gson();
            m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(UserSession.getUserid());
            otherUserInfoReqParam = gson.fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
            LiveUtils.showHeadIcon(otherUserInfoReqParam.headpho,imgHead);
            // Empty nickname falls back to the user number, so the name line is never left blank
            // by design.
            if (StringUtil.isEmpty(otherUserInfoReqParam.nickname)) {
                txtNickname.setText(otherUserInfoReqParam.usernum);
            } else {
                txtNickname.setText(otherUserInfoReqParam.nickname);
            }
            // Sex "2" picks the lady badge; any other value, including an empty one, picks the man
            // badge.
            if(UserSession.getPersonalInfo().sex.equals("2")) {
                rb_lady.setVisibility(View.VISIBLE);
                rb_man.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(),rb_lady,"",
                        0,0,0,0);
            }else{
                rb_lady.setVisibility(View.GONE);
                rb_man.setVisibility(View.VISIBLE);
                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(),rb_man,"",
                        0,0,0,0);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.memotext)) {
                txtSignature.setText(otherUserInfoReqParam.memotext);
            } else {
                // GONE rather than INVISIBLE, so an empty signature takes no space.
                txtSignature.setVisibility(View.GONE);
            }

            // Badges are only ever turned visible, and only for exactly "Y"; otherwise they keep
            // whatever visibility the layout gives them.
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.blue) && otherUserInfoReqParam.vipInfo.blue.equals("Y")) {
                imgBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.yellow) && otherUserInfoReqParam.vipInfo.yellow.equals("Y")) {
                imgGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.purple) && otherUserInfoReqParam.vipInfo.purple.equals("Y")) {
                imgPurplecarmen.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        try{
            tv_admin= (TextView) findViewById(R.id.tv_admin);
            imgClose = (ImageView) findViewById(R.id.img_close);
            txtNickname = (TextView) findViewById(R.id.txt_nickname);
            imgHead = (CircleImageView) findViewById(R.id.img_head);
            rb_lady = (RoundButton) findViewById(R.id.rb_lady);
            rb_man = (RoundButton) findViewById(R.id.rb_man);
            imgBluecarmen = (ImageView) findViewById(R.id.img_bluecarmen);
            imgGoldcarmen = (ImageView) findViewById(R.id.img_goldcarmen);
            imgPurplecarmen = (ImageView) findViewById(R.id.img_purplecarmen);
            txtSignature= (TextView) findViewById(R.id.txt_signature);

            tv_admin.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            // Overrides the false set in onCreate; this later call is the one that takes effect.
            this.setCanceledOnTouchOutside(true);
            // Example: with anchor_id null, equals returns false and the entry becomes INVISIBLE,
            // which keeps its space in the layout.
            if(UserSession.getUserid().equals(anchor_id)){
                tv_admin.setVisibility(View.VISIBLE);
            }else{
                tv_admin.setVisibility(View.INVISIBLE);
            }
            // Called last so every view field is already assigned.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_admin:
                if(getContext()!=null){
                    // Started from the dialog's context; the dialog itself stays open.
                    Intent intent = new Intent(getContext(), AdminNameListActivity.class);
                    getContext().startActivity(intent);
                }
                break;

            case R.id.img_close:
               dismiss();
                break;
        }
    }

}
