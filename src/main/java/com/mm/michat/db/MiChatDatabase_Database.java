// Generated-style DBFlow database definition for MiChatDatabase (what the DBFlow annotation processor would write).
package com.mm.michat.db;

import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Adapter;
import com.mm.michat.common.model.ImageCacheModel_Adapter;
import com.mm.michat.common.model.ModelUserInputState_Adapter;
import com.mm.michat.home.entity.SearchLabelBean_Adapter;
import com.mm.michat.personal.entity.PersonalHintTime_Adapter;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/** The app's one database: its tables and its version-7 migration. */
public final class MiChatDatabase_Database extends DatabaseDefinition {

  /**
   * Registers the migration for version 7, then the table adapters of the six model classes, each
   * given the holder.
   */
  public MiChatDatabase_Database(DatabaseHolder holder) {
    // Migration2OtherUserModel is bound to the OtherUserModel table.
    addMigration(7, new MiChatDatabase.Migration2OtherUserModel(OtherUserModel.class));
    addModelAdapter(new ImageCacheModel_Adapter(holder, this), holder);
    addModelAdapter(new ModelUserInputState_Adapter(holder, this), holder);
    addModelAdapter(new OtherUserModel_Adapter(holder, this), holder);
    addModelAdapter(new PersonalHintTime_Adapter(holder, this), holder);
    addModelAdapter(new MyUserInfoForSelfModel_Adapter(holder, this), holder);
    addModelAdapter(new SearchLabelBean_Adapter(holder, this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MiChatDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // The name comes from the MiChatDatabase constant.
    return MiChatDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow compares this version with the stored one to decide whether to upgrade and which
    // registered migrations, such as the one for 7, to run.
    return MiChatDatabase.VERSION;
  }
}
