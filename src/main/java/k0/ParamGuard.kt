package k0

/** Checks a setting the recorder is given. */
object ParamGuard {
    fun check(value: Int, name: String) {
        require(value > 0) { "$name must be positive: $value" }
    }
}
