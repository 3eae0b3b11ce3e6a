/*
 * Maps a servant action category (a string id, name and machine name, plus an int priority) to the
 * requery table "ServantActionCategory" as the concrete ServantActionCategory. Unlike
 * QuickMenuItemEntity, it holds its own private fields. The pattern is otherwise the same: the
 * accessors call an EntityProxy, which reaches the fields and their PropertyState slots through
 * the Property objects inside the static QueryAttribute constants. Those constants are collected
 * into $TYPE, which every instance's proxy needs, so the attributes must be initialized before
 * $TYPE.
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
 * Simple Custom Action Categories container.
 */
public class ServantActionCategoryEntity implements ServantActionCategory, Persistable {
    /**
     * These state slots are reached only through the setPropertyState accessors of the matching
     * attributes.
     */
    private PropertyState $id_state;
    private PropertyState $machineName_state;
    private PropertyState $name_state;
    private PropertyState $priority_state;
    /**
     * The backing fields are read and written only by the attribute Property objects below; the
     * public accessors go through the proxy instead.
     */
    private String id;
    private String name;
    private String machineName;
    /**
     * The field is primitive, so it is 0 on a fresh instance and can never hold null, which
     * matches PRIORITY's setNullable(false).
     */
    private int priority;

    @Override
    public String getId() {
        return $proxy.get(ID);
    }

    public void setId(String id) {
        $proxy.set(ID, id);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    @Override
    public String getMachineName() {
        return $proxy.get(MACHINE_NAME);
    }

    /**
     * The parameter name differs from the field, but the value still lands in machineName through
     * MACHINE_NAME's Property.
     */
    public void setMachineName(String machine_name) {
        $proxy.set(MACHINE_NAME, machine_name);
    }

    /**
     * The proxy returns an Integer, which is unboxed here; PRIORITY's IntProperty supplies it from
     * the int field.
     */
    @Override
    public int getPriority() {
        return $proxy.get(PRIORITY);
    }

    /**
     * The int is boxed for the generic proxy.set and then unboxed again by PRIORITY's
     * set(Integer).
     */
    public void setPriority(int priority) {
        $proxy.set(PRIORITY, priority);
    }

    /**
     * $TYPE is static, so it is built during class initialization before any instance exists. The
     * proxy is therefore never bound to a null type, even though $TYPE appears further down.
     */
    private final transient EntityProxy<ServantActionCategoryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * The key attribute, flagged with setKey(true) as no other attribute here is. Its property name is
     * "getId", while QuickMenuItemEntity uses the bare field names; keep each attribute consistent
     * with the others in the same class.
     */
    public static final QueryAttribute<ServantActionCategoryEntity, String> ID = new AttributeBuilder<ServantActionCategoryEntity, String>("id", String.class)
            .setProperty(new Property<ServantActionCategoryEntity, String>() {
                @Override
                public String get(ServantActionCategoryEntity object) {
                    return object.id;
                }

                @Override
                public void set(ServantActionCategoryEntity object, String value) {
                    object.id = value;
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<ServantActionCategoryEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionCategoryEntity object) {
                    return object.$id_state;
                }

                @Override
                public void set(ServantActionCategoryEntity object, PropertyState value) {
                    object.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * A nullable string column without the key flag, pairing a value Property over name with a
     * state Property over $name_state.
     */
    public static final QueryAttribute<ServantActionCategoryEntity, String> NAME = new AttributeBuilder<ServantActionCategoryEntity, String>("name", String.class)
            .setProperty(new Property<ServantActionCategoryEntity, String>() {
                @Override
                public String get(ServantActionCategoryEntity object) {
                    return object.name;
                }

                @Override
                public void set(ServantActionCategoryEntity object, String value) {
                    object.name = value;
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property<ServantActionCategoryEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionCategoryEntity object) {
                    return object.$name_state;
                }

                @Override
                public void set(ServantActionCategoryEntity object, PropertyState value) {
                    object.$name_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Built the same way as NAME, over machineName and $machineName_state.
     */
    public static final QueryAttribute<ServantActionCategoryEntity, String> MACHINE_NAME = new AttributeBuilder<ServantActionCategoryEntity, String>("machineName", String.class)
            .setProperty(new Property<ServantActionCategoryEntity, String>() {
                @Override
                public String get(ServantActionCategoryEntity object) {
                    return object.machineName;
                }

                @Override
                public void set(ServantActionCategoryEntity object, String value) {
                    object.machineName = value;
                }
            })
            .setPropertyName("getMachineName")
            .setPropertyState(new Property<ServantActionCategoryEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionCategoryEntity object) {
                    return object.$machineName_state;
                }

                @Override
                public void set(ServantActionCategoryEntity object, PropertyState value) {
                    object.$machineName_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * Declared with int.class and an IntProperty, so the proxy can use getInt and setInt on the
     * primitive field without boxing. It is the only attribute here marked non-nullable, because
     * the field cannot hold null.
     */
    public static final QueryAttribute<ServantActionCategoryEntity, Integer> PRIORITY = new AttributeBuilder<ServantActionCategoryEntity, Integer>("priority", int.class)
            .setProperty(new IntProperty<ServantActionCategoryEntity>() {
                @Override
                public Integer get(ServantActionCategoryEntity object) {
                    return object.priority;
                }

                @Override
                public void set(ServantActionCategoryEntity object, Integer value) {
                    // Unboxing here throws a NullPointerException if a null value is passed, which
                    // fits the non-nullable column.
                    object.priority = value;
                }

                @Override
                public int getInt(ServantActionCategoryEntity object) {
                    return object.priority;
                }

                @Override
                public void setInt(ServantActionCategoryEntity object, int value) {
                    object.priority = value;
                }
            })
            .setPropertyName("getPriority")
            .setPropertyState(new Property<ServantActionCategoryEntity, PropertyState>() {
                @Override
                public PropertyState get(ServantActionCategoryEntity object) {
                    return object.$priority_state;
                }

                @Override
                public void set(ServantActionCategoryEntity object, PropertyState value) {
                    object.$priority_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();

    /**
     * Must come after all four attributes, because addAttribute takes them by reference and static
     * fields initialize in textual order. The factory and the proxy provider let requery create
     * instances and reach their proxies.
     */
    public static final Type<ServantActionCategoryEntity> $TYPE = new TypeBuilder<ServantActionCategoryEntity>(ServantActionCategoryEntity.class, "ServantActionCategory")
            .setBaseType(ServantActionCategory.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new EntityFactory<ServantActionCategoryEntity>() {
                @Override
                public ServantActionCategoryEntity get() {
                    // Uses the implicit no-argument constructor, which also creates the new
                    // instance's $proxy.
                    return new ServantActionCategoryEntity();
                }
            })
            .setProxyProvider(new EntityFunction<ServantActionCategoryEntity, EntityProxy<ServantActionCategoryEntity>>() {
                @Override
                public EntityProxy<ServantActionCategoryEntity> apply(ServantActionCategoryEntity entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(MACHINE_NAME)
            .addAttribute(PRIORITY)
            .addAttribute(ID)
            .addAttribute(NAME)
            .build();

    /**
     * Equality, hashing and the text form all delegate to the proxy, which keeps hashCode
     * consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ServantActionCategoryEntity && ((ServantActionCategoryEntity) obj).$proxy.equals($proxy);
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
