package com.droid.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.droid.base.adapter.BaseAdapter of the app's base library (not served): a ListView
 * adapter over a list of items. Each row is inflated from getLayout() once, keeps the ViewHolder from
 * initHolder in its tag, and is bound with ViewHolder.bindData.
 */
public abstract class BaseAdapter<T, VH extends ViewHolder<T>> extends android.widget.BaseAdapter {

    private final List<T> mData = new ArrayList<>();

    protected abstract VH initHolder(View itemView);

    protected abstract int getLayout();

    /** Appends the items; null adds nothing. */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void reset() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VH holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
            holder = initHolder(view);
            view.setTag(holder);
        } else {
            holder = (VH) view.getTag();
        }
        holder.bindData(getItem(position), position);
        return view;
    }
}
