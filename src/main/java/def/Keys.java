package def;

/**
 * Addresses of the app's web pages, on the app's server (the {@code obvinor.api.base}
 * setting); the path is guessed in the server's naming style.
 */
public class Keys {

    /** The H5 games page. */
    public static final String WEB_H5_GAME_URL = oc.ApiClient.INSTANCE.baseUrl() + "client/web_store/games";
}
