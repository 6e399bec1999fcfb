package com.contrarywind.listener;

/**
 * Stand-in for contrarywind WheelView's selection listener (library not served here): told the
 * index that a wheel settles on after the user turns it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
