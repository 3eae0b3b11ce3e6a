package def;

/**
 * Switches for debugging the drawing of the launcher's guide overlays.
 */
public class DebugFlags {

    /**
     * When true, the resolver guide's animated views draw through a hardware layer.
     */
    public static boolean useLayerType = false;
}
