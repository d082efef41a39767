// Generated-style DBFlow table class for PersonalHintTime (what the DBFlow annotation processor would write).
package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** Columns of the PersonalHintTime table; type is the primary key. */
public final class PersonalHintTime_Table {
  /**
   * Lets a DBFlow content provider turn a column name into its property by handing it to
   * getProperty, so an unknown name throws there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return PersonalHintTime_Table.getProperty(propertyName);
    }
  };

  /**
   * Key column; it is a plain String property bound to the field of the same name.
   */
  public static final Property<String> type = new Property<>(PersonalHintTime.class, "type");

  public static final IntProperty time = new IntProperty(PersonalHintTime.class, "time");

  public static final Property<Boolean> isClick = new Property<>(PersonalHintTime.class, "isClick");

  /**
   * Builds a new array on each call, in the order type, time, isClick, so a caller can change it
   * without touching the static fields.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{type,time,isClick};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes both type and `type` reach the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`":{
        return type;
      }
      case "`time`":{
        return time;
      }
      case "`isClick`":{
        return isClick;
      }
      // Any other name, such as a column of another table, ends here with an exception and never
      // yields null.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
