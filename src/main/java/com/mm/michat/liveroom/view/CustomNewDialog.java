/*
 * A call-confirmation dialog showing a user's avatar, nickname and a price line, with submit and
 * cancel buttons. Constructors store the display values; onCreate inflates the layout and initView
 * binds them. Both buttons forward to the OnDialogClickListener, which decides whether to dismiss.
 * Tapping the avatar or nickname opens the profile of the user set by setUserId.
 */
package com.mm.michat.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.utils.StringUtil;

public class CustomNewDialog extends Dialog implements View.OnClickListener {
    TextView txt_nickname;
    CircleImageView img_head;
    TextView txt_price;
    CheckBox cb_hint;
    RelativeLayout layout_top;
    TextView txt_title, submit, cancel;

    Context mContext;
    private String nickname;
    private String headUrl;
    private String price;
    private String userId;

    /**
     * Null when a shorter constructor is used; button clicks then do nothing.
     */
    OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onSubmitClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public CustomNewDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomNewDialog(Context context, int themeResId, String nickname) {
        super(context, themeResId);
        mContext = context;
        this.nickname = nickname;
    }

    public CustomNewDialog(Context context, int themeResId, String nickname, String price, String headUrl, OnDialogClickListener onDialogClickListener) {
        super(context, themeResId);
        mContext = context;
        this.nickname = nickname;
        this.price = price;
        this.headUrl = headUrl;
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Read only when the avatar or nickname is tapped, so it can still be set after show.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_new_dialog);
        // A touch outside the dialog does not dismiss it, so the buttons or back key must close
        // it.
        setCanceledOnTouchOutside(false);
        // The views exist only after setContentView, so initView must follow it.
        initView();
    }

    void initView() {

        img_head = (CircleImageView) findViewById(R.id.img_head);
        txt_nickname = (TextView) findViewById(R.id.txt_nickname);
        txt_price = (TextView) findViewById(R.id.txt_price);

        submit = (TextView) findViewById(R.id.txt_submit);
        cancel = (TextView) findViewById(R.id.txt_cancel);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Empty values leave the layout's default text and image in place.
        if (!StringUtil.isEmpty(nickname)){
            txt_nickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(price)){
            // Example: price "10金币" shows as 接通后你将消耗“10金币”.
            txt_price.setText("接通后你将消耗“" + price + "”");
        }

        if (!StringUtil.isEmpty(headUrl)){
            getPrivateHeadIcon(headUrl,img_head);
        }

        // userId is read at click time, so a null userId is passed on as is.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(mContext, userId);
            }
        });
        txt_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(mContext, userId);
            }
        });
    }

    /**
     * The avatar loads at high priority with a placeholder, bypassing the memory cache and caching
     * the transformed result on disk. Exceptions thrown while starting the load are only logged.
     */
    public static void getPrivateHeadIcon(String userAvatar, ImageView imgHead) {
        try {
            Glide.with(imgHead.getContext())
                    .load(userAvatar)
                    .placeholder(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imgHead);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog here; the listener receives it and decides.
        switch (v.getId()) {
            case R.id.txt_submit:
                if (null != onDialogClickListener)
                    onDialogClickListener.onSubmitClick(this);
                break;
            case R.id.txt_cancel:
                if (null != onDialogClickListener)
                    onDialogClickListener.onCancelClick(this);
                break;
            case R.id.cb_hint:

                break;
            default:
                break;

        }
    }
}
