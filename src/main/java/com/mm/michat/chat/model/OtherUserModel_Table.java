// Generated-style DBFlow table class for OtherUserModel (what the DBFlow annotation processor would write).
package com.mm.michat.chat.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** Columns of the OtherUserModel table; userid is the primary key. */
public final class OtherUserModel_Table {
  /**
   * Lets a content provider turn a column name into its property by going through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return OtherUserModel_Table.getProperty(propertyName);
    }
  };

  /**
   * Each property names the column it stands for. timestamp and isbanned use the typed long and
   * int property classes.
   */
  public static final Property<String> userid = new Property<>(OtherUserModel.class, "userid");

  public static final Property<String> json = new Property<>(OtherUserModel.class, "json");

  public static final LongProperty timestamp = new LongProperty(OtherUserModel.class, "timestamp");

  public static final IntProperty isbanned = new IntProperty(OtherUserModel.class, "isbanned");

  public static final IProperty[] getAllColumnProperties() {
    // Same order as the columns in the adapter's insert query and bind methods.
    return new IProperty[]{userid,json,timestamp,isbanned};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backquotes to a bare name, so both "userid" and "`userid`" reach the
    // backquoted case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userid`":{
        return userid;
      }
      case "`json`":{
        return json;
      }
      case "`timestamp`":{
        return timestamp;
      }
      case "`isbanned`":{
        return isbanned;
      }
      default:{
        // Any other name throws IllegalArgumentException, including a column name that belongs to
        // another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
