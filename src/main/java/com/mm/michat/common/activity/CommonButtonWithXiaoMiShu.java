/*
 * Shows a full-screen, title-less dialog-style screen built from a CommonHintBean passed in the
 * launching intent: title, HTML message, button label, a link tag and whether the tv_xiaomishu
 * link is visible. getIntentData must fill the bean before initView runs, because initView copies
 * the bean into the views and then attaches the click handlers. The main button posts an
 * AuthResultStringEvent when needEvent is positive, and otherwise hands the stored tag to
 * PaseJsonData.parseWebViewTag. Each of the three handlers closes the screen.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CommonButtonWithXiaoMiShu extends MichatBaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tv_content;
    private TextView tv_xiaomishu;
    private AlxUrlRoundButton tv_commit_round;
    private ImageView img_close;
    private int height;
    /**
     * Stays null when the intent has no "CommonHintBean" extra; setDialogBean then changes nothing
     * and the layout's defaults stay.
     */
    private CommonHintBean commonHintBean;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        commonHintBean = getIntent().getParcelableExtra("CommonHintBean");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_button_with_xiaomishu;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before the content view is set, which is why it
        // sits in beforeCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void initView() {
        tvTitle= (TextView) findViewById(R.id.tv_title);
        img_close = (ImageView) findViewById(R.id.img_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_xiaomishu = (TextView) findViewById(R.id.tv_xiaomishu);
        tv_commit_round = (AlxUrlRoundButton) findViewById(R.id.tv_commit_round);
        // Runs after every findViewById, because setDialogBean and initEvent write into and attach
        // to these views.
        setDialogBean();
        initEvent();
    }

    public void setMessage(String message) {
        try {
            if(!StringUtil.isEmpty(message)) {
                // Html.fromHtml renders markup in the text; a parse failure is caught and printed,
                // leaving the view as it was.
                tv_content.setText(Html.fromHtml(message));
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        // A null or empty title hides the title view instead of showing a blank line.
        if(!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else  {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Filled from positiveShortLink and read only when the main button is clicked.
     */
    private String rightTag;



    private void initEvent() {
        if(tv_xiaomishu != null) {

            tv_xiaomishu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserIntentManager.navToChatWithXiaoMiShu(CommonButtonWithXiaoMiShu.this);
                    finish();

                }
            });
        }
        if(tv_commit_round != null ) {
            tv_commit_round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needEvent takes priority: with needEvent 3, the event carries "3" and "",
                    // and rightTag is ignored even if set. With needEvent 0 and a non-empty tag,
                    // the tag is parsed. With neither, the click only closes the screen.
                    if (commonHintBean != null && commonHintBean.needEvent > 0) {
                        EventBus.getDefault().post(new AuthResultStringEvent(commonHintBean.needEvent+"", ""));
                    } else  if (!TextUtils.isEmpty(rightTag)){
                        PaseJsonData.parseWebViewTag(rightTag, CommonButtonWithXiaoMiShu.this);
                    }
                    // Closes the screen on every path, including when nothing was posted or
                    // parsed.
                    finish();
                }
            });

        }
        if(img_close != null ) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    private void setDialogBean() {
        // A null bean leaves every view as the layout defines it.
        if(commonHintBean != null) {
            setTitle(commonHintBean.hintTitle);
            setMessage(commonHintBean.hintContent);
            setBtnText(commonHintBean.positiveName);
            setRightBtnTag(commonHintBean.positiveShortLink);
            setXiaoMishuVisiable(commonHintBean.needXiaoMiShu);
        }

    }

    public void setBtnText(String s) {
        // An empty label keeps the button's layout text rather than blanking it.
        if(tv_commit_round != null &&!TextUtils.isEmpty(s)) {
            tv_commit_round.setText(s);
        }
    }
    public void setXiaoMishuVisiable(int s) {
        if(tv_xiaomishu != null ) {
            // Only the value 1 shows the view; 0 or any other value hides it.
            if(s == 1) {
                tv_xiaomishu.setVisibility(View.VISIBLE);
            }else{
                tv_xiaomishu.setVisibility(View.GONE);
            }
        }
    }
    public void setRightBtnTag(String s) {
        // Only stored here; because it is read at click time, a call made after initView still
        // takes effect.
        this.rightTag = s;
    }
}
