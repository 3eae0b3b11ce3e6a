/*
 * Mutable builder that collects seven text settings and packs them into a TextStyles through
 * build().
 */
package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.unit.TextUnit;

public final class TextScope {
    public Color color;
    public TextUnit fontSize;
    public FontWeight fontWeight;
    public FontFamily fontFamily;
    public FontStyle fontStyle;
    public TextAlign textAlign;
    public TextUnit lineHeight;

    public final TextStyles build() {
        // Only color, font size, weight, family, style, alignment and line height are passed;
        // every other TextStyles argument is null.
        return new TextStyles(this.color, this.fontSize, this.fontWeight, this.fontFamily, null, this.fontStyle, null, null, null, null, null, null, null, this.textAlign, null, this.lineHeight, null, null);
    }
}
