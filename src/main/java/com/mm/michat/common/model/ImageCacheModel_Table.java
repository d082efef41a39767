/*
 * Holds the ImageCacheModel table's column descriptors as static properties, which the adapter
 * uses to bind and match values. It also turns a column name back into its property. The adapter
 * and PROPERTY_CONVERTER both go through getProperty, so they resolve names the same way.
 */
package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ImageCacheModel_Table {
  /**
   * Lets a DBFlow content provider look up columns by name through getProperty, with the same
   * exception on unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return ImageCacheModel_Table.getProperty(propertyName);
    }
  };

  /**
   * Url
   */
  public static final Property<String> url = new Property<String>(ImageCacheModel.class, "url");

  public static final IntProperty type = new IntProperty(ImageCacheModel.class, "type");

  public static final LongProperty timestamp = new LongProperty(ImageCacheModel.class, "timestamp");

  public static final IntProperty version = new IntProperty(ImageCacheModel.class, "version");

  public static final Property<String> savePath = new Property<String>(ImageCacheModel.class, "savePath");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the INSERT column list.
    return new IProperty[]{url,type,timestamp,version,savePath};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both url and `url` reach the backticked cases. Any other name, including
    // a column of another table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`url`":{
        return url;
      }
      case "`type`":{
        return type;
      }
      case "`timestamp`":{
        return timestamp;
      }
      case "`version`":{
        return version;
      }
      case "`savePath`":{
        return savePath;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
