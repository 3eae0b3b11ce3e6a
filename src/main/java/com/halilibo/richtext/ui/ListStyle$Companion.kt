/*
 * Getter-only default, reread from ListStyle on every access; not instantiable outside.
 */
package com.halilibo.richtext.ui

class `ListStyle$Companion` private constructor() {
    val default get() = ListStyle.f
}
