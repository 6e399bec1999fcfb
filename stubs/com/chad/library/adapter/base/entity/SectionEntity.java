package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served with this API): an item of a
 * BaseSectionQuickAdapter, either a section header (shown with the header layout) or a row of the section.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
