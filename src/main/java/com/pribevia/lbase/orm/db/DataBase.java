package com.pribevia.lbase.orm.db;

import com.pribevia.lbase.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

/**
 * 数据库操作：对象按{@linkplain com.pribevia.lbase.orm.db.annotation.Table}映射为表，表在第一次使用时创建
 */
public interface DataBase {
    /**
     * 插入或替换（主键相同则替换）
     *
     * @return 行id，失败为-1
     */
    long save(Object entity);

    /**
     * 插入，自增主键会写回对象
     *
     * @return 行id，失败为-1
     */
    long insert(Object entity);

    /**
     * 按主键更新
     *
     * @return 更新的行数
     */
    int update(Object entity);

    <T> ArrayList<T> query(QueryBuilder<T> builder);

    /**
     * @return 删除的行数
     */
    int deleteAll(Class<?> claxx);
}
