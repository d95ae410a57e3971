// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file is the base class of stored models.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every @Table class. The constructor touches no database, so Gson can build models too.
 * The row id is transient: JSON never reads or writes it, and a model that came from JSON has a
 * null id until it is saved.
 */
public abstract class Model {

    private transient Long mId;

    public Model() {
    }

    /**
     * The local row id, or null when the model has not been saved.
     */
    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    /**
     * Inserts the model. Returns the row id, or -1 when the insert failed (for example a UNIQUE
     * column clash), in which case the model keeps the id it had.
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        long id = db.insert(TableInfo.quote(info.getTableName()), null, values);
        if (id != -1)
            mId = id;
        return id;
    }
}
