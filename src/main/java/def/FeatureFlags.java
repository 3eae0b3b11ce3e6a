package def;

/**
 * Features that are still under test; off unless a debug build turns them on.
 */
public class FeatureFlags {

    public static boolean testNoteHtml = false;

    private FeatureFlags() {
    }
}
