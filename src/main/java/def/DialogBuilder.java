package def;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's plain prompt dialogs: a title, a message and up to two buttons.
 */
public class DialogBuilder {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
