/*
 * View callback for a location result with an error code, coordinates and address text.
 */
package com.mm.michat.liveroom.presenters.viewinface;

/**
 * Function: 地址回调
 */
public interface LocationView extends MvpView{
    public void onLocationChanged(int errorCode, double latitude, double longitude, String address);
}
