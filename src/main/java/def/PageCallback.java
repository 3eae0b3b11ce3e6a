package def;

/**
 * The steps of a page view: its views, adapters and listeners are set up in that order.
 */
public interface PageCallback {

    void initViews();

    void initAdapters();

    void initClickListeners();

    void setTitle(String title);

    void onFinish();
}
