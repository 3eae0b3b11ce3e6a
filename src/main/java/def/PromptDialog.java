package def;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A prompt: an icon, a message and up to two buttons.
 */
public class PromptDialog {

    protected PromptDialog() {
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
