/*
 * Base list adapter that keeps a list of items, answers count and item lookups from it, and hands
 * row building to the subclass's four-argument getView along with the row's item and a lazily
 * obtained LayoutInflater. It also holds a small string-keyed ViewCache of ready-made rows for
 * subclasses to use. The no-argument notifyDataSetChanged empties that cache before the list
 * refreshes. getWidgetView stores looked-up child views in a SparseArray kept as the row's tag, so
 * later lookups skip findViewById.
 */
package com.pribevia.lbase.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribevia.lbase.cache.ViewCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认提供的底层级别的适配器 {@code LBaseAdapter <em>(基础适配器)</em>}
 *
 * @param <T> 适配器需要的数据类型
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> datas;
    private LayoutInflater inflater;
    private ViewCache cache;

    public LBaseAdapter(Context context) {
        // Starting with an empty ArrayList lets the add methods work before any setData call.
        this(context, new ArrayList<T>());
    }

    public LBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;

        cache = new ViewCache();
    }

    protected Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null, which getView then passes to the subclass as its
        // data.
        if (datas == null || datas.size() <= position) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not forwarded; the subclass gets only the item and the shared inflater.
        return getView(position, convertView, getItem(position), getInflater());
    }

    public abstract View getView(int position, View convertView, T data, LayoutInflater inflater);

    public void setData(List<T> datas) {
        // The caller's list is used as is, not copied, and nothing is refreshed here, so
        // notifyDataSetChanged has to follow.
        this.datas = datas;
    }

    public List<T> getData() {
        return this.datas;
    }

    public void addDataForFirst(T data) {
        datas.add(0, data);
    }

    public void addDataForFirst(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Walking backwards keeps the given order: inserting [a, b] in front of [x] adds b and
        // then a, giving [a, b, x].
        for (int i = data.size() - 1; i >= 0; i--) {
            datas.add(0, data.get(i));
        }
    }

    public void addDataForLast(T data) {
        datas.add(data);
    }

    public void addDataForLast(List<T> data) {
        datas.addAll(data);
    }

    public LayoutInflater getInflater() {
        if (inflater == null) {
            // Fetched once from the context and reused for every later row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    /**
     * 存储已经被加载的{@link View}视图
     *
     * @param key  存储{@link View}视图的索引
     * @param view 存储的{@link View}视图
     */
    protected void addCacheView(String key, View view) {
        cache.put(key, view);
    }

    /**
     * 删除指定索引的{@link View}视图
     *
     * @param key 删除{@link View}视图的索引
     */
    protected void delCacheView(String key) {
        cache.remove(key);
    }

    /**
     * 获取指定索引的{@link View}视图
     *
     * @param key {@link View}视图的索引
     * @return 获取存储的{@link View}视图
     */
    protected View getCacheView(String key) {
        return cache.get(key);
    }

    /**
     * 删除所有已经缓存的{@link View}视图
     */
    protected void destroyCacheView() {
        cache.removeAll();
    }

    @Override
    public void notifyDataSetChanged() {
        // Cached rows are dropped before the refresh so rebuilt rows are not replaced by views
        // built from the old data.
        destroyCacheView();
        super.notifyDataSetChanged();
    }

    /**
     * 通知某一项的数据被改变了
     *
     * @param key 改变的索引
     */
    public void notifyDataSetChanged(String key) {
        // 删除原来的视图
        delCacheView(key);
        // The no-argument overload clears the whole cache, so every cached view is dropped here,
        // not only the one under key.
        notifyDataSetChanged();
    }

    protected static <T extends View> T getWidgetView(View parent, int id) {
        // The row's tag must be null or a holder set here, since anything else fails this cast.
        SparseArray<View> holder = (SparseArray<View>) parent.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            parent.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            // A null result is stored as well, and because get returns null for it, the next call
            // looks it up again.
            holder.put(id, child);
        }
        return (T) child;
    }
}
