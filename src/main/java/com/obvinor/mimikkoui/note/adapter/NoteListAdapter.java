package com.obvinor.mimikkoui.note.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import def.NoteItem;
import def.R;

import java.util.List;

/**
 * The rows of the note list: title, the start of the text (or the folder's count), the date,
 * and the lock mark. A row after the notes shows loading or that there are none.
 */
public class NoteListAdapter extends BaseQuickAdapter<NoteItem, BaseViewHolder> {

    private final Context context;
    private View loadingView;
    private View emptyView;

    public NoteListAdapter(Context context) {
        super(R.layout.item_note_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteItem item) {
        helper.setText(R.id.tv_note_item_title, item.title);
        String summary = item.isDir()
                ? context.getString(R.string.note_dir_count, item.childNum)
                : item.isLocked() ? context.getString(R.string.note_locked_summary) : item.summary;
        helper.setText(R.id.tv_note_item_summary, summary);
        helper.setText(R.id.tv_note_item_time, DateFormat.format("yyyy-MM-dd HH:mm", item.updateTime));
        helper.setGone(R.id.iv_note_item_lock, item.isLocked());
        helper.setGone(R.id.iv_note_item_dir, item.isDir());
    }

    public void addAll(List<NoteItem> notes) {
        addData(notes);
    }

    public void clearAll() {
        getData().clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.item_note_list_loading, null);
        }
        setFooterView(loadingView);
    }

    public void hideLoading() {
        if (getFooterLayoutCount() > 0 && footer() == loadingView) {
            setFooterView(null);
        }
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_note_list_empty, null);
        }
        setFooterView(emptyView);
    }

    private View footer() {
        return currentFooter;
    }

    private View currentFooter;

    @Override
    public void setFooterView(View footer) {
        boolean removed = currentFooter != null && footer == null;
        currentFooter = footer;
        super.setFooterView(footer);
        // The row count shrinks, which a change notice cannot tell.
        if (removed) notifyDataSetChanged();
    }
}
