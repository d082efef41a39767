// Stand-in for FaceUnity Nama beauty SDK (not served): the user's beauty values; there is no renderer to apply them to.
package com.faceunity.entity;

/** Loads and applies the user's beauty values; with no renderer, both do nothing. */
public class MyBeautyParameterModel {

    /** Would fetch the saved values; nothing uses them here. */
    public static void getBeautyParam() {
    }

    /** Would apply the saved values to the renderer; there is none. */
    public static void setUserParameter() {
    }
}
