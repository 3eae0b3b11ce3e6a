/*
 * Implementers expose an int position that ordering code can compare on.
 */
package com.obvinor.common.utils.comparators;

/**
 * 使用位置信息进行排序
 */
public interface PosComparatable {
    int getPos();
}
