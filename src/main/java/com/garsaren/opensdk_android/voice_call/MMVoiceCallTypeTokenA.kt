/*
 * A TypeToken bound to Any, so Gson reads JSON objects as string-keyed maps.
 */
package com.garsaren.opensdk_android.voice_call

import com.google.gson.reflect.TypeToken

class MMVoiceCallTypeTokenA : TypeToken<Any>()
