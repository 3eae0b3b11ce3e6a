/*
 * Small helpers for visiting every integer point of a rectangle and for stripping null entries
 * from a list.
 */
package com.obvinor.common.utils;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class DataStructUtils {

	public static void eachPointInRect(Rect rect, EachPointInRectCallback eachPointInRectCallback) {
		if (eachPointInRectCallback != null) {
			// Rows run from top to bottom and columns from left to right. Bottom and right are
			// exclusive, so an empty rect makes no calls.
			for (int i =rect.top; i < rect.bottom; i++) {
				for (int j = rect.left; j < rect.right; j++) {
					eachPointInRectCallback.handle(j, i);
				}
			}
		}
	}
	
	public interface EachPointInRectCallback {
		public void handle(int x, int y); 
	}

	public static void removeAllNullInList(List list) {
		list.removeAll(Collections.<Object>singleton(null));
	}
}
