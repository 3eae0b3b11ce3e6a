package def;

/**
 * The answer of a confirm dialog.
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
