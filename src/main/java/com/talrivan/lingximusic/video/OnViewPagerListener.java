package com.talrivan.lingximusic.video;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position has left the screen; isNext is true when the pager moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The pager settled on position; isBottom is true for the last item. */
    void onPageSelected(int position, boolean isBottom);
}
