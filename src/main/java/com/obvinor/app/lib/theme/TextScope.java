package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

import x4.TextSize;

public final class TextScope {
    public Color color;
    public TextSize fontSize;
    public FontWeight fontWeight;
    public androidx.compose.ui.text.font.w_2 fontFamily;
    public androidx.compose.ui.text.font.i0_2 fontStyle;
    public TextAlign textAlign;
    public TextSize lineHeight;

    /**
     * Passes only color, size, weight, family, style, alignment and line height. Every other
     * TextStyles argument is null.
     */
    public final TextStyles build() {
        return new TextStyles(this.color, this.fontSize, this.fontWeight, this.fontFamily, null, this.fontStyle, null, null, null, null, null, null, null, this.textAlign, null, this.lineHeight, null, null);
    }
}
