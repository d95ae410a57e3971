// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file starts a SELECT query.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts {@code SELECT * FROM <table>}; finish it with {@link From#execute()} or
 * {@link From#executeSingle()}.
 */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
