// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file is the base class of stored models.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every @Table class. The constructor touches no database, so Gson can build models too.
 */
public abstract class Model {

    public Model() {
    }

    /**
     * Inserts the model. Returns the row id, or -1 when the insert failed (for example a UNIQUE
     * column clash).
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        return db.insert(TableInfo.quote(info.getTableName()), null, values);
    }
}
