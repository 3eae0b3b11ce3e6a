package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.BitmapConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.android.c;
import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.a;
import io.requery.proxy.h;
import io.requery.proxy.o;
import io.requery.proxy.x;
import io.requery.v;

/**
 * Every getter and setter goes through $proxy, which also tracks each field's PropertyState.
 * Writing a field directly skips that tracking; only the accessor objects below do so, on
 * requery's behalf.
 */
public class AppItemEntity extends AppItem implements Parcelable, v {
    /**
     * Parcels are read back through PARCELER, so writeToParcel and createFromParcel stay symmetric
     * as long as both use it.
     */
    public static final Parcelable.Creator<AppItemEntity> CREATOR =
            new Parcelable.Creator<AppItemEntity>() {
                public AppItemEntity createFromParcel(Parcel source) {
                    return PARCELER.H(source);
                }

                public AppItemEntity[] newArray(int size) {
                    return new AppItemEntity[size];
                }
            };
    /**
     * Definition of the id attribute: field accessor, column name "id", state accessor and
     * ComponentNameConverter. This is the only attribute given the extra eW(true) setting, and it
     * matches the key field in AppItem.
     */
    public static final m<AppItemEntity, ComponentName> ID =
            new b<>("id", ComponentName.class)
                    .b(new x<AppItemEntity, ComponentName>() {
                        @Override
                        public ComponentName get(AppItemEntity entity) {
                            return entity.id;
                        }

                        @Override
                        public void set(AppItemEntity entity, ComponentName value) {
                            entity.id = value;
                        }
                    })
                    .jN("id")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$id_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$id_state = value;
                        }
                    })
                    .eW(true)
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(true)
                    .eZ(false)
                    .a(new ComponentNameConverter())
                    .avH();
    /**
     * The icon attribute goes through BitmapConverter, the same one AppItem names for this field.
     */
    public static final m<AppItemEntity, Bitmap> ICON =
            new b<>("icon", Bitmap.class)
                    .b(new x<AppItemEntity, Bitmap>() {
                        @Override
                        public Bitmap get(AppItemEntity entity) {
                            return entity.icon;
                        }

                        @Override
                        public void set(AppItemEntity entity, Bitmap value) {
                            entity.icon = value;
                        }
                    })
                    .jN("icon")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$icon_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$icon_state = value;
                        }
                    })
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(true)
                    .eZ(false)
                    .a(new BitmapConverter())
                    .avH();
    /**
     * The label is stored as a plain string with no converter.
     */
    public static final m<AppItemEntity, String> LABEL =
            new b<>("label", String.class)
                    .b(new x<AppItemEntity, String>() {
                        @Override
                        public String get(AppItemEntity entity) {
                            return entity.label;
                        }

                        @Override
                        public void set(AppItemEntity entity, String value) {
                            entity.label = value;
                        }
                    })
                    .jN("label")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$label_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$label_state = value;
                        }
                    })
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(true)
                    .eZ(false)
                    .avH();
    /**
     * Registered with int.class and primitive getInt/setInt next to the boxed get/set. Passing
     * null to the boxed set throws on unboxing.
     */
    public static final m<AppItemEntity, Integer> TIMES =
            new b<>("times", int.class)
                    .b(new o<AppItemEntity>() {
                        @Override
                        public Integer get(AppItemEntity entity) {
                            return entity.times;
                        }

                        @Override
                        public void set(AppItemEntity entity, Integer value) {
                            entity.times = value;
                        }

                        @Override
                        public int getInt(AppItemEntity entity) {
                            return entity.times;
                        }

                        @Override
                        public void setInt(AppItemEntity entity, int value) {
                            entity.times = value;
                        }
                    })
                    .jN("times")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$times_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$times_state = value;
                        }
                    })
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(false)
                    .eZ(false)
                    .avH();
    /**
     * Boolean attribute with primitive accessors, built the same way as TIMES; a null Boolean
     * passed to set fails on unboxing.
     */
    public static final m<AppItemEntity, Boolean> BUILTIN =
            new b<>("builtin", boolean.class)
                    .b(new a<AppItemEntity>() {
                        @Override
                        public Boolean get(AppItemEntity entity) {
                            return entity.builtin;
                        }

                        @Override
                        public void set(AppItemEntity entity, Boolean value) {
                            entity.builtin = value;
                        }

                        @Override
                        public boolean getBoolean(AppItemEntity entity) {
                            return entity.builtin;
                        }

                        @Override
                        public void setBoolean(AppItemEntity entity, boolean value) {
                            entity.builtin = value;
                        }
                    })
                    .jN("builtin")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$builtin_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$builtin_state = value;
                        }
                    })
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(false)
                    .eZ(false)
                    .avH();
    /**
     * Keeps the spelling "hiden", which is also the column name; renaming it changes the stored
     * column.
     */
    public static final m<AppItemEntity, Boolean> HIDEN =
            new b<>("hiden", boolean.class)
                    .b(new a<AppItemEntity>() {
                        @Override
                        public Boolean get(AppItemEntity entity) {
                            return entity.hiden;
                        }

                        @Override
                        public void set(AppItemEntity entity, Boolean value) {
                            entity.hiden = value;
                        }

                        @Override
                        public boolean getBoolean(AppItemEntity entity) {
                            return entity.hiden;
                        }

                        @Override
                        public void setBoolean(AppItemEntity entity, boolean value) {
                            entity.hiden = value;
                        }
                    })
                    .jN("hiden")
                    .c(new x<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$hiden_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$hiden_state = value;
                        }
                    })
                    .eT(false)
                    .eV(false)
                    .eX(false)
                    .eY(false)
                    .eZ(false)
                    .avH();
    /**
     * Type metadata under the name "AppItem", matching the name on AppItem, with AppItem as the
     * base class. Every attribute defined above must be added here to be part of the type.
     */
    public static final q<AppItemEntity> $TYPE =
            new r<>(AppItemEntity.class, "AppItem")
                    .aF(AppItem.class)
                    .fb(true)
                    .fc(false)
                    .fd(false)
                    .fe(false)
                    .ff(false)
                    .e(new EntityFactory<AppItemEntity>() {
                        // Factory the framework uses to make new instances, for example when
                        // reading rows.
                        @Override
                        public AppItemEntity get() {
                            return new AppItemEntity();
                        }
                    })
                    .a(new EntityFunction<AppItemEntity, h<AppItemEntity>>() {
                        @Override
                        public h<AppItemEntity> apply(AppItemEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .a((io.requery.meta.a) TIMES)
                    .a((io.requery.meta.a) HIDEN)
                    .a((io.requery.meta.a) LABEL)
                    .a((io.requery.meta.a) ID)
                    .a((io.requery.meta.a) ICON)
                    .a((io.requery.meta.a) BUILTIN)
                    .avY();
    /**
     * Must be created after $TYPE, because static fields are set in textual order and it is built
     * from $TYPE.
     */
    private static final c<AppItemEntity> PARCELER = new c<>($TYPE);
    /**
     * Transient, so serialization skips it. Each instance gets its own proxy bound to this object.
     */
    private final transient h<AppItemEntity> $proxy = new h<>(this, $TYPE);
    private PropertyState $hiden_state;
    private PropertyState $builtin_state;
    private PropertyState $times_state;
    private PropertyState $label_state;
    private PropertyState $icon_state;
    private PropertyState $id_state;

    @Override
    public ComponentName getId() {
        // The id is read through the proxy like every other field.
        return $proxy.c(ID);
    }

    public void setId(ComponentName id) {
        $proxy.set(ID, id);
    }

    @Override
    public Bitmap getIcon() {
        return $proxy.c(ICON);
    }

    public void setIcon(Bitmap icon) {
        $proxy.set(ICON, icon);
    }

    @Override
    public String getLabel() {
        return $proxy.c(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

    @Override
    public int getTimes() {
        // The proxy returns a boxed value that is unboxed here, so a null stored value would
        // throw.
        return $proxy.c(TIMES);
    }

    public void setTimes(int times) {
        $proxy.set(TIMES, times);
    }

    public boolean isBuiltin() {
        // Unboxed on return, like getTimes.
        return $proxy.c(BUILTIN);
    }

    public void setBuiltin(boolean builtin) {
        $proxy.set(BUILTIN, builtin);
    }

    public boolean isHiden() {
        return $proxy.c(HIDEN);
    }

    public void setHiden(boolean hiden) {
        $proxy.set(HIDEN, hiden);
    }

    /**
     * Two entities are equal when their proxies are equal; identity of the Java objects plays no
     * part.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppItemEntity && ((AppItemEntity) o).$proxy.equals($proxy);
    }

    /**
     * Hashes through the proxy, so it stays consistent with equals.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; the whole entity is written through PARCELER.
        PARCELER.a(this, dest);
    }
}
