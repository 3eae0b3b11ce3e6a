/*
 * Concrete requery entity for the ThemeInfo table. One static QueryAttribute per column carries
 * code that reads and writes that column's field and its PropertyState. $TYPE gathers those
 * attributes with a factory and a proxy lookup, and every instance holds an EntityProxy built from
 * $TYPE. Getters, setters, equals, hashCode and toString all go through that proxy instead of
 * touching fields. Parcelling is handed to an EntityParceler built from the same $TYPE. The
 * attributes must stay above $TYPE because its initializer reads them.
 */
package com.obvinor.mimikkoui.user_library.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

public class ThemeInfoEntity extends ThemeInfo implements Parcelable, Persistable {
    /**
     * Key attribute. The first Property reads and writes the themeId field itself, and the second
     * reads and writes $themeId_state. Its chain adds eW(true), which no other attribute has. It
     * shares eY(true) with SKIN_IMG_URL, while the int attributes pass false.
     */
    public static final QueryAttribute<ThemeInfoEntity, String> THEME_ID = new AttributeBuilder<ThemeInfoEntity, String>("themeId", String.class)
            .b(new Property<ThemeInfoEntity, String>() {
                @Override
                public String get(ThemeInfoEntity obj) {
                    return obj.themeId;
                }

                @Override
                public void set(ThemeInfoEntity obj, String value) {
                    obj.themeId = value;
                }
            }).jN("themeId").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$themeId_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$themeId_state = value;
                }
            }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * Int column. IntProperty offers both the boxed get/set pair and getInt/setInt, and both pairs
     * use the same skinAlpha field: after setInt(obj, 128), get(obj) returns Integer 128.
     * SKIN_FUZZY, SKIN_TYPE and SKIN_THEME_COLOR repeat this pattern with their own fields and
     * state fields.
     */
    public static final QueryAttribute<ThemeInfoEntity, Integer> SKIN_ALPHA = new AttributeBuilder<ThemeInfoEntity, Integer>("skinAlpha", int.class)
            .b(new IntProperty<ThemeInfoEntity>() {
                @Override
                public Integer get(ThemeInfoEntity obj) {
                    return obj.skinAlpha;
                }

                @Override
                public void set(ThemeInfoEntity obj, Integer value) {
                    obj.skinAlpha = value;
                }

                @Override
                public int getInt(ThemeInfoEntity obj) {
                    return obj.skinAlpha;
                }

                @Override
                public void setInt(ThemeInfoEntity obj, int value) {
                    obj.skinAlpha = value;
                }
            }).jN("skinAlpha").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$skinAlpha_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$skinAlpha_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * String column built like THEME_ID but without the eW(true) call; its state is kept in
     * $skinImgUrl_state.
     */
    public static final QueryAttribute<ThemeInfoEntity, String> SKIN_IMG_URL = new AttributeBuilder<ThemeInfoEntity, String>("skinImgUrl", String.class)
            .b(new Property<ThemeInfoEntity, String>() {
                @Override
                public String get(ThemeInfoEntity obj) {
                    return obj.skinImgUrl;
                }

                @Override
                public void set(ThemeInfoEntity obj, String value) {
                    obj.skinImgUrl = value;
                }
            }).jN("skinImgUrl").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$skinImgUrl_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$skinImgUrl_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    public static final QueryAttribute<ThemeInfoEntity, Integer> SKIN_FUZZY = new AttributeBuilder<ThemeInfoEntity, Integer>("skinFuzzy", int.class)
            .b(new IntProperty<ThemeInfoEntity>() {
                @Override
                public Integer get(ThemeInfoEntity obj) {
                    return obj.skinFuzzy;
                }

                @Override
                public void set(ThemeInfoEntity obj, Integer value) {
                    obj.skinFuzzy = value;
                }

                @Override
                public int getInt(ThemeInfoEntity obj) {
                    return obj.skinFuzzy;
                }

                @Override
                public void setInt(ThemeInfoEntity obj, int value) {
                    obj.skinFuzzy = value;
                }
            }).jN("skinFuzzy").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$skinFuzzy_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$skinFuzzy_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    public static final QueryAttribute<ThemeInfoEntity, Integer> SKIN_TYPE = new AttributeBuilder<ThemeInfoEntity, Integer>("skinType", int.class)
            .b(new IntProperty<ThemeInfoEntity>() {
                @Override
                public Integer get(ThemeInfoEntity obj) {
                    return obj.skinType;
                }

                @Override
                public void set(ThemeInfoEntity obj, Integer value) {
                    obj.skinType = value;
                }

                @Override
                public int getInt(ThemeInfoEntity obj) {
                    return obj.skinType;
                }

                @Override
                public void setInt(ThemeInfoEntity obj, int value) {
                    obj.skinType = value;
                }
            }).jN("skinType").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$skinType_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$skinType_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    public static final QueryAttribute<ThemeInfoEntity, Integer> SKIN_THEME_COLOR = new AttributeBuilder<ThemeInfoEntity, Integer>("skinThemeColor", int.class)
            .b(new IntProperty<ThemeInfoEntity>() {
                @Override
                public Integer get(ThemeInfoEntity obj) {
                    return obj.skinThemeColor;
                }

                @Override
                public void set(ThemeInfoEntity obj, Integer value) {
                    obj.skinThemeColor = value;
                }

                @Override
                public int getInt(ThemeInfoEntity obj) {
                    return obj.skinThemeColor;
                }

                @Override
                public void setInt(ThemeInfoEntity obj, int value) {
                    obj.skinThemeColor = value;
                }
            }).jN("skinThemeColor").c(new Property<ThemeInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(ThemeInfoEntity obj) {
                    return obj.$skinThemeColor_state;
                }

                @Override
                public void set(ThemeInfoEntity obj, PropertyState value) {
                    obj.$skinThemeColor_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * Its initializer reads all six attributes, and static fields initialize in textual order, so
     * an attribute declared below this line would still be null when added here. The factory
     * creates a fresh ThemeInfoEntity, and the function maps any entity to its own $proxy.
     */
    public static final Type<ThemeInfoEntity> $TYPE =
            new TypeBuilder<>(ThemeInfoEntity.class, "ThemeInfo")
                    .aF(ThemeInfo.class).fb(true).fc(false).fd(false).fe(false).ff(false).e(new EntityFactory<ThemeInfoEntity>() {
                        @Override
                        public ThemeInfoEntity get() {
                            return new ThemeInfoEntity();
                        }
                    }).a(new EntityFunction<ThemeInfoEntity, EntityProxy<ThemeInfoEntity>>() {
                        @Override
                        public EntityProxy<ThemeInfoEntity> apply(ThemeInfoEntity obj) {
                            return obj.$proxy;
                        }
                    }).a(SKIN_ALPHA).a(SKIN_THEME_COLOR).a(SKIN_IMG_URL).a(SKIN_TYPE).a(THEME_ID).a(SKIN_FUZZY)
                    .avY();

    /**
     * Built per instance from this object and $TYPE. $TYPE is assigned during static
     * initialization, which completes before outside code can construct an instance. Marked
     * transient so that Java serialization skips it; parcelling goes through PARCELER instead.
     */
    private final transient EntityProxy<ThemeInfoEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * One state slot per column, each starting as null. Within this class each slot is read and
     * written only by the second Property of its attribute.
     */
    private PropertyState $themeId_state;
    private PropertyState $skinAlpha_state;
    private PropertyState $skinImgUrl_state;
    private PropertyState $skinFuzzy_state;
    private PropertyState $skinType_state;
    private PropertyState $skinThemeColor_state;

    /**
     * Reads go through $proxy with the attribute, and writes go through $proxy.set, so the proxy
     * decides when a field and its state change. Within this class the fields themselves are
     * touched only by the Property objects above.
     */
    @Override
    public String getThemeId() {
        return $proxy.c(THEME_ID);
    }

    /**
     * Setters exist only on this class, since ThemeInfo declares getters alone; code holding a
     * ThemeInfo must cast to change values.
     */
    public void setThemeId(String id) {
        $proxy.set(THEME_ID, id);
    }

    /**
     * The attribute is typed Integer, so the value comes back boxed and intValue() unboxes it; the
     * int setters box with Integer.valueOf in turn.
     */
    @Override
    public int getSkinAlpha() {
        return $proxy.c(SKIN_ALPHA).intValue();
    }

    public void setSkinAlpha(int skinAlpha) {
        $proxy.set(SKIN_ALPHA, Integer.valueOf(skinAlpha));
    }

    @Override
    public String getSkinImgUrl() {
        return $proxy.c(SKIN_IMG_URL);
    }

    public void setSkinImgUrl(String skinImgUrl) {
        $proxy.set(SKIN_IMG_URL, skinImgUrl);
    }

    @Override
    public int getSkinFuzzy() {
        return $proxy.c(SKIN_FUZZY).intValue();
    }

    public void setSkinFuzzy(int skinFuzzy) {
        $proxy.set(SKIN_FUZZY, Integer.valueOf(skinFuzzy));
    }

    @Override
    public int getSkinType() {
        return $proxy.c(SKIN_TYPE).intValue();
    }

    public void setSkinType(int skinType) {
        $proxy.set(SKIN_TYPE, Integer.valueOf(skinType));
    }

    @Override
    public int getSkinThemeColor() {
        return $proxy.c(SKIN_THEME_COLOR).intValue();
    }

    public void setSkinThemeColor(int skinThemeColor) {
        $proxy.set(SKIN_THEME_COLOR, Integer.valueOf(skinThemeColor));
    }

    /**
     * Two entities are equal only when their proxies are equal, and hashCode uses the same proxy,
     * so the two methods stay consistent. An entity is never equal to an object of another
     * ThemeInfo subclass.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeInfoEntity && ((ThemeInfoEntity) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hands this entity and the parcel to PARCELER and ignores flags. createFromParcel passes the
     * parcel back to that same PARCELER, so one EntityParceler built from $TYPE handles both
     * directions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.a(this, dest);
    }

    /**
     * Declared above PARCELER, but it reads PARCELER only inside its methods, which run after
     * class initialization has assigned it.
     */
    public static final Parcelable.Creator<ThemeInfoEntity> CREATOR = new Parcelable.Creator<ThemeInfoEntity>() {
        public ThemeInfoEntity createFromParcel(Parcel source) {
            return PARCELER.H(source);
        }

        public ThemeInfoEntity[] newArray(int size) {
            return new ThemeInfoEntity[size];
        }
    };

    /**
     * Built from $TYPE, so it is tied to the attribute list registered there.
     */
    private static final EntityParceler<ThemeInfoEntity> PARCELER = new EntityParceler<>($TYPE);
}
