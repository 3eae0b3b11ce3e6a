/*
 * Persistence binding for the note table, implementing Note for requery. Each static
 * QueryAttribute ties a column name to two accessors: one reads or writes the plain field, the
 * other the matching $..._state field. It also carries flags such as key, generated and nullable.
 * $TYPE gathers all ten attributes with a factory and a proxy provider, and every instance owns an
 * EntityProxy built from $TYPE. The public getters and setters never touch fields directly; they
 * go through that proxy, which calls back into the attribute accessors.
 */
package com.obvinor.mimikkoui.note.model.beans;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.Attribute;
import io.requery.meta.QueryAttribute;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class NoteEntity implements Note, Persistable {

    /**
     * Raw column values. Only the attribute accessors below read or write these fields; the public
     * getters and setters reach them through $proxy.
     */
    private long id;

    private String title;

    private long createTime;

    private long updateTime;


    private int type;


    private long parentId;


    private String path;


    private int childNum;


    /**
     * Holds a note_content id as a plain long column; this class declares no relation to
     * NoteContentEntity.
     */
    private long contentId;

    /**
     * A nullable String, unlike the numeric fields, so an unset value stays null rather than 0.
     */
    private String letterId;


    /**
     * The generated id property.
     */
    public static final QueryAttribute<NoteEntity, Long> ID = new AttributeBuilder<NoteEntity, Long>("_id", long.class).setProperty(new LongProperty<NoteEntity>() {
        // ID maps the "_id" column as key, generated and read-only, which is why there is no
        // setId; this get boxes the field, while getLong serves it unboxed.
        @Override
        public Long get(NoteEntity entity) {
            return entity.id;
        }

        // Null is ignored and id is left unchanged: set(entity, 7L) stores 7, while set(entity,
        // null) keeps the old value (0 on a fresh entity).
        @Override
        public void set(NoteEntity entity, Long value) {
            if (value != null)
                entity.id = value;
        }

        @Override
        public long getLong(NoteEntity entity) {
            return entity.id;
        }

        // Primitive path for a caller that already has a long, so it needs no null check.
        @Override
        public void setLong(NoteEntity entity, long value) {
            entity.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<NoteEntity, PropertyState>() {
        // State accessor: the proxy keeps this column's state, such as loaded or modified, in
        // $id_state through this pair.
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The generated title property.
     */
    public static final QueryAttribute<NoteEntity, String> TITLE = new AttributeBuilder<NoteEntity, String>("title", String.class).setProperty(new Property<NoteEntity, String>() {
        // TITLE maps the title column as a nullable String, so get and set pass values through
        // with no null handling.
        @Override
        public String get(NoteEntity entity) {
            return entity.title;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.title = value;
        }
    }).setPropertyName("getTitle").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$title_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$title_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The generated createTime property.
     */
    public static final QueryAttribute<NoteEntity, Long> CREATE_TIME = new AttributeBuilder<NoteEntity, Long>("createTime", long.class).setProperty(new LongProperty<NoteEntity>() {
        // CREATE_TIME is non-nullable and stored in a primitive long, so the boxed accessors box
        // and unbox around one field.
        @Override
        public Long get(NoteEntity entity) {
            return entity.createTime;
        }

        // Unlike ID's setter, there is no null check here, so a null Long throws
        // NullPointerException on unboxing.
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
    }).setPropertyName("getCreateTime").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$createTime_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$createTime_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * The generated updateTime property.
     */
    public static final QueryAttribute<NoteEntity, Long> UPDATE_TIME = new AttributeBuilder<NoteEntity, Long>("updateTime", long.class).setProperty(new LongProperty<NoteEntity>() {
        // Same layout as CREATE_TIME: a non-nullable long column named updateTime, with boxed and
        // primitive accessor pairs over one field.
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
    }).setPropertyName("getUpdateTime").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$updateTime_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$updateTime_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * The generated type property.
     */
    public static final QueryAttribute<NoteEntity, Integer> TYPE = new AttributeBuilder<NoteEntity, Integer>("type", int.class).setProperty(new IntProperty<NoteEntity>() {
        // TYPE uses IntProperty, so the proxy can move the int through getInt and setInt without
        // boxing; the boxed set unboxes as the long setters do.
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
    }).setPropertyName("getType").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$type_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$type_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * The generated parentId property.
     */
    public static final QueryAttribute<NoteEntity, Long> PARENT_ID = new AttributeBuilder<NoteEntity, Long>("parentId", long.class).setProperty(new LongProperty<NoteEntity>() {
        // PARENT_ID is a non-nullable long column; until it is set, the field holds its default of
        // 0.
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
    }).setPropertyName("getParentId").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$parentId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$parentId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * The generated path property.
     */
    public static final QueryAttribute<NoteEntity, String> PATH = new AttributeBuilder<NoteEntity, String>("path", String.class).setProperty(new Property<NoteEntity, String>() {
        // PATH is a nullable String column, handled the same way as TITLE.
        @Override
        public String get(NoteEntity entity) {
            return entity.path;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.path = value;
        }
    }).setPropertyName("getPath").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$path_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$path_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The generated childNum property.
     */
    public static final QueryAttribute<NoteEntity, Integer> CHILD_NUM = new AttributeBuilder<NoteEntity, Integer>("childNum", int.class).setProperty(new IntProperty<NoteEntity>() {
        // CHILD_NUM is a non-nullable int column with the same IntProperty layout as TYPE.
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
    }).setPropertyName("getChildNum").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$childNum_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$childNum_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * The generated contentId property.
     */
    public static final QueryAttribute<NoteEntity, Long> CONTENT_ID = new AttributeBuilder<NoteEntity, Long>("contentId", long.class).setProperty(new LongProperty<NoteEntity>() {
        // CONTENT_ID is a non-nullable long column, written like any other long attribute; no join
        // to note_content is declared here.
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
    }).setPropertyName("getContentId").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$contentId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$contentId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * Maps the letterId column as a nullable, writable String, built and registered in $TYPE the
     * same way as TITLE and PATH.
     */
    public static final QueryAttribute<NoteEntity, String> LETTER_ID = new AttributeBuilder<NoteEntity, String>("letterId", String.class).setProperty(new Property<NoteEntity, String>() {
        @Override
        public String get(NoteEntity entity) {
            return entity.letterId;
        }

        @Override
        public void set(NoteEntity entity, String value) {
            entity.letterId = value;
        }
    }).setPropertyName("getLetterId").setPropertyState(new Property<NoteEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteEntity entity) {
            return entity.$letterId_state;
        }

        @Override
        public void set(NoteEntity entity, PropertyState value) {
            entity.$letterId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();


    /**
     * One state slot per attribute, written only through that attribute's state accessor; the
     * proxy uses them to tell which columns were loaded or changed.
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
    public static final Type<NoteEntity> $TYPE = new TypeBuilder<>(NoteEntity.class, "note").setBaseType(Note.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<NoteEntity>() {
        // Factory that lets requery create empty instances; each one gets its own proxy from the
        // field initializer below.
        @Override
        public NoteEntity get() {
            return new NoteEntity();
        }
    }).setProxyProvider(new EntityFunction<NoteEntity, EntityProxy<NoteEntity>>() {
        // Gives requery the proxy that an instance owns, so the library reaches values through the
        // same proxy the getters use.
        @Override
        public EntityProxy<NoteEntity> apply(NoteEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) PATH).addAttribute((Attribute) LETTER_ID).addAttribute((Attribute) TITLE).addAttribute((Attribute) ID).addAttribute((Attribute) CREATE_TIME).addAttribute((Attribute) UPDATE_TIME).addAttribute((Attribute) CHILD_NUM).addAttribute((Attribute) TYPE).addAttribute((Attribute) CONTENT_ID).addAttribute((Attribute) PARENT_ID).build();
    /**
     * This instance initializer runs after every static field, so $TYPE is already built, and
     * transient keeps the proxy out of Java serialization. $TYPE must stay declared below the ten
     * attributes, because static fields initialize in textual order and an earlier $TYPE would add
     * null attributes.
     */
    private final transient EntityProxy<NoteEntity> $proxy = new EntityProxy<>(this, $TYPE);


    /**
     * Reads through the proxy, which calls ID's property; the Long result is unboxed to long.
     */
    @Override
    public long getId() {
        return $proxy.get(ID);
    }

    /**
     * May return null, since TITLE is declared nullable.
     */
    @Override
    public String getTitle() {
        return $proxy.get(TITLE);
    }

    /**
     * The proxy stores the value through TITLE's property and marks the column modified:
     * setTitle("a") followed by getTitle() returns "a".
     */
    public void setTitle(String title) {
        $proxy.set(TITLE, title);
    }

    @Override
    public long getCreateTime() {
        return $proxy.get(CREATE_TIME);
    }

    /**
     * Autoboxed to Long for the proxy, then unboxed again inside CREATE_TIME's setter.
     */
    public void setCreateTime(long createTime) {
        $proxy.set(CREATE_TIME, createTime);
    }

    @Override
    public long getUpdateTime() {
        return $proxy.get(UPDATE_TIME);
    }

    /**
     * Same flow as setCreateTime, writing the updateTime column through UPDATE_TIME.
     */
    public void setUpdateTime(long updateTime) {
        $proxy.set(UPDATE_TIME, updateTime);
    }

    @Override
    public int getType() {
        // The proxy returns an Integer, which is unboxed to int here.
        return $proxy.get(TYPE);
    }

    public void setType(int type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public long getParentId() {
        return $proxy.get(PARENT_ID);
    }

    /**
     * Goes through PARENT_ID, so the proxy records the change like any other setter.
     */
    public void setParentId(long parentId) {
        $proxy.set(PARENT_ID, parentId);
    }

    @Override
    public String getPath() {
        return $proxy.get(PATH);
    }

    /**
     * Accepts null, matching the nullable PATH attribute.
     */
    public void setPath(String path) {
        $proxy.set(PATH, path);
    }

    @Override
    public int getChildNum() {
        return $proxy.get(CHILD_NUM);
    }

    /**
     * Writes childNum through CHILD_NUM and marks that column modified in the proxy.
     */
    public void setChildNum(int childNum) {
        $proxy.set(CHILD_NUM, childNum);
    }

    @Override
    public long getContentId() {
        return $proxy.get(CONTENT_ID);
    }

    /**
     * Writes noteId into the contentId column through CONTENT_ID.
     */
    public void setContentId(long noteId) {
        $proxy.set(CONTENT_ID, noteId);
    }

    @Override
    public String getLetterId() {
        return $proxy.get(LETTER_ID);
    }

    /**
     * Accepts null, matching the nullable LETTER_ID attribute.
     */
    public void setLetterId(String letterId) {
        $proxy.set(LETTER_ID,letterId);
    }
    /**
     * Only another NoteEntity can be equal, and the comparison itself is delegated to the two
     * proxies.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NoteEntity && ((NoteEntity) o).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the proxy, as equals does, so both follow the proxy's own rule.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes from the proxy, not from the raw fields.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
