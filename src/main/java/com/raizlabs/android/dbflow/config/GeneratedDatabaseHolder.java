// Generated-style DBFlow database holder (what the DBFlow annotation processor would write); FlowManager.init loads it by name.
package com.raizlabs.android.dbflow.config;

import com.mm.michat.db.MiChatDatabase_Database;

/** Lists the app's @Database classes. */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    putDatabaseDefinition(new MiChatDatabase_Database(this));
  }
}
