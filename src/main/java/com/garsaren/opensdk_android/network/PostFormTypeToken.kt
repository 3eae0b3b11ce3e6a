/*
 * With Any as the captured type, Gson maps JSON to generic maps and lists.
 */
package com.garsaren.opensdk_android.network

import com.google.gson.reflect.TypeToken

class PostFormTypeToken : TypeToken<Any>()
