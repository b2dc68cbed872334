/*
 * Runs on each global layout of the grid until a usable width appears.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * Once the grid has a width, sizes the cells to fill its columns, then stops listening.
 */
class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageGridFragment fragment;
    private final GridView gridView;

    ImageGridLayoutListener(ImageGridFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @Override
    public void onGlobalLayout() {
        // Columns counts how many cells of imageSize plus spacing fit. For example, width 720 with
        // size 200 and spacing 10 gives 3 columns and a cell height of 720 / 3 - 10 = 230.
        int columns = gridView.getWidth() / (fragment.imageSize + fragment.imageSpacing);
        // Before the first layout the width is 0, which gives 0 columns, so the listener stays
        // registered and no division by zero happens.
        if (columns > 0) {
            fragment.adapter.setItemHeight(gridView.getWidth() / columns - fragment.imageSpacing);
            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
