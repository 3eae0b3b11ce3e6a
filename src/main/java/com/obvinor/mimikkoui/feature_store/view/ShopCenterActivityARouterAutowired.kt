package com.obvinor.mimikkoui.feature_store.view

import com.obvinor.common.inject.Injector
import com.obvinor.common.router.Router
import com.obvinor.common.service.SerializationService

class `ShopCenterActivity$$ARouter$$Autowired` : Injector {

    private var serializationService: SerializationService? = null

    /**
     * The intent extra is read directly; if "WhichPage" is absent, whichPage keeps
     * its empty-string default.
     */
    override fun inject(target: Any) {
        serializationService = Router.getInstance().getService(SerializationService::class.java)
        val substitute = target as ShopCenterActivity
        substitute.whichPage = substitute.intent.getStringExtra("WhichPage") ?: substitute.whichPage
    }
}
