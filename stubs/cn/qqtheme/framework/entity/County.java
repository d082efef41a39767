// Stand-in for AndroidPicker 1.5 (not served): a county (district) of a city.
package cn.qqtheme.framework.entity;

public class County extends Area {

    public County() {
    }

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
