// Stand-in for DBFlow 3.x (not served): content-provider base; only its PropertyConverter is used by the app.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {

    /** Turns a column name into the table's property (the generated *_Table classes provide one). */
    public interface PropertyConverter {
        IProperty fromName(String propertyName);
    }
}
