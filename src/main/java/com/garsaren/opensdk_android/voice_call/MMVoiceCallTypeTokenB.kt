/*
 * Captures Any through subclassing, so the token's type resolves to Object for Gson.
 */
package com.garsaren.opensdk_android.voice_call

import com.google.gson.reflect.TypeToken

class MMVoiceCallTypeTokenB : TypeToken<Any>()
