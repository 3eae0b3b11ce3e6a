package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

// The named values of a theme bundle, read by name, e.g. colors["primary"].

@Keep
class Palette : LinkedHashMap<String, Color>()

@Keep
class PaintShapes : LinkedHashMap<String, PaintShape>()

@Keep
class PaintTextStyles : LinkedHashMap<String, TextStyles>()
