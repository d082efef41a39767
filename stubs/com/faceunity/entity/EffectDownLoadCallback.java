// Stand-in for FaceUnity Nama beauty SDK (not served): told when a sticker bundle has been downloaded.
package com.faceunity.entity;

import com.faceunity.nama.entity.Sticker;

/** Told when a sticker's bundle file has been downloaded. */
public interface EffectDownLoadCallback {
    void onEffect(Sticker effect);
}
