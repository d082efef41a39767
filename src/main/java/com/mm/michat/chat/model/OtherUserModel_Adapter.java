// Generated-style DBFlow model adapter for OtherUserModel (what the DBFlow annotation processor would write).
package com.mm.michat.chat.model;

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

/** Maps OtherUserModel fields to the columns userid, json, timestamp, isbanned; rows are matched on userid. */
public final class OtherUserModel_Adapter extends ModelAdapter<OtherUserModel> {
  /**
   * Only the database definition goes up to ModelAdapter, which ties this adapter to that
   * database.
   */
  public OtherUserModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OtherUserModel> getModelClass() {
    return OtherUserModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OtherUserModel_Table.getAllColumnProperties();
  }

  /**
   * String fields that are null become SQL NULL through putNull, while timestamp and isbanned are
   * primitives and are always written, with isbanned widened to long. Column keys come from
   * OtherUserModel_Table, so they match the names in getCreationQuery.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, OtherUserModel model) {
    if (model.userid != null) {
      contentValues.put(OtherUserModel_Table.userid.getCursorKey(), model.userid);
    } else {
      contentValues.putNull(OtherUserModel_Table.userid.getCursorKey());
    }
    if (model.json != null) {
      contentValues.put(OtherUserModel_Table.json.getCursorKey(), model.json);
    } else {
      contentValues.putNull(OtherUserModel_Table.json.getCursorKey());
    }
    contentValues.put(OtherUserModel_Table.timestamp.getCursorKey(), model.timestamp);
    contentValues.put(OtherUserModel_Table.isbanned.getCursorKey(), (long) model.isbanned);
  }

  /**
   * Update values are the same as insert values, so an update rewrites all four columns, the
   * userid key included.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, OtherUserModel model) {
    bindToInsertValues(contentValues, model);
  }

  /**
   * Positions start+1 to start+4 follow the placeholder order of getInsertStatementQuery (userid,
   * json, timestamp, isbanned). From bindToStatement, start is 0, so the positions are 1 to 4,
   * because SQLite statement indices start at 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OtherUserModel model, int start) {
    if (model.userid != null) {
      statement.bindString(start + 1, model.userid);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.json != null) {
      statement.bindString(start + 2, model.json);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.timestamp);
    statement.bindLong(start + 4, model.isbanned);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OtherUserModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Each column is found by name. A missing column (index -1) or an SQL NULL leaves the strings
   * null and the numbers 0, so a cursor with only some of the columns still loads without
   * throwing.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, OtherUserModel model) {
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_json = cursor.getColumnIndex("json");
    if (index_json != -1 && !cursor.isNull(index_json)) {
      model.json = cursor.getString(index_json);
    } else {
      model.json = null;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
    int index_isbanned = cursor.getColumnIndex("isbanned");
    if (index_isbanned != -1 && !cursor.isNull(index_isbanned)) {
      model.isbanned = cursor.getInt(index_isbanned);
    } else {
      model.isbanned = 0;
    }
  }

  @Override
  public final boolean exists(OtherUserModel model, DatabaseWrapper wrapper) {
    // Counts the rows that match getPrimaryConditionClause. Any count above zero means a row with
    // this userid is already stored.
    return new Select(Method.count()).from(OtherUserModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OtherUserModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only userid is in the clause, matching PRIMARY KEY(userid) in the table definition.
    clause.and(OtherUserModel_Table.userid.eq(model.userid));
    return clause;
  }

  @Override
  public final OtherUserModel newInstance() {
    return new OtherUserModel();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return OtherUserModel_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is a plain INSERT, so inserting a userid that is already stored fails on the primary
    // key instead of replacing the row.
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run when the table is already there without failing. The column
    // order matches the bind order above.
    return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT,`json` TEXT,`timestamp` INTEGER,`isbanned` INTEGER, PRIMARY KEY(`userid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Same INSERT text as getCompiledStatementQuery, with four placeholders in column order.
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned in backquotes, the same way the name appears in the queries.
    return "`OtherUserModel`";
  }
}
