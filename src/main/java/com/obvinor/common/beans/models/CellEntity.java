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
import io.requery.android.c;
import io.requery.meta.Cardinality;
import io.requery.meta.a;
import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.n;
import io.requery.meta.q;
import io.requery.meta.r;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.o;
import io.requery.proxy.x;
import io.requery.v;

import java.util.UUID;

/**
 * Requery entity for Cell. Every getter and setter goes through $proxy, so a read can load a lazy
 * value and a write marks the property as modified; setting the fields directly skips both.
 */
public class CellEntity extends Cell implements Parcelable, v {

    public static final m<CellEntity, UUID> ID;
    public static final m<CellEntity, CellType> TYPE;
    public static final m<CellEntity, Integer> POS;
    public static final n<UUID> PARENT_ID;
    public static final m<CellEntity, Container> PARENT;
    public static final m<CellEntity, Integer> HEIGHT;
    public static final m<CellEntity, Integer> WIDTH;
    public static final m<CellEntity, String> DATA_ID;
    public static final q<CellEntity> $TYPE;
    public static final Creator<CellEntity> CREATOR;
    private static final c<CellEntity> PARCELER;

    static {
        // The id attribute is flagged as the key, so the $proxy-based equals and hashCode depend
        // on it. It is mapped to its column through UuidConverter.
        ID = new b<CellEntity, UUID>("id", UUID.class).b(new x<CellEntity, UUID>() {
            @Override
            public UUID get(CellEntity entity) {
                return entity.id;
            }

            @Override
            public void set(CellEntity entity, UUID value) {
                entity.id = value;
            }
        }).jN("id").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$id_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$id_state = value;
            }
        }).eW(true).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new UuidConverter()).avH();

        // The stored value comes from CellTypeConverter, so changing that converter changes what
        // existing rows decode to.
        TYPE = new b<CellEntity, CellType>("type", CellType.class).b(new x<CellEntity, CellType>() {
            @Override
            public CellType get(CellEntity entity) {
                return entity.type;
            }

            @Override
            public void set(CellEntity entity, CellType value) {
                entity.type = value;
            }
        }).jN("type").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$type_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$type_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(true).eZ(false).a(new CellTypeConverter()).avH();

        // Integer position, indexed as "index_cell_pos". The int accessor lets requery read and
        // write it without boxing.
        POS = new b<CellEntity, Integer>("pos", int.class).b(new o<CellEntity>() {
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
        }).jN("pos").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$pos_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$pos_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(false).eZ(false).eU(true).z("index_cell_pos").avH();

        // Foreign key to ContainerEntity.ID. Deleting or updating the container cascades to its
        // cells in the database, while CascadeAction.NONE stops requery from cascading entity
        // operations.
        PARENT_ID = new b<CellEntity, UUID>("parent", UUID.class).eT(false).eV(false).eX(false).eY(true).eZ(false).eS(true).aC(ContainerEntity.class).d(new EntityFactory<a>() {
            @Override
            public a get() {
                return ContainerEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).a(CascadeAction.NONE).b(new EntityFactory<a>() {
            @Override
            public a get() {
                return ContainerEntity.CELLS;
            }
        }).avH();

        // Many cells to one container. The referenced attributes are supplied through factories,
        // so the two entity classes can reference each other during static initialisation.
        PARENT = new b<CellEntity, Container>("parent", Container.class).b(new x<CellEntity, Container>() {
            @Override
            public Container get(CellEntity entity) {
                return entity.parent;
            }

            @Override
            public void set(CellEntity entity, Container value) {
                entity.parent = value;
            }
        }).jN("parent").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$parent_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$parent_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(true).eZ(false).eS(true).aC(ContainerEntity.class).d(new EntityFactory<a>() {
            @Override
            public a get() {
                return ContainerEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).a(CascadeAction.NONE).a(Cardinality.MANY_TO_ONE).b(new EntityFactory<a>() {
            @Override
            public a get() {
                return ContainerEntity.CELLS;
            }
        }).avH();

        // Height and width carry no index or key flags, and each is read and written as a
        // primitive int.
        HEIGHT = new b<CellEntity, Integer>("height", int.class).b(new o<CellEntity>() {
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
        }).jN("height").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$height_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$height_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

        WIDTH = new b<CellEntity, Integer>("width", int.class).b(new o<CellEntity>() {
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
        }).jN("width").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$width_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$width_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

        DATA_ID = new b<CellEntity, String>("dataId", String.class).b(new x<CellEntity, String>() {
            @Override
            public String get(CellEntity entity) {
                return entity.dataId;
            }

            @Override
            public void set(CellEntity entity, String value) {
                entity.dataId = value;
            }
        }).jN("dataId").c(new x<CellEntity, PropertyState>() {
            @Override
            public PropertyState get(CellEntity entity) {
                return entity.$dataId_state;
            }

            @Override
            public void set(CellEntity entity, PropertyState value) {
                entity.$dataId_state = value;
            }
        }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

        // Registers all attributes in the table "Cell". The factory builds empty instances for
        // query results, and the function exposes each instance's proxy to requery.
        $TYPE = new r<CellEntity>(CellEntity.class, "Cell").aF(Cell.class).fb(true).fc(false).fd(false).fe(false).ff(false).e(new EntityFactory<CellEntity>() {
            @Override
            public CellEntity get() {
                return new CellEntity();
            }
        }).a(new EntityFunction<CellEntity, h<CellEntity>>() {
            @Override
            public h<CellEntity> apply(CellEntity entity) {
                return entity.$proxy;
            }
        }).a((a) DATA_ID).a((a) POS).a((a) PARENT).a((a) WIDTH).a((a) ID).a((a) HEIGHT).a((a) TYPE).a(PARENT_ID).avY();

        // CREATOR is created before PARCELER is assigned, but it only reads PARCELER when a parcel
        // is unpacked, and by then the static block has finished.
        CREATOR = new Creator<CellEntity>() {
            @Override
            public CellEntity createFromParcel(Parcel source) {
                return PARCELER.H(source);
            }

            @Override
            public CellEntity[] newArray(int size) {
                return new CellEntity[size];
            }
        };

        PARCELER = new c<CellEntity>($TYPE);
    }

    /**
     * Transient so the proxy is never serialised. Each instance owns its own proxy, tied to this
     * object.
     */
    private final transient h<CellEntity> $proxy = new h<CellEntity>(this, $TYPE);

    /**
     * Load/modify state per property. The proxy reads and writes these through the state accessors
     * above.
     */
    private PropertyState $id_state;
    private PropertyState $type_state;
    private PropertyState $pos_state;
    private PropertyState $parent_state;
    private PropertyState $height_state;
    private PropertyState $width_state;
    private PropertyState $dataId_state;

    @Override
    public UUID getId() {
        return $proxy.c(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    public CellType getType() {
        return $proxy.c(TYPE);
    }

    public void setType(CellType type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public int getPos() {
        return $proxy.c(POS);
    }

    public void setPos(int pos) {
        $proxy.set(POS, pos);
    }

    public Container getParent() {
        return $proxy.c(PARENT);
    }

    public void setParent(Container parent) {
        $proxy.set(PARENT, parent);
    }

    public int getHeight() {
        return $proxy.c(HEIGHT);
    }

    public void setHeight(int height) {
        $proxy.set(HEIGHT, height);
    }

    public int getWidth() {
        return $proxy.c(WIDTH);
    }

    public void setWidth(int width) {
        $proxy.set(WIDTH, width);
    }

    public String getDataId() {
        return $proxy.c(DATA_ID);
    }

    public void setDataId(String dataId) {
        $proxy.set(DATA_ID, dataId);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.a(this, dest);
    }
}
