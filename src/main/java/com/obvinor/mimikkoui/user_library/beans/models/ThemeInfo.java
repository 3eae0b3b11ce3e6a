/*
 * Abstract requery entity mapped to the ThemeInfo table. Its fields define the columns, with
 * themeId as the key. ThemeInfoEntity supplies the concrete getters, which are marked Bindable for
 * Android data binding.
 */
package com.obvinor.mimikkoui.user_library.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

@Entity
@Table(name = "ThemeInfo")
public abstract class ThemeInfo extends BaseObservable implements Parcelable, Persistable {
    /**
     * Every new instance starts with this same key value until setThemeId replaces it, so two
     * instances that were never given an ID share one key.
     */
    @Key
    String themeId = "fakerandomkey";
    int skinType;
    int skinFuzzy;
    int skinAlpha;
    String skinImgUrl;
    int skinThemeColor;

    @Bindable
    public abstract String getThemeId();

    @Bindable
    public abstract int getSkinType();

    @Bindable
    public abstract int getSkinFuzzy();

    @Bindable
    public abstract int getSkinAlpha();

    @Bindable
    public abstract String getSkinImgUrl();

    @Bindable
    public abstract int getSkinThemeColor();
}
