package com.obvinor.mimikkoui.note.model.beans;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.m;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

/**
 * Entity for Note. Every getter and setter goes through $proxy, and the plain fields are touched
 * only by the static attribute accessors.
 */
public class NoteEntity implements Note, Persistable {

    private long id;

    private String title;

    private long createTime;

    private long updateTime;


    private int type;


    private long parentId;


    private String path;


    private int childNum;


    private long contentId;

    private String letterId;


    /**
     * The generated id property.
     */
    public static final m<NoteEntity, Long> ID = new AttributeBuilder<>("_id", long.class).b(new LongProperty<NoteEntity>() {
        @Override
        public Long get(NoteEntity entity) {
            return entity.id;
        }

        @Override
        public void set(NoteEntity entity, Long value) {
            // A null Long is ignored and the current id kept; setLong has no such check.
            if (value != null)
                entity.id = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.id;
        }

        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.id = value;
        }
    }).jN("getId").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).eW(true).eT(true).eV(true).eX(false).eY(true).eZ(false).avH();

    /**
     * The generated title property.
     */
    public static final m<NoteEntity, String> TITLE = new AttributeBuilder<>("title", String.class).b(new Property<NoteEntity, String>() {
        @Override
        public String get(NoteEntity entity) {
            return entity.title;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.title = value;
        }
    }).jN("getTitle").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$title_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$title_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * The generated createTime property.
     */
    public static final m<NoteEntity, Long> CREATE_TIME = new AttributeBuilder<>("createTime", long.class).b(new LongProperty<NoteEntity>() {
        @Override
        public Long get(NoteEntity entity) {
            return entity.createTime;
        }

        @Override
        public void set(NoteEntity entity, Long value) {
            entity.createTime = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.createTime;
        }

        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.createTime = value;
        }
    }).jN("getCreateTime").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$createTime_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$createTime_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * The generated updateTime property.
     */
    public static final m<NoteEntity, Long> UPDATE_TIME = new AttributeBuilder<>("updateTime", long.class).b(new LongProperty<NoteEntity>() {
        @Override
        public Long get(NoteEntity entity) {
            return entity.updateTime;
        }

        @Override
        public void set(NoteEntity entity, Long value) {
            entity.updateTime = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.updateTime;
        }

        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.updateTime = value;
        }
    }).jN("getUpdateTime").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$updateTime_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$updateTime_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * The generated type property.
     */
    public static final m<NoteEntity, Integer> TYPE = new AttributeBuilder<>("type", int.class).b(new IntProperty<NoteEntity>() {
        @Override
        public Integer get(NoteEntity entity) {
            return entity.type;
        }

        @Override
        public void set(NoteEntity entity, Integer value) {
            entity.type = value;
        }

        @Override
        public int getInt(NoteEntity entity) {
            return entity.type;
        }

        @Override
        public void setInt(NoteEntity entity, int value) {
            entity.type = value;
        }
    }).jN("getType").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$type_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$type_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * The generated parentId property.
     */
    public static final m<NoteEntity, Long> PARENT_ID = new AttributeBuilder<>("parentId", long.class).b(new LongProperty<NoteEntity>() {
        @Override
        public Long get(NoteEntity entity) {
            return entity.parentId;
        }

        @Override
        public void set(NoteEntity entity, Long value) {
            entity.parentId = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.parentId;
        }

        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.parentId = value;
        }
    }).jN("getParentId").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$parentId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$parentId_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * The generated path property.
     */
    public static final m<NoteEntity, String> PATH = new AttributeBuilder<>("path", String.class).b(new Property<NoteEntity, String>() {
        @Override
        public String get(NoteEntity entity) {
            return entity.path;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.path = value;
        }
    }).jN("getPath").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$path_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$path_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();

    /**
     * The generated childNum property.
     */
    public static final m<NoteEntity, Integer> CHILD_NUM = new AttributeBuilder<>("childNum", int.class).b(new IntProperty<NoteEntity>() {
        @Override
        public Integer get(NoteEntity entity) {
            return entity.childNum;
        }

        @Override
        public void set(NoteEntity entity, Integer value) {
            entity.childNum = value;
        }

        @Override
        public int getInt(NoteEntity entity) {
            return entity.childNum;
        }

        @Override
        public void setInt(NoteEntity entity, int value) {
            entity.childNum = value;
        }
    }).jN("getChildNum").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$childNum_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$childNum_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * The generated contentId property.
     */
    public static final m<NoteEntity, Long> CONTENT_ID = new AttributeBuilder<>("contentId", long.class).b(new LongProperty<NoteEntity>() {
        @Override
        public Long get(NoteEntity entity) {
            return entity.contentId;
        }

        @Override
        public void set(NoteEntity entity, Long value) {
            entity.contentId = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.contentId;
        }

        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.contentId = value;
        }
    }).jN("getContentId").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$contentId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$contentId_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(false).eZ(false).avH();

    /**
     * Maps the "letterId" column, a String that may be null.
     */
    public static final m<NoteEntity, String> LETTER_ID = new AttributeBuilder<>("letterId", String.class).b(new Property<NoteEntity, String>() {
        @Override
        public String get(NoteEntity entity) {
            return entity.letterId;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.letterId = value;
        }
    }).jN("getLetterId").c(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$letterId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$letterId_state = value;
        }
    }).eT(false).eV(false).eX(false).eY(true).eZ(false).avH();


    /**
     * Per-attribute state slots, read and written only through the state Property accessors above.
     */
    private PropertyState $id_state;

    private PropertyState $title_state;

    private PropertyState $createTime_state;

    private PropertyState $updateTime_state;

    private PropertyState $type_state;

    private PropertyState $parentId_state;

    private PropertyState $path_state;

    private PropertyState $childNum_state;

    private PropertyState $contentId_state;

    private PropertyState $letterId_state;

    /**
     * The generated type representing the entity {@link Note}.
     */
    public static final Type<NoteEntity> $TYPE = new TypeBuilder<>(NoteEntity.class, "note").aF(Note.class).fb(true).fc(false).fd(false).fe(false).ff(false).e(new EntityFactory<NoteEntity>() {
        @Override
        public NoteEntity get() {
            return new NoteEntity();
        }
    }).a(new EntityFunction<NoteEntity, EntityProxy<NoteEntity>>() {
        @Override
        public EntityProxy<NoteEntity> apply(NoteEntity entity) {
            return entity.$proxy;
        }
    }).a(PATH).a(LETTER_ID).a(TITLE).a(ID).a(CREATE_TIME).a(UPDATE_TIME).a(CHILD_NUM).a(TYPE).a(CONTENT_ID).a(PARENT_ID).avY();
    /**
     * Built per instance from $TYPE, which is set during class loading before any instance exists.
     */
    private final transient EntityProxy<NoteEntity> $proxy = new EntityProxy<>(this, $TYPE);


    /**
     * Reads through the proxy so property states apply, rather than the raw field.
     */
    @Override
    public long getId() {
        return $proxy.c(ID);
    }

    @Override
    public String getTitle() {
        return $proxy.c(TITLE);
    }

    /**
     * Writes through the proxy so that $title_state records the change. The other setters work the
     * same way.
     */
    public void setTitle(String title) {
        $proxy.set(TITLE, title);
    }

    @Override
    public long getCreateTime() {
        return $proxy.c(CREATE_TIME);
    }

    public void setCreateTime(long createTime) {
        $proxy.set(CREATE_TIME, createTime);
    }

    @Override
    public long getUpdateTime() {
        return $proxy.c(UPDATE_TIME);
    }

    public void setUpdateTime(long updateTime) {
        $proxy.set(UPDATE_TIME, updateTime);
    }

    @Override
    public int getType() {
        return $proxy.c(TYPE);
    }

    public void setType(int type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public long getParentId() {
        return $proxy.c(PARENT_ID);
    }

    public void setParentId(long parentId) {
        $proxy.set(PARENT_ID, parentId);
    }

    @Override
    public String getPath() {
        return $proxy.c(PATH);
    }

    public void setPath(String path) {
        $proxy.set(PATH, path);
    }

    @Override
    public int getChildNum() {
        return $proxy.c(CHILD_NUM);
    }

    public void setChildNum(int childNum) {
        $proxy.set(CHILD_NUM, childNum);
    }

    @Override
    public long getContentId() {
        return $proxy.c(CONTENT_ID);
    }

    /**
     * Despite its name, the parameter is the note_content id stored in CONTENT_ID.
     */
    public void setContentId(long noteId) {
        $proxy.set(CONTENT_ID, noteId);
    }

    @Override
    public String getLetterId() {
        return $proxy.c(LETTER_ID);
    }

    public void setLetterId(String letterId) {
        $proxy.set(LETTER_ID,letterId);
    }
    /**
     * Equality is delegated to the proxies, so two NoteEntity objects compare equal only when
     * their proxies do.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NoteEntity && ((NoteEntity) o).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals so that the two stay consistent.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
