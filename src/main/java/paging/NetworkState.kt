package paging

/**
 * Where a paged load stands: running, done, or failed with [throwable].
 */
data class NetworkState(val status: Status, val throwable: Throwable? = null) {

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        private val LOADING = NetworkState(Status.RUNNING)
        private val LOADED = NetworkState(Status.SUCCESS)

        @JvmStatic
        fun loading(): NetworkState = LOADING

        @JvmStatic
        fun loaded(): NetworkState = LOADED

        @JvmStatic
        fun error(throwable: Throwable?): NetworkState = NetworkState(Status.FAILED, throwable)
    }
}
