// Stand-in for LitePal's query builder: where (a clause and its arguments), order, find.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] whereArgs;
    private String order;

    public FluentQuery where(String... conditions) {
        where = conditions[0];
        whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> type) {
        List<T> list = new ArrayList<>();
        String table = LitePalSupport.table(type);
        try (Cursor cursor = LitePal.getDatabase().query(table, null, where, whereArgs, null, null, order)) {
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                for (Field field : LitePalSupport.columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> t = field.getType();
                    Object value;
                    if (t == String.class) {
                        value = cursor.getString(index);
                    } else if (t == int.class) {
                        value = cursor.getInt(index);
                    } else if (t == long.class) {
                        value = cursor.getLong(index);
                    } else if (t == boolean.class) {
                        value = cursor.getInt(index) != 0;
                    } else {
                        // Any field type other than String, int, long or boolean is read with
                        // getDouble in this stub, whereas LitePal itself reads float, Date and its
                        // other supported types each in their own way.
                        value = cursor.getDouble(index);
                    }
                    field.set(model, value);
                }
                model.baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
