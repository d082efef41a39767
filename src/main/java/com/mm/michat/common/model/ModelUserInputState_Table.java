/*
 * Declares the two column properties of the ModelUserInputState table. It resolves a column name
 * to its property, both for the adapter and for content-provider lookups through
 * PROPERTY_CONVERTER.
 */
package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ModelUserInputState_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return ModelUserInputState_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> userid = new Property<>(ModelUserInputState.class, "userid");

  public static final IntProperty state = new IntProperty(ModelUserInputState.class, "state");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the insert column list: userid, then state.
    return new IProperty[]{userid,state};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted before matching, so userid and `userid` both resolve. Anything else throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userid`":{
        return userid;
      }
      case "`state`":{
        return state;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
