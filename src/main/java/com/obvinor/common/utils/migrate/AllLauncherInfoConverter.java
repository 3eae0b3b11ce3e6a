/*
 * Converts this app's requery-stored home screen layout into rows for another launcher's SQLite
 * tables, written through V2LauncherDataBaseHelper. convertScreenInfo writes one workspaceScreens
 * row per screen container. convertFavoriteInfo builds favorites rows. App cells on screens and
 * the dock become shortcuts, while app cells inside folders are only collected into folderMap.
 * Folder cells are then expanded from that map, and widget cells are resolved through
 * AppWidgetManager. Every row takes the next currentInfoId, so ids are unique within one converter
 * instance.
 */
package com.obvinor.common.utils.migrate;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.obvinor.common.App;
import com.obvinor.common.R;
import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.beans.pojo.ShortcutIntent;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.datastore.DataStore;
import com.obvinor.common.datastore.QueryResult;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.stream.StreamCollectors;
import com.obvinor.common.utils.IntentUtils;
import com.obvinor.common.utils.SerializationHelper;
import com.obvinor.common.utils.migrate.infos.ObvinorCopyLauncherAppWidgetInfo;
import com.obvinor.common.utils.migrate.infos.ObvinorFolderInfo;
import com.obvinor.common.utils.migrate.infos.ObvinorShortcutInfo;

import io.requery.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Description: 数据转换工具类,注意生成的数据包含了所有的种类！
 */
public class AllLauncherInfoConverter {

    /**
     * Written as curversion into every shortcut row.
     */
    private final static int LASTEST_VERSION_V18 = 18;
    private V2LauncherDataBaseHelper helper;
    private int row;
    /**
     * Grid width used to split a linear position: cellX = pos % column and cellY = pos / column;
     * with column 4, pos 6 gives cellX 2, cellY 1. It must not be zero.
     */
    private int column;
    /**
     * Shared id counter for shortcut, folder and widget rows, incremented once per row.
     */
    private long currentInfoId = 0;
    /**
     * Folder container UUID mapped to the app cells inside it. It is filled by
     * prepareShortcutsInfo, read by prepareFolders and cleared afterwards.
     */
    private Map<UUID, List<CellEntity>> folderMap = new HashMap<>();

    public AllLauncherInfoConverter(V2LauncherDataBaseHelper helper, int row, int column) {
        this.helper = helper;
        this.row = row;
        this.column = column;
    }

    public boolean convertScreenInfo(DataStore<v> data) {
        // Screen containers ordered by POS, so the list index becomes the screen rank.
        List<ContainerEntity> models = ((QueryResult) data.select(ContainerEntity.class)
                .g(ContainerEntity.TYPE.dv(ContainerType.SCREEN))
                .B(ContainerEntity.POS).get()).toList();
        boolean result = true;
        if (models != null && models.size() >= 1) {
            List<ContentValues> valuesList = new ArrayList<>(models.size());
            for (int i = 0; i < models.size(); i++) {
                ContentValues values = new ContentValues();
                // Positions 0,1,2 give _id 1000,1,2 with screenRank 0,1,2, matching the screenId
                // later written into favorites.
                values.put("_id", checkIsServantScreenId(models.get(i).getPos()));
                values.put("screenRank", i);
                valuesList.add(values);
            }
            // With no screens nothing is inserted and true is returned.
            result = helper.insertBatch(valuesList, "workspaceScreens");
        }
        return result;
    }

    public boolean convertFavoriteInfo(DataStore<v> data) {
        boolean result = true;
        // 先获取容器和配置槽的信息，然后进行转换
        List<CellEntity> cellModels = ((QueryResult) data.select(CellEntity.class).get()).toList();
        Map<CellType, List<CellEntity>> cellEntityMap = CollectionStream.of(cellModels)
                .collect(StreamCollectors.groupingBy(CellEntity::getType, StreamCollectors.toList()));
        // Returns true without inserting when the cell query or grouping gives null.
        if (cellModels == null || cellEntityMap == null) {
            return result;
        }
        List<ContentValues> contentValuesList = new ArrayList<>(cellModels.size());
        List<ShortcutPrefabEntity> prefabModels = ((QueryResult) data.select(ShortcutPrefabEntity.class).get()).toList();
        List<AppItemEntity> appItemModels = ((QueryResult) data.select(AppItemEntity.class).get()).toList();
        if (appItemModels != null) {
            // Default dock apps from R.xml.dock are merged in: any stored app with the same
            // ComponentName is swapped for the generated entity.
            List<AppItemEntity> v1DockItems = generateV1DockItems();
            List<AppItemEntity> allNeedItems = new LinkedList<>(appItemModels);
            for (AppItemEntity item : v1DockItems) {
                //去除重复项,后面再把dock添加上
                for (AppItemEntity item2 : appItemModels) {
                    if (item2.getId().equals(item.getId())) {
                        allNeedItems.remove(item2);
                    }
                }
            }
            allNeedItems.addAll(v1DockItems);
            List<CellEntity> cellEntities = cellEntityMap.get(CellType.APP);
            // This pass must run before the folder pass, because it is what fills folderMap.
            if (!allNeedItems.isEmpty() && cellEntities != null) {
                List<ContentValues> result1 = prepareShortcutsInfo(cellEntities, allNeedItems, prefabModels);
                contentValuesList.addAll(result1);
            }
        }
        List<CellEntity> cellEntities = cellEntityMap.get(CellType.FOLDER);
        // 先处理文件夹数据
        if (cellEntities != null && cellEntities.size() > 0 && folderMap.size() > 0) {
            List<ContentValues> result1 = prepareFolders(cellEntities, appItemModels);
            contentValuesList.addAll(result1);
            folderMap.clear();
        }
        cellEntities = cellEntityMap.get(CellType.WIDGET);
        // 处理Widget数据
        if (cellEntities != null && cellEntities.size() > 0) {
            List<ContentValues> result2 = prepareWidgets(cellEntities);
            contentValuesList.addAll(result2);
        }
        cellEntities = cellEntityMap.get(CellType.PLUGIN);
        // All shortcut, folder and widget rows go in one batch; the helper's result is returned.
        result = helper.insertBatch(contentValuesList, "favorites");
        return result;
    }

    /**
     * Dock cells become hotseat rows and screen cells become shortcut rows. Folder cells yield no
     * row here and are only recorded in folderMap; any other container type is dropped.
     */
    private List<ContentValues> prepareShortcutsInfo(List<CellEntity> cellModels, List<AppItemEntity> appModels, List<ShortcutPrefabEntity> prefabModels) {
        List<ContentValues> shortCuts = new ArrayList<>(cellModels.size());
        for (CellEntity cellEntity : cellModels) {
            ContentValues contentValues = null;
            ContainerEntity container = (ContainerEntity) cellEntity.getParent();
            if (container.getType() == ContainerType.DOCK) {
                //deal with dock
                contentValues = prepareHotseat(cellEntity, appModels);
            } else if (container.getType() == ContainerType.SCREEN) {
                //deal with screen apps
                contentValues = prepareShortcut(cellEntity, appModels);
            } else if (container.getType() == ContainerType.FOLDER) {
                //deal with folder
                if (!folderMap.containsKey(container.getId())) {
                    // LinkedList keeps children in the order the cells were met.
                    LinkedList<CellEntity> cellEntities = new LinkedList<>();
                    cellEntities.add(cellEntity);
                    folderMap.put(container.getId(), cellEntities);
                } else {
                    folderMap.get(container.getId()).add(cellEntity);
                }
            }
            if (contentValues != null) {
                shortCuts.add(contentValues);
            }
        }

        return shortCuts;
    }

    private List<ContentValues> prepareFolders(List<CellEntity> cellEntities, List<AppItemEntity> appItemModels) {
        List<ContentValues> folders = new LinkedList<>();

        for (CellEntity cellEntity : cellEntities) {
            // The folder cell's dataId holds the folder container's UUID; a malformed value throws
            // IllegalArgumentException, which is not caught.
            UUID folderId = UUID.fromString(cellEntity.getDataId());
            if (folderMap.containsKey(folderId)) {
                List<CellEntity> entities = folderMap.get(folderId);
                // Two or more children produce a folder row plus child rows. A single child is
                // placed directly in the folder's slot, and a folder with no entry yields nothing.
                if (entities.size() > 1) {
                    //有多个时进行封装
                    List<ContentValues> folder = prepareFolder(cellEntity, entities, appItemModels);
                    folders.addAll(folder);
                } else if (entities.size() == 1) {
                    CellEntity extraEntity = entities.get(0);
                    // Moves the lone child in memory to the folder cell's position and parent, so
                    // the prepare methods compute the folder's slot.
                    extraEntity.setPos(cellEntity.getPos());
                    extraEntity.setParent(cellEntity.getParent());
                    //只有一个就直接放到原place
                    ContentValues contentValues = ((ContainerEntity) cellEntity.getParent()).getType() == ContainerType.DOCK
                            ? prepareHotseat(extraEntity, appItemModels)
                            : prepareShortcut(extraEntity, appItemModels);
                    if (contentValues != null) {
                        folders.add(contentValues);
                    }
                }
            }
        }
        return folders;
    }

    private List<ContentValues> prepareFolder(CellEntity cellEntity, List<CellEntity> target, List<AppItemEntity> appItemModels) {
        List<ContentValues> apps = new LinkedList<>();
        ContentValues dbValues = new ContentValues();
        ContainerEntity container = (ContainerEntity) cellEntity.getParent();
        ObvinorFolderInfo folderInfo = new ObvinorFolderInfo();
        boolean isDock = container.getType() == ContainerType.DOCK;
        folderInfo.id = currentInfoId++;
        // The title comes from the label of the container holding the first child.
        folderInfo.title = ((ContainerEntity) target.get(0).getParent()).getLabel();
        // With column 5, a dock folder at pos 2 gets cellX 3 and screenId 3; on a screen, pos 7
        // gets cellX 2 and cellY 1.
        folderInfo.cellX = isDock ? redirectDockOrder(cellEntity.getPos() % column) : cellEntity.getPos() % column;
        folderInfo.cellY = isDock ? 0 : cellEntity.getPos() / column;
        folderInfo.spanX = 1;
        folderInfo.spanY = 1;
        folderInfo.screenId = isDock ? folderInfo.cellX : checkIsServantScreenId(container.getPos());
        // -101 marks the dock and -100 the desktop, as in prepareHotseat and prepareShortcut.
        folderInfo.container = isDock ? -101L : -100L;
        folderInfo.fillContentValues(dbValues);
        // The folder row is added before its children.
        apps.add(dbValues);
        for (CellEntity entity : target) {
            ContentValues contentValues = prepareShortcut(entity, appItemModels);
            if (contentValues != null) {
                // Each child row points at the folder row's id and uses its own pos as rank;
                // children whose app is not found are skipped.
                contentValues.remove("container");
                contentValues.put("container", folderInfo.id);
                contentValues.put("rank", entity.getPos());
                apps.add(contentValues);
            }
        }
        return apps;
    }

    private List<ContentValues> prepareWidgets(List<CellEntity> cellEntities) {
        List<ContentValues> widgets = new ArrayList<>(cellEntities.size());
        AppWidgetManager manager = AppWidgetManager.getInstance(App.app());
        for (CellEntity cellEntity : cellEntities) {
            // dataId must parse as an int appWidgetId; a NumberFormatException is not caught.
            // Widgets the system no longer knows are dropped.
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(Integer.parseInt(cellEntity.getDataId()));
            if (info != null) {
                ContentValues values = prepareAppWidget(info, cellEntity);
                if (values != null) {
                    widgets.add(values);
                }
            }
        }
        return widgets;
    }

    private ContentValues prepareAppWidget(AppWidgetProviderInfo info, CellEntity cellEntity) {
        ContentValues dbValues = new ContentValues();
        ObvinorCopyLauncherAppWidgetInfo battleAppWidgetInfo = new ObvinorCopyLauncherAppWidgetInfo();
        ContainerEntity container = (ContainerEntity) cellEntity.getParent();
        //preSet
        battleAppWidgetInfo.id = currentInfoId++;
        //not support dock
        battleAppWidgetInfo.container = -100L;
        // Widgets are always placed on a screen container.
        battleAppWidgetInfo.screenId = checkIsServantScreenId(container.getPos());
        battleAppWidgetInfo.cellX = cellEntity.getPos() % column;
        battleAppWidgetInfo.cellY = cellEntity.getPos() / column;
        // Spans come from the cell's width and height, unlike the fixed 1x1 for shortcuts and
        // folders.
        battleAppWidgetInfo.spanX = cellEntity.getWidth();
        battleAppWidgetInfo.spanY = cellEntity.getHeight();
        battleAppWidgetInfo.appWidgetId = Integer.parseInt(cellEntity.getDataId());
        battleAppWidgetInfo.providerName = info.provider;
        battleAppWidgetInfo.bindOptions = null;
        battleAppWidgetInfo.fillContentValues(dbValues);
        return dbValues;
    }


    private ContentValues prepareHotseat(CellEntity cellEntity, List<AppItemEntity> models) {
        if (cellEntity == null) {
            return null;
        }
        try {
            AppItemEntity itemEntity;
            // dataId is a flattened ComponentName and is matched against each item's id. No match,
            // or any exception here, gives null, and the error is printed.
            ComponentName componentName = ComponentName.unflattenFromString(cellEntity.getDataId());
            itemEntity = CollectionStream.of(models)
                    .filter(entity -> entity.getId().equals(componentName))
                    .findFirst().map(entity -> entity).orElse(null);

            if (itemEntity == null) {
                return null;
            }
            ContentValues dbValues = new ContentValues();
            ObvinorShortcutInfo info = new ObvinorShortcutInfo();
            info.id = currentInfoId++;
            info.title = itemEntity.getLabel();
            info.intent = IntentUtils.makeLaunchIntent(itemEntity.getId());
            info.container = -101L;
            info.spanX = 1;
            info.spanY = 1;
            // dock 栏跳过中间的位置
            info.cellX = redirectDockOrder(cellEntity.getPos() % column);
            info.cellY = 0;
            // For dock rows the screenId equals the slot index.
            info.screenId = info.cellX;
            info.fillContentValues(dbValues);
            dbValues.put("curversion", LASTEST_VERSION_V18);
            return dbValues;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int redirectDockOrder(int order) {
        // Shifts slots 2 and above by one: 0,1,2,3 become 0,1,3,4, so slot 2 is never used.
        return order >= 2 ? order + 1 : order;
    }

    private ContentValues prepareShortcut(CellEntity cellEntity, List<AppItemEntity> models) {
        if (cellEntity == null) {
            return null;
        }
        try {
            AppItemEntity itemEntity;
            // Same lookup as prepareHotseat, but the cell's position is mapped onto its screen's
            // grid.
            ComponentName componentName = ComponentName.unflattenFromString(cellEntity.getDataId());
            itemEntity = CollectionStream.of(models)
                    .filter(entity -> entity.getId().equals(componentName))
                    .findFirst().map(entity -> entity).orElse(null);
            if (itemEntity == null) {
                return null;
            }
            ContentValues dbValues = new ContentValues();
            ObvinorShortcutInfo info = new ObvinorShortcutInfo();
            info.id = currentInfoId++;
            info.title = itemEntity.getLabel();
            info.intent = IntentUtils.makeLaunchIntent(itemEntity.getId());
            info.container = -100L;
            info.spanX = 1;
            info.spanY = 1;
            info.cellX = cellEntity.getPos() % column;
            info.cellY = cellEntity.getPos() / column;
            // Uses the parent container's position, so the screen id matches the one
            // convertScreenInfo wrote.
            info.screenId = checkIsServantScreenId(cellEntity.getParent().getPos());
            info.fillContentValues(dbValues);
            dbValues.put("curversion", LASTEST_VERSION_V18);
            return dbValues;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int checkIsServantScreenId(int pos) {
        // Position 0 becomes screen id 1000; every other position is used unchanged.
        if (pos == 0) {
            return 1000;
        }
        return pos;
    }

    private List<AppItemEntity> generateV1DockItems() {
        List<AppItemEntity> appItemEntities = new ArrayList<>();
        // Reads the default dock shortcut descriptions; a null list yields an empty result.
        List<ShortcutIntent> shortcuts = SerializationHelper.XmlToBeans(R.xml.dock, ShortcutIntent.class);
        if (shortcuts != null) {
            for (int i = 0, shortcutsSize = shortcuts.size(); i < shortcutsSize; i++) {
                ShortcutIntent shortcut = shortcuts.get(i);
                // An empty URI is passed as null; shortcuts with no resolvable default app are
                // skipped.
                ResolveInfo resolved = IntentUtils.getDefaultApp(App.app(), shortcut.getCategory(), shortcut.getAction(),
                        TextUtils.isEmpty(shortcut.getUri()) ? null : Uri.parse(shortcut.getUri()), shortcut.getType());

                if (resolved != null) {
                    ComponentName componentName = IntentUtils.getComponentNameFromResolveInfo(resolved);
                    AppItemEntity entity = new AppItemEntity();
                    // The label comes from the package manager, and the id is the resolved
                    // component.
                    entity.setLabel(resolved.loadLabel(App.app().getPackageManager()).toString());
                    entity.setId(componentName);
                    appItemEntities.add(entity);
                }
            }
        }
        return appItemEntities;
    }
}
