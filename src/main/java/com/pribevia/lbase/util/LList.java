package com.pribevia.lbase.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-tolerant list helpers: a null collection counts as size 0 and empty, and getElement returns
 * null for a bad index, which looks the same as a stored null.
 */
public class LList {
    /**
     * 列表为空或下标越界时返回null
     */
    public static <T> T getElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size())
            return null;
        return list.get(index);
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(Collection<?> list) {
        return getCount(list) == 0;
    }
}
