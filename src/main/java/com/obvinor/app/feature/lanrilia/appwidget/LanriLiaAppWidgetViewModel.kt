package com.obvinor.app.feature.lanrilia.appwidget

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The weather widgets' view model: the city picker saves a widget's city in its scope.
 */
class LanriLiaAppWidgetViewModel(application: Application) : AndroidViewModel(application)
