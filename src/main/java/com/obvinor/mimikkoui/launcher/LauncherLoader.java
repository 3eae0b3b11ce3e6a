/*
 * Scans launchable activities into the application's app map, turns them into stored containers
 * and cells, and keeps both in step with package broadcasts. reloadWorkspace wipes the stored
 * cells and containers, then creates the hotseat, dock and desktop containers, the system and
 * preset folders, and a fixed position for each scanned app, before loading servant, action and
 * swipe-menu data from assets. Apps that appear later go through placeAppCell and enqueuePlacement
 * into a blocking queue, which a single CellPlacer thread drains by finding the first page with
 * room. Loading runs through ThreadUtils.post, and every listener notification is posted to a
 * main-looper Handler. The folder maps must be filled by loadSystemFolder before loadAppCells
 * reads them, and the dock must already exist by then.
 */
package com.obvinor.mimikkoui.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.obvinor.mimikkoui.R;
import com.google.gson.reflect.TypeToken;
import stream.StreamUtils;
import com.obvinor.mimikkoui.listener.AppChangeListener;
import com.obvinor.mimikkoui.listener.CellChangeListener;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.av.IconCache;
import com.orm.query.Select;
import com.obvinor.mimikkoui.common.event.ServantsLoadedEvent;
import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.common.model.Servant;
import com.obvinor.mimikkoui.common.model.ServantAction;
import com.obvinor.mimikkoui.common.model.ServantActionCategory;
import com.obvinor.mimikkoui.common.model.SwipeItem;
import com.obvinor.mimikkoui.common.model.WidgetsInfo;
import com.obvinor.mimikkoui.common.utils.JsonAssetLoader;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.servant_library.utils.PullXmlUtils;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.launcher.bean.Folder;
import com.obvinor.mimikkoui.launcher.bean.ScreenMap;
import com.obvinor.mimikkoui.launcher.view.swipemenu.MenuItem;
import com.obvinor.mimikkoui.launcher.view.swipemenu.SwipeMenuItemRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桌面状态加载类
 */
public class LauncherLoader extends BroadcastReceiver {
    /**
     * Owning application, which supplies resources, the app map, the attached launcher and the
     * event bus used throughout.
     */
    LauncherApplication application = null;

    /**
     * loadSystemFolder clears this map, puts the system folder in first, and then adds the preset
     * folders that have at least one installed member.
     */
    HashMap<String, ContainerInfo> foldersByLabel = new HashMap<>();   // 按标签存储的文件夹
    /**
     * Keyed by the component string exactly as written in folders.json, while loadAppCells looks
     * entries up with flattenToShortString, so a component matches only when it is written in that
     * form.
     */
    HashMap<String, ContainerInfo> folderByComponent = new HashMap<>(); // 根据组件名存储的文件夹
    /**
     * The value is the next free slot in the folder, counted row-major; for example a count of 5
     * with 4 columns places the next member at (1,1).
     */
    HashMap<ContainerInfo, Integer> folderCellCounts = new HashMap<>(); // 文件夹的内部格子数目
    /**
     * Holds the widget rows read from the database, or the rows rebuilt from the widgetsinfo XML
     * resource.
     */
    private List<WidgetsInfo> widgets = new ArrayList<>();

    /**
     * Set by createHotseat, which creates it with type TYPE_SAFE.
     */
    ContainerInfo hotseat;
    /**
     * The page at rank 1 created by loadSystemFolder; it is the parent of every folder cell.
     */
    ContainerInfo desktop;
    /**
     * Not saved on its own: it is saved together with the other folders in loadSystemFolder, and
     * it is the parent of apps whose type is 0.
     */
    ContainerInfo systemFolder;
    /**
     * Created by createDock with type TYPE_HOTSEAT; loadAppCells puts the dial, messaging, browser
     * and camera apps here.
     */
    ContainerInfo dock;

    /**
     * Both are read from integer resources in the constructor and fixed for the life of the
     * loader.
     */
    int cellColumns, cellRows;  // 格子排的数目
    /**
     * Product of columns and rows, for example 4 columns and 5 rows give 20 slots per page.
     */
    int cellsPerScreen;         // 每屏所包含的格子数目

    /**
     * Set to true by the background task in loadWorkspace once apps, widgets and actions have
     * loaded; loadWorkspace reads it to skip a second load.
     */
    boolean loaded = false;    // 桌面信息是否已加载

    /**
     * Makes the queue insert and the check-then-start of the placer thread in enqueuePlacement
     * happen as one step for concurrent callers.
     */
    private final Object lock = new Object();
    /**
     * Unbounded queue of cells waiting for a position; CellPlacer.run takes from it.
     */
    private LinkedBlockingQueue<CellInfo> pendingCells = new LinkedBlockingQueue<>();
    private CellPlacer cellPlacer = new CellPlacer();    // 格子布局器，用于应用在桌面上的空间布局
    /**
     * Null means no placer is running; CellPlacer.run resets it to null once the queue is empty,
     * so the next enqueue starts a new thread.
     */
    private volatile Thread placerThread = null;

    /**
     * Copy-on-write lists let the notify loops iterate while other threads add or remove
     * listeners.
     */
    private List<CellChangeListener> cellListeners = new CopyOnWriteArrayList<>();                 // 格子变化的监听器
    private List<AppChangeListener> appListeners = new CopyOnWriteArrayList<>();                   // 应用程序变化监听器
    private List<ContainerChangeListener> containerListeners = new CopyOnWriteArrayList<>();       // 容器变化监听器

    /**
     * Bound to the main looper in the constructor, so each notify method and the finish callback
     * run their listeners on the UI thread.
     */
    private Handler handler;

    IconCache iconCache; // 图标缓存工具类

    public LauncherLoader(LauncherApplication application) {
        this.application = application;

        Resources resources = application.getResources();
        // A grid change in resources changes the slot math used in setCellPosition, loadAppCells
        // and CellPlacer.
        cellColumns = resources.getInteger(R.integer.cell_column);
        cellRows = resources.getInteger(R.integer.cell_row);
        cellsPerScreen = cellColumns * cellRows;

        // Created from the application's main looper, so callbacks posted from background loading
        // threads are delivered on the UI thread.
        this.handler = new Handler(application.getMainLooper());
        iconCache = new IconCache(application);
    }

    /**
     * 根据ResolveInfo来获取组建名
     *
     * @param info 要加载的相关信息
     * @return 要启动的应用程序组件名
     */
    public static ComponentName toComponentName(ResolveInfo info) {
        // A ResolveInfo from queryIntentActivities carries activityInfo; the serviceInfo branch
        // covers infos resolved for services.
        return info.activityInfo != null
                ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /**
     * 创建一个ContainerInfo对象，用于管理桌面上的应用程序
     *
     * @param type 容器的类型
     * @param rank 容器的位置顺序
     * @return 容器类的具体数据
     */
    public static ContainerInfo createContainer(int type, int rank) {
        // 如果位置顺序小于0，则使用该类型已有容器的数目作为位置顺序
        int _rank = rank < 0 ? (int) Select.from(ContainerInfo.class)
                .where("type = ?", new String[]{String.valueOf(type)})
                .count() : rank;

        // Fresh container; a negative rank was first turned into the count of stored containers of
        // this type, e.g. two stored pages give rank 2.
        ContainerInfo container = new ContainerInfo();
        // Random UUID that cells store as their data id when they point at this container, as
        // folder cells do.
        container.setUuid(UUID.randomUUID().toString());
        container.setType(type);
        container.setRank(_rank);

        // Saved at once, so a later call with a negative rank counts this container too.
        container.save();
        return container;
    }

    /**
     * 查询该应用程序的主活动信息列表
     *
     * @param context     上下文环境
     * @param packageName 应用程序包名
     * @return 该应用的主活动信息列表，可能返回空列表
     */
    public static List<ResolveInfo> queryLauncherActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);    // 创建意图标志
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);

        // Scoped to one package by setPackage, so callers can compare class names alone.
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
        // A null result is replaced by an empty list so that callers can call size() and iterate
        // without a null check.
        if (infoList == null) {
            infoList = new ArrayList<>();
        }

        return infoList;
    }

    /**
     * 设置格子插入到桌面上的位置
     *
     * @param cell 格子
     * @param cx   x坐标
     * @param cy   y坐标
     */
    private void setCellPosition(CellInfo cell, int cx, int cy) {
        cell.setCellX(cx);
        cell.setCellY(cy);
        // Every cell placed through here takes one slot; multi-slot spans come only from
        // CellPlacer.
        cell.setSpanX(1);
        cell.setSpanY(1);

        // Row-major rank: with 4 columns, cell (2,1) gets rank 4*1+2 = 6.
        int rank = cellColumns * cy + cx;
        cell.setRank(rank);
    }

    /**
     * 将文件夹中已安装的组件映射到对应的文件夹
     *
     * @param folder 文件夹的相关信息
     */
    private void addFolderCells(Folder folder) {
        // A folder with no listed components gets no container and no cell.
        if (folder.getCns().isEmpty()) {
            return;
        }

        // 遍历组件列表，并检查应用程序列表中是否包含该组件
        for (String component : folder.getCns()) {
            // The string is parsed as a flattened component name; one that cannot be parsed gives
            // null, which is then looked up as a key.
            ComponentName componentName = ComponentName.unflattenFromString(component);
            // Only installed components count, so a preset folder whose apps are all absent is not
            // created.
            if (application.getAppInfoMap().containsKey(componentName)) {
                if (!foldersByLabel.containsKey(folder.getLabel())) {
                    // The folder is created lazily on its first installed member; later members
                    // and entries with the same label reuse that container.
                    createFolder(folder);
                }
                folderByComponent.put(component, foldersByLabel.get(folder.getLabel()));
            }
        }
    }

    /**
     * 判断该应用列表中是否包含某一个特定的组建
     *
     * @param list      应用程序的对应的主活动信息列表
     * @param component 某个应用的组件
     * @return true：包含该组建
     * false：不包含该组建
     */
    private static boolean containsComponent(List<ResolveInfo> list, ComponentName component) {
        // Only class names are compared; callers pass components already filtered to the package
        // that the list was queried for.
        final String componentName = component.getClassName();
        for (ResolveInfo info : list) {
            // Assumes every entry is an activity resolve, as queryLauncherActivities returns.
            if (info.activityInfo.name.equals(componentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建一个文件夹
     *
     * @param folder 文件夹的属性列表
     */
    private void createFolder(Folder folder) {
        ContainerInfo folderInfo = new ContainerInfo();
        folderInfo.setLabel(folder.getLabel());
        folderInfo.setType(ContainerInfo.TYPE_FOLDER);
        // Rank is the number of folders already in the map; the system folder holds rank 0, so the
        // first preset folder gets 1.
        folderInfo.setRank(foldersByLabel.size());
        folderInfo.setUuid(UUID.randomUUID().toString());
        // The container is not saved here; loadSystemFolder saves all folders in one transaction
        // after the preset loop.
        foldersByLabel.put(folder.getLabel(), folderInfo);
        // A new folder starts empty, so its first member goes to slot (0,0).
        folderCellCounts.put(folderInfo, 0);
    }

    /**
     * 加载桌面小控件资源
     */
    private void loadWidgets() {
        // Runs only while the application's provider list is empty, so within a process the widget
        // data loads once unless that list is emptied.
        if (application.getAppWidgets().isEmpty()) {

            // 尚未加载小控件资源
            List<AppWidgetProviderInfo> widgetProviders =
                    AppWidgetManager.getInstance(application).getInstalledProviders();
            // Installed providers are copied into the application's shared list, which also marks
            // the widgets as loaded for later calls.
            application.getAppWidgets().clear();
            application.getAppWidgets().addAll(widgetProviders);

            Resources resources = application.getResources();
            XmlResourceParser xml = resources.getXml(R.xml.widgetsinfo);
            PullXmlUtils<WidgetsInfo> utils = new PullXmlUtils<>(WidgetsInfo.class);
            // Default widget definitions parsed from the bundled XML resource.
            List<WidgetsInfo> infoList = utils.parseResource(xml);

            // Rows already stored are read first, so that the comparison below is between the
            // stored count and the XML count.
            widgets.addAll(WidgetsInfo.listAll(WidgetsInfo.class));
            // Defaults from the XML are inserted only when the stored count differs from the XML
            // count and the XML is not empty. Rows already stored are replaced by the XML set.
            if ((widgets.size() != infoList.size()) && (infoList.size() != 0)) {
                WidgetsInfo.deleteAll(WidgetsInfo.class);
                widgets.clear();

                // 小控件的数量不对
                for (int i = 0; i < infoList.size(); i++) {
                    WidgetsInfo info = new WidgetsInfo();
                    info.setName(infoList.get(i).getName());
                    info.setClassName(infoList.get(i).getClassName());
                    info.setMinHeight(infoList.get(i).getMinHeight());
                    info.setMinWidth(infoList.get(i).getMinWidth());
                    info.setMinResizeHeight(infoList.get(i).getMinResizeHeight());
                    info.setMinResizeWidth(infoList.get(i).getMinResizeWidth());
                    // The preview image name is turned into a drawable resource id and stored as a
                    // string; an unknown name gives id 0, stored as "0".
                    info.setPreviewImage("" + resources.getIdentifier(infoList.get(i).getPreviewImage(), "drawable", application.getPackageName()));

                    widgets.add(info);
                    info.save();
                }
            }

        }
    }

    /**
     * 创建一个桌面
     */
    private void createDesktop() {
        // First page, rank 0; loadSystemFolder adds the rank 1 page and loadAppCells starts its
        // pages at rank 2.
        createContainer(ContainerInfo.TYPE_PAGE, 0);
    }

    /**
     * 加载系统预设的文件夹
     */
    private void loadSystemFolder() {
        // Counters start at -1 and are incremented before use, so the first slot index is 0.
        final int invalidatePadding = -1;

        foldersByLabel.clear();
        // The folder page gets rank 1, directly after the page created by createDesktop.
        desktop = createContainer(ContainerInfo.TYPE_PAGE, 1);

        systemFolder = new ContainerInfo();
        systemFolder.setType(ContainerInfo.TYPE_FOLDER);
        systemFolder.setLabel(application.getString(R.string.launcher_system_folder));
        systemFolder.setUuid(UUID.randomUUID().toString());
        systemFolder.setRank(0);
        // Added before the preset folders so that createFolder hands them ranks starting at 1.
        foldersByLabel.put(systemFolder.getLabel(), systemFolder);
        folderCellCounts.put(systemFolder, 0);

        java.lang.reflect.Type listType = new TypeToken<List<Folder>>() {
        }.getType();
        // Preset folder definitions; a null or empty result leaves only the system folder.
        List<Folder> folders = JsonAssetLoader.load(listType, application, "json/folders.json");

        if ((folders != null) && (!folders.isEmpty())) {
            int x = invalidatePadding;
            for (Folder folder : folders) {
                x++;
                // Fills folderByComponent and creates each folder that has an installed member.
                addFolderCells(folder);
            }
        }

        List<CellInfo> folderCells = new ArrayList<>();
        if (!foldersByLabel.isEmpty()) {
            // 数据库要一次性保存
            ContainerInfo.saveInTx(foldersByLabel.values());

            // HashMap order is not defined, so the order of folder cells on the page does not
            // follow folder rank.
            ContainerInfo[] folderList = foldersByLabel.values().toArray(new ContainerInfo[0]);
            int x;
            x = invalidatePadding;
            // Row-major fill: with 4 columns, 6 folders take (0,0) to (3,0), then (0,1) and (1,1).
            for (int i = folderList.length - 1; i >= 0; i--) {
                x++;
                CellInfo cell = new CellInfo();
                // The cell points to its folder through the folder's UUID rather than the
                // component string used by app cells.
                cell.setDataId(folderList[i].getUuid());
                setCellPosition(cell, x % cellColumns, x / cellColumns);
                cell.setType(CellInfo.TYPE_FOLDER);
                cell.setParent(desktop);
                folderCells.add(cell);
            }
            CellInfo.saveInTx(folderCells);

        }
    }

    /**
     * 加载所有的应用程序格子到桌面组织结构中
     */
    private void loadAppCells() {

        // 获取拨号应用对应的主活动
        ResolveInfo contacts = ActivityResolver.resolveActivity(application, null,
                Intent.ACTION_DIAL, null);
        // Some devices resolve no dial activity, so the call-button action is tried next.
        if (contacts == null) {
            contacts = ActivityResolver.resolveActivity(application, null,
                    Intent.ACTION_CALL_BUTTON, null);
        }
        // 获取短信应用对应的主活动
        ResolveInfo smsManager = ActivityResolver.resolveActivity(application, Intent.CATEGORY_APP_MESSAGING,
                Intent.ACTION_MAIN, null);
        // If no messaging app handles CATEGORY_APP_MESSAGING, whichever app handles viewing an
        // smsto URI is used instead.
        if (smsManager == null) {
            smsManager = ActivityResolver.resolveActivity(application, null,
                    Intent.ACTION_VIEW, Uri.parse("smsto:123"));
        }

        // 获取浏览器相关信息
        ResolveInfo browser = ActivityResolver.resolveActivity(application, Intent.CATEGORY_BROWSABLE,
                Intent.ACTION_VIEW, Uri.parse("http://"));

        // 获取相机的相关信息
        ResolveInfo camera = ActivityResolver.resolveActivity(application, null,
                MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, null);

        // 创建容器并加载到列表中
        int pageSize = 2;
        int cellCount = 0;
        // Starts at -1 because it is incremented before each use, so the first app lands in slot
        // 0.
        int cellX = -1;
        int sysCount = 0;
        // The first app page is created before the loop, even when no app ends up on it.
        ContainerInfo screen = createContainer(ContainerInfo.TYPE_PAGE, pageSize);

        List<CellInfo> cellInfos = new ArrayList<>();
        CellInfo cellInfo;

        // 遍历应用程序列表
        for (ComponentName component : application.getAppInfoMap().keySet()) {
            // 初始化格子对象
            cellInfo = new CellInfo();
            cellInfo.setType(CellInfo.TYPE_APP);
            cellInfo.setDataId(component.flattenToString());

            // The dock slots are filled by matching both package and class against the resolved
            // default activities, in columns 0 to 3 of row 0.
            if (contacts != null &&
                    component.getPackageName().equals(contacts.activityInfo.packageName) &&
                    component.getClassName().equals(contacts.activityInfo.name)) {
                // 拨号应用
                setCellPosition(cellInfo, 0, 0);
                // dock must already have been set by createDock; reloadWorkspace calls createDock
                // before this method.
                cellInfo.setParent(dock);
            } else if (smsManager != null &&
                    component.getPackageName().equals(smsManager.activityInfo.packageName) &&
                    component.getClassName().equals(smsManager.activityInfo.name)) {
                // 短信应用
                setCellPosition(cellInfo, 1, 0);
                cellInfo.setParent(dock);
            } else if (browser != null &&
                    component.getPackageName().equals(browser.activityInfo.packageName) &&
                    component.getClassName().equals(browser.activityInfo.name)) {
                // 浏览器应用
                setCellPosition(cellInfo, 2, 0);
                cellInfo.setParent(dock);
            } else if (camera != null &&
                    component.getPackageName().equals(camera.activityInfo.packageName) &&
                    component.getClassName().equals(camera.activityInfo.name)) {
                // 相机应用
                setCellPosition(cellInfo, 3, 0);
                cellInfo.setParent(dock);

            } else {
                // Assumes every key of the app map has an AppInfo; a type of 0 sends the app to
                // the system folder below.
                int type = application.getAppInfo(component).getType();
                String componentName = component.flattenToShortString();

                // Folder membership wins over type, so a system app listed in folders.json goes to
                // its preset folder.
                if (folderByComponent.containsKey(componentName)) {
                    ContainerInfo folder = folderByComponent.get(componentName);
                    // The folder's running count is its next free slot and is incremented after
                    // use.
                    int count = folderCellCounts.get(folder);
                    setCellPosition(cellInfo, count % cellColumns, count / cellColumns);
                    cellInfo.setParent(folder);
                    folderCellCounts.put(folder, count + 1);
                } else if (type == 0) {
                    // 配置系统应用位置
                    setCellPosition(cellInfo, sysCount % cellColumns, sysCount / cellColumns);
                    cellInfo.setParent(systemFolder);
                    sysCount++;
                } else {
                    cellX++;

                    // 当前屏已满时，新增一屏
                    if (cellX >= cellsPerScreen && cellCount < application.getAppCount()) {
                        cellX = 0;
                        pageSize = pageSize + 1;
                        screen = createContainer(ContainerInfo.TYPE_PAGE, pageSize);
                    }
                    // Slot index to grid: with 4 columns, slot 9 becomes (1,2).
                    setCellPosition(cellInfo, cellX % cellColumns, cellX / cellColumns);
                    cellInfo.setParent(screen);
                    cellCount = cellCount + 1;
                }
            }

            if (cellInfo != null) {
                cellInfos.add(cellInfo);
            }
        }

        // All app cells are written in one transaction after the loop.
        CellInfo.saveInTx(cellInfos);   // 数据库一次性插入这些格子信息
    }

    /**
     * 创建dock容器，用于组织应用程序的对应的格子
     */
    private void createDock() {
        // Dock container at rank 0, stored with type TYPE_HOTSEAT.
        dock = createContainer(ContainerInfo.TYPE_HOTSEAT, 0);
    }

    /**
     * 创建hotseat容器
     */
    private void createHotseat() {
        // Created with type TYPE_SAFE at rank 0; loadAppCells does not place apps here.
        hotseat = createContainer(ContainerInfo.TYPE_SAFE, 0);
    }

    private void loadServants() {
        // readAssetText returns an empty string when the asset cannot be read, which ends the load
        // here.
        String servants = readAssetText("json/servants.json");
        if (servants == null || servants.equals("")) {
            return;
        }

        try {
            // Any missing key or wrong value type throws JSONException, which aborts the whole
            // list, so nothing is saved.
            JSONArray array = new JSONArray(servants);
            int count = array.length();
            JSONObject servantJson;
            List<Servant> servantList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Each array element is expected to be a JSON object; other element types fail the
                // cast.
                servantJson = (JSONObject) array.get(i);
                Servant servant = new Servant();
                servant.setServantId(servantJson.getString("servantId"));
                servant.setName(servantJson.getString("name"));
                servant.setMaxLevel(servantJson.getInt("maxLevel"));
                servant.setDir(servantJson.getString("dir"));
                servant.setPath(servantJson.getString("path"));
                servant.setLevel(servantJson.getInt("level"));
                // Every servant loaded here gets language 1, whatever the asset says.
                servant.setLanguage(1);

                servantList.add(servant);
            }

            Servant.saveInTx(servantList);
            // The loaded event is posted only after the transaction, so subscribers can query the
            // saved servants.
            application.getEventBus().post(new ServantsLoadedEvent());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadServantActionCategories() {
        String servants = readAssetText("json/servant_action_categories.json");
        if (servants == null || servants.equals("")) {
            return;
        }
        // TypeToken keeps the generic list type so Gson builds ServantActionCategory objects
        // rather than maps.
        Type type = new TypeToken<List<ServantActionCategory>>() {
        }.getType();
        Gson gson = new Gson();
        List<ServantActionCategory> list = gson.fromJson(servants, type);
        if (list != null && !list.isEmpty()) {
            // Existing rows are not deleted first, so each call saves the parsed list again
            // alongside them.
            ServantActionCategory.saveInTx(list);
        }
    }

    private void loadServantActions() {
        // Stored actions are deleted before the asset is read, so a read failure leaves the table
        // empty.
        ServantAction.deleteAll(ServantAction.class);

        AssetManager assetManager = application.getAssets();
        try {
            InputStream inputStream = assetManager.open("json/servant_actions.json");
            // The whole asset is read into one string before parsing.
            String servants = StreamUtils.INSTANCE.readText(inputStream);
            if (servants == null || servants.equals("")) {
                return;
            }
            Type type = new TypeToken<List<ServantAction>>() {
            }.getType();
            final Gson gson = new Gson();
            final List<ServantAction> list = gson.fromJson(servants, type);
            if (list != null && !list.isEmpty()) {
                ServantAction.saveInTx(list);
                // The version flag is written only after a non-empty save; loadWorkspace reloads
                // actions whenever it is not 1.
                PreferenceUtils.set("servant_action_version", 1);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 左滑菜单的六个位置依次放入菜单项列表的前六项
     */
    private void loadSwipeItems() {
        SwipeItem.deleteAll(SwipeItem.class);
        List<MenuItem> items = SwipeMenuItemRepository.loadAll(application);
        List<SwipeItem> swipeItems = new ArrayList<>();
        // Stops at six or at the end of the repository list, whichever comes first, so fewer items
        // give fewer swipe slots.
        for (int i = 0; i < 6 && i < items.size(); i++) {
            SwipeItem swipeItem = new SwipeItem();
            swipeItem.setItemId(items.get(i).getId());
            // Rank is the menu position, 0 to 5.
            swipeItem.setRank(i);
            swipeItems.add(swipeItem);
        }
        SwipeItem.saveInTx(swipeItems);
    }

    /**
     * 响应应用程序安装事件
     *
     * @param packageName 相关应用程序的包名
     */
    public void onPackageAdded(final String packageName) {
        // Package queries, icon loading and database work run off the UI thread through
        // ThreadUtils.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                List<ResolveInfo> resInfo = queryLauncherActivities(application, packageName);
                // A package with no launcher activity, such as a service-only app, adds nothing.
                if (resInfo.size() > 0) {
                    for (ResolveInfo info : resInfo) {
                        ComponentName cn = toComponentName(info);
                        final AppInfo appInfo = new AppInfo();
                        appInfo.setComponentName(cn);

                        final int appFlag = info.activityInfo.applicationInfo.flags;
                        // Starts as TYPE_INVALID and is overwritten by one of the branches below.
                        appInfo.setType(AppInfo.TYPE_INVALID);
                        // Any app with FLAG_SYSTEM set, including an updated system app, is
                        // classed as a system app here.
                        if ((appFlag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            appInfo.setType(AppInfo.TYPE_SYSTEM);     // 系统应用
                        } else if (((appFlag & ApplicationInfo.FLAG_SYSTEM) > 0)
                                && ((appFlag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {

                            if ((appFlag & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                                appInfo.setType(AppInfo.TYPE_SDCARD);   // 安装在SD卡上的可卸载应用
                            }
                        } else {

                            appInfo.setType(AppInfo.TYPE_THIRDPARTY);   // 普通用户自定义应用
                        }

                        // Icon is cached before the app is added to the map, so listeners that
                        // read the cache find it.
                        iconCache.cacheIcon(appInfo, info, null);  // 加载图标资源
                        application.addAppInfo(appInfo);     // 将信息加入应用列表中
                        // Marks the app as holding a cell and queues it for CellPlacer rather than
                        // giving it a fixed slot.
                        placeAppCell(appInfo);   // 放入到布局中
                    }
                }

            }
        });
    }

    /**
     * 应用移除处理方法
     *
     * @param packageName 相关应用程序包名
     */
    public void onPackageRemoved(final String packageName) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Matches are collected first and removed afterwards, so the app map is not
                // changed while its key set is iterated.
                List<AppInfo> removedList = new ArrayList<>();

                for (ComponentName componentName : application.getAppInfoMap().keySet()) {
                    if ((componentName != null) && componentName.getPackageName().equals(packageName)) {
                        removedList.add(application.getAppInfo(componentName));
                        iconCache.remove(componentName);
                    }
                }

                for (AppInfo appInfo : removedList) {
                    // Cells are found by data id, which for app cells is the flattenToString form
                    // of the component set when they were created.
                    CellInfo.deleteAll(CellInfo.class, "data_id = ?", appInfo.getComponentName().flattenToString());
                    application.removeAppInfo(appInfo);

                    // Event 2 is the removal event in notifyAppListeners.
                    notifyAppListeners(appInfo, 2); // 通知移除事件

                }

                // Flushed once after all components of the package are removed from the cache.
                iconCache.flush();
            }
        });

    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public void addAppListener(AppChangeListener listener) {
        // A listener that is already registered is not added twice, so it is notified once per
        // event.
        if (!appListeners.contains(listener)) {
            appListeners.add(listener);
        }
    }

    public void addCellListener(CellChangeListener listener) {
        if (!cellListeners.contains(listener)) {
            cellListeners.add(listener);
        }
    }

    public void addContainerListener(ContainerChangeListener listener) {
        if (!containerListeners.contains(listener)) {
            containerListeners.add(listener);
        }
    }

    public void removeAppListener(AppChangeListener listener) {
        // Removing a listener that was not registered has no effect.
        appListeners.remove(listener);
    }

    public void removeCellListener(CellChangeListener listener) {
        cellListeners.remove(listener);
    }

    public void removeContainerListener(ContainerChangeListener listener) {
        containerListeners.remove(listener);
    }

    /**
     * 通知监听器，应用状态发生了改变
     *
     * @param appInfo 应用程序对象
     * @param event   事件类型，0：安装，1：更新，2：卸载
     */
    public void notifyAppListeners(final AppInfo appInfo, final int event) {
        for (final AppChangeListener listener : appListeners) {
            if (listener != null) {
                // Each listener gets its own posted runnable, so listeners run one after another
                // on the main thread after this method returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (event) {
                            case 0:
                                listener.onAppAdded(appInfo);
                                break;
                            case 1:
                                listener.onAppUpdated(appInfo);
                                break;
                            case 2:
                                listener.onAppRemoved(appInfo);
                                break;
                            // Event codes other than 0, 1 and 2 are ignored.
                            default:

                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 通知监听器，格子状态发生了变化
     *
     * @param cellInfo 格子信息
     * @param event    事件类型，0：插入，1：更新，2：移除
     */
    public void notifyCellListeners(final CellInfo cellInfo, final int event) {
        for (final CellChangeListener listener : cellListeners) {
            if (listener != null) {
                // Runs on the main looper; CellPlacer sends event 1 here even for a cell it has
                // just placed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (event) {
                            case 0:
                                listener.onCellAdded(cellInfo);
                                break;
                            case 1:
                                listener.onCellUpdated(cellInfo);
                                break;
                            case 2:
                                listener.onCellRemoved(cellInfo);
                                break;
                            // Event codes other than 0, 1 and 2 are ignored.
                            default:

                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 通知监听器，容器状态发生了变化
     *
     * @param container 容器信息
     * @param event     事件类型，0：插入，1：更新，2：移除
     */
    public void notifyContainerListeners(final ContainerInfo container, final int event) {
        for (final ContainerChangeListener listener : containerListeners) {
            if (listener != null) {
                // Runs on the main looper; CellPlacer sends 0 when it creates a page and 1 for a
                // cell's former parent.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (event) {
                            case 0:
                                listener.onContainerAdded(container);
                                break;
                            case 1:
                                listener.onContainerUpdated(container);
                                break;
                            case 2:
                                listener.onContainerRemoved(container);
                                break;
                            // Event codes other than 0, 1 and 2 are ignored.
                            default:

                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 同步应用程序状态和数据库中格子的状态
     *
     * @param withCellUpdates 是否同步格子状态
     */
    public void syncApps(boolean withCellUpdates) {
        // Everything here, the cell checks included, runs only when the app map is empty; a filled
        // map makes the call a no-op.
        if (application.getAppInfoMap().isEmpty()) {
            // 扫描系统中所有可启动的应用

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager pm = application.getPackageManager();
            // Unlike queryLauncherActivities, this query is not limited to one package and returns
            // every launcher activity.
            final List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo info : activities) {
                final AppInfo ai = new AppInfo();
                ai.setComponentName(toComponentName(info));
                final int appFlag = info.activityInfo.applicationInfo.flags;
                ai.setType(AppInfo.TYPE_INVALID);

                // Same three-way classification as onPackageAdded: FLAG_SYSTEM alone decides
                // between system and third party.
                if ((appFlag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    ai.setType(AppInfo.TYPE_SYSTEM);     // 系统应用
                } else if (((appFlag & ApplicationInfo.FLAG_SYSTEM) > 0)
                        && ((appFlag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {

                    if ((appFlag & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        ai.setType(AppInfo.TYPE_SDCARD);   // 安装在SD卡上的可卸载应用
                    }
                } else {

                    ai.setType(AppInfo.TYPE_THIRDPARTY);   // 普通用户自定义应用
                }

                iconCache.cacheIcon(ai, info, null);
                application.addAppInfo(ai);
            }

            if (withCellUpdates) {
                // 查看是否有丢失或者无效的格子
                final List<CellInfo> appCells = CellInfo.find(CellInfo.class, "type = ?", String.valueOf(CellInfo.TYPE_APP));
                for (CellInfo cell : appCells) {
                    // The data id is parsed back into a component; apps that are no longer
                    // installed give null.
                    AppInfo ai = application.getAppInfo(ComponentName.unflattenFromString(cell.getDataId()));

                    if (ai != null) {
                        // Marks the app as already having a cell, so the loop below does not place
                        // it again.
                        ai.setHolded(true);
                        // A span below 1 means the cell was never placed; spans are raised to at
                        // least 1 and the cell is queued for CellPlacer.
                        if (cell.getSpanX() < 1 || cell.getSpanY() < 1) {
                            // 没有位置
                            cell.setSpanX(cell.getSpanX() < 1 ? 1 : cell.getSpanX());
                            cell.setSpanY(cell.getSpanY() < 1 ? 1 : cell.getSpanY());
                            enqueuePlacement(cell);
                        }
                    } else {
                        // 删除该格子，因为对应的应用程序组件无效
                        cell.delete();
                    }
                }

                // 加载应用列表中剩下的应用
                for (AppInfo ai : application.getAppInfoMap().values()) {
                    // Apps still unmarked have no stored cell, so each one gets a new cell queued.
                    if (!ai.isHolded()) {
                        placeAppCell(ai);
                    }
                }
            }
        }
    }

    /**
     * 创建应用对象对应的格子，并放入到列表中
     *
     * @param info 应用信息对象
     */
    public void placeAppCell(AppInfo info) {
        // Marked before queuing so that a later syncApps pass does not create a second cell for
        // the same app.
        info.setHolded(true);

        CellInfo cell = new CellInfo();
        cell.setType(CellInfo.TYPE_APP);
        // Same flattenToString form that onPackageRemoved and onPackageChanged use to delete
        // cells.
        cell.setDataId(info.getComponentName().flattenToString());
        cell.setSpanX(1);
        // Spans of 1 make the cell a placement request for a single slot.
        cell.setSpanY(1);

        enqueuePlacement(cell);
    }

    /**
     * 将待放置的格子加入队列，并开启格子布局线程
     *
     * @param cell 格子信息
     */
    public void enqueuePlacement(CellInfo cell) {
        synchronized (lock) {
            // A null cell is ignored, with no queue entry and no thread start.
            if (cell != null) {
                try {
                    // The queue is unbounded, so put does not block; the placer thread is started
                    // only if none is running.
                    pendingCells.put(cell);
                    if (placerThread == null) {
                        placerThread = new Thread(cellPlacer);
                        placerThread.start();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载桌面工作区状态
     */
    public void loadWorkspace() {
        // Loads when nothing has been loaded yet or no launcher is attached; otherwise the
        // launcher is told straight away.
        if (!loaded || null == application.getLauncher()) {

            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // syncApps(true) does its scan and cell checks only when the app map is empty.
                    loadApps();

                    loadWidgets();

                    // Actions are reloaded only until loadServantActions has stored the version
                    // flag 1.
                    if (PreferenceUtils.getInt("servant_action_version", 0) != 1) {
                        loadServantActions();
                    }
                    // loaded is set before the launcher is notified. Posting to the main looper
                    // makes onFinishLoading run on the UI thread.
                    loaded = true;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The launcher may have gone by the time this runs, so it is checked
                            // again on the main thread.
                            if (null != application.getLauncher()) {
                                application.getLauncher().onFinishLoading();
                            }
                        }
                    });
                }

            });
        } else {
            // Called on the caller's thread, not through the handler.
            application.getLauncher().onFinishLoading();
        }

    }

    /**
     * 加载应用程序
     */
    public void loadApps() {
        // syncApps(true) also repairs cells and queues cells for apps that have none, but only
        // when the app map is empty.
        syncApps(true);
    }

    /**
     * 重新加载桌面工作区状态
     */
    public void reloadWorkspace() {

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                // Every stored cell and container is deleted before the layout is rebuilt from the
                // scan.
                CellInfo.deleteAll(CellInfo.class);
                ContainerInfo.deleteAll(ContainerInfo.class);

                // The icon cache is cleared before the scan so that icons are cached again.
                iconCache.clear(application);
                // Passes false because the cells were just deleted, so there is nothing to check.
                syncApps(false);

                // The order matters: the dock must exist before loadAppCells parents cells to it,
                // and loadSystemFolder creates the folder page and folder maps that loadAppCells
                // uses.
                createHotseat();
                createDock();
                createDesktop();

                loadSystemFolder();
                // Gives each scanned app a fixed slot in one pass without going through the
                // CellPlacer queue.
                loadAppCells();
                loadServants();
                loadServantActionCategories();
                // Reloads actions without checking the version flag, which it then sets again on
                // success.
                loadServantActions();
                loadSwipeItems();

                // Runs the normal load afterwards; if loaded is already true and a launcher is
                // attached, this only reports that loading has finished.
                loadWorkspace();
            }
        });
    }

    public void resetListeners() {
        // New empty lists replace the old ones, so every previously registered listener stops
        // receiving events.
        cellListeners = new CopyOnWriteArrayList<>();
        appListeners = new CopyOnWriteArrayList<>();
        containerListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * 响应应用程序改变的处理方法
     *
     * @param packageName 相关应用程序包名
     */
    public void onPackageChanged(final Context context, final String packageName) {

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                List<AppInfo> addList = new ArrayList<>();
                List<AppInfo> removedList = new ArrayList<>();
                List<AppInfo> modifiedList = new ArrayList<>();

                // An empty result means the package no longer has any launcher activity.
                List<ResolveInfo> matches = queryLauncherActivities(context, packageName);

                // 检查所有的组件是否发生了改变
                if (matches.size() > 0) {
                    for (ComponentName component : application.getAppInfoMap().keySet()) {
                        if ((component != null) && component.getPackageName().equals(packageName)) {
                            // Components of this package that are in the app map but no longer in
                            // the query result are queued for removal.
                            final boolean componentContained = containsComponent(matches, component);  // 是否包含某个组件
                            if (!componentContained) {

                                // 移除该应用程序的所有对应的格子对象
                                removedList.add(application.getAppInfo(component));
                                iconCache.remove(component);
                            }
                        }
                    }

                    // 判断应用程序是更新还是新安装的
                    final int count = matches.size();
                    for (int i = 0; i < count; i++) {
                        final ResolveInfo info = matches.get(i);
                        final ComponentName component = toComponentName(info);
                        // Components not yet in the app map are treated as new, and known ones as
                        // updated.
                        if (!application.getAppInfoMap().containsKey(component)) {
                            // 该组件可能是新安装的
                            final AppInfo ai = new AppInfo();
                            ai.setComponentName(component);
                            // This path uses only two types: FLAG_SYSTEM gives system, anything
                            // else third party.
                            ai.setType((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? AppInfo.TYPE_SYSTEM : AppInfo.TYPE_THIRDPARTY);
                            iconCache.cacheIcon(ai, info, null);  // 加入到图标缓存中

                            addList.add(ai);
                        } else {
                            // 该组件为应用程序升级的
                            final AppInfo ai = application.getAppInfo(component);
                            modifiedList.add(ai);
                            // The old icon is dropped before caching again, so the updated icon
                            // replaces it.
                            iconCache.remove(component);
                            iconCache.cacheIcon(ai, info, null);  // 重新加入到图标缓存中
                        }
                    }
                } else {
                    // No activities left, so every known component of the package is removed.
                    for (ComponentName component : application.getAppInfoMap().keySet()) {
                        if ((component != null) && component.getPackageName().equals(packageName)) {
                            // 移除该应用程序的所有对应的格子对象
                            removedList.add(application.getAppInfo(component));
                            iconCache.remove(component);
                        }
                    }
                }

                // New components are added to the application's app map, announced, and get
                // cells queued for placement.
                for (AppInfo ai : addList) {
                    application.addAppInfo(ai);
                    notifyAppListeners(ai, 0);
                    placeAppCell(ai);
                }

                // Updated components keep their existing cells; only listeners are told.
                for (AppInfo ai : modifiedList) {
                    notifyAppListeners(ai, 1); // 通知应用更新事件
                }

                // Listeners get the removal before the app leaves the map and its cells are
                // deleted.
                for (AppInfo ai : removedList) {
                    notifyAppListeners(ai, 2); // 通知移除事件
                    CellInfo.deleteAll(CellInfo.class, "data_id = ?", ai.getComponentName().flattenToString());
                    application.removeAppInfo(ai);
                }

            }
        });
    }

    /**
     * 读取assets资源中的文件流的字符串信息
     *
     * @param path 相关文件的路径
     * @return 对应的字符串
     */
    public String readAssetText(String path) {
        final StringBuilder buffer = new StringBuilder();

        final AssetManager assets = application.getAssets();
        try {
            // Lines are joined without separators, which suits the JSON assets read here.
            final BufferedReader r = new BufferedReader(new InputStreamReader(assets.open(path)));
            String line;

            while ((line = r.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned, possibly an empty string.
            e.printStackTrace();
        }

        return buffer.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 准备好处理广播的标志
        if (!ActivityResolver.isReady(application)) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED:
            case Intent.ACTION_PACKAGE_REPLACED:
                // 应用程序发生了插入、移除或改变事件
                String packageName = intent.getData().getSchemeSpecificPart();
                // The replacing extra tells the removal and re-adding halves of an app update
                // apart from a real install or uninstall.
                final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

                // 检查名称是否存在，无效广播
                if (packageName == null || packageName.length() == 0) {
                    break;
                }

                if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    onPackageChanged(context, packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // A removal that is part of an update is skipped, so the app's cells remain.
                    if (!replacing) {
                        onPackageRemoved(packageName);
                    }
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    if (!replacing) {
                        onPackageAdded(packageName);
                    } else {
                        // Re-adding during an update is handled as a change, which refreshes icons
                        // and listeners without new cells for known components.
                        onPackageChanged(context, packageName);
                    }
                }

                break;
            case Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE:
                // 可移动文件设备（SD卡）被添加,需要扫描新安装应用
                final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);

                // Each package on newly available external storage is handled as a fresh install.
                if (packages.length > 0) {
                    for (String name : packages) {
                        onPackageAdded(name);
                    }
                }
                break;
            case Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE:
                // 可移动文件设备（SD卡）被移除，相应插入在SD上的应用不可用
                final String[] unavailablePackages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);

                // Apps on removed external storage are handled as uninstalled, so their cells are
                // deleted.
                if (unavailablePackages.length > 0) {
                    for (String name : unavailablePackages) {
                        onPackageRemoved(name);
                    }
                }
                break;
            case Intent.ACTION_MEDIA_SCANNER_FINISHED:
                // Apps are loaded again after a media scan; this does nothing while the app map is
                // still filled.
                loadApps();   // 加载应用及其格子
                break;
            default:
                break;
        }
    }

    /**
     * Runs on placerThread and takes each queued cell in turn, saving it on the first page with
     * room or on a new page.
     */
    class CellPlacer implements Runnable {

        /**
         * 将格子放到实际的布局中
         *
         * @param cell 格子要插入到工作区中的状态信息
         */
        private void placeCell(CellInfo cell) {
            // When no launcher is attached, there is no current screen to try first.
            ContainerInfo currentScreen = application.getLauncher() != null
                    ? application.getLauncher().getWorkspace().getCurrentContainer() : null;
            // The former parent is kept so its listeners can be told after the cell moves.
            ContainerInfo pcontainer = cell.getParent();
            // Pages are ordered from the highest rank down, so later pages are tried first.
            List<ContainerInfo> screens = Select.from(ContainerInfo.class)
                    .where("type = ?", new String[]{String.valueOf(ContainerInfo.TYPE_PAGE)})
                    .orderBy("rank desc").list();

            // The page the user is viewing is moved to the front so that it is tried before any
            // other.
            if (currentScreen != null && screens != null && !screens.isEmpty()) {
                screens.remove(currentScreen);
                screens.add(0, currentScreen);
            }

            Rect rect = null;
            ContainerInfo container = null;
            // With no pages, the cell is dropped unsaved.
            if (screens == null || screens.isEmpty()) {
                // 桌面列表为空
                return;
            }

            // Every screen is examined in order until one has room.
            for (int i = 0; i < screens.size(); i++) {
                // A new ScreenMap for each page, so the occupancy of one page does not carry over
                // to the next.
                final ScreenMap convOp = new ScreenMap(application);
                final List<CellInfo> children = screens.get(i).getChildren();
                rect = null;

                // Pages whose child count already reaches cellsPerScreen are skipped without
                // mapping.
                if ((children != null) && (children.size() < cellsPerScreen)) {
                    for (CellInfo child : children) {
                        convOp.fill(child.getRegion());
                    }

                    // place gives null when the region does not fit in the free space left after
                    // all children are filled in.
                    rect = convOp.place(cell.getRegion());
                }

                if (rect != null) {
                    container = screens.get(i);
                    break;
                }
            }

            if (rect == null) {
                // 已经放满格子，需要新插入一个容器
                rect = new Rect(0, 0, 1, 1);
                container = createContainer(ContainerInfo.TYPE_PAGE, screens.size());

                notifyContainerListeners(container, 0);
            }

            // Position and span come from the rectangle that was found, replacing the requested
            // spans.
            cell.setCellX(rect.left);
            cell.setCellY(rect.top);
            cell.setSpanX(rect.width());
            cell.setSpanY(rect.height());
            cell.setParent(container);

            // A positive id means the save succeeded; only then are listeners told.
            long dbId = cell.save();
            if (dbId > 0) {
                notifyCellListeners(cell, 1);  // 通知其它监听器

                if (pcontainer != null) {
                    notifyContainerListeners(pcontainer, 1);  // 通知其它监听器
                }
            }
        }

        @Override
        public void run() {
            // The thread ends as soon as the queue is empty; a later enqueuePlacement starts a new
            // one.
            while (!pendingCells.isEmpty()) {
                try {
                    final CellInfo cell = pendingCells.take();
                    placeCell(cell);
                    // take has already removed the head, so this only drops another queued copy of
                    // the same cell.
                    pendingCells.remove(cell);

                    // Placements are spaced 500 ms apart.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Cleared so that enqueuePlacement starts a new placer for the next queued cell.
            placerThread = null;
        }
    }
}
