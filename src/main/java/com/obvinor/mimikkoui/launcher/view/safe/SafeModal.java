/*
 * A launcher modal showing, in a FolderGrid, the apps of the container whose type is
 * ContainerInfo.TYPE_SAFE. init registers for container changes and, if such a container is
 * stored, builds the FolderAdapter the grid displays; later updates of that type refresh it.
 * showApp and hideApp record an app's show flag in its AppExtra row. The recover drop button fades
 * in with showDropButtons and out with showTabs, and a click on the modal itself closes it while
 * visible.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.common.model.AppExtra;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.obvinor.mimikkoui.launcher.view.LauncherModal;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropRecoverButton;
import com.obvinor.mimikkoui.launcher.view.folder.FolderAdapter;
import com.obvinor.mimikkoui.launcher.view.folder.FolderGrid;
import com.orm.query.Select;

import java.util.List;

/**
 * 安全窗口
 */

public class SafeModal extends LauncherModal implements View.OnClickListener, ContainerChangeListener, DropButton.DropListener, FolderGrid.FolderGridListener, FolderAdapter.FolderAdapterListener {

    @BindView(R.id.safe_grid)
    FolderGrid mSafeGrid;
    @BindView(R.id.button_recover)
    DropRecoverButton mSafeRecover;
    /**
     * Null until init finds a TYPE_SAFE container; stays null if none exists.
     */
    private FolderAdapter folderAdapter;

    public SafeModal(Context context) {
        this(context, null);
    }

    public SafeModal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showApp(String componentName) {
        // Looks up by component name string and uses the first row; with none, a new row with
        // times set to 1 is created, then show is set to 1 and the row saved.
        List<AppExtra> appExtras = AppExtra.find(AppExtra.class, "component_name_string = ?", componentName);

        AppExtra appExtra;

        if (appExtras == null || appExtras.isEmpty()) {
            appExtra = new AppExtra();
            appExtra.setComponentNameString(componentName);
            appExtra.setTimes(1);
        } else {
            appExtra = appExtras.get(0);
        }
        appExtra.setShow(1);
        appExtra.save();
    }

    @Override
    public void hideApp(String componentName) {
        List<AppExtra> appExtras = AppExtra.find(AppExtra.class, "component_name_string = ?", componentName);

        AppExtra appExtra;

        // Unlike showApp, an app with no AppExtra row is left alone, so no row is created just to
        // hide it.
        if (appExtras != null && !appExtras.isEmpty()) {
            appExtra = appExtras.get(0);
        } else {
            return;
        }
        appExtra.setShow(0);
        appExtra.save();
    }

    @Override
    public void onContainerAdded(ContainerInfo containerInfo) {

    }

    @Override
    public void onContainerUpdated(ContainerInfo containerInfo) {
        // Only updates to a TYPE_SAFE container matter, and the refresh is skipped when init found
        // no such container.
        if (containerInfo != null && containerInfo.getType() == ContainerInfo.TYPE_SAFE) {
            if (folderAdapter != null) {
                folderAdapter.refresh();
            }
        }
    }

    @Override
    public void onContainerRemoved(ContainerInfo containerInfo) {

    }
    
    public FolderGrid getSafeGrid() {
        return mSafeGrid;
    }

    @Override
    public void showDropButtons() {
        AnimationHelper.fadeIn(mSafeRecover, 200);
    }

    @Override
    public void showTabs() {
        AnimationHelper.fadeOut(mSafeRecover, 200);
    }

    /**
     * 初始化安全窗口
     */
    public void init() {
        launcher.getLauncherApplication().getLoader().addContainerListener(this);

        // Only the first matching container is shown; with none, the grid gets no adapter.
        List<ContainerInfo> infos = Select.from(ContainerInfo.class)
                .where("type = ?", new String[]{String.valueOf(ContainerInfo.TYPE_SAFE)})
                .list();
        if (infos != null && !infos.isEmpty()) {
            folderAdapter = new FolderAdapter(getContext(), infos.get(0));
            mSafeGrid.setAdapter(folderAdapter);
            folderAdapter.setListener(this);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.modal_safe;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the modal's own area close it only while it is visible.
        if (visible) {
            handleBack();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Wired here because the bound views exist only once inflation is done; the grid and
        // recover button report back through the interfaces this class implements.
        setOnClickListener(this);
        mSafeGrid.setListener(this);
        mSafeRecover.setDropListener(this);
    }
}
