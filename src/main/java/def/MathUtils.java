package def;

/**
 * Number helpers.
 */
public class MathUtils {

    /**
     * The value held within min..max; when max is below min, min wins.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
