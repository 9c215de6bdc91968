package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

/**
 * Stand-in for LitePal's LitePalSupport: save() stores the model's fields in its table, inserting
 * the first time and updating that row after.
 */
public class LitePalSupport {

    public long baseObjId;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : FluentQuery.fields(getClass())) {
                if (field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                Object value = field.get(this);
                String column = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = FluentQuery.table(getClass());
        if (baseObjId > 0) {
            return LitePal.database().update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        // Only baseObjId gets the new row id here, whereas LitePal also sets it into a model's own
        // id field.
        baseObjId = LitePal.database().insert(table, null, values);
        return baseObjId > 0;
    }
}
