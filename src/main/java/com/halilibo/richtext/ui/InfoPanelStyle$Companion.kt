/*
 * Getter-only default, reread from InfoPanelStyle on every access; not instantiable outside.
 */
package com.halilibo.richtext.ui

class `InfoPanelStyle$Companion` private constructor() {
    val default get() = InfoPanelStyle.d
}
