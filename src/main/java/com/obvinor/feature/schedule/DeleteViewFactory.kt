/*
 * Inflates the delete tutorial layout for step 2 with attachToRoot false, so the parent only
 * supplies layout parameters.
 */
package com.obvinor.feature.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DeleteViewFactory : (LayoutInflater, ViewGroup) -> View {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View =
            inflater.inflate(R.layout.schedule_tutorial_delete_view, parent, false)
}
