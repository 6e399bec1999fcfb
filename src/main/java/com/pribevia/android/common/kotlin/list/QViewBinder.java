/*
 * Per-type strategy used by QMultiItemAdapter: it supplies the row layout and fills the holder for
 * one item.
 */
package com.pribevia.android.common.kotlin.list;

import com.chad.library.adapter.base.BaseViewHolder;

public interface QViewBinder<T> {
    int getItemLayoutId();
    /**
     * adapterPosition is already reduced by the header count, so it indexes the data list.
     */
    void convert(T item, BaseViewHolder holder, int adapterPosition, QMultiItemAdapter rootAdapter);
}
