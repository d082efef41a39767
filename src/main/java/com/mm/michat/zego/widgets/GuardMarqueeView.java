/*
 * Guard avatar badge that cycles through a list of guards. setData loads the list. A single guard
 * is shown directly. Two or more start a Timer that sends a message to MyHandler every five
 * seconds. Each message shows the next guard in a loop. addGuard adds entries as they arrive, and
 * an empty list shows a placeholder background. A click reports the position currently shown.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.GuardMarqueeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuardMarqueeView extends RelativeLayout {
    private CircleImageView cir_head;
    private ImageView iv_guard_bg;

    private List<GuardMarqueeEntity> mData = new ArrayList<>();
    /**
     * Starts at -1, so the first tick, which increments before use, shows index 0.
     */
    private int mCurrentGuard = -1;
    /**
     * The handler holds the view only through a weak reference.
     */
    private MyHandler myHandler = new MyHandler(new WeakReference<>(this));
    private Timer timer;
    private OnClickGuardListener listener;
    /**
     * Index of the guard currently shown, which is what a click reports.
     */
    private int mRealPosition;
    /**
     * Background image values passed to LiveUtils.showHeadWithoutLoad: one for the empty state,
     * one for a shown guard.
     */
    private String void_throne,king_throne;

    private static class MyHandler extends Handler{
        private WeakReference<GuardMarqueeView> mWeakReference;
        private MyHandler(WeakReference<GuardMarqueeView> weakReference){
            mWeakReference = weakReference;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what){
                    case 0:
                        // Example with 3 guards: ticks show 0, 1, 2, and then 3 % 3 = 0 again. An
                        // empty list or a cleared reference throws here, and the catch absorbs it.
                        int position = ++mWeakReference.get().mCurrentGuard;
                        mWeakReference.get().loadData(position % mWeakReference.get().mData.size());
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public GuardMarqueeView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_guard_marquee, this);
        cir_head = (CircleImageView) findViewById(R.id.cir_head);
        iv_guard_bg = (ImageView) findViewById(R.id.iv_guard_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickGuard(mRealPosition);
                }
            }
        });
    }

    public void setData(AnchorGuardEntity entity){
        if (entity == null || iv_guard_bg == null || mData == null){
            loadEmptyGuard();
            return;
        }
        // An empty value keeps the previous one rather than clearing it.
        String defaultGuard = entity.getVoid_throne();
        if (!TextUtils.isEmpty(defaultGuard)){
            void_throne = defaultGuard;
        }
        List<GuardMarqueeEntity> guardList = entity.getList();
        if (guardList == null || guardList.size() == 0){
            loadEmptyGuard();
            return;
        }

        // The guard background is taken from the first entry only.
        String king = guardList.get(0).getKing_throne();
        if (!TextUtils.isEmpty(king)){
            king_throne = king;
        }

        mData.clear();
        mData.addAll(guardList);
        // One guard needs no rotation. With more than one, the timer's first tick, which has no
        // delay, shows index 0.
        if (guardList.size() == 1){
            loadData(0);
        }else {
            startTimer();
        }
    }

    /**
     * Resetting the index makes the next tick restart from the first guard.
     */
    public void addGuard(GuardMarqueeEntity guard){
        if (mData == null) return;
        mCurrentGuard = -1;
        // The first guard is shown straight away. The second starts the rotation. Later guards
        // join the timer that is already running.
        if (mData.size() == 0){
            mData.add(guard);
            loadData(0);
        }else if (mData.size() == 1){
            mData.add(guard);
            startTimer();
        }else {
            mData.add(guard);
        }
    }

    public void loadEmptyGuard(){
        if (iv_guard_bg != null){
            if (!TextUtils.isEmpty(void_throne)){
                LiveUtils.showHeadWithoutLoad(void_throne,iv_guard_bg);
            }else {
                iv_guard_bg.setImageResource(R.drawable.guard_bg_none);
            }
        }

        // The timer is not stopped here.
        if (mData != null && mData.size() != 0){
            mData.clear();
        }
    }

    private void startTimer(){
        // Cancels any running timer, so repeated calls never leave two timers running.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread. Sending to the handler moves the
                // view update onto the handler's thread.
                myHandler.sendEmptyMessage(0);
            }
        },0,5000);
    }

    public void stopTimer(){
        // Also resets the index, so a restarted rotation begins at index 0.
        mCurrentGuard = -1;
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void loadData(int position) {
        mRealPosition = position;
        GuardMarqueeEntity guard = mData.get(position);
        // The sex value goes into the avatar loading together with the head image.
        LiveUtils.showHeadWithoutLoad(guard.getHead_url(),cir_head,guard.getSex());
        if (!TextUtils.isEmpty(king_throne)){
            LiveUtils.showHeadWithoutLoad(king_throne,iv_guard_bg);
        }else {
            iv_guard_bg.setImageResource(R.drawable.guard_bg);
        }
    }

    public void setOnClickGuardListener(OnClickGuardListener listener){
        this.listener = listener;
    }

    public interface OnClickGuardListener{
        void onClickGuard(int position);
    }
}
