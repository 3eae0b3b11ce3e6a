package com.obvinor.mimikkoui.schedule_library.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.processor.converters.ScheduleTypeConverter;

import def.EntityParceler;
import def.Function;
import def.Supplier;

import io.requery.meta.b;
import io.requery.meta.n;
import io.requery.meta.r;
import io.requery.meta.s;
import io.requery.proxy.PropertyState;
import io.requery.proxy.a;
import io.requery.proxy.i;
import io.requery.proxy.p;
import io.requery.proxy.q;
import io.requery.proxy.y;
import io.requery.v;

/**
 * The concrete form of Schedule. Its fields are read and written through the $proxy and the
 * property constants, not directly.
 */
public class ScheduleEntity implements Parcelable, Schedule, v {
    /**
     * Static order matters: each property constant must be initialized before $TYPE, which
     * registers them, and $TYPE before PARCELER and $proxy.
     */
    public static final n<ScheduleEntity, Long> ID = new b<>("id", Long.class)
            .b(new y<ScheduleEntity, Long>() {
                public Long get(ScheduleEntity instance) {
                    return instance.id;
                }

                public void set(ScheduleEntity instance, Long value) {
                    instance.id = value;
                }
            }).mo("getId")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$id_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$id_state = value;
                }
            }).ge(true)
            .gb(true)
            .gd(true)
            .gf(false)
            .gg(true)
            .gh(false)
            .aGT();
    /**
     * The default "SERVANT" matches the default on Schedule.getRingType; change both together.
     */
    public static final n<ScheduleEntity, RingType> RING_TYPE = new b<>("ringType", RingType.class)
            .b(new y<ScheduleEntity, RingType>() {
                public RingType get(ScheduleEntity instance) {
                    return instance.ringType;
                }

                public void set(ScheduleEntity instance, RingType value) {
                    instance.ringType = value;
                }
            }).mo("getRingType")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$ringType_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$ringType_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(true)
            .gh(false)
            .mm("SERVANT")
            .aGT();
    /**
     * Uses a ScheduleTypeConverter instance, matching the converter named on Schedule.getType, so
     * the enum is stored in its converted form.
     */
    public static final n<ScheduleEntity, ScheduleType> TYPE = new b<>("type", ScheduleType.class)
            .b(new y<ScheduleEntity, ScheduleType>() {
                public ScheduleType get(ScheduleEntity instance) {
                    return instance.type;
                }

                public void set(ScheduleEntity instance, ScheduleType value) {
                    instance.type = value;
                }
            }).mo("getType")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$type_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$type_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(true)
            .gh(false)
            .a(new ScheduleTypeConverter())
            .aGT();
    /**
     * A plain String column with no converter, so null is passed through as it is.
     */
    public static final n<ScheduleEntity, String> DOC = new b<>("doc", String.class)
            .b(new y<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.doc;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.doc = value;
                }
            }).mo("getDoc")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$doc_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$doc_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(true)
            .gh(false)
            .aGT();
    public static final n<ScheduleEntity, String> TYPE_EXTRA = new b<>("typeExtra", String.class)
            .b(new y<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.typeExtra;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.typeExtra = value;
                }
            }).mo("getTypeExtra")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$typeExtra_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$typeExtra_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(true)
            .gh(false)
            .aGT();
    /**
     * Declared with long.class to match the primitive field, so the store reads and writes the
     * value through getLong and setLong without boxing.
     */
    public static final n<ScheduleEntity, Long> TIME_LONG = new b<>("timeLong", long.class)
            .b(new q<ScheduleEntity>() {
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
            }).mo("getTimeLong")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$timeLong_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$timeLong_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(false)
            .gh(false)
            .aGT();
    /**
     * Primitive int column like timeLong; the boxed set unboxes and throws on null.
     */
    public static final n<ScheduleEntity, Integer> REPEAT_WEEK = new b<>("repeatWeek", int.class)
            .b(new p<ScheduleEntity>() {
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
            }).mo("getRepeatWeek")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$repeatWeek_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$repeatWeek_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(false)
            .gh(false)
            .aGT();
    /**
     * Primitive boolean column; the boxed set unboxes and throws on null.
     */
    public static final n<ScheduleEntity, Boolean> ENABLED = new b<>("enabled", boolean.class)
            .b(new a<ScheduleEntity>() {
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
            }).mo("isEnabled")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$enabled_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$enabled_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(false)
            .gh(false)
            .aGT();
    /**
     * Primitive boolean column handled the same way as enabled.
     */
    public static final n<ScheduleEntity, Boolean> VIBRATE = new b<>("vibrate", boolean.class)
            .b(new a<ScheduleEntity>() {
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
            }).mo("isVibrate")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$vibrate_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$vibrate_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(false)
            .gh(false)
            .aGT();
    /**
     * An optional String column with no default, so it stays null unless it is set.
     */
    public static final n<ScheduleEntity, String> CUSTOM_AUDIO = new b<>("customAudio", String.class)
            .b(new y<ScheduleEntity, String>() {
                public String get(ScheduleEntity instance) {
                    return instance.customAudio;
                }

                public void set(ScheduleEntity instance, String value) {
                    instance.customAudio = value;
                }
            }).mo("getCustomAudio")
            .c(new y<ScheduleEntity, PropertyState>() {
                public PropertyState get(ScheduleEntity instance) {
                    return instance.$customAudio_state;
                }

                public void set(ScheduleEntity instance, PropertyState value) {
                    instance.$customAudio_state = value;
                }
            }).gb(false)
            .gd(false)
            .gf(false)
            .gg(true)
            .gh(false)
            .aGT();
    /**
     * Binds ScheduleEntity to the "Schedule" table under the Schedule interface. The order of the
     * property calls does not need to follow the order of the fields.
     */
    public static final r<ScheduleEntity> $TYPE =
            new s<>(ScheduleEntity.class, "Schedule")
                    .ar(Schedule.class)
                    .gj(true)
                    .gk(false)
                    .gl(false)
                    .gm(false)
                    .gn(false)
                    .e(new Supplier<ScheduleEntity>() {
                        public ScheduleEntity get() {
                            return new ScheduleEntity();
                        }
                    })
                    .a(new Function<ScheduleEntity, i<ScheduleEntity>>() {
                        public i<ScheduleEntity> apply(ScheduleEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .a(REPEAT_WEEK)
                    .a(RING_TYPE)
                    .a(TIME_LONG)
                    .a(DOC)
                    .a(TYPE_EXTRA)
                    .a(ENABLED)
                    .a(ID)
                    .a(TYPE)
                    .a(VIBRATE)
                    .a(CUSTOM_AUDIO)
                    .aHk();
    /**
     * Unparceling goes through PARCELER, so the parcel layout is whatever EntityParceler writes
     * from $TYPE.
     */
    public static final Creator<ScheduleEntity> CREATOR = new Creator<ScheduleEntity>() {
        @Override
        public ScheduleEntity createFromParcel(Parcel source) {
            // PARCELER is declared below this, but it is only used when this method runs, after
            // static setup has finished.
            return PARCELER.readFromParcel(source);
        }

        @Override
        public ScheduleEntity[] newArray(int size) {
            return new ScheduleEntity[size];
        }
    };
    /**
     * Built from $TYPE, which must already be initialized, so it has to stay declared after it.
     */
    private static final EntityParceler<ScheduleEntity> PARCELER =
            new EntityParceler<>($TYPE);
    /**
     * These state fields are read and written only through the accessors in the property
     * constants.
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
     * Transient, so it is left out of Java serialization; each instance makes its own proxy, bound
     * to this object and $TYPE.
     */
    private final transient i<ScheduleEntity> $proxy =
            new i<>(this, $TYPE);

    @Override
    public Long getId() {
        // Going through the proxy, rather than the field, lets the store track the read and load
        // the value when needed.
        return $proxy.c(ID);
    }


    @Override
    public RingType getRingType() {
        return $proxy.c(RING_TYPE);
    }

    public void setRingType(RingType value) {
        // Goes through the proxy so the change is marked in the state field; assigning the field
        // directly would skip that.
        $proxy.set(RING_TYPE, value);
    }

    @Override
    public ScheduleType getType() {
        return $proxy.c(TYPE);
    }

    public void setType(ScheduleType value) {
        $proxy.set(TYPE, value);
    }


    @Override
    public String getDoc() {
        return $proxy.c(DOC);
    }

    public void setDoc(String value) {
        $proxy.set(DOC, value);
    }

    @Override
    public String getTypeExtra() {
        return $proxy.c(TYPE_EXTRA);
    }

    public void setTypeExtra(String value) {
        $proxy.set(TYPE_EXTRA, value);
    }

    @Override
    public long getTimeLong() {
        // The proxy returns a boxed value that is unboxed here, so a null stored value would
        // throw.
        return $proxy.c(TIME_LONG);
    }

    public void setTimeLong(long value) {
        $proxy.set(TIME_LONG, value);
    }

    @Override
    public int getRepeatWeek() {
        // Unboxed from the proxy, so a null value would throw.
        return $proxy.c(REPEAT_WEEK);
    }

    public void setRepeatWeek(int value) {
        $proxy.set(REPEAT_WEEK, value);
    }

    @Override
    public boolean isEnabled() {
        // Unboxed from the proxy, so a null value would throw.
        return $proxy.c(ENABLED);
    }

    public void setEnabled(boolean value) {
        $proxy.set(ENABLED, value);
    }

    @Override
    public boolean isVibrate() {
        return $proxy.c(VIBRATE);
    }

    public void setVibrate(boolean value) {
        $proxy.set(VIBRATE, value);
    }

    @Override
    public String getCustomAudio() {
        return $proxy.c(CUSTOM_AUDIO);
    }

    public void setCustomAudio(String value) {
        $proxy.set(CUSTOM_AUDIO, value);
    }

    /**
     * Equality is decided by the proxies, not by object identity, so any change in how the proxy
     * compares changes this too.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ScheduleEntity &&
                ((ScheduleEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the proxy to stay consistent with equals.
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
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored; all writing goes through PARCELER.
        PARCELER.writeToParcel(this, dest);
    }
}
