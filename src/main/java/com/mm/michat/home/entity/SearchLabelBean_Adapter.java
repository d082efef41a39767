// Generated-style DBFlow model adapter for SearchLabelBean (what the DBFlow annotation processor would write).
package com.mm.michat.home.entity;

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

/** Maps SearchLabelBean fields to the columns name, time; rows are matched on name. */
public final class SearchLabelBean_Adapter extends ModelAdapter<SearchLabelBean> {
  /**
   * Only the database definition is passed on to ModelAdapter.
   */
  public SearchLabelBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchLabelBean> getModelClass() {
    return SearchLabelBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchLabelBean_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, SearchLabelBean model) {
    // Only name and time are stored; key, value and isSelect never reach the table. A null name is
    // written as SQL NULL rather than skipped.
    if (model.name != null) {
      contentValues.put(SearchLabelBean_Table.name.getCursorKey(), model.name);
    } else {
      contentValues.putNull(SearchLabelBean_Table.name.getCursorKey());
    }
    contentValues.put(SearchLabelBean_Table.time.getCursorKey(), model.time);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, SearchLabelBean model) {
    // Update values are the same as insert values, so an update also rewrites name, the primary
    // key.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchLabelBean model, int start) {
    // Positions are start + 1 and start + 2, matching the column order name, time in the insert
    // query; with start 0, name binds at 1 and time at 2.
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.time);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchLabelBean model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchLabelBean model) {
    // Columns are looked up by name, so a cursor that lacks a column, or holds NULL in it, resets
    // that field to null or 0 instead of failing.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.time = cursor.getLong(index_time);
    } else {
      model.time = 0;
    }
  }

  @Override
  public final boolean exists(SearchLabelBean model, DatabaseWrapper wrapper) {
    // Counts the rows with this model's name; exists is true when that count is above 0.
    return new Select(Method.count()).from(SearchLabelBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchLabelBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    // name alone identifies a row, as PRIMARY KEY(name) in the creation query declares, so exists
    // and updates match rows by name only.
    clause.and(SearchLabelBean_Table.name.eq(model.name));
    return clause;
  }

  @Override
  public final SearchLabelBean newInstance() {
    return new SearchLabelBean();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return SearchLabelBean_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same two-column insert as getInsertStatementQuery; bindToInsertStatement fills its
    // placeholders.
    return "INSERT INTO `SearchLabelBean`(`name`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // time is INTEGER so it can hold the long; with name as the primary key, each distinct search
    // word has one row.
    return "CREATE TABLE IF NOT EXISTS `SearchLabelBean`(`name` TEXT,`time` INTEGER, PRIMARY KEY(`name`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchLabelBean`(`name`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`SearchLabelBean`";
  }
}
