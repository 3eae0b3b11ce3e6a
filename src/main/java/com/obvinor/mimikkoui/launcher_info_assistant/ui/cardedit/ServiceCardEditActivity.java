/*
 * Shows the added service cards and the cards that can still be added in one list, and saves every
 * change through ServicePageManager as soon as it happens. generateEditModels turns the manager's
 * two card lists into rows: a title, then the added cards in saved order, a second title, then the
 * remaining cards. Tapping a card's action icon toggles that card, saves the new added list,
 * rebuilds the rows and lets DiffUtil animate the change. Dragging swaps rows in both the
 * adapter's list and the activity's list, then saves the added cards in their new order, so the
 * confirm button only has to close the screen.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage.ServicePageManager;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseActivity;

import def.DebugLog;
import def.R;
import def.Route;
import com.obvinor.common.utils.ImmersiveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务卡片编辑界面
 */
@Route(path = "/serviceCard/edit")
public class ServiceCardEditActivity extends BaseActivity {

    private static final String TAG = "ServiceCardEditActivity";

    RecyclerView recyclerView;
    TextView confirmButton;

    /**
     * Source of card lists, providers and saving; assigned in initData before any row is built.
     */
    ServicePageManager cardManager;

    /**
     * Snapshots from the manager, replaced on every generateEditModels call.
     */
    private List<ServiceCard> allModules;
    private List<ServiceCard> addedModules;
    /**
     * The activity's row list, separate from the adapter's copy; generateEditModels clears and
     * refills this same instance, so it is kept in step with the adapter by swapping both on drag
     * and copying into the adapter after a toggle.
     */
    private ArrayList<ServiceCardEditItem> editModels = new ArrayList<>();

    private ServiceCardEditAdapter adapter;


    protected int getLayoutId() {
        return R.layout.activity_service_card_edit;
    }

    protected int getTitleResId() {
        return 0;
    }

    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 状态栏变色
        ImmersiveUtils.setImmersive(this);
        // 沉浸式状态栏
        ImmersiveUtils.setImmersive(this);
        super.onCreate(savedInstanceState);

        // initViews must run first because initData uses recyclerView and confirmButton.
        initViews();
        initData();
    }

    public void initViews() {
        setContentView(getLayoutId());
        recyclerView = (RecyclerView) findViewById(R.id.rlv_service_card_edit);
        confirmButton = (TextView) findViewById(R.id.btn_service_card_confirm);
    }

    protected void initData() {
        cardManager = ServicePageManager.getInstance(this);

        editModels = generateEditModels();
        DebugLog.d(TAG, " initData generateEditModels = " + editModels.toString());
        adapter = new ServiceCardEditAdapter(editModels);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_service_card_edit_head, recyclerView, false);
        // drag callback
        new ItemTouchHelper(new ItemDragCallback(adapter)).attachToRecyclerView(recyclerView);
        // The header sits above the first title row, so adapter positions include it; its count is
        // passed to the diff callback in toggleModule.
        adapter.addHeaderView(headerView, 0);
        // set adapter
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The adapter has already swapped its own list when this fires, and onItemMoved repeats
        // the swap on editModels so both lists keep the same order.
        adapter.setMoveListener((fromPosition, toPosition) -> onItemMoved(fromPosition, toPosition));
        // Nothing is pending here, because toggles and drags are saved as they happen.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        toggleModule(position);
    }

    private void onItemMoved(int fromPosition, int toPosition) {
        // Swapping first makes saveSelectedModules read the added cards in their dragged order.
        Collections.swap(editModels, fromPosition, toPosition);
        saveSelectedModules();
    }

    private void onConfirmClick(View v) {
        finish();
    }

    private void toggleModule(int position) {
        DebugLog.d(TAG, " onItemChildClick position = " + position);
        ServiceCardEditItem item = editModels.get(position);
        // Title rows carry no card, so taps on them are ignored.
        if (!item.isContent()) {
            return;
        }

        // 过滤已经添加的卡片
        ArrayList<ServiceCard> selectModel = new ArrayList<>();
        // Collects the added cards in their current on-screen order so the save keeps that order.
        for (ServiceCardEditItem selecteditem : editModels) {
            if (selecteditem.isAdded()) {
                selectModel.add(selecteditem.card);
            }
        }

        // Removing drops the first equal card; adding appends to the end, so with A and B added,
        // adding C saves A, B, C.
        if (item.isAdded()) {
            selectModel.remove(item.card);
        } else {
            selectModel.add(item.card);
        }

        // 保存卡片添加状态
        cardManager.saveModules(selectModel);
        // Reloads from the manager so the rows, including fixed flags, match what was just saved.
        editModels = generateEditModels();
        // DiffUtil.Callback assists the DiffUtil to decide how the items have changed
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(adapter.getData(),
                editModels, adapter.getHeaderLayoutCount()), true);
        // adapter.getData() still holds the rows from before the toggle because the adapter keeps
        // its own copy; the diff result sends the change notifications, and setData then copies
        // the new rows in without notifying.
        result.dispatchUpdatesTo(adapter);
        adapter.setData(editModels);
    }

    /**
     * generate edit models
     *
     * @return edit models
     */
    private ArrayList<ServiceCardEditItem> generateEditModels() {
        // 本地的所有模块
        allModules = cardManager.getAllModules();
        // 本地已添加的模块
        addedModules = cardManager.getAddedModules();
        DebugLog.d(TAG, " initData added model " + " = " + addedModules.toString() + " all models" + " = " + allModules.toString());
        // Clears the field in place, so the returned list is the same object as editModels and the
        // assignments in initData and toggleModule keep a single instance.
        editModels.clear();

        ServiceCardEditItem addedTitleItem = new ServiceCardEditItem(R.string.service_card_edit_added_module,
                16);
        // add title of added module
        editModels.add(addedTitleItem);
        // Starts as every card; each added card is removed below, leaving the addable cards in the
        // manager's order. remove uses ServiceCard equality and drops only the first match, so an
        // added card missing from allModules removes nothing.
        List<ServiceCard> unAddedList = new ArrayList<>(allModules);
        for (ServiceCard card : addedModules) {
            // Each added row asks its provider, found by card.type, whether the card is fixed; the
            // adapter hides the action icon for fixed cards.
            ServiceCardEditItem selectedItem = new ServiceCardEditItem(card, 48);

            // add fixed flag
            selectedItem.fixed = cardManager.getProvider(card.type).isFixed(card);

            editModels.add(selectedItem);
            unAddedList.remove(card);
        }

        // add title of can-add module
        ServiceCardEditItem canAddTitleItem = new ServiceCardEditItem(R.string.service_card_edit_can_add_module,
                32);
        editModels.add(canAddTitleItem);

        for (ServiceCard allItem : unAddedList) {
            ServiceCardEditItem unselectItem = new ServiceCardEditItem(allItem, 64);
            editModels.add(unselectItem);
        }

        return editModels;
    }

    /**
     * Saves only the rows marked added, in current list order, so the manager's stored order
     * follows the drag.
     */
    private void saveSelectedModules() {
        // 保存卡片顺序
        ArrayList<ServiceCard> selectModules = new ArrayList<>();
        for (ServiceCardEditItem itemModel : editModels) {
            if (itemModel.isAdded()) {
                selectModules.add(itemModel.card);
            }
        }

        cardManager.saveModules(selectModules);
    }
}
