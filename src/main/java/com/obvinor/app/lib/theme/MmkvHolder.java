/*
 * Holds a single MMKV store with the id "theme", opened once on first use of the class and shared
 * by every reader of the field.
 */
package com.obvinor.app.lib.theme;

import com.tencent.mmkv.MMKV;

public abstract class MmkvHolder {
    public static final MMKV store = MMKV.mmkvWithID("theme", 2);
}
