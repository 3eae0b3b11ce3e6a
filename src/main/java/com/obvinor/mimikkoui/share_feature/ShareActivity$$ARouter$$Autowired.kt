/*
 * Copies the launching intent's extras "shareInfo", "imagePath" and "message" into the same-named
 * fields of a ShareActivity. ShareActivity's onCreate runs this through ARouter's inject before
 * reading those fields.
 */
package com.obvinor.mimikkoui.share_feature

import def.AutowiredInjector
import def.Router
import def.SerializationService

class `ShareActivity$$ARouter$$Autowired` : AutowiredInjector {

    private var serializationService : SerializationService? = null

    override fun inject(target : Any?) {

        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        // The target must be a non-null ShareActivity; anything else fails the cast or the !!
        // below.
        val substitute = target as ShareActivity?

        substitute!!.shareInfo = substitute.intent.getParcelableExtra("shareInfo")
        substitute.imagePath = substitute.intent.getStringExtra("imagePath")
        substitute.message = substitute.intent.getStringExtra("message")

    }
}
