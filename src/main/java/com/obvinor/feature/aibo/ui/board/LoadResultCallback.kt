package com.obvinor.feature.aibo.ui.board

import android.view.View

class LoadResultCallback(private val fragment: AiboBoardFragment) : (Boolean) -> Unit {

    fun applyLoadResult(visible: Boolean) {
        // The loading spinner is removed from layout once the load finishes, whatever its result.
        AiboBoardFragment.getBinding(fragment).weatherPanel.loadingView.setVisibility(View.GONE)
        AiboBoardFragment.reloadBackgroundOf(fragment, visible)
        AiboBoardFragment.setWeatherPlaying(fragment, false)
    }

    override fun invoke(visible: Boolean) {
        applyLoadResult(visible)
    }
}
