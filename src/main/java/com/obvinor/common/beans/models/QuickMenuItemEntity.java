/*
 * Maps a quick-menu item (id, icon resource, label, package name and class name, all strings) onto
 * the requery table "QuickMenu" and lets it travel between Android components as a Parcelable.
 * Every getter and setter goes through one EntityProxy. The proxy reads and writes the inherited
 * QuickMenuItem fields through the Property accessors of the static QueryAttribute constants, and
 * it keeps each column's PropertyState in the matching $..._state field. The constants are
 * collected into $TYPE, which feeds both the proxy and the EntityParceler, so static
 * initialization must run in this order: attributes, then $TYPE, then PARCELER.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class QuickMenuItemEntity extends QuickMenuItem implements Parcelable, Persistable {
    /**
     * These per-column state slots are reached only through the setPropertyState accessors of the
     * attributes below, and they start out null.
     */
    private PropertyState $className_state;
    private PropertyState $iconRes_state;
    private PropertyState $id_state;
    private PropertyState $label_state;
    private PropertyState $packageName_state;

    /**
     * Overrides the QuickMenuItem getter, so even callers holding the base type read the key
     * through the proxy, which fetches it from the inherited id field via the ID attribute's
     * Property.
     */
    @Override
    public String getId() {
        return $proxy.get(ID);
    }

    /**
     * Writes through the proxy rather than assigning id directly, so the proxy sees every change
     * to the key; the other setters follow the same pattern for their columns.
     */
    public void setId(String id) {
        $proxy.set(ID, id);
    }

    public String getIconRes() {
        return $proxy.get(ICON_RES);
    }

    public void setIconRes(String iconRes) {
        $proxy.set(ICON_RES, iconRes);
    }

    public String getLabel() {
        return $proxy.get(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

    public String getPackageName() {
        return $proxy.get(PACKAGE_NAME);
    }

    public void setPackageName(String packageName) {
        $proxy.set(PACKAGE_NAME, packageName);
    }

    public String getClassName() {
        return $proxy.get(CLASS_NAME);
    }

    public void setClassName(String className) {
        $proxy.set(CLASS_NAME, className);
    }

    /**
     * Each instance gets one proxy, bound to this object and the shared $TYPE. Because $TYPE is
     * static, it is fully built before any constructor runs. transient keeps the proxy out of Java
     * serialization, and the proxy provider in $TYPE hands this same proxy to requery.
     */
    private final transient EntityProxy<QuickMenuItemEntity> $proxy = new EntityProxy<QuickMenuItemEntity>(this, $TYPE);

    /**
     * Equality and hashing both delegate to the proxy, so two entities compare by what the proxy
     * compares rather than by identity, and hashCode stays consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof QuickMenuItemEntity && ((QuickMenuItemEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Rebuilds entities from a Parcel with PARCELER, mirroring writeToParcel. PARCELER is declared
     * further down, but it is read only when createFromParcel runs, which is after class
     * initialization has finished.
     */
    public static final Creator<QuickMenuItemEntity> CREATOR = new Creator<QuickMenuItemEntity>() {
        @Override
        public QuickMenuItemEntity createFromParcel(Parcel in) {
            return PARCELER.readFromParcel(in);
        }

        @Override
        public QuickMenuItemEntity[] newArray(int size) {
            // As the Parcelable.Creator contract requires, the array comes back holding only
            // nulls, for the framework to fill.
            return new QuickMenuItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialization is handed entirely to the EntityParceler, so the parcel layout follows the
        // attributes of $TYPE; flags is not used.
        PARCELER.writeToParcel(this, dest);
    }

    /**
     * Primary key column "id", the only attribute in this class with setKey(true). It is not
     * generated, so the value comes from the caller rather than from the database.
     */
    public static final QueryAttribute<QuickMenuItemEntity, String> ID = new AttributeBuilder<QuickMenuItemEntity, String>("id", String.class)
            .setProperty(new Property<QuickMenuItemEntity, String>() {
                @Override
                public String get(QuickMenuItemEntity object) {
                    return object.id;
                }

                @Override
                public void set(QuickMenuItemEntity object, String value) {
                    object.id = value;
                }
            })
            .setPropertyName("id")
            .setPropertyState(new Property<QuickMenuItemEntity, PropertyState>() {
                @Override
                public PropertyState get(QuickMenuItemEntity object) {
                    return object.$id_state;
                }

                @Override
                public void set(QuickMenuItemEntity object, PropertyState value) {
                    object.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * A plain nullable string column, built like ID but without the key flag. It pairs a Property
     * over the inherited iconRes field with a Property over its own state slot.
     */
    public static final QueryAttribute<QuickMenuItemEntity, String> ICON_RES = new AttributeBuilder<QuickMenuItemEntity, String>("iconRes", String.class)
            .setProperty(new Property<QuickMenuItemEntity, String>() {
                @Override
                public String get(QuickMenuItemEntity object) {
                    return object.iconRes;
                }

                @Override
                public void set(QuickMenuItemEntity object, String value) {
                    object.iconRes = value;
                }
            })
            .setPropertyName("iconRes")
            .setPropertyState(new Property<QuickMenuItemEntity, PropertyState>() {
                @Override
                public PropertyState get(QuickMenuItemEntity object) {
                    return object.$iconRes_state;
                }

                @Override
                public void set(QuickMenuItemEntity object, PropertyState value) {
                    object.$iconRes_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Same shape as ICON_RES, backed by the inherited label field and $label_state.
     */
    public static final QueryAttribute<QuickMenuItemEntity, String> LABEL = new AttributeBuilder<QuickMenuItemEntity, String>("label", String.class)
            .setProperty(new Property<QuickMenuItemEntity, String>() {
                @Override
                public String get(QuickMenuItemEntity object) {
                    return object.label;
                }

                @Override
                public void set(QuickMenuItemEntity object, String value) {
                    object.label = value;
                }
            })
            .setPropertyName("label")
            .setPropertyState(new Property<QuickMenuItemEntity, PropertyState>() {
                @Override
                public PropertyState get(QuickMenuItemEntity object) {
                    return object.$label_state;
                }

                @Override
                public void set(QuickMenuItemEntity object, PropertyState value) {
                    object.$label_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Same shape as ICON_RES, backed by the inherited packageName field and $packageName_state.
     */
    public static final QueryAttribute<QuickMenuItemEntity, String> PACKAGE_NAME = new AttributeBuilder<QuickMenuItemEntity, String>("packageName", String.class)
            .setProperty(new Property<QuickMenuItemEntity, String>() {
                @Override
                public String get(QuickMenuItemEntity object) {
                    return object.packageName;
                }

                @Override
                public void set(QuickMenuItemEntity object, String value) {
                    object.packageName = value;
                }
            })
            .setPropertyName("packageName")
            .setPropertyState(new Property<QuickMenuItemEntity, PropertyState>() {
                @Override
                public PropertyState get(QuickMenuItemEntity object) {
                    return object.$packageName_state;
                }

                @Override
                public void set(QuickMenuItemEntity object, PropertyState value) {
                    object.$packageName_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * This is the last attribute declared, and it must stay above $TYPE, which adds it by
     * reference.
     */
    public static final QueryAttribute<QuickMenuItemEntity, String> CLASS_NAME = new AttributeBuilder<QuickMenuItemEntity, String>("className", String.class)
            .setProperty(new Property<QuickMenuItemEntity, String>() {
                @Override
                public String get(QuickMenuItemEntity object) {
                    return object.className;
                }

                @Override
                public void set(QuickMenuItemEntity object, String value) {
                    object.className = value;
                }
            })
            .setPropertyName("className")
            .setPropertyState(new Property<QuickMenuItemEntity, PropertyState>() {
                @Override
                public PropertyState get(QuickMenuItemEntity object) {
                    return object.$className_state;
                }

                @Override
                public void set(QuickMenuItemEntity object, PropertyState value) {
                    object.$className_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Declared after all five attributes because static fields initialize in textual order; placed
     * above them, addAttribute would receive null. The factory and the proxy provider let requery
     * create instances and reach their proxies when it loads rows.
     */
    public static final Type<QuickMenuItemEntity> $TYPE = new TypeBuilder<QuickMenuItemEntity>(QuickMenuItemEntity.class, "QuickMenu")
            .setBaseType(QuickMenuItem.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new EntityFactory<QuickMenuItemEntity>() {
                @Override
                public QuickMenuItemEntity get() {
                    // Uses the implicit no-argument constructor, which also creates the new
                    // instance's $proxy.
                    return new QuickMenuItemEntity();
                }
            })
            .setProxyProvider(new EntityFunction<QuickMenuItemEntity, EntityProxy<QuickMenuItemEntity>>() {
                @Override
                public EntityProxy<QuickMenuItemEntity> apply(QuickMenuItemEntity entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(ICON_RES)
            .addAttribute(LABEL)
            .addAttribute(PACKAGE_NAME)
            .addAttribute(ID)
            .addAttribute(CLASS_NAME)
            .build();

    // Declared after $TYPE so the parceler is built with the initialized type.
    private static final EntityParceler<QuickMenuItemEntity> PARCELER = new EntityParceler<>($TYPE);
}
