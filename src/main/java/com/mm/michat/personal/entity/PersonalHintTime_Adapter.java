// Generated-style DBFlow model adapter for PersonalHintTime (what the DBFlow annotation processor would write).
package com.mm.michat.personal.entity;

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

/** Maps PersonalHintTime fields to the columns type, time, isClick; rows are matched on type. */
public final class PersonalHintTime_Adapter extends ModelAdapter<PersonalHintTime> {
  /**
   * The holder argument is not used; only the database definition goes to the superclass.
   */
  public PersonalHintTime_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalHintTime> getModelClass() {
    return PersonalHintTime.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalHintTime_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PersonalHintTime model) {
    // A null type is bound as SQL NULL rather than skipped, so the column is always present in the
    // values.
    if (model.type != null) {
      contentValues.put(PersonalHintTime_Table.type.getCursorKey(), model.type);
    } else {
      contentValues.putNull(PersonalHintTime_Table.type.getCursorKey());
    }
    // ContentValues takes the int as a long.
    contentValues.put(PersonalHintTime_Table.time.getCursorKey(), (long) model.time);
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    contentValues.put(PersonalHintTime_Table.isClick.getCursorKey(), model.isClick ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PersonalHintTime model) {
    // Updates and inserts use the same three values.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalHintTime model, int start) {
    if (model.type != null) {
      // Statement indexes are 1-based, so the three columns go to start+1, start+2 and start+3.
      statement.bindString(start + 1, model.type);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.time);
    statement.bindLong(start + 3, model.isClick ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalHintTime model) {
    // With start 0, a model with type "3", time 1600 and isClick true binds "3" to 1, 1600 to 2
    // and 1 to 3.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalHintTime model) {
    // getColumnIndex returns -1 when the cursor lacks the column.
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      // A missing column or SQL NULL resets the field to its default, so a reused model keeps no
      // stale value.
      model.type = null;
    }
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.time = cursor.getInt(index_time);
    } else {
      model.time = 0;
    }
    int index_isClick = cursor.getColumnIndex("isClick");
    if (index_isClick != -1 && !cursor.isNull(index_isClick)) {
      // Any nonzero stored value reads as true.
      model.isClick = cursor.getInt(index_isClick) != 0;
    } else {
      model.isClick = false;
    }
  }

  @Override
  public final boolean exists(PersonalHintTime model, DatabaseWrapper wrapper) {
    // The row exists when the count of rows with the same type is above zero.
    return new Select(Method.count()).from(PersonalHintTime.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalHintTime model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on type alone, so time and isClick never take part in finding a row.
    clause.and(PersonalHintTime_Table.type.eq(model.type));
    return clause;
  }

  @Override
  public final PersonalHintTime newInstance() {
    return new PersonalHintTime();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return PersonalHintTime_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here must match the indexes bound in bindToInsertStatement.
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Since type is the primary key, a second insert with the same type conflicts with the
    // existing row; a change to an existing type goes through the update path.
    return "CREATE TABLE IF NOT EXISTS `PersonalHintTime`(`type` TEXT,`time` INTEGER,`isClick` INTEGER, PRIMARY KEY(`type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`PersonalHintTime`";
  }
}
