package def;

/**
 * The steps of a view that sets itself up (views, data, listeners) and can show a message.
 */
public interface BaseView {

    void initViews();

    void initData();

    void initListeners();

    void showToast(String content);

    void onFinish();
}
