/*
 * Wraps a single value of any type T in a one-field data class.
 */
package com.obvinor.feature.aibo.repo.remote.entity

data class HttpBody<T>(
    val value: T
)
