package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served with this API): an item with
 * sub-items, which follow it in the adapter's data while it is expanded.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    List<T> getSubItems();
}
