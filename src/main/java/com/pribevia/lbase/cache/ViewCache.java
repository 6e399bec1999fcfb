/*
 * LRU store of up to ten views under string keys, where every view counts as one entry. Lookups
 * return a default when the key is missing, and removeAll empties the store.
 */
package com.pribevia.lbase.cache;

import android.view.View;

import androidx.collection.LruCache;

/**
 * {@link View}视图缓存
 *
 */
public class ViewCache {
    private LruCache<String, View> mLruCache;

    public ViewCache() {
        // 默认最多只能缓存10个{@link View}视图
        mLruCache = new LruCache<String, View>(10) {

            @Override
            protected int sizeOf(String key, View value) {
                if (value == null) {
                    return 0;
                }
                return 1;
            }
        };
    }

    /**
     * 向缓存添加数据
     *
     * @param key   缓存键
     * @param value 缓存值
     */
    public void put(String key, View value) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        // LruCache rejects null keys and values, so a null view cannot be stored.
        mLruCache.put(key, value);
    }

    /**
     * 从缓存中获取数据
     *
     * @param key 缓存键
     * @return 返回获取的值
     */
    public View get(String key) {
        return get(key, null);
    }

    /**
     * 从缓存中获取数据
     *
     * @param key         缓存键
     * @param defaultView 默认缓存
     * @return
     */
    public View get(String key, View defaultView) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        // A hit also marks the entry as most recently used, which protects it from the next
        // eviction.
        View value = mLruCache.get(key);
        if (value != null) {
            return value;
        }
        return defaultView;
    }

    /**
     * 清空给定索引的已经缓存的元素
     *
     * @param key 缓存键
     */
    public void remove(String key) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        mLruCache.remove(key);
    }

    /**
     * 清空所有已经缓存的元素
     */
    public void removeAll() {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        // evictAll is skipped when the cache is already empty.
        if (mLruCache.size() > 0) {
            mLruCache.evictAll();
        }
    }
}
