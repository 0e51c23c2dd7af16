// Small stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview:library 1.x), written
// from the app's calls because no registry here serves that library.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one row's swipe menu, in the order they were added (the click index). */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
