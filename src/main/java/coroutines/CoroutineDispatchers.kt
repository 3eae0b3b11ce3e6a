package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope for short jobs that a screen starts and need not outlive the process:
 * main-thread dispatch, and one failing job does not cancel the others.
 */
object CoroutineDispatchers {

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
