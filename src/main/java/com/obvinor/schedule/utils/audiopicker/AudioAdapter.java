package com.obvinor.schedule.utils.audiopicker;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.schedule.R;

import java.util.Collection;
import java.util.Locale;

/**
 * The audio picker's rows: name, length and a radio showing the file's selected flag.
 */
public class AudioAdapter extends BaseRecyclerAdapter<AudioFile> {

    public AudioAdapter(Context context) {
        super(R.layout.schedule_item_audio_pick);
        initWithContext(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioFile item) {
        long seconds = item.getDuration() / 1000;
        helper.setText(R.id.audio_name, item.getName())
                .setText(R.id.audio_duration, String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60))
                .setChecked(R.id.cbx, item.isSelected())
                .addOnClickListener(R.id.cbx);
    }

    public void replaceData(Collection<? extends AudioFile> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
