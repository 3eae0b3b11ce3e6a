package def;

/**
 * Switches for features that a build may leave off.
 */
public class FeatureSwitch {

    /** Whether the game news entry is offered (its screen, "/information/games", is built). */
    public static boolean gameNewsEnabled = true;

    private FeatureSwitch() {
    }
}
