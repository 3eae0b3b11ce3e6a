/*
 * Describes WidgetPrefab to the requery object mapper and to Android parceling. Six attribute
 * descriptors each pair direct access to an inherited field with access to a matching
 * PropertyState slot, and $TYPE groups them with a factory and a proxy provider. Each instance
 * owns an EntityProxy built from $TYPE, and every public getter and setter goes through that proxy
 * instead of the fields, so the mapper sees each read and write. Parceling uses the same metadata:
 * an EntityParceler built from $TYPE writes the attributes, and CREATOR rebuilds instances through
 * it. Equality, hashing and the string form also come from the proxy.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.BitmapConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.android.EntityParceler;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

/**
 * The backing fields id, preview, resizeMode, height, label and width are not declared here; they
 * come from WidgetPrefab and must stay reachable from this package, because the property accessors
 * below read and write them directly.
 */
public class WidgetPrefabEntity extends WidgetPrefab implements Parcelable, Persistable {
    /**
     * Primary-key attribute: setKey(true) makes it the entity identity, setGenerated(false) means
     * the caller supplies the value rather than the store, and ComponentNameConverter maps the
     * ComponentName to and from its stored form.
     */
    public static final QueryAttribute<WidgetPrefabEntity, ComponentName> ID = new AttributeBuilder<WidgetPrefabEntity, ComponentName>("id", ComponentName.class).setProperty(new Property<WidgetPrefabEntity, ComponentName>() {
        // Raw field access used by the proxy; it records no state, which is why each attribute
        // also has a separate PropertyState accessor.
        @Override
        public ComponentName get(WidgetPrefabEntity widgetPrefabEntity) {
            return widgetPrefabEntity.id;
        }

        @Override
        public void set(WidgetPrefabEntity widgetPrefabEntity, ComponentName componentName) {
            widgetPrefabEntity.id = componentName;
        }
    }).setPropertyName("id").setPropertyState(new Property<WidgetPrefabEntity, PropertyState>() {
        // Lets the proxy keep, per attribute, a state such as loaded or modified; each attribute
        // has its own $..._state field, so the states of different attributes never mix.
        @Override
        public PropertyState get(WidgetPrefabEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void  set(WidgetPrefabEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ComponentNameConverter()).build();
    /**
     * Preview image, stored through BitmapConverter; nullable, so an entity with no preview is
     * valid.
     */
    public static final QueryAttribute<WidgetPrefabEntity, Bitmap> PREVIEW = new AttributeBuilder<WidgetPrefabEntity, Bitmap>
            ("preview", Bitmap.class).setProperty(new
            Property<WidgetPrefabEntity, Bitmap>() {
                @Override
                public Bitmap get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.preview;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, Bitmap bitmap) {widgetPrefabEntity.preview = bitmap;
                }
            }).setPropertyName("preview").setPropertyState(
            new Property<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$preview_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$preview_state = propertyState;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter
            (new BitmapConverter()).build();
    /**
     * Integer attributes use IntProperty, whose getInt and setInt let the library move primitive
     * values without boxing, while get and set cover the boxed path. The attribute is declared
     * non-nullable, matching the int-typed getter and setter of the entity.
     */
    public static final QueryAttribute<WidgetPrefabEntity, Integer> RESIZE_MODE = new AttributeBuilder<WidgetPrefabEntity, Integer>
            ("resizeMode", int.class).setProperty(new
            IntProperty<WidgetPrefabEntity>() {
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
                public void setInt(WidgetPrefabEntity widgetPrefabEntity, int value) {
                    widgetPrefabEntity.resizeMode = value;
                }
            }).setPropertyName("resizeMode").setPropertyState(
            new Property<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$resizeMode_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$resizeMode_state = propertyState;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Same shape as RESIZE_MODE: primitive-capable accessors, non-nullable, no converter.
     */
    public static final QueryAttribute<WidgetPrefabEntity, Integer> HEIGHT = new AttributeBuilder<WidgetPrefabEntity, Integer>
            ("height", int.class).setProperty(new
            IntProperty<WidgetPrefabEntity>() {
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
                public void setInt(WidgetPrefabEntity widgetPrefabEntity, int value) {
                    widgetPrefabEntity.height = value;
                }
            }).setPropertyName("height").setPropertyState(
            new Property<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.$height_state;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, PropertyState propertyState) {
                    widgetPrefabEntity.$height_state = propertyState;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Plain text attribute with no converter; nullable, unlike the three int attributes.
     */
    public static final QueryAttribute<WidgetPrefabEntity, String> LABEL = new AttributeBuilder<WidgetPrefabEntity, String>
            ("label", String.class).setProperty(new
            Property<WidgetPrefabEntity, String>() {
                @Override
                public String get(WidgetPrefabEntity widgetPrefabEntity) {
                    return widgetPrefabEntity.label;
                }

                @Override
                public void set(WidgetPrefabEntity widgetPrefabEntity, String s) {
                    widgetPrefabEntity.label = s;
                }
            }).setPropertyName("label").setPropertyState(new
            Property<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity entity) {
                    return entity.$label_state;
                }

                @Override
                public void set(WidgetPrefabEntity entity, PropertyState value) {entity.$label_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * The accessor methods are in a different order from HEIGHT's, but each one does the same job.
     */
    public static final QueryAttribute<WidgetPrefabEntity, Integer> WIDTH = new AttributeBuilder<WidgetPrefabEntity, Integer>
            ("width", int.class).setProperty(new IntProperty<WidgetPrefabEntity>() {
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
    }).setPropertyName("width").setPropertyState(
            new Property<WidgetPrefabEntity, PropertyState>() {
                @Override
                public PropertyState get(WidgetPrefabEntity entity) {
                    return entity.$width_state;
                }

                @Override
                public void set(WidgetPrefabEntity entity, PropertyState value) {
                    entity.$width_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Must stay declared before PARCELER: static fields are initialized in textual order and
     * PARCELER is built from WidgetPrefabEntity.$TYPE, so moving this below it would give the
     * parceler a null type. The factory lets the mapper create empty instances, the proxy provider
     * hands back each instance's own proxy, and only attributes added here are known to the mapper
     * and the parceler.
     */
    public static final Type<WidgetPrefabEntity> $TYPE = new TypeBuilder<WidgetPrefabEntity>
            (WidgetPrefabEntity.class, "WidgetPrefab").setBaseType(WidgetPrefab.class)
            .setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new EntityFactory<WidgetPrefabEntity>() {
                @Override
                public WidgetPrefabEntity get() {return new WidgetPrefabEntity();
                }
            }).setProxyProvider(new EntityFunction<WidgetPrefabEntity, EntityProxy<WidgetPrefabEntity>>() {
        @Override
        public EntityProxy<WidgetPrefabEntity> apply(WidgetPrefabEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) LABEL).addAttribute((Attribute) WIDTH).addAttribute((Attribute) ID).addAttribute(
            (Attribute) PREVIEW).addAttribute((Attribute) HEIGHT).addAttribute(
            (Attribute) RESIZE_MODE)
            .build();
    /**
     * Reading must mirror writeToParcel, so both sides go through the same PARCELER and the same
     * attribute set.
     */
    public static final Creator<WidgetPrefabEntity> CREATOR = new Parcelable.Creator
            <WidgetPrefabEntity>() {
        @Override
        public WidgetPrefabEntity createFromParcel(Parcel in) {
            return PARCELER.readFromParcel(in);
        }

        @Override
        public WidgetPrefabEntity[] newArray(int size) {
            return new WidgetPrefabEntity[size];
        }
    };
    /**
     * Built per instance from $TYPE, which is already set because static initialization finishes
     * before any instance exists; transient, so Java serialization skips it.
     */
    private final transient EntityProxy<WidgetPrefabEntity> $proxy = new
            EntityProxy<>(this, $TYPE);
    private static final EntityParceler<WidgetPrefabEntity> PARCELER = new EntityParceler<>(WidgetPrefabEntity.$TYPE);
    /**
     * State slots, one per attribute; they start null and are read and written only through the
     * PropertyState accessors above.
     */
    private PropertyState $height_state;
    private PropertyState $id_state;
    private PropertyState $label_state;
    private PropertyState $preview_state;
    private PropertyState $resizeMode_state;
    private PropertyState $width_state;

    /**
     * WidgetPrefab declares getId; this version reads through the proxy so the mapper's state
     * tracking applies.
     */
    @Override
    public ComponentName getId() {
        return $proxy.get(ID);
    }

    /**
     * Writing through the proxy lets it mark the attribute as modified, which a direct field write
     * would not do.
     */
    public void setId(ComponentName value) {
        $proxy.set(ID, value);
    }

    public Bitmap getPreview() {
        return $proxy.get(PREVIEW);
    }

    public void setPreview(Bitmap value) {
        $proxy.set(PREVIEW, value);
    }

    public int getResizeMode() {
        // The proxy returns an Integer that is unboxed to int here; the attribute is declared
        // non-nullable.
        return $proxy.get(RESIZE_MODE);
    }

    public void setResizeMode(int value) {
        $proxy.set(RESIZE_MODE, value);
    }

    public int getHeight() {
        return $proxy.get(HEIGHT);
    }

    public void setHeight(int value) {
        $proxy.set(HEIGHT, value);
    }

    @Override
    public String getLabel() {
        return $proxy.get(LABEL);
    }

    public void setLabel(String value) {
        $proxy.set(LABEL, value);
    }

    public int getWidth() {
        return $proxy.get(WIDTH);
    }

    public void setWidth(int value) {
        $proxy.set(WIDTH, value);
    }

    @Override
    public boolean equals(Object o) {
        // Two entities are equal when their proxies compare equal; hashCode delegates to the same
        // proxy, which keeps the two consistent.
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
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * flags is ignored; PARCELER writes whatever attributes $TYPE lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.writeToParcel(this, dest);
    }
}
