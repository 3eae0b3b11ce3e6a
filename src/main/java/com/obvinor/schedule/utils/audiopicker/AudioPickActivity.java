/*
 * A single-choice audio picker. It loads audio folders through AudioFileLoader, flattens them into
 * one list of files with a positive duration, and preselects the file whose path came in the
 * intent. Row clicks and child clicks both update the selection. Confirming returns the selection
 * as "ResultPickAudio" with RESULT_OK, and back returns RESULT_CANCELED. Pull-to-refresh runs the
 * same load again.
 */
package com.obvinor.schedule.utils.audiopicker;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingItem;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.schedule.R;

import def.AccountSettings;
import def.CommonDialog;
import def.DimenUtils;
import def.Route;
import def.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/schedule/audiopicker")
public class AudioPickActivity extends BaseSkinActivity {
    /**
     * Holds at most one file, because every add is preceded by a clear.
     */
    private ArrayList<AudioFile> selectedFiles = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AudioAdapter audioAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_pick;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setBackEnabled(true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.audio_pick_swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());
        // The spinner keeps turning until populateAudioList turns it off.
        swipeRefreshLayout.setRefreshing(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_audio_pick);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dip2px(this, 1.0F)));
        audioAdapter = new AudioAdapter(this);
        mRecyclerView.setAdapter(audioAdapter);
        audioAdapter.setLoadingItem(new LoadingItem());

        // populateAudioList compares each file path with this value to preselect a row.
        defaultSelectedPath = getIntent().getStringExtra("defaute_selected_audio_file");
    }

    @Override
    public void initData() {
        AudioFileLoader.loadAudioFiles(this, this::populateAudioList);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setMenuText(R.string.ok, this::onConfirmClick);

        swipeRefreshLayout.setOnRefreshListener(this::refreshFiles);
        audioAdapter.setOnItemClickListener(this::onItemSelected);
        // Whole-row clicks and child clicks such as the radio button both go to onItemSelected;
        // the view passed in is either the row or the child.
        audioAdapter.setOnItemChildClickListener(this::onItemSelected);
    }

    private void onConfirmClick(View view) {
        // An empty selection shows a tip and keeps the picker open.
        if (selectedFiles.size() == 0) {
            new CommonDialog.Builder(AudioPickActivity.this)
                    .setTitle(R.string.schedule_tip)
                    .setMessage(getString(R.string.schedule_audio_picker_at_least_one))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {

                    })
                    .show();
            return;
        }
        // return results
        Intent i = new Intent();
        i.putParcelableArrayListExtra("ResultPickAudio", selectedFiles);

        setResult(RESULT_OK, i);

        finish();
    }

    private void refreshFiles() {
        swipeRefreshLayout.setRefreshing(true);
        AudioFileLoader.loadAudioFiles(this, this::populateAudioList);
    }

    /**
     * -1 means nothing is selected; checkedView is the last row or radio button that was checked.
     */
    private int selectedPosition = -1;
    private View checkedView;

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // Clicking the already selected position changes nothing.
        if (selectedPosition == position) {
            return;
        }
        selectedFiles.clear();

        int childCount = mRecyclerView.getChildCount();
        // selectedPosition is used as a RecyclerView child index, and only when it is below the
        // number of attached child views.
        if (selectedPosition > -1 && selectedPosition < childCount) {
            AppCompatRadioButton radioButton = (AppCompatRadioButton)
                    mRecyclerView.getChildAt(selectedPosition).findViewById(R.id.cbx);
            radioButton.setChecked(false);
            ((AudioFile) adapter.getData().get(selectedPosition)).setSelected(false);
        }

        // A row view is searched for its radio button; any other stored view is the radio button
        // itself.
        if (checkedView != null) {
            if (checkedView instanceof FrameLayout) {
                AppCompatRadioButton checkBox = (AppCompatRadioButton) checkedView.findViewById(R.id.cbx);
                checkBox.setChecked(false);
            } else {
                AppCompatRadioButton checkBox = (AppCompatRadioButton) checkedView;
                checkBox.setChecked(false);
            }
        }
        // Only a row click checks the radio here; a direct click on the radio button checks it by
        // the button's own behaviour.
        boolean isFrameLayout = view instanceof FrameLayout;
        if (isFrameLayout) {
            AppCompatRadioButton radio = (AppCompatRadioButton) view.findViewById(R.id.cbx);
            radio.setChecked(true);
        }

        if (isFrameLayout || view instanceof AppCompatRadioButton) {
            checkedView = view;
        }
        ((AudioFile) adapter.getData().get(position)).setSelected(true);
        // Clears the selected flag on the previous item, also covering the case where the block
        // above was skipped.
        if (selectedPosition != -1) {
            ((AudioFile) adapter.getData().get(selectedPosition)).setSelected(false);
        }
        selectedFiles.add((AudioFile) adapter.getData().get(position));
        selectedPosition = position;
    }

    private String defaultSelectedPath = null;

    /**
     * Files with duration 0 or less are dropped. index counts only kept files, and only when a
     * default path exists, so it matches the position in audios: for files A (duration 0), B and C
     * (matching path), audios is [B, C] and selectedPosition becomes 1.
     */
    private void populateAudioList(final List<AudioFolder<AudioFile>> audioFolders) {
        List<AudioFile> audios = new ArrayList<>();
        final boolean hasDefaultPath = !TextUtils.isEmpty(defaultSelectedPath);
        int index = 0;
        for (final AudioFolder<AudioFile> audioFolder : audioFolders) {
            for (AudioFile file : audioFolder.getFiles()) {
                if (file.getDuration() <= 0) {
                    continue;
                }
                audios.add(file);
                if (!hasDefaultPath) {
                    continue;
                }
                if (file.getPath().equals(defaultSelectedPath)) {
                    selectedPosition = index;
                    file.setSelected(true);
                    selectedFiles.clear();
                    selectedFiles.add(file);
                }
                index++;
            }
        }

        audioAdapter.replaceData(audios);
        // An empty result shows the adapter's empty view in place of the list.
        if (audios.size() == 0) {
            audioAdapter.showEmptyView();
        }

        // Stops the spinner for both the first load and a pull-to-refresh.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
