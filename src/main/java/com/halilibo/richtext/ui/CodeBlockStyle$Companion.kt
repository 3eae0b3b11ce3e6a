/*
 * Getter-only default, reread from CodeBlockStyle on every access; not instantiable outside.
 */
package com.halilibo.richtext.ui

class `CodeBlockStyle$Companion` private constructor() {
    val default get() = CodeBlockStyle.e
}
