/*
 * Getter-only default, reread from RichTextStyle on every access; not instantiable outside.
 */
package com.halilibo.richtext.ui

class `RichTextStyle$Companion` private constructor() {
    val default get() = RichTextStyle.i
}
