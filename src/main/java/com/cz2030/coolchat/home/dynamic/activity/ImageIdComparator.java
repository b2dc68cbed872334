package com.cz2030.coolchat.home.dynamic.activity;

import com.cz2030.coolchat.model.ImageItem;

import java.util.Comparator;

class ImageIdComparator implements Comparator {

    /**
     * 按图片ID降序比较
     */
    public int compareByImageId(ImageItem image1, ImageItem image2) {
        // Sorts by numeric image id, largest first. For example, ids 5 and 3 give -1. Equal ids
        // return 1, never 0, and a non-numeric id throws NumberFormatException.
        if (Integer.valueOf(image1.getImageId()) - Integer.valueOf(image2.getImageId()) > 0) {
            return -1;
        }
        return 1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByImageId((ImageItem) lhs, (ImageItem) rhs);
    }

}
