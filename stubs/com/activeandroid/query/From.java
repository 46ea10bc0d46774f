// Replacement for ActiveAndroid's From (the ActiveAndroid library is not served here): the table, WHERE with
// bound values, ORDER BY and LIMIT of a Select or Delete, run on the app's SQLite database.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = (delete ? "DELETE" : "SELECT *") + " FROM " + Model.tableName(type)
                + (where != null ? " WHERE " + where : "")
                + (orderBy != null ? " ORDER BY " + orderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
        if (delete) {
            // Unlike ActiveAndroid, this stub sends no content-change notification after a delete.
            ActiveAndroid.getDatabase().execSQL(sql, args);
            return null;
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, values)) {
            while (cursor.moveToNext()) {
                // Each row becomes a new instance, whereas ActiveAndroid reuses the cached object
                // for an Id it already holds.
                Model model = type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                list.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public <T extends Model> T executeSingle() {
        List<T> list = limit(1).execute();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean exists() {
        return executeSingle() != null;
    }
}
