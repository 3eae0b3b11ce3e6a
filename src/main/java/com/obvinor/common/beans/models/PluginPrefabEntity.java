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

/**
 * Generated entity for "PluginPrefab" with three int columns, a label, a Bitmap preview and a
 * ComponentName key; all access goes through $proxy.
 */
public class PluginPrefabEntity extends PluginPrefab implements Parcelable, Persistable {
    /**
     * Key attribute, flagged with eW(true) and converted by ComponentNameConverter.
     */
    public static final QueryAttribute<PluginPrefabEntity, ComponentName> ID = new AttributeBuilder<>("id", ComponentName.class).b(new Property<PluginPrefabEntity, ComponentName>() {
        @Override
        public ComponentName get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.id;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, ComponentName componentName) {
            pluginPrefabEntity.id = componentName;
        }
    }).jN("id").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$id_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$id_state = propertyState;
        }
    }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new ComponentNameConverter()).avH();
    /**
     * Preview column; BitmapConverter turns the image into a storable value and back.
     */
    public static final QueryAttribute<PluginPrefabEntity, Bitmap> PREVIEW = new AttributeBuilder<>("preview", Bitmap.class).b(new Property<PluginPrefabEntity, Bitmap>() {
        @Override
        public Bitmap get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.preview;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Bitmap bitmap) {
            pluginPrefabEntity.preview = bitmap;
        }
    }).jN("preview").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$preview_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$preview_state = propertyState;
        }
    }).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new BitmapConverter()).avH();
    public static final QueryAttribute<PluginPrefabEntity, String> LABEL = new AttributeBuilder<>("label", String.class).b(new Property<PluginPrefabEntity, String>() {
        @Override
        public String get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.label;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, String str) {
            pluginPrefabEntity.label = str;
        }
    }).jN("label").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$label_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$label_state = propertyState;
        }
    }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();
    /**
     * Primitive column: IntProperty adds getInt and setInt so the proxy can avoid boxing;
     * set(Integer) unboxes, so passing null throws a NullPointerException.
     */
    public static final QueryAttribute<PluginPrefabEntity, Integer> HEIGHT = new AttributeBuilder<>("height", int.class).b(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.height;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.height;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int i) {
            pluginPrefabEntity.height = i;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer num) {
            pluginPrefabEntity.height = num;
        }
    }).jN("height").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$height_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$height_state = propertyState;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    public static final QueryAttribute<PluginPrefabEntity, Integer> WIDTH = new AttributeBuilder<>("width", int.class).b(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.width;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.width;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int i) {
            pluginPrefabEntity.width = i;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer num) {
            pluginPrefabEntity.width = num;
        }
    }).jN("width").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$width_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$width_state = propertyState;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    /**
     * The column name is "resizeMode" in camel case, unlike the RESIZE_MODE constant name.
     */
    public static final QueryAttribute<PluginPrefabEntity, Integer> RESIZE_MODE = new AttributeBuilder<>("resizeMode", int.class).b(new IntProperty<PluginPrefabEntity>() {
        @Override
        public Integer get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.resizeMode;
        }

        @Override
        public int getInt(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.resizeMode;
        }

        @Override
        public void setInt(PluginPrefabEntity pluginPrefabEntity, int i) {
            pluginPrefabEntity.resizeMode = i;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, Integer num) {
            pluginPrefabEntity.resizeMode = num;
        }
    }).jN("resizeMode").c(new Property<PluginPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$resizeMode_state;
        }

        @Override
        public void set(PluginPrefabEntity pluginPrefabEntity, PropertyState propertyState) {
            pluginPrefabEntity.$resizeMode_state = propertyState;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();
    public static final Type<PluginPrefabEntity> $TYPE = new TypeBuilder<>(PluginPrefabEntity.class, "PluginPrefab").aF(PluginPrefab.class).fb(true).fc(false).fd(false).fe(false).ff(false).e(new EntityFactory<PluginPrefabEntity>() {
        @Override
        public PluginPrefabEntity get() {
            return new PluginPrefabEntity();
        }
    }).a(new EntityFunction<PluginPrefabEntity, EntityProxy<PluginPrefabEntity>>() {
        @Override
        public EntityProxy<PluginPrefabEntity> apply(PluginPrefabEntity pluginPrefabEntity) {
            return pluginPrefabEntity.$proxy;
        }
    }).a((Attribute) LABEL).a((Attribute) WIDTH).a((Attribute) ID).a((Attribute) PREVIEW).a((Attribute) HEIGHT).a((Attribute) RESIZE_MODE).avY();
    public static final Creator<PluginPrefabEntity> CREATOR = new Creator<PluginPrefabEntity>() {
        @Override
        public PluginPrefabEntity createFromParcel(Parcel parcel) {
            return (PluginPrefabEntity) PARCELER.H(parcel);
        }

        @Override
        public PluginPrefabEntity[] newArray(int i) {
            return new PluginPrefabEntity[i];
        }
    };
    /**
     * Parceler built from $TYPE, so all registered attributes, including the preview Bitmap, go
     * into the parcel.
     */
    private static final EntityParceler<PluginPrefabEntity> PARCELER = new EntityParceler<>($TYPE);
    private PropertyState $height_state;
    private PropertyState $id_state;
    private PropertyState $label_state;
    private PropertyState $preview_state;
    private PropertyState $resizeMode_state;
    private PropertyState $width_state;
    /**
     * Transient proxy bound to this instance; every getter and setter below goes through it.
     */
    private final transient EntityProxy<PluginPrefabEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PluginPrefabEntity) && ((PluginPrefabEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * intValue() unboxes the proxy result; a null value here throws a NullPointerException.
     */
    public int getHeight() {
        return this.$proxy.c(HEIGHT).intValue();
    }

    /**
     * Overrides the Record<ComponentName> key accessor.
     */
    @Override
    public ComponentName getId() {
        return this.$proxy.c(ID);
    }

    @Override
    public String getLabel() {
        return this.$proxy.c(LABEL);
    }

    public Bitmap getPreview() {
        return this.$proxy.c(PREVIEW);
    }

    public int getResizeMode() {
        return this.$proxy.c(RESIZE_MODE).intValue();
    }

    public int getWidth() {
        return this.$proxy.c(WIDTH).intValue();
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Boxed before it reaches the proxy, because attributes are typed as Integer.
     */
    public void setHeight(int i) {
        this.$proxy.set(HEIGHT, Integer.valueOf(i));
    }

    public void setId(ComponentName componentName) {
        this.$proxy.set(ID, componentName);
    }

    public void setLabel(String str) {
        this.$proxy.set(LABEL, str);
    }

    public void setPreview(Bitmap bitmap) {
        this.$proxy.set(PREVIEW, bitmap);
    }

    public void setResizeMode(int i) {
        this.$proxy.set(RESIZE_MODE, Integer.valueOf(i));
    }

    public void setWidth(int i) {
        this.$proxy.set(WIDTH, Integer.valueOf(i));
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the parceler writes the whole entity.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PARCELER.a(this, parcel);
    }
}
