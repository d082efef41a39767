package com.mm.michat.personal.widget;

import android.app.Activity;

/**
 * The search page's area picker: province and city, preselected by execute(province, city).
 */
public class AddressPickSearchTask extends AddressPickTask {

    public AddressPickSearchTask(Activity activity) {
        super(activity);
    }
}
