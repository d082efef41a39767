/*
 * Maps ImageCacheModel objects to and from rows of the ImageCacheModel SQLite table for DBFlow.
 * The url, type, timestamp, version and savePath fields are written into ContentValues or
 * positional statement parameters, and they are read back from a Cursor by column name. Rows are
 * identified by url, which is the primary key in the creation SQL and the only column in the
 * condition that exists uses. The bind methods and the INSERT SQL must list the five columns in
 * the same order, because statement parameters are matched by position.
 */
package com.mm.michat.common.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ImageCacheModel_Adapter extends ModelAdapter<ImageCacheModel> {
  /**
   * Creates an instance of {@link ModelAdapter} for use with a {@link DatabaseWrapper}
   *
   * @param databaseDefinition The database it's associated with.
   */
  public ImageCacheModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImageCacheModel> getModelClass() {
    return ImageCacheModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ImageCacheModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ImageCacheModel model) {
    // url and savePath are the only reference-typed fields, so only they need a null branch that
    // stores SQL NULL. The numeric fields are primitives and are always put.
    if (model.url != null) {
      contentValues.put(ImageCacheModel_Table.url.getCursorKey(), model.url);
    } else {
      contentValues.putNull(ImageCacheModel_Table.url.getCursorKey());
    }

    contentValues.put(ImageCacheModel_Table.type.getCursorKey(), model.type);
    contentValues.put(ImageCacheModel_Table.timestamp.getCursorKey(), model.timestamp);
    contentValues.put(ImageCacheModel_Table.version.getCursorKey(), model.version);
    if (model.savePath != null) {
      contentValues.put(ImageCacheModel_Table.savePath.getCursorKey(), model.savePath);
    } else {
      contentValues.putNull(ImageCacheModel_Table.savePath.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ImageCacheModel model) {
    // Updates and inserts use the same five column values, so this method reuses the insert
    // binding.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ImageCacheModel model, int start) {
    // Indexes are offset by start and begin at 1 because SQLite parameter binding is 1-based. With
    // start 0, url goes to ?1 and savePath to ?5, which matches the column order of
    // getInsertStatementQuery.
    if (model.url != null) {
      statement.bindString(start + 1, model.url);
    } else {
      statement.bindNull( start + 1);
    }

    // The int fields type and version are widened to long for binding, since SQLite INTEGER holds
    // both.
    statement.bindLong(start + 2, model.type);
    statement.bindLong(start + 3, model.timestamp);
    statement.bindLong(start + 4, model.version);
    if (model.savePath != null) {
      statement.bindString(start + 5, model.savePath);
    } else {
      statement.bindNull( start + 5);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ImageCacheModel model) {
    // Passing 0 binds the five values to parameters 1 through 5 of the compiled statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ImageCacheModel model) {
    // Columns are looked up by name, so a cursor with a partial projection still loads.
    // getColumnIndex returns -1 for a missing column, and a missing or NULL column resets the
    // field to null for strings or 0 for numbers, which overwrites whatever the model held before.
    int index_url = cursor.getColumnIndex("url");
    if(index_url != -1 && !cursor.isNull(index_url)) {
      model.url = cursor.getString(index_url);
    } else {
      model.url = null;
    }
    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getInt(index_type);
    } else {
      model.type = 0;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if(index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
    int index_version = cursor.getColumnIndex("version");
    if(index_version != -1 && !cursor.isNull(index_version)) {
      model.version = cursor.getInt(index_version);
    } else {
      model.version = 0;
    }
    int index_savePath = cursor.getColumnIndex("savePath");
    if(index_savePath != -1 && !cursor.isNull(index_savePath)) {
      model.savePath = cursor.getString(index_savePath);
    } else {
      model.savePath = null;
    }
  }

  @Override
  public final boolean exists(ImageCacheModel model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the url key clause. Any count above zero means a row with
    // this url is already stored.
    return new Select(Method.count()).from(ImageCacheModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ImageCacheModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only url is matched, mirroring PRIMARY KEY(`url`) in getCreationQuery.
    clause.and(ImageCacheModel_Table.url.eq(model.url));
    return clause;
  }

  @Override
  public final ImageCacheModel newInstance() {
    return new ImageCacheModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ImageCacheModel_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same SQL as getInsertStatementQuery, and bindToInsertStatement fills its five
    // placeholders in this column order.
    return "INSERT INTO `ImageCacheModel`(`url`,`type`,`timestamp`,`version`,`savePath`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched when creation runs again. url is declared
    // TEXT and is the primary key.
    return "CREATE TABLE IF NOT EXISTS `ImageCacheModel`(`url` TEXT,`type` INTEGER,`timestamp` INTEGER,`version` INTEGER,`savePath` TEXT, PRIMARY KEY(`url`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ImageCacheModel`(`url`,`type`,`timestamp`,`version`,`savePath`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name comes back wrapped in backticks, the same quoting the SQL strings above use.
    return "`ImageCacheModel`";
  }
}
