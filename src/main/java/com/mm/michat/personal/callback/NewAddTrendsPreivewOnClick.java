/*
 * Preview callback like AddTrendsPreivewOnClick that also passes the item's position.
 */
package com.mm.michat.personal.callback;

import com.mm.michat.personal.entity.AddTrendsGridBean;

public interface NewAddTrendsPreivewOnClick {

    void OnPreview(AddTrendsGridBean addTrendsGridBean, int position);

}
