/*
 * Holds the entity class plus an optional where clause and arguments that LiteOrm.query passes to
 * SQLite. Without a where call, both stay null and every row is returned.
 */
package com.pribevia.lbase.orm.db.assit;

/**
 * 查询条件：where子句及其绑定参数
 */
public class QueryBuilder<T> {
    private final Class<T> claxx;
    private String where;
    private Object[] whereArgs;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    /**
     * @param where 如"action=?"，参数按顺序绑定到"?"
     */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        // A second call replaces the earlier clause and arguments rather than combining them.
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        // Null only when where was never called; where("a=?") with no arguments gives an empty
        // array instead. Example: where("action=? AND done=?", "open", true) binds {"open", "1"}.
        if (whereArgs == null)
            return null;
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs[i];
            // 布尔值按存储时的1/0绑定，枚举按名字
            args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0")
                    : arg instanceof Enum ? ((Enum<?>) arg).name() : String.valueOf(arg);
        }
        return args;
    }
}
