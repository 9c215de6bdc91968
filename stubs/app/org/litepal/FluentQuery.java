package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Stand-in for LitePal's FluentQuery: where(...), order(...) and find(...) over the model's table.
 * Also maps model fields to columns for LitePalSupport.
 */
public class FluentQuery {

    private String[] conditions = new String[0];
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = LitePal.database().query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    /** The model's table, created on first use: "id" and a column per field, named in lower case. */
    public static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        if (!LitePal.tables.add(table)) {
            return table;
        }
        // Tables are made here on first use of each model, and "if not exists" leaves an existing
        // table's columns as they are. LitePal builds tables from litepal.xml and adds columns
        // when its version rises.
        StringBuilder sql = new StringBuilder("create table if not exists " + table
                + " (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (!field.getName().equalsIgnoreCase("id")) {
                Class<?> type = field.getType();
                // Non-number fields all become text here, whereas LitePal stores a Date as integer
                // and a byte[] as blob.
                boolean number = type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class;
                sql.append(", ").append(field.getName().toLowerCase()).append(number ? " integer" : " text");
            }
        }
        LitePal.database().execSQL(sql.append(")").toString());
        return table;
    }

    /** The fields that are stored: every non-static, non-transient field of the model and its superclasses. */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
