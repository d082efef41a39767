package com.mm.michat.liveroom.presenters;

/**
 * Base of the live-room presenters; onDestory drops what the presenter holds.
 */
public abstract class Presenter {

    public abstract void onDestory();
}
