/*
 * Supplies a persona built from the inherited link as this service's soul, created on first access
 * in host mode with the subclass's file consumer, and a host-mode config provider.
 */
package com.obvinor.lib.persona.host

import com.obvinor.lib.cyborg.host.CyborgService
import com.obvinor.lib.persona.IPersona
import config.PersonaConfigProvider
import consumer.FileConsumer
import cyborg.Link
import cyborg.Soul
import persona.PersonaFactory

/**
 * 人格宿主Service类
 *
 * 通过连接创建人格,并将其作为灵魂提供.
 */
abstract class PersonaService : CyborgService() {

    private val defaultConfigProvider by lazy { PersonaConfigProvider(true) }
    /**
     * If link is null on first access, lazy caches null and the soul stays null even if a link
     * appears later.
     */
    private val persona: IPersona? by lazy {
        link?.let { PersonaFactory.createPersona(it) {
            setHost(true)
            setFileConsumer(requireFileConsumer())
        } }
    }

    override val configProvider: Link.ConfigProvider
        get() = defaultConfigProvider
    override val soul: Soul?
        get() = persona

    /**
     * 获得吃下文件的消费者对象.
     */
    abstract fun requireFileConsumer(): FileConsumer
}
