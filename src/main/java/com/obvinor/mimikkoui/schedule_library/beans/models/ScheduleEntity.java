/*
 * Schedule record that requery can persist and Android can pass in a Parcel. Each static
 * QueryAttribute names one attribute and carries two Property objects that reach straight into an
 * instance's value field and its PropertyState field. $TYPE bundles all ten attributes with a
 * factory and a proxy lookup, and EntityParceler uses $TYPE to copy an entity to and from a
 * Parcel. The public getters and setters go through the per-instance EntityProxy rather than the
 * fields. Static fields initialize in declaration order, so the attributes exist before $TYPE and
 * $TYPE exists before PARCELER.
 */
package com.obvinor.mimikkoui.schedule_library.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.processor.converters.ScheduleTypeConverter;

import io.requery.android.EntityParceler;
import def.Function;
import def.Supplier;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

/**
 * Implements Schedule with the getters requery maps and adds a setter for every attribute except
 * the generated id.
 */
public class ScheduleEntity implements Parcelable, Schedule, Persistable {
    /**
     * Key attribute for the database id, marked generated and read-only, so the class has no setId
     * and the value comes from the store. It is nullable because the field is a boxed Long that
     * stays null on a new instance. The first Property reads and writes the id field itself, and
     * the second holds the PropertyState that the proxy keeps for this attribute.
     */
    public static final QueryAttribute<ScheduleEntity, Long> ID = new AttributeBuilder<ScheduleEntity, Long>("id", Long.class)
            .setProperty(new Property<ScheduleEntity, Long>() {
                // Touches the field directly; calling getId here would go back into $proxy.get(ID)
                // and recurse.
                public Long get(ScheduleEntity instance) {
                    return instance.id;
                }

                public void set(ScheduleEntity instance, Long value) {
                    instance.id = value;
                }
            }).setPropertyName("getId")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$id_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$id_state = value;
                }
            }).setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    public static final QueryAttribute<ScheduleEntity, RingType> RING_TYPE = new AttributeBuilder<ScheduleEntity, RingType>("ringType", RingType.class)
            .setProperty(new Property<ScheduleEntity, RingType>() {
                public RingType get(ScheduleEntity instance) {
                    return instance.ringType;
                }

                public void set(ScheduleEntity instance, RingType value) {
                    instance.ringType = value;
                }
            }).setPropertyName("getRingType")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$ringType_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$ringType_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefaultValue("SERVANT")
            .build();
    /**
     * Unlike RING_TYPE, this enum goes through ScheduleTypeConverter, so the stored column value
     * is whatever that converter produces for a ScheduleType, while the field and getter still
     * hold the enum itself.
     */
    public static final QueryAttribute<ScheduleEntity, ScheduleType> TYPE = new AttributeBuilder<ScheduleEntity, ScheduleType>("type", ScheduleType.class)
            .setProperty(new Property<ScheduleEntity, ScheduleType>() {
                public ScheduleType get(ScheduleEntity instance) {
                    return instance.type;
                }

                public void set(ScheduleEntity instance, ScheduleType value) {
                    instance.type = value;
                }
            }).setPropertyName("getType")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$type_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$type_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setConverter(new ScheduleTypeConverter())
            .build();
    /**
     * Free-text content, nullable, with no default or converter; TYPE_EXTRA below is built the
     * same way.
     */
    public static final QueryAttribute<ScheduleEntity, String> DOC = new AttributeBuilder<ScheduleEntity, String>("doc", String.class)
            .setProperty(new Property<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.doc;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.doc = value;
                }
            }).setPropertyName("getDoc")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$doc_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$doc_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    public static final QueryAttribute<ScheduleEntity, String> TYPE_EXTRA = new AttributeBuilder<ScheduleEntity, String>("typeExtra", String.class)
            .setProperty(new Property<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.typeExtra;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.typeExtra = value;
                }
            }).setPropertyName("getTypeExtra")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$typeExtra_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$typeExtra_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    /**
     * Declared with long.class and a LongProperty, which adds getLong and setLong so a primitive
     * value can move without boxing; the boxed get and set remain for callers using the generic
     * Property form. It is not nullable because the field is a primitive: the boxed set unboxes
     * its argument, so passing null there throws a NullPointerException.
     */
    public static final QueryAttribute<ScheduleEntity, Long> TIME_LONG = new AttributeBuilder<ScheduleEntity, Long>("timeLong", long.class)
            .setProperty(new LongProperty<ScheduleEntity>() {
                public Long get(ScheduleEntity instance) {
                    return instance.timeLong;
                }

                public void set(ScheduleEntity instance, Long value) {
                    instance.timeLong = value;
                }

                public long getLong(ScheduleEntity instance) {
                    return instance.timeLong;
                }

                public void setLong(ScheduleEntity instance, long value) {
                    instance.timeLong = value;
                }
            }).setPropertyName("getTimeLong")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$timeLong_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$timeLong_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    /**
     * Same primitive pattern as TIME_LONG, with int and IntProperty; a new entity holds 0 until a
     * value is set or loaded.
     */
    public static final QueryAttribute<ScheduleEntity, Integer> REPEAT_WEEK = new AttributeBuilder<ScheduleEntity, Integer>("repeatWeek", int.class)
            .setProperty(new IntProperty<ScheduleEntity>() {
                public Integer get(ScheduleEntity instance) {
                    return instance.repeatWeek;
                }

                public void set(ScheduleEntity instance, Integer value) {
                    instance.repeatWeek = value;
                }

                public int getInt(ScheduleEntity instance) {
                    return instance.repeatWeek;
                }

                public void setInt(ScheduleEntity instance, int value) {
                    instance.repeatWeek = value;
                }
            }).setPropertyName("getRepeatWeek")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$repeatWeek_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$repeatWeek_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    /**
     * Boolean flag built like the primitive attributes above; its property name is the getter name
     * isEnabled, matching the interface rather than a get prefix.
     */
    public static final QueryAttribute<ScheduleEntity, Boolean> ENABLED = new AttributeBuilder<ScheduleEntity, Boolean>("enabled", boolean.class)
            .setProperty(new BooleanProperty<ScheduleEntity>() {
                public Boolean get(ScheduleEntity instance) {
                    return instance.enabled;
                }

                public void set(ScheduleEntity instance, Boolean value) {
                    instance.enabled = value;
                }

                public boolean getBoolean(ScheduleEntity instance) {
                    return instance.enabled;
                }

                public void setBoolean(ScheduleEntity instance, boolean value) {
                    instance.enabled = value;
                }
            }).setPropertyName("isEnabled")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$enabled_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$enabled_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    /**
     * Built exactly like ENABLED; the field is false until set or loaded.
     */
    public static final QueryAttribute<ScheduleEntity, Boolean> VIBRATE = new AttributeBuilder<ScheduleEntity, Boolean>("vibrate", boolean.class)
            .setProperty(new BooleanProperty<ScheduleEntity>() {
                public Boolean get(ScheduleEntity instance) {
                    return instance.vibrate;
                }

                public void set(ScheduleEntity instance, Boolean value) {
                    instance.vibrate = value;
                }

                public boolean getBoolean(ScheduleEntity instance) {
                    return instance.vibrate;
                }

                public void setBoolean(ScheduleEntity instance, boolean value) {
                    instance.vibrate = value;
                }
            }).setPropertyName("isVibrate")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$vibrate_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$vibrate_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    /**
     * Nullable String built like DOC; a new entity holds null here.
     */
    public static final QueryAttribute<ScheduleEntity, String> CUSTOM_AUDIO = new AttributeBuilder<ScheduleEntity, String>("customAudio", String.class)
            .setProperty(new Property<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.customAudio;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.customAudio = value;
                }
            }).setPropertyName("getCustomAudio")
            .setPropertyState(new Property<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$customAudio_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$customAudio_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    /**
     * Entity type mapped to the table named Schedule with Schedule as its base type, cacheable and
     * mutable. The factory lets requery create blank instances when it builds entities, and the
     * proxy provider hands back each instance's own $proxy so the store and the getters share one
     * state.
     */
    public static final Type<ScheduleEntity> $TYPE =
            new TypeBuilder<ScheduleEntity>(ScheduleEntity.class, "Schedule")
                    .setBaseType(Schedule.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<ScheduleEntity>() {
                        // Produces an empty entity whose fields are null, 0 or false.
                        public ScheduleEntity get() {
                            return new ScheduleEntity();
                        }
                    })
                    .setProxyProvider(new Function<ScheduleEntity, EntityProxy<ScheduleEntity>>() {
                        // Returns the instance's existing proxy rather than a new one, so the
                        // state tracked through the getters and setters is the same state requery
                        // sees.
                        public EntityProxy<ScheduleEntity> apply(ScheduleEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute(REPEAT_WEEK)
                    .addAttribute(RING_TYPE)
                    .addAttribute(TIME_LONG)
                    .addAttribute(DOC)
                    .addAttribute(TYPE_EXTRA)
                    .addAttribute(ENABLED)
                    .addAttribute(ID)
                    .addAttribute(TYPE)
                    .addAttribute(VIBRATE)
                    .addAttribute(CUSTOM_AUDIO)
                    .build();
    /**
     * Android calls this to rebuild an entity; it refers to PARCELER only inside the method body,
     * so declaring PARCELER after CREATOR works because class initialization finishes before any
     * call.
     */
    public static final Creator<ScheduleEntity> CREATOR = new Creator<ScheduleEntity>() {
        @Override
        public ScheduleEntity createFromParcel(Parcel source) {
            return PARCELER.readFromParcel(source);
        }

        @Override
        public ScheduleEntity[] newArray(int size) {
            // Array factory required by Creator; every slot starts null.
            return new ScheduleEntity[size];
        }
    };
    /**
     * Depends on $TYPE, so it must stay declared after $TYPE; it reads and writes the attributes
     * that $TYPE lists, the same ones in both directions.
     */
    private static final EntityParceler<ScheduleEntity> PARCELER =
            new EntityParceler<>($TYPE);
    /**
     * One PropertyState slot per attribute, reached only through the matching attribute's state
     * Property; each starts null.
     */
    private PropertyState $customAudio_state;
    private PropertyState $doc_state;
    private PropertyState $enabled_state;
    private PropertyState $id_state;
    private PropertyState $repeatWeek_state;
    private PropertyState $ringType_state;
    private PropertyState $timeLong_state;
    private PropertyState $typeExtra_state;
    private PropertyState $type_state;
    private PropertyState $vibrate_state;
    /**
     * Raw attribute values: references start null and the primitives start at 0 or false until a
     * setter or a load changes them.
     */
    private String customAudio;
    private String doc;
    private boolean enabled;
    private Long id;
    private int repeatWeek;
    private RingType ringType;
    private long timeLong;
    private ScheduleType type;
    private String typeExtra;
    private boolean vibrate;
    /**
     * Built per instance after the class is initialized, so $TYPE is ready; transient keeps it out
     * of Java serialization, and the getters, setters, equals, hashCode and toString all delegate
     * to it.
     */
    private final transient EntityProxy<ScheduleEntity> $proxy =
            new EntityProxy<>(this, $TYPE);

    /**
     * Returns null until the entity has been given an id, since the field is a boxed Long.
     */
    @Override
    public Long getId() {
        return $proxy.get(ID);
    }


    @Override
    public RingType getRingType() {
        return $proxy.get(RING_TYPE);
    }

    /**
     * Setting through the proxy, not the field, lets it record the change in the attribute's
     * PropertyState so a later update knows which values changed.
     */
    public void setRingType(RingType value) {
        $proxy.set(RING_TYPE, value);
    }

    @Override
    public ScheduleType getType() {
        return $proxy.get(TYPE);
    }

    /**
     * Takes the enum as is; ScheduleTypeConverter only applies between this attribute and its
     * column.
     */
    public void setType(ScheduleType value) {
        $proxy.set(TYPE, value);
    }


    @Override
    public String getDoc() {
        return $proxy.get(DOC);
    }

    public void setDoc(String value) {
        $proxy.set(DOC, value);
    }

    @Override
    public String getTypeExtra() {
        return $proxy.get(TYPE_EXTRA);
    }

    public void setTypeExtra(String value) {
        $proxy.set(TYPE_EXTRA, value);
    }

    /**
     * The proxy returns a boxed Long that is unboxed here; a schedule whose time was never set
     * reports 0.
     */
    @Override
    public long getTimeLong() {
        return $proxy.get(TIME_LONG);
    }

    public void setTimeLong(long value) {
        $proxy.set(TIME_LONG, value);
    }

    @Override
    public int getRepeatWeek() {
        return $proxy.get(REPEAT_WEEK);
    }

    /**
     * The int is boxed on its way into the proxy's generic set.
     */
    public void setRepeatWeek(int value) {
        $proxy.set(REPEAT_WEEK, value);
    }

    @Override
    public boolean isEnabled() {
        // Unboxes the proxy's Boolean; the value is false until setEnabled(true) is called or a
        // stored row is loaded.
        return $proxy.get(ENABLED);
    }

    public void setEnabled(boolean value) {
        $proxy.set(ENABLED, value);
    }

    @Override
    public boolean isVibrate() {
        return $proxy.get(VIBRATE);
    }

    public void setVibrate(boolean value) {
        $proxy.set(VIBRATE, value);
    }

    @Override
    public String getCustomAudio() {
        return $proxy.get(CUSTOM_AUDIO);
    }

    public void setCustomAudio(String value) {
        $proxy.set(CUSTOM_AUDIO, value);
    }

    /**
     * Delegates to the proxies, so the result depends on EntityProxy.equals, not on reference
     * identity; instanceof rejects null and any other Schedule implementation.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ScheduleEntity &&
                ((ScheduleEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals so that equal entities give equal hashes; change both
     * together.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }


    /**
     * 0 marks no special contents, such as file descriptors, in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.writeToParcel(this, dest);
    }
}
