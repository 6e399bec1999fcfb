/*
 * Maps one entity class to a SQLite table by reflection, for LiteOrm to create the table and
 * convert between objects and rows. The constructor walks the class and its superclasses once and
 * keeps each storable field in a fixed order. createSql, toValues and fromCursor all iterate that
 * order, and column names are the field names. sqlType decides both which fields are kept and
 * their column types. toValues and fromCursor must stay consistent with it and with each other:
 * booleans are stored as 1/0, enums by name and other objects as serialized bytes.
 */
package com.pribevia.lbase.orm.db.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.pribevia.lbase.orm.db.annotation.PrimaryKey;
import com.pribevia.lbase.orm.db.annotation.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类与表的映射：表名取{@linkplain Table}（否则类名），列为类及父类的非static、非transient字段。
 * 数字/布尔为INTEGER或REAL，String和枚举为TEXT，byte[]及其它Serializable对象为BLOB。
 */
public class EntityTable {
    public final String name;
    public final Field key;
    public final boolean autoIncrement;
    /**
     * Kept fields: the class's own declared fields first, then each superclass's, stopping before
     * Object.
     */
    private final List<Field> fields = new ArrayList<>();

    public EntityTable(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        name = table != null ? table.value() : claxx.getSimpleName();
        Field keyField = null;
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Skips statics, transients, compiler-made fields such as an inner class's outer
                // reference, and any field whose declared type is neither a supported primitive or
                // boxed type nor String, enum, array or Serializable, e.g. a List-typed field.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null)
                    continue;
                // Lets toValues and fromCursor read and write private fields.
                f.setAccessible(true);
                fields.add(f);
                // Only the first annotated field met becomes the key, so a subclass's key takes
                // precedence over a superclass's.
                if (keyField == null && f.isAnnotationPresent(PrimaryKey.class))
                    keyField = f;
            }
        }
        key = keyField;
        autoIncrement = key != null && key.getAnnotation(PrimaryKey.class).value() == PrimaryKey.AssignType.AUTO_INCREMENT;
    }

    public String createSql() {
        // For long id (AUTO_INCREMENT) and String action this builds CREATE TABLE IF NOT EXISTS
        // "action_count" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "action" TEXT); a field added
        // after the table exists never becomes a column.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sb.append(i > 0 ? ", \"" : "\"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f == key)
                sb.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        return sb.append(")").toString();
    }

    /**
     * 自增主键为0时不写入，由数据库分配
     */
    public ContentValues toValues(Object entity) throws Exception {
        ContentValues values = new ContentValues();
        for (Field f : fields) {
            Object v = f.get(entity);
            // A 0 key is left out so SQLite assigns the rowid: a new entity with id 0 inserts
            // without an id value, and LiteOrm then writes the assigned id back.
            if (f == key && autoIncrement && ((Number) v).longValue() == 0)
                continue;
            // Null becomes SQL NULL and booleans become 1/0, matching QueryBuilder's binding.
            // Numbers, strings and chars go in as text, which INTEGER and REAL column affinity
            // turns back into numbers. Enums are stored by name, byte[] as is, and anything else
            // as Java-serialized bytes.
            if (v == null)
                values.putNull(f.getName());
            else if (v instanceof Boolean)
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof Number || v instanceof String || v instanceof Character || v instanceof Enum)
                values.put(f.getName(), v instanceof Enum ? ((Enum<?>) v).name() : v.toString());
            else if (v instanceof byte[])
                values.put(f.getName(), (byte[]) v);
            else
                values.put(f.getName(), serialize(v));
        }
        return values;
    }

    public <T> T fromCursor(Cursor cursor, Class<T> claxx) throws Exception {
        // Requires a no-argument constructor, private allowed; without one this throws, and
        // LiteOrm.query stops reading rows.
        java.lang.reflect.Constructor<T> constructor = claxx.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field f : fields) {
            // A field with no matching column or a NULL value keeps whatever the constructor set.
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i))
                continue;
            Class<?> t = f.getType();
            // Branches mirror sqlType. A byte is read through getInt and narrowed, and a boolean
            // is true for any non-zero integer. A char takes the first character of the text. An
            // enum is looked up by stored name, where an unknown name throws. Any other BLOB is
            // read back by Java deserialization.
            if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(i));
            else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(i));
            else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(i) != 0);
            else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(i));
            else if (t == char.class || t == Character.class) f.set(entity, cursor.getString(i).charAt(0));
            else if (t == String.class) f.set(entity, cursor.getString(i));
            else if (t.isEnum()) f.set(entity, enumValue(t, cursor.getString(i)));
            else if (t == byte[].class) f.set(entity, cursor.getBlob(i));
            else f.set(entity, new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(i))).readObject());
        }
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        // The raw cast lets Enum.valueOf accept a class known to be an enum only at runtime.
        return Enum.valueOf((Class<? extends Enum>) t, name);
    }

    private static byte[] serialize(Object v) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(v);
        // Closing flushes the object stream's buffer, so it must come before toByteArray.
        oos.close();
        return out.toByteArray();
    }

    private static String sqlType(Class<?> t) {
        // Covers each primitive and its boxed form; a null result drops the field from the mapping
        // entirely.
        if (t == long.class || t == int.class || t == short.class || t == byte.class || t == boolean.class
                || t == Long.class || t == Integer.class || t == Short.class || t == Byte.class || t == Boolean.class)
            return "INTEGER";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class)
            return "REAL";
        if (t == String.class || t == char.class || t == Character.class || t.isEnum())
            return "TEXT";
        // Checked last, so String and enums, though Serializable, stay TEXT; arrays and other
        // Serializable types become BLOB.
        if (t == byte[].class || Serializable.class.isAssignableFrom(t))
            return "BLOB";
        return null;
    }
}
