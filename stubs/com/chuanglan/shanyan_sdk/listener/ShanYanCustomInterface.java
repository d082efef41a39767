// Stand-in for ShanYan one-key login SDK (not served): click on a custom view of the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** Click on a custom view added to the authorisation page. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
