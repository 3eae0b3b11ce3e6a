/*
 * Getter-only default, reread from TableStyle on every access; not instantiable outside.
 */
package com.halilibo.richtext.ui

class `TableStyle$Companion` private constructor() {
    val default get() = TableStyle.e
}
