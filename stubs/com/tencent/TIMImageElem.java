// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Image element: the local path of the picture (nothing is uploaded). */
public class TIMImageElem extends TIMElem {
    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    /** 0 sends the original picture; the picture is kept as it is at any level here. */
    public void setLevel(int level) {
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
