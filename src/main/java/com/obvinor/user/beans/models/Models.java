/*
 * Collects the SignRecord, ThemeInfo and User entity type descriptors into one static model named
 * "default", built once at class load.
 */
package com.obvinor.user.beans.models;

import io.requery.meta.f;
import io.requery.meta.g;

public class Models {

    public static final f DEFAULT;

    static {
        DEFAULT = new g("default")
                .d(SignRecordEntity.$TYPE)
                .d(ThemeInfoEntity.$TYPE)
                .d(UserEntity.$TYPE)
                .aHj();
    }

    private Models() {
    }
}
