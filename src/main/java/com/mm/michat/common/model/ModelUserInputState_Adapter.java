/*
 * Maps ModelUserInputState objects to and from the ModelUserInputState SQLite table for DBFlow,
 * with userid as the TEXT primary key and state as INTEGER. Values go out through ContentValues or
 * positional statement parameters and come back from a Cursor by column name. exists checks for a
 * stored row with the same userid. The two bind methods and the INSERT SQL must keep the column
 * order userid, then state.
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

public final class ModelUserInputState_Adapter extends ModelAdapter<ModelUserInputState> {
  /**
   * Creates an instance of {@link ModelAdapter} for use with a {@link DatabaseWrapper}
   *
   * @param databaseDefinition The database it's associated with.
   */
  public ModelUserInputState_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ModelUserInputState> getModelClass() {
    return ModelUserInputState.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ModelUserInputState_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ModelUserInputState model) {
    // userid is the only reference-typed field, so it alone needs a null branch. state is a
    // primitive int and is always put.
    if (model.userid != null) {
      contentValues.put(ModelUserInputState_Table.userid.getCursorKey(), model.userid);
    } else {
      contentValues.putNull(ModelUserInputState_Table.userid.getCursorKey());
    }

    contentValues.put(ModelUserInputState_Table.state.getCursorKey(), model.state);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ModelUserInputState model) {
    // The same values serve updates and inserts.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelUserInputState model,
                                          int start) {
    // SQLite parameters are 1-based, so with start 0 userid binds to ?1 and state to ?2, matching
    // getInsertStatementQuery.
    if (model.userid != null) {
      statement.bindString(start + 1, model.userid);
    } else {
      statement.bindNull( start + 1);
    }

    statement.bindLong(start + 2, model.state);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelUserInputState model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelUserInputState model) {
    // A missing column (-1) or SQL NULL resets userid to null and state to 0, so stale values in a
    // reused model are cleared.
    int index_userid = cursor.getColumnIndex("userid");
    if(index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_state = cursor.getColumnIndex("state");
    if(index_state != -1 && !cursor.isNull(index_state)) {
      model.state = cursor.getInt(index_state);
    } else {
      model.state = 0;
    }
  }

  @Override
  public final boolean exists(ModelUserInputState model, DatabaseWrapper wrapper) {
    // Runs a COUNT query restricted to the model's userid. More than zero rows means a state for
    // that user is already stored.
    return new Select(Method.count()).from(ModelUserInputState.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelUserInputState model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on userid alone, the table's only key column.
    clause.and(ModelUserInputState_Table.userid.eq(model.userid));
    return clause;
  }

  @Override
  public final ModelUserInputState newInstance() {
    return new ModelUserInputState();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ModelUserInputState_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to getInsertStatementQuery, and bindToInsertStatement fills its placeholders.
    return "INSERT INTO `ModelUserInputState`(`userid`,`state`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this more than once harmless.
    return "CREATE TABLE IF NOT EXISTS `ModelUserInputState`(`userid` TEXT,`state` INTEGER, PRIMARY KEY(`userid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ModelUserInputState`(`userid`,`state`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ModelUserInputState`";
  }
}
