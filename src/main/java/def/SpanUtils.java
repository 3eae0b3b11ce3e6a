package def;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Marks parts of a text: the parts written between square brackets lose their brackets and get
 * a span each.
 */
public class SpanUtils {

    public interface SpanFactory {
        Object create(CharSequence part);
    }

    private SpanUtils() {
    }

    public static SpannableStringBuilder setSpans(CharSequence text, SpanFactory factory) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = 0;
        while (index < text.length()) {
            int open = indexOf(text, '[', index);
            int close = open < 0 ? -1 : indexOf(text, ']', open + 1);
            if (close < 0) {
                builder.append(text.subSequence(index, text.length()));
                break;
            }
            builder.append(text.subSequence(index, open));
            CharSequence part = text.subSequence(open + 1, close);
            int start = builder.length();
            builder.append(part);
            builder.setSpan(factory.create(part), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = close + 1;
        }
        return builder;
    }

    /**
     * The text with its bracketed parts in the colour.
     */
    public static SpannableStringBuilder colorize(CharSequence text, int color) {
        return setSpans(text, part -> new ForegroundColorSpan(color));
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
