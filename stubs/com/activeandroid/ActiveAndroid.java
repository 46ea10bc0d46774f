// Replacement for ActiveAndroid's entry point (the ActiveAndroid library is not served here).
// Opens the SQLite database named by the manifest meta-data AA_DB_NAME and creates a table for each
// model class listed (comma-separated) in AA_MODELS.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (database != null) database.close();
            database = context.openOrCreateDatabase(meta.getString("AA_DB_NAME"), Context.MODE_PRIVATE, null);
            for (String name : meta.getString("AA_MODELS").split(",")) {
                Class<?> type = Class.forName(name.trim(), true, context.getClassLoader());
                database.execSQL(Model.createTableSql(type.asSubclass(Model.class)));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
