/*
 * Shows a user's honors as swipeable ViewPager pages, one HonorsDetailFragment per honor, with
 * left and right arrows and a sheet to show or hide the current honor. The list, start position
 * and user id come from the intent. setCurrentMediaId copies the current honor's id, ishide and
 * is_own into page fields and sets the arrows; it runs when the intent is read and on each page
 * selection. The title bar's right button leads through the sheet, a lit check and a confirm
 * dialog to a UserService request. On success the honor, its fragment and other screens (through a
 * RefreshHonoreEvent) get the flipped flag.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.RefreshHonoreEvent;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 勋章展示页面
 */

public class HonorsDetailActivity extends GiftBaseActivity {
    @BindView(R.id.honorsdetail)
    ViewPager honorsdetail;
    @BindView(R.id.iv_leftindicator)
    ImageView ivLeftindicator;
    @BindView(R.id.iv_rightindicator)
    ImageView ivRightindicator;
    /**
     * Index into both otherUserInfoHonors and fragments; the two share one order because initView
     * builds one fragment per honor in list order.
     */
    int currPosition;
    List<OtherUserInfoHonors> otherUserInfoHonors;
    FragmentPagerAdapter honorsAdapter;
    List<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;
    String userid;

    OtherUserInfoHonors currentHonor;
    String mediaID = null;//本页当前可控制公开与否的勋章id
    /**
     * In showOrHide and setShowOrHide, "1" means hidden and any other value, such as the default
     * "2", means shown.
     */
    String ishide="2";//本页当前可控制公开与否的勋章是否公开
    String isown="1";//本页当前可控制公开与否的勋章是否点亮


    /**
     * The arrow views may still be null when this runs, which is why setCurrentMediaId null-checks
     * them before setting their visibility.
     */
    protected void getIntentData() {
        super.getIntentData();
        otherUserInfoHonors = getIntent().getParcelableArrayListExtra("honorslist");
        currPosition = getIntent().getIntExtra("position",0);
        userid = getIntent().getStringExtra("userid");

        setCurrentMediaId();
    }

    private void setCurrentMediaId(){
        if (otherUserInfoHonors != null &&otherUserInfoHonors.size()>0){
           // Only a null or empty list is guarded; a position from the intent at or past the list
           // size throws here.
           currentHonor = otherUserInfoHonors.get(currPosition);
            if (currentHonor != null){
                mediaID = currentHonor.id;
                ishide = currentHonor.ishide;
                isown = currentHonor.is_own;
            }
            if (ivLeftindicator != null){
                // Example with three honors: at position 0 the left arrow is gone and the right
                // one shows; at position 2 the left one shows and the right one is gone.
                if (currPosition > 0 && currPosition < otherUserInfoHonors.size()){
                    ivLeftindicator.setVisibility(View.VISIBLE);
                }else {
                    ivLeftindicator.setVisibility(View.GONE);
                }
            }
            if (ivRightindicator != null){
                if (currPosition >= 0 && currPosition < otherUserInfoHonors.size()-1){
                    ivRightindicator.setVisibility(View.VISIBLE);
                }else {
                    ivRightindicator.setVisibility(View.GONE);
                }
            }
        }

        // An empty or missing ishide, including when the list is empty, falls back to "2", the
        // shown state.
        if (TextUtils.isEmpty(ishide)){
            ishide = "2";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        AbScreenUtils.setWindowDecor(HonorsDetailActivity.this);

        if(otherUserInfoHonors!=null && otherUserInfoHonors.size()>0){
            for(int i=0;i<otherUserInfoHonors.size();i++) {
                // The honor object is passed together with an empty honor id, unlike the
                // single-honor screen, which passes a null honor and an id.
                fragments.add(HonorsDetailFragment.newInstance(otherUserInfoHonors.get(i),userid,""));
            }
        }

        honorsAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        honorsdetail.setAdapter(honorsAdapter);
        honorsdetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this moves currPosition to the leftmost visible page, while the
                // page fields are refreshed only when a page is selected.
                currPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                setCurrentMediaId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the position from the intent; with the default of 0 this is the first honor.
        honorsdetail.setCurrentItem(currPosition);
    }

    private void showNextPage(){
        // Bounded by fragments.size(), so with three pages a press at position 2 does nothing.
        // setCurrentItem then fires onPageSelected, which refreshes the page fields and arrows.
        if(fragments.size()-1 > currPosition){
            currPosition++;
            honorsdetail.setCurrentItem(currPosition);

        }
    }

    private void showPerPage(){
        if(currPosition > 0){
            currPosition--;
            honorsdetail.setCurrentItem(currPosition);

        }
    }



    @OnClick({R.id.iv_leftindicator, R.id.iv_rightindicator, R.id.iv_title_goback})
    public void onViewClicked(View view) {
        // Arrow clicks step the pager by one page; the back button closes the screen.
        switch (view.getId()) {
            case R.id.iv_leftindicator:
                showPerPage();
                break;
            case R.id.iv_rightindicator:
                showNextPage();
                break;
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }

    @Override
    public void right_1_click() {
        showOrHide();
    }

    /**
     * The label names the action, not the state: a hidden honor ("1") offers to show it, and any
     * other value offers to hide it.
     */
    private void showOrHide(){
        String content = "";
        if (TextUtils.equals("1",ishide)){
            content = "显示该成就";
        }else {
            content = "隐藏该成就";
        }
        new ActionSheetDialog(HonorsDetailActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true) .addSheetItem(content, ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                      // The sheet holds a single item, so any item click goes on to the lit check.
                      sureHideHonor();
                    }
                }).show();
    }

    private void sureHideHonor(){
       // Only a lit honor (is_own "1") can have its visibility changed; the check runs before the
       // confirm dialog is shown.
       if (!TextUtils.equals("1",isown)){//你还未点亮勋章
           ToastUtil.showLongToastCenter("你尚未点亮该成就，无法隐藏");
           return;
       }
        LiveUtils.showTipsDialogNoTitle(getSupportFragmentManager(),"若隐藏该已点亮的成就，那么你所收到或送出的相关的礼物也将隐藏",
                "确定", "返回",new CenterTipsDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        setShowOrHide();
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Flips the flag: "1" (hidden) is sent as "2", and anything else is sent as "1". With no
     * current honor id it returns without a request.
     */
    private void setShowOrHide(){
        if (TextUtils.isEmpty(mediaID)){
            return;
        }
        //如果当前是隐藏状态，就是要开启显示  ==》ishide 1
        String show_status="";
        if (TextUtils.equals("1",ishide)){
            show_status = "2";
        }else {
            show_status = "1";
        }

        // Honor and new flag are captured at request time, so the reply updates the honor that was
        // current then, even if the user has swiped since.
        final OtherUserInfoHonors honor = currentHonor;
        final String newHide = show_status;
        new UserService().setMedalsShowOrHide(userid, mediaID, show_status, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A new flag of "2" means the honor was made visible; otherwise it was hidden.
                if (TextUtils.equals("2",newHide)){
                    ToastUtil.showLongToastCenter("开启展示成功");
                }else {
                    ToastUtil.showLongToastCenter("隐藏成功！其他人将看不到该点亮的成就");
                }

                if (honor != null){
                    honor.ishide = newHide;
                }

                // The page fields follow only while the honor is still the current one; after a
                // swipe the honor's own page is refreshed instead.
                if (honor == currentHonor){
                    ishide = newHide;
                    refreshDetail(currPosition, newHide);
                } else {
                    refreshDetail(otherUserInfoHonors.indexOf(honor), newHide);
                }
                // Posts the updated honor with type 1 so that other screens holding the list can
                // update it.
                refreshHonorList(honor);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                ToastUtil.showLongToastCenter("操作失败");
            }
        });
    }

    /**
     * Writes the new flag into the honor at position and passes it to that page's fragment.
     * Exceptions here, such as a position of -1, are printed and swallowed, so the page can stay
     * unchanged.
     */
    private void refreshDetail(int position, String hide){
        if(otherUserInfoHonors!=null && otherUserInfoHonors.size()>0) {
            try{
                OtherUserInfoHonors honors = otherUserInfoHonors.get(position);
                if (honors != null){
                    honors.ishide = hide;
                }

                if (fragments != null){
                    // The cast holds because initView fills fragments only with
                    // HonorsDetailFragment instances.
                    HonorsDetailFragment detailFragment = (HonorsDetailFragment) fragments.get(position);
                    if (detailFragment!=null) {
                        detailFragment.setData(honors);
                    }
                }
                // Runs even when only the fragment's data changed, so the pager re-queries its
                // pages.
                honorsAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Posted on the default EventBus; this activity sends the event but does not listen for it.
     */
    private void refreshHonorList(OtherUserInfoHonors honors){
        RefreshHonoreEvent refreshEvent = new RefreshHonoreEvent();
        refreshEvent.setHonors(honors);
        refreshEvent.setType(1);
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    protected void initData() {}

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_honorsdetail;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears Glide's memory through GlideUtils each time the screen stops.
        GlideUtils.GuideClearMemory(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if ButterKnife.bind never ran; unbinding releases the bound views.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}
