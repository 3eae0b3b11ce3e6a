/*
 * Holds one process-wide requery store for widget records in the weather_plugin database, built
 * lazily on first access and wrapped for RxJava. init must run first, because every data method
 * passes the captured context to the store factory. Inserts and key lookups block the calling
 * thread. Updates and deletes are started with a bare subscribe and return nothing.
 * findEntityByIdReactively gives an Observable for callers that pick their own schedulers.
 */
package com.obvinor.mimikkoui.weather_widget_feature.utils;

import android.content.Context;

import com.obvinor.common.utils.database.CustomDatabaseSource;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.Models;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;

import def.AppBuildConfig;

import io.reactivex.Observable;
import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveScalar;
import io.requery.reactivex.ReactiveSupport;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import java.util.UUID;

public class WeatherPluginDBHelper {

    private static final int WEATHER_DB_VERSION = 3;
    private static final String WEATHER_DB_NAME = "weather_plugin";

    private Context context;
    private ReactiveEntityStore<Persistable> data;
    private volatile static WeatherPluginDBHelper sInstance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads once it is assigned.
     */
    public static WeatherPluginDBHelper getsInstance(){
        if(sInstance == null){
            synchronized (WeatherPluginDBHelper.class) {
                if (sInstance == null)
                    sInstance = new WeatherPluginDBHelper();
            }
        }
        return sInstance;
    }

    private WeatherPluginDBHelper() {
    }

    private ReactiveEntityStore<Persistable> getWeatherPluginItemDataStore(Context context) {
        // Built once and then reused, so the context passed on later calls is ignored. Tables are
        // created only when missing, and SQL logging is on only in debug builds.
        if (data == null) {
            CustomDatabaseSource configurationBuilder = new CustomDatabaseSource(context, Models.DEFAULT, WEATHER_DB_NAME, WEATHER_DB_VERSION);
            configurationBuilder.setTableCreationMode(TableCreationMode.CREATE_NOT_EXISTS);
            if(AppBuildConfig.isDebug()) {
                configurationBuilder.setLoggingEnabled(true);
            }
            Configuration configuration = configurationBuilder.getConfiguration();
            data = ReactiveSupport.toReactiveStore(new EntityDataStore<>(configuration));
        }
        return data;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given one, so a passed Activity is not
        // held by the singleton.
        this.context = context.getApplicationContext();
    }


    /**
     * 存储一条新的Widget数据记录
     *
     * @param weatherPluginItemEntity
     */
    public void save(WeatherPluginItemEntity weatherPluginItemEntity){
        // blockingGet waits for the insert, so the row exists when save returns, before addPlugin
        // can start configuration for it.
        getDatabase(context).insert(weatherPluginItemEntity).blockingGet();
    }

    /**
     * 更新一条已经存在的Widget数据记录
     *
     * @param weatherPluginItemEntity
     */
    public void updateData(WeatherPluginItemEntity weatherPluginItemEntity) {
        // Started with a bare subscribe(), so the caller gets no result or completion signal.
        getDatabase(context).update(weatherPluginItemEntity).subscribe();
    }

    /**
     * 删除一条已经存在的Widget数据记录
     *
     * @param entity
     */
    public void delete(WeatherPluginItemEntity entity) {
        getDatabase(context).delete(entity).subscribe();
    }

    /**
     * 根据给定的UUID删除数据库中对应的记录
     *
     * @param uuidStr
     */
    public void delete(UUID uuidStr) {
        ReactiveEntityStore<Persistable> database = getDatabase(context);
        // Looks up the row by key first, blocking, and deletes it only when found, so an unknown
        // uuid does nothing.
        WeatherPluginItemEntity entity = findEntityById(uuidStr);
        if(entity != null){
            database.delete(entity).subscribe();
        }
    }

    public WeatherPluginItemEntity findEntityById(UUID id) {
        return getDatabase(context)
                .findByKey(WeatherPluginItemEntity.class, id)
                .blockingGet();
    }

    /**
     * Same key lookup as findEntityById, but it does not run until subscribed, which lets
     * restorePlugin move it off the main thread.
     */
    public Observable<WeatherPluginItemEntity> findEntityByIdReactively(UUID id) {
        return getDatabase(context)
                .findByKey(WeatherPluginItemEntity.class, id)
                .toObservable();
    }

    /**
     * Returns true when the table holds a row whose id equals the given uuid.
     */
    public boolean hasTheSpecEntity(UUID uuid){
        // Counts rows with the given id and returns true for a count of one or more.
        ReactiveScalar<Integer> result = getDatabase(context).count(WeatherPluginItemEntity.ID)
                .where(WeatherPluginItemEntity.ID.eq(uuid)).get();
        Integer count = result.value();
        if(count > 0){
            return true;
        }
        return false;
    }

    private ReactiveEntityStore<Persistable> getDatabase(Context context) {
        return getWeatherPluginItemDataStore(context);
    }
}
