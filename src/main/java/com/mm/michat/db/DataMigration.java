/*
 * Implements DBFlow's Migration callbacks with all three bodies empty, so running it changes no
 * schema or data.
 */
package com.mm.michat.db;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DataMigration implements Migration{

	@Override
	public void migrate(DatabaseWrapper wrapper) {

	}

	@Override
	public void onPostMigrate() {

	}

	@Override
	public void onPreMigrate() {

	}
}
