/*
 * Shows one folder's cells as a drag grid and keeps them in sync with the loader. As a cell
 * listener, it adds, refreshes or removes cells in its FolderAdapter based on whether a cell's
 * parent is the adapter's container. Drag action 1 asks the FolderGridListener to show the drop
 * buttons, and action 5 asks it to show the tabs, before DragGridView handles the event. A single
 * tap outside every cell posts ModalBackEvent.
 */
package com.obvinor.mimikkoui.launcher.view.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.obvinor.mimikkoui.common.event.ModalBackEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.LauncherLoader;
import com.obvinor.mimikkoui.launcher.view.drag.CellDataListener;
import com.obvinor.mimikkoui.launcher.view.drag.DragEvent;
import com.obvinor.mimikkoui.launcher.view.drag.DragGridView;
import com.obvinor.mimikkoui.listener.CellChangeListener;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;

public class FolderGrid extends DragGridView implements CellChangeListener, ContainerChangeListener, CellDataListener {

    private FolderAdapter gridAdapter;
    /**
     * Created at field initialisation so the constructor can pass it to the GestureDetector.
     */
    private FolderTapListener tapListener = new FolderTapListener();

    private GestureDetector gestureDetector;

    private FolderGridListener folderListener;

    public FolderGrid(Context context) {
        this(context, null);
    }

    public FolderGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context, tapListener);

        LauncherLoader loader = LauncherApplication.from(context).getLoader();
        // Registers with the loader at construction; detaching unregisters it, attaching registers again.
        loader.addContainerListener(this);
        loader.addCellListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LauncherLoader loader = LauncherApplication.from(getContext()).getLoader();
        loader.addContainerListener(this);
        loader.addCellListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        LauncherLoader loader = LauncherApplication.from(getContext()).getLoader();
        loader.removeContainerListener(this);
        loader.removeCellListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onContainerAdded(ContainerInfo container) {

    }

    @Override
    public void onDragEvent(DragEvent e) {
        // Only actions 1 and 5 touch the listener, and every action still reaches DragGridView
        // afterwards.
        switch (e.getAction()) {
            case 1:
                if (folderListener != null) {
                    folderListener.showDropButtons();
                }
                break;
            case 5:
                if (folderListener != null) {
                    folderListener.showTabs();
                }
                break;
            default:
                break;
        }
        super.onDragEvent(e);
    }

    @Override
    public void onContainerUpdated(ContainerInfo container) {
        // Only a change to this grid's own container refreshes it; updates to other containers are
        // ignored.
        if (container != null && gridAdapter != null && container.equals(gridAdapter.getContainer())) {
            gridAdapter.refresh();
        }
    }

    @Override
    public void onContainerRemoved(ContainerInfo container) {

    }

    @Override
    public void onCellAdded(CellInfo cell) {

    }

    @Override
    public void onCellUpdated(CellInfo cell) {
        // When a cell now belongs to this grid's container, it is added if absent or refreshed if
        // present. When it belongs elsewhere and is still listed here, it is removed. This covers
        // cells moved between folders.
        if (getAdapter() != null && cell.getParent().equals(getAdapter().getContainer())) {
            if (getAdapter().indexOfCell(cell) < 0) {
                getAdapter().addCell(cell);
            } else {
                gridAdapter.refresh();
            }
        } else if (getAdapter() != null && ! cell.getParent().equals(getAdapter().getContainer())) {
            if (getAdapter().indexOfCell(cell) >= 0) {
                getAdapter().removeCell(cell);
            }
        }
    }

    @Override
    public FolderAdapter getAdapter() {
        return gridAdapter;
    }

    public FolderGridListener getListener() {
        return folderListener;
    }

    @Override
    public void onCellRemoved(CellInfo cell) {
        if (getAdapter() != null) {
            getAdapter().removeCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | runs both the detector and DragGridView's touch handling on
        // every event.
        return gestureDetector.onTouchEvent(event) | super.onTouchEvent(event);
    }

    public void setAdapter(FolderAdapter adapter) {
        // Keeps a typed FolderAdapter reference so getAdapter can return it without a cast.
        super.setAdapter(adapter);
        gridAdapter = adapter;
    }

    public void setListener(FolderGridListener listener) {
        folderListener = listener;
    }

    class FolderTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float ex = e.getX();
            float ey = e.getY();

            // Maps the tap to a cell index, or INVALID_POSITION when it lands on empty space.
            int pos = pointToPosition((int) ex, (int) ey);

            // A tap outside any cell closes the modal
            if (pos == AdapterView.INVALID_POSITION) {
                LauncherApplication.from(getContext()).getEventBus().post(new ModalBackEvent());
                return true;
            } else {
                return super.onSingleTapUp(e);
            }
        }
    }

    public interface FolderGridListener {
        void showTabs();
        void showDropButtons();
    }
}
