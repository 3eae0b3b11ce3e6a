package def;

/**
 * One row of a {@link BasePreferenceFragment}: a category title, a divider, a plain item or a
 * switch ({@link SwitchPreferenceItem}), with an optional data object of the caller's.
 */
public class PreferenceItem {

    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_DIVIDER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_SWITCH = 3;

    public final int type;
    public int icon;
    public String title;
    public String summary;
    public String value;
    private boolean enable = true;
    private Object data;

    protected PreferenceItem(int type, String title, String summary) {
        this.type = type;
        this.title = title;
        this.summary = summary;
    }

    public static PreferenceItem createCategory(String title) {
        return new PreferenceItem(TYPE_CATEGORY, title, null);
    }

    public static PreferenceItem createDivider() {
        return new PreferenceItem(TYPE_DIVIDER, null, null);
    }

    public static PreferenceItem createItem(int icon, String title, String summary, String value) {
        PreferenceItem item = new PreferenceItem(TYPE_ITEM, title, summary);
        item.icon = icon;
        item.value = value;
        return item;
    }

    public static SwitchPreferenceItem createSwitch(String title, String summary, boolean checked, boolean enable, Object data) {
        SwitchPreferenceItem item = new SwitchPreferenceItem(title, summary, checked);
        item.setEnable(enable);
        item.setData(data);
        return item;
    }

    public static SwitchPreferenceItem createSwitchWithoutSummary(String title, boolean checked, boolean enable, Object data) {
        return createSwitch(title, null, checked, enable, data);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
