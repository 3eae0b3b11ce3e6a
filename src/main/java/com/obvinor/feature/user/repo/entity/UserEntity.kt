/*
 * Exposes one shared UserEntityModel backed by AppPreferencesProvider.
 */
package com.obvinor.feature.user.repo.entity

import preferences.AppPreferencesProvider

object UserEntity : UserEntityModel(AppPreferencesProvider())
