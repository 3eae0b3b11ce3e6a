/*
 * Property contract for locally kept user profile values, implemented by LocalUserEntity.
 */
package com.obvinor.feature.user.repo.entity

interface LocalUserService {
    var birthday: Long
    var career: Int
    var lastUpdateTime: Long
}
