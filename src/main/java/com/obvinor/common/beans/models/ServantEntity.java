/*
 * Maps one servant row for the requery store and also lets the same object cross Android Parcel
 * boundaries. Columns are static QueryAttributes over private fields, collected into $TYPE. The
 * getters and setters work through the per-instance EntityProxy, which tracks a PropertyState for
 * each column. Both ViewMatrix columns pass through ViewMatrixConverter on their way to and from
 * the database. Parceling is handed to an EntityParceler built from $TYPE, so the attributes
 * listed in $TYPE are what gets written to and read from a Parcel.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.beans.pojo.ViewMatrix;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.ViewMatrixConverter;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

/**
 * Entity for requery
 */
public class ServantEntity implements Parcelable, Servant, Persistable {

    /**
     * String key supplied by the caller, not generated; assign it with setId before inserting.
     */
    private String id;
    /**
     * Two independent matrices, each persisted in its own column through its own
     * ViewMatrixConverter.
     */
    private ViewMatrix viewMatrix;
    private ViewMatrix viewMatrix1;
    private String name;
    private String cover;
    /**
     * Primitive, so 0 until set; MAX_LEVEL is declared non-nullable to match.
     */
    private int maxLevel;
    private String language;

    /**
     * Delegates to the proxy, as equals does, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A value of any other class is never equal; for two ServantEntity objects the proxies
        // decide.
        return other instanceof ServantEntity && ((ServantEntity) other).$proxy.equals($proxy);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Per-instance proxy built from the static $TYPE; transient keeps it out of Java
     * serialization, while Parcel writing goes through PARCELER instead.
     */
    private final transient EntityProxy<ServantEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public String getId() {
        return $proxy.get(ID);
    }

    /**
     * The key is writable here because ID is neither generated nor read-only; the proxy records
     * the change in $id_state.
     */
    public void setId(String id) {
        $proxy.set(ID, id);
    }

    @Override
    public ViewMatrix getViewMatrix() {
        return $proxy.get(VIEW_MATRIX);
    }

    /**
     * Stores the object reference through the proxy; conversion by ViewMatrixConverter happens
     * when the store persists the row, not in this setter.
     */
    public void setViewMatrix(ViewMatrix viewMatrix) {
        $proxy.set(VIEW_MATRIX, viewMatrix);
    }

    @Override
    public ViewMatrix getViewMatrix1() {
        return $proxy.get(VIEW_MATRIX1);
    }

    public void setViewMatrix1(ViewMatrix viewMatrix1) {
        $proxy.set(VIEW_MATRIX1, viewMatrix1);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    @Override
    public String getCover() {
        return $proxy.get(COVER);
    }

    public void setCover(String cover) {
        $proxy.set(COVER, cover);
    }

    @Override
    public int getMaxLevel() {
        // Unboxes the Integer from the proxy; the int backing field means this gives 0 for a
        // servant whose level was never set.
        return $proxy.get(MAX_LEVEL);
    }

    public void setMaxLevel(int maxLevel) {
        $proxy.set(MAX_LEVEL, maxLevel);
    }

    @Override
    public String getLanguage() {
        return $proxy.get(LANGUAGE);
    }

    public void setLanguage(String language) {
        $proxy.set(LANGUAGE, language);
    }

    /**
     * Key column id with setGenerated(false) and setReadOnly(false), so the application must
     * provide the value.
     */
    public static final QueryAttribute<ServantEntity, String> ID = new AttributeBuilder<ServantEntity, String>(
            "id", String.class)
            .setProperty(new Property<ServantEntity, String>() {
                @Override
                public String get(ServantEntity entity) {
                    return entity.id;
                }

                @Override
                public void set(ServantEntity ServantEntity, String value) {
                    ServantEntity.id = value;
                }
            }).setPropertyName("getId")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$id_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $id_state;

    /**
     * setConverter makes the store persist ViewMatrix through ViewMatrixConverter instead of
     * mapping the type directly; the field itself still holds a ViewMatrix.
     */
    public static final QueryAttribute<ServantEntity, ViewMatrix> VIEW_MATRIX = new AttributeBuilder<ServantEntity, ViewMatrix>(
            "viewMatrix", ViewMatrix.class)
            .setProperty(new Property<ServantEntity, ViewMatrix>() {
                @Override
                public ViewMatrix get(ServantEntity entity) {
                    return entity.viewMatrix;
                }

                @Override
                public void set(ServantEntity ServantEntity, ViewMatrix value) {
                    ServantEntity.viewMatrix = value;
                }
            }).setPropertyName("getViewMatrix")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$viewMatrix_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$viewMatrix_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setConverter(new ViewMatrixConverter())
            .build();

    private PropertyState $viewMatrix_state;

    /**
     * Configured like VIEW_MATRIX but for viewMatrix1, with a separate converter instance.
     */
    public static final QueryAttribute<ServantEntity, ViewMatrix> VIEW_MATRIX1 = new AttributeBuilder<ServantEntity, ViewMatrix>(
            "viewMatrix1", ViewMatrix.class)
            .setProperty(new Property<ServantEntity, ViewMatrix>() {
                @Override
                public ViewMatrix get(ServantEntity entity) {
                    return entity.viewMatrix1;
                }

                @Override
                public void set(ServantEntity ServantEntity, ViewMatrix value) {
                    ServantEntity.viewMatrix1 = value;
                }
            }).setPropertyName("getViewMatrix1")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$viewMatrix1_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$viewMatrix1_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setConverter(new ViewMatrixConverter())
            .build();

    private PropertyState $viewMatrix1_state;

    public static final QueryAttribute<ServantEntity, String> NAME = new AttributeBuilder<ServantEntity, String>(
            "name", String.class)
            .setProperty(new Property<ServantEntity, String>() {
                @Override
                public String get(ServantEntity entity) {
                    return entity.name;
                }

                @Override
                public void set(ServantEntity ServantEntity, String value) {
                    ServantEntity.name = value;
                }
            }).setPropertyName("getName")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$name_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$name_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $name_state;

    public static final QueryAttribute<ServantEntity, String> COVER = new AttributeBuilder<ServantEntity, String>(
            "cover", String.class)
            .setProperty(new Property<ServantEntity, String>() {
                @Override
                public String get(ServantEntity entity) {
                    return entity.cover;
                }

                @Override
                public void set(ServantEntity ServantEntity, String value) {
                    ServantEntity.cover = value;
                }
            }).setPropertyName("getCover")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$cover_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$cover_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $cover_state;

    /**
     * IntProperty offers getInt and setInt alongside the boxed get and set, so int values can move
     * without boxing.
     */
    public static final QueryAttribute<ServantEntity, Integer> MAX_LEVEL = new AttributeBuilder<ServantEntity, Integer>(
            "maxLevel", int.class)
            .setProperty(new IntProperty<ServantEntity>() {
                @Override
                public Integer get(ServantEntity entity) {
                    return entity.maxLevel;
                }

                @Override
                public void set(ServantEntity ServantEntity, Integer value) {
                    ServantEntity.maxLevel = value;
                }

                @Override
                public int getInt(ServantEntity entity) {
                    return entity.maxLevel;
                }

                @Override
                public void setInt(ServantEntity ServantEntity, int value) {
                    ServantEntity.maxLevel = value;
                }
            }).setPropertyName("getMaxLevel")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$maxLevel_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$maxLevel_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    private PropertyState $maxLevel_state;

    /**
     * The column is named language here, while ServantActionEntity stores its language under lan;
     * raw SQL touching both tables must use each one's own name.
     */
    public static final QueryAttribute<ServantEntity, String> LANGUAGE = new AttributeBuilder<ServantEntity, String>(
            "language", String.class)
            .setProperty(new Property<ServantEntity, String>() {
                @Override
                public String get(ServantEntity entity) {
                    return entity.language;
                }

                @Override
                public void set(ServantEntity ServantEntity, String value) {
                    ServantEntity.language = value;
                }
            }).setPropertyName("getLanguage")
            .setPropertyState(new Property<ServantEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantEntity entity) {
                    return entity.$language_state;
                }

                @Override
                public void set(ServantEntity ServantEntity, PropertyState value) {
                    ServantEntity.$language_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $language_state;

    /**
     * Must follow every attribute it adds, since those static fields are read while it is built;
     * PARCELER below also needs it to be ready first.
     */
    public static final Type<ServantEntity> $TYPE =
            new TypeBuilder<ServantEntity>(ServantEntity.class, "Servant")
                    .setBaseType(Servant.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new EntityFactory<ServantEntity>() {
                        @Override
                        public ServantEntity get() {
                            return new ServantEntity();
                        }
                    })
                    .setProxyProvider(new EntityFunction<ServantEntity, EntityProxy<ServantEntity>>() {
                        @Override
                        public EntityProxy<ServantEntity> apply(ServantEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute(LANGUAGE)
                    .addAttribute(COVER)
                    .addAttribute(VIEW_MATRIX)
                    .addAttribute(VIEW_MATRIX1)
                    .addAttribute(ID)
                    .addAttribute(MAX_LEVEL)
                    .addAttribute(NAME)
                    .build();

    /**
     * Android looks this up by name when unparceling; createFromParcel defers to PARCELER, which
     * class initialization has set up before any parcel can be read.
     */
    public static final Parcelable.Creator<ServantEntity> CREATOR = new Parcelable.Creator<ServantEntity>() {
        @Override
        public ServantEntity createFromParcel(Parcel parcel) {
            return PARCELER.readFromParcel(parcel);
        }

        @Override
        public ServantEntity[] newArray(int size) {
            // Allocates a null-filled array of the requested size, as Parcelable.Creator requires.
            return new ServantEntity[size];
        }
    };

    /**
     * Declared after CREATOR but used only inside its methods, so it is initialized by the time
     * they run; it is built from $TYPE, which is declared above.
     */
    private static final EntityParceler<ServantEntity> PARCELER = new EntityParceler<>($TYPE);

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; the parceler writes this entity using the
        // attributes of $TYPE.
        PARCELER.writeToParcel(this, dest);
    }

}
