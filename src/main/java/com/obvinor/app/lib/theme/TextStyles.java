package com.obvinor.app.lib.theme;

import androidx.annotation.Keep;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;

/**
 * The text part of a Style, field for field like Compose's TextStyle. Every field is nullable:
 * null means "not set", and merge lets the fields set on other win.
 */
@Keep
public final class TextStyles implements StyleValue<TextStyles> {
    public final Color color;
    public final TextUnit fontSize;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final String fontFeatureSettings;
    public final FontStyle fontStyle;
    public final TextUnit letterSpacing;
    public final BaselineShift baselineShift;
    public final TextGeometricTransform textGeometricTransform;
    public final Color background;
    public final TextDecoration textDecoration;
    public final Shadow shadow;
    public final TextDirection textDirection;
    public final TextAlign textAlign;
    public final TextIndent textIndent;
    public final TextUnit lineHeight;
    public final FontSynthesis fontSynthesis;
    public final Integer maxLines;

    public TextStyles(Color color, TextUnit fontSize, FontWeight fontWeight, FontFamily fontFamily,
                      String fontFeatureSettings, FontStyle fontStyle, TextUnit letterSpacing,
                      BaselineShift baselineShift, TextGeometricTransform textGeometricTransform,
                      Color background, TextDecoration textDecoration, Shadow shadow,
                      TextDirection textDirection, TextAlign textAlign, TextIndent textIndent,
                      TextUnit lineHeight, FontSynthesis fontSynthesis, Integer maxLines) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.textDirection = textDirection;
        this.textAlign = textAlign;
        this.textIndent = textIndent;
        this.lineHeight = lineHeight;
        this.fontSynthesis = fontSynthesis;
        this.maxLines = maxLines;
    }

    private static <T> T pick(T mine, T theirs) {
        return theirs != null ? theirs : mine;
    }

    @Override
    public TextStyles merge(TextStyles other) {
        return new TextStyles(
                pick(color, other.color),
                pick(fontSize, other.fontSize),
                pick(fontWeight, other.fontWeight),
                pick(fontFamily, other.fontFamily),
                pick(fontFeatureSettings, other.fontFeatureSettings),
                pick(fontStyle, other.fontStyle),
                pick(letterSpacing, other.letterSpacing),
                pick(baselineShift, other.baselineShift),
                pick(textGeometricTransform, other.textGeometricTransform),
                pick(background, other.background),
                pick(textDecoration, other.textDecoration),
                pick(shadow, other.shadow),
                pick(textDirection, other.textDirection),
                pick(textAlign, other.textAlign),
                pick(textIndent, other.textIndent),
                pick(lineHeight, other.lineHeight),
                pick(fontSynthesis, other.fontSynthesis),
                pick(maxLines, other.maxLines));
    }

    @Override
    public String toString() {
        return "TextStyles(color=" + color + ", fontSize=" + fontSize + ", fontWeight=" + fontWeight
                + ", textAlign=" + textAlign + ", lineHeight=" + lineHeight + ")";
    }
}
