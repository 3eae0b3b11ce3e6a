package registry

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process's registry of service objects: register adds them, lookup finds the one most
 * recently registered that is of the asked type.
 */
object ServiceRegistry {

    @JvmField
    val shared: ServiceRegistry = this

    private val services = CopyOnWriteArrayList<Any>()

    fun register(vararg service: Any) {
        services.addAll(service)
    }

    fun <T> lookup(type: Class<T>): T? =
        services.lastOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
