package com.mm.michat.collect.utils.countdown;

import android.support.v7.widget.RecyclerView;

import java.util.Observer;

/**
 * Countdown hub that notifies java.util.Observer holders and refreshes the adapter of the one
 * RecyclerView bound to it.
 */
public interface ICountDownCenter {
    /**
     * 绑定RecyclerView
     * @param rvMoments
     */
    void bindRecyclerView(RecyclerView rvMoments);

    /**
     * 开启倒计时
     */
    void startCountdown();

    /**
     * 停止倒计时
     */
    void stopCountdown();

    /**
     * 添加观察者
     * @param observer
     */
    void addObserver(Observer observer);

    /**
     * 判断该observer是否存在
     * @param observer
     * @return
     */
    boolean containHolder(Observer observer);

    /**
     * 清除所有的观察者
     */
    void deleteObservers();

    /**
     * 刷新相关的Adapter
     */
    void notifyAdapter();
}
