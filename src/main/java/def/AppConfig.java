package def;

/**
 * Switches the note module reads; {@code NoteAppLife} sets them when the app starts.
 */
public class AppConfig {

    public static boolean useNewPlayPage = true;
    public static boolean useNewPlayTitleBar = true;
    public static boolean isDebugMode = false;
    public static boolean isNoteEnabled = true;
    public static boolean isTestNoteHtml = false;
    /** Whether notes can be locked behind the note password. */
    public static boolean lockEnabled = true;
    /** Whether the store entry is offered; the store screens are not in this build. */
    public static boolean storeEnabled = false;
    /** The store's commodity page; on the server the settings name, its path guessed. */
    public static String shopStoreDetailUrl = oc.ApiClient.INSTANCE.baseUrl() + "client/web_store/commodity";
    /** The store page, on the server the settings name; the VIP page is its "subscription". */
    public static String webStoreUrl = oc.ApiClient.INSTANCE.baseUrl() + "client/web_store/shop_v2_beta/";

    /** Web pages the developer settings can point elsewhere (DevelopService); unset until then. */
    public static String shopStoreUrl;
    public static String newsUrl;
    public static String anliUrl;
    public static String newsDetailUrl;
    public static String anliDetailUrl;
    public static String gameUrl;

    private AppConfig() {
    }
}
