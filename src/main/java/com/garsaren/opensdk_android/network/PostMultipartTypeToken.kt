/*
 * The subclass is needed because TypeToken's constructor is protected and reads the superclass
 * type argument.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class PostMultipartTypeToken : TypeToken<Any>()
