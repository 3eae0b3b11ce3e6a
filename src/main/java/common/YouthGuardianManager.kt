package common

import android.util.Log
import coroutines.CoroutineDispatchers
import coroutines.CoroutineLaunchers
import data.UserRepository
import network.safeRequest
import request.TeenModePasswordBody

/**
 * Teen mode (youth guardian) on the account server: the close screen hands the password here.
 */
object YouthGuardianManager {

    private const val TAG = "YouthGuardianManager"

    /** Asks the server to turn teen mode off with [pin], the password it was turned on with. */
    fun close(pin: String) {
        CoroutineLaunchers.launch(CoroutineDispatchers.scope) {
            val result = safeRequest { UserRepository().closeTeenMode(TeenModePasswordBody(pin)) }
            result.exceptionOrNull()?.let { Log.e(TAG, it.message, it) }
            if (result.getOrNull()?.flag != true) Log.w(TAG, "teen mode stays on")
        }
    }
}
