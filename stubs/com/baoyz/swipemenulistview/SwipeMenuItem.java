// Small stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview:library 1.x), written
// from the app's calls because no registry here serves that library.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu: its background and its width in pixels. */
public class SwipeMenuItem {
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
