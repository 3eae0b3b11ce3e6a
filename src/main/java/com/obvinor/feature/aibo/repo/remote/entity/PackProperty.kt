/*
 * Pairs a field name with a value of any type.
 */
package com.obvinor.feature.aibo.repo.remote.entity

data class PackProperty(
    val field: String,
    val value: Any
)
