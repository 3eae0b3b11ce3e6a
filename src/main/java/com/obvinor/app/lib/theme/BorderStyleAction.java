package com.obvinor.app.lib.theme;

import androidx.compose.ui.graphics.BlendMode;

import co.JsonDeserializer;
import co.JsonElement2;
import co.JsonPrimitive2;
import co.JsonSerializer;

import java.lang.reflect.Type;

import app.request.JsonContext;

/**
 * Converts BlendMode to and from a name string.
 */
public final class BorderStyleAction implements JsonSerializer, JsonDeserializer {
    public static final BorderStyleAction INSTANCE = new BorderStyleAction();

    private BorderStyleAction() {
    }

    @Override
    public final JsonElement2 serialize(Object src, Type typeOfSrc, JsonContext context) {
        BlendMode blendMode = (BlendMode) src;
        if (blendMode != null) {
            // The string written is whatever BlendMode.a returns for the packed int value.
            // deserialize only recognises the exact names listed in its switch.
            return new JsonPrimitive2(BlendMode.a(blendMode.a));
        }
        return null;
    }

    @Override
    public final Object deserialize(JsonElement2 json, Type typeOfT, JsonContext context) {
        // A null element, or one whose string is null, yields null and never throws.
        if (json == null) {
            return null;
        }
        String asString = json.asString();
        if (asString == null) {
            return null;
        }
        // Matching is exact and case-sensitive. Any name not listed here, including an empty
        // string or a different capitalisation, falls to the default case and returns null. To
        // accept a new mode, add its name here, or it will not be read back.
        switch (asString) {
            case "Screen":
                // Each case wraps the companion's int constant in a new BlendMode box. Callers get
                // a fresh instance on every call, not a shared one.
                return new BlendMode(BlendMode.Companion.getScreen_0nO6VwU());
            case "SrcOut":
                return new BlendMode(BlendMode.Companion.getSrcOut_0nO6VwU());
            case "ColorDodge":
                return new BlendMode(BlendMode.Companion.getColorDodge_0nO6VwU());
            case "DstAtop":
                return new BlendMode(BlendMode.Companion.getDstAtop_0nO6VwU());
            case "DstOver":
                return new BlendMode(BlendMode.Companion.getDstOver_0nO6VwU());
            case "Exclusion":
                return new BlendMode(BlendMode.Companion.getExclusion_0nO6VwU());
            case "Difference":
                return new BlendMode(BlendMode.Companion.getDifference_0nO6VwU());
            case "Modulate":
                return new BlendMode(BlendMode.Companion.getModulate_0nO6VwU());
            case "ColorBurn":
                return new BlendMode(BlendMode.Companion.getColorBurn_0nO6VwU());
            case "SrcAtop":
                return new BlendMode(BlendMode.Companion.getSrcAtop_0nO6VwU());
            case "SrcOver":
                return new BlendMode(BlendMode.Companion.getSrcOver_0nO6VwU());
            case "Luminosity":
                return new BlendMode(BlendMode.Companion.getLuminosity_0nO6VwU());
            case "Softlight":
                return new BlendMode(BlendMode.Companion.getSoftlight_0nO6VwU());
            case "Dst":
                return new BlendMode(BlendMode.Companion.getDst_0nO6VwU());
            case "Hue":
                return new BlendMode(BlendMode.Companion.getHue_0nO6VwU());
            case "Src":
                return new BlendMode(BlendMode.Companion.getSrc_0nO6VwU());
            case "Xor":
                return new BlendMode(BlendMode.Companion.getXor_0nO6VwU());
            case "Plus":
                return new BlendMode(BlendMode.Companion.getPlus_0nO6VwU());
            case "Clear":
                return new BlendMode(BlendMode.Companion.getClear_0nO6VwU());
            case "Color":
                return new BlendMode(BlendMode.Companion.getColor_0nO6VwU());
            case "DstIn":
                return new BlendMode(BlendMode.Companion.getDstIn_0nO6VwU());
            case "SrcIn":
                return new BlendMode(BlendMode.Companion.getSrcIn_0nO6VwU());
            case "Overlay":
                return new BlendMode(BlendMode.Companion.getOverlay_0nO6VwU());
            case "Multiply":
                return new BlendMode(BlendMode.Companion.getMultiply_0nO6VwU());
            case "HardLight":
                return new BlendMode(BlendMode.Companion.getHardlight_0nO6VwU());
            case "Saturation":
                return new BlendMode(BlendMode.Companion.getSaturation_0nO6VwU());
            case "Lighten":
                return new BlendMode(BlendMode.Companion.getLighten_0nO6VwU());
            case "Darken":
                return new BlendMode(BlendMode.Companion.getDarken_0nO6VwU());
            case "DstOut":
                return new BlendMode(BlendMode.Companion.getDstOut_0nO6VwU());
            default:
                return null;
        }
    }
}
