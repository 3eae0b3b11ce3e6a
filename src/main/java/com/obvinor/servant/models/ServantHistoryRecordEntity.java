/*
 * Holds one history record row for a requery store, made up of an id key, a timestamp, a doc
 * string and a servantId string, and makes it Parcelable. Getters and setters go through the
 * per-instance EntityProxy. The proxy reaches the private fields only through the Property
 * accessors in the static QueryAttribute constants and tracks a PropertyState for each attribute.
 * servantId is a plain string attribute with no relation mapping. The static fields must stay in
 * order: the four attributes, then $TYPE, then PARCELER, which serves both writeToParcel and
 * CREATOR.
 */
package com.obvinor.servant.models;

import android.os.Parcel;
import android.os.Parcelable;

import def.EntityParcelHelper;
import def.Function;
import def.Supplier;

import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

public class ServantHistoryRecordEntity implements Parcelable, ServantHistoryRecord, Persistable {
    private String id;

    /**
     * This is a primitive, so it starts at 0, and TIME_STAMP's null-ignoring setter keeps its
     * previous value when a null arrives.
     */
    private long timeStamp;

    private String doc;

    private String servantId;

    @Override
    public String getId() {
        return $proxy.get(ID);
    }

    /**
     * Sets the id value.
     *
     * @param id value to set
     */
    public void setId(String id) {
        // ID is not generated by the store, so the key comes only from this setter or from a
        // loaded row.
        $proxy.set(ID, id);
    }

    /**
     * @return timeStamp
     */
    @Override
    public long getTimeStamp() {
        // Auto-unboxes the proxy's Long. TIME_STAMP's Property boxes the primitive field, so that
        // path never yields null.
        return $proxy.get(TIME_STAMP);
    }

    /**
     * Sets the timeStamp value.
     *
     * @param timeStamp value to set
     */
    public void setTimeStamp(long timeStamp) {
        // The long is boxed to Long for the proxy, and TIME_STAMP's Property then unboxes it into
        // the field.
        $proxy.set(TIME_STAMP, timeStamp);
    }

    /**
     * Returns the doc value associated with the model or
     * null if it is not set.
     *
     * @return doc
     */
    @Override
    public String getDoc() {
        return $proxy.get(DOC);
    }

    /**
     * Sets the doc value.
     *
     * @param doc value to set
     */
    public void setDoc(String doc) {
        $proxy.set(DOC, doc);
    }

    /**
     * Returns the servantId value associated with the model or
     * null if it is not set.
     *
     * @return servantId
     */
    @Override
    public String getServantId() {
        return $proxy.get(SERVANT_ID);
    }

    /**
     * Sets the servantId value.
     *
     * @param servantId value to set
     */
    public void setServantId(String servantId) {
        $proxy.set(SERVANT_ID, servantId);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Built from the static $TYPE, which already exists when instances are made. It is transient
     * and is handed to the library by $TYPE's proxy provider.
     */
    private final transient EntityProxy<ServantHistoryRecordEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Key attribute that is not generated and is nullable. It reads and writes id directly and
     * keeps its state in $id_state.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, String> ID = new AttributeBuilder<ServantHistoryRecordEntity, String>("id", String.class).setProperty(new Property<ServantHistoryRecordEntity, String>() { @Override public String get(ServantHistoryRecordEntity obj) { return obj.id; } @Override public void set(ServantHistoryRecordEntity obj , String value) { obj.id = value; }}).setPropertyName("getId").setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() { @Override public PropertyState get(ServantHistoryRecordEntity obj) { return obj.$id_state; } @Override public void set(ServantHistoryRecordEntity obj , PropertyState value) { obj.$id_state = value; }}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $id_state;

    public static final QueryAttribute<ServantHistoryRecordEntity, Long> TIME_STAMP = new AttributeBuilder<ServantHistoryRecordEntity, Long>("timeStamp", long.class).setProperty(new LongProperty<ServantHistoryRecordEntity>() { @Override public Long get(ServantHistoryRecordEntity obj) { return obj.timeStamp; } @Override public void set(ServantHistoryRecordEntity obj , Long value) {
            // A null value is ignored instead of being unboxed into a NullPointerException, so the
            // field keeps what it had. For example, a fresh record given set(obj, null) still
            // reports getTimeStamp() as 0.
            if(value != null){
                obj.timeStamp = value;
            }
        } @Override public long getLong(ServantHistoryRecordEntity obj) { return obj.timeStamp; } @Override public void setLong(ServantHistoryRecordEntity obj , long value) { obj.timeStamp = value; }}).setPropertyName("getTimeStamp").setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() { @Override public PropertyState get(ServantHistoryRecordEntity obj) { return obj.$timeStamp_state; } @Override public void set(ServantHistoryRecordEntity obj , PropertyState value) { obj.$timeStamp_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("0").build();

    /**
     * Like the other state slots, this one is reached only through its attribute's state Property.
     */
    private PropertyState $timeStamp_state;

    /**
     * A plain nullable string attribute; SERVANT_ID below follows the same pattern.
     */
    public static final QueryAttribute<ServantHistoryRecordEntity, String> DOC = new AttributeBuilder<ServantHistoryRecordEntity, String>("doc", String.class).setProperty(new Property<ServantHistoryRecordEntity, String>() { @Override public String get(ServantHistoryRecordEntity obj) { return obj.doc; } @Override public void set(ServantHistoryRecordEntity obj , String value) { obj.doc = value; }}).setPropertyName("getDoc").setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() { @Override public PropertyState get(ServantHistoryRecordEntity obj) { return obj.$doc_state; } @Override public void set(ServantHistoryRecordEntity obj , PropertyState value) { obj.$doc_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $doc_state;

    public static final QueryAttribute<ServantHistoryRecordEntity, String> SERVANT_ID = new AttributeBuilder<ServantHistoryRecordEntity, String>("servantId", String.class).setProperty(new Property<ServantHistoryRecordEntity, String>() { @Override public String get(ServantHistoryRecordEntity obj) { return obj.servantId; } @Override public void set(ServantHistoryRecordEntity obj , String value) { obj.servantId = value; }}).setPropertyName("getServantId").setPropertyState(new Property<ServantHistoryRecordEntity, PropertyState>() { @Override public PropertyState get(ServantHistoryRecordEntity obj) { return obj.$servantId_state; } @Override public void set(ServantHistoryRecordEntity obj , PropertyState value) { obj.$servantId_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $servantId_state;

    public static final Type<ServantHistoryRecordEntity> $TYPE = new TypeBuilder<ServantHistoryRecordEntity>(ServantHistoryRecordEntity.class, "ServantHistoryRecord").setBaseType(ServantHistoryRecord.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ServantHistoryRecordEntity>() {
        @Override
        public ServantHistoryRecordEntity get() {
            return new ServantHistoryRecordEntity();
        }
    }).setProxyProvider(new Function<ServantHistoryRecordEntity, EntityProxy<ServantHistoryRecordEntity>>() {
        @Override
        public EntityProxy<ServantHistoryRecordEntity> apply(ServantHistoryRecordEntity obj) {
            return obj.$proxy;
        }
    }).addAttribute((Attribute) DOC).addAttribute((Attribute) ID).addAttribute((Attribute) TIME_STAMP).addAttribute((Attribute) SERVANT_ID).build();

    /**
     * Must be declared after $TYPE. writeToParcel and CREATOR share it, so a record is read back
     * with the same metadata it was written with.
     */
    private static final EntityParcelHelper<ServantHistoryRecordEntity> PARCELER = new EntityParcelHelper<ServantHistoryRecordEntity>($TYPE);

    @Override
    public boolean equals(Object obj) {
        // Equality is proxy-based, matching hashCode below, and anything that is not a
        // ServantHistoryRecordEntity is unequal.
        return obj instanceof ServantHistoryRecordEntity && ((ServantHistoryRecordEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The flags argument is ignored.
        PARCELER.writeToParcel((ServantHistoryRecordEntity) this, dest);
    }

    /**
     * Android's required public static CREATOR; it reads back through the same PARCELER that
     * writeToParcel uses.
     */
    public static final Parcelable.Creator<ServantHistoryRecordEntity> CREATOR = new Parcelable.Creator<ServantHistoryRecordEntity>() {

        @Override
        public ServantHistoryRecordEntity createFromParcel(android.os.Parcel source) {
            return PARCELER.readFromParcel(source);
        }

        @Override
        public ServantHistoryRecordEntity[] newArray(int size) {
            return new ServantHistoryRecordEntity[size];
        }
    };
}
