/*
 * Stand-in for an obfuscated Sigmob SDK database helper. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.base.db;

import android.database.sqlite.SQLiteDatabase;
import com.czhj.sdk.common.Database.SQLiteBuider;

public class a_2 {
    /** Runs one insert on database; the stand-in builds no statements. */
    public static void c(SQLiteDatabase database, SQLiteBuider.Insert insert, a_3 callback) {
    }

    public static final class a_3 {
    }
}
