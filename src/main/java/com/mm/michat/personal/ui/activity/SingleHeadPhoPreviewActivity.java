/*
 * Shows one profile head photo full screen in a zoomable view, loading it from a URL passed in the
 * launching intent. The window is made fullscreen and titleless early, before the layout goes in.
 * initView starts the load with a progress bar that hides on either success or failure. Tapping
 * the photo or the back icon closes the screen, and Glide memory is released whenever the screen
 * stops.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.login.entity.UserSession;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleHeadPhoPreviewActivity extends MichatBaseActivity {


    @BindView(R.id.pv)
    PhotoView pv;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    private String userHeadphoUrl;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is added to the window, which is
        // why both window changes sit in this early hook.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singleheadphopreview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        pb.setVisibility(View.VISIBLE);
        // The URL comes from the intent extra "userHeadphoUrl" and is null if the caller did not
        // supply it.
        userHeadphoUrl = getIntent().getStringExtra("userHeadphoUrl");
        Glide.with(SingleHeadPhoPreviewActivity.this)
                .load(userHeadphoUrl)
                .priority(Priority.HIGH)
                .error(ToolsUtils.defaultHead(UserSession.getUserSex()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pv);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap on the photo closes the screen with no enter animation and the a3
                // animation for the exiting screen.
                finish();
                overridePendingTransition(0, R.anim.a3);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @BindView fields through the matching view binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }
}
