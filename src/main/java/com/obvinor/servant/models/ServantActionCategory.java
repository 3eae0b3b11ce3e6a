/*
 * Deprecated read-only view of an action category, with getId marked as its requery key.
 */
package com.obvinor.servant.models;

import io.requery.Key;

/**
 * 动作类别
 *
 */

@Deprecated
public interface ServantActionCategory {
    @Key
    String getId();

    String getMachineName();

    String getName();

    int getPriority();
}
