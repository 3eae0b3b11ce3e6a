/*
 * Concrete requery entity for the PluginPrefab table, keyed by a ComponentName id and holding a
 * Bitmap preview, a label and three ints: width, height and resizeMode. Each column has a static
 * QueryAttribute with a value accessor and a $..._state accessor. The int columns use IntProperty,
 * so values can move through getInt and setInt without boxing. $TYPE collects all six attributes,
 * and the per-instance EntityProxy routes every getter and setter. PARCELER, built from the same
 * $TYPE, drives both writeToParcel and CREATOR.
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

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class PluginPrefabEntity extends PluginPrefab implements Parcelable, Persistable {
    /**
     * The key here is the ComponentName itself rather than a UUID, so one row stands for one
     * component. ComponentNameConverter maps it for storage, and the key is still declared
     * nullable and not generated.
     */
    public static final QueryAttribute<PluginPrefabEntity, ComponentName> ID = new AttributeBuilder<PluginPrefabEntity, ComponentName>("id", ComponentName.class).setProperty(new Property<PluginPrefabEntity, ComponentName>() {
        @Override
        public ComponentName get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.id;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, ComponentName componentName) {
            pluginPrefabEntity.id = componentName;
        }
    }).setPropertyName("id").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$id_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$id_state = propertyState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ComponentNameConverter()).build();
    /**
     * preview goes through BitmapConverter on read and write; setLazy(false) means it is not
     * marked for deferred loading.
     */
    public static final QueryAttribute<PluginPrefabEntity, Bitmap> PREVIEW = new AttributeBuilder<PluginPrefabEntity, Bitmap>("preview", Bitmap.class).setProperty(new Property<PluginPrefabEntity, Bitmap>() {
        @Override
        public Bitmap get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.preview;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Bitmap bitmap) {
            pluginPrefabEntity.preview = bitmap;
        }
    }).setPropertyName("preview").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$preview_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$preview_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new BitmapConverter()).build();
    /**
     * label is a plain nullable String, and getLabel reads it through the proxy.
     */
    public static final QueryAttribute<PluginPrefabEntity, String> LABEL = new AttributeBuilder<PluginPrefabEntity, String>("label", String.class).setProperty(new Property<PluginPrefabEntity, String>() {
        @Override
        public String get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.label;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, String value) {
            pluginPrefabEntity.label = value;
        }
    }).setPropertyName("label").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$label_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$label_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Declared with int.class and IntProperty: getInt and setInt read and write the primitive
     * height directly, while get and set box and unbox. Calling set with a null Integer throws
     * NullPointerException on unboxing, in line with setNullable(false) below.
     */
    public static final QueryAttribute<PluginPrefabEntity, Integer> HEIGHT = new AttributeBuilder<PluginPrefabEntity, Integer>("height", int.class).setProperty(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.height;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.height;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int value) {
            pluginPrefabEntity.height = value;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer value) {
            pluginPrefabEntity.height = value;
        }
    }).setPropertyName("height").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$height_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$height_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Same IntProperty pattern as HEIGHT. For example, setWidth(4) boxes 4 via Integer.valueOf,
     * the proxy passes it on to this property, and the field width ends up holding 4.
     */
    public static final QueryAttribute<PluginPrefabEntity, Integer> WIDTH = new AttributeBuilder<PluginPrefabEntity, Integer>("width", int.class).setProperty(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.width;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.width;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int value) {
            pluginPrefabEntity.width = value;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer value) {
            pluginPrefabEntity.width = value;
        }
    }).setPropertyName("width").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$width_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$width_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Third IntProperty column, non-nullable like height and width; its name and property name
     * both match the field resizeMode.
     */
    public static final QueryAttribute<PluginPrefabEntity, Integer> RESIZE_MODE = new AttributeBuilder<PluginPrefabEntity, Integer>("resizeMode", int.class).setProperty(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.resizeMode;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.resizeMode;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int value) {
            pluginPrefabEntity.resizeMode = value;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer value) {
            pluginPrefabEntity.resizeMode = value;
        }
    }).setPropertyName("resizeMode").setPropertyState(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$resizeMode_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$resizeMode_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Built only after all six attributes are initialized, since addAttribute reads them; static
     * initializers run top to bottom, so a $TYPE placed earlier would register nulls. The factory
     * supplies blank PluginPrefabEntity objects, and the proxy provider returns their $proxy.
     */
    public static final Type<PluginPrefabEntity> $TYPE = new TypeBuilder<PluginPrefabEntity>(PluginPrefabEntity.class, "PluginPrefab").setBaseType(PluginPrefab.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<PluginPrefabEntity>() {
        @Override
        public PluginPrefabEntity get() {
            return new PluginPrefabEntity();
        }
    }).setProxyProvider(new EntityFunction<PluginPrefabEntity, EntityProxy<PluginPrefabEntity>>() {
        @Override
        public EntityProxy<PluginPrefabEntity> apply(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$proxy;
        }
    }).addAttribute((Attribute) LABEL).addAttribute((Attribute) WIDTH).addAttribute((Attribute) ID).addAttribute((Attribute) PREVIEW).addAttribute((Attribute) HEIGHT).addAttribute((Attribute) RESIZE_MODE).build();
    /**
     * Public static CREATOR required by Android for Parcelable. createFromParcel hands the parcel
     * to PARCELER, whose field is initialized below but before any call can reach it.
     */
    public static final Creator<PluginPrefabEntity> CREATOR = new Creator<PluginPrefabEntity>() {
        @Override
        public PluginPrefabEntity createFromParcel(Parcel parcel) {
            return PARCELER.readFromParcel(parcel);
        }

        @Override
        public PluginPrefabEntity[] newArray(int size) {
            // Only allocates; every slot is null.
            return new PluginPrefabEntity[size];
        }
    };
    /**
     * Declared after $TYPE because its constructor takes $TYPE; in the reverse order it would be
     * built with null.
     */
    private static final EntityParceler<PluginPrefabEntity> PARCELER = new EntityParceler<>($TYPE);
    private PropertyState $height_state;
    private PropertyState $id_state;
    private PropertyState $label_state;
    private PropertyState $preview_state;
    private PropertyState $resizeMode_state;
    private PropertyState $width_state;
    /**
     * One proxy per instance holds the link to $TYPE; it is transient, so Java serialization does
     * not write it.
     */
    private final transient EntityProxy<PluginPrefabEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object obj) {
        // Only another PluginPrefabEntity can be equal, and the proxies decide. hashCode uses the
        // same proxy, keeping the two consistent.
        return (obj instanceof PluginPrefabEntity) && ((PluginPrefabEntity) obj).$proxy.equals(this.$proxy);
    }

    public int getHeight() {
        // Unboxes the Integer the proxy returns for HEIGHT; the attribute is declared non-nullable
        // to match the int field.
        return this.$proxy.get(HEIGHT).intValue();
    }

    @Override
    public ComponentName getId() {
        return this.$proxy.get(ID);
    }

    @Override
    public String getLabel() {
        return this.$proxy.get(LABEL);
    }

    public Bitmap getPreview() {
        return this.$proxy.get(PREVIEW);
    }

    public int getResizeMode() {
        // resizeMode is read the same way as height, by unboxing the Integer from RESIZE_MODE.
        return this.$proxy.get(RESIZE_MODE).intValue();
    }

    public int getWidth() {
        return this.$proxy.get(WIDTH).intValue();
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    public void setHeight(int height) {
        // Boxes explicitly with Integer.valueOf because the proxy's set takes the attribute's
        // Integer type. For example, setHeight(200) passes Integer 200, and the field height
        // becomes 200.
        this.$proxy.set(HEIGHT, Integer.valueOf(height));
    }

    public void setId(ComponentName componentName) {
        // Sets the key; since it is not generated, the ComponentName must be supplied here for the
        // entity to have an id.
        this.$proxy.set(ID, componentName);
    }

    public void setLabel(String label) {
        this.$proxy.set(LABEL, label);
    }

    public void setPreview(Bitmap bitmap) {
        // The Bitmap is stored as given; BitmapConverter applies only when the value is persisted
        // or loaded.
        this.$proxy.set(PREVIEW, bitmap);
    }

    public void setResizeMode(int resizeMode) {
        this.$proxy.set(RESIZE_MODE, Integer.valueOf(resizeMode));
    }

    public void setWidth(int width) {
        this.$proxy.set(WIDTH, Integer.valueOf(width));
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are not used. PARCELER serializes the entity according to $TYPE, and CREATOR reads
        // it back with the same PARCELER.
        PARCELER.writeToParcel(this, parcel);
    }
}
