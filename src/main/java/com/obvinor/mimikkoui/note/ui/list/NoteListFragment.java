/*
 * Runs the note list screen. It wires a toolbar, a search field, a recycler list, a bottom move
 * bar, a floating button menu and a password overlay to a NoteListPresenter, and implements
 * NoteListView so the presenter can drive those widgets back. User input (toolbar menu, list
 * clicks, search, move bar, back) goes to the presenter, and the presenter calls the show/hide/set
 * methods here. Only one dialog is tracked at a time in mDialog. While the password overlay is
 * attached, list and menu input is ignored and back closes the overlay.
 */
package com.obvinor.mimikkoui.note.ui.list;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.note.adapter.NoteListAdapter;
import com.obvinor.mimikkoui.note.base.BaseFragment;
import com.obvinor.mimikkoui.note.ui.pswd.InputPswdLayout;
import com.obvinor.mimikkoui.note.widgets.FloatingButtonMenu;
import com.obvinor.mimikkoui.note.widgets.NoteListCompatToolbar;
import com.obvinor.mimikkoui.note.widgets.NoteSelectorLetterView;

import def.AppConfig;
import def.AnimUtils;
import def.BooleanHolder;
import def.DeviceUtils;
import def.DialogBuilder;
import def.DebugLog;
import def.InputMethodUtils;
import def.KeyboardHelper;
import def.NoteItem;
import def.NoteLetter;
import def.R;
import def.ResourceUtils;
import def.TintUtils;
import def.ToastUtils;
import def.TipHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description note manager list
 */
public class NoteListFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        NoteListView, InputPswdLayout.OnEventListener {

    private static final String TAG = "NoteListFragment";
    private NoteListCompatToolbar toolbar;
    private RecyclerView mRecyclerView;
    private NoteListPresenter presenter;
    private NoteListAdapter adapter;
    /**
     * Elapsed-realtime timestamp of the last accepted item click. It is used for the 400 ms
     * double-tap guard in onItemClick.
     */
    private long lastClickTime;
    private TextView moveCancelTextView, moveTextView;
    private LinearLayout moveLayout, parentLayout;
    private EditText searchEdit;
    private InputPswdLayout inputPswdLayout;
    private FloatingButtonMenu fabMenu;
    /**
     * The single tracked dialog. Each dialog method first calls dismissDialog, and most dismiss
     * listeners set this back to null, so at most one stays referenced.
     */
    private Dialog mDialog;
    private FrameLayout topContainer;
    /**
     * Becomes true only at the end of initData. Before that the presenter and adapter do not
     * exist, so setUserVisibleHint must not refresh.
     */
    private boolean initialized = false;

    /**
     * Closes the tracked dialog when a close-system-dialogs broadcast arrives. It is registered in
     * onStart and unregistered in onStop, so it is only live while the fragment is started.
     */
    private BroadcastReceiver closeSystemDialogReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            dismissDialog();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the fragment as not visible. initData then skips its first refresh until the host
        // sets the hint to true, and since initialized is still false here, no presenter call
        // happens.
        setUserVisibleHint(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_list;
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        toolbar = (NoteListCompatToolbar) contentView.findViewById(R.id.toolbar);
        // The menu is inflated at view creation, so the later menu setters can find their items by
        // id.
        toolbar.inflateMenu(R.menu.menu_note_list);
        searchEdit = (EditText) contentView.findViewById(R.id.search_edit);
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(mContext, R.drawable.ic_search_20dp), null, null, null);
        TintUtils.setDrawableTint(searchEdit, ContextCompat.getColor(mContext, R.color.noteSearchIconTint));

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        moveLayout = (LinearLayout) contentView.findViewById(R.id.layout_move);
        moveTextView = (TextView) contentView.findViewById(R.id.tv_note_move);
        moveCancelTextView = (TextView) contentView.findViewById(R.id.tv_note_move_cancle);
        parentLayout = (LinearLayout) contentView.findViewById(R.id.layout_note_list_parent);
        topContainer = (FrameLayout) contentView.findViewById(R.id.layout_note_list_top_parent);
        fabMenu = (FloatingButtonMenu) contentView.findViewById(R.id.layout_fab_menu);
    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view and is attached to the context before
        // anything can call refresh.
        presenter = new NoteListPresenter(this);
        presenter.onAttach(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_note_list_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NoteListAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // The flag is set only after the adapter is installed. A refresh then happens either here,
        // if the fragment is already visible, or later in setUserVisibleHint, whichever comes
        // last.
        initialized = true;
        DebugLog.d(TAG, "onInitData...");
        if (getUserVisibleHint()) {
            presenter.refresh();
        }
    }

    @Override
    protected void bindListeners() {
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        searchEdit.setOnEditorActionListener(this::onSearchEditorAction);
        moveCancelTextView.setOnClickListener(this::onMoveCancelClick);
        moveTextView.setOnClickListener(this::onMoveClick);
        fabMenu.setOnItemClickListener(this::onFabItemClick);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Read once and captured. Showing the keyboard drops the container's bottom padding to 0,
        // and hiding it restores this value.
        final int paddingBottom = getResources().getDimensionPixelSize(R.dimen.note_editor_padding);
        KeyboardHelper.observe(getActivity(), new KeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                topContainer.setPadding(topContainer.getPaddingLeft(), topContainer.getPaddingTop(), topContainer.getPaddingRight(), 0);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                topContainer.setPadding(topContainer.getPaddingLeft(), topContainer.getPaddingTop(), topContainer.getPaddingRight(), paddingBottom);
            }
        });
    }

    private void onNavigationClick(View view) {
        handleBackPressed();
    }

    /**
     * Only the search action is handled: the trimmed text goes to the presenter and true consumes
     * the event. Any other action returns false so default handling still runs.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = searchEdit.getText().toString().trim();
            presenter.doSearch(searchContent);
            return true;
        }
        return false;
    }

    private void onMoveCancelClick(View v) {
        presenter.cancelMove();
    }

    private void onMoveClick(View v) {
        presenter.confirmMove();
    }

    private void onFabItemClick(int category) {
        // The category argument is not forwarded; the editor is opened with a null note.
        presenter.openEditor(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d(TAG, "setUserVisibleHint  isVisibleToUser=" + isVisibleToUser);
        // After initialization, every change to visible reloads the list through the presenter.
        if (isVisibleToUser && initialized) {
            presenter.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so registration and unregistration stay balanced
        // across start/stop cycles.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(closeSystemDialogReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        mContext.unregisterReceiver(closeSystemDialogReceiver);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.d(TAG, "onItemClick position=" + position);
        // isShown is true while the password overlay is attached, so taps on the list underneath
        // are dropped.
        if (isShown()) return;
        //防止快速点击问题
        if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) < 400) {
            DebugLog.e(TAG, "onItemClick click to short!");
            return;
        }
        fabMenu.collapse();
        lastClickTime = SystemClock.elapsedRealtime();
        // The field adapter is used (the parameter shadows it) and the item is cast to NoteItem
        // before being passed to the presenter.
        NoteItem noteItem = (NoteItem) this.adapter.getItem(position);
        presenter.onNoteClick(noteItem);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (isShown()) return false;
        fabMenu.collapse();
        NoteItem item = (NoteItem) this.adapter.getItem(position);
        // The presenter's return value tells the list whether the long click was consumed.
        return presenter.onNoteLongClick(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DebugLog.d(TAG, "onMenuItemClick item=" + item);
        // Returns false while the overlay is shown. Otherwise it returns true even when no id
        // matches.
        if (isShown()) return false;
        fabMenu.collapse();
        if (item.getItemId() == R.id.menu_search) {
            presenter.onSearchMenuClick();
        } else if (item.getItemId() == R.id.menu_add_dir) {
            presenter.onAddDirMenuClick();
        } else if (item.getItemId() == R.id.menu_letter) {
            showLetterSelector();
        } else if (item.getItemId() == R.id.menu_store) {
            onStoreClick();
        }
        return true;
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setSearchBarVisible(boolean visible) {
        searchEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchBar(String query) {
        // Skips when already visible so the current text and caret are kept. Otherwise it sets the
        // query and puts the caret at its end, e.g. "abc" gives selection 3, and null or empty
        // gives 0.
        if (searchEdit.getVisibility() == View.VISIBLE)
            return;
        setSearchBarVisible(true);
        searchEdit.requestFocus();
        searchEdit.setText(query);
        searchEdit.setSelection(TextUtils.isEmpty(query) ? 0 : query.length());
        InputMethodUtils.show(searchEdit);
    }

    @Override
    public void hideSearchBar() {
        if (searchEdit.getVisibility() == View.GONE)
            return;
        // Text is cleared and focus dropped before hiding, so the keyboard is closed on a field
        // that is already empty.
        searchEdit.setText(null);
        searchEdit.clearFocus();
        setSearchBarVisible(false);
        InputMethodUtils.hide(searchEdit);
    }

    /**
     * 显示底部移动bar
     *
     * @param show true show
     */
    @Override
    public void setMoveBarVisible(boolean show) {
        // Switches immediately with no animation, unlike showMoveBar and hideMoveBar.
        moveLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示底部移动bar
     */
    @Override
    public void showMoveBar() {
        // The visibility check stops the slide-in animation from replaying on a bar that is
        // already shown.
        if (moveLayout.getVisibility() == View.VISIBLE)
            return;
        AnimUtils.slideIn(moveLayout);
    }

    /**
     * 隐藏底部移动bar
     */
    @Override
    public void hideMoveBar() {
        if (moveLayout.getVisibility() == View.GONE)
            return;
        AnimUtils.slideOut(moveLayout);
    }

    /**
     * 设置“新建文件夹”菜单项是否可见
     *
     * @param visible true 可见
     */
    @Override
    public void setAddDirMenuVisible(boolean visible) {
        // Returns quietly when the toolbar or its menu is not available; a missing item is also
        // ignored.
        if (toolbar == null) return;
        Menu menu = toolbar.getMenu();
        if (menu == null) return;
        MenuItem item = menu.findItem(R.id.menu_add_dir);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * 显示或隐藏菜单项
     *
     * @param show true 显示
     */
    @Override
    public void setMenuItemsVisible(boolean show) {
        if (toolbar == null) return;
        Menu menu = toolbar.getMenu();
        if (menu == null) return;
        // hasVisibleItems is true if any item is visible. So show=true with even one visible item
        // returns early, and show=false with every item hidden returns early.
        if (menu.hasVisibleItems() == show) return;
        // groupId is the item index here; every item, including the store item, gets the same
        // visibility.
        for (int groupId = 0; groupId < menu.size(); groupId++) {
            MenuItem item = menu.getItem(groupId);
            item.setVisible(show);
        }
        // Run after the loop so the store item is hidden again when the store is disabled, even
        // after show=true.
        updateStoreMenu();
    }

    /**
     * 设置搜索菜单图标
     *
     * @param iconResId 图标资源id
     */
    @Override
    public void setSearchMenuIcon(@DrawableRes int iconResId) {
        if (toolbar == null) return;
        Menu menu = toolbar.getMenu();
        if (menu == null) return;
        MenuItem item = menu.findItem(R.id.menu_search);
        if (item != null) {
            item.setIcon(iconResId);
        }
    }

    /**
     * 设置FabMenu是否可见
     *
     * @param visible true 显示
     */
    @Override
    public void setFabVisible(boolean visible) {
        fabMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置返回图标
     *
     * @param iconDrawable 返回图标
     */
    @Override
    public void setNavigationIcon(@Nullable Drawable iconDrawable) {
        if (toolbar == null) return;
        toolbar.setNavigationIcon(iconDrawable);
    }

    /**
     * 初次展示笔记
     *
     * @param notes 笔记列表
     */
    @Override
    public void setNotes(List<NoteItem> notes) {
        // Replaces the list: the old data is cleared first so the new notes are not appended to
        // it.
        clearNotes();
        adapter.addAll(notes);
    }

    /**
     * 从列表中移除笔记
     *
     * @param note 笔记
     */
    @Override
    public void updateNote(NoteItem note) {
        if (note == null || adapter == null) return;
        List<NoteItem> notes = adapter.getData();
        //如果可以获取到笔记，采用获取到的默认
        for (NoteItem item : notes) {
            if (item.id == note.id) {
                note = item;
                break;
            }
        }
        int index = notes.indexOf(note);
        adapter.remove(index);
    }

    /**
     * 清空笔记
     */
    @Override
    public void clearNotes() {
        adapter.clearAll();
    }

    /**
     * 展示加载中
     */
    @Override
    public void showLoading() {
        // The adapter is null until initData, so calls made before then do nothing.
        if (adapter == null) return;
        adapter.showLoading();
    }

    /**
     * 展示空列表
     */
    @Override
    public void showEmptyView() {
        if (adapter == null) return;
        adapter.showEmptyView();
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoading() {
        if (adapter == null) return;
        adapter.hideLoading();
    }

    /**
     * 展示更多操作对话框
     *
     * @param note 笔记
     */
    @Override
    public void showMoreActions(final NoteItem note) {
        final String delete = getString(R.string.note_dialog_more_action_item_delete);
        final String move = getString(R.string.note_dialog_more_action_item_move);
        final String rename = getString(R.string.note_dialog_more_action_item_rename);
        // The lock entry's label follows the note's current state: unlock text for a locked note,
        // lock text otherwise.
        final String lock = note.isLocked() ? getString(R.string.note_dialog_more_action_item_unlock) : getString(R.string.note_dialog_more_action_item_lock);
        final List<String> items = new ArrayList<>();
        // Entries are added only where the note allows them. Rename also requires a directory, and
        // lock also requires AppConfig.lockEnabled.
        if (note.canDelete()) items.add(delete);
        if (note.canMove()) items.add(move);
        if (note.canRename() && note.isDir()) items.add(rename);
        if (note.canLock() && AppConfig.lockEnabled) items.add(lock);
        // Dismissing calls the onMoreActionsDismissed hook, which subclasses can override.
        mDialog = new DialogBuilder.Builder(getActivity())
                .setTitle(getString(R.string.note_dialog_more_action_title))
                .setItems(items, (dialogInterface, which) -> {
                    DebugLog.d(TAG, " selected position is  " + which + " note id is " + note.id);
                    // Dispatch compares label text rather than the index, because positions shift
                    // with what was included. For a note that cannot be deleted, index 0 is move.
                    String item = items.get(which);
                    if (TextUtils.equals(item, delete)) {
                        //删除
                        presenter.onDeleteAction(note);
                    } else if (TextUtils.equals(item, move)) {
                        //移动
                        presenter.moveNote(note, true);
                    } else if (TextUtils.equals(item, rename)) {
                        //重命名
                        presenter.renameNote(note, true);
                    } else if (TextUtils.equals(item, lock)) {
                        presenter.toggleLock(note);
                    }
                })
                .setOnDismissListener((DialogInterface.OnDismissListener) dialogInterface -> onMoreActionsDismissed())
                .show();
    }

    /**
     * 展示删除确认对话框
     *
     * @param note 待删除的笔记
     */
    @Override
    public void showDeleteConfirm(final NoteItem note) {
        // Nothing is shown once the activity is gone; any earlier dialog is closed first.
        if (isActivityInvalid()) return;
        dismissDialog();
        mDialog = new DialogBuilder.Builder(mContext)
                .setIconRes(R.drawable.ic_image_tip_alert)
                .setMessage(getActivity().getString(R.string.note_help_delete_tip, note.isDir() ? "文件夹" : "备忘录"))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    // Confirming forwards the note to the presenter with the flag true, while the
                    // password path in onPasswordResult passes false.
                    presenter.deleteNote(note, true);
                })
                .show();
    }

    /**
     * 展示重命名对话框
     *
     * @param note 目录
     */
    @Override
    public void showRenameDialog(final NoteItem note) {
        if (isActivityInvalid()) return;
        dismissDialog();
        View editLayout = LayoutInflater.from(mContext).inflate(R.layout.item_note_edit_dir, null);
        final EditText editText = (EditText) editLayout.findViewById(R.id.edit);
        ((TextView) editLayout.findViewById(R.id.edit)).setText(getString(R.string.note_tip_change_folder));
        // Prefills the current title with the caret at the end so the user can edit it straight
        // away.
        editText.setText(note.title);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        InputMethodUtils.show(editText);

        // The dismiss listener hides the keyboard and clears mDialog so later dismissDialog calls
        // do not touch a closed dialog.
        Dialog dialog = new DialogBuilder.Builder(mContext)
                .setView(editLayout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    String newName = editText.getText().toString().trim();
                    presenter.applyRename(note, newName);
                })
                .setOnDismissListener((DialogInterface.OnDismissListener) dialogInterface -> {
                    InputMethodUtils.hide(editText);
                    mDialog = null;
                })
                .show();
        // Requests that the soft keyboard stay visible for the dialog window. The dialog is stored
        // only after it has been shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog = dialog;
    }

    /**
     * 展示新建目录对话框
     */
    @Override
    public void showCreateDirDialog() {
        if (isActivityInvalid()) return;
        dismissDialog();
        View editLayout = LayoutInflater.from(mContext).inflate(R.layout.item_note_edit_dir, null);
        final EditText editText = (EditText) editLayout.findViewById(R.id.edit);
        editText.requestFocus();
        InputMethodUtils.show(editText);

        Dialog dialog = new DialogBuilder.Builder(mContext)
                .setView(editLayout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    String newName = editText.getText().toString().trim();
                    presenter.createDir(newName);
                })
                .setOnDismissListener((DialogInterface.OnDismissListener) dialogInterface -> {
                    InputMethodUtils.hide(editText);
                    mDialog = null;
                })
                .show();
        // Editor action id 6 runs the same create step as the positive button and then closes the
        // dialog; its dismiss listener hides the keyboard.
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == 6) {
                String newName = editText.getText().toString().trim();
                presenter.createDir(newName);
                dismissDialog();
                return true;
            }
            return false;
        });
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog = dialog;
    }

    @Override
    public int getCurrentCategory() {
        // The category comes from the floating button menu's current state.
        return fabMenu.getCurrentCategory();
    }

    @Override
    public void showPasswordLayout(@Nullable NoteItem note, int category) {
        // Created lazily once and reused; this fragment receives its result events.
        if (inputPswdLayout == null) {
            inputPswdLayout = new InputPswdLayout(mContext);
            inputPswdLayout.setOnEventListener(this);
        }
        // Detaches any earlier instance before addView, so the same view is never added to a
        // second parent. Then it hides the fab, attaches the overlay and sets its mode; the note
        // model is applied only when a note is given.
        removePasswordLayout();
        setFabVisible(false);
        topContainer.addView(inputPswdLayout);
        inputPswdLayout.setMode(category);
        if (note != null) {
            inputPswdLayout.setModel(note);
        }
    }

    @Override
    public void removePasswordLayout() {
        // Only an attached overlay is reset and removed; otherwise the call just logs.
        if (inputPswdLayout != null
                && inputPswdLayout.isAttachedToWindow()) {
            inputPswdLayout.reset();
            topContainer.removeView(inputPswdLayout);
        } else {
            DebugLog.d(TAG, " removeInputViewLayout mInputPswdLayout == null ");
        }
    }

    @Override
    public void showLetterTips(NoteLetter letter) {
        TipHelper.show(getActivity(), letter.tips, parentLayout, 10);
    }

    @Override
    public void dismissDialog() {
        // mDialog is nulled even when it was already null or was dismissed elsewhere, so callers
        // can rely on it being null afterwards.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void showToastRes(int textResId) {
        showToast(getString(textResId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public boolean isActivityInvalid() {
        // Invalid means no host activity or a destroyed one. The dialog methods check this before
        // building anything.
        return getActivity() == null || getActivity().isDestroyed();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, and the tracked dialog is closed after super so it does
        // not outlive the fragment.
        presenter.onDetach();
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onVipStateChanged() {
    }

    @Override
    public void onPasswordResult(boolean password, NoteItem note) {
        // The presenter is told input finished before any branch, whatever the result.
        presenter.onPasswordInputFinished();
        if (inputPswdLayout == null && !AppConfig.lockEnabled) return;
        // A false result cancels: verify mode also notifies the presenter, and the overlay is
        // removed without running an action.
        if (!password) {
            if (inputPswdLayout.isVerifyMode()) {
                presenter.onVerifyCanceled();
            }
            removePasswordLayout();
            return;
        }
        // On success, exactly one action matching the overlay's mode runs. Rename opens the dialog
        // directly and reset only shows a toast; the overlay is removed afterwards in every case.
        if (inputPswdLayout.isOpenMode()) {
            presenter.openNote(note);
        } else if (inputPswdLayout.isUnlockMode()) {
            presenter.unlockNote(note);
        } else if (inputPswdLayout.isEditMode()) {
            presenter.openEditor(note);
        } else if (inputPswdLayout.isLockMode()) {
            presenter.lockNote(note);
        } else if (inputPswdLayout.isDeleteMode()) {
            presenter.deleteNote(note, false);
        } else if (inputPswdLayout.isRenameMode()) {
            showRenameDialog(note);
        } else if (inputPswdLayout.isMoveMode()) {
            presenter.moveNote(note, false);
        } else if (inputPswdLayout.isResetMode()) {
            showToastRes(R.string.note_reset_lock_success);
        }
        removePasswordLayout();
    }

    /**
     * Lets the host re-evaluate the menu. The store rule is applied after the presenter so it has
     * the last word.
     */
    public void refreshMenuState() {
        presenter.refreshMenuState();
        updateStoreMenu();
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returns true in every case.
        return true;
    }

    public boolean handleBackPressed() {
        // With the overlay shown, back closes it and counts as handled; otherwise the presenter
        // decides.
        if (isShown()) {
            inputPswdLayout.close();
            return true;
        }
        return presenter.handleBackPressed();
    }

    @Override
    public Context getAppContext() {
        return mContext;
    }

    @Override
    public void showSuccessDialog(@StringRes int message) {
        if (isActivityInvalid()) return;
        dismissDialog();
        // dismissDialog leaves mDialog null, so a new dialog is built on each call. It is not
        // cancelable, and its dismissal redraws the whole list.
        if (mDialog == null) {
            mDialog = new DialogBuilder.Builder(getActivity())
                    .setIcon(getResources().getDrawable(R.drawable.ic_prompt_success_100dp))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener((DialogInterface.OnDismissListener) dialogInterface -> {
                        mDialog = null;
                        adapter.notifyDataSetChanged();
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * Empty hooks below are left for subclasses to override.
     */
    protected void onStoreClick() {
        //do nothing
    }

    protected void onOpenVipClick() {
        //do nothing
    }

    protected void onVipPurchased() {
        //do nothing.
    }

    protected void onMoreActionsDismissed() {
        //do nothing.
    }

    protected String getChannel() {
        return DeviceUtils.getChannel(getActivity());
    }

    protected void onDialogCreated(@NonNull DialogBuilder dialog) {
        //do nothing.
    }

    /**
     * Means the password overlay is currently attached. Most input handlers use it to block
     * interaction.
     */
    public boolean isShown() {
        return inputPswdLayout != null
                && inputPswdLayout.isAttachedToWindow();
    }

    @Override
    public String getUserId() {
        // This base implementation reports no user id.
        return null;
    }

    @Override
    public boolean isVip() {
        // Always true here, so updateLetterButton keeps the confirm label for every letter unless
        // a subclass overrides this.
        return true;
    }

    private void updateStoreMenu() {
        if (toolbar == null) return;
        Menu menu = toolbar.getMenu();
        if (menu == null) return;
        MenuItem item = menu.findItem(R.id.menu_store);
        if (item != null) {
            // Only ever hides the store item; when the store is enabled its visibility is left as
            // it is.
            if (!AppConfig.storeEnabled)
                item.setVisible(false);
        }
    }

    private void showLetterSelector() {
        if (isActivityInvalid()) return;
        dismissDialog();
        //标示是否选择过
        final BooleanHolder selected = new BooleanHolder(false);
        final NoteSelectorLetterView letterView = new NoteSelectorLetterView(getActivity(), getSkinThemeColor(), isVip());
        final DialogBuilder dialog = new DialogBuilder.Builder(getActivity())
                .setView(letterView)
                .setPositiveButton("确定", (dialogInterface, which) -> {
                    // When the positive button shows the membership label set by
                    // updateLetterButton, the click goes to onOpenVipClick instead of selecting a
                    // letter.
                    if (TextUtils.equals("开通会员", ((DialogBuilder) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().trim())) {
                        onOpenVipClick();
                    } else {
                        NoteLetter currentTheme = letterView.getSelectedLetter();
                        selected.value = presenter.selectLetter(currentTheme);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener((DialogInterface.OnDismissListener) dialogInterface -> {
                    mDialog = null;
                    if (selected.value) {
                        onVipPurchased();
                    }
                })
                .show();
        // The hook and the letter listener are attached after show, so updateLetterButton can
        // already get the dialog's positive button.
        onDialogCreated(dialog);
        letterView.setLetterChangedListener(vip -> updateLetterButton(dialog, vip));
        mDialog = dialog;
    }

    private void updateLetterButton(DialogBuilder dialog, boolean vip) {
        // A letter that is not vip always gets the confirm label; a vip letter gets it only when
        // isVip returns true.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (!vip) {
            button.setText("确定");
            return;
        }
        boolean vipState = isVip();
        button.setText(vipState ? "确定" : "开通会员");
    }

    protected int getSkinThemeColor() {
        // This color is passed to the letter selector view as the skin theme color.
        return getResources().getColor(R.color.noteColorPink);
    }

    protected void resetPasswordLayout() {
        // Does nothing if the overlay was never created; otherwise it only clears the typed input.
        if (inputPswdLayout == null) {
            return;
        }
        inputPswdLayout.clearInput();
    }
}
