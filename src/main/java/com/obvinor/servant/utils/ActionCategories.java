package com.obvinor.servant.utils;

import com.obvinor.common.beans.models.ServantActionCategory;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;

import io.requery.Persistable;
import io.requery.sql.EntityDataStore;

/**
 * The servant's action categories, stored in the servants' store: an action name (e.g. "idle",
 * "tap_head_morning") is a category's machine name.
 */
public final class ActionCategories {

    private ActionCategories() {
    }

    /**
     * The category stored under the machine name, or null (also before the store is open).
     */
    public static ServantActionCategory getCategory(String machineName) {
        EntityDataStore<Persistable> dataStore = ServantFileUtils.getDataStore();
        if (dataStore == null || machineName == null) {
            return null;
        }
        return dataStore.select(ServantActionCategoryEntity.class)
                .where(ServantActionCategoryEntity.MACHINE_NAME.eq(machineName))
                .get()
                .firstOrNull();
    }
}
