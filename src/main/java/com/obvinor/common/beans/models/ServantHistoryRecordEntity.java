/*
 * Maps a servant history record (id, time stamp, doc and servant id) to a requery table and lets
 * it travel through an Android Parcel. Each static QueryAttribute pairs a Property that reads or
 * writes one private field directly with a second Property that holds that field's PropertyState.
 * $TYPE gathers the four attributes together with a factory and a proxy provider. Every public
 * getter and setter goes through the per-instance EntityProxy built from $TYPE, and equals,
 * hashCode and toString also delegate to that proxy. Parcelling goes through an EntityParceler
 * built from $TYPE; static initialisation needs the attributes before $TYPE and $TYPE before the
 * parceler, as the declaration order provides.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.android.EntityParceler;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class ServantHistoryRecordEntity implements android.os.Parcelable, ServantHistoryRecord,
        io.requery.Persistable {

    /**
     * The attribute defining the record id.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, String> ID = new AttributeBuilder<ServantHistoryRecordEntity, String>("id", String.class)
            .setProperty(new Property<ServantHistoryRecordEntity, String>() {
        // Reads the field itself with no state tracking; the id's state is kept apart in $id_state
        // through the accessor pair below.
        @Override
        public String get(ServantHistoryRecordEntity entity) {
            return entity.id;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, String value) {
            entity.id = value;
        }
    }).setPropertyName("getId")
    .setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() {
        // Lets the proxy keep the id's PropertyState in its own field, one state field per
        // attribute.
        @Override
        public PropertyState get(ServantHistoryRecordEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).build();

    /**
     * The attribute defining the record time stamp.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, Long> TIME_STAMP = new AttributeBuilder<ServantHistoryRecordEntity, Long>("timeStamp", long.class)
            .setProperty(new LongProperty<ServantHistoryRecordEntity>() {
        @Override
        public Long get(ServantHistoryRecordEntity entity) {
            return entity.timeStamp;
        }

        // Boxed write path used when the value arrives as a Long.
        @Override
        public void set(ServantHistoryRecordEntity entity, Long value) {
            // A null Long is ignored, so the primitive field keeps its previous value (0 on a new
            // entity) instead of failing on unboxing.
            if (value != null)
                entity.timeStamp = value;
        }

        // Primitive accessors let the time stamp be moved as a plain long without boxing it into a
        // Long.
        @Override
        public long getLong(ServantHistoryRecordEntity entity) {
            return entity.timeStamp;
        }

        @Override
        public void setLong(ServantHistoryRecordEntity entity, long value) {
            entity.timeStamp = value;
        }
    }).setPropertyName("getTimeStamp")
    .setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(ServantHistoryRecordEntity entity) {
            return entity.$timeStamp_state;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, PropertyState value) {
            entity.$timeStamp_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).setDefaultValue("0").build();

    /**
     * The attribute defining the record doc.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, String> DOC = new AttributeBuilder<ServantHistoryRecordEntity, String>("doc", String.class)
            .setProperty(new Property<ServantHistoryRecordEntity, String>() {
        @Override
        public String get(ServantHistoryRecordEntity entity) {
            return entity.doc;
        }

        // Stores the reference as given; null is accepted, since the attribute is nullable.
        @Override
        public void set(ServantHistoryRecordEntity entity, String value) {
            entity.doc = value;
        }
    }).setPropertyName("getDoc")
    .setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(ServantHistoryRecordEntity entity) {
            return entity.$doc_state;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, PropertyState value) {
            entity.$doc_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).build();

    /**
     * The attribute defining the record servantId.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, String> SERVANT_ID = new AttributeBuilder<ServantHistoryRecordEntity, String>("servantId", String.class)
            .setProperty(new Property<ServantHistoryRecordEntity, String>() {
        @Override
        public String get(ServantHistoryRecordEntity entity) {
            return entity.servantId;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, String value) {
            entity.servantId = value;
        }
    }).setPropertyName("getServantId")
    .setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(ServantHistoryRecordEntity entity) {
            return entity.$servantId_state;
        }

        @Override
        public void set(ServantHistoryRecordEntity entity, PropertyState value) {
            entity.$servantId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).build();

    /**
     * The type model for the related entity.
     */
    public static final Type<ServantHistoryRecordEntity> $TYPE = new TypeBuilder<ServantHistoryRecordEntity>(ServantHistoryRecordEntity.class, "ServantHistoryRecord")
            .setBaseType(ServantHistoryRecord.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new EntityFactory<ServantHistoryRecordEntity>() {
        // Gives requery a way to create entities; each call yields a fresh instance with its own
        // proxy.
        @Override
        public ServantHistoryRecordEntity get() {
            return new ServantHistoryRecordEntity();
        }
    }).setProxyProvider(new EntityFunction<ServantHistoryRecordEntity, EntityProxy<ServantHistoryRecordEntity>>() {
        // Lets requery reach an entity's proxy, and through it the attribute values and their
        // states.
        @Override
        public EntityProxy<ServantHistoryRecordEntity> apply(ServantHistoryRecordEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) DOC).addAttribute((Attribute) ID).addAttribute((Attribute)
            TIME_STAMP).addAttribute((Attribute) SERVANT_ID).build();

    /**
     * Backing fields hold values only; outside code reads and writes them through the getters and
     * setters, which route through $proxy.
     */
    private java.lang.String id;

    /**
     * Primitive, so it starts at 0 and can never hold null.
     */
    private long timeStamp;

    private String doc;

    private String servantId;

    /**
     * Bound to this instance in the constructor; transient keeps it out of Java serialization, and
     * parcelling uses PARCELER instead.
     */
    private transient final EntityProxy<ServantHistoryRecordEntity> $proxy;

    /**
     * Per-attribute states used by the proxy; they start null.
     */
    private PropertyState $id_state;

    private PropertyState $timeStamp_state;

    private PropertyState $doc_state;

    private PropertyState $servantId_state;

    /**
     * Creates an new instance.
     */
    public ServantHistoryRecordEntity() {
        super();
        // $TYPE is already fully built by static initialisation before any constructor runs, so
        // the proxy gets the complete type model.
        $proxy = new EntityProxy<>(this, $TYPE);
    }

    /**
     * @return value of {@link #id} (the record id) or null if it hasn't been set.
     */
    @Override
    public String getId() {
        // Goes through the proxy and ID's accessors rather than reading the field directly.
        return $proxy.get(ID);
    }

    /**
     * Sets the value of {@link #id}.
     *
     * @param id the record id
     */
    public void setId(String id) {
        $proxy.set(ID, id);
    }

    /**
     * @return value of {@link #timeStamp} (the record time stamp).
     */
    @Override
    public long getTimeStamp() {
        // The proxy hands back a Long, which is unboxed here to the primitive return type.
        return $proxy.get(TIME_STAMP);
    }

    /**
     * Sets the value of {@link #timeStamp}.
     *
     * @param timeStamp the time stamp
     */
    public void setTimeStamp(long timeStamp) {
        $proxy.set(TIME_STAMP, timeStamp);
    }

    /**
     * @return value of {@link #doc} (the record doc).
     */
    @Override
    public String getDoc() {
        return $proxy.get(DOC);
    }

    /**
     * Sets the value of {@link #doc}.
     *
     * @param doc the doc
     */
    public void setDoc(String doc) {
        $proxy.set(DOC, doc);
    }

    /**
     * @return value of {@link #servantId} (the record servantId) or null if it hasn't been set.
     */
    @Override
    public String getServantId() {
        return $proxy.get(SERVANT_ID);
    }

    /**
     * Sets the value of {@link #servantId}.
     *
     * @param servantId the record servantId
     */
    public void setServantId(String servantId) {
        $proxy.set(SERVANT_ID, servantId);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only if both are of this class and their proxies compare equal.
        return obj instanceof ServantHistoryRecordEntity && ((ServantHistoryRecordEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Hashes the same proxy that equals compares, which keeps the two consistent.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    public static final Parcelable.Creator<ServantHistoryRecordEntity> CREATOR = new Parcelable
            .Creator<ServantHistoryRecordEntity>() {

        @Override
        public ServantHistoryRecordEntity createFromParcel(android.os.Parcel in) {
            // Rebuilds an entity from the parcel with the type-driven parceler, mirroring
            // writeToParcel.
            return PARCELER.readFromParcel(in);
        }

        @Override
        public ServantHistoryRecordEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // requires.
            return new ServantHistoryRecordEntity[size];
        }
    };

    /**
     * Must stay after $TYPE: static fields initialise in declaration order, so $TYPE is non-null
     * here, and CREATOR only touches PARCELER when it is called.
     */
    private static final EntityParceler<ServantHistoryRecordEntity
            > PARCELER = new EntityParceler<>($TYPE);

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entity as described by $TYPE; the flags argument is not used.
        PARCELER.writeToParcel(this, dest);
    }
}
