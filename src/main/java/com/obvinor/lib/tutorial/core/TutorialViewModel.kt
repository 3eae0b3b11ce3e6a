package com.obvinor.lib.tutorial.core

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import guide.GuideBuilder
import tutorial.TutorialManager

abstract class TutorialViewModel<T : TutorialViewModel.Host>(application: Application) :
    AndroidViewModel(application) {

    private var hostRef: T? = null

    val host: T?
        @JvmName("hostValue") get() = hostRef

    fun getHost(): T? {
        return this.hostRef
    }

    fun setHost(hostActivity: T) {
        this.hostRef = hostActivity
    }

    fun getActivity(): Activity? {
        return this.hostRef?.provideActivity()
    }

    /**
     * Key is id.hashCode() * 31 + step, e.g. hash 1 and step 2 give 33; registering the same pair
     * again replaces the block.
     */
    private val guides: SparseArray<(GuideBuilder.() -> Unit)> = SparseArray()

    private fun findGuide(
        id: String,
        step: Int
    ): (GuideBuilder.() -> Unit)? = guides[id.hashCode() * 31 + step]

    fun getResources(): Resources {
        return this.getApplication<Application>().getResources()
    }

    fun registerGuide(id: String, step: Int, block: (GuideBuilder.() -> Unit)) {
        val key = id.hashCode() * 31 + step
        this.guides.put(key, block)
    }

    fun onCreateGuide(id: String, step: Int, block: (GuideBuilder.() -> Unit)) = registerGuide(id, step, block)

    fun clearHost() {
        hostRef = null
    }

    /**
     * A forced reset happens even when nothing is shown, which is the case with no host, no
     * activity or no registered block.
     */
    fun showGuide(id: String, step: Int, force: Boolean = false) {
        val guideInstance = TutorialManager.getGuide(id)
        if (force) guideInstance.reset()

        this.hostRef?.provideActivity()?.let { activity ->
            this.findGuide(id, step)?.let { body ->
                guideInstance.show(
                    activity, step, body
                )
            }
        }
    }

    interface Host {
        fun provideActivity(): Activity?
    }

    /**
     * Dropping the host and the blocks keeps the Activity from outliving this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        clearHost()
        this.guides.clear()
    }
}
