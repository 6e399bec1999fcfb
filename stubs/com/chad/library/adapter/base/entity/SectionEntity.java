package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served with this API): an item of a
 * BaseSectionQuickAdapter, either a section header (shown with the header layout) or a row of the section;
 * serializable, as screens hand items back in an Intent extra (SelectCityActivity's CityBean).
 */
public abstract class SectionEntity<T> implements java.io.Serializable {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
