/*
 * Bundles search filter values: label, age and area as strings, plus two SearchLabelBean objects
 * for vip and auth type. The single constructor sets all five together, and they are only read
 * afterwards because there are no setters. Nothing checks for null.
 */
package com.mm.michat.home.event;

import com.mm.michat.home.entity.SearchLabelBean;

public class RefreshSearchEvent {

    String label;
    String age;
    String area;
    SearchLabelBean vipBean;
    SearchLabelBean authTypeBean;

    public RefreshSearchEvent(String label, String age, String area, SearchLabelBean vipBean, SearchLabelBean authTypeBean) {
        this.label = label;
        this.age = age;
        this.area = area;
        this.vipBean = vipBean;
        this.authTypeBean = authTypeBean;
    }

    public String getLabel() {
        return label;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public SearchLabelBean getVipBean() {
        return vipBean;
    }

    public SearchLabelBean getAuthTypeBean() {
        return authTypeBean;
    }
}
