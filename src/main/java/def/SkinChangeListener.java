package def;

/**
 * Hears that the skin changed (registered with {@link com.obvinor.common.skin.SkinManager}).
 */
public interface SkinChangeListener {
    void onSkinChanged();
}
