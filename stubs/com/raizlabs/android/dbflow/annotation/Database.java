// Stand-in for DBFlow 3.x (not served): marks a database class with its file name and schema version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    /** Database file name (without ".db"). */
    String name();

    /** Schema version; raising it runs the migrations of the versions in between. */
    int version();
}
