// Small stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview:library 1.x), written
// from the app's calls because no registry here serves that library.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
