package lg

/**
 * 首页的加载状态：监听者在状态变化时收到是否正在加载。
 */
class DataChangeHub {
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    fun addListener(listener: (Boolean) -> Unit) {
        listeners += listener
    }

    fun notifyLoading(loading: Boolean) {
        listeners.toList().forEach { it(loading) }
    }
}
