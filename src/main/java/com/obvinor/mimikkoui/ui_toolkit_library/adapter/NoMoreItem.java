package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

/**
 * Given to a list: when its pages have ended, its last row says there is no more.
 */
public class NoMoreItem {
}
