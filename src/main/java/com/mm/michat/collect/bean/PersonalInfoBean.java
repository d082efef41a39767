/*
 * Holds one label and value row of a profile screen as parsed by Gson. The copy flag marks rows
 * whose value may be copied.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** A label and value row of the profile; copy: long press copies the value. */
public class PersonalInfoBean {
    @SerializedName("label")
    private String label;
    @SerializedName("info")
    private String info;
    @SerializedName("copy")
    private boolean copy;

    public PersonalInfoBean() {
    }

    /**
     * Rows built with this constructor get copy set to false. Gson also leaves copy false when the
     * "copy" key is absent.
     */
    public PersonalInfoBean(String label, String info) {
        this(label, info, false);
    }

    public PersonalInfoBean(String label, String info, boolean copy) {
        this.label = label;
        this.info = info;
        this.copy = copy;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isCopy() {
        return copy;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }
}
