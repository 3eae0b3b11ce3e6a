/*
 * Reads an AppCategoryList stored as a Parcelable under the given MMKV key, passing null as the
 * default value.
 */
package com.obvinor.app.lib.stage.server.runtime

import category.AppCategoryList
import com.tencent.mmkv.MMKV

class MmkvParcelableDecoder : (MMKV, String) -> AppCategoryList? {
    override fun invoke(mmkv: MMKV, key: String): AppCategoryList? {
        return mmkv.decodeParcelable(key, AppCategoryList::class.java, null)
    }
}
