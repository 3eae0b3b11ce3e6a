package com.obvinor.feature.aibo.ui.board

class LoadResultCallback(private val fragment: AiboBoardFragment) : (Boolean) -> Unit {

    fun applyLoadResult(visible: Boolean) {
        // 8 is View.GONE, so the loading spinner is removed from layout once the load finishes,
        // whatever its result.
        AiboBoardFragment.getBinding(fragment).weatherPanel.loadingView.setVisibility(8)
        AiboBoardFragment.reloadBackgroundOf(fragment, visible)
        AiboBoardFragment.setWeatherPlaying(fragment, false)
    }

    override fun invoke(visible: Boolean) {
        applyLoadResult(visible)
    }
}
