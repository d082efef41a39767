/*
 * Shows a "came in" banner for users entering a live room, one user at a time, with an entry
 * slide, a three-second hold and an exit slide. userApproach either fills the banner and posts the
 * entry animation or, while a banner is up, queues the user in an insertion-ordered map keyed by
 * uid. The end of the entry animation schedules the exit, and the end of the exit hides the
 * banner, drops the shown uid from the queue and replays the oldest queued entry. isApproach is
 * the busy flag shared by these steps, and clearQueue resets it, the pending exit and the queue.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.UserIdentityEntity;
import com.mm.michat.zego.utils.AnimUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserApproachView extends LinearLayout {

    /**
     * 延迟退出的时间
     */
    private static final long DELAY_EXIT_TIME = 3000;


    private LinearLayout root_view;
    private TextView tv_level;
    private TextView tv_user_name; //进入房间的用户

    private ImageView iv_guard_logo; //守护图标
    private LinearLayout ll_level_bg; //等级背景
    private FrameLayout fl_fans_medal;
    private View view_medal_bg;
    private ImageView iv_fans_medal; //粉丝勋章图标
    private LinearLayout ll_fans_level;
    private TextView tv_fans_name;



    private TranslateAnimation userApproachAnim;
    private TranslateAnimation userExitAnim;

    private MyHandler myHandler;

    //当进来的人
    private Map<String,UserIdentityEntity> mUserQueueMap=new LinkedHashMap<>();
    /**
     * True from the moment userApproach fills the banner until the exit animation ends; while
     * true, new users go to the queue instead of the screen.
     */
    private boolean isApproach=false;

    /**
     * Runs DELAY_EXIT_TIME after the entry animation ends; it animates this whole view, while the
     * entry animation runs on root_view.
     */
    private Runnable mExitRunnable=new Runnable() {
        @Override
        public void run() {
            startAnimation(userExitAnim);
        }
    };

    private Runnable mApproachRunnable=new Runnable() {
        @Override
        public void run() {
            if (root_view!=null){
                root_view.setVisibility(View.VISIBLE);
                root_view.startAnimation(userApproachAnim);
            }
        }
    };




    /**
     * This constructor skips initView, so the views, handler and animations stay null;
     * userApproach then returns at the tv_user_name check, and clearQueue's null checks keep it
     * from failing.
     */
    public UserApproachView(Context context) {
        super(context);
    }

    public UserApproachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_user_approach,this);
        root_view =  findViewById(R.id.root_view);
        tv_level =   findViewById(R.id.tv_level); //用户等级
        iv_guard_logo= findViewById(R.id.iv_guard_logo);
        tv_user_name =  findViewById(R.id.tv_user_name);
        ll_level_bg = findViewById(R.id.ll_level_bg);
        fl_fans_medal =  findViewById(R.id.fl_fans_medal);
        view_medal_bg=findViewById(R.id.view_medal_bg);
        iv_fans_medal= findViewById(R.id.iv_fans_medal);
        ll_fans_level = findViewById(R.id.ll_fans_level);
        tv_fans_name = findViewById(R.id.tv_fans_name);
        // The handler holds the view only weakly and handles no messages of its own, so it is used
        // just to post and cancel the two runnables.
        myHandler=new MyHandler(new WeakReference<>(this));
        initUserApproachAnim();
    }

    /**
     * 进场动画和退场动画监听
     */
    private void initUserApproachAnim() {
       // Entry runs 500 ms along x from -1.0 to 0.0; exit runs 300 ms back from 0.0 to -1.0.
       userApproachAnim= AnimUtils.getXTranslateAnimation(500,-1.0f,0.0f);
       userExitAnim= AnimUtils.getXTranslateAnimation(300,0.0f,-1.0f);
       userApproachAnim.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {

           }

           @Override
           public void onAnimationEnd(Animation animation) {
               // Keeps the banner on screen for 3000 ms after it finishes sliding in.
               myHandler.postDelayed(mExitRunnable,DELAY_EXIT_TIME);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });

       //退场监听
        userExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isApproach=false;
                //消失
                root_view.setVisibility(GONE);
                if(mUserQueueMap!=null){
                    // The tag holds the uid currently shown; for a user replayed from the queue
                    // this removes its own entry, so each queued user is shown once.
                    mUserQueueMap.remove(getTag());
                }

                if (mUserQueueMap!=null && mUserQueueMap.size()!=0){
                  // A LinkedHashMap iterates in insertion order, so this is the oldest waiting
                  // user. isApproach was just reset, so userApproach displays it rather than
                  // queuing it again.
                  Map.Entry<String,UserIdentityEntity> entry= mUserQueueMap.entrySet().iterator().next();
                  UserIdentityEntity entity=entry.getValue();
                    userApproach( entry.getKey(),entity.getUser_name(),entity.getUser_level(),entity.getUser_guard(),entity.getFans_medal_name(),entity.getFans_medal_level());
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 用户的进场
     * @param uid 用户id
     * @param userName 用户名称
     * @param userLevel 用户等级
     * @param userGuard 用户守护类型
     * @param fansMedalName 粉丝勋章名称
     * @param fansMedalLevel 粉丝勋章等级
     */
    public void userApproach(String uid,String userName, String userLevel, String userGuard,
                             String fansMedalName, String fansMedalLevel) {
        if(isApproach){
            //需要将这样人插入队列中
            mUserQueueMap.put(uid,new UserIdentityEntity(userName,userLevel,userGuard,fansMedalName,fansMedalLevel));
            return;
        }
        if(tv_user_name==null) return;
        isApproach=true;
        // The uid is stored as the view's tag so the exit listener knows which queue entry to
        // remove.
        setTag(uid);  //设置tag的id
        tv_user_name.setText(userName+ " 来了");

        //用户等级的信息处理
        LiveUtils.initUserLevelView(getContext(), userLevel, userGuard, ll_level_bg, tv_level, iv_guard_logo, fl_fans_medal, view_medal_bg,
                iv_fans_medal,
                ll_fans_level, tv_fans_name, fansMedalName, fansMedalLevel);
        //动画出来
        myHandler.post(mApproachRunnable);
    }

    /**
     * 清除
     */
    public void clearQueue(){
        // Cancels only a pending exit; an exit animation already running still ends, hides the
        // banner and finds the queue empty, so nothing replays.
        isApproach=false;
        if(myHandler!=null){
            myHandler.removeCallbacks(mExitRunnable);
        }
        if(mUserQueueMap!=null){
            mUserQueueMap.clear();
        }
        if(root_view!=null){
            root_view.clearAnimation();
            root_view.setVisibility(GONE);
        }
    }


    /**
     * Static so that posted runnables do not keep the view alive through an implicit outer
     * reference.
     */
    private static class  MyHandler extends Handler{
        private WeakReference<UserApproachView> mWeakReference;

        private MyHandler(WeakReference<UserApproachView> mWeakReference) {
            this.mWeakReference = mWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
