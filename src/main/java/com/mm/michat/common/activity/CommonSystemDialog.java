/*
 * Full-screen, title-less activity that shows a system message: an avatar, a nickname, a text and
 * up to two action buttons. The content comes from a CommonMsgBean parsed from the JSON extra
 * named by intentKey. initView finds the views, fills them through setData and then attaches the
 * listeners. Each action button passes the url of its button entry to PaseJsonData.parseWebViewTag
 * and then finishes, while the close icon only finishes. The public static isShow flag is true
 * from initView to onDestroy. A DOWN touch outside the window is consumed.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.GsonUtil;

public class CommonSystemDialog extends MichatBaseActivity implements View.OnClickListener {


    String TAG = CommonSystemDialog.class.getSimpleName();
    /**
     * Name of the extra under which callers put the message JSON.
     */
    public static String intentKey = "CommonSystemDialog";
    CircleImageView iv_headpho;
    ImageView iv_close;
    TextView txt_nikename;
    TextView txt_content;
    RoundButton btn_1, btn_2;
    /**
     * Stays null until setData parses the extra, and gotoPage reads it. If the parse fails, the
     * buttons only close the dialog.
     */
    CommonMsgBean commonMsgBean = null;
    String jsonData = null;


    /**
     * Static, so it is one flag for every instance. It is set in initView and cleared in
     * onDestroy.
     */
    public static boolean isShow = false;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除页面头部
    }

    @Override
    protected void initView() {
        Log.i(TAG, "initView");
        isShow = true;
        iv_headpho = (CircleImageView) findViewById(R.id.iv_headpho);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_1 = (RoundButton) findViewById(R.id.btn_1);
        btn_2 = (RoundButton) findViewById(R.id.btn_2);
        txt_nikename = (TextView) findViewById(R.id.txt_nikename);
        txt_content = (TextView) findViewById(R.id.txt_content);
        setData();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the first entry of getBotton(). The dialog finishes whether or not
                // gotoPage found a url.
                gotoPage(0);
                finish();
            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPage(1);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Returns without navigating when the bean or its button list is null or the list is empty.
     * Otherwise it hands the url of entry pos to parseWebViewTag, with this activity as context.
     */
    void gotoPage(int pos) {
        if (commonMsgBean == null) {
            return;
        }
        if (commonMsgBean.getBotton() == null) {
            return;
        }
        if (commonMsgBean.getBotton().size() == 0) {
            return;
        }
        String url = commonMsgBean.getBotton().get(pos).getUrl();
        PaseJsonData.parseWebViewTag(url, this);
    }

    /**
     * Stops before setting any text when the bean or its button list is null. Any exception, such
     * as malformed JSON, is printed and swallowed, which leaves the views as the layout defines
     * them.
     */
    void setData() {

        try {
            final String key = getIntent().getStringExtra(intentKey);

            if (key != null) {
                commonMsgBean = GsonUtil.parseJsonWithGson(key, CommonMsgBean.class);
            }

            if (commonMsgBean == null) {
                return;
            }
            if (commonMsgBean.getBotton() == null) {
                return;
            }

            txt_content.setText(commonMsgBean.text);
            txt_nikename.setText(commonMsgBean.nickname);

            Glide.with(this)
                    .load(commonMsgBean.getHeadphoto())
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.shanlian_default)
                    .into(iv_headpho);
            // The buttons keep their layout visibility unless the list has exactly one or two
            // entries. One entry shows only btn_1, and two show both; with three or more entries
            // neither branch runs.
            if (commonMsgBean.getBotton().size() ==1){
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
            }
            if (commonMsgBean.getBotton().size() ==2){
                btn_1.setVisibility(View.VISIBLE);
                btn_2.setVisibility(View.VISIBLE);
                btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                btn_2.setText(commonMsgBean.getBotton().get(1).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Replaces the stored intent so that later getIntent calls see the new extras. The views
        // are not refilled here, because setData runs only from initView.
        setIntent(intent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // A DOWN touch beyond the slop outside the decor view returns true, so the default
        // Activity handling is skipped. That default can finish the activity on an outside touch.
        // Every other event goes to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);

    }


    /**
     * Coordinates are relative to the window. With a slop of 8 and a decor view 1080 wide, x = -9
     * and x = 1089 count as outside, while x = -8 and x = 1088 do not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.common_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
