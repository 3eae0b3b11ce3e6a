/*
 * Holds one Servant row for a requery store and makes it Parcelable so it can be passed between
 * Android components. Each getter and setter goes through the per-instance EntityProxy. The proxy
 * reaches the private backing fields only through the Property accessors built into the static
 * QueryAttribute constants, and it records a PropertyState for each attribute. The static $TYPE
 * gathers those attributes with a factory and a proxy provider. PARCELER is built from $TYPE and
 * handles both writeToParcel and CREATOR, so the static fields depend on their declaration order:
 * attributes first, then $TYPE, then PARCELER.
 */
package com.obvinor.servant.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.servant.beans.ViewMatrix;
import com.obvinor.servant.utils.ViewMatrixConverter;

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
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

public class ServantEntity implements Parcelable, Servant, Persistable {
    /**
     * These backing fields are read and written by the Property accessors in the matching
     * attribute constants. Code in this class uses $proxy instead, so the library sees every
     * access and can track its state.
     */
    private String id;

    private ViewMatrix viewMatrix;

    private ViewMatrix viewMatrix1;

    private String name;

    private String cover;

    /**
     * This is a primitive, so an unset value reads as 0 rather than null, unlike every other field
     * here.
     */
    private int maxLevel;

    private String language;


    @Override
    public String getId() {
        // Reads through the proxy and not the id field, so the value comes via the ID attribute's
        // Property while the proxy accounts for its state.
        return $proxy.get(ID);
    }

    /**
     * Sets the id value.
     *
     * @param id value to set
     */
    public void setId(String id) {
        // Setting through the proxy updates the key's state. ID is not generated by the store
        // (setGenerated(false)), so this setter or a loaded row is where the key comes from.
        $proxy.set(ID, id);
    }

    /**
     * Returns the viewMatrix value associated with the model or
     * null if it is not set.
     *
     * @return viewMatrix
     */
    @Override
    public ViewMatrix getViewMatrix() {
        // The value is held as a ViewMatrix object and converted for storage by VIEW_MATRIX's
        // ViewMatrixConverter.
        return $proxy.get(VIEW_MATRIX);
    }

    /**
     * Sets the viewMatrix value.
     *
     * @param viewMatrix value to set
     */
    public void setViewMatrix(ViewMatrix viewMatrix) {
        $proxy.set(VIEW_MATRIX, viewMatrix);
    }

    /**
     * Returns the viewMatrix1 value associated with the model or
     * null if it is not set.
     *
     * @return viewMatrix1
     */
    @Override
    public ViewMatrix getViewMatrix1() {
        return $proxy.get(VIEW_MATRIX1);
    }

    /**
     * Sets the viewMatrix1 value.
     *
     * @param viewMatrix1 value to set
     */
    public void setViewMatrix1(ViewMatrix viewMatrix1) {
        $proxy.set(VIEW_MATRIX1, viewMatrix1);
    }

    /**
     * Returns the name value associated with the model or
     * null if it is not set.
     *
     * @return name
     */
    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    /**
     * Sets the name value.
     *
     * @param name value to set
     */
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    /**
     * Returns the cover value associated with the model or
     * null if it is not set.
     *
     * @return cover
     */
    @Override
    public String getCover() {
        return $proxy.get(COVER);
    }

    /**
     * Sets the cover value.
     *
     * @param cover value to set
     */
    public void setCover(String cover) {
        $proxy.set(COVER, cover);
    }

    /**
     * @return maxLevel
     */
    @Override
    public int getMaxLevel() {
        // Auto-unboxes the proxy's Integer result. MAX_LEVEL's Property boxes the primitive field,
        // so that path never yields null.
        return $proxy.get(MAX_LEVEL);
    }

    /**
     * Sets the maxLevel value.
     *
     * @param maxLevel value to set
     */
    public void setMaxLevel(int maxLevel) {
        // The int is boxed to Integer for the proxy call, and MAX_LEVEL's Property then unboxes it
        // back into the int field.
        $proxy.set(MAX_LEVEL, maxLevel);
    }

    /**
     * Returns the language value associated with the model or
     * null if it is not set.
     *
     * @return language
     */
    @Override
    public String getLanguage() {
        return $proxy.get(LANGUAGE);
    }

    /**
     * Sets the language value.
     *
     * @param language value to set
     */
    public void setLanguage(String language) {
        $proxy.set(LANGUAGE, language);
    }

    @Override
    public String toString() {
        // Delegates the text to the proxy rather than formatting the raw fields.
        return $proxy.toString();
    }

    /**
     * This per-instance proxy is bound to $TYPE. $TYPE is static and built during class
     * initialisation, so it already exists when this field initialiser runs. It is transient to
     * keep it out of Java serialization, and the proxy provider in $TYPE returns this field.
     */
    private final transient EntityProxy<ServantEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Key attribute over the id field: it is a key, not generated, and nullable. Its Property
     * reads and writes the field directly, its state Property points at $id_state, and "getId" is
     * the recorded property name.
     */
    public static final QueryAttribute<ServantEntity, String> ID = new AttributeBuilder<ServantEntity, String>("id", String.class).setProperty(new Property<ServantEntity, String>() { @Override public String get(ServantEntity obj) { return obj.id; } @Override public void set(ServantEntity obj , String value) { obj.id = value; }}).setPropertyName("getId").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$id_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$id_state = value; }}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Each attribute has its own state slot like this one, reached only through that attribute's
     * state Property.
     */
    private PropertyState $id_state;

    /**
     * Follows the same pattern as ID, plus a ViewMatrixConverter that converts between the
     * ViewMatrix object and the value kept in the column. VIEW_MATRIX1 below gets its own instance
     * of the same converter class.
     */
    public static final QueryAttribute<ServantEntity, ViewMatrix> VIEW_MATRIX = new AttributeBuilder<ServantEntity, ViewMatrix>("viewMatrix", ViewMatrix.class).setProperty(new Property<ServantEntity, ViewMatrix>() { @Override public ViewMatrix get(ServantEntity obj) { return obj.viewMatrix; } @Override public void set(ServantEntity obj , ViewMatrix value) { obj.viewMatrix = value; }}).setPropertyName("getViewMatrix").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$viewMatrix_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$viewMatrix_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ViewMatrixConverter()).build();

    private PropertyState $viewMatrix_state;

    public static final QueryAttribute<ServantEntity, ViewMatrix> VIEW_MATRIX1 = new AttributeBuilder<ServantEntity, ViewMatrix>("viewMatrix1", ViewMatrix.class).setProperty(new Property<ServantEntity, ViewMatrix>() { @Override public ViewMatrix get(ServantEntity obj) { return obj.viewMatrix1; } @Override public void set(ServantEntity obj , ViewMatrix value) { obj.viewMatrix1 = value; }}).setPropertyName("getViewMatrix1").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$viewMatrix1_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$viewMatrix1_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ViewMatrixConverter()).build();

    private PropertyState $viewMatrix1_state;

    public static final QueryAttribute<ServantEntity, String> NAME = new AttributeBuilder<ServantEntity, String>("name", String.class).setProperty(new Property<ServantEntity, String>() { @Override public String get(ServantEntity obj) { return obj.name; } @Override public void set(ServantEntity obj , String value) { obj.name = value; }}).setPropertyName("getName").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$name_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$name_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $name_state;

    public static final QueryAttribute<ServantEntity, String> COVER = new AttributeBuilder<ServantEntity, String>("cover", String.class).setProperty(new Property<ServantEntity, String>() { @Override public String get(ServantEntity obj) { return obj.cover; } @Override public void set(ServantEntity obj , String value) { obj.cover = value; }}).setPropertyName("getCover").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$cover_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$cover_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $cover_state;

    /**
     * IntProperty adds getInt and setInt so the library can move the value without boxing. The
     * boxed set unboxes its argument, so a null Integer throws NullPointerException there. This is
     * the only attribute in the class marked not nullable.
     */
    public static final QueryAttribute<ServantEntity, Integer> MAX_LEVEL = new AttributeBuilder<ServantEntity, Integer>("maxLevel", int.class).setProperty(new IntProperty<ServantEntity>() { @Override public Integer get(ServantEntity obj) { return obj.maxLevel; } @Override public void set(ServantEntity obj , Integer value) { obj.maxLevel = value; } @Override public int getInt(ServantEntity obj) { return obj.maxLevel; } @Override public void setInt(ServantEntity obj , int value) { obj.maxLevel = value; }}).setPropertyName("getMaxLevel").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$maxLevel_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$maxLevel_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    private PropertyState $maxLevel_state;

    public static final QueryAttribute<ServantEntity, String> LANGUAGE = new AttributeBuilder<ServantEntity, String>("language", String.class).setProperty(new Property<ServantEntity, String>() { @Override public String get(ServantEntity obj) { return obj.language; } @Override public void set(ServantEntity obj , String value) { obj.language = value; }}).setPropertyName("getLanguage").setPropertyState(new Property<ServantEntity, PropertyState>() { @Override public PropertyState get(ServantEntity obj) { return obj.$language_state; } @Override public void set(ServantEntity obj , PropertyState value) { obj.$language_state = value; }}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState $language_state;

    /**
     * Entity metadata named "Servant" with Servant as its base type. It must be declared after all
     * seven attribute constants, because static initialisers run in text order and any attribute
     * declared later would still be null when addAttribute runs. The factory lets the library
     * create blank instances, and the proxy provider hands it each instance's $proxy.
     */
    public static final Type<ServantEntity> $TYPE = new TypeBuilder<ServantEntity>(ServantEntity.class, "Servant").setBaseType(Servant.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ServantEntity>() {
        @Override
        public ServantEntity get() {
            return new ServantEntity();
        }
    }).setProxyProvider(new Function<ServantEntity, EntityProxy<ServantEntity>>() {
        @Override
        public EntityProxy<ServantEntity> apply(ServantEntity obj) {
            return obj.$proxy;
        }
    }).addAttribute((Attribute) LANGUAGE).addAttribute((Attribute) COVER).addAttribute((Attribute) VIEW_MATRIX1).addAttribute((Attribute) VIEW_MATRIX).addAttribute((Attribute) ID).addAttribute((Attribute) MAX_LEVEL).addAttribute((Attribute) NAME).build();

    /**
     * This parcel helper is built over $TYPE, so it must be declared after $TYPE. writeToParcel
     * and CREATOR both use it.
     */
    private static final EntityParcelHelper<ServantEntity> PARCELER = new EntityParcelHelper<ServantEntity>($TYPE);

    @Override
    public boolean equals(Object obj) {
        // Equality compares the proxies, not the raw fields, and hashCode below uses the same
        // proxy so the two stay consistent. Any object that is not a ServantEntity, including
        // another Servant implementation, is never equal.
        return obj instanceof ServantEntity && ((ServantEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The flags argument is not passed on; the helper writes the entity using the $TYPE
        // metadata it was built with.
        PARCELER.writeToParcel((ServantEntity) this, dest);
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. createFromParcel reads
     * what writeToParcel wrote because both go through PARCELER.
     */
    public static final Parcelable.Creator<ServantEntity> CREATOR = new Parcelable.Creator<ServantEntity>() {

        @Override
        public ServantEntity createFromParcel(android.os.Parcel source) {
            return PARCELER.readFromParcel(source);
        }

        @Override
        public ServantEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the parcel framework to fill.
            return new ServantEntity[size];
        }
    };
}
