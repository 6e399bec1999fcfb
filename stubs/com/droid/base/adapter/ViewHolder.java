package com.droid.base.adapter;

/**
 * Stand-in for com.droid.base.adapter.ViewHolder of the app's base library (not served): the views of one
 * row of a BaseAdapter, filled from a data item.
 */
public abstract class ViewHolder<T> {

    public abstract void bindData(T data, int position);
}
