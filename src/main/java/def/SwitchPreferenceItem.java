package def;

import android.view.View;
import android.widget.CompoundButton;

/**
 * A preference row with an on/off switch.
 */
public class SwitchPreferenceItem extends PreferenceItem {

    public static final String SWITCH_TAG = "preference_switch";

    public boolean checked;

    SwitchPreferenceItem(String title, String summary, boolean checked) {
        super(TYPE_SWITCH, title, summary);
        this.checked = checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Sets the state and shows it on the row's switch.
     */
    public void updateChecked(View row, boolean checked) {
        this.checked = checked;
        View view = row.findViewWithTag(SWITCH_TAG);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }
}
