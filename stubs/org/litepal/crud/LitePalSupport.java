// Stand-in for LitePal's model base class: save() inserts the model's fields as a row of the
// model's table (made on first use), or updates that row once saved.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    public long baseObjId;

    public static String table(Class<?> type) {
        // This stub runs "create table if not exists" on every call, so a table keeps its first
        // set of columns. LitePal instead builds and upgrades tables from its litepal.xml mapping
        // and version.
        StringBuilder sql = new StringBuilder("create table if not exists " + type.getSimpleName() + " (id integer primary key autoincrement");
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            sql.append(", ").append(field.getName()).append(t == String.class ? " text" : t == float.class || t == double.class ? " real" : " integer");
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return type.getSimpleName();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public boolean save() {
        String table = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
        }
        baseObjId = db.insert(table, null, values);
        return baseObjId > 0;
    }
}
