/*
 * Builds an empty PagedData whose page and total are both zero.
 */
@file:JvmName("PagedDataKt")

package com.obvinor.feature.aibo.repo.remote.entity

fun <T> emptyPageData(): PagedData<T> {
    return PagedData(emptyList(), 0, 0)
}
