// Generated-style DBFlow model adapter for MyUserInfoForSelfModel (what the DBFlow annotation processor would write).
package com.mm.michat.personal.model;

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

/** Maps MyUserInfoForSelfModel fields to the columns type, responsejson; rows are matched on type. */
public final class MyUserInfoForSelfModel_Adapter extends ModelAdapter<MyUserInfoForSelfModel> {
  /**
   * Takes the database definition the table belongs to and passes it on to ModelAdapter.
   */
  public MyUserInfoForSelfModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MyUserInfoForSelfModel> getModelClass() {
    return MyUserInfoForSelfModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to the table class so the column order type, responsejson is defined in one place.
    return MyUserInfoForSelfModel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, MyUserInfoForSelfModel model) {
    if (model.type != null) {
      contentValues.put(MyUserInfoForSelfModel_Table.type.getCursorKey(), model.type);
    } else {
      contentValues.putNull(MyUserInfoForSelfModel_Table.type.getCursorKey());
    }
    if (model.responsejson != null) {
      contentValues.put(MyUserInfoForSelfModel_Table.responsejson.getCursorKey(), model.responsejson);
    } else {
      contentValues.putNull(MyUserInfoForSelfModel_Table.responsejson.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MyUserInfoForSelfModel model) {
    // Updates reuse the insert binding because the table has no auto-increment column to leave
    // out.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MyUserInfoForSelfModel model, int start) {
    // Positions are 1-based after start, so with start 0, type binds at 1 and responsejson at 2,
    // matching the column order of the insert query.
    if (model.type != null) {
      statement.bindString(start + 1, model.type);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.responsejson != null) {
      statement.bindString(start + 2, model.responsejson);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MyUserInfoForSelfModel model) {
    // Starting at 0 puts the two values at positions 1 and 2.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MyUserInfoForSelfModel model) {
    // Columns are looked up by name, so a cursor from a partial select still works; a missing
    // column (index -1) or SQL NULL sets the field to null.
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      // Clearing the field keeps a reused model from holding an older value.
      model.type = null;
    }
    int index_responsejson = cursor.getColumnIndex("responsejson");
    if (index_responsejson != -1 && !cursor.isNull(index_responsejson)) {
      model.responsejson = cursor.getString(index_responsejson);
    } else {
      model.responsejson = null;
    }
  }

  @Override
  public final boolean exists(MyUserInfoForSelfModel model, DatabaseWrapper wrapper) {
    // The row exists when at least one row has the same type value.
    return new Select(Method.count()).from(MyUserInfoForSelfModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MyUserInfoForSelfModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on type alone, so two models with the same type refer to the same row.
    clause.and(MyUserInfoForSelfModel_Table.type.eq(model.type));
    return clause;
  }

  @Override
  public final MyUserInfoForSelfModel newInstance() {
    return new MyUserInfoForSelfModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return MyUserInfoForSelfModel_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Its column order must match the bind positions used in bindToInsertStatement.
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a schema change here does not alter a
    // table already on disk.
    return "CREATE TABLE IF NOT EXISTS `MyUserInfoForSelfModel`(`type` TEXT,`responsejson` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    // Backticks are included so the name can go straight into SQL.
    return "`MyUserInfoForSelfModel`";
  }
}
