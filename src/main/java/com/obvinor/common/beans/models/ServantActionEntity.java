/*
 * Maps one servant-action row for the requery store. Each column is a static QueryAttribute whose
 * Property reads and writes a private field, and all of them are gathered into $TYPE. The public
 * getters and setters never touch the fields directly. They go through the per-instance
 * EntityProxy, which uses those Property objects and records a per-column PropertyState in the
 * matching $..._state field. The store creates instances through the factory in $TYPE and reaches
 * each proxy through its proxy provider. For that reason every static attribute must already be
 * initialized when $TYPE is built.
 */
package com.obvinor.common.beans.models;

import com.obvinor.common.function.EntityFactory;
import com.obvinor.common.function.EntityFunction;

import io.requery.Persistable;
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
public class ServantActionEntity implements ServantAction, Persistable {

    /**
     * Boxed so it can hold null while no key has been assigned; ID marks it generated and
     * read-only, so the store, not a setter, fills it in.
     */
    private Long id;
    /**
     * Persisted under the column name lan, not language; see LANGUAGE.
     */
    private String language;

    private String servantId;
    private String categoryId;
    private String doc;
    /**
     * The int fields start at 0, and their attributes are declared non-nullable to match the
     * primitive type.
     */
    private int level;
    private int fadeInMsec;
    private int fadeOutMsec;
    private int durMsec;
    private String soundPath;
    private String motionPath;
    /**
     * Starts with the same literal that NICKNAME passes to setDefaultValue, so a new object and
     * the column default agree; change both together.
     */
    private String nickname = "默认称呼";

    /**
     * Hashing and equality are both delegated to the proxy; keep the two delegating together so
     * they stay consistent with each other.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A value of any other class is never equal; for two ServantActionEntity objects the
        // result is whatever their proxies' equals returns.
        return other instanceof ServantActionEntity && ((ServantActionEntity) other).$proxy.equals($proxy);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Built per instance from this object and the static $TYPE, which class initialization has
     * already set up before any constructor runs; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<ServantActionEntity> $proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public Long getId() {
        // Reads through the proxy, which calls the ID Property below; there is no setter because
        // the attribute is generated and read-only.
        return $proxy.get(ID);
    }

    @Override
    public String getLanguage() {
        return $proxy.get(LANGUAGE);
    }

    /**
     * Setters go through the proxy rather than assigning the field, so the proxy can update this
     * column's PropertyState along with the value.
     */
    public void setLanguage(String language) {
        $proxy.set(LANGUAGE, language);
    }

    public void setServantId(String servantId) {
        $proxy.set(SERVANT_ID, servantId);
    }

    @Override
    public String getServantId() {
        return $proxy.get(SERVANT_ID);
    }

    @Override
    public String getCategoryId() {
        return $proxy.get(CATEGORY_ID);
    }

    public void setCategoryId(String categoryId) {
        $proxy.set(CATEGORY_ID, categoryId);
    }

    @Override
    public String getDoc() {
        return $proxy.get(DOC);
    }

    public void setDoc(String doc) {
        $proxy.set(DOC, doc);
    }

    public String getNickname() {
        return $proxy.get(NICKNAME);
    }

    public void setNickname(String nickname) {
        $proxy.set(NICKNAME, nickname);
    }

    @Override
    public int getLevel() {
        // The proxy yields an Integer that is unboxed here; LEVEL is non-nullable and backed by an
        // int field, so the value is 0 until something sets it.
        return $proxy.get(LEVEL);
    }

    public void setLevel(int level) {
        $proxy.set(LEVEL, level);
    }

    @Override
    public int getFadeInMsec() {
        return $proxy.get(FADE_IN_MSEC);
    }

    public void setFadeInMsec(int fadeInMsec) {
        $proxy.set(FADE_IN_MSEC, fadeInMsec);
    }

    @Override
    public int getFadeOutMsec() {
        return $proxy.get(FADE_OUT_MSEC);
    }

    public void setFadeOutMsec(int fadeOutMsec) {
        $proxy.set(FADE_OUT_MSEC, fadeOutMsec);
    }

    @Override
    public int getDurMsec() {
        return $proxy.get(DUR_MSEC);
    }

    public void setDurMsec(int durMsec) {
        $proxy.set(DUR_MSEC, durMsec);
    }

    @Override
    public String getSoundPath() {
        return $proxy.get(SOUND_PATH);
    }

    public void setSoundPath(String soundPath) {
        $proxy.set(SOUND_PATH, soundPath);
    }

    @Override
    public String getMotionPath() {
        return $proxy.get(MOTION_PATH);
    }

    public void setMotionPath(String motionPath) {
        $proxy.set(MOTION_PATH, motionPath);
    }

    /**
     * Key column id, marked generated and read-only so its value comes from the store rather than
     * from application code; nullable lets an unsaved entity carry null.
     */
    public static final QueryAttribute<ServantActionEntity, Long> ID = new AttributeBuilder<ServantActionEntity, Long>(
            "id", Long.class)
            .setProperty(new Property<ServantActionEntity, Long>() {
                // Raw field access used by the proxy; it skips state tracking, which is why the
                // public getter goes through $proxy instead.
                @Override
                public Long get(ServantActionEntity entity) {
                    return entity.id;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, Long value) {
                    ServantActionEntity.id = value;
                }
            }).setPropertyName("getId")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                // Gives the proxy the slot where it keeps id's PropertyState, such as whether the
                // value was loaded or modified.
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$id_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Declared after ID, but only reached at run time through ID's state accessor, so the textual
     * order is harmless.
     */
    private PropertyState $id_state;

    /**
     * The column is named lan while the property is language, so raw SQL must say lan; typed
     * queries should use this attribute instead of a literal name.
     */
    public static final QueryAttribute<ServantActionEntity, String> LANGUAGE = new AttributeBuilder<ServantActionEntity, String>(
            "lan", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.language;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.language = value;
                }
            }).setPropertyName("getLanguage")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$language_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$language_state = value;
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
     * A plain nullable string column; the Property pair reads and writes servantId directly, and
     * setServantId reaches it through the proxy.
     */
    public static final QueryAttribute<ServantActionEntity, String> SERVANT_ID = new AttributeBuilder<ServantActionEntity, String>(
            "servantId", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.servantId;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.servantId = value;
                }
            }).setPropertyName("getServantId")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$servantId_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$servantId_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $servantId_state;

    /**
     * Same nullable string pattern as SERVANT_ID, backed by the categoryId field.
     */
    public static final QueryAttribute<ServantActionEntity, String> CATEGORY_ID = new AttributeBuilder<ServantActionEntity, String>(
            "categoryId", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.categoryId;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.categoryId = value;
                }
            }).setPropertyName("getCategoryId")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$categoryId_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$categoryId_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $categoryId_state;

    /**
     * Nullable string column doc; like the other strings it has no column default, so an unset
     * value stays null.
     */
    public static final QueryAttribute<ServantActionEntity, String> DOC = new AttributeBuilder<ServantActionEntity, String>(
            "doc", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.doc;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.doc = value;
                }
            }).setPropertyName("getDoc")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$doc_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$doc_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $doc_state;

    /**
     * The one attribute here with a column default; that literal must stay equal to the
     * initializer of the nickname field.
     */
    public static final QueryAttribute<ServantActionEntity, String> NICKNAME = new AttributeBuilder<ServantActionEntity, String>(
            "nickname", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.nickname;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.nickname = value;
                }
            }).setPropertyName("getNickname")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$nickname_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$nickname_state = value;
                }
            })
            .setDefaultValue("默认称呼")
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $nickname_state;

    /**
     * IntProperty adds getInt and setInt so the proxy can move the value without boxing; get and
     * set remain for generic callers.
     */
    public static final QueryAttribute<ServantActionEntity, Integer> LEVEL = new AttributeBuilder<ServantActionEntity, Integer>(
            "level", int.class)
            .setProperty(new IntProperty<ServantActionEntity>() {
                @Override
                public Integer get(ServantActionEntity entity) {
                    return entity.level;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, Integer value) {
                    ServantActionEntity.level = value;
                }

                // Primitive path, used when the caller works with the int form of this attribute.
                @Override
                public int getInt(ServantActionEntity entity) {
                    return entity.level;
                }

                @Override
                public void setInt(ServantActionEntity ServantActionEntity, int value) {
                    ServantActionEntity.level = value;
                }
            }).setPropertyName("getLevel")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$level_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$level_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    private PropertyState $level_state;

    /**
     * Same int pattern as LEVEL: non-nullable, with 0 from the field until something sets it.
     */
    public static final QueryAttribute<ServantActionEntity, Integer> FADE_IN_MSEC = new AttributeBuilder<ServantActionEntity, Integer>(
            "fadeInMsec", int.class)
            .setProperty(new IntProperty<ServantActionEntity>() {
                @Override
                public Integer get(ServantActionEntity entity) {
                    return entity.fadeInMsec;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, Integer value) {
                    ServantActionEntity.fadeInMsec = value;
                }

                @Override
                public int getInt(ServantActionEntity entity) {
                    return entity.fadeInMsec;
                }

                @Override
                public void setInt(ServantActionEntity ServantActionEntity, int value) {
                    ServantActionEntity.fadeInMsec = value;
                }
            }).setPropertyName("getFadeInMsec")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$fadeInMsec_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$fadeInMsec_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    private PropertyState $fadeInMsec_state;

    /**
     * Same int pattern as FADE_IN_MSEC, backed by fadeOutMsec.
     */
    public static final QueryAttribute<ServantActionEntity, Integer> FADE_OUT_MSEC = new AttributeBuilder<ServantActionEntity, Integer>(
            "fadeOutMsec", int.class)
            .setProperty(new IntProperty<ServantActionEntity>() {
                @Override
                public Integer get(ServantActionEntity entity) {
                    return entity.fadeOutMsec;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, Integer value) {
                    ServantActionEntity.fadeOutMsec = value;
                }

                @Override
                public int getInt(ServantActionEntity entity) {
                    return entity.fadeOutMsec;
                }

                @Override
                public void setInt(ServantActionEntity ServantActionEntity, int value) {
                    ServantActionEntity.fadeOutMsec = value;
                }
            }).setPropertyName("getFadeOutMsec")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$fadeOutMsec_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$fadeOutMsec_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    private PropertyState $fadeOutMsec_state;

    /**
     * Same int pattern again, backed by durMsec; the three time columns share no bounds check, so
     * any int, including negatives, is stored as given.
     */
    public static final QueryAttribute<ServantActionEntity, Integer> DUR_MSEC = new AttributeBuilder<ServantActionEntity, Integer>(
            "durMsec", int.class)
            .setProperty(new IntProperty<ServantActionEntity>() {
                @Override
                public Integer get(ServantActionEntity entity) {
                    return entity.durMsec;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, Integer value) {
                    ServantActionEntity.durMsec = value;
                }

                @Override
                public int getInt(ServantActionEntity entity) {
                    return entity.durMsec;
                }

                @Override
                public void setInt(ServantActionEntity ServantActionEntity, int value) {
                    ServantActionEntity.durMsec = value;
                }
            }).setPropertyName("getDurMsec")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$durMsec_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$durMsec_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    private PropertyState $durMsec_state;

    /**
     * Nullable string column holding the sound path exactly as set; nothing here checks or
     * resolves it.
     */
    public static final QueryAttribute<ServantActionEntity, String> SOUND_PATH = new AttributeBuilder<ServantActionEntity, String>(
            "soundPath", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.soundPath;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.soundPath = value;
                }
            }).setPropertyName("getSoundPath")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$soundPath_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$soundPath_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $soundPath_state;

    /**
     * Nullable string column paired with SOUND_PATH, backed by motionPath.
     */
    public static final QueryAttribute<ServantActionEntity, String> MOTION_PATH = new AttributeBuilder<ServantActionEntity, String>(
            "motionPath", String.class)
            .setProperty(new Property<ServantActionEntity, String>() {
                @Override
                public String get(ServantActionEntity entity) {
                    return entity.motionPath;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, String value) {
                    ServantActionEntity.motionPath = value;
                }
            }).setPropertyName("getMotionPath")
            .setPropertyState(new Property<ServantActionEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionEntity entity) {
                    return entity.$motionPath_state;
                }

                @Override
                public void set(ServantActionEntity ServantActionEntity, PropertyState value) {
                    ServantActionEntity.$motionPath_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private PropertyState $motionPath_state;

    /**
     * Declared after every attribute because addAttribute receives those static fields; declared
     * above them, they would still be null while $TYPE is built. The type is named ServantAction
     * and linked to that interface through setBaseType.
     */
    public static final Type<ServantActionEntity> $TYPE =
            new TypeBuilder<ServantActionEntity>(ServantActionEntity.class, "ServantAction")
                    .setBaseType(ServantAction.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new EntityFactory<ServantActionEntity>() {
                        // Lets the store create a blank instance before filling it from a row, so
                        // the nickname initializer runs first and is then replaced by the column
                        // value.
                        @Override
                        public ServantActionEntity get() {
                            return new ServantActionEntity();
                        }
                    })
                    .setProxyProvider(new EntityFunction<ServantActionEntity, EntityProxy<ServantActionEntity>>() {
                        // Gives requery access to the private $proxy so it can read and write this
                        // entity's values and states.
                        @Override
                        public EntityProxy<ServantActionEntity> apply(ServantActionEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute(LANGUAGE)
                    .addAttribute(CATEGORY_ID)
                    .addAttribute(FADE_IN_MSEC)
                    .addAttribute(SOUND_PATH)
                    .addAttribute(DOC)
                    .addAttribute(NICKNAME)
                    .addAttribute(MOTION_PATH)
                    .addAttribute(ID)
                    .addAttribute(LEVEL)
                    .addAttribute(FADE_OUT_MSEC)
                    .addAttribute(SERVANT_ID)
                    .addAttribute(DUR_MSEC)
                    .build();

}
