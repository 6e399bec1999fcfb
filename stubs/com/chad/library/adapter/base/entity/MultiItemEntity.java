package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served with this API): an item
 * that tells which view type shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
