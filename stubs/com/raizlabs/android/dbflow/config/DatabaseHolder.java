// Stand-in for DBFlow 3.x (not served): base of the generated holder that lists an app's databases.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {

    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<>();

    /** Registers a database definition under its @Database class. */
    protected void putDatabaseDefinition(DatabaseDefinition definition) {
        databaseClassLookupMap.put(definition.getAssociatedDatabaseClassFile(), definition);
    }

    /** Records which database holds the table of a model class. */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databaseDefinitionMap.put(table, definition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databaseClassLookupMap.values());
    }
}
