/*
 * Callback that receives the AddTrendsGridBean whose preview was requested.
 */
package com.mm.michat.personal.callback;

import com.mm.michat.personal.entity.AddTrendsGridBean;

public interface AddTrendsPreivewOnClick {

    void OnPreview(AddTrendsGridBean addTrendsGridBean);
}
