/*
 * Wraps the bottom menu as a list of BlindBottomMenuBean entries, which is null until filled.
 */
package com.mm.michat.zego.bean;

import com.mm.michat.collect.bean.BlindBottomMenuBean;
import java.util.List;

/** The room's bottom menu. */
public class LiveMenuBean {
    private List<BlindBottomMenuBean> data;

    public List<BlindBottomMenuBean> getData() {
        return data;
    }
}
