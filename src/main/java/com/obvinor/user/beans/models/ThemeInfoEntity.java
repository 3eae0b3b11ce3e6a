/*
 * Adds runtime metadata, proxy-backed accessors and Android parceling to ThemeInfo. Six static
 * attribute descriptors bind each field to a direct field accessor and a $..._state accessor, and
 * $TYPE bundles them with a factory and a $proxy getter. Getters, setters, equals, hashCode and
 * toString all go through the per-instance $proxy. writeToParcel and CREATOR both pass through the
 * shared PARCELER built from $TYPE, so parcel writing and reading use one component. Static
 * declaration order matters: descriptors, then $TYPE, then PARCELER.
 */
package com.obvinor.user.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import def.EntityFactory;
import def.ProxyGetter;
import def.bor;

import io.requery.meta.a;
import io.requery.meta.b;
import io.requery.meta.n;
import io.requery.meta.r;
import io.requery.meta.s;
import io.requery.proxy.PropertyState;
import io.requery.proxy.i;
import io.requery.proxy.p;
import io.requery.proxy.y;
import io.requery.v;

@SuppressWarnings("unchecked")
public class ThemeInfoEntity extends ThemeInfo implements Parcelable, v {

    /**
     * Unlike the four int attributes, this one and SKIN_IMG_URL use plain boxed accessors y, so
     * null values pass through without unboxing; themeId begins as "fakerandomkey" from
     * ThemeInfo's initializer.
     */
    public static final n<ThemeInfoEntity, String> THEME_ID = new b("themeId", String.class).b(new y<ThemeInfoEntity, String>() {
        @Override
        public String get(ThemeInfoEntity entity) {
            return entity.themeId;
        }

        @Override
        public void set(ThemeInfoEntity entity, String value) {
            entity.themeId = value;
        }
    }).mo("themeId").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$themeId_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$themeId_state = value;
        }
    }).ge(true).gb(false).gd(false).gf(false).gg(true).gh(false).aGT();
    /**
     * The int attributes use accessor p, which adds getInt and setInt beside boxed get and set;
     * the boxed set assigns an Integer to an int field, so a null value throws
     * NullPointerException. SKIN_FUZZY, SKIN_TYPE and SKIN_THEME_COLOR follow the same pattern.
     */
    public static final n<ThemeInfoEntity, Integer> SKIN_ALPHA = new b("skinAlpha", Integer.TYPE).b(new p<ThemeInfoEntity>() {
        @Override
        public Integer get(ThemeInfoEntity entity) {
            return entity.skinAlpha;
        }

        @Override
        public void set(ThemeInfoEntity entity, Integer value) {
            entity.skinAlpha = value;
        }

        @Override
        public int getInt(ThemeInfoEntity entity) {
            return entity.skinAlpha;
        }

        @Override
        public void setInt(ThemeInfoEntity entity, int value) {
            entity.skinAlpha = value;
        }
    }).mo("skinAlpha").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$skinAlpha_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$skinAlpha_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    public static final n<ThemeInfoEntity, Integer> SKIN_FUZZY = new b("skinFuzzy", Integer.TYPE).b(new p<ThemeInfoEntity>() {
        @Override
        public Integer get(ThemeInfoEntity entity) {
            return entity.skinFuzzy;
        }

        @Override
        public void set(ThemeInfoEntity entity, Integer value) {
            entity.skinFuzzy = value;
        }

        @Override
        public int getInt(ThemeInfoEntity entity) {
            return entity.skinFuzzy;
        }

        @Override
        public void setInt(ThemeInfoEntity entity, int value) {
            entity.skinFuzzy = value;
        }
    }).mo("skinFuzzy").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$skinFuzzy_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$skinFuzzy_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    public static final n<ThemeInfoEntity, String> SKIN_IMG_URL = new b("skinImgUrl", String.class).b(new y<ThemeInfoEntity, String>() {
        @Override
        public String get(ThemeInfoEntity entity) {
            return entity.skinImgUrl;
        }

        @Override
        public void set(ThemeInfoEntity entity, String value) {
            entity.skinImgUrl = value;
        }
    }).mo("skinImgUrl").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$skinImgUrl_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$skinImgUrl_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(true).gh(false).aGT();
    public static final n<ThemeInfoEntity, Integer> SKIN_TYPE = new b("skinType", Integer.TYPE).b(new p<ThemeInfoEntity>() {
        @Override
        public Integer get(ThemeInfoEntity entity) {
            return entity.skinType;
        }

        @Override
        public void set(ThemeInfoEntity entity, Integer value) {
            entity.skinType = value;
        }

        @Override
        public int getInt(ThemeInfoEntity entity) {
            return entity.skinType;
        }

        @Override
        public void setInt(ThemeInfoEntity entity, int value) {
            entity.skinType = value;
        }
    }).mo("skinType").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$skinType_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$skinType_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    public static final n<ThemeInfoEntity, Integer> SKIN_THEME_COLOR = new b("skinThemeColor", Integer.TYPE).b(new p<ThemeInfoEntity>() {
        @Override
        public Integer get(ThemeInfoEntity entity) {
            return entity.skinThemeColor;
        }

        @Override
        public void set(ThemeInfoEntity entity, Integer value) {
            entity.skinThemeColor = value;
        }

        @Override
        public int getInt(ThemeInfoEntity entity) {
            return entity.skinThemeColor;
        }

        @Override
        public void setInt(ThemeInfoEntity entity, int value) {
            entity.skinThemeColor = value;
        }
    }).mo("skinThemeColor").c(new y<ThemeInfoEntity, PropertyState>() {
        @Override
        public PropertyState get(ThemeInfoEntity entity) {
            return entity.$skinThemeColor_state;
        }

        @Override
        public void set(ThemeInfoEntity entity, PropertyState value) {
            entity.$skinThemeColor_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    /**
     * Must follow all six descriptors, since static fields initialize in textual order and any
     * descriptor declared later would still be null here; the attributes are passed in a different
     * order from their declarations.
     */
    public static final r<ThemeInfoEntity> $TYPE =
            new s(ThemeInfoEntity.class, "ThemeInfo").ar(ThemeInfo.class).gj(true).gk(false).gl(false).gm(false).gn(false).e(new EntityFactory<ThemeInfoEntity>() {
                @Override
                public ThemeInfoEntity get() {
                    return new ThemeInfoEntity();
                }
            }).a(new ProxyGetter<ThemeInfoEntity, i<ThemeInfoEntity>>() {
                @Override
                public i<ThemeInfoEntity> apply(ThemeInfoEntity entity) {
                    return entity.$proxy;
                }
            }).a((a) SKIN_ALPHA).a((a) SKIN_THEME_COLOR).a((a) SKIN_IMG_URL).a((a) SKIN_TYPE).a((a) THEME_ID).a((a) SKIN_FUZZY).aHk();
    /**
     * Android's required static creator. createFromParcel reads PARCELER when called rather than
     * at class load, so being declared above it does not capture a null. It casts the result to
     * ThemeInfoEntity, throwing ClassCastException if anything else comes back.
     */
    public static final Parcelable.Creator<ThemeInfoEntity> CREATOR =
            new Parcelable.Creator() {
                @Override
                public ThemeInfoEntity createFromParcel(Parcel source) {
                    return (ThemeInfoEntity) PARCELER.M(source);
                }

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator expects for arrays filled later.
                public ThemeInfoEntity[] newArray(int size) {
                    return new ThemeInfoEntity[size];
                }
            };
    /**
     * Created from $TYPE, so it must stay below $TYPE's declaration; this one instance serves
     * every parcel read and write.
     */
    private static final bor<ThemeInfoEntity> PARCELER =
            new bor(
                    ThemeInfoEntity.$TYPE
            );
    /**
     * Each state field is read and written only by the state accessor that its own descriptor
     * passes to c(...).
     */
    private PropertyState $skinAlpha_state;
    private PropertyState $skinFuzzy_state;
    private PropertyState $skinImgUrl_state;
    private PropertyState $skinThemeColor_state;
    private PropertyState $skinType_state;
    private PropertyState $themeId_state;
    /**
     * Each instance builds its proxy from the already-initialized static $TYPE; transient excludes
     * it from Java serialization, while parceling goes through PARCELER instead.
     */
    private final transient i<ThemeInfoEntity> $proxy =
            new i<>(this, $TYPE);

    public String getThemeId() {
        return ($proxy.c(THEME_ID));
    }

    public void setThemeId(String themeId) {
        $proxy.set(THEME_ID, themeId);
    }

    /**
     * intValue() unboxes the proxy result, so a null there throws NullPointerException instead of
     * yielding 0; the other int getters do the same.
     */
    public int getSkinAlpha() {
        return $proxy.c(SKIN_ALPHA).intValue();
    }

    /**
     * Setters box with Integer.valueOf and hand value and descriptor to the proxy rather than
     * writing skinAlpha directly.
     */
    public void setSkinAlpha(int skinAlpha) {
        $proxy.set(SKIN_ALPHA, Integer.valueOf(skinAlpha));
    }

    public int getSkinFuzzy() {
        return $proxy.c(SKIN_FUZZY).intValue();
    }

    public void setSkinFuzzy(int skinFuzzy) {
        $proxy.set(SKIN_FUZZY, Integer.valueOf(skinFuzzy));
    }

    public String getSkinImgUrl() {
        return ($proxy.c(SKIN_IMG_URL));
    }

    public void setSkinImgUrl(String skinImgUrl) {
        $proxy.set(SKIN_IMG_URL, skinImgUrl);
    }

    public int getSkinType() {
        return $proxy.c(SKIN_TYPE).intValue();
    }

    public void setSkinType(int skinType) {
        $proxy.set(SKIN_TYPE, Integer.valueOf(skinType));
    }

    public int getSkinThemeColor() {
        return $proxy.c(SKIN_THEME_COLOR).intValue();
    }

    public void setSkinThemeColor(int skinThemeColor) {
        $proxy.set(SKIN_THEME_COLOR, Integer.valueOf(skinThemeColor));
    }

    /**
     * Equality, hash and text all come from $proxy, keeping equals and hashCode consistent; null
     * or any non-ThemeInfoEntity compares unequal because instanceof is false.
     */
    public boolean equals(Object obj) {
        return ((obj instanceof ThemeInfoEntity)) && (((ThemeInfoEntity) obj).$proxy.equals(this.$proxy));
    }

    public int hashCode() {
        return this.$proxy.hashCode();
    }

    public String toString() {
        return this.$proxy.toString();
    }

    /**
     * Writes this entity through the shared PARCELER and ignores flags; CREATOR reads through the
     * same object, so writing and reading stay paired on one component.
     */
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.a(this, dest);
    }

    /**
     * 0 means the parcel carries no file descriptors, since the CONTENTS_FILE_DESCRIPTOR bit is
     * not set.
     */
    public int describeContents() {
        return 0;
    }
}
