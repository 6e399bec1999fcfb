package com.contrarywind.adapter;

/**
 * Stand-in for contrarywind WheelView's adapter interface (library not served here): the items a
 * {@link com.contrarywind.view.WheelView} shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
