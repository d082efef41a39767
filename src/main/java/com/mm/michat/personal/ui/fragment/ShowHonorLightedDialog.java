/*
 * An activity shown full screen without a title, acting as a dialog that reports an honor being
 * lit. It reads an image URL, title, reward text, button label, link and a myself flag from intent
 * extras in getIntentData. initView loads the image, picks the title wording, labels the button
 * and shows or hides the reward block. onNewIntent repeats both steps so a reused instance shows
 * the new extras. The confirm button opens the link through PaseJsonData.parseWebViewTag when one
 * is given, then finishes. Touch-downs outside the window bounds are consumed.
 */
package com.mm.michat.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonDialogCallback;
import com.mm.michat.utils.StringUtil;

public class ShowHonorLightedDialog extends MichatBaseActivity implements View.OnClickListener {


    private String hintUrl;
    private String hintTitle;
    private String hintContent;
    public CommonDialogCallback callback;
    private String positiveName;
    private String positiveShortLink;
    /**
     * Starts false, but getIntentData sets it to true whenever the extra is absent.
     */
    private boolean myself = false;


    @BindView(R.id.iv_honor_name)
    TextView iv_honor_name;
    @BindView(R.id.layout_honor_info)
    LinearLayout layout_honor_info;
    @BindView(R.id.iv_honor_reward)
    TextView iv_honor_reward;
    @BindView(R.id.iv_honors)
    ImageView iv_honors;
    @BindView(R.id.rb_ok)
    RoundButton rb_ok;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any missing string extra is null, and initView then skips that view.
        hintUrl = getIntent().getStringExtra("hintUrl");
        hintTitle = getIntent().getStringExtra("hintTitle");
        hintContent = getIntent().getStringExtra("hintContent");
        positiveName = getIntent().getStringExtra("positiveName");
        positiveShortLink = getIntent().getStringExtra("positiveShortLink");
        myself = getIntent().getBooleanExtra("myself",true);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // Skips loading when the URL is empty; a failed load shows default_img.
        if (!StringUtil.isEmpty(hintUrl)) {
            Glide.with(this)
                    .load(hintUrl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_img)
                    .into(iv_honors);
        }
        if (!TextUtils.isEmpty(hintTitle)) {
            // myself picks one of two wordings for the title, and only that branch also sets a
            // 15sp size, so the other keeps the layout size.
            if(myself){
                iv_honor_name.setText("您已成功帮ta点亮“"+hintTitle+"”");
                iv_honor_name.setTextSize(15);
            }else {
                iv_honor_name.setText("恭喜您，点亮“"+hintTitle+"”");
            }
        }
        if (!TextUtils.isEmpty(positiveName)) {
            rb_ok.setText(positiveName);
        }
        if (!TextUtils.isEmpty(hintContent)) {
            iv_honor_reward.setText(hintContent);
            // The reward block shows only with content; INVISIBLE keeps its space, so the button
            // does not move when it is hidden.
            layout_honor_info.setVisibility(View.VISIBLE);
        } else {
            layout_honor_info.setVisibility(View.INVISIBLE);
        }
    }

    public void setCallback(CommonDialogCallback callback) {
        this.callback = callback;
    }


    @OnClick(R.id.rb_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_ok:
                try {
                    // Errors while parsing the link are caught, so finish below always runs.
                    if (!TextUtils.isEmpty(positiveShortLink)) {
                        PaseJsonData.parseWebViewTag(positiveShortLink, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntentData reads the new extras rather than those from
        // launch.
        setIntent(intent);
        getIntentData();
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This first call's result is discarded; only the check inside ACTION_DOWN decides.
        isOutOfBounds(this, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isOutOfBounds(this, event)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Compares the touch point with the decor view's size, widened by the window touch slop; if
     * the slop were 16 and the width 1080, x = 1100 is outside and x = 1090 inside.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.center_dialog_gethonor;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
