/*
 * Two-level cache: an in-memory LruCache, plus a RequestDiskCache when init receives a non-empty
 * path. init must run first, because put, get, remove and removeAll throw NullPointerException
 * until it does. Writes and removals go to both levels. Reads check memory first and fall back to
 * disk.
 */
package com.pribevia.lbase.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

/**
 * 请求缓存</br>请求缓存提供了对请求快速处理的方式</br>如果要达到序列化到本地硬盘缓存中，
 * 必须在调用com.mask.lbase.cache.RequestCache.init(int, String)方法的时候第二个参数传递一个本地路径
 *
 * @param <K> 缓存的数据类型
 * @param <V> 缓存的数据类型
 */
public class RequestCache<K, V> {

    /**
     * 内存缓存
     */
    private LruCache<K, V> mLruCache;

    /**
     * 分配多大的内存给mLruCache
     */
    private int maxMemorySize;

    /**
     * 硬盘缓存，序列化过后的对象都会在本地文件夹中。
     */
    private RequestDiskCache<K, V> mRequestDiskCache;

    /**
     * 初始化缓存的内存大小
     *
     * @param maxMemorySize  默认的内存缓存大小，就是mLruCache的最大size
     * @param diskCachePath 硬盘缓存路径
     */
    public void init(int maxMemorySize, String diskCachePath) {
        if (maxMemorySize <= 0) {
            throw new IllegalArgumentException("maxMemorySize <= 0");
        }
        this.maxMemorySize = maxMemorySize;
        // maxMemorySize is a byte budget for String values.
        mLruCache = new LruCache<K, V>(maxMemorySize) {

            @Override
            protected int sizeOf(K key, V value) {
                if (value == null) {
                    return 0;
                }
                if (value instanceof String) {
                    String val = (String) value;
                    if (!TextUtils.isEmpty(val)) {
                        // Weight is the byte length in the platform charset, so "abc" counts 3.
                        // Non-String and empty values weigh 0, so the size limit never evicts
                        // them.
                        return val.getBytes().length;
                    }
                }
                return 0;
            }
        };
        // A repeat init with an empty path replaces the memory cache but keeps any disk cache made
        // earlier.
        if(!TextUtils.isEmpty(diskCachePath)) {
            mRequestDiskCache = new RequestDiskCache<K, V>();
            mRequestDiskCache.init(diskCachePath);
        }
    }

    /**
     * 向缓存添加数据
     *
     * @param key   缓存键
     * @param value 缓存值
     */
    public void put(K key, V value) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        mLruCache.put(key, value);
        if(mRequestDiskCache != null) {
            // The disk write runs in the background, so a disk read right after this may not see
            // it yet.
            mRequestDiskCache.put(key, value);
        }
    }

    /**
     * 从缓存中获取数据
     *
     * @param key 缓存键
     * @return 返回获取的值
     */
    public V get(K key) {
        return get(key, null);
    }

    public V get(K key, V defaultData) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        V value = mLruCache.get(key);
        // 内存缓存没有值，从硬盘中读取
        if(value == null && mRequestDiskCache != null) {
            // A value found on disk is returned without being copied back into memory.
            value = mRequestDiskCache.get(key);
        }
        if(value != null) {
            return value;
        }
        // Reached when both levels miss, so the caller's default stands in for null.
        return defaultData;
    }

    /**
     * 清空给定索引的已经缓存的元素
     *
     * @param key 缓存键
     */
    public void remove(K key) {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        mLruCache.remove(key);
        if(mRequestDiskCache != null) {
            mRequestDiskCache.remove(key);
        }
    }

    /**
     * 清空所有已经缓存的元素
     */
    public void removeAll() {
        if (mLruCache == null) {
            throw new NullPointerException("请调用init方法进行初始化");
        }
        if (mLruCache.size() > 0) {
            // Empties memory only; the disk level is cleared just below.
            mLruCache.evictAll();
        }
        if(mRequestDiskCache != null) {
            mRequestDiskCache.removeAll();
        }
    }
}
