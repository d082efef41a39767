/*
 * Shows a profile popup with a head image, a nickname, three action buttons, a close icon and a
 * report area. onCreate inflates the layout and then calls initView. initView finds the views,
 * points every click handler at this dialog, and applies any labels and colours set through the
 * chained setters. It then loads the head URL into two image views and fills in the nickname. Each
 * tap is turned into an ENUM_CLICK_TYPE value and passed, along with the dialog itself, to the
 * OnCloseListener.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.utils.LiveUtils;

public class CustomDialogSytle4 extends Dialog implements View.OnClickListener {
    ImageView imgClose;
    TextView txtMainPage;
    TextView txtPrivateMsg;
    TextView txtFollow;
    LinearLayout layoutReport;
    ImageView imgReport;
    private String content;//message内容
    private String nickname;
    private String headurl;
    private Context mContext;
    /**
     * Can be null, as it is with the one-argument constructor; onClick then ignores every tap.
     */
    private OnCloseListener listener;

    /**
     * The dialog is passed in so the handler can dismiss it, because onClick never dismisses it
     * itself.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE enum_click_type);

    }

    /**
     * Leaves the nickname, head URL and listener unset, so taps reach no handler.
     */
    public CustomDialogSytle4(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * theme is a style resource handed straight to Dialog; the text, nickname, head URL and
     * listener are kept for initView and onClick.
     */
    public CustomDialogSytle4(Context context, int theme, String str, String nickname, String headurl, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = str;
        this.nickname = nickname;
        this.headurl = headurl;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style4);
        // initView later calls setCanceledOnTouchOutside(true), and that later call is the one
        // that takes effect, so touching outside does dismiss the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    CircleImageView img_other_head;

    private void initView() {
        // Any exception is printed and stops the rest of the setup. For example, a malformed
        // colour string makes Color.parseColor throw, which leaves the head images and nickname
        // unset.
        try {
            layoutReport =
                    findViewById(R.id.layout_report);
            imgClose = ((ImageView) findViewById(R.id.img_close));
            txtMainPage = ((TextView) findViewById(R.id.txt_main_page));
            txtPrivateMsg = ((TextView) findViewById(R.id.txt_private_msg));
            txtFollow = ((TextView) findViewById(R.id.txt_follow));
            img_other_head=findViewById(R.id.img_other_head);
            imgHead = findViewById(R.id.img_head);
            txtNickname = findViewById(R.id.txt_nickname);
            layoutReport.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            txtMainPage.setOnClickListener(this);
            txtPrivateMsg.setOnClickListener(this);
            txtFollow.setOnClickListener(this);
            setCanceledOnTouchOutside(true);


            // onCreate reads the labels once, so the setters must be called before the dialog is
            // first shown. A null or empty label keeps the text from the layout. For example,
            // setRightText("Followed") followed by show() puts "Followed" on the follow button.
            if (!TextUtils.isEmpty(rightName))
                txtFollow.setText(rightName);
            if (!TextUtils.isEmpty(centerName))
                txtPrivateMsg.setText(centerName);
            if (!TextUtils.isEmpty(leftName))
                txtMainPage.setText(leftName);

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example,
            // "#FF0000" makes the left label red.
            if (!TextUtils.isEmpty(leftTextColor))
                txtMainPage.setTextColor(Color.parseColor(leftTextColor));
            if (!TextUtils.isEmpty(centerTextColor))
                txtPrivateMsg.setTextColor(Color.parseColor(centerTextColor));
            if (!TextUtils.isEmpty(rightTextColor))
                txtFollow.setTextColor(Color.parseColor(rightTextColor));
            // The same head URL is loaded into both image views.
            LiveUtils.showHeadIcon(headurl, imgHead);
            LiveUtils.showHeadIcon(headurl, img_other_head);
            txtNickname.setText(nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are filled by CustomDialogSytle4_ViewBinding when it is bound. imgHead and
     * txtNickname are also assigned directly in initView, so those two work without binding.
     */
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.layout_head)
    FrameLayout layoutHead;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.txt_age1)
    RoundButton txtAge1;
    @BindView(R.id.img_bluecarmen)
    ImageView imgBluecarmen;
    @BindView(R.id.img_goldcarmen)
    ImageView imgGoldcarmen;
    @BindView(R.id.img_purplecarmen)
    ImageView imgPurplecarmen;
    @BindView(R.id.txt_live_id)
    TextView txtLiveId;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.txt_signature)
    TextView txtSignature;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.txt_location_city)
    TextView txtLocationCity;

    /**
     * All six are null until a setter is called.
     */
    private String leftName, centerName, rightName;
    private String leftTextColor, centerTextColor, rightTextColor;

    /**
     * Each setter returns this so calls can be chained, e.g. new CustomDialogSytle4(ctx, theme,
     * msg, name, url, l).setLeftText("Home").setLeftTextColor("#333333").show().
     */
    public CustomDialogSytle4 setLeftText(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public CustomDialogSytle4 setCenterText(String centerName) {
        this.centerName = centerName;
        return this;
    }

    public CustomDialogSytle4 setRightText(String rightName) {
        this.rightName = rightName;
        return this;
    }



    public CustomDialogSytle4 setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }
    public CustomDialogSytle4 setCenterTextColor(String centerTextColor) {
        this.centerTextColor = centerTextColor;
        return this;
    }

    public CustomDialogSytle4 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }


    /**
     * Only the five views registered in initView reach this method. Each view id maps to exactly
     * one click type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if (listener != null){
                    listener.onClick(this, ENUM_CLICK_TYPE.CLOSE);
                }
                break;
            case R.id.layout_report:
                if (listener != null){
                    listener.onClick(this, ENUM_CLICK_TYPE.REPORT);
                }
                break;
            case R.id.txt_main_page:
                if (listener != null){
                    listener.onClick(this, ENUM_CLICK_TYPE.MAIN_PAGE);
                }
                break;
            case R.id.txt_private_msg:
                if (listener != null){
                    listener.onClick(this, ENUM_CLICK_TYPE.PRIVATE_MSG);
                }
                break;
            case R.id.txt_follow:
                if (listener != null){
                    listener.onClick(this, ENUM_CLICK_TYPE.FOLLOW);
                }
                break;
        }
    }

    /**
     * One value for each clickable control that initView wires to this dialog.
     */
    public enum ENUM_CLICK_TYPE {
        CLOSE, REPORT, MAIN_PAGE, PRIVATE_MSG, FOLLOW
    }
}
