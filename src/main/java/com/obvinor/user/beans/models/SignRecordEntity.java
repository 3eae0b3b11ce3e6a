/*
 * Gives SignRecord its runtime metadata and proxy-backed accessors. Four static attribute
 * descriptors each bind a name to two anonymous accessors. One reads and writes the entity's field
 * directly, and the other reads and writes the matching $..._state field. $TYPE then gathers all
 * four with a factory and a getter for the per-instance $proxy. The public getters and setters
 * never touch the fields themselves but route through $proxy, and equality, hashing and text all
 * delegate to it as well.
 */
package com.obvinor.user.beans.models;

import def.EntityFactory;
import def.ProxyGetter;

import io.requery.meta.a;
import io.requery.meta.b;
import io.requery.meta.n;
import io.requery.meta.r;
import io.requery.meta.s;
import io.requery.proxy.PropertyState;
import io.requery.proxy.i;
import io.requery.proxy.q;
import io.requery.proxy.y;
import io.requery.v;

@SuppressWarnings("unchecked")
public class SignRecordEntity extends SignRecord implements v {

    /**
     * The key accessors use the boxed Long type, so a null key can be stored; KEY is exposed only
     * through getKey, with no public setter in this class.
     */
    public static final n<SignRecordEntity, Long> KEY = new b("key", Long.class).b(new y<SignRecordEntity, Long>() {
        @Override
        public Long get(SignRecordEntity entity) {
            return entity.key;
        }

        @Override
        public void set(SignRecordEntity entity, Long key) {
            entity.key = key;
        }
    }).mo("key").c(new y<SignRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(SignRecordEntity entity) {
            return entity.$key_state;
        }

        @Override
        public void set(SignRecordEntity entity, PropertyState value) {
            entity.$key_state = value;
        }
    }).ge(true).gb(true).gd(true).gf(false).gg(true).gh(false).aGT();
    /**
     * Declared with Long.TYPE and accessor q, which adds getLong and setLong next to the boxed get
     * and set; the boxed set unboxes into a primitive field, so passing null throws
     * NullPointerException. LOCAL_TIME follows the same pattern.
     */
    public static final n<SignRecordEntity, Long> SERVER_TIME = new b("serverTime", Long.TYPE).b(new q<SignRecordEntity>() {
        @Override
        public Long get(SignRecordEntity entity) {
            return entity.serverTime;
        }

        @Override
        public void set(SignRecordEntity entity, Long value) {
            entity.serverTime = value;
        }

        @Override
        public long getLong(SignRecordEntity entity) {
            return entity.serverTime;
        }

        @Override
        public void setLong(SignRecordEntity entity, long value) {
            entity.serverTime = value;
        }
    }).mo("serverTime").c(new y<SignRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(SignRecordEntity entity) {
            return entity.$serverTime_state;
        }

        @Override
        public void set(SignRecordEntity entity, PropertyState value) {
            entity.$serverTime_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    public static final n<SignRecordEntity, Long> LOCAL_TIME = new b("localTime", Long.TYPE).b(new q<SignRecordEntity>() {
        @Override
        public Long get(SignRecordEntity entity) {
            return entity.localTime;
        }

        @Override
        public void set(SignRecordEntity entity, Long value) {
            entity.localTime = value;
        }

        @Override
        public long getLong(SignRecordEntity entity) {
            return entity.localTime;
        }

        @Override
        public void setLong(SignRecordEntity entity, long value) {
            entity.localTime = value;
        }
    }).mo("localTime").c(new y<SignRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(SignRecordEntity entity) {
            return entity.$localTime_state;
        }

        @Override
        public void set(SignRecordEntity entity, PropertyState value) {
            entity.$localTime_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(false).gh(false).aGT();
    public static final n<SignRecordEntity, String> USER_ID = new b("userId", String.class).b(new y<SignRecordEntity, String>() {
        @Override
        public String get(SignRecordEntity entity) {
            return entity.userId;
        }

        @Override
        public void set(SignRecordEntity entity, String value) {
            entity.userId = value;
        }
    }).mo("userId").c(new y<SignRecordEntity, PropertyState>() {
        @Override
        public PropertyState get(SignRecordEntity entity) {
            return entity.$userId_state;
        }

        @Override
        public void set(SignRecordEntity entity, PropertyState value) {
            entity.$userId_state = value;
        }
    }).gb(false).gd(false).gf(false).gg(true).gh(false).aGT();
    /**
     * Static fields initialize in textual order, so this must stay below the four descriptors it
     * passes in; moved above them, it would receive nulls. The factory lets the framework create
     * empty instances, and the getter hands back each entity's $proxy.
     */
    public static final r<SignRecordEntity> $TYPE =
            new s(SignRecordEntity.class, "SignRecord").ar(SignRecord.class).gj(true).gk(false).gl(false).gm(false).gn(false).e(new EntityFactory<SignRecordEntity>() {
                @Override
                public SignRecordEntity get() {
                    return new SignRecordEntity();
                }
            }).a(new ProxyGetter<SignRecordEntity, i<SignRecordEntity>>() {
                @Override
                public i<SignRecordEntity> apply(SignRecordEntity entity) {
                    return entity.$proxy;
                }
            }).a((a) LOCAL_TIME).a((a) SERVER_TIME).a((a) USER_ID).a((a) KEY).aHk();
    /**
     * Each state field is read and written only through the state accessor passed to c(...) by its
     * own descriptor, one per attribute.
     */
    private PropertyState $key_state;
    private PropertyState $localTime_state;
    private PropertyState $serverTime_state;
    private PropertyState $userId_state;
    /**
     * Built per instance from $TYPE, which is static and so already set when the constructor runs;
     * transient keeps it out of Java serialization.
     */
    private final transient i<SignRecordEntity> $proxy =
            new i<>(this, $TYPE);

    public Long getKey() {
        return ($proxy.c(KEY));
    }

    /**
     * longValue() unboxes the proxy result, so a null there would throw NullPointerException
     * rather than return 0; getLocalTime does the same.
     */
    public long getServerTime() {
        return $proxy.c(SERVER_TIME).longValue();
    }

    public void setServerTime(long serverTime) {
        $proxy.set(SERVER_TIME, Long.valueOf(serverTime));
    }

    public long getLocalTime() {
        return $proxy.c(LOCAL_TIME).longValue();
    }

    public void setLocalTime(long localTime) {
        $proxy.set(LOCAL_TIME, Long.valueOf(localTime));
    }

    public String getUserId() {
        return ($proxy.c(USER_ID));
    }

    public void setUserId(String userId) {
        $proxy.set(USER_ID, userId);
    }

    /**
     * Equal only to another SignRecordEntity whose proxy compares equal, so null and other types
     * give false; hashCode and toString use the same proxy, keeping equals and hashCode
     * consistent.
     */
    public boolean equals(Object obj) {
        return ((obj instanceof SignRecordEntity)) && (((SignRecordEntity) obj).$proxy.equals(this.$proxy));
    }

    public int hashCode() {
        return this.$proxy.hashCode();
    }

    public String toString() {
        return this.$proxy.toString();
    }
}
