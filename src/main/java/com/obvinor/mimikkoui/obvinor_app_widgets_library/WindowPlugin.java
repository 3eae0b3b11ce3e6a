package com.obvinor.mimikkoui.obvinor_app_widgets_library;

/**
 * A plugin placed in a launcher window; its provider gives it the id that its record is kept
 * under.
 */
public interface WindowPlugin {

    void setPluginId(String pluginId);
}
