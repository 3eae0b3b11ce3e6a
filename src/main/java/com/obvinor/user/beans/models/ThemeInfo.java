/*
 * Declares the stored theme fields, with themeId starting as "fakerandomkey" and four skin ints
 * plus an image URL left at defaults; all getters are abstract, so ThemeInfoEntity supplies them
 * along with Parcelable and v.
 */
package com.obvinor.user.beans.models;

import android.os.Parcelable;

import io.requery.Entity;
import io.requery.aj;
import io.requery.m;
import io.requery.v;

@Entity
@aj(name = "ThemeInfo")
public abstract class ThemeInfo implements Parcelable, v {

    @m
    String themeId = "fakerandomkey";

    int skinAlpha;

    int skinFuzzy;

    String skinImgUrl;

    int skinThemeColor;

    int skinType;

    public abstract int getSkinThemeColor();

    public abstract int getSkinFuzzy();

    public abstract String getSkinImgUrl();

    public abstract int getSkinType();

    public abstract String getThemeId();

    public abstract int getSkinAlpha();

}
