// Stand-in for ActiveAndroid (com.activeandroid): a small ORM over android.database.sqlite.
// This file reads a model class's @Table/@Column annotations and maps fields to columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table behind one Model subclass: its name, its id column and its @Column fields. Get it
 * with {@link #get(Class)}, which also creates the table in the database the first time.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> sInfos = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Column> mColumns = new ArrayList<>();
    private final List<String> mColumnNames = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null)
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        mType = type;
        mTableName = table.name();
        mIdName = table.id();

        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null || Modifier.isStatic(field.getModifiers()))
                continue;
            sqlType(field.getType()); // rejects types it cannot store
            field.setAccessible(true);
            mFields.add(field);
            mColumns.add(column);
            mColumnNames.add(column.name().isEmpty() ? field.getName() : column.name());
        }
    }

    /**
     * The description of type, with its table created in the open database if missing.
     */
    public static TableInfo get(Class<? extends Model> type) {
        TableInfo info;
        synchronized (sInfos) {
            info = sInfos.get(type);
            if (info == null) {
                info = new TableInfo(type);
                sInfos.put(type, info);
            }
        }
        ActiveAndroid.createTable(info);
        return info;
    }

    static void clear() {
        synchronized (sInfos) {
            sInfos.clear();
        }
    }

    public String getTableName() {
        return mTableName;
    }

    /**
     * CREATE TABLE and CREATE INDEX statements, all "IF NOT EXISTS".
     */
    List<String> getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (int i = 0; i < mFields.size(); i++) {
            String name = mColumnNames.get(i);
            sql.append(", ").append(quote(name)).append(' ').append(sqlType(mFields.get(i).getType()));
            if (mColumns.get(i).unique())
                sql.append(" UNIQUE ON CONFLICT FAIL");
            if (mColumns.get(i).index())
                indexes.add("CREATE INDEX IF NOT EXISTS " + quote("index_" + mTableName + "_" + name)
                        + " ON " + quote(mTableName) + " (" + quote(name) + ")");
        }
        sql.append(')');
        List<String> all = new ArrayList<>();
        all.add(sql.toString());
        all.addAll(indexes);
        return all;
    }

    /**
     * The model's column values (not its id).
     */
    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < mFields.size(); i++) {
                Field field = mFields.get(i);
                String name = mColumnNames.get(i);
                Object value = field.get(model);
                if (value == null)
                    values.putNull(name);
                else if (value instanceof Long)
                    values.put(name, (Long) value);
                else if (value instanceof Integer)
                    values.put(name, (Integer) value);
                else if (value instanceof Double)
                    values.put(name, (Double) value);
                else
                    values.put(name, value.toString()); // String
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * One new model per row of cursor, with every @Column field the row has. Fields
     * that are not columns keep their defaults.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> readRows(Cursor cursor) {
        List<T> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            Model model;
            try {
                model = mType.getDeclaredConstructor().newInstance();
                for (int i = 0; i < mFields.size(); i++) {
                    int index = cursor.getColumnIndex(mColumnNames.get(i));
                    if (index >= 0)
                        readField(cursor, index, mFields.get(i), model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + mType.getName(), e);
            }
            rows.add((T) model);
        }
        return rows;
    }

    private static void readField(Cursor cursor, int index, Field field, Model model)
            throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // A primitive keeps its default; an object field becomes null.
            if (!type.isPrimitive())
                field.set(model, null);
            return;
        }
        if (type == long.class || type == Long.class)
            field.set(model, cursor.getLong(index));
        else if (type == int.class || type == Integer.class)
            field.set(model, cursor.getInt(index));
        else if (type == double.class)
            field.set(model, cursor.getDouble(index));
        else
            field.set(model, cursor.getString(index));
    }

    private static String sqlType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class)
            return "INTEGER";
        if (type == double.class)
            return "REAL";
        if (type == String.class)
            return "TEXT";
        throw new IllegalArgumentException("Cannot store a field of type " + type.getName());
    }

    /**
     * The identifier in double quotes, for generated SQL.
     */
    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
