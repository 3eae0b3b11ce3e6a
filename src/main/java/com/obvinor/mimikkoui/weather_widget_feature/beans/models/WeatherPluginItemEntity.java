/*
 * Supplies requery metadata and proxy-backed accessors for the WeatherPlugin table entity. Five
 * static QueryAttributes each pair a column with a Property that reads and writes the inherited
 * field, and with a second Property for that field's PropertyState. $TYPE gathers them with a
 * factory and a proxy provider, and Models registers $TYPE. Each instance owns an EntityProxy
 * built from $TYPE, and the public getters and setters go through it rather than the fields, so
 * store and callers share one path.
 */
package com.obvinor.mimikkoui.weather_widget_feature.beans.models;

import android.content.ComponentName;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.mimikkoui.weather_widget_feature.processor.ComponentNameConverter;
import def.Function;
import def.Supplier;

import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

public class WeatherPluginItemEntity extends WeatherPluginItem implements Persistable {

    /**
     * Primary-key attribute for the UUID id column. setKey(true) makes it the key,
     * setGenerated(false) means the caller supplies the id, and UuidConverter maps between UUID
     * and the stored form. It is still declared nullable, so an unset id reads as null.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, UUID> ID = new AttributeBuilder<WeatherPluginItemEntity, UUID>("id", UUID.class).setProperty(new Property<WeatherPluginItemEntity, UUID>() {
        @Override
        public UUID get(WeatherPluginItemEntity entity) {
            return entity.id;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, UUID value) {
            entity.id = value;
        }
    }).setPropertyName("id").setPropertyState(new Property<WeatherPluginItemEntity, PropertyState>() {
                      // Holds the PropertyState requery keeps for this property in $id_state;
                      // every attribute below repeats this pattern with its own state field.
                      @Override
                      public PropertyState get(WeatherPluginItemEntity entity) {
                          return entity.$id_state;
                      }

                      @Override
                      public void set(WeatherPluginItemEntity entity, PropertyState value) {
                          entity.$id_state = value;
                      }
                  }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new UuidConverter()).build();

    /**
     * ComponentName column. ComponentNameConverter maps the value to and from a storable form. It
     * is neither a key nor unique, so several rows may share one component name.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, ComponentName> NAME = new AttributeBuilder<WeatherPluginItemEntity, ComponentName>("name",
                                                                                 ComponentName.class).setProperty(new Property<WeatherPluginItemEntity, ComponentName>() {
        @Override
        public ComponentName get(WeatherPluginItemEntity entity) {
            return entity.name;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, ComponentName value) {
            entity.name = value;
        }
    }).setPropertyName("name").setPropertyState(new Property<WeatherPluginItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(WeatherPluginItemEntity entity) {
                            return entity.$name_state;
                        }

                        @Override
                        public void set(WeatherPluginItemEntity entity, PropertyState value) {
                            entity.$name_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ComponentNameConverter()).build();

    public static final QueryAttribute<WeatherPluginItemEntity, Integer> COLOR = new AttributeBuilder<WeatherPluginItemEntity, Integer>("color",
                                                                            int.class).setProperty(new IntProperty<WeatherPluginItemEntity>() {
        @Override
        public Integer get(WeatherPluginItemEntity entity) {
            return entity.color;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, Integer value) {
            // An int field cannot hold null, so a null value is ignored and the field keeps its
            // previous value, which is 0 on a new entity.
            if (value != null) {
                entity.color = (int) value;
            }
        }

        // Unboxed path: returns the field directly and so never yields null.
        @Override
        public int getInt(WeatherPluginItemEntity entity) {

            return entity.color;
        }

        @Override
        public void setInt(WeatherPluginItemEntity entity, int value) {

            entity.color = value;
        }
    }).setPropertyName("color").setPropertyState(new Property<WeatherPluginItemEntity, PropertyState>() {
                         @Override
                         public PropertyState get(WeatherPluginItemEntity entity) {
                             return entity.$color_state;
                         }

                         @Override
                         public void set(WeatherPluginItemEntity entity, PropertyState value) {
                             entity.$color_state = value;
                         }
                     }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("0").build();

    /**
     * Same shape as COLOR but for a long. LongProperty gives getLong and setLong, and the column
     * default is 0.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, Long> CHECKED_TIME = new AttributeBuilder<WeatherPluginItemEntity, Long>("checkedTime",
                                                                                 long.class).setProperty(new LongProperty<WeatherPluginItemEntity>() {
        @Override
        public Long get(WeatherPluginItemEntity entity) {
            return entity.checkedTime;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, Long value) {
            // As with COLOR, a null Long leaves checkedTime unchanged.
            if (value != null) {
                entity.checkedTime = (long) value;
            }
        }

        @Override
        public long getLong(WeatherPluginItemEntity entity) {

            return entity.checkedTime;
        }

        @Override
        public void setLong(WeatherPluginItemEntity entity, long value) {

            entity.checkedTime = value;
        }
    }).setPropertyName("checkedTime").setPropertyState(new Property<WeatherPluginItemEntity, PropertyState>() {
                               @Override
                               public PropertyState get(WeatherPluginItemEntity entity) {
                                   return entity.$checkedTime_state;
                               }

                               @Override
                               public void set(WeatherPluginItemEntity entity, PropertyState value) {
                                   entity.$checkedTime_state = value;
                               }
                           }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("0").build();

    /**
     * Plain String column with no converter and no default, so an unset value stays null.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, String> DATA = new AttributeBuilder<WeatherPluginItemEntity, String>("data", String.class).setProperty(new Property<WeatherPluginItemEntity, String>() {
        @Override
        public String get(WeatherPluginItemEntity entity) {
            return entity.data;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, String value) {
            entity.data = value;
        }
    }).setPropertyName("data").setPropertyState(new Property<WeatherPluginItemEntity, PropertyState>() {
                      @Override
                      public PropertyState get(WeatherPluginItemEntity entity) {
                          return entity.$data_state;
                      }

                      @Override
                      public void set(WeatherPluginItemEntity entity, PropertyState value) {
                          entity.$data_state = value;
                      }
                  }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Type descriptor for the WeatherPlugin table. It names WeatherPluginItem as the base type, is
     * cacheable and mutable, and adds all five attributes. Models.DEFAULT registers it, and each
     * instance's $proxy is built from it.
     */
    public static final Type<WeatherPluginItemEntity> $TYPE = new TypeBuilder<WeatherPluginItemEntity>(WeatherPluginItemEntity
                                                                           .class, "WeatherPlugin").setBaseType(WeatherPluginItem.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<WeatherPluginItemEntity>() {
        // Factory requery calls for a blank entity. The no-arg constructor leaves every field at
        // its Java default.
        @Override
        public WeatherPluginItemEntity get() {
            return new WeatherPluginItemEntity();
        }
    }).setProxyProvider(new Function<WeatherPluginItemEntity, EntityProxy<WeatherPluginItemEntity>>() {
        // Returns the entity's own proxy rather than a new one, so the store and the getters share
        // the same state.
        @Override
        public EntityProxy<WeatherPluginItemEntity> apply(WeatherPluginItemEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) CHECKED_TIME).addAttribute((Attribute) DATA).addAttribute((Attribute) COLOR).addAttribute((Attribute) ID).addAttribute((Attribute) NAME).build();

    /**
     * One proxy per instance, excluded from Java serialization by transient. It needs $TYPE, and
     * static initialisation finishes before any instance exists.
     */
    private final transient EntityProxy<WeatherPluginItemEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Per-property state slots, touched only through the state Properties above and null until
     * requery sets them.
     */
    private PropertyState $id_state;
    private PropertyState $name_state;
    private PropertyState $color_state;
    private PropertyState $checkedTime_state;
    private PropertyState $data_state;

    /**
     * Each getter and setter goes through $proxy rather than the field, so values pass through the
     * attribute's Property and its state tracking.
     */
    public UUID getId() {
        return $proxy.get(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public ComponentName getName() {
        return $proxy.get(NAME);
    }

    public void setName(ComponentName name) {
        $proxy.set(NAME, name);
    }

    /**
     * Unboxes the Integer the proxy returns into an int.
     */
    public int getColor() {
        return $proxy.get(COLOR);
    }

    public void setColor(int color) {
        $proxy.set(COLOR, color);
    }

    public long getCheckedTime() {
        return $proxy.get(CHECKED_TIME);
    }

    public void setCheckedTime(long checkedTime) {
        $proxy.set(CHECKED_TIME, checkedTime);
    }

    public String getData() {
        return $proxy.get(DATA);
    }

    public void setData(String data) {
        $proxy.set(DATA, data);
    }

    /**
     * Two entities are equal when their proxies are equal, so equality follows the proxy rather
     * than the raw fields. A non-entity or null gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WeatherPluginItemEntity && ((WeatherPluginItemEntity) obj).$proxy
                .equals($proxy);
    }

    /**
     * Hashes the same proxy that equals compares, so the two agree.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
