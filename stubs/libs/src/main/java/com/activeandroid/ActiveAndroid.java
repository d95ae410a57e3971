// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file is its entry point: it opens the database and runs transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens the app's database ("Application.db") and wraps its transactions. Tables are created
 * lazily, the first time each model class is used.
 */
public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";

    private static SQLiteDatabase sDatabase;

    /** Tables known to exist in the open database. */
    private static final Set<String> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Opens (creating if needed) the database in the context's database folder. Calling it again
     * with a context whose database lives elsewhere closes the old one and opens the new one.
     */
    public static synchronized void initialize(Context context) {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        if (sDatabase != null && sDatabase.isOpen()) {
            if (path.equals(sDatabase.getPath()))
                return;
            sDatabase.close();
        }
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        sCreatedTables.clear();
    }

    /**
     * The open database; fails when initialize has not run.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen())
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        return sDatabase;
    }

    /**
     * Forgets the cached description of every model class. Rows are always read from the
     * database, so no stale objects can be served after this or after any delete.
     */
    public static synchronized void clearCache() {
        TableInfo.clear();
        sCreatedTables.clear();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    /**
     * Commits when setTransactionSuccessful was called, otherwise rolls back.
     */
    public static synchronized void endTransaction() {
        getDatabase().endTransaction();
        // A rolled-back transaction may have undone a CREATE TABLE: check the tables again.
        sCreatedTables.clear();
    }

    /**
     * Runs the table's CREATE statements once per open database.
     */
    static synchronized void createTable(TableInfo info) {
        SQLiteDatabase db = getDatabase();
        if (sCreatedTables.contains(info.getTableName()))
            return;
        for (String sql : info.getCreateSql())
            db.execSQL(sql);
        sCreatedTables.add(info.getTableName());
    }
}
