package com.obvinor.common.beans.models;

import io.requery.Column;
import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Table;

/**
 * Servant action entity.
 *
 * @see Servant
 */
@Entity
@Table(name = "ServantAction")
public interface ServantAction {

    @Key
    @Generated
    Long getId();

    String getServantId();

    @Column(name = "lan")
    String getLanguage();

    String getCategoryId();

    int getLevel();

    int getFadeInMsec();

    int getDurMsec();

    int getFadeOutMsec();

    String getDoc();

    @Column(value = "默认称呼")
    String getNickname();

    String getMotionPath();

    String getSoundPath();

}
