package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (org.litepal.LitePal), which no registry here serves: a small ORM over
 * android.database.sqlite with only the calls this app makes. Each model class gets a table named
 * after the class, with an "id" key and a column per field named as the field in lower case.
 */
public class LitePal {

    private static SQLiteDatabase database;
    /** The tables made in this database so far. */
    static final Set<String> tables = new HashSet<>();

    /** Opens the app's database; called once at start. */
    public static void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        tables.clear();
        // LitePal's own initialize only keeps the context and opens the database later, named from
        // litepal.xml. This one opens a fixed file at once.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase database() {
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Sets the values on every row that matches the conditions ("column=?", args...), or on all rows. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String table = FluentQuery.table(modelClass);
        return database.update(table, values, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = FluentQuery.table(modelClass);
        return database.delete(table, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
