/*
 * Models a schedule record that requery can persist, Android can parcel and data binding can
 * observe. Each static QueryAttribute links a column name to a Property that reads or writes one
 * private field, and to a second Property for that field's PropertyState slot. $TYPE gathers the
 * eight attributes with a factory and a proxy provider, and each instance's EntityProxy is built
 * from it. Every public getter and setter goes through that proxy rather than the fields, and most
 * setters then raise a binding change event. Parceling goes through PARCELER, and equality,
 * hashing and text go through the proxy.
 */
package com.obvinor.common.beans.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.BR;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

/**
 * ~ The entity of Schedule Model ~
 */
public class ObvinorScheduleEntity extends BaseObservable implements Parcelable, ObvinorSchedule, Persistable {
    /**
     * Primary key: marked generated and read-only, with no public setter, so its value is only
     * written through the Property set below. It is nullable because the field is a boxed Long,
     * which holds null until a value is stored.
     */
    public static final QueryAttribute<ObvinorScheduleEntity, Long> ID = new AttributeBuilder<ObvinorScheduleEntity, Long>("id", Long.class).setProperty(new Property<ObvinorScheduleEntity, Long>() {
        @Override
        public Long get(ObvinorScheduleEntity obj) {
            return obj.id;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, Long value) {
            obj.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$id_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$id_state = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Writable, nullable String column that is not generated. TYPE and TYPE_EXTRA follow the same
     * shape and differ only in column name, field and state slot.
     */
    public static final QueryAttribute<ObvinorScheduleEntity, String> DOC = new AttributeBuilder<ObvinorScheduleEntity, String>("doc", String.class).setProperty(new Property<ObvinorScheduleEntity, String>() {
        @Override
        public String get(ObvinorScheduleEntity obj) {
            return obj.doc;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, String value) {
            obj.doc = value;
        }
    }).setPropertyName("getDoc").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$doc_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$doc_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    public static final QueryAttribute<ObvinorScheduleEntity, String> TYPE = new AttributeBuilder<ObvinorScheduleEntity, String>("type", String.class).setProperty(new Property<ObvinorScheduleEntity, String>() {
        @Override
        public String get(ObvinorScheduleEntity obj) {
            return obj.type;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, String value) {
            obj.type = value;
        }
    }).setPropertyName("getType").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$type_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$type_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    public static final QueryAttribute<ObvinorScheduleEntity, String> TYPE_EXTRA = new AttributeBuilder<ObvinorScheduleEntity, String>("typeExtra", String.class).setProperty(new Property<ObvinorScheduleEntity, String>() {
        @Override
        public String get(ObvinorScheduleEntity obj) {
            return obj.typeExtra;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, String value) {
            obj.typeExtra = value;
        }
    }).setPropertyName("getTypeExtra").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$typeExtra_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$typeExtra_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * LongProperty adds getLong and setLong so the primitive field can be read and written without
     * boxing. The attribute is non-nullable to match the primitive field: a null passed to the
     * boxed set would throw NullPointerException on unboxing.
     */
    public static final QueryAttribute<ObvinorScheduleEntity, Long> TIME_LONG = new AttributeBuilder<ObvinorScheduleEntity, Long>("timeLong", long.class).setProperty(new LongProperty<ObvinorScheduleEntity>() {
        @Override
        public Long get(ObvinorScheduleEntity object) {
            return object.timeLong;
        }

        @Override
        public void set(ObvinorScheduleEntity object, Long value) {
            object.timeLong = value;
        }

        @Override
        public long getLong(ObvinorScheduleEntity object) {
            return object.timeLong;
        }

        @Override
        public void setLong(ObvinorScheduleEntity object, long value) {
            object.timeLong = value;
        }
    }).setPropertyName("getTimeLong").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$timeLong_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$timeLong_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Same primitive pattern as TIME_LONG, using IntProperty over the int field, and likewise
     * non-nullable.
     */
    public static final QueryAttribute<ObvinorScheduleEntity, Integer> REPEAT_WEEK = new AttributeBuilder<ObvinorScheduleEntity, Integer>("repeatWeek", int.class).setProperty(new IntProperty<ObvinorScheduleEntity>() {
        @Override
        public Integer get(ObvinorScheduleEntity object) {
            return object.repeatWeek;
        }

        @Override
        public void set(ObvinorScheduleEntity object, Integer value) {
            object.repeatWeek = value;
        }

        @Override
        public int getInt(ObvinorScheduleEntity object) {
            return object.repeatWeek;
        }

        @Override
        public void setInt(ObvinorScheduleEntity object, int value) {
            object.repeatWeek = value;
        }
    }).setPropertyName("getRepeatWeek").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$repeatWeek_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$repeatWeek_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * BooleanProperty over a primitive field. The property name is the "is" getter, isEnabled,
     * rather than a "get" name. VIBRATE repeats this shape.
     */
    public static final QueryAttribute<ObvinorScheduleEntity, Boolean> ENABLED = new AttributeBuilder<ObvinorScheduleEntity, Boolean>("enabled", boolean.class).setProperty(new BooleanProperty<ObvinorScheduleEntity>() {
        @Override
        public Boolean get(ObvinorScheduleEntity object) {
            return object.enabled;
        }

        @Override
        public void set(ObvinorScheduleEntity object, Boolean value) {
            object.enabled = value;
        }

        @Override
        public boolean getBoolean(ObvinorScheduleEntity object) {
            return object.enabled;
        }

        @Override
        public void setBoolean(ObvinorScheduleEntity object, boolean value) {
            object.enabled = value;
        }
    }).setPropertyName("isEnabled").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$enabled_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$enabled_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    public static final QueryAttribute<ObvinorScheduleEntity, Boolean> VIBRATE = new AttributeBuilder<ObvinorScheduleEntity, Boolean>("vibrate", boolean.class).setProperty(new BooleanProperty<ObvinorScheduleEntity>() {
        @Override
        public Boolean get(ObvinorScheduleEntity object) {
            return object.vibrate;
        }

        @Override
        public void set(ObvinorScheduleEntity object, Boolean value) {
            object.vibrate = value;
        }

        @Override
        public boolean getBoolean(ObvinorScheduleEntity object) {
            return object.vibrate;
        }

        @Override
        public void setBoolean(ObvinorScheduleEntity object, boolean value) {
            object.vibrate = value;
        }
    }).setPropertyName("isVibrate").setPropertyState(new Property<ObvinorScheduleEntity, PropertyState>() {
        @Override
        public PropertyState get(ObvinorScheduleEntity obj) {
            return obj.$vibrate_state;
        }

        @Override
        public void set(ObvinorScheduleEntity obj, PropertyState value) {
            obj.$vibrate_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Entity type registered under the name "Schedule" with ObvinorSchedule as its base type. The
     * order of addAttribute calls differs from the field order and has no bearing on which field
     * each attribute touches.
     */
    public static final Type<ObvinorScheduleEntity> $TYPE = new TypeBuilder<ObvinorScheduleEntity>(ObvinorScheduleEntity.class, "Schedule").setBaseType(ObvinorSchedule.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new EntityFactory<ObvinorScheduleEntity>() {
                @Override
                public ObvinorScheduleEntity get() {
                    // A new instance gets its own $proxy from the field initializer, so requery
                    // can fill it through the attribute Properties straight after creation.
                    return new ObvinorScheduleEntity();
                }
            })
            .setProxyProvider(new EntityFunction<ObvinorScheduleEntity, EntityProxy<ObvinorScheduleEntity>>() {
                @Override
                public EntityProxy<ObvinorScheduleEntity> apply(ObvinorScheduleEntity scheduleEntity) {
                    // Hands requery the same proxy the getters and setters use, so state changes
                    // made by either side are seen by the other.
                    return scheduleEntity.$proxy;
                }
            })
            .addAttribute(REPEAT_WEEK)
            .addAttribute(TIME_LONG)
            .addAttribute(DOC)
            .addAttribute(TYPE_EXTRA)
            .addAttribute(ENABLED)
            .addAttribute(ID)
            .addAttribute(TYPE)
            .addAttribute(VIBRATE)
            .build();
    /**
     * Parcelable entry point. It refers to PARCELER only when a parcel is read, so its place above
     * PARCELER does not matter during static initialization.
     */
    public static final Creator<ObvinorScheduleEntity> CREATOR = new Creator<ObvinorScheduleEntity>() {
        @Override
        public ObvinorScheduleEntity createFromParcel(Parcel source) {
            // Reads back exactly what writeToParcel wrote through the same parceler, so the two
            // must stay paired.
            return PARCELER.readFromParcel(source);
        }

        @Override
        public ObvinorScheduleEntity[] newArray(int size) {
            return new ObvinorScheduleEntity[size];
        }
    };
    /**
     * Static initializers run in textual order, so this must stay below $TYPE; moved above it, it
     * would be built with a null type.
     */
    private static final EntityParceler<ObvinorScheduleEntity> PARCELER = new EntityParceler<>($TYPE);

    /**
     * Created per instance from this object and $TYPE, and marked transient so Java serialization
     * skips it. Every accessor below depends on it.
     */
    private final transient EntityProxy<ObvinorScheduleEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Raw column storage; read and written only through the attribute Properties, never directly
     * by the public accessors.
     */
    private Long id;
    private String doc;
    private String type;
    private String typeExtra;
    private long timeLong;
    private int repeatWeek;
    private boolean enabled;
    private boolean vibrate;
    /**
     * One PropertyState slot per column, reached only through each attribute's setPropertyState
     * Property so the proxy can track each field's state apart from its value.
     */
    private PropertyState $enabled_state;
    private PropertyState $doc_state;
    private PropertyState $id_state;
    private PropertyState $repeatWeek_state;
    private PropertyState $timeLong_state;
    private PropertyState $type_state;
    private PropertyState $typeExtra_state;
    private PropertyState $vibrate_state;

    @Override
    public Long getId() {
        // There is no matching setter; the value reaches the field only through the ID attribute's
        // Property.
        return $proxy.get(ID);
    }

    @Override
    @Bindable
    public String getDoc() {
        return $proxy.get(DOC);
    }

    public void setDoc(String value) {
        // The value is stored before the notification so that a bound view reading getDoc in
        // response sees the new value. The other notifying setters keep the same order.
        $proxy.set(DOC, value);
        notifyPropertyChanged(BR.doc);
    }

    @Override
    @Bindable
    public String getType() {
        return $proxy.get(TYPE);
    }

    public void setType(String value) {
        $proxy.set(TYPE, value);
        notifyPropertyChanged(BR.type);
    }

    @Override
    public String getTypeExtra() {
        return $proxy.get(TYPE_EXTRA);
    }

    public void setTypeExtra(String value) {
        $proxy.set(TYPE_EXTRA, value);
    }

    @Override
    @Bindable
    public long getTimeLong() {
        // The proxy returns a boxed Long, which is unboxed on return. The attribute's non-nullable
        // setting matches this primitive return type.
        return $proxy.get(TIME_LONG);
    }

    public void setTimeLong(long value) {
        $proxy.set(TIME_LONG, value);
        notifyPropertyChanged(BR.timeLong);
    }

    @Override
    @Bindable
    public int getRepeatWeek() {
        return $proxy.get(REPEAT_WEEK);
    }

    public void setRepeatWeek(int value) {
        $proxy.set(REPEAT_WEEK, value);
        notifyPropertyChanged(BR.repeatWeek);
    }

    @Override
    @Bindable
    public boolean isEnabled() {
        return $proxy.get(ENABLED);
    }

    public void setEnabled(boolean value) {
        $proxy.set(ENABLED, value);
        notifyPropertyChanged(BR.enabled);
    }

    @Override
    @Bindable
    public boolean isVibrate() {
        return $proxy.get(VIBRATE);
    }

    public void setVibrate(boolean value) {
        $proxy.set(VIBRATE, value);
        notifyPropertyChanged(BR.vibrate);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when their proxies are equal, so equality follows requery's
        // proxy comparison rather than any field-by-field check written here.
        return obj instanceof ObvinorScheduleEntity && ((ObvinorScheduleEntity) obj).$proxy.equals($proxy);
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
        // Zero declares no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; the whole entity is written by PARCELER from its
        // type metadata.
        PARCELER.writeToParcel(this, dest);
    }
}
