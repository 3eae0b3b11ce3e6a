package def;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers of the v2 screens.
 */
public class StringUtils {

    /** The text as a URL query value (UTF-8); null stays null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
