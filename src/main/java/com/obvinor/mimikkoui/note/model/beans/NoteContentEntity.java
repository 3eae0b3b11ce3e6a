/*
 * Persistence binding for the note_content table, implementing NoteContent for requery with two
 * columns: a generated _id key and a nullable content string. Two static attributes pair each
 * column with accessors for its field and for its state slot. $TYPE registers both attributes.
 * Each instance holds an EntityProxy built from $TYPE, and the getters, the setter, equality,
 * hashing and toString all go through that proxy.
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
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

public class NoteContentEntity implements NoteContent, Persistable {

    private long id;

    private String content;
    /**
     * The generated id property.
     */
    public static final QueryAttribute<NoteContentEntity, Long> ID = new AttributeBuilder<NoteContentEntity, Long>("_id", long.class).setProperty(new LongProperty<NoteContentEntity>() {
        // The ID attribute maps the "_id" column as key, generated and read-only; this get boxes
        // the field, while getLong below returns it unboxed.
        @Override
        public Long get(NoteContentEntity entity) {
            return entity.id;
        }

        // Null is ignored, so id keeps its previous value: set(e, 3L) stores 3, while set(e, null)
        // leaves it as it was (0 on a new entity).
        @Override
        public void set(NoteContentEntity entity, Long value) {
            if (value != null)
                entity.id = value;
        }

        @Override
        public long getLong(NoteContentEntity entity) {
            return entity.id;
        }

        // Primitive path for callers that already hold a long, so no null case arises.
        @Override
        public void setLong(NoteContentEntity entity, long value) {
            entity.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<NoteContentEntity, PropertyState>() {
        // The state accessor lets the proxy keep this column's property state in $id_state.
        @Override
        public PropertyState get(NoteContentEntity entity) {
            return entity.$id_state;
        }

        @Override
        public void set(NoteContentEntity entity, PropertyState value) {
            entity.$id_state = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The generated content property.
     */
    public static final QueryAttribute<NoteContentEntity, String> CONTENT = new AttributeBuilder<NoteContentEntity, String>("content", String.class).setProperty(new Property<NoteContentEntity, String>() {
        // CONTENT is nullable and read-write, so any value, null included, is passed straight to
        // the field.
        @Override
        public String get(NoteContentEntity entity) {
            return entity.content;
        }

        @Override
        public void set(NoteContentEntity entity, String value) {
            entity.content = value;
        }
    }).setPropertyName("getContent").setPropertyState(new Property<NoteContentEntity, PropertyState>() {
        @Override
        public PropertyState get(NoteContentEntity entity) {
            return entity.$content_state;
        }

        @Override
        public void set(NoteContentEntity entity, PropertyState value) {
            entity.$content_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Per-column state slots that are reached only through the state accessors; the proxy records
     * in them whether each column was loaded or modified.
     */
    private PropertyState $id_state;

    private PropertyState $content_state;
    /**
     * The generated type representing the entity {@link NoteContent}.
     */
    public static final Type<NoteContentEntity> $TYPE = new TypeBuilder<>(NoteContentEntity.class, "note_content").setBaseType(NoteContent.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new EntityFactory<NoteContentEntity>() {
        // Factory that gives requery a blank instance to fill from a row.
        @Override
        public NoteContentEntity get() {
            return new NoteContentEntity();
        }
    }).setProxyProvider(new EntityFunction<NoteContentEntity, EntityProxy<NoteContentEntity>>() {
        // Hands requery the proxy that each instance owns.
        @Override
        public EntityProxy<NoteContentEntity> apply(NoteContentEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute((Attribute) ID).addAttribute((Attribute) CONTENT).build();
    /**
     * $TYPE is static, so it already exists when this instance initializer runs. $TYPE must itself
     * stay below ID and CONTENT, because static fields initialize in textual order.
     */
    private final transient EntityProxy<NoteContentEntity> $proxy = new EntityProxy<>(this, $TYPE);


    /**
     * There is no setter because the key is generated and read-only; the proxy reads the value
     * through ID, and the Long is unboxed.
     */
    @Override
    public long getId() {
        return $proxy.get(ID);
    }

    @Override
    public String getContent() {
        return $proxy.get(CONTENT);
    }

    /**
     * The proxy writes the value through CONTENT's property and marks the column modified.
     */
    public void setContent(String content) {
        $proxy.set(CONTENT, content);
    }

    /**
     * Only another NoteContentEntity can be equal, and the comparison is delegated to the two
     * proxies, as hashCode and toString below are.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NoteContentEntity && ((NoteContentEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
