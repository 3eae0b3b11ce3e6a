package app.init.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/** Launches one agreement load task in the view model's scope while the calling coroutine is still active. */
internal class AgreementLoadEffect(
    private val viewModel: PrivacyViewModel2,
    private val variant: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the caller's coroutine is checked; the task runs in viewModelScope, so once
        // launched it is not cancelled with the caller.
        if (coroutineContext.isActive) {
            // Variant 0 starts task 1, every other variant starts task 2.
            viewModel.viewModelScope.launch(
                block = AgreementLoadTask(viewModel, null, if (variant == 0) 1 else 2)
            )
        }
    }

}
