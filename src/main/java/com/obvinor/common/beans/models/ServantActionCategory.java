package com.obvinor.common.beans.models;

import io.requery.Entity;
import io.requery.Key;
import io.requery.Table;

/**
 * Servant action category entity.
 *
 * @see ServantAction
 * @see Servant
 */
@Entity
@Table(name = "ServantActionCategory")
public interface ServantActionCategory {

    /**
     * Primary key; it is a plain String with no generation, so callers must supply it.
     */
    @Key
    String getId();

    String getName();

    String getMachineName();

    int getPriority();
}
