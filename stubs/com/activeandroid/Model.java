// Replacement for ActiveAndroid's Model (the ActiveAndroid library is not served here): a row of the table
// named by @Table, with an "Id" key and one column per @Column field, read and written by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getAnnotation(Column.class).name();
                // A Boolean field is written as the text "true" or "false" and a Model-typed field
                // as its toString(); ActiveAndroid writes a Boolean as 1 or 0 and a related Model
                // as its Id.
                if (value == null) values.putNull(name);
                else if (value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) mId = ActiveAndroid.getDatabase().insert(tableName(getClass()), null, values);
        else ActiveAndroid.getDatabase().update(tableName(getClass()), values, "Id=?", new String[]{mId.toString()});
    }

    public final void delete() {
        delete(getClass(), mId);
    }

    /**
     * This stub keeps no entity cache, so each load builds a new object, where ActiveAndroid
     * returns the instance it already holds for that Id.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase().delete(tableName(type), "Id=?", new String[]{String.valueOf(id)});
    }

    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : columns(getClass())) {
                int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                Class<?> t = field.getType();
                if (i < 0 || (cursor.isNull(i) && t.isPrimitive())) continue;
                if (cursor.isNull(i)) field.set(this, null);
                else if (t == long.class || t == Long.class) field.set(this, cursor.getLong(i));
                else if (t == int.class || t == Integer.class) field.set(this, cursor.getInt(i));
                else if (t == double.class || t == Double.class) field.set(this, cursor.getDouble(i));
                else field.set(this, cursor.getString(i));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String tableName(Class<? extends Model> type) {
        return "\"" + type.getAnnotation(Table.class).name() + "\"";
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(type)
                + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            String sqlType = t == double.class || t == Double.class ? "REAL"
                    : t.isPrimitive() || Number.class.isAssignableFrom(t) ? "INTEGER" : "TEXT";
            sql.append(", \"").append(field.getAnnotation(Column.class).name()).append("\" ").append(sqlType);
        }
        return sql.append(")").toString();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (; type != Model.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
