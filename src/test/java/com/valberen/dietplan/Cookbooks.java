package com.valberen.dietplan;

import com.valberen.dietplan.common.db.entity.Cookbook;

import java.lang.reflect.Field;

/** Saves a Cookbook with the given fields (name, value, name, value...); the entity has no setters for most of them. */
public final class Cookbooks {

    private Cookbooks() {
    }

    public static void save(String... fields) throws Exception {
        Cookbook book = new Cookbook();
        for (int i = 0; i < fields.length; i += 2) {
            Field field = Cookbook.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.set(book, fields[i + 1]);
        }
        book.save();
    }
}
