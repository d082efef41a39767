/*
 * Shows the detail of a single honor, chosen by honorid and userid from the intent, by adding one
 * HonorsDetailFragment into a container layout. initView closes the screen with a toast if either
 * value is empty. Otherwise it passes a null honor and the id, so the fragment works from the id
 * alone. The back button finishes the screen, onStop clears Glide's memory, and onDestroy unbinds
 * the views.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.utils.ToastUtil;

public class HonorsDetailByIdActivity extends GiftBaseActivity {
    /**
     * Used as the tag under which the fragment is added.
     */
    private static final String TAG = "base_center_dialog";
    String userid;
    String honorid;

    Unbinder unbinder;

    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        honorid = getIntent().getStringExtra("honorid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        AbScreenUtils.setWindowDecor(HonorsDetailByIdActivity.this);

        // The honor id is checked before the user id, so when both are empty only the first toast
        // is shown.
        if(TextUtils.isEmpty(honorid)){
            ToastUtil.showLongToastCenter("数据有误");
            finish();
            return;
        }
        if(TextUtils.isEmpty(userid)){
            ToastUtil.showLongToastCenter("用户数据为空");
            finish();
            return;
        }

        try {
            //加载勋章详情页
            HonorsDetailFragment dialog = HonorsDetailFragment.newInstance(null,userid,honorid);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layout_honors_fragment, dialog, TAG);

            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved; any other exception from adding the fragment is printed and the screen stays
            // empty.
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @OnClick({ R.id.iv_title_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }


    @Override
    protected void initData() {}

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_honorsdetail_onefragment;
    }


    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}
