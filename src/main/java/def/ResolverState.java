package def;

/**
 * State of the set-default-launcher flow, shared between the resolver and its guide overlay.
 */
public class ResolverState {

    /**
     * True while a set-default request waits for the user to leave the system chooser; the guide
     * overlay reacts once and clears it.
     */
    public static boolean pending = false;
}
