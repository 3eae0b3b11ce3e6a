/*
 * Copies the "key_amwayid" intent extra into amwayId of the given DailyAmwayDetailActivity. A null
 * target or any other type fails the cast in inject. It fetches SerializationService from Router
 * first.
 */
package com.obvinor.mimikkoui.information_feature.activity

import com.obvinor.common.launcher.Router
import com.obvinor.common.service.SerializationService
import com.obvinor.common.template.Injector

// Fills the activity's autowired fields from its launch intent.
class `DailyAmwayDetailActivity$$ARouter$$Autowired`: Injector {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DailyAmwayDetailActivity
        substitute.amwayId = substitute.intent.getStringExtra("key_amwayid")
    }
}
