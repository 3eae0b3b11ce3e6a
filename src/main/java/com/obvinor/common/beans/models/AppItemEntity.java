/*
 * Concrete requery entity for AppItem. Each column is described by a static QueryAttribute whose
 * Property reads and writes the inherited field directly, and whose state Property reads and
 * writes a matching PropertyState field. $TYPE ties those attributes to the "AppItem" table, a
 * factory and each instance's proxy. Public getters and setters never touch fields themselves;
 * they go through $proxy, which uses the attributes to reach values and record their state.
 * Parcelling, equality, hashing and toString are likewise delegated to the proxy and the shared
 * PARCELER.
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
import io.requery.proxy.PropertyState;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

public class AppItemEntity extends AppItem implements Parcelable, Persistable {
    /**
     * Rebuilds an instance from a Parcel with the same PARCELER that writeToParcel uses, so the
     * read order always matches the write order.
     */
    public static final Parcelable.Creator<AppItemEntity> CREATOR =
            new Parcelable.Creator<AppItemEntity>() {
                public AppItemEntity createFromParcel(Parcel source) {
                    return PARCELER.readFromParcel(source);
                }

                public AppItemEntity[] newArray(int size) {
                    // Only allocates the array; its slots stay null for the Parcel machinery to
                    // fill.
                    return new AppItemEntity[size];
                }
            };
    /**
     * Key column. Not generated, so the database supplies no value and the caller sets it; the
     * converter turns the ComponentName into a storable value and back.
     */
    public static final QueryAttribute<AppItemEntity, ComponentName> ID =
            new AttributeBuilder<AppItemEntity, ComponentName>("id", ComponentName.class)
                    .setProperty(new Property<AppItemEntity, ComponentName>() {
                        @Override
                        public ComponentName get(AppItemEntity entity) {
                            return entity.id;
                        }

                        @Override
                        public void set(AppItemEntity entity, ComponentName value) {
                            entity.id = value;
                        }
                    })
                    .setPropertyName("id")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$id_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$id_state = value;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setConverter(new ComponentNameConverter())
                    .build();
    /**
     * Icon column, converted through BitmapConverter; not part of the key and may be null.
     */
    public static final QueryAttribute<AppItemEntity, Bitmap> ICON =
            new AttributeBuilder<AppItemEntity, Bitmap>("icon", Bitmap.class)
                    .setProperty(new Property<AppItemEntity, Bitmap>() {
                        @Override
                        public Bitmap get(AppItemEntity entity) {
                            return entity.icon;
                        }

                        @Override
                        public void set(AppItemEntity entity, Bitmap value) {
                            entity.icon = value;
                        }
                    })
                    .setPropertyName("icon")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$icon_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$icon_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setConverter(new BitmapConverter())
                    .build();
    /**
     * Label column; no converter is set, so the String is stored unchanged.
     */
    public static final QueryAttribute<AppItemEntity, String> LABEL =
            new AttributeBuilder<AppItemEntity, String>("label", String.class)
                    .setProperty(new Property<AppItemEntity, String>() {
                        @Override
                        public String get(AppItemEntity entity) {
                            return entity.label;
                        }

                        @Override
                        public void set(AppItemEntity entity, String value) {
                            entity.label = value;
                        }
                    })
                    .setPropertyName("label")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$label_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$label_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .build();
    /**
     * Declared with int.class and an IntProperty so the proxy can read and write times through
     * getInt and setInt without boxing; not nullable, so every row carries a count.
     */
    public static final QueryAttribute<AppItemEntity, Integer> TIMES =
            new AttributeBuilder<AppItemEntity, Integer>("times", int.class)
                    .setProperty(new IntProperty<AppItemEntity>() {
                        @Override
                        public Integer get(AppItemEntity entity) {
                            return entity.times;
                        }

                        @Override
                        public void set(AppItemEntity entity, Integer value) {
                            // Unboxes the Integer, so a null passed here throws
                            // NullPointerException, consistent with the non-nullable column.
                            entity.times = value;
                        }

                        @Override
                        public int getInt(AppItemEntity entity) {
                            return entity.times;
                        }

                        @Override
                        public void setInt(AppItemEntity entity, int value) {
                            entity.times = value;
                        }
                    })
                    .setPropertyName("times")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$times_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$times_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build();
    /**
     * Same primitive pattern as TIMES, using BooleanProperty's getBoolean and setBoolean; not
     * nullable.
     */
    public static final QueryAttribute<AppItemEntity, Boolean> BUILTIN =
            new AttributeBuilder<AppItemEntity, Boolean>("builtin", boolean.class)
                    .setProperty(new BooleanProperty<AppItemEntity>() {
                        @Override
                        public Boolean get(AppItemEntity entity) {
                            return entity.builtin;
                        }

                        @Override
                        public void set(AppItemEntity entity, Boolean value) {
                            entity.builtin = value;
                        }

                        @Override
                        public boolean getBoolean(AppItemEntity entity) {
                            return entity.builtin;
                        }

                        @Override
                        public void setBoolean(AppItemEntity entity, boolean value) {
                            entity.builtin = value;
                        }
                    })
                    .setPropertyName("builtin")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$builtin_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$builtin_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build();
    /**
     * Column for hiden, built the same way as BUILTIN.
     */
    public static final QueryAttribute<AppItemEntity, Boolean> HIDEN =
            new AttributeBuilder<AppItemEntity, Boolean>("hiden", boolean.class)
                    .setProperty(new BooleanProperty<AppItemEntity>() {
                        @Override
                        public Boolean get(AppItemEntity entity) {
                            return entity.hiden;
                        }

                        @Override
                        public void set(AppItemEntity entity, Boolean value) {
                            entity.hiden = value;
                        }

                        @Override
                        public boolean getBoolean(AppItemEntity entity) {
                            return entity.hiden;
                        }

                        @Override
                        public void setBoolean(AppItemEntity entity, boolean value) {
                            entity.hiden = value;
                        }
                    })
                    .setPropertyName("hiden")
                    .setPropertyState(new Property<AppItemEntity, PropertyState>() {
                        @Override
                        public PropertyState get(AppItemEntity entity) {
                            return entity.$hiden_state;
                        }

                        @Override
                        public void set(AppItemEntity entity, PropertyState value) {
                            entity.$hiden_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build();
    /**
     * Metadata for the whole entity under the table name "AppItem", with AppItem as its base type.
     * Cacheable and mutable; the factory gives requery fresh instances when it materialises rows,
     * and the proxy provider lets it reach each instance's $proxy.
     */
    public static final Type<AppItemEntity> $TYPE =
            new TypeBuilder<AppItemEntity>(AppItemEntity.class, "AppItem")
                    .setBaseType(AppItem.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new EntityFactory<AppItemEntity>() {
                        @Override
                        public AppItemEntity get() {
                            return new AppItemEntity();
                        }
                    })
                    .setProxyProvider(new EntityFunction<AppItemEntity, EntityProxy<AppItemEntity>>() {
                        // Returns the instance's existing proxy, so requery and the getters share
                        // one set of values and states.
                        @Override
                        public EntityProxy<AppItemEntity> apply(AppItemEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute((Attribute) TIMES)
                    .addAttribute((Attribute) HIDEN)
                    .addAttribute((Attribute) LABEL)
                    .addAttribute((Attribute) ID)
                    .addAttribute((Attribute) ICON)
                    .addAttribute((Attribute) BUILTIN)
                    .build();
    /**
     * Declared after $TYPE because static fields initialise in order; placed earlier it would
     * receive a null type. One parceler serves every instance.
     */
    private static final EntityParceler<AppItemEntity> PARCELER = new EntityParceler<>($TYPE);
    /**
     * transient keeps the proxy out of Java serialisation; each instance owns one proxy bound to
     * itself and $TYPE.
     */
    private final transient EntityProxy<AppItemEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Per-column state slots, read and written only through the state Properties above; they start
     * null until the proxy sets them.
     */
    private PropertyState $hiden_state;
    private PropertyState $builtin_state;
    private PropertyState $times_state;
    private PropertyState $label_state;
    private PropertyState $icon_state;
    private PropertyState $id_state;

    /**
     * Reads through the proxy rather than the field, so the value passes through requery's state
     * handling for the column.
     */
    @Override
    public ComponentName getId() {
        return $proxy.get(ID);
    }

    /**
     * Writing through the proxy lets requery record the column as changed for the next update.
     */
    public void setId(ComponentName id) {
        $proxy.set(ID, id);
    }

    /**
     * May return null, since ICON is nullable.
     */
    @Override
    public Bitmap getIcon() {
        return $proxy.get(ICON);
    }

    public void setIcon(Bitmap icon) {
        $proxy.set(ICON, icon);
    }

    @Override
    public String getLabel() {
        return $proxy.get(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

    /**
     * Uses the boxed get, not getInt, so the value passes through an Integer before unboxing.
     */
    @Override
    public int getTimes() {
        return $proxy.get(TIMES);
    }

    public void setTimes(int times) {
        $proxy.set(TIMES, times);
    }

    public boolean isBuiltin() {
        return $proxy.get(BUILTIN);
    }

    public void setBuiltin(boolean builtin) {
        $proxy.set(BUILTIN, builtin);
    }

    public boolean isHiden() {
        return $proxy.get(HIDEN);
    }

    public void setHiden(boolean hiden) {
        $proxy.set(HIDEN, hiden);
    }

    /**
     * Two instances are equal exactly when their proxies are; any other type, null included, gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppItemEntity && ((AppItemEntity) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy to stay consistent with equals.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; the parceler writes the attribute values in the order CREATOR later
        // reads them.
        PARCELER.writeToParcel(this, dest);
    }
}
