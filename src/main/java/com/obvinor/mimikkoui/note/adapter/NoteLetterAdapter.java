package com.obvinor.mimikkoui.note.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import def.NoteLetter;
import def.R;
import def.TintUtils;

import java.util.List;

/**
 * The letter papers to choose from: a swatch of each paper with its name, the chosen one marked
 * in the theme colour. An optional header row sits above them; positions handed to the item
 * click listener count papers only.
 */
public class NoteLetterAdapter extends BaseQuickAdapter<NoteLetter, BaseViewHolder> {

    private static final int HEADER_VIEW = 0x00000111;

    private final int themeColor;
    private final boolean hideVipHeader;
    private View headerView;

    public NoteLetterAdapter(List<NoteLetter> letters, int themeColor, boolean hideVipHeader) {
        super(R.layout.item_note_letter, letters);
        this.themeColor = themeColor;
        this.hideVipHeader = hideVipHeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteLetter item) {
        helper.setText(R.id.tv_note_letter_name, item.name);
        helper.getView(R.id.iv_note_letter_paper).setBackgroundColor(item.color);
        helper.setGone(R.id.iv_note_letter_selected, item.selected);
        if (item.selected) {
            TintUtils.setTint(helper.getView(R.id.iv_note_letter_selected), themeColor);
        }
        helper.setGone(R.id.tv_note_letter_vip, item.isVip() && !hideVipHeader);
    }

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderLayoutCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return HEADER_VIEW;
        return super.getItemViewType(position - getHeaderLayoutCount());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) return new BaseViewHolder(headerView);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) return;
        super.onBindViewHolder(holder, position - getHeaderLayoutCount());
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null
                : (adapter, view, position) -> listener.onItemClick(adapter, view, position - getHeaderLayoutCount()));
    }
}
