package com.cz2030.coolchat.home.dynamic.activity;

import com.cz2030.coolchat.model.ImageItem;

import java.util.Comparator;

class ImageIdComparator implements Comparator {

    /**
     * 按图片ID降序比较
     */
    public int compareByImageId(ImageItem image1, ImageItem image2) {
        // Sorts by numeric image id, largest first. For example, ids 5 and 3 give -1. Equal ids
        // return 0, and a non-numeric id throws NumberFormatException.
        int id1 = Integer.valueOf(image1.getImageId());
        int id2 = Integer.valueOf(image2.getImageId());
        if (id1 > id2) {
            return -1;
        }
        return id1 < id2 ? 1 : 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByImageId((ImageItem) lhs, (ImageItem) rhs);
    }

}
