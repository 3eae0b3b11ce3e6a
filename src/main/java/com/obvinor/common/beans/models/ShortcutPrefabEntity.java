/*
 * Gives the abstract ShortcutPrefab table a concrete requery entity that can also be sent through
 * an Android Parcel. Its four QueryAttributes read and write the package-private fields inherited
 * from ShortcutPrefab and keep a PropertyState for each field in this class. The id and icon
 * attributes also carry the ComponentName and Bitmap converters used for storage. $TYPE bundles
 * the attributes with a factory and a proxy provider; each instance's EntityProxy serves every
 * getter and setter as well as equals, hashCode and toString. An EntityParceler built from $TYPE
 * handles parcelling, so static initialisation needs the attributes before $TYPE and $TYPE before
 * the parceler.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.BitmapConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.android.EntityParceler;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class ShortcutPrefabEntity extends ShortcutPrefab implements android.os.Parcelable,
        io.requery.Persistable {

    /**
     * The attribute defining the record id.
     */
    public static final QueryAttribute<ShortcutPrefabEntity, ComponentName> ID = new AttributeBuilder<ShortcutPrefabEntity, ComponentName>("id", ComponentName.class)
            .setProperty(new Property<ShortcutPrefabEntity, ComponentName>() {
        // Reads the id field inherited from ShortcutPrefab; this works because that field is
        // package-private and both classes share a package.
        @Override
        public ComponentName get(ShortcutPrefabEntity entity) {
            return entity.id;
        }

        // Stores the ComponentName as given; turning it into a column value is left to the
        // ComponentNameConverter set on this attribute.
        @Override
        public void set(ShortcutPrefabEntity entity, ComponentName value) {
            entity.id = value;
        }
    }).setPropertyName("id")
    .setPropertyState(new Property<ShortcutPrefabEntity, PropertyState>() {
        // The id's PropertyState lives in this subclass, not in ShortcutPrefab.
        @Override
        public PropertyState get(ShortcutPrefabEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void set(ShortcutPrefabEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).setConverter(new ComponentNameConverter()).build();

    /**
     * The attribute defining the shortcut icon.
     */
    public static final QueryAttribute<ShortcutPrefabEntity, Bitmap> ICON = new AttributeBuilder<ShortcutPrefabEntity, Bitmap>("icon", Bitmap.class)
            .setProperty(new Property<ShortcutPrefabEntity, Bitmap>() {
        @Override
        public Bitmap get(ShortcutPrefabEntity entity) {
            return entity.icon;
        }

        // Keeps the raw Bitmap; the BitmapConverter on this attribute handles the stored form.
        @Override
        public void set(ShortcutPrefabEntity entity, Bitmap value) {
            entity.icon = value;
        }
    }).setPropertyName("icon")
    .setPropertyState(new Property<ShortcutPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(ShortcutPrefabEntity entity) {
            return entity.$icon_state;
        }

        @Override
        public void set(ShortcutPrefabEntity entity, PropertyState value) {
            entity.$icon_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).setConverter(new BitmapConverter()).build();

    /**
     * The attribute defining the shortcut name.
     */
    public static final QueryAttribute<ShortcutPrefabEntity, String> LABEL = new AttributeBuilder<ShortcutPrefabEntity, String>("label", String.class)
            .setProperty(new Property<ShortcutPrefabEntity, String>() {
        @Override
        public String get(ShortcutPrefabEntity entity) {
            return entity.label;
        }

        // Writes the inherited label field directly, bypassing state tracking, which the proxy
        // handles through $label_state.
        @Override
        public void set(ShortcutPrefabEntity entity, String value) {
            entity.label = value;
        }
    }).setPropertyName("label")
    .setPropertyState(new Property<ShortcutPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(ShortcutPrefabEntity entity) {
            return entity.$label_state;
        }

        @Override
        public void set(ShortcutPrefabEntity entity, PropertyState value) {
            entity.$label_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).build();

    /**
     * The attribute defining the shortcut action.
     */
    public static final QueryAttribute<ShortcutPrefabEntity, String> ACTION = new AttributeBuilder<ShortcutPrefabEntity, String>("action", String.class)
            .setProperty(new Property<ShortcutPrefabEntity, String>() {
        @Override
        public String get(ShortcutPrefabEntity entity) {
            return entity.action;
        }

        // Null is accepted, since the attribute is nullable.
        @Override
        public void set(ShortcutPrefabEntity entity, String value) {
            entity.action = value;
        }
    }).setPropertyName("action")
    .setPropertyState(new Property<ShortcutPrefabEntity, PropertyState>() {
        @Override
        public PropertyState get(ShortcutPrefabEntity entity) {
            return entity.$action_state;
        }

        @Override
        public void set(ShortcutPrefabEntity entity, PropertyState value) {
            entity.$action_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).
            setUnique(false).build();

    /**
     * The type model for the related entity.
     */
    public static final Type<ShortcutPrefabEntity> $TYPE = new TypeBuilder<ShortcutPrefabEntity>(ShortcutPrefabEntity.class, "ShortcutPrefab")
            .setBaseType(ShortcutPrefab.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new EntityFactory<ShortcutPrefabEntity>() {
        // Lets requery create entities; each call yields a fresh instance with its own proxy.
        @Override
        public ShortcutPrefabEntity get() {
            return new ShortcutPrefabEntity();
        }
    }).setProxyProvider(new EntityFunction<ShortcutPrefabEntity, EntityProxy<ShortcutPrefabEntity>>() {
        // Lets requery reach an entity's proxy, and through it the attribute values and their
        // states.
        @Override
        public EntityProxy<ShortcutPrefabEntity> apply(ShortcutPrefabEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) ACTION).addAttribute((Attribute) LABEL).addAttribute((Attribute)
            ID).addAttribute((Attribute) ICON).build();

    /**
     * Bound to this instance in the constructor; transient keeps it out of Java serialization, and
     * parcelling uses PARCELER instead.
     */
    private transient final EntityProxy<ShortcutPrefabEntity> $proxy;

    /**
     * Per-attribute states used by the proxy; they start null.
     */
    private PropertyState $id_state;

    private PropertyState $icon_state;

    private PropertyState $label_state;

    private PropertyState $action_state;

    /**
     * Creates an new instance.
     */
    public ShortcutPrefabEntity() {
        // Runs ShortcutPrefab's implicit constructor, which leaves the inherited fields at their
        // defaults (null).
        super();
        // $TYPE is fully built by static initialisation before any constructor runs, so the proxy
        // gets the complete type model.
        $proxy = new EntityProxy<>(this, $TYPE);
    }

    /**
     * @return value of {@link #id} (the record id) or null if it hasn't been set.
     */
    @Override
    public ComponentName getId() {
        // Goes through the proxy and ID's accessors rather than reading the inherited field
        // directly.
        return $proxy.get(ID);
    }

    /**
     * Sets the value of {@link #id}.
     *
     * @param id the record id
     */
    public void setId(ComponentName id) {
        $proxy.set(ID, id);
    }

    /**
     * @return value of {@link #icon} (the shortcut icon) or null if it hasn't been set.
     */
    @Override
    public Bitmap getIcon() {
        return $proxy.get(ICON);
    }

    /**
     * Sets the value of {@link #icon}.
     *
     * @param icon the shortcut icon
     */
    public void setIcon(Bitmap icon) {
        // Routes through the proxy, so ICON's accessors and state field are used.
        $proxy.set(ICON, icon);
    }

    /**
     * @return value of {@link #label} (the shortcut name) or null if it hasn't been set.
     */
    @Override
    public java.lang.String getLabel() {
        return $proxy.get(LABEL);
    }

    /**
     * Sets the value of {@link #label}.
     *
     * @param label the shortcut name
     */
    public void setLabel(java.lang.String label) {
        $proxy.set(LABEL, label);
    }

    /**
     * @return value of {@link #action} (the shortcut action) or null if it hasn't been set.
     */
    public java.lang.String getAction() {
        // Reads through the proxy like the other getters; returns null when no action was set.
        return $proxy.get(ACTION);
    }

    /**
     * Sets the value of {@link #action}.
     *
     * @param action the shortcut action
     */
    public void setAction(java.lang.String action) {
        $proxy.set(ACTION, action);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only if both are of this class and their proxies compare equal.
        return obj instanceof ShortcutPrefabEntity && ((ShortcutPrefabEntity) obj).$proxy.equals(this.$proxy);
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

    public static final Parcelable.Creator<ShortcutPrefabEntity> CREATOR = new Parcelable
            .Creator<ShortcutPrefabEntity>() {

        @Override
        public ShortcutPrefabEntity createFromParcel(android.os.Parcel in) {
            // Rebuilds an entity from the parcel with the type-driven parceler, mirroring
            // writeToParcel.
            return PARCELER.readFromParcel(in);
        }

        @Override
        public ShortcutPrefabEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // requires.
            return new ShortcutPrefabEntity[size];
        }
    };

    /**
     * Must stay after $TYPE: static fields initialise in declaration order, so $TYPE is non-null
     * here, and CREATOR only reads PARCELER when it is called.
     */
    private static final EntityParceler<ShortcutPrefabEntity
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
