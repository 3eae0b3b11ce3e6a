/*
 * Persistence model for one cell of a container. It maps the seven fields inherited from Cell onto
 * requery attribute metadata and makes instances parcelable on Android. The static block builds
 * one attribute per column. Each attribute pairs a Property that reads or writes the inherited
 * field with a second Property for its PropertyState slot. The block then assembles these into
 * $TYPE, which both the per-instance EntityProxy and the EntityParceler depend on. Every public
 * getter and setter goes through that proxy instead of the fields, and the parent link points back
 * to ContainerEntity, whose CELLS attribute is mapped onto PARENT.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.CellTypeConverter;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.android.EntityParceler;
import io.requery.meta.Cardinality;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.Persistable;

import java.util.UUID;

public class CellEntity extends Cell implements Parcelable, Persistable {

    public static final QueryAttribute<CellEntity, UUID> ID;
    public static final QueryAttribute<CellEntity, CellType> TYPE;
    public static final QueryAttribute<CellEntity, Integer> POS;
    /**
     * Query-only expression over the raw parent column, so callers can filter cells by a container
     * UUID without holding a Container. It has no property accessor and is registered with
     * addExpression rather than as an entity attribute, so it is never read from or written to an
     * instance.
     */
    public static final QueryExpression<UUID> PARENT_ID;
    public static final QueryAttribute<CellEntity, Container> PARENT;
    public static final QueryAttribute<CellEntity, Integer> HEIGHT;
    public static final QueryAttribute<CellEntity, Integer> WIDTH;
    public static final QueryAttribute<CellEntity, String> DATA_ID;
    /**
     * Shared model for the factory, the proxies and the parceler. It has to be built before
     * PARCELER and before any instance exists, because every instance's proxy is constructed from
     * it.
     */
    public static final Type<CellEntity> $TYPE;
    public static final Creator<CellEntity> CREATOR;
    /**
     * Assigned last in the static block. CREATOR dereferences it only when a parcel is
     * unmarshalled, which happens after class initialisation has finished.
     */
    private static final EntityParceler<CellEntity> PARCELER;

    static {
        // Primary key stored through UuidConverter. Because it is not marked generated, the value
        // comes from setId rather than from the database.
        ID = new AttributeBuilder<CellEntity, UUID>("id", UUID.class).setProperty(new Property<CellEntity, UUID>() {
            @Override
            public UUID get(CellEntity entity) {
                return entity.id;
            }

            @Override
            public void set(CellEntity entity, UUID value) {
                entity.id = value;
            }
        }).setPropertyName("id").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new UuidConverter()).build();

        // The enum is stored in whatever form CellTypeConverter produces, so changing that
        // converter changes how existing rows are read.
        TYPE = new AttributeBuilder<CellEntity, CellType>("type", CellType.class).setProperty(new Property<CellEntity, CellType>() {
            @Override
            public CellType get(CellEntity entity) {
                return entity.type;
            }

            @Override
            public void set(CellEntity entity, CellType value) {
                entity.type = value;
            }
        }).setPropertyName("type").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$type_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new CellTypeConverter()).build();

        // Declared with int.class and an IntProperty so the proxy can use getInt and setInt
        // without boxing. It is non-nullable and backed by the index_cell_pos index for ordering
        // and lookups by position.
        POS = new AttributeBuilder<CellEntity, Integer>("pos", int.class).setProperty(new IntProperty<CellEntity>() {
            @Override
            public Integer get(CellEntity entity) {
                return entity.pos;
            }

            @Override
            public void set(CellEntity entity, Integer value) {
                entity.pos = value;
            }

            @Override
            public int getInt(CellEntity entity) {
                return entity.pos;
            }

            @Override
            public void setInt(CellEntity entity, int value) {
                entity.pos = value;
            }
        }).setPropertyName("pos").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$pos_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$pos_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setIndexed(true).setIndexNames("index_cell_pos").build();

        // Foreign key to ContainerEntity.ID, stored through UuidConverter like the key it refers to.
        // Deleting or updating the container cascades to its cells in the database, while
        // CascadeAction.NONE stops requery from cascading entity operations.
        PARENT_ID = new AttributeBuilder<CellEntity, UUID>("parent", UUID.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setConverter(new UuidConverter()).setReferencedClass(ContainerEntity.class).setReferencedAttribute(new EntityFactory<Attribute>() {
            // The referenced and mapped attributes are supplied through factories, so
            // ContainerEntity's static fields are read only when requery resolves them. Read
            // directly here, they could still be null while the two classes initialise each other,
            // because ContainerEntity.CELLS in turn points at CellEntity.PARENT.
            @Override
            public Attribute get() {
                return ContainerEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).setMappedAttribute(new EntityFactory<Attribute>() {
            @Override
            public Attribute get() {
                return ContainerEntity.CELLS;
            }
        }).build();

        // Object-side view of the same parent column as PARENT_ID. The value is a Container while
        // UuidConverter converts UUIDs, hence the raw Converter cast. MANY_TO_ONE cardinality with
        // ContainerEntity.CELLS as its mapped attribute makes this the side whose column decides
        // which container a cell belongs to.
        PARENT = new AttributeBuilder<CellEntity, Container>("parent", Container.class).setProperty(new Property<CellEntity, Container>() {
            @Override
            public Container get(CellEntity entity) {
                return entity.parent;
            }

            @Override
            public void set(CellEntity entity, Container value) {
                entity.parent = value;
            }
        }).setPropertyName("parent").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$parent_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$parent_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setConverter((io.requery.Converter) new UuidConverter()).setReferencedClass(ContainerEntity.class).setReferencedAttribute(new EntityFactory<Attribute>() {
            @Override
            public Attribute get() {
                return ContainerEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new EntityFactory<Attribute>() {
            @Override
            public Attribute get() {
                return ContainerEntity.CELLS;
            }
        }).build();

        // HEIGHT and WIDTH follow the POS pattern, as non-nullable ints with boxing-free
        // accessors, but without an index.
        HEIGHT = new AttributeBuilder<CellEntity, Integer>("height", int.class).setProperty(new IntProperty<CellEntity>() {
            @Override
            public Integer get(CellEntity entity) {
                return entity.height;
            }

            @Override
            public void set(CellEntity entity, Integer value) {
                entity.height = value;
            }

            @Override
            public int getInt(CellEntity entity) {
                return entity.height;
            }

            @Override
            public void setInt(CellEntity entity, int value) {
                entity.height = value;
            }
        }).setPropertyName("height").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$height_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$height_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        WIDTH = new AttributeBuilder<CellEntity, Integer>("width", int.class).setProperty(new IntProperty<CellEntity>() {
            @Override
            public Integer get(CellEntity entity) {
                return entity.width;
            }

            @Override
            public void set(CellEntity entity, Integer value) {
                entity.width = value;
            }

            @Override
            public int getInt(CellEntity entity) {
                return entity.width;
            }

            @Override
            public void setInt(CellEntity entity, int value) {
                entity.width = value;
            }
        }).setPropertyName("width").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$width_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$width_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        // Nullable free-text reference, stored as is with no converter.
        DATA_ID = new AttributeBuilder<CellEntity, String>("dataId", String.class).setProperty(new Property<CellEntity, String>() {
            @Override
            public String get(CellEntity entity) {
                return entity.dataId;
            }

            @Override
            public void set(CellEntity entity, String value) {
                entity.dataId = value;
            }
        }).setPropertyName("dataId").setPropertyState(new Property<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$dataId_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$dataId_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // Registered under the name Cell with Cell as its base type. Cacheable lets the entity
        // store keep instances by key. The factory produces blank instances when rows are read,
        // and the proxy provider hands requery each instance's own $proxy.
        $TYPE = new TypeBuilder<CellEntity>(CellEntity.class, "Cell").setBaseType(Cell.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<CellEntity>() {
            @Override
            public CellEntity get() {
                return new CellEntity();
            }
        }).setProxyProvider(new EntityFunction<CellEntity, EntityProxy<CellEntity>>() {
            @Override
            public EntityProxy<CellEntity> apply(CellEntity entity) {
                return entity.$proxy;
            }
        }).addAttribute((Attribute) DATA_ID).addAttribute((Attribute) POS).addAttribute((Attribute) PARENT).addAttribute((Attribute) WIDTH).addAttribute((Attribute) ID).addAttribute((Attribute) HEIGHT).addAttribute((Attribute) TYPE).addExpression(PARENT_ID).build();

        // Android unmarshalling hook that rebuilds a CellEntity through PARCELER, reading
        // attributes as the same $TYPE-based parceler wrote them in writeToParcel. newArray
        // returns an array of nulls of the requested size.
        CREATOR = new Creator<CellEntity>() {
            @Override
            public CellEntity createFromParcel(Parcel source) {
                return PARCELER.readFromParcel(source);
            }

            @Override
            public CellEntity[] newArray(int size) {
                return new CellEntity[size];
            }
        };

        // Needs the finished $TYPE, so it must stay after the TypeBuilder call.
        PARCELER = new EntityParceler<CellEntity>($TYPE);
    }

    /**
     * Transient, so Java serialisation skips it. Each instance gets its own proxy bound to $TYPE,
     * which is already set because class initialisation runs before any constructor.
     */
    private final transient EntityProxy<CellEntity> $proxy = new EntityProxy<CellEntity>(this, $TYPE);

    /**
     * Written only through the state Properties registered on each attribute; the proxy uses them
     * to track per attribute whether a value is loaded or modified.
     */
    private PropertyState $id_state;
    private PropertyState $type_state;
    private PropertyState $pos_state;
    private PropertyState $parent_state;
    private PropertyState $height_state;
    private PropertyState $width_state;
    private PropertyState $dataId_state;

    /**
     * Each accessor goes through $proxy rather than the field, so setters are recorded as changes
     * the store can detect.
     */
    @Override
    public UUID getId() {
        return $proxy.get(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public CellType getType() {
        return $proxy.get(TYPE);
    }

    public void setType(CellType type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public int getPos() {
        // The proxy returns an Integer that is unboxed here; POS is declared non-nullable, so a
        // value is expected.
        return $proxy.get(POS);
    }

    public void setPos(int pos) {
        $proxy.set(POS, pos);
    }

    /**
     * Because ContainerEntity.CELLS is mapped from PARENT, assigning a parent is what places the
     * cell in that container's cells.
     */
    public Container getParent() {
        return $proxy.get(PARENT);
    }

    public void setParent(Container parent) {
        $proxy.set(PARENT, parent);
    }

    public int getHeight() {
        return $proxy.get(HEIGHT);
    }

    public void setHeight(int height) {
        $proxy.set(HEIGHT, height);
    }

    public int getWidth() {
        return $proxy.get(WIDTH);
    }

    public void setWidth(int width) {
        $proxy.set(WIDTH, width);
    }

    public String getDataId() {
        return $proxy.get(DATA_ID);
    }

    public void setDataId(String dataId) {
        $proxy.set(DATA_ID, dataId);
    }

    /**
     * equals and hashCode both delegate to the proxy, which keeps them consistent. Null and any
     * object that is not a CellEntity compare unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CellEntity && ((CellEntity) obj).$proxy.equals($proxy);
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
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. PARCELER writes the attributes described by $TYPE, and CREATOR reads
     * them back with the same parceler.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.writeToParcel(this, dest);
    }
}
