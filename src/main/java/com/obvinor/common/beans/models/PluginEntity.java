/*
 * Concrete requery entity for the Plugin table, holding the id, name and data fields declared in
 * Plugin. Static QueryAttributes tie each column to a value accessor and a $..._state accessor.
 * $TYPE gathers them with a factory and a proxy provider, and every getter and setter passes
 * through the per-instance EntityProxy. The same $TYPE also backs PARCELER, so an entity written
 * with writeToParcel is rebuilt by CREATOR from the same attribute list.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

public class PluginEntity extends Plugin implements Parcelable, Persistable {
    public static final QueryAttribute<PluginEntity, UUID> ID = new AttributeBuilder<PluginEntity, UUID>("id", UUID.class).setProperty(new Property<PluginEntity, UUID>() {
        @Override
        public UUID get(PluginEntity pluginEntity) {
            return pluginEntity.id;
        }

        @Override
        public void set(PluginEntity pluginEntity, UUID uuid) {
            pluginEntity.id = uuid;
        }
    }).setPropertyName("id").setPropertyState(new Property<PluginEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginEntity pluginEntity) {
            return pluginEntity.$id_state;
        }

        @Override
        public void set(PluginEntity pluginEntity, PropertyState propertyState) {
            pluginEntity.$id_state = propertyState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new UuidConverter()).build();
    /**
     * name is converted by ComponentNameConverter and may be null; it is neither a key nor unique.
     */
    public static final QueryAttribute<PluginEntity, ComponentName> NAME = new AttributeBuilder<PluginEntity, ComponentName>("name", ComponentName.class).setProperty(new Property<PluginEntity, ComponentName>() {
        @Override
        public ComponentName get(PluginEntity pluginEntity) {
            return pluginEntity.name;
        }

        @Override
        public void set(PluginEntity pluginEntity, ComponentName componentName) {
            pluginEntity.name = componentName;
        }
    }).setPropertyName("name").setPropertyState(new Property<PluginEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginEntity pluginEntity) {
            return pluginEntity.$name_state;
        }

        @Override
        public void set(PluginEntity pluginEntity, PropertyState propertyState) {
            pluginEntity.$name_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ComponentNameConverter()).build();
    /**
     * data is stored without conversion.
     */
    public static final QueryAttribute<PluginEntity, String> DATA = new AttributeBuilder<PluginEntity, String>("data", String.class).setProperty(new Property<PluginEntity, String>() {
        @Override
        public String get(PluginEntity pluginEntity) {
            return pluginEntity.data;
        }

        @Override
        public void set(PluginEntity pluginEntity, String value) {
            pluginEntity.data = value;
        }
    }).setPropertyName("data").setPropertyState(new Property<PluginEntity, PropertyState>() {
        @Override
        public PropertyState get(PluginEntity pluginEntity) {
            return pluginEntity.$data_state;
        }

        @Override
        public void set(PluginEntity pluginEntity, PropertyState propertyState) {
            pluginEntity.$data_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Declared after the three attributes so that addAttribute sees them initialized. The factory
     * creates empty PluginEntity instances for the store, and the proxy provider returns each
     * instance's $proxy.
     */
    public static final Type<PluginEntity> $TYPE = new TypeBuilder<PluginEntity>(PluginEntity.class, "Plugin").setBaseType(Plugin.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<PluginEntity>() {
        @Override
        public PluginEntity get() {
            return new PluginEntity();
        }
    }).setProxyProvider(new EntityFunction<PluginEntity, EntityProxy<PluginEntity>>() {
        @Override
        public EntityProxy<PluginEntity> apply(PluginEntity pluginEntity) {
            return pluginEntity.$proxy;
        }
    }).addAttribute((Attribute) DATA).addAttribute((Attribute) ID).addAttribute((Attribute) NAME).build();
    /**
     * Android looks up this public static field to rebuild parcelled PluginEntity objects.
     * createFromParcel defers to PARCELER, which is initialized after CREATOR but is only used at
     * call time, once class initialization has finished.
     */
    public static final Creator<PluginEntity> CREATOR = new Creator<PluginEntity>() {
        @Override
        public PluginEntity createFromParcel(Parcel parcel) {
            return PARCELER.readFromParcel(parcel);
        }

        @Override
        public PluginEntity[] newArray(int size) {
            // Allocates only; each slot starts null.
            return new PluginEntity[size];
        }
    };
    /**
     * Must follow $TYPE, because it is built from $TYPE, which would still be null if this line
     * came first.
     */
    private static final EntityParceler<PluginEntity> PARCELER = new EntityParceler<>($TYPE);
    private PropertyState $data_state;
    private PropertyState $id_state;
    private PropertyState $name_state;
    /**
     * Per-instance proxy, transient so Java serialization skips it; parcelling goes through
     * PARCELER instead.
     */
    private final transient EntityProxy<PluginEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object obj) {
        // Equality requires another PluginEntity and is decided by the proxies; hashCode uses the
        // same proxy.
        return (obj instanceof PluginEntity) && ((PluginEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public UUID getId() {
        return this.$proxy.get(ID);
    }

    public String getData() {
        return this.$proxy.get(DATA);
    }

    public ComponentName getName() {
        return this.$proxy.get(NAME);
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    public void setData(String data) {
        this.$proxy.set(DATA, data);
    }

    public void setId(UUID uuid) {
        // id is the key and is not generated, so this setter is where its value comes from.
        this.$proxy.set(ID, uuid);
    }

    public void setName(ComponentName componentName) {
        this.$proxy.set(NAME, componentName);
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are ignored. PARCELER writes the entity according to $TYPE, as the counterpart of
        // readFromParcel in CREATOR.
        PARCELER.writeToParcel(this, parcel);
    }
}
