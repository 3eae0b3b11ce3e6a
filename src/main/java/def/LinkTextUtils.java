package def;

import android.text.SpannableStringBuilder;

/**
 * Turns the parts of a text written between square brackets into links: the brackets go, and
 * each part gets the span that the factory makes for it.
 */
public class LinkTextUtils {

    private LinkTextUtils() {
    }

    public static SpannableStringBuilder buildLinkText(CharSequence text, SpanUtils.SpanFactory factory) {
        return SpanUtils.setSpans(text, factory);
    }
}
