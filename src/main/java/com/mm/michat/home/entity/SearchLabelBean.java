package com.mm.michat.home.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** A search label (key, shown name, value, selected "1"/"0"); also a saved search word (name, time) in the local DB. */
public class SearchLabelBean extends BaseModel {
    public String key;
    public String name;
    public String value;
    /** "1" selected. */
    public String isSelect;
    /** When the search word was saved (ms). */
    public long time;

    public SearchLabelBean() {
    }

    public SearchLabelBean(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.isSelect = "0";
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
