/*
 * Moves at most one weather/time plugin from the v1 database onto the v2 launcher. convertPlugins
 * finds plugin-type cells in the given v1 store, matches each to its PluginEntity by UUID, and
 * calls preparePlugin until one succeeds. preparePlugin first writes the plugin's id, name and
 * data into a separate weather_plugin database. Only if that insert returns an id does it add a
 * row to the v2 favorites table, placing the widget at the cell's screen and grid position.
 */
package com.obvinor.common.utils.migrate;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.beans.models.ObvinorWeatherPluginItemEntity;
import com.obvinor.common.beans.models.PluginEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.database.DatabaseConfigurationBuilder;
import com.obvinor.common.datastore.DataStore;
import com.obvinor.common.datastore.DataStoreFactory;
import com.obvinor.common.stream.CollectionStream;

import io.requery.Persistable;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.util.List;
import java.util.UUID;

/**
 * 将时间天气数据从v1.5和v1.8的数据库迁移到v2的数据库中。
 */
public class PluginConverter {

    private static final String WEATHER_DB_NAME = "weather_plugin";
    private static final int WEATHER_DB_VERSION = 3;

    private V2LauncherDataBaseHelper helper;

    private DataStore<Persistable> data;
    /**
     * This is the next _id to assign in favorites. It is seeded in convertPlugins and incremented
     * for each row prepared.
     */
    private int currentRecordIndex;
    /**
     * This is the grid size of the current launcher. column converts a linear position into cellX
     * and cellY, and row caps spanY.
     */
    private int row, column;

    public PluginConverter(V2LauncherDataBaseHelper helper, int column, int row) {
        this.helper = helper;
        this.column = column;
        this.row = row;
    }

    /**
     * Lazily opens the weather_plugin database at version 3, with a model that holds only the
     * weather plugin item type. The instance is cached in the data field.
     */
    private DataStore<Persistable> getWeatherPluginItemDataStore(Context context) {
        if (data == null) {
            Configuration configuration = new DatabaseConfigurationBuilder(
                    context,
                    PluginModels.DEFAULT,
                    WEATHER_DB_NAME,
                    WEATHER_DB_VERSION)
                    .getConfiguration();

            data = DataStoreFactory.create(new EntityDataStore<Persistable>(configuration));
        }
        return data;
    }

    static class PluginModels {
        public static final EntityModel DEFAULT = new EntityModelBuilder("default")
                .addType(ObvinorWeatherPluginItemEntity.$TYPE)
                .build();

        private PluginModels() {
        }
    }

    /**
     * 迁移天气插件数据表
     */
    public boolean convertPlugins(DataStore<Persistable> data) {

        //1. 先查询插件类型的匣子
        List<CellEntity> boxCells = (List<CellEntity>) data.select(CellEntity.class)
                .where(CellEntity.TYPE.dv(CellType.PLUGIN))
                .a(CellEntity.HEIGHT.e(CellEntity.WIDTH))
                .get().toList();

        // A null cell list means there is nothing to move and counts as success. A null plugin
        // list below, by contrast, fails the step.
        if (boxCells == null) {
            return true;
        }

        //2. 获取全部插件
        List<PluginEntity> plugins = (List<PluginEntity>) data
                .select(PluginEntity.class)
                .get().toList();
        if (plugins == null) {
            return false;
        }

        //3. 新记录的_id接在favorites表现有最大_id之后（表中_id可能有空缺，不能用记录数）
        currentRecordIndex = (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(), "SELECT MAX(_id) FROM favorites", null) + 1;
        for (CellEntity boxCell : boxCells) {
            // UUID.fromString throws on a dataId that is not a UUID, and that exception leaves
            // convertPlugins. A cell with no matching plugin yields null.
            PluginEntity pluginEntity = CollectionStream.of(plugins)
                    .filter(plugin -> plugin.getId().equals(UUID.fromString(boxCell.getDataId())))
                    .findFirst().map(plugin -> plugin).orElse(null);

            //找不到对应插件时跳过该匣子
            if (pluginEntity == null) {
                continue;
            }

            //只插入一个时间天气插件进桌面
            if (preparePlugin(boxCell, pluginEntity)){
                break;
            }
        }
        // This returns true even when no cell matched or every insert failed.
        return true;
    }

    /**
     * 迁移插件信息
     *
     * @param boxCell 匣子（CellEntity）信息
     * @param plugin  插件（PluginEntity）信息
     * @return true,迁移成功
     */
    private boolean preparePlugin(CellEntity boxCell, PluginEntity plugin) {
        boolean b1 = false;
        // The parent container's pos is used as the screen number, so each plugin cell must have a
        // ContainerEntity parent.
        ContainerEntity parent = (ContainerEntity) boxCell.getParent();

        ContentValues values = new ContentValues();
        //天气插件Provider组件名
        ComponentName cn = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.PreviousWeatherTimePlugin");

        //屏幕号 /桌面号
        int screenNo = parent.getPos();
        //把匣子的位置序号换算成（cellX，cellY）
        int cellX = boxCell.getPos() % column;
        // Positions are row-major. For example, with 4 columns, pos 9 gives cellX 9 % 4 = 1 and
        // cellY 9 / 4 = 2.
        int cellY = boxCell.getPos() / column;

        int spanX, spanY;
        spanX = boxCell.getWidth();
        // The height is capped below the row count: with 5 rows, a height of 5 becomes 4 while a
        // height of 3 stays 3. The width is copied unchanged.
        spanY = boxCell.getHeight() >= row ? row - 1 : boxCell.getHeight();

        // The post-increment uses the current id for this row and advances it for any later call.
        values.put("_id", currentRecordIndex++);
        values.put("itemType", 8214);
        values.put("container", -100);
        values.put("screen", screenNo);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("obvinorUUID", boxCell.getDataId());
        values.put("appWidgetProvider", cn.flattenToString());

        //插入天气插件数据表，注意不是favorites表
        DataStore<Persistable> data = getWeatherPluginItemDataStore(App.app());
        ObvinorWeatherPluginItemEntity entity = new ObvinorWeatherPluginItemEntity();
        entity.setId(plugin.getId());
        entity.setName(plugin.getName());
        entity.setData(plugin.getData());

        // blockingGet waits for the insert to finish, and a non-null id on the returned entity is
        // taken as success.
        ObvinorWeatherPluginItemEntity dataItem = data.insert(entity).blockingGet();
        b1 = dataItem.getId() != null;
        // The cached weather store is closed right after this single insert.
        data.close();

        //若添加时间天气插件进天气数据表成功，则插入favorites表
        if (b1){
            //插入favorites表
            helper.insertOrReplace(values, "favorites");
        }
        return b1;
    }

}
