/*
 * Copies all schedule rows from the given v1 store into a separate schedule database.
 * convertScheduleInfo reads every ObvinorScheduleEntity and inserts the whole list through a
 * lazily opened reactive store over the schedule database, version 3. It reports success only when
 * every row comes back from the insert.
 */
package com.obvinor.common.utils.migrate;

import android.content.Context;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ObvinorScheduleEntity;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import com.obvinor.common.stream.CollectionStream;

import io.requery.Persistable;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.util.List;

/**
 * 将日程数据从v1.5和v1.8的数据库迁移到v2的数据库中。
 */
public class ScheduleConverter {

    private static final String SCHEDULE_DB_NAME = "schedule";
    private static final int SCHEDULE_DB_VERSION = 3;

    private ReactiveEntityStore<Persistable> data;

    /**
     * The store is opened once and cached; its model contains only the schedule type.
     */
    private ReactiveEntityStore<Persistable> getScheduleDataStore(Context context) {
        if (data == null) {
            Configuration configuration = new DatabaseSource(
                    context,
                    DefaultModel.DEFAULT,
                    SCHEDULE_DB_NAME,
                    SCHEDULE_DB_VERSION)
                    .getConfiguration();

            data = ReactiveSupport.toReactiveStore(new EntityDataStore<Persistable>(configuration));
        }
        return data;
    }

    static class DefaultModel {
        public static final EntityModel DEFAULT = new EntityModelBuilder("default")
                .addType(ObvinorScheduleEntity.$TYPE)
                .build();

        private DefaultModel() {
        }
    }

    public boolean convertScheduleInfo(ReactiveEntityStore<Persistable> data) {
        List<ObvinorScheduleEntity> scheduleEntities
                = data.select(ObvinorScheduleEntity.class)
                .get()
                .toList();

        boolean migrated = false;
        //当无需执行数据库迁移操作时，也认为迁移成功
        if (scheduleEntities == null || scheduleEntities.size() < 1) {
            return true;
        }

        //数据库迁移
        ReactiveEntityStore<Persistable> scheduleDataStore = getScheduleDataStore(App.app());
        // blockingGet waits for the batch insert to finish before the count is checked.
        Iterable<ObvinorScheduleEntity> obvinorScheduleEntities = scheduleDataStore.insert(scheduleEntities).blockingGet();

        if (obvinorScheduleEntities != null){
            scheduleDataStore.close();
            // Success requires the returned count to equal the input size, for example 3 rows read
            // and 3 returned. If the insert returns null, the result stays false.
            migrated = CollectionStream.of(obvinorScheduleEntities).count() == scheduleEntities.size();
        }

        return migrated;
    }
}
