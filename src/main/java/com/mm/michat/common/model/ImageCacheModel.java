package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One saved image of the image cache table: its URL (the key), kind, when it was saved, version
 * and local path.
 */
public class ImageCacheModel extends BaseModel {

    public String url;
    public int type;
    public long timestamp;
    public int version;
    public String savePath;

    public ImageCacheModel() {
    }
}
