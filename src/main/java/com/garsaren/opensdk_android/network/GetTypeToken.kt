/*
 * The TypeToken subclass lets its constructor read Any from the superclass declaration.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class GetTypeToken : TypeToken<Any>()
