/*
 * Orders camera sizes by height and then by width, both ascending, so sorting a list of sizes puts
 * the smallest first.
 */
package com.cz2030.coolchat.util.video;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparator implements Comparator {
	// 先按高度升序，高度相同再按宽度升序
	public int compareSizes(Camera.Size left, Camera.Size right) {
		// For 640x480 against 800x480 the heights tie, so the result is 640 - 800 = -160 and
		// 640x480 comes first.
		return left.height != right.height ? left.height - right.height : left.width - right.width;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareSizes((Camera.Size) left, (Camera.Size) right);
	}
}
