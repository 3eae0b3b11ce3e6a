package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

/**
 * The loading row of a list that pages: the toolkit's {@link LoadingFooterView}.
 */
public class LoadingItem extends LoadingFooterView {
}
