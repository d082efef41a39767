/*
 * Finds three required views in the source by id, stores them in the activity's fields, and keeps
 * the activity so unbind can null them once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.widget.MyLetterListView;

public class CountryCodeActivity_ViewBinding<T extends CountryCodeActivity> implements Unbinder {
    protected T target;

    public CountryCodeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Missing ids or mismatched view types make the lookup fail; the quoted text names the
        // field in that error.
        target.mCityLit = finder.findRequiredViewAsType(source, R.id.city_list, "field 'mCityLit'", ListView.class);
        target.letterListView = finder.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'letterListView'", MyLetterListView.class);
        target.cityLayout = finder.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Target is nulled on unbind, so a second call throws here.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.mCityLit = null;
        t.letterListView = null;
        t.cityLayout = null;
        this.target = null;
    }
}
