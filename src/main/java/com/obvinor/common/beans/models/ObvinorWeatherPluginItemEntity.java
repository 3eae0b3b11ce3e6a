/*
 * Maps a weather-plugin record to the requery table named WeatherPlugin, with three nullable
 * columns: a UUID key id, a ComponentName name and a String data. Each static QueryAttribute pairs
 * a column with two Property accessors: one reads or writes the inherited value field, the other
 * reads or writes the matching $..._state field. $TYPE collects the three attributes together with
 * a factory and a proxy provider. Every public getter and setter goes through the per-instance
 * EntityProxy rather than the field, so the proxy can track each attribute's state, and equals,
 * hashCode and toString are delegated to that same proxy.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

public class ObvinorWeatherPluginItemEntity extends ObvinorWeatherPluginItem implements Persistable {
    /**
     * Key attribute: setKey(true) makes id the identity column, and setGenerated(false) means the
     * store produces no value for it, so the UUID has to come from setId. It is declared nullable,
     * and UuidConverter is applied whenever the column is read or written.
     */
    public static final QueryAttribute<ObvinorWeatherPluginItemEntity, UUID> ID = new AttributeBuilder<ObvinorWeatherPluginItemEntity, UUID>("id", UUID.class).setProperty(new Property<ObvinorWeatherPluginItemEntity, UUID>() {
        @Override
        public UUID get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.id;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, UUID uuid) {
            obvinorWeatherPluginItemEntity.id = uuid;
        }
    }).setPropertyName("id").setPropertyState(new Property<ObvinorWeatherPluginItemEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.$id_state;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, PropertyState propertyState) {
            obvinorWeatherPluginItemEntity.$id_state = propertyState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new UuidConverter()).build();
    /**
     * name carries no key flag and setUnique(false), so several rows may share one ComponentName;
     * ComponentNameConverter handles it on read and write.
     */
    public static final QueryAttribute<ObvinorWeatherPluginItemEntity, ComponentName> NAME = new AttributeBuilder<ObvinorWeatherPluginItemEntity, ComponentName>("name", ComponentName.class).setProperty(new Property<ObvinorWeatherPluginItemEntity, ComponentName>() {
        @Override
        public ComponentName get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.name;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, ComponentName componentName) {
            obvinorWeatherPluginItemEntity.name = componentName;
        }
    }).setPropertyName("name").setPropertyState(new Property<ObvinorWeatherPluginItemEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.$name_state;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, PropertyState propertyState) {
            obvinorWeatherPluginItemEntity.$name_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ComponentNameConverter()).build();
    /**
     * data has no converter, so the String is stored as is, and null is allowed.
     */
    public static final QueryAttribute<ObvinorWeatherPluginItemEntity, String> DATA = new AttributeBuilder<ObvinorWeatherPluginItemEntity, String>("data", String.class).setProperty(new Property<ObvinorWeatherPluginItemEntity, String>() {
        @Override
        public String get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.data;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, String value) {
            obvinorWeatherPluginItemEntity.data = value;
        }
    }).setPropertyName("data").setPropertyState(new Property<ObvinorWeatherPluginItemEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.$data_state;
        }

        @Override
        public void set(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity, PropertyState propertyState) {
            obvinorWeatherPluginItemEntity.$data_state = propertyState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Built after ID, NAME and DATA because addAttribute reads those static fields; static
     * initializers run in textual order, so moving this above them would register nulls. The
     * factory gives the store a way to create blank entities when loading rows, and the proxy
     * provider hands it each instance's $proxy.
     */
    public static final Type<ObvinorWeatherPluginItemEntity> $TYPE = new TypeBuilder<ObvinorWeatherPluginItemEntity>(ObvinorWeatherPluginItemEntity.class, "WeatherPlugin").setBaseType(ObvinorWeatherPluginItem.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<ObvinorWeatherPluginItemEntity>() {
        @Override
        public ObvinorWeatherPluginItemEntity get() {
            return new ObvinorWeatherPluginItemEntity();
        }
    }).setProxyProvider(new EntityFunction<ObvinorWeatherPluginItemEntity, EntityProxy<ObvinorWeatherPluginItemEntity>>() {
        @Override
        public EntityProxy<ObvinorWeatherPluginItemEntity> apply(ObvinorWeatherPluginItemEntity obvinorWeatherPluginItemEntity) {
            return obvinorWeatherPluginItemEntity.$proxy;
        }
    }).addAttribute((Attribute) DATA).addAttribute((Attribute) ID).addAttribute((Attribute) NAME).build();
    private PropertyState $data_state;
    private PropertyState $id_state;
    private PropertyState $name_state;
    /**
     * Per-instance proxy bound to $TYPE, and transient so Java serialization skips it. $TYPE is
     * static and already set by the time any instance is constructed.
     */
    private final transient EntityProxy<ObvinorWeatherPluginItemEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object obj) {
        // Only another ObvinorWeatherPluginItemEntity can be equal, and the comparison itself is
        // left to the two proxies. hashCode below uses the same proxy, which keeps the pair
        // consistent.
        return (obj instanceof ObvinorWeatherPluginItemEntity) && ((ObvinorWeatherPluginItemEntity) obj).$proxy.equals(this.$proxy);
    }

    public String getData() {
        return this.$proxy.get(DATA);
    }

    public UUID getId() {
        return this.$proxy.get(ID);
    }

    public ComponentName getName() {
        return this.$proxy.get(NAME);
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Writes go through the proxy so the change is recorded in $data_state; assigning the field
     * directly would leave that state untouched.
     */
    public void setData(String data) {
        this.$proxy.set(DATA, data);
    }

    /**
     * id is the key and is not generated, so this setter is where its value is supplied.
     */
    public void setId(UUID uuid) {
        this.$proxy.set(ID, uuid);
    }

    public void setName(ComponentName componentName) {
        this.$proxy.set(NAME, componentName);
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }
}
