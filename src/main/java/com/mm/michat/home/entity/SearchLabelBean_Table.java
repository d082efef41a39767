// Generated-style DBFlow table class for SearchLabelBean (what the DBFlow annotation processor would write).
package com.mm.michat.home.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** Columns of the SearchLabelBean table; name is the primary key. */
public final class SearchLabelBean_Table {
  /**
   * Lets a DBFlow content provider resolve a column name to its property through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return SearchLabelBean_Table.getProperty(propertyName);
    }
  };

  /**
   * Column properties exist only for the two stored fields; the other bean fields have none.
   */
  public static final Property<String> name = new Property<>(SearchLabelBean.class, "name");

  public static final LongProperty time = new LongProperty(SearchLabelBean.class, "time");

  public static final IProperty[] getAllColumnProperties() {
    // The order name, time matches the insert query and the adapter's binding positions.
    return new IProperty[]{name,time};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted first, so both name and `name` resolve to the same property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`":{
        return name;
      }
      case "`time`":{
        return time;
      }
      default:{
        // Any other column, such as key or value, throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
