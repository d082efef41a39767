/*
 * Full-screen activity that lists missed calls from the shared
 * MiChatApplication.missCallRecordBeanList, with an optional tips image and a header count.
 * initView copies the shared list into tempList, which backs the list adapter. Each MissCallEvent
 * refills tempList the same way and refreshes the adapter and the header. The call callback, the
 * close tap and onDestroy all run resetData, which empties both the shared list and tempList. The
 * EventBus registration made in initView is removed in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.adapter.ListViewMissCallAdapter;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.event.MissCallOnClick;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.MissCallUtils;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissCallActivity extends MichatBaseActivity implements MissCallOnClick {
   ImageView close;
   ListView listview_miss_call;
   String TAG = MissCallActivity.class.getSimpleName();
   /**
    * Built once in initView over tempList; later updates change tempList in place and notify this
    * adapter.
    */
   ListViewMissCallAdapter mListViewAdapter = null;
   /**
    * Used as a set of distinct non-empty caller ids for the header count; each value equals its
    * key.
    */
   HashMap<String,String> miss_call_Map = new HashMap<>();
   /**
    * Sum of getNum over the shared list, recomputed by show_total_miss_call_num.
    */
   int miss_call_num = 0;
    /**
     * Never reassigned, only cleared and refilled, so the object given to the adapter stays the
     * one being updated.
     */
    List<MissCallRecordBean> tempList = new ArrayList<>();  //临时缓存 -最新列表数据
    RelativeLayout layout_close;
    TextView txt_miss_call_num_tips;
    CardView cv_tips;
    ImageView img_tips;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Full-screen and no-title window setup; requestWindowFeature only takes effect before a
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.miss_call_dialog;
    }

    @Override
    protected void initView() {
        Log.i(TAG,"initView");
        // Registered here and unregistered in onDestroy, so onEventBus receives MissCallEvent only
        // while the activity lives.
        EventBus.getDefault().register(this);
        listview_miss_call = (ListView) findViewById(R.id.listview_miss_call);
         listview_miss_call.setVerticalScrollBarEnabled(false);
        listview_miss_call.setFastScrollEnabled(false);
        txt_miss_call_num_tips = (TextView) findViewById(R.id.txt_miss_call_num_tips);
        // Runs before the copy is made, which is fine because the header reads the shared list
        // directly, not tempList.
        show_total_miss_call_num();
        close = (ImageView) findViewById(R.id.close);
        cv_tips = (CardView)findViewById(R.id.cv_tips);
        img_tips = (ImageView)findViewById(R.id.img_tips);

        layout_close = (RelativeLayout) findViewById(R.id.layout_close);
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing empties the shared missed-call list as well as the local copy, so those
                // records are gone from the shared list after close.
                resetData();
                finish();
            }
        });

        // 设置 未接来电 提示信息
        if (!StringUtil.isEmpty(MiChatApplication.MISSCALL_URL) && !StringUtil.isEmpty(MiChatApplication.MISSCALL_TIPS)){
            // The tips card appears only when both the link and the image address are non-empty.
            // MISSCALL_TIPS is loaded as the image, skipping the memory cache but caching on disk,
            // and a tap passes MISSCALL_URL to PaseJsonData.parseWebViewTag.
            cv_tips.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(MiChatApplication.MISSCALL_TIPS)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(img_tips);
            img_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag(MiChatApplication.MISSCALL_URL,MissCallActivity.this);
                }
            });
        }else{
            cv_tips.setVisibility(View.GONE);
        }

        if (MiChatApplication.missCallRecordBeanList != null) {
            // Each record is copied field by field into a new bean, so
            // MissCallUtils.getNewMissCallList receives only tempList's own objects, not the
            // shared beans.
            for (int i = 0; i < MiChatApplication.missCallRecordBeanList.size(); i++) {  // 复制一份列表数据
                MissCallRecordBean mMissCallRecordBean = new MissCallRecordBean();
                mMissCallRecordBean.setUserId(MiChatApplication.missCallRecordBeanList.get(i).getUserId());
                mMissCallRecordBean.setCallType(MiChatApplication.missCallRecordBeanList.get(i).getCallType());
                mMissCallRecordBean.setTime(MiChatApplication.missCallRecordBeanList.get(i).getTime());
                mMissCallRecordBean.setNum(MiChatApplication.missCallRecordBeanList.get(i).getNum());
                tempList.add(mMissCallRecordBean);
            }
            MissCallUtils.getNewMissCallList(tempList);
        }
        mListViewAdapter = new ListViewMissCallAdapter(this,tempList,this);
        listview_miss_call.setAdapter(mListViewAdapter);
        listview_miss_call.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        SendKeepAliveMessage.sendMsg();  //发送保活消息
    }


    @Override
    public void call(MissCallRecordBean mMissCallRecordBean) {
        // Starts an audio or video call using the record's call type and user id under the
        // missed-call scenario. It then clears both lists and closes the activity.
        CallSignal.callAudioOrVideo(this,mMissCallRecordBean.getCallType(),mMissCallRecordBean.getUserId(), AppConstants.Call_SCENARIO_MISSCALL,"","", "");
         resetData();
        finish();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        try {
            // isDestroyed exists only from API 17, so older devices skip this check. On newer
            // devices, events that arrive while the activity is finishing or destroyed are
            // ignored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // A null or empty shared list returns early, leaving tempList, the shown rows and the
            // header unchanged.
            if ( MiChatApplication.missCallRecordBeanList == null){
                return;
            }
            if ( MiChatApplication.missCallRecordBeanList.size() == 0){
                return;
            }
            // tempList is cleared and refilled in place rather than replaced, so the adapter's
            // list object picks up the new rows when notified.
            if (tempList != null) {
                tempList.clear();
            }
            for (int i = 0; i < MiChatApplication.missCallRecordBeanList.size(); i++) {  // 复制一份列表数据
                MissCallRecordBean mMissCallRecordBean = new MissCallRecordBean();
                mMissCallRecordBean.setUserId(MiChatApplication.missCallRecordBeanList.get(i).getUserId());
                mMissCallRecordBean.setCallType(MiChatApplication.missCallRecordBeanList.get(i).getCallType());
                mMissCallRecordBean.setTime(MiChatApplication.missCallRecordBeanList.get(i).getTime());
                mMissCallRecordBean.setNum(MiChatApplication.missCallRecordBeanList.get(i).getNum());
                tempList.add(mMissCallRecordBean);
            }
            MissCallUtils.getNewMissCallList(tempList);
        Log.i(TAG,"onEventBus size = " +MiChatApplication.missCallRecordBeanList.size() );

                if (mListViewAdapter != null) {
                    mListViewAdapter.notifyDataSetChanged();
                }

                // An exception anywhere in the refresh is caught and printed, so a failed event
                // leaves the screen partly updated or unchanged rather than crashing.
                show_total_miss_call_num();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);  //必须调用此句
        Log.i(TAG,"onNewIntent");
        // Stores the new intent so later getIntent calls return it instead of the one that first
        // launched the activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG,"onDestroy");
        EventBus.getDefault().unregister(this);
        // The shared list is cleared on every destroy, including those not started by close or
        // call.
        resetData();
        super.onDestroy();

    }

    /**
     * Recomputes miss_call_num and the set of distinct callers from the shared list, then picks
     * the header text by UserSession.getUserSex(). For records from users A, A and B, the "2"
     * branch shows 3 records and any other value shows 2 callers.
     */
    void show_total_miss_call_num(){
        miss_call_num = 0;
        miss_call_Map.clear();
        if (MiChatApplication.missCallRecordBeanList!=null) {
            for (int i = 0; i < MiChatApplication.missCallRecordBeanList.size(); i++) {
                miss_call_num += MiChatApplication.missCallRecordBeanList.get(i).getNum();
                String userId = MiChatApplication.missCallRecordBeanList.get(i).userId;
                if (!TextUtils.isEmpty(userId)) {
                    if (!miss_call_Map.containsKey(userId)) {
                        miss_call_Map.put(userId, userId);
                    }
                }
            }
        }
        // A null shared list counts as 0 records in this branch.
        if (TextUtils.equals("2", UserSession.getUserSex())) { // 显示记录条数
            String miss_call_tips_old  = getResources().getString(R.string.miss_call_tips);
            String miss_call_tips_new  = String.format(miss_call_tips_old, MiChatApplication.missCallRecordBeanList == null ? 0 : MiChatApplication.missCallRecordBeanList.size());
            txt_miss_call_num_tips.setText(miss_call_tips_new);
        }else{                              // 显示来电人数
            String miss_call_tips_old  = getResources().getString(R.string.miss_call_tips_forman);
            String miss_call_tips_new  = String.format(miss_call_tips_old, miss_call_Map.size());
            txt_miss_call_num_tips.setText(miss_call_tips_new);
        }
    }

    /**
     * Clears the list owned by MiChatApplication, so every other reader of it also sees it empty
     * afterwards.
     */
    void resetData(){
        if (MiChatApplication.missCallRecordBeanList != null) {
            MiChatApplication.missCallRecordBeanList.clear();
        }
        if (tempList != null) {
            tempList.clear();
        }
    }

}
