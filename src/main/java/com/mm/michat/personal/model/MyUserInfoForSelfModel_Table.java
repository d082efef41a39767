// Generated-style DBFlow table class for MyUserInfoForSelfModel (what the DBFlow annotation processor would write).
package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** Columns of the MyUserInfoForSelfModel table; type is the primary key. */
public final class MyUserInfoForSelfModel_Table {
  /**
   * Gives a content provider the property for a name through getProperty, so unknown names throw.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return MyUserInfoForSelfModel_Table.getProperty(propertyName);
    }
  };

  /**
   * Key column; the adapter's primary condition matches on it.
   */
  public static final Property<String> type = new Property<>(MyUserInfoForSelfModel.class, "type");

  public static final Property<String> responsejson = new Property<>(MyUserInfoForSelfModel.class, "responsejson");

  /**
   * A new array on each call, in the order type, responsejson, the same order as the insert query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{type,responsejson};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes type and `type` resolve alike.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`":{
        return type;
      }
      case "`responsejson`":{
        return responsejson;
      }
      default:{
        // Names of any other columns end here with IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
