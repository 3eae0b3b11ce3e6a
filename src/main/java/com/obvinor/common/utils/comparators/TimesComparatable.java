/*
 * Implementers expose an int usage count that ordering code can compare on.
 */
package com.obvinor.common.utils.comparators;

/**
 * 使用使用次数进行排序
 */
public interface TimesComparatable {
    int getTimes();
}
