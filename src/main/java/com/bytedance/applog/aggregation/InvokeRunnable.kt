/*
 * Runs the wrapped function when executed; kind does not change what happens.
 */
package com.bytedance.applog.aggregation

class InvokeRunnable(
    val kind: Int,
    val target: Function0<*>,
) : Runnable {
    override fun run() {
        when (kind) {
            else -> target.invoke()
        }
    }
}
