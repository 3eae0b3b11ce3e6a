package def;

/**
 * The {@link Router} under the name some screens use.
 */
public class RouterLauncher extends Router {

    public static Router getInstance() {
        return Router.getInstance();
    }
}
