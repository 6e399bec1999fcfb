/*
 * Marks the field EntityTable uses as the table's primary key and says whether the app or SQLite
 * assigns its value.
 */
package com.pribevia.lbase.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();

    /**
     * With AUTO_INCREMENT the field must be numeric and non-null, since EntityTable casts it to
     * Number.
     */
    enum AssignType {
        /**
         * 由使用者赋值
         */
        BY_MYSELF,
        /**
         * 由数据库自增，插入后写回字段（字段为0时视为未赋值）
         */
        AUTO_INCREMENT
    }
}
