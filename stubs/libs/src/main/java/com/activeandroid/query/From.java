// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file builds and runs the SQL of a Select or Delete.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a query, with optional where clauses (joined with AND, values bound as
 * parameters) and an ORDER BY.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /**
     * Adds a condition such as {@code "remoteId = ?"}; each ? takes the next argument.
     */
    public From where(String clause, Object... args) {
        if (mWhere.length() > 0)
            mWhere.append(" AND ");
        mWhere.append('(').append(clause).append(')');
        if (args != null)
            Collections.addAll(mArguments, args);
        return this;
    }

    /**
     * An ORDER BY fragment such as {@code "sort ASC"}.
     */
    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * A Select returns every matching row as a new model (an empty list when none match). A
     * Delete removes the matching rows and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.get(mType);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mDelete) {
            db.execSQL(toSql(info, null), bindArgs());
            return new ArrayList<>();
        }
        return query(db, info, null);
    }

    /**
     * A Select returns the first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        TableInfo info = TableInfo.get(mType);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> rows = query(db, info, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> query(SQLiteDatabase db, TableInfo info, String limit) {
        Object[] args = bindArgs();
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++)
            stringArgs[i] = args[i] == null ? null : args[i].toString();
        Cursor cursor = db.rawQuery(toSql(info, limit), stringArgs);
        try {
            return info.readRows(cursor);
        } finally {
            cursor.close();
        }
    }

    private String toSql(TableInfo info, String limit) {
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " : "SELECT * FROM ")
                .append(TableInfo.quote(info.getTableName()));
        if (mWhere.length() > 0)
            sql.append(" WHERE ").append(mWhere);
        if (!mDelete && mOrderBy != null)
            sql.append(" ORDER BY ").append(mOrderBy);
        if (limit != null)
            sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    private Object[] bindArgs() {
        Object[] args = new Object[mArguments.size()];
        for (int i = 0; i < args.length; i++)
            args[i] = mArguments.get(i);
        return args;
    }
}
