/*
 * Implementers expose a Rect bound that ordering code can compare on.
 */
package com.obvinor.common.utils.comparators;

import android.graphics.Rect;

/**
 * 使用边界信息进行排序
 */
public interface BoundComparatable {
    Rect bound();
}
