/*
 * Maps ServantAction onto the requery table "ServantAction". The static block builds one
 * QueryAttribute per column. Each attribute pairs a Property that reads and writes the inherited
 * field with a Property for that column's PropertyState field. $TYPE is then built from all twelve
 * attributes, a factory, and a lookup of each instance's proxy. Every instance owns an EntityProxy
 * made from $TYPE, and all getters, setters, equals, hashCode and toString go through it instead
 * of the fields. The attributes must exist before $TYPE is built, and each instance's proxy is
 * built from $TYPE; Models reads $TYPE into its entity model.
 */
package com.obvinor.servant.models;

import def.Function;
import def.Supplier;

import io.requery.Persistable;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

/**
 * The anonymous Property classes below read and write id, language, level and the other fields
 * declared package-private in ServantAction. This compiles only while both classes stay in the
 * same package.
 */
public class ServantActionEntity extends ServantAction implements Persistable {

    /**
     * Typed Long to match the boxed id field, which is null on a new entity until a value is set.
     */
    public static final QueryAttribute<ServantActionEntity, Long> ID;

    public static final QueryAttribute<ServantActionEntity, String> SERVANT_ID;

    public static final QueryAttribute<ServantActionEntity, String> CATEGORY_ID;

    public static final QueryAttribute<ServantActionEntity, String> DOC;

    public static final QueryAttribute<ServantActionEntity, String> LANGUAGE;

    /**
     * LEVEL and the three timing attributes are typed Integer although their fields are int; the
     * IntProperty given to each builder bridges the two.
     */
    public static final QueryAttribute<ServantActionEntity, Integer> LEVEL;

    public static final QueryAttribute<ServantActionEntity, Integer> FADE_IN_MSEC;

    public static final QueryAttribute<ServantActionEntity, Integer> FADE_OUT_MSEC;

    public static final QueryAttribute<ServantActionEntity, Integer> DUR_MSEC;

    public static final QueryAttribute<ServantActionEntity, String> SOUND_PATH;

    public static final QueryAttribute<ServantActionEntity, String> MOTION_PATH;

    public static final QueryAttribute<ServantActionEntity, String> NICKNAME;

    /**
     * Assigned last in the static block; every instance's $proxy is built from it.
     */
    public static final Type<ServantActionEntity> $TYPE;

    /**
     * Created from this and $TYPE while each instance is constructed, which happens after the
     * static block has assigned $TYPE. transient keeps it out of Java serialization, and final
     * ties one proxy to the entity for its whole life.
     */
    private final transient EntityProxy<ServantActionEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * One state holder per attribute, null on a new instance; each is touched only by the second
     * Property in its own attribute's builder chain.
     */
    private PropertyState $id_state;
    private PropertyState $servantId_state;
    private PropertyState $language_state;
    private PropertyState $categoryId_state;
    private PropertyState $doc_state;
    private PropertyState $level_state;
    private PropertyState $fadeInMsec_state;
    private PropertyState $fadeOutMsec_state;
    private PropertyState $durMsec_state;
    private PropertyState $soundPath_state;
    private PropertyState $motionPath_state;
    private PropertyState $nickname_state;

    /**
     * Reads through $proxy with the ID attribute rather than the inherited field; every getter in
     * this class follows the same pattern.
     */
    @Override
    public Long getId() {
        return $proxy.c(ID);
    }

    @Override
    public String getLanguage() {
        return $proxy.c(LANGUAGE);
    }

    public void setLanguage(String language) {
        $proxy.set(LANGUAGE, language);
    }

    @Override
    public String getServantId() {
        return $proxy.c(SERVANT_ID);
    }

    public void setServantId(String servantId) {
        $proxy.set(SERVANT_ID, servantId);
    }

    @Override
    public String getCategoryId() {
        return $proxy.c(CATEGORY_ID);
    }

    public void setCategoryId(String categoryId) {
        $proxy.set(CATEGORY_ID, categoryId);
    }

    @Override
    public String getDoc() {
        return $proxy.c(DOC);
    }

    public void setDoc(String doc) {
        $proxy.set(DOC, doc);
    }

    /**
     * LEVEL is an Integer attribute, but this method returns a primitive int to match the abstract
     * getLevel in ServantAction.
     */
    @Override
    public int getLevel() {
        return $proxy.c(LEVEL);
    }

    public void setLevel(int level) {
        $proxy.set(LEVEL, level);
    }

    @Override
    public int getFadeInMsec() {
        return $proxy.c(FADE_IN_MSEC);
    }

    /**
     * The parameter is named fadeIn, not fadeInMsec, yet it still goes to FADE_IN_MSEC;
     * setFadeOutMsec and setDurMsec follow the same pattern.
     */
    public void setFadeInMsec(int fadeIn) {
        $proxy.set(FADE_IN_MSEC, fadeIn);
    }

    @Override
    public int getFadeOutMsec() {
        return $proxy.c(FADE_OUT_MSEC);
    }

    public void setFadeOutMsec(int fadeOut) {
        $proxy.set(FADE_OUT_MSEC, fadeOut);
    }

    @Override
    public int getDurMsec() {
        return $proxy.c(DUR_MSEC);
    }

    public void setDurMsec(int duration) {
        $proxy.set(DUR_MSEC, duration);
    }

    @Override
    public String getSoundPath() {
        return $proxy.c(SOUND_PATH);
    }

    public void setSoundPath(String soundPath) {
        $proxy.set(SOUND_PATH, soundPath);
    }

    @Override
    public String getMotionPath() {
        return $proxy.c(MOTION_PATH);
    }

    public void setMotionPath(String motionPath) {
        $proxy.set(MOTION_PATH, motionPath);
    }

    @Override
    public String getNickname() {
        return $proxy.c(NICKNAME);
    }

    public void setNickname(String nickname) {
        $proxy.set(NICKNAME, nickname);
    }

    /**
     * Equal only when the other object is also a ServantActionEntity (instanceof, so subclasses
     * pass) and the two proxies compare equal. A null obj fails the instanceof test and yields
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ServantActionEntity && ((ServantActionEntity) obj).$proxy.equals($proxy);
    }

    /**
     * Hashes the same proxy that equals compares, so the pair stays consistent as long as
     * EntityProxy's own equals and hashCode are.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes wholly from the proxy, not from the fields directly.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    static {
        // The builder gets the column name "id" and Long.class. The first Property reads and
        // writes entity.id straight from the field, not through getId, which itself goes back to
        // $proxy. This chain alone calls ge(true) and passes true to gb and gd, where every other
        // attribute passes false; id is the field that ServantAction marks @Key and @Generated.
        ID = new AttributeBuilder<>("id", Long.class)
                .b(new Property<ServantActionEntity, Long>() {
                    @Override
                    public Long get(ServantActionEntity entity) {
                        return entity.id;
                    }

                    @Override
                    public void set(ServantActionEntity entity, Long value) {
                        // Stores value as given, null included, since id is a boxed Long.
                        entity.id = value;
                    }
                })
                .mo("id")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    // The second Property only carries the PropertyState held in $id_state; it
                    // never looks at the id value.
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$id_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$id_state = value;
                    }
                })
                .ge(true)
                .gb(true)
                .gd(true)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // The builder gets "lan", the column name from ServantAction's @Column annotation, while
        // mo gets "language", the Java field name. Every other attribute passes the same string to
        // both.
        LANGUAGE = new AttributeBuilder<>("lan", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.language;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        // Assigns the inherited language field directly; every value Property
                        // below also reads and writes its field directly.
                        entity.language = value;
                    }
                })
                .mo("language")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$language_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$language_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Like the other String attributes, its set stores whatever it receives, null included;
        // only the int attributes guard against null.
        SERVANT_ID = new AttributeBuilder<>("servantId", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.servantId;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        entity.servantId = value;
                    }
                })
                .mo("servantId")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$servantId_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$servantId_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Built the same way as SERVANT_ID, with the column and the field both named categoryId.
        CATEGORY_ID = new AttributeBuilder<>("categoryId", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.categoryId;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        entity.categoryId = value;
                    }
                })
                .mo("categoryId")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$categoryId_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$categoryId_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // doc follows the same String pattern; its chain passes the same flag values as every
        // other attribute except ID.
        DOC = new AttributeBuilder<>("doc", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.doc;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        entity.doc = value;
                    }
                })
                .mo("doc")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$doc_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$doc_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Built with int.class and an IntProperty instead of a plain Property, so the builder
        // receives both boxed and primitive accessors for the int field.
        LEVEL = new AttributeBuilder<>("level", int.class)
                .b(new IntProperty<ServantActionEntity>() {
                    @Override
                    public Integer get(ServantActionEntity entity) {
                        return entity.level;
                    }

                    // A null value is ignored, so the int field keeps what it held instead of
                    // throwing NullPointerException on unboxing. On a new entity, set(entity,
                    // null) leaves level at 0, and set(entity, 3) stores 3.
                    @Override
                    public void set(ServantActionEntity entity, Integer value) {
                        if (value != null)
                            entity.level = value;
                    }

                    // getInt and setInt read and write the int field with no boxing and no null
                    // case.
                    @Override
                    public int getInt(ServantActionEntity entity) {
                        return entity.level;
                    }

                    @Override
                    public void setInt(ServantActionEntity entity, int value) {
                        entity.level = value;
                    }
                })
                .mo("level")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$level_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$level_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Same IntProperty pattern as LEVEL, applied to fadeInMsec.
        FADE_IN_MSEC = new AttributeBuilder<>("fadeInMsec", int.class)
                .b(new IntProperty<ServantActionEntity>() {
                    @Override
                    public Integer get(ServantActionEntity entity) {
                        return entity.fadeInMsec;
                    }

                    @Override
                    public void set(ServantActionEntity entity, Integer value) {
                        // Null is skipped here as it is for level, so a fresh entity's fadeInMsec
                        // stays 0.
                        if (value != null)
                            entity.fadeInMsec = value;
                    }

                    @Override
                    public int getInt(ServantActionEntity entity) {
                        return entity.fadeInMsec;
                    }

                    @Override
                    public void setInt(ServantActionEntity entity, int value) {
                        entity.fadeInMsec = value;
                    }
                })
                .mo("fadeInMsec")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$fadeInMsec_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$fadeInMsec_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Same IntProperty pattern, applied to fadeOutMsec; set(entity, null) again leaves the
        // field unchanged.
        FADE_OUT_MSEC = new AttributeBuilder<>("fadeOutMsec", int.class)
                .b(new IntProperty<ServantActionEntity>() {
                    @Override
                    public Integer get(ServantActionEntity entity) {
                        return entity.fadeOutMsec;
                    }

                    @Override
                    public void set(ServantActionEntity entity, Integer value) {
                        if (value != null)
                            entity.fadeOutMsec = value;
                    }

                    @Override
                    public int getInt(ServantActionEntity entity) {
                        return entity.fadeOutMsec;
                    }

                    @Override
                    public void setInt(ServantActionEntity entity, int value) {
                        entity.fadeOutMsec = value;
                    }
                })
                .mo("fadeOutMsec")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$fadeOutMsec_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$fadeOutMsec_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // Same IntProperty pattern, applied to durMsec.
        DUR_MSEC = new AttributeBuilder<>("durMsec", int.class)
                .b(new IntProperty<ServantActionEntity>() {
                    @Override
                    public Integer get(ServantActionEntity entity) {
                        return entity.durMsec;
                    }

                    @Override
                    public void set(ServantActionEntity entity, Integer value) {
                        if (value != null)
                            entity.durMsec = value;
                    }

                    @Override
                    public int getInt(ServantActionEntity entity) {
                        return entity.durMsec;
                    }

                    @Override
                    public void setInt(ServantActionEntity entity, int value) {
                        // setInt stores the value with no range check, so a negative duration
                        // passes through as given.
                        entity.durMsec = value;
                    }
                })
                .mo("durMsec")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$durMsec_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$durMsec_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        // soundPath, and motionPath after it, follow the String pattern: the column and the field
        // share one name, and null is stored as is.
        SOUND_PATH = new AttributeBuilder<>("soundPath", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.soundPath;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        entity.soundPath = value;
                    }
                })
                .mo("soundPath")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$soundPath_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$soundPath_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();

        MOTION_PATH = new AttributeBuilder<>("motionPath", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.motionPath;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        entity.motionPath = value;
                    }
                })
                .mo("motionPath")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$motionPath_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$motionPath_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .aGT();
        // The column and the field share the name nickname. This chain alone also calls mm,
        // passing the same string that ServantAction uses as the field's initial value and as the
        // value in its @Column annotation.
        NICKNAME = new AttributeBuilder<>("nickname", String.class)
                .b(new Property<ServantActionEntity, String>() {
                    @Override
                    public String get(ServantActionEntity entity) {
                        return entity.nickname;
                    }

                    @Override
                    public void set(ServantActionEntity entity, String value) {
                        // A null value is stored as given, replacing the initial string that
                        // ServantAction assigns.
                        entity.nickname = value;
                    }
                })
                .mo("nickname")
                .c(new Property<ServantActionEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ServantActionEntity entity) {
                        return entity.$nickname_state;
                    }

                    @Override
                    public void set(ServantActionEntity entity, PropertyState value) {
                        entity.$nickname_state = value;
                    }
                })
                .gb(false)
                .gd(false)
                .gf(false)
                .gg(true)
                .gh(false)
                .mm("默认称呼")
                .aGT();
        // Built only after all twelve attributes are assigned, because the .a calls below read
        // those static finals, and reading a blank final before its assignment would not compile.
        // The table name "ServantAction" matches ServantAction's @Table. Each of the twelve
        // attributes is passed exactly once, in an order unlike their declarations, and each is
        // cast to the raw Attribute type.
        $TYPE = new TypeBuilder<>(ServantActionEntity.class, "ServantAction")
                .ar(ServantAction.class)
                .gj(true)
                .gk(false)
                .gl(false)
                .gm(false)
                .gn(false)
                .e(new Supplier<ServantActionEntity>() {
                    // Makes a new entity through the no-argument constructor, whose $proxy is
                    // built from $TYPE.
                    @Override
                    public ServantActionEntity get() {
                        return new ServantActionEntity();
                    }
                })
                .a(new Function<ServantActionEntity, EntityProxy<ServantActionEntity>>() {
                    // Returns the instance's own $proxy field, which is private to this class.
                    @Override
                    public EntityProxy<ServantActionEntity> apply(ServantActionEntity entity) {
                        return entity.$proxy;
                    }
                })
                .a((Attribute) LANGUAGE)
                .a((Attribute) CATEGORY_ID)
                .a((Attribute) NICKNAME)
                .a((Attribute) FADE_IN_MSEC)
                .a((Attribute) SOUND_PATH)
                .a((Attribute) DOC)
                .a((Attribute) MOTION_PATH)
                .a((Attribute) ID)
                .a((Attribute) LEVEL)
                .a((Attribute) FADE_OUT_MSEC)
                .a((Attribute) SERVANT_ID)
                .a((Attribute) DUR_MSEC)
                .aHk();
    }
}
