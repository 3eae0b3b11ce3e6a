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
import io.requery.meta.a;
import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.o;
import io.requery.proxy.x;
import io.requery.v;

/**
 * Persistent, parcelable form of WidgetPrefab. Every public getter and setter goes through $proxy,
 * so reads and writes are tracked in the matching $..._state field rather than touching the
 * inherited fields directly.
 */
public class WidgetPrefabEntity extends WidgetPrefab implements Parcelable, v {
    /**
     * Attribute for the id column. The first accessor pair reads and writes the raw field, the
     * second holds its PropertyState. The stored column value comes from ComponentNameConverter,
     * because a ComponentName has no column type of its own.
     */
    public static final m<WidgetPrefabEntity, ComponentName> ID = new b<WidgetPrefabEntity, ComponentName>("id", ComponentName.class).b(new x<WidgetPrefabEntity, ComponentName>() {
        @Override
        public ComponentName get(WidgetPrefabEntity widgetPrefabEntity) {
            return widgetPrefabEntity.id;
        }

        @Override
        public void set(WidgetPrefabEntity widgetPrefabEntity, ComponentName componentName) {
            widgetPrefabEntity.id = componentName;
        }
    }).jN("id").c(new x<WidgetPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(WidgetPrefabEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void  set(WidgetPrefabEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new ComponentNameConverter()).avH();
    /**
     * Attribute for the preview column. A Bitmap has no column type of its own, so BitmapConverter
     * turns it into a storable value and back.
     */
    public static final m<WidgetPrefabEntity, Bitmap> PREVIEW = new b<WidgetPrefabEntity, Bitmap>
            ("preview", Bitmap.class).b(new
            x<WidgetPrefabEntity, Bitmap>() {
                @Override
                public Bitmap get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.preview;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, Bitmap bitmap) {widgetPrefabEntity.preview = bitmap;
                }
            }).jN("preview").c(
            new x<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$preview_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$preview_state = propertyState;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).a
            (new BitmapConverter()).avH();
    /**
     * Attribute for the resizeMode column, declared with int.class. The o accessor adds getInt and
     * setInt beside the boxed get and set, so both pairs must keep writing the same field.
     */
    public static final m<WidgetPrefabEntity, Integer> RESIZE_MODE = new b<WidgetPrefabEntity, Integer>
            ("resizeMode", int.class).b(new
            o<WidgetPrefabEntity>() {
                @Override
                public Integer get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.resizeMode;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, Integer integer) {
                    widgetPrefabEntity.resizeMode = integer;
                }

                @Override
                public int getInt(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.resizeMode;
                }

                @Override
                public void setInt(WidgetPrefabEntity widgetPrefabEntity, int i) {
                    widgetPrefabEntity.resizeMode = i;
                }
            }).jN("resizeMode").c(
            new x<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$resizeMode_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$resizeMode_state = propertyState;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    /**
     * Attribute for the height column. It is built the same way as RESIZE_MODE: int.class, an
     * accessor with a primitive pair, and no converter.
     */
    public static final m<WidgetPrefabEntity, Integer> HEIGHT = new b<WidgetPrefabEntity, Integer>
            ("height", int.class).b(new
            o<WidgetPrefabEntity>() {
                @Override
                public Integer get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.height;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, Integer integer) {
                    widgetPrefabEntity.height = integer;
                }

                @Override
                public int getInt(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.height;
                }

                @Override
                public void setInt(WidgetPrefabEntity widgetPrefabEntity, int i) {
                    widgetPrefabEntity.height = i;
                }
            }).jN("height").c(
            new x<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$height_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$height_state = propertyState;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    /**
     * Attribute for the label column. Unlike the int columns, its chain ends with eY(true), like
     * ID and PREVIEW.
     */
    public static final m<WidgetPrefabEntity, String> LABEL = new b<WidgetPrefabEntity, String>
            ("label", String.class).b(new
            x<WidgetPrefabEntity, String>() {
                @Override
                public String get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.label;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, String s) {
                    widgetPrefabEntity.label = s;
                }
            }).jN("label").c(new
            x<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity entity) {
                    return entity.$label_state;
                }

                @Override
                public void set(WidgetPrefabEntity entity, PropertyState value) {entity.$label_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();
    /**
     * Attribute for the width column. Here the accessor methods come in a different order, but
     * each pair still reads and writes entity.width.
     */
    public static final m<WidgetPrefabEntity, Integer> WIDTH = new b<WidgetPrefabEntity, Integer>
            ("width", int.class).b(new o<WidgetPrefabEntity>() {
        @Override
        public Integer get(WidgetPrefabEntity entity) {
            return entity.width;
        }

        @Override
        public void setInt(WidgetPrefabEntity entity, int value) {entity.width = value;
        }

        @Override
        public void set(WidgetPrefabEntity entity, Integer value) {entity.width = value;
        }

        @Override
        public int getInt(WidgetPrefabEntity entity) {
            return entity.width;
        }
    }).jN("width").c(
            new x<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity entity) {
                    return entity.$width_state;
                }

                @Override
                public void set(WidgetPrefabEntity entity, PropertyState value) {
                    entity.$width_state = value;
                }
            }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    /**
     * Type descriptor, registered under the name "WidgetPrefab" with WidgetPrefab as its base
     * class. The factory supplies blank instances and the function returns each instance's $proxy.
     * Each attribute used by the getters has to be added here with a(...).
     */
    public static final q<WidgetPrefabEntity> $TYPE = new r<WidgetPrefabEntity>
            (WidgetPrefabEntity.class, "WidgetPrefab").aF(WidgetPrefab.class)
            .fb(true).fc(false).fd(false).fe(false).ff(false)
            .e(new EntityFactory<WidgetPrefabEntity>() {
                @Override
                public WidgetPrefabEntity get() {return new WidgetPrefabEntity();
                }
            }).a(new EntityFunction<WidgetPrefabEntity, h<WidgetPrefabEntity>>() {
        @Override
        public h<WidgetPrefabEntity> apply(WidgetPrefabEntity entity) {
            return entity.$proxy;
        }
    }).a((a) LABEL).a((a) WIDTH).a((a) ID).a(
            (a) PREVIEW).a((a) HEIGHT).a(
            (a) RESIZE_MODE)
            .avY();
    /**
     * Recreates entities from a Parcel through PARCELER, which is built from $TYPE, so the parcel
     * layout follows the attribute list registered there.
     */
    public static final Creator<WidgetPrefabEntity> CREATOR = new Parcelable.Creator
            <WidgetPrefabEntity>() {
        @Override
        public WidgetPrefabEntity createFromParcel(Parcel in) {
            return PARCELER.H(in);
        }

        @Override
        public WidgetPrefabEntity[] newArray(int size) {
            return new WidgetPrefabEntity[size];
        }
    };
    /**
     * Per-instance proxy that holds attribute values and their states. It is transient, so it is
     * never part of Java serialization. Parcels are written through PARCELER instead.
     */
    private final transient h<WidgetPrefabEntity> $proxy = new
            h<>(this, $TYPE);
    /**
     * Declared after $TYPE, so $TYPE is already set when this initializer runs.
     */
    private static final c<WidgetPrefabEntity> PARCELER = new c<>(WidgetPrefabEntity.$TYPE);
    /**
     * One PropertyState per attribute, read and written only through the accessors passed to
     * c(...) above.
     */
    private PropertyState $height_state;
    private PropertyState $id_state;
    private PropertyState $label_state;
    private PropertyState $preview_state;
    private PropertyState $resizeMode_state;
    private PropertyState $width_state;

    @Override
    public ComponentName getId() {
        return $proxy.c(ID);
    }

    public void setId(ComponentName value) {
        $proxy.set(ID, value);
    }

    public Bitmap getPreview() {
        return $proxy.c(PREVIEW);
    }

    public void setPreview(Bitmap value) {
        $proxy.set(PREVIEW, value);
    }

    public int getResizeMode() {
        // Unboxing the Integer from the proxy throws a NullPointerException if the stored value is
        // null. The same applies to getHeight and getWidth.
        return $proxy.c(RESIZE_MODE);
    }

    public void setResizeMode(int value) {
        $proxy.set(RESIZE_MODE, value);
    }

    public int getHeight() {
        return $proxy.c(HEIGHT);
    }

    public void setHeight(int value) {
        $proxy.set(HEIGHT, value);
    }

    @Override
    public String getLabel() {
        return $proxy.c(LABEL);
    }

    public void setLabel(String value) {
        $proxy.set(LABEL, value);
    }

    public int getWidth() {
        return $proxy.c(WIDTH);
    }

    public void setWidth(int value) {
        $proxy.set(WIDTH, value);
    }

    /**
     * Equality and hash both come from $proxy, so two entities match by their proxy rather than by
     * identity. Do not store an entity in a hashed collection and then change it.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WidgetPrefabEntity && ((WidgetPrefabEntity) o).$proxy.equals($proxy);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entity through PARCELER, the counterpart of CREATOR.createFromParcel, and
        // ignores flags.
        PARCELER.a(this, dest);
    }
}
