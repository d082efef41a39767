package com.mm.michat.defense.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The sender's input behaviour for one text message, sent with it as JSON (same keys as
 * UserActionUtils.generateAttackData).
 */
public class UserActionBean {
    @SerializedName("inputmode")
    private int inputMode;//输入方式
    @SerializedName("inputtime")
    private long inputTime;//输入耗时 ms
    @SerializedName("entrypagetime")
    private long entryPageFirstSendEnd;//开始输入到发送的时间 ms
    @SerializedName("speedshake")
    private double speedShake;//平均晃动速度

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public long getInputTime() {
        return inputTime;
    }

    public void setInputTime(long inputTime) {
        this.inputTime = inputTime;
    }

    public long getEntryPageFirstSendEnd() {
        return entryPageFirstSendEnd;
    }

    public void setEntryPageFirstSendEnd(long entryPageFirstSendEnd) {
        this.entryPageFirstSendEnd = entryPageFirstSendEnd;
    }

    public double getSpeedShake() {
        return speedShake;
    }

    public void setSpeedShake(double speedShake) {
        this.speedShake = speedShake;
    }
}
