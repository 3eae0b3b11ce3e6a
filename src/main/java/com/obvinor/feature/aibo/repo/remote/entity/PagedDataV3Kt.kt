/*
 * Builds an empty first page with code "0", no items and no next page.
 */
@file:JvmName("PagedDataV3Kt")

package com.obvinor.feature.aibo.repo.remote.entity

fun <T> emptyPageDataV3(): PagedDataV3<T> {
    return PagedDataV3("0", "", arrayListOf(), 1, false, 0)
}
