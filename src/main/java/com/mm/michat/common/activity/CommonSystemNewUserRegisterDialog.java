/*
 * Full-screen, title-less activity that shows an image, up to two action buttons and a close icon.
 * The button labels and urls come from a CommonMsgBean parsed from the JSON extra named by
 * intentKey. The image comes from the static bitmap field, which setData shows only if it was
 * assigned before the activity runs. initView finds the views, calls setData and attaches the
 * listeners; each button passes its entry's url to PaseJsonData.parseWebViewTag and then finishes.
 * The static isShow flag is true from initView to onDestroy, and a DOWN touch outside the window
 * is consumed.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.GsonUtil;

import java.io.ByteArrayOutputStream;

public class CommonSystemNewUserRegisterDialog extends MichatBaseActivity implements View.OnClickListener {
    String TAG = CommonSystemDialog.class.getSimpleName();
    /**
     * Name of the extra that carries the button JSON.
     */
    public static String intentKey = "CommonSystemNewUserRegisterDialog";
    ImageView iv_headpho;
    ImageView iv_close;
    RoundButton btn_1, btn_2;
    CommonMsgBean commonMsgBean = null;
    String jsonData = null;
    /**
     * Static hand-off for the image, shared by every instance. setData reads it and never clears
     * it.
     */
    public static Bitmap bitmap = null;
    public static String bitmapKey = "bitmapKey";
    /**
     * One flag for all instances, set in initView and cleared in onDestroy.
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
        iv_headpho = (ImageView) findViewById(R.id.iv_headpho);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_1 = (RoundButton) findViewById(R.id.btn_1);
        btn_2 = (RoundButton) findViewById(R.id.btn_2);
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
                // Index 0 is the first button entry. The activity finishes even when gotoPage
                // returns early.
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
     * Does nothing when the bean or its button list is null or the list is empty. Otherwise it
     * resolves entry pos's url through parseWebViewTag with this activity.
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
     * A null bean or button list only skips the button setup; the bitmap is still shown. Any
     * exception is printed and swallowed.
     */
    void setData() {

        try {
            final String key = getIntent().getStringExtra(intentKey);

            if (key != null) {
                commonMsgBean = GsonUtil.parseJsonWithGson(key, CommonMsgBean.class);
            }

            if (commonMsgBean != null && commonMsgBean.getBotton() != null) {
                // Exactly one entry shows only btn_1, and exactly two show both buttons. Any other
                // count leaves both buttons as the layout defines them.
                if (commonMsgBean.getBotton().size() == 1) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                }
                if (commonMsgBean.getBotton().size() == 2) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                    btn_2.setText(commonMsgBean.getBotton().get(1).getName());
                }
            }
            if (bitmap != null){

                // The bitmap is encoded to PNG bytes (PNG ignores the quality value of 100), and
                // Glide then decodes those bytes into the ImageView.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);

                byte[] paths=baos.toByteArray();
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // Full width and wrap-content height replace the view's layout params, so the
                // image spans the parent. RelativeLayout params match the parent's type only if
                // that parent is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                iv_headpho.setLayoutParams(layoutParams);
                iv_headpho.setVisibility(View.VISIBLE);
                Glide.with(this).load(paths)
                        .dontAnimate()
                        .into(iv_headpho);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Only the stored intent is replaced; setData is not run again, so the views keep the
        // earlier content.
        setIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // Consuming a DOWN touch outside the window keeps the default Activity handling, which can
        // finish on an outside touch, from running. All other events go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);

    }


    /**
     * A point counts as outside only when it is more than the scaled window slop beyond an edge of
     * the decor view. With a slop of 8, y = -8 is inside and y = -9 is outside.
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
    protected int getLayoutResId() {
        return R.layout.common_new_user_resgister_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
