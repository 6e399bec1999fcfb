/*
 * Implements DataBase on Android SQLite by mapping each entity class to an EntityTable, which
 * supplies the table name, the CREATE statement and the conversions between objects and rows.
 * Every public operation first goes through table(), which builds the mapping for a class and
 * creates its table on first use, so callers never create tables. Writes use the helper's writable
 * database and queries its readable one. insert and update catch all exceptions and report -1 or 0
 * instead.
 */
package com.pribevia.lbase.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribevia.lbase.orm.db.DataBase;
import com.pribevia.lbase.orm.db.DataBaseConfig;
import com.pribevia.lbase.orm.db.assit.QueryBuilder;
import com.pribevia.lbase.orm.db.impl.EntityTable;
import com.pribevia.lbase.orm.db.impl.SQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@linkplain DataBase}在Android SQLite上的实现
 */
public final class LiteOrm implements DataBase {
    private final SQLiteHelper helper;
    /**
     * Per-instance cache; a class present here has already had its CREATE statement run by this
     * instance, and the synchronized table() guards it.
     */
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    private LiteOrm(DataBaseConfig config) {
        helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    public static DataBase newInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /**
     * 第一次用到实体类时建表
     */
    private synchronized EntityTable table(Class<?> claxx) {
        EntityTable table = tables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            // Runs once per class per instance; IF NOT EXISTS leaves a table from an earlier run
            // untouched.
            helper.getWritableDatabase().execSQL(table.createSql());
            tables.put(claxx, table);
        }
        return table;
    }

    @Override
    public long save(Object entity) {
        // CONFLICT_REPLACE removes a row with the same key before inserting, so save also
        // overwrites existing rows.
        return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public long insert(Object entity) {
        // With CONFLICT_NONE a duplicate key throws, and the catch below turns that into -1.
        return insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    private long insert(Object entity, int conflict) {
        EntityTable table = table(entity.getClass());
        try {
            long id = helper.getWritableDatabase().insertWithOnConflict(table.name, null, table.toValues(entity), conflict);
            if (id != -1 && table.autoIncrement)
                table.key.set(entity, table.key.getType() == int.class ? (Object) (int) id : (Object) id);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int update(Object entity) {
        EntityTable table = table(entity.getClass());
        try {
            // Matches rows on the key column's text value; a class with no @PrimaryKey field
            // leaves key null, and the resulting exception returns 0.
            return helper.getWritableDatabase().update(table.name, table.toValues(entity),
                    "\"" + table.key.getName() + "\"=?", new String[]{String.valueOf(table.key.get(entity))});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = table(builder.getQueryClass());
        ArrayList<T> list = new ArrayList<>();
        // Selects all columns with no ordering; because this call is outside the try, a SQL error
        // in the where clause reaches the caller, while a mapping error below ends the loop and
        // returns the rows read so far.
        Cursor cursor = helper.getReadableDatabase().query(table.name, null, builder.getWhere(), builder.getWhereArgs(), null, null, null);
        try {
            while (cursor.moveToNext())
                list.add(table.fromCursor(cursor, builder.getQueryClass()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public int deleteAll(Class<?> claxx) {
        // A null where clause deletes every row; a table that table() has only just created gives
        // 0.
        return helper.getWritableDatabase().delete(table(claxx).name, null, null);
    }
}
