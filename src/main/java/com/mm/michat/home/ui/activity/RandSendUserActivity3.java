/*
 * Shows a set of recommended users and sends each one a greeting when tapped. The list comes from
 * the intent or, if that is empty, from a FriendshipService request. One list, mData, feeds both a
 * horizontal strip of small heads and a ViewPager with one RandSendUserFragment per user, and the
 * two are kept on the same position. A tap in a fragment marks that user as selected and starts
 * QuickSendServer with a random greeting. checkAllSended then moves to the next page, or, once
 * every user is selected, marks the last one so the next tap closes the screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.adapter.SayHelloSmallHeadAdapter2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.PositionCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.transformer.DepthPageTransformer;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.fragment.RandSendUserFragment;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandSendUserActivity3 extends MichatBaseActivity {

    /**
     * Pager adapter over fragments; it is created empty in initView and refreshed once
     * setListViewBig fills the list.
     */
    private FragmentPagerAdapter adapter;

    @BindView(R.id.layout_grid_small)
    LinearLayout layout_grid_small;

    @BindView(R.id.txt_skip)
    TextView txt_skip;

    @BindView(R.id.viewPager_small)
    RecyclerView viewPager_small;

    @BindView(R.id.viewPager_big)
    ViewPager viewPager_big;

    private LinearLayoutManager smallLayoutManager;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Preloaded list from the intent; when it holds data, getServiceList skips the network
     * request.
     */
    private RandSendUserBean randSendUserBean;
    /**
     * A non-empty mode makes every send also call uploadSendCount.
     */
    private String mode = "";

    @Override
    protected void getIntentData() {
        randSendUserBean = getIntent().getParcelableExtra(RandSendUserActivity.RANDSENDUSERLIST);
        mode = getIntent().getStringExtra(RandSendUserActivity.RAND_SEND_USER_MODE);
    }

    @Override
    protected void initView() {
        setSayHelloTitle();
        initListViewBig();
    }

    private SayHelloSmallHeadAdapter2 smallHeadAdapter2;
    /**
     * Builds the horizontal head strip over the same mData list as the pager, so flags set on a
     * user show in both views. A head tap moves the pager without animation, and only when the
     * user's userid is found in mData.
     */
    private void setListViewSmall(){
        smallLayoutManager = new LinearLayoutManager(this);
        smallLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewPager_small.setLayoutManager(smallLayoutManager);
        smallHeadAdapter2 = new SayHelloSmallHeadAdapter2(this, mData);
        smallHeadAdapter2.setSelect(0);
        smallHeadAdapter2.setClickLister(new PositionCallback() {
            @Override
            public void callback(int position, Object obj) {
                RandSendUserBean.RandSendUser randSendUser = (RandSendUserBean.RandSendUser) obj;
                if(randSendUser != null) {
                    int findPostion = getPositionByBean(randSendUser);
                    if(findPostion > -1) {
                        if (smallHeadAdapter2 != null) {
                            smallHeadAdapter2.setSelect(position);
                            smallHeadAdapter2.notifyDataSetChanged();
                        }
                        if (smallLayoutManager != null) {
                            smallLayoutManager.scrollToPosition(position);
                        }

                        if(viewPager_big != null) {
                            viewPager_big.setCurrentItem(findPostion, false);
                        }
                    }
                }
            }
        });

        viewPager_small.setAdapter(smallHeadAdapter2);
    }
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Runs before any data exists, so the adapter wraps the still-empty fragments list. An
     * offscreen limit of 10 keeps up to ten pages on each side alive, so their fragments are not
     * rebuilt while swiping.
     */
    private void initListViewBig() {
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager_big.setPageTransformer(true, new DepthPageTransformer());
        viewPager_big.setOffscreenPageLimit(10);
        viewPager_big.setAdapter(adapter);
        viewPager_big.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passing false means a swipe only refreshes the page and may mark the end user;
                // it never auto-advances.
                checkAllSended(position, false);
                if (smallHeadAdapter2 != null) {
                    smallHeadAdapter2.setSelect(position);
                    smallHeadAdapter2.notifyDataSetChanged();
                }
                if (smallLayoutManager != null) {
                    smallLayoutManager.scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends one fragment per user, each given its index so its taps report the matching position
     * to callback. Fragment i always corresponds to mData.get(i).
     */
    private void setListViewBig(){
        if(mData != null && mData.size() > 0){
            for(int i = 0; i < mData.size(); i++){
                RandSendUserFragment fragment = RandSendUserFragment.newInstance(mData.get(i), i);
                fragment.setClickLister(callback);
                fragments.add(fragment);
            }

            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan for the first entry with the same userid. TextUtils.equals treats two nulls as
     * equal, and the method returns -1 for a null bean, an empty list or no match.
     */
    public int getPositionByBean(RandSendUserBean.RandSendUser bean){
        int findPosition = -1;
        if(bean != null && mData != null && mData.size() > 0){
            for(int i = 0; i < mData.size(); i++){
                RandSendUserBean.RandSendUser item = mData.get(i);
                if(item != null && TextUtils.equals(bean.userid, item.userid)){
                    findPosition = i;
                    break;
                }
            }
        }
        return findPosition;
    }

    /**
     * Tap handler shared by all fragments. Tapping a user already selected does nothing, so a
     * greeting goes out at most once per user. Tapping the user flagged isEndUser closes the
     * activity.
     */
    private PositionCallback callback = new PositionCallback() {
        @Override
        public void callback(int pos, Object obj) {
            RandSendUserBean.RandSendUser randSendUser = (RandSendUserBean.RandSendUser) obj;
            if(randSendUser != null){
                if(randSendUser.isEndUser){
                    finish();
                }else if(!randSendUser.isselect) {
                    randSendUser.isselect = true;
                    sendMessageToUser(randSendUser.userid, getRandSendText());
                    checkAllSended(pos, true);
                    if (smallHeadAdapter2 != null) {
                        smallHeadAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Example with 3 users, all selected, on page 2: isAllSended is true and 2 == size - 1, so
     * user 2 gets isEndUser and its next tap finishes. If user 1 is still unselected after a click
     * on page 0, the pager moves to page 1. The fragment refresh runs in every case, and its
     * exceptions are caught and printed.
     */
    private void checkAllSended(int nowPos, boolean isClick){
      if(mData != null && mData.size() > 0){
          boolean isAllSended = true;
          for(RandSendUserBean.RandSendUser randSendUser : mData){
              if(!randSendUser.isselect){
                  isAllSended = false;
                  break;
              }
          }
          if(isAllSended){
              if(nowPos == mData.size() - 1){ //最后一个
                  mData.get(nowPos).isEndUser = true;
              }
          }else if(isClick){ //手动点击执行操作，自动滑动不执行
              int nextPos = nowPos + 1;
              // At the last index there is no next page, so the pager stays where it is.
              if(nextPos <= mData.size() - 1){
                  viewPager_big.setCurrentItem(nextPos);
              }
          }

          try {
              ((RandSendUserFragment) fragments.get(nowPos)).updateText(mData.get(nowPos));
          }catch (Exception e){
              e.printStackTrace();
          }
      }
    }

    void setSayHelloTitle() {
        // Picks one of two title texts from the session's sex value, with "2" selecting the first.
        if(TextUtils.equals("2", UserSession.getUserSex())) {
            txtTitle.setText("跟男神打招呼:");
        }else{
            txtTitle.setText("跟女神打招呼:");
        }

    }

    /**
     * 友盟统计
     */
    @Override
    protected void initData() {
        getServiceList();
        SPUtil sp = new SPUtil(SPUtil.SPNAME_COMMON);
        // Stores the first-open time in seconds only when none is saved yet, because 0 is the
        // default read back for a missing key.
        if(sp.getLong("KEY_ONCE_TIMELINE", 0) == 0){
            sp.put("KEY_ONCE_TIMELINE", System.currentTimeMillis()/1000);
        }
        UmengUtils.getInstance().umeng_randSendMessage("day","", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens right after super.onCreate, and the @BindView fields are null until
        // then.
        ButterKnife.bind(this);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    /**
     * Shared user list read by both adapters and the fragments; setListData replaces its contents
     * in place.
     */
    private List<RandSendUserBean.RandSendUser> mData = new ArrayList<>();
    /**
     * Single-element list reused for every send and cleared before each use.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();
    /**
     * Pool of greeting texts from the server response; getRandSendText falls back to a default
     * when it is null or empty.
     */
    public List<String> ofter_hello_msg = null;
    private boolean isSended = false;

    /**
     * Counts the greetings sent from this screen and is reported to analytics after each send.
     */
    private int sendTimes = 0;
    @OnClick(R.id.txt_skip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_skip:
                UmengUtils.getInstance().umeng_RecommendEvent(
                        UmengUtils.UMENG_CANCLERECOMMEND, "");
                finish();
                break;
        }
    }

    /**
     * Progress dialog and request are used only when the intent carried no users. Both callbacks
     * close the dialog; on failure, msg + "" shows the text "null" for a null message.
     */
    private void getServiceList() {
        if(randSendUserBean != null && randSendUserBean.data != null && randSendUserBean.data.size() > 0){
            setListData(randSendUserBean);
        }else{
            ProgressDialogUtils.showProgressDialog(this, "加载中...");
            new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean data) {
                    ProgressDialogUtils.closeProgressDialog();
                    setListData(data);
                }

                @Override
                public void onFail(int error, String msg) {
                    ToastUtil.showShortToastCenter(msg + "");
                    ProgressDialogUtils.closeProgressDialog();
                    UmengUtils.getInstance().umeng_RecommendEvent(
                            UmengUtils.UMENG_RECOMMENDFAILED, "请求失败error=" + error + "---message" + msg);
                }
            }, 0);
        }
    }

    /**
     * A null or empty response shows a toast and logs an analytics failure without touching the
     * views. Otherwise both lists are built, the app-wide recommendTime is set to now and
     * receiveMessageTime is reset to 0.
     */
    private void setListData(RandSendUserBean bean){
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            ofter_hello_msg = bean.ofter_hello_msg;
            mData.clear();
            mData.addAll(bean.data);

            setListViewSmall();
            setListViewBig();

            MiChatApplication.recommendTime = System.currentTimeMillis();
            MiChatApplication.receiveMessageTime = 0;

        }else{
            ToastUtil.showShortToastCenter("列表为空");
            UmengUtils.getInstance().umeng_RecommendEvent(
                    UmengUtils.UMENG_RECOMMENDFAILED, "请求成功但是data数据为空或者size不足");
        }
    }

    /**
     * Calls the list endpoint with 2 only for its side effect; the response body is ignored and
     * the outcome is just logged.
     */
    void uploadSendCount(){
        new FriendshipService().getRandSendUserList(2, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean data) {
                Log.i("RandSendUser", "send count ok");
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i("RandSendUser", "send count failed");
            }
        });
    }

    private String getRandSendText(){
        String result = "你好";
        if(ofter_hello_msg != null) {
            int max = ofter_hello_msg.size();
            if (max > 0) {
                try {
                    Random random = new Random();
                    // nextInt(max) gives an index from 0 to max-1; for example, with 3 greetings
                    // the index is 0, 1 or 2.
                    int index = random.nextInt(max);
                    result = ofter_hello_msg.get(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private void sendMessageToUser(String userId, String strMsg){
        // An empty userId or message skips the send and the counter update, but the mode check
        // below still runs.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(strMsg)) {
            UmengUtils.getInstance().umeng_RecommendEvent(
                    UmengUtils.UMENG_SENDRECOMMEND, "");
            sayhellowId.clear();
            sayhellowId.add(userId);
            // Type 4 is passed to QuickSendServer as its send type.
            sendManyMessage(sayhellowId, strMsg, 4);
            //统计上传
            sendTimes++;
            UmengUtils.getInstance().umeng_randSendMessage("","", sendTimes+"");
            isSended = false;
        }

        if(!StringUtil.isEmpty(mode)){
            uploadSendCount();
        }
    }

    void sendManyMessage(ArrayList<String> userList, String body, int type) {

        // Uses the application context, so the service start is not tied to this activity's
        // context.
        Intent intent = new Intent(MiChatApplication.getContext(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST, userList);
        intent.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT, body);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        MiChatApplication.getContext().startService(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser3;
    }

    @Override
    protected boolean hasTitleBar() {
        // The layout supplies its own title text, so the base title bar is turned off.
        return false;
    }

}
