// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file starts a DELETE statement.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts {@code DELETE FROM <table>}; run it with {@link From#execute()}.
 */
public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
