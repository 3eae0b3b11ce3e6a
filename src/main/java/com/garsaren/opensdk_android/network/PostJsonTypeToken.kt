/*
 * Resolves to Object, so Gson decodes JSON into maps, lists, strings, numbers or booleans.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class PostJsonTypeToken : TypeToken<Any>()
