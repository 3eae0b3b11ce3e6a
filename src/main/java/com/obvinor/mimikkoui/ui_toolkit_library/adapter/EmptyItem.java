package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

/**
 * Given to a list: an empty result shows a row that says so.
 */
public class EmptyItem {
}
