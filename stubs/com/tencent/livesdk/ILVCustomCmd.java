// Stand-in for Tencent iLive live SDK (media servers not rebuilt): live rooms over the iLive room stand-in, room messages over the IM stand-in.
package com.tencent.livesdk;

/** A room custom command: a number and a text parameter. */
public class ILVCustomCmd {
    private int cmd;
    private String param = "";
    private ILVText.ILVTextType type = ILVText.ILVTextType.eGroupMsg;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param == null ? "" : param;
    }

    public void setType(ILVText.ILVTextType type) {
        this.type = type;
    }
}
