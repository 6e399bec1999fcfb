/*
 * Page cursor whose state is set from outside: hasMore answers hasNextPage, and pageNext returns
 * page + 1 without advancing, so page 2 gives 3. reset goes back to page 0 with no more pages.
 */
package com.pribevia.android.module.http;

import com.droid.base.entity.Page;

public class MaskPage extends Page {

    public boolean hasMore = false;

    public int page = 0;
    /**
     * Fixed at 10, and no member here changes it.
     */
    private int pageSize = 10;

    public MaskPage() {
    }

    public MaskPage(Boolean more, int page) {
        hasMore = more;
        this.page = page;
    }

    @Override
    public boolean hasNextPage() {
        return hasMore;
    }

    @Override
    public int pageNext() {
        return page + 1;
    }

    @Override
    public void reset() {
        page = 0;
        hasMore = false;

    }

    @Override
    public int currentPage() {
        return page;
    }

    public int getPageSize() {
        return this.pageSize;
    }
}
