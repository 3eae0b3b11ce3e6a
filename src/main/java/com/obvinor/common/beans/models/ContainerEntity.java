/*
 * Persistence model for a container of cells, built the same way as CellEntity. The static block
 * turns the five fields inherited from Container into requery attributes, assembles $TYPE from
 * them and derives the Android parcel support from $TYPE. Each instance owns an EntityProxy
 * through which every accessor reads and writes, with one PropertyState field per attribute. The
 * cells collection is the inverse side of CellEntity.PARENT: it is read-only here and has no
 * setter, and membership is stored in each cell's parent column.
 */
package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.ContainerTypeConverter;

import io.requery.CascadeAction;
import io.requery.android.EntityParceler;
import io.requery.meta.Cardinality;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.ResultAttributeBuilder;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.query.MutableResult;
import io.requery.Persistable;

import java.util.UUID;

public class ContainerEntity extends Container implements Parcelable, Persistable {

    public static final QueryAttribute<ContainerEntity, UUID> ID;
    public static final QueryAttribute<ContainerEntity, ContainerType> TYPE;
    public static final Attribute<ContainerEntity, MutableResult<Cell>> CELLS;
    public static final QueryAttribute<ContainerEntity, Integer> POS;
    public static final QueryAttribute<ContainerEntity, String> LABEL;
    public static final Type<ContainerEntity> $TYPE;
    public static final Creator<ContainerEntity> CREATOR;
    private static final EntityParceler<ContainerEntity> PARCELER;

    static {
        // UUID key stored through UuidConverter and not generated by the database.
        // CellEntity.PARENT_ID and CellEntity.PARENT reference this attribute with the same
        // converter, so the foreign key and the key are stored in the same form.
        ID = new AttributeBuilder<ContainerEntity, UUID>("id", UUID.class).setProperty(new Property<ContainerEntity, UUID>() {
            @Override
            public UUID get(ContainerEntity entity) {
                return entity.id;
            }

            @Override
            public void set(ContainerEntity entity, UUID value) {
                entity.id = value;
            }
        }).setPropertyName("id").setPropertyState(new Property<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new UuidConverter()).build();

        // The enum is stored in whatever form ContainerTypeConverter produces.
        TYPE = new AttributeBuilder<ContainerEntity, ContainerType>("type", ContainerType.class).setProperty(new Property<ContainerEntity, ContainerType>() {
            @Override
            public ContainerType get(ContainerEntity entity) {
                return entity.type;
            }

            @Override
            public void set(ContainerEntity entity, ContainerType value) {
                entity.type = value;
            }
        }).setPropertyName("type").setPropertyState(new Property<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$type_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ContainerTypeConverter()).build();

        // Built with ResultAttributeBuilder because the value is a MutableResult of Cell rather
        // than a single column. Being read-only, it is not written as a column of this table.
        // ONE_TO_MANY cardinality with CellEntity.PARENT as its mapped attribute means its
        // contents come from cells whose parent refers to this container's ID.
        CELLS = new ResultAttributeBuilder<ContainerEntity, MutableResult<Cell>, Cell>("cells", MutableResult.class, Cell.class).setProperty(new Property<ContainerEntity, MutableResult<Cell>>() {
            @Override
            public MutableResult<Cell> get(ContainerEntity entity) {
                return entity.cells;
            }

            @Override
            public void set(ContainerEntity entity, MutableResult<Cell> value) {
                entity.cells = value;
            }
        }).setPropertyName("cells").setPropertyState(new Property<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$cells_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$cells_state = value;
            }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.NONE).setCardinality(Cardinality.ONE_TO_MANY).setMappedAttribute(new EntityFactory<Attribute>() {
            @Override
            public Attribute get() {
                // Deferred through a factory because CellEntity's static block in turn refers to
                // ContainerEntity.ID and CELLS. A direct read during mutual class initialisation
                // could see null.
                return CellEntity.PARENT;
            }
        }).build();

        // The fully qualified proxy type avoids a clash with the imported io.requery.meta.ResultAttributeBuilder used
        // for CELLS.
        POS = new AttributeBuilder<ContainerEntity, Integer>("pos", int.class).setProperty(new io.requery.proxy.IntProperty<ContainerEntity>() {
            @Override
            public Integer get(ContainerEntity entity) {
                return entity.pos;
            }

            @Override
            public void set(ContainerEntity entity, Integer value) {
                entity.pos = value;
            }

            @Override
            public int getInt(ContainerEntity entity) {
                return entity.pos;
            }

            @Override
            public void setInt(ContainerEntity entity, int value) {
                entity.pos = value;
            }
        }).setPropertyName("pos").setPropertyState(new Property<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$pos_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$pos_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setIndexed(true).setIndexNames("index_container_pos").build();

        // Nullable label, stored as is with no converter.
        LABEL = new AttributeBuilder<ContainerEntity, String>("label", String.class).setProperty(new Property<ContainerEntity, String>() {
            @Override
            public String get(ContainerEntity entity) {
                return entity.label;
            }

            @Override
            public void set(ContainerEntity entity, String value) {
                entity.label = value;
            }
        }).setPropertyName("label").setPropertyState(new Property<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$label_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$label_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // Registered under the name Container, the same as the @Table name on the base class.
        // CELLS is added without a cast because it is already declared as an Attribute, while the
        // QueryAttribute fields are cast to raw Attribute for the builder.
        $TYPE = new TypeBuilder<>(ContainerEntity.class, "Container").setBaseType(Container.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<ContainerEntity>() {
            @Override
            public ContainerEntity get() {
                return new ContainerEntity();
            }
        }).setProxyProvider(new EntityFunction<ContainerEntity, EntityProxy<ContainerEntity>>() {
            @Override
            public EntityProxy<ContainerEntity> apply(ContainerEntity entity) {
                return entity.$proxy;
            }
        }).addAttribute(CELLS).addAttribute((Attribute) POS).addAttribute((Attribute) LABEL).addAttribute((Attribute) ID).addAttribute((Attribute) TYPE).build();

        // Rebuilds a ContainerEntity through PARCELER, which reads the attributes of $TYPE as
        // writeToParcel wrote them. newArray returns an array of nulls.
        CREATOR = new Creator<ContainerEntity>() {
            @Override
            public ContainerEntity createFromParcel(Parcel source) {
                return PARCELER.readFromParcel(source);
            }

            @Override
            public ContainerEntity[] newArray(int size) {
                return new ContainerEntity[size];
            }
        };
        // Must follow the TypeBuilder call because it needs the finished $TYPE. CREATOR only
        // dereferences it later, when a parcel is read.
        PARCELER = new EntityParceler<>($TYPE);
    }

    /**
     * Transient, so Java serialisation skips it. It is bound to $TYPE, which is set during class
     * initialisation before any instance is created.
     */
    private final transient EntityProxy<ContainerEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Written only through the state Properties on each attribute; the proxy keeps per-attribute
     * load and change state here.
     */
    private PropertyState $id_state;
    private PropertyState $type_state;
    private PropertyState $cells_state;
    private PropertyState $pos_state;
    private PropertyState $label_state;

    @Override
    public UUID getId() {
        return $proxy.get(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public ContainerType getType() {
        return $proxy.get(TYPE);
    }

    public void setType(ContainerType type) {
        $proxy.set(TYPE, type);
    }

    /**
     * There is no matching setter because CELLS is read-only. The result is obtained through the
     * proxy like every other attribute.
     */
    public MutableResult<Cell> getCells() {
        return $proxy.get(CELLS);
    }

    @Override
    public int getPos() {
        return $proxy.get(POS);
    }

    public void setPos(int pos) {
        $proxy.set(POS, pos);
    }

    public String getLabel() {
        return $proxy.get(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

    /**
     * equals and hashCode both delegate to the proxy so they stay consistent. Null and any
     * non-ContainerEntity compare unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContainerEntity && ((ContainerEntity) obj).$proxy.equals($proxy);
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
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. PARCELER serialises the attributes of $TYPE, and CREATOR reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.writeToParcel(this, dest);
    }
}
