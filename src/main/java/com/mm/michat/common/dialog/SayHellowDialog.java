/*
 * Lets the user greet another user, whose id, nickname and avatar URL come from the constructor.
 * The user can type a message, tap one of three preset greetings, or push their own profile card.
 * bindView fills the presets, loads the avatar and installs the byte-length input filter.
 * onViewClicked routes each click to one of the two startQuickSendService overloads, which pack
 * the target id, a type (0 for text, 1 for card) and the payload into an Intent. A typed send also
 * rewrites the saved greetings that the next dialog instance reads from the "defaultmessage"
 * preferences.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Greeting dialog. Every send is handed to QuickSendServer as a started service, and the dialog
 * closes after any click except clearing the text or sending empty input.
 */
@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseCenterDialog {

    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.rb_oftenone)
    RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    RoundButton rbOftenthree;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.rb_send_card)
    RoundButton rbSendCard;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    Unbinder unbinder;

    /**
     * Created in bindView, so it is null until the view has been bound.
     */
    SPUtil spUtil;
    private String oftenone, oftentwo, oftenthree;
    private String userid;
    private String nickname;
    private String headphourl;
    /**
     * The no-argument constructor keeps "2"; the four-argument constructor replaces it with its
     * type argument, which is passed as the send mode.
     */
    private String mode = "2";
    /**
     * Holds the three randomly drawn greetings when the random branch in bindView runs; otherwise
     * it stays empty.
     */
    private List<String> content = new ArrayList<>();

    public SayHellowDialog() {

    }
    public SayHellowDialog(String userid, String nickname, String headphourl,String type) {
        this.userid = userid;
        this.nickname = nickname;
        this.headphourl = headphourl;
        this.mode = type;
    }


    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        spUtil = new SPUtil("defaultmessage");
        // Saved greetings, rotated on each custom send, with built-in text when nothing is stored
        // yet. Both branches need them, since a custom send shifts them.
        oftenone = spUtil.getString("defaultone","你好`");
        oftentwo = spUtil.getString("defaulttwo","能认识你吗？");
        // The random branch needs more than three entries, so a list of exactly three still falls
        // back to the saved greetings.
        if (MiChatApplication.sayhellowId !=null && MiChatApplication.sayhellowId.size()>3){
            // getRandomList returns three distinct entries here, because size is at least four, so
            // the three get calls cannot go out of range.
            content = getRandomList(MiChatApplication.sayhellowId,3);
            rbOftenone.setText(content.get(0));
            rbOftentwo.setText(content.get(1));
            rbOftenthree.setText(content.get(2));
        }else {
            rbOftenone.setText(oftenone);
            rbOftentwo.setText(oftentwo);
            // The third saved greeting is read only in this branch, so oftenthree stays null when
            // the random branch fills the buttons.
            oftenthree = spUtil.getString("defaultthree","很高兴能认识你!");
            rbOftenthree.setText(oftenthree);
        }

        rbSendCard.setText("把我的资料推送给她");
        if (!StringUtil.isEmpty(nickname)){
            tvNickname.setText(nickname);
        }

        if(!StringUtil.isEmpty(headphourl)) {
            Glide.with(this)
                    .load(headphourl)
                    .asBitmap()
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .error(ToolsUtils.defaultHead(UserSession.getUserSex().equals("2")?"1":"2"))
                    .into(ivHeadpho);
        } else {
            Glide.with(this)
                    .load(headphourl)
                    .into(ivHeadpho);
        }

        // The filter replaces any filters the layout set on the field.
        etSayhellow.setFilters(new InputFilter[]{inputFilter});
        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etSayhellow.getText())){
                    ivClean.setVisibility(View.GONE);
                }else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                // Each edit resets the text to opaque black (ARGB 0xff000000).
                etSayhellow.setTextColor(0xff000000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by ButterKnife.bind; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Caps input at 32 bytes in GB18030, where ASCII takes 1 byte and common Chinese characters
     * take 2, so about 32 Latin or 16 Chinese characters fit. The current text counts without
     * any selection being replaced. An insertion that would exceed the cap is dropped entirely,
     * not truncated.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            try {
                int oldLength = spanned.toString().getBytes("GB18030").length - spanned.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int changeLength = charSequence.toString().getBytes("GB18030").length;
                if (oldLength + changeLength > 32) {
                    return "";
                } else {
                    if (charSequence.length() < 1 && dend - dstart >= 1) {
                        // Example: deleting a selected "abc" removes all three.
                        return spanned.subSequence(dstart, dstart);
                    }
                    return charSequence;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }
    };

    /**
     * Every branch falls through to the dismiss below, except the clean icon and an empty-input
     * toast, which keep the dialog open. Exceptions are swallowed.
     */
    @OnClick({R.id.rb_sendmessage, R.id.rb_oftenone, R.id.rb_oftentwo, R.id.rb_oftenthree, R.id.rb_send_card, R.id.iv_clean,R.id.iv_close})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.rb_sendmessage:
                    String editone = etSayhellow.getText().toString();
                    if (!StringUtil.isEmpty(editone)){
                        // The typed text becomes the first default and the previous first and
                        // second move down one slot. oftenone and oftentwo always hold the saved
                        // greetings, even when the random branch filled the buttons.
                        spUtil.put("defaultone",editone);
                        spUtil.put("defaulttwo",oftenone);
                        spUtil.put("defaultthree",oftentwo);
                        // Typed text is sent as type 0 with the current mode.
                        startQuickSendService(userid,0,editone,mode);
                    }else {
                        ToastUtil.showShortToastCenter("请输入打招呼内容");
                        return;
                    }
                    break;
                case R.id.rb_oftenone:
                    String stringone = rbOftenone.getText().toString();
                    startQuickSendService(userid,0,stringone,mode);
                    break;
                case R.id.rb_oftentwo:
                    String stringtwo = rbOftentwo.getText().toString();
                    startQuickSendService(userid,0,stringtwo,mode);
                    break;
                case R.id.rb_oftenthree:
                    String stringthree = rbOftenthree.getText().toString();
                    startQuickSendService(userid,0,stringthree,mode);
                    break;
                // The card uses the user's own profile JSON cached under the GET_USERINFO_BYSELF
                // key. When nothing is cached, nothing is sent, yet the dialog still closes below.
                case R.id.rb_send_card:
                    String userinfo = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF,"");
                    if (!StringUtil.isEmpty(userinfo)){
                        Gson gson = new Gson();
                        // The cached string is parsed as a full response, and only its data part
                        // is mapped to PersonalInfo.
                        ResponseResult responseResult = BaseHttpService.parseResponseResult(userinfo);
                        PersonalInfo userInfoData = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
                        // The card overload sends type 1 with no mode extra.
                        startQuickSendService(userid,1,userInfoData);
                    }
                    break;
                case R.id.iv_clean:
                    etSayhellow.setText("");
                    return;
                    case R.id.iv_close:
                        dismiss();
                        break;
            }
            // Shared exit for every send branch and for a missing card.
            dismiss();
        }catch (Exception e){

        }

    }
    /**
     * When getContext() returns null, the application context is used so the service can still be
     * started. The text and mode go in as string extras.
     */
    void startQuickSendService(String userId,int type,String string,String mode){
        Context context;
        if (getContext()!=null) {
            context=getContext();
        }else {
            context=MiChatApplication.getContext();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CONTENT, string);
        intent.putExtra(QuickSendServer.QUICK_SEND_MODE, mode);
        context.startService(intent);
    }

    /**
     * Same context fallback as the text overload. The profile travels in the QUICK_SEND_CARD
     * extra, and no mode extra is added.
     */
    void startQuickSendService(String userId,int type,PersonalInfo info){
        Context context;
        if (getContext()!=null) {
            context=getContext();
        }else {
            context=MiChatApplication.getContext();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CARD, info);
        context.startService(intent);
    }

    /**
     * 从list中随机取出指定长度的list, 如果传入list长度小于指定长度, 则直接返回原list
     * @param list 源list
     * @param length 要取出的元素个数
     * @return 随机取出的元素
     */
    public static List getRandomList(List list, int length){
        // When length equals the list size, the loop below still runs and returns every element in
        // random order.
        if(list.size() < length){
            return list;
        }
        Random random = new Random();
        List result = new ArrayList();
        List temp = new ArrayList();
        for(int i = 0; i < length; i++){
            // An index already drawn is rejected and i-- repeats the step, so the result holds
            // length distinct elements. For example, with a size 5 list and length 3, draws 4, 4,
            // 1, 2 give elements 4, 1 and 2. The loop ends because length never exceeds the size.
            int loc = random.nextInt(list.size());
            // temp holds boxed indices, so contains compares Integer values.
            if(!temp.contains(loc)){
                temp.add(loc);
                result.add(list.get(loc));
            }else {
                i--;
            }
        }
        return result;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sayhellow;
    }
}
