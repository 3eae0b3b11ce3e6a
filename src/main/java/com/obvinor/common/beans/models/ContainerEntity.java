package com.obvinor.common.beans.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;
import com.obvinor.common.processor.converters.ContainerTypeConverter;

import io.requery.CascadeAction;
import io.requery.android.c;
import io.requery.meta.Cardinality;
import io.requery.meta.a;
import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.o;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.x;
import io.requery.query.ai;
import io.requery.v;

import java.util.UUID;

/**
 * Requery entity for Container, built the same way as CellEntity. All access goes through $proxy
 * so requery can track loads and changes.
 */
public class ContainerEntity extends Container implements Parcelable, v {

    public static final m<ContainerEntity, UUID> ID;
    public static final m<ContainerEntity, ContainerType> TYPE;
    public static final a<ContainerEntity, ai<Cell>> CELLS;
    public static final m<ContainerEntity, Integer> POS;
    public static final m<ContainerEntity, String> LABEL;
    public static final q<ContainerEntity> $TYPE;
    public static final Creator<ContainerEntity> CREATOR;
    private static final c<ContainerEntity> PARCELER;

    static {
        // This is the key attribute that cell rows reference through CellEntity.PARENT_ID, and it
        // is stored through UuidConverter.
        ID = new b<>("id", UUID.class).b(new x<ContainerEntity, UUID>() {
            @Override
            public UUID get(ContainerEntity entity) {
                return entity.id;
            }

            @Override
            public void set(ContainerEntity entity, UUID value) {
                entity.id = value;
            }
        }).jN("id").c(new x<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new UuidConverter()).avH();

        // Column values come from ContainerTypeConverter, so changes to it affect rows already
        // stored.
        TYPE = new b<>("type", ContainerType.class).b(new x<ContainerEntity, ContainerType>() {
            @Override
            public ContainerType get(ContainerEntity entity) {
                return entity.type;
            }

            @Override
            public void set(ContainerEntity entity, ContainerType value) {
                entity.type = value;
            }
        }).jN("type").c(new x<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$type_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new ContainerTypeConverter()).avH();

        // The one-to-many side of the cell relation, mapped by CellEntity.PARENT. It is flagged
        // differently from the plain columns, and no setter is exposed on the entity, so the
        // collection is filled by requery.
        CELLS = new o<>("cells", ai.class, Cell.class).b(new x<ContainerEntity, ai<Cell>>() {
            @Override
            public ai<Cell> get(ContainerEntity entity) {
                return entity.cells;
            }

            @Override
            public void set(ContainerEntity entity, ai<Cell> value) {
                entity.cells = value;
            }
        }).jN("cells").c(new x<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$cells_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$cells_state = value;
            }
        }).eT(false).eV(true).eX(false).eY(true).eZ(false).a(CascadeAction.NONE).a(Cardinality.ONE_TO_MANY).b(new EntityFactory<a>() {
            @Override
            public a get() {
                return CellEntity.PARENT;
            }
        }).avH();

        // The fully qualified proxy type avoids a clash with the imported io.requery.meta.o used
        // for CELLS.
        POS = new b<>("pos", int.class).b(new io.requery.proxy.o<ContainerEntity>() {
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
        }).jN("pos").c(new x<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$pos_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$pos_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(false).eZ(false).eU(true).z("index_container_pos").avH();

        LABEL = new b<>("label", String.class).b(new x<ContainerEntity, String>() {
            @Override
            public String get(ContainerEntity entity) {
                return entity.label;
            }

            @Override
            public void set(ContainerEntity entity, String value) {
                entity.label = value;
            }
        }).jN("label").c(new x<ContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ContainerEntity entity) {
                return entity.$label_state;
            }

            @Override
            public void set(ContainerEntity entity, PropertyState value) {
                entity.$label_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

        // Table "Container". CELLS is registered without a cast because it is already the generic
        // attribute type.
        $TYPE = new r<>(ContainerEntity.class, "Container").aF(Container.class).fb(true).fc(false).fd(false).fe(false).ff(false).e(new EntityFactory<ContainerEntity>() {
            @Override
            public ContainerEntity get() {
                return new ContainerEntity();
            }
        }).a(new EntityFunction<ContainerEntity, h<ContainerEntity>>() {
            @Override
            public h<ContainerEntity> apply(ContainerEntity entity) {
                return entity.$proxy;
            }
        }).a(CELLS).a((a) POS).a((a) LABEL).a((a) ID).a((a) TYPE).avY();

        // PARCELER is assigned after CREATOR, but it is only used when a parcel is read, after
        // class initialisation.
        CREATOR = new Creator<ContainerEntity>() {
            @Override
            public ContainerEntity createFromParcel(Parcel source) {
                return PARCELER.H(source);
            }

            @Override
            public ContainerEntity[] newArray(int size) {
                return new ContainerEntity[size];
            }
        };
        PARCELER = new c<>($TYPE);
    }

    /**
     * Transient and per instance. equals, hashCode and toString all delegate to it.
     */
    private final transient h<ContainerEntity> $proxy = new h<>(this, $TYPE);
    private PropertyState $id_state;
    private PropertyState $type_state;
    private PropertyState $cells_state;
    private PropertyState $pos_state;
    private PropertyState $label_state;

    @Override
    public UUID getId() {
        return $proxy.c(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public ContainerType getType() {
        return $proxy.c(TYPE);
    }

    public void setType(ContainerType type) {
        $proxy.set(TYPE, type);
    }

    /**
     * Returns the proxy-managed result. Changes go through requery and not through a setter.
     */
    public ai<Cell> getCells() {
        return $proxy.c(CELLS);
    }

    @Override
    public int getPos() {
        return $proxy.c(POS);
    }

    public void setPos(int pos) {
        $proxy.set(POS, pos);
    }

    public String getLabel() {
        return $proxy.c(LABEL);
    }

    public void setLabel(String label) {
        $proxy.set(LABEL, label);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.a(this, dest);
    }
}
