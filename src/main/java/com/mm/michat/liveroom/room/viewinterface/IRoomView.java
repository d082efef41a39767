/*
 * Declares two hooks a room view implements: enabling the camera and registering a
 * surface-creation listener.
 */
package com.mm.michat.liveroom.room.viewinterface;

public interface IRoomView {
    void onEnableCamera();
    void onRegisterSurfaceCreateListener();
}
