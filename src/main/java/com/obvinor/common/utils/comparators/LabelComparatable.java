/*
 * Implementers expose a String label that ordering code can compare on.
 */
package com.obvinor.common.utils.comparators;

/**
 * 使用标签信息进行排序
 */
public interface LabelComparatable {
    String getLabel();
}
