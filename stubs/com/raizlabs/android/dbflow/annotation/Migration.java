// Stand-in for DBFlow 3.x (not served): marks a migration class with the version it upgrades to.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Migration {
    /** The version this migration brings the database to. */
    int version();

    /** The @Database class it belongs to. */
    Class<?> database();
}
