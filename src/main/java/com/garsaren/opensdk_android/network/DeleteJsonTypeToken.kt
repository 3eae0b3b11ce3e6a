/*
 * Subclassing Gson's TypeToken captures Any, so its type resolves to Object.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class DeleteJsonTypeToken : TypeToken<Any>()
