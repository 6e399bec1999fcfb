package com.droid.base.entity;

/**
 * Stand-in for com.droid.base.entity.Page of the app's base library (not served): the paging state of a
 * list, as its subclass defines it.
 */
public abstract class Page {

    public abstract boolean hasNextPage();

    /** Number of the page to ask for next. */
    public abstract int pageNext();

    public abstract void reset();

    public abstract int currentPage();
}
