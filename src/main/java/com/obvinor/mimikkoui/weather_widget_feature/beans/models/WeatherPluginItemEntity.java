package com.obvinor.mimikkoui.weather_widget_feature.beans.models;

import android.content.ComponentName;

import def.ComponentNameConverter;
import def.Function;
import def.Supplier;
import def.UuidConverter;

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

/**
 * Persistable form of WeatherPluginItem. Each column has a static QueryAttribute that reaches the
 * inherited field directly. Each instance keeps one PropertyState field per column, next to a
 * proxy built from $TYPE.
 */
public class WeatherPluginItemEntity extends WeatherPluginItem implements Persistable {

    /**
     * Attribute names must match the field names in WeatherPluginItem. UuidConverter maps the UUID
     * key to and from its column value.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, UUID> ID = new AttributeBuilder<>("id", UUID.class).b(new Property<WeatherPluginItemEntity, UUID>() {
        @Override
        public UUID get(WeatherPluginItemEntity entity) {
            return entity.id;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, UUID value) {
            entity.id = value;
        }
    }).mo("id").c(new Property<WeatherPluginItemEntity, PropertyState>() {
                      @Override
                      public PropertyState get(WeatherPluginItemEntity entity) {
                          return entity.$id_state;
                      }

                      @Override
                      public void set(WeatherPluginItemEntity entity, PropertyState value) {
                          entity.$id_state = value;
                      }
                  }).ge(true).gb(false).gd(false).gf(false).gg(true).gh(false).a(new UuidConverter()).aGT();

    /**
     * ComponentNameConverter maps the component name to and from its column value; the plain
     * setter accepts null.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, ComponentName> NAME = new AttributeBuilder<>("name",
                                                                                 ComponentName.class).b(new Property<WeatherPluginItemEntity, ComponentName>() {
        @Override
        public ComponentName get(WeatherPluginItemEntity entity) {
            return entity.name;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, ComponentName value) {
            entity.name = value;
        }
    }).mo("name").c(new Property<WeatherPluginItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(WeatherPluginItemEntity entity) {
                            return entity.$name_state;
                        }

                        @Override
                        public void set(WeatherPluginItemEntity entity, PropertyState value) {
                            entity.$name_state = value;
                        }
                    }).gb(false).gd(false).gf(false).gg(true).gh(false).a(new ComponentNameConverter()).aGT();

    public static final QueryAttribute<WeatherPluginItemEntity, Integer> COLOR = new AttributeBuilder<>("color",
                                                                            int.class).b(new IntProperty<WeatherPluginItemEntity>() {
        @Override
        public Integer get(WeatherPluginItemEntity entity) {
            return entity.color;
        }

        // The field is a primitive int, so a null value is ignored and the previous color is kept;
        // unboxing null would throw NullPointerException.
        @Override
        public void set(WeatherPluginItemEntity entity, Integer value) {
            if (value != null) {
                entity.color = (int) value;
            }
        }

        // These primitive accessors avoid boxing; they read and write the same field as get and
        // set.
        @Override
        public int getInt(WeatherPluginItemEntity entity) {

            return entity.color;
        }

        @Override
        public void setInt(WeatherPluginItemEntity entity, int value) {

            entity.color = value;
        }
    }).mo("color").c(new Property<WeatherPluginItemEntity, PropertyState>() {
                         @Override
                         public PropertyState get(WeatherPluginItemEntity entity) {
                             return entity.$color_state;
                         }

                         @Override
                         public void set(WeatherPluginItemEntity entity, PropertyState value) {
                             entity.$color_state = value;
                         }
                     }).gb(false).gd(false).gf(false).gg(true).gh(false).mm("0").aGT();

    public static final QueryAttribute<WeatherPluginItemEntity, Long> CHECKED_TIME = new AttributeBuilder<>("checkedTime",
                                                                                 long.class).b(new LongProperty<WeatherPluginItemEntity>() {
        @Override
        public Long get(WeatherPluginItemEntity entity) {
            return entity.checkedTime;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, Long value) {
            // Same null rule as color: a null Long leaves checkedTime unchanged instead of
            // throwing on unboxing.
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
    }).mo("checkedTime").c(new Property<WeatherPluginItemEntity, PropertyState>() {
                               @Override
                               public PropertyState get(WeatherPluginItemEntity entity) {
                                   return entity.$checkedTime_state;
                               }

                               @Override
                               public void set(WeatherPluginItemEntity entity, PropertyState value) {
                                   entity.$checkedTime_state = value;
                               }
                           }).gb(false).gd(false).gf(false).gg(true).gh(false).mm("0").aGT();

    /**
     * String is stored as is, so DATA has no converter and accepts null.
     */
    public static final QueryAttribute<WeatherPluginItemEntity, String> DATA = new AttributeBuilder<>("data", String.class).b(new Property<WeatherPluginItemEntity, String>() {
        @Override
        public String get(WeatherPluginItemEntity entity) {
            return entity.data;
        }

        @Override
        public void set(WeatherPluginItemEntity entity, String value) {
            entity.data = value;
        }
    }).mo("data").c(new Property<WeatherPluginItemEntity, PropertyState>() {
                      @Override
                      public PropertyState get(WeatherPluginItemEntity entity) {
                          return entity.$data_state;
                      }

                      @Override
                      public void set(WeatherPluginItemEntity entity, PropertyState value) {
                          entity.$data_state = value;
                      }
                  }).gb(false).gd(false).gf(false).gg(true).gh(false).aGT();

    public static final Type<WeatherPluginItemEntity> $TYPE = new TypeBuilder<>(WeatherPluginItemEntity
                                                                           .class, "WeatherPlugin").ar(WeatherPluginItem.class).gj(true).gk(false).gl(false).gm(false).gn(false).e(new Supplier<WeatherPluginItemEntity>() {
        @Override
        public WeatherPluginItemEntity get() {
            return new WeatherPluginItemEntity();
        }
    }).a(new Function<WeatherPluginItemEntity, EntityProxy<WeatherPluginItemEntity>>() {
        @Override
        public EntityProxy<WeatherPluginItemEntity> apply(WeatherPluginItemEntity entity) {
            return entity.$proxy;
        }
    }).a((Attribute) CHECKED_TIME).a((Attribute) DATA).a((Attribute) COLOR).a((Attribute) ID).a((Attribute) NAME).aHk();

    /**
     * Transient, so Java serialization skips the proxy. It is built per instance from $TYPE, which
     * the static initializers have finished before any constructor runs.
     */
    private final transient EntityProxy<WeatherPluginItemEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Per-column states start null and are touched only through the state properties above.
     */
    private PropertyState $id_state;
    private PropertyState $name_state;
    private PropertyState $color_state;
    private PropertyState $checkedTime_state;
    private PropertyState $data_state;

    /**
     * Accessors go through $proxy rather than the fields, so the proxy sees every read and write.
     */
    public UUID getId() {
        return $proxy.c(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public ComponentName getName() {
        return $proxy.c(NAME);
    }

    public void setName(ComponentName name) {
        $proxy.set(NAME, name);
    }

    public int getColor() {
        return $proxy.c(COLOR);
    }

    public void setColor(int color) {
        $proxy.set(COLOR, color);
    }

    public long getCheckedTime() {
        return $proxy.c(CHECKED_TIME);
    }

    public void setCheckedTime(long checkedTime) {
        $proxy.set(CHECKED_TIME, checkedTime);
    }

    public String getData() {
        return $proxy.c(DATA);
    }

    public void setData(String data) {
        $proxy.set(DATA, data);
    }

    /**
     * Equality and hashCode both delegate to $proxy, which keeps them consistent; change them
     * together.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WeatherPluginItemEntity && ((WeatherPluginItemEntity) obj).$proxy
                .equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
