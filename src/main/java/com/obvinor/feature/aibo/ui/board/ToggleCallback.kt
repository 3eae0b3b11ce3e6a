/*
 * Routes a boolean result to the board fragment: true starts the weather load, false calls
 * invokeShowNoVipWeather.
 */
package com.obvinor.feature.aibo.ui.board

class ToggleCallback(private val fragment: AiboBoardFragment) : (Boolean) -> Unit {

    fun handleToggle(visible: Boolean) {
        // Ignored once the fragment has lost its activity.
        if (fragment.getActivity() == null) {
            return
        }
        if (visible) {
            AiboBoardFragment.invokeLoadWeather(fragment)
        } else {
            AiboBoardFragment.invokeShowNoVipWeather(fragment)
        }
    }

    override fun invoke(visible: Boolean) {
        handleToggle(visible)
    }
}
