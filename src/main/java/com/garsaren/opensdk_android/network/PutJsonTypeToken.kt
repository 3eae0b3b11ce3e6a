/*
 * A Gson TypeToken fixed to Any; its type is Object, not a concrete class.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class PutJsonTypeToken : TypeToken<Any>()
