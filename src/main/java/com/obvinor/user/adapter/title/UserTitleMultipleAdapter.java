/*
 * Multi-type list adapter for user titles: each entity is mapped to TYPE_TITLE or TYPE_CONTENT,
 * and two registered providers render those kinds, the content provider using the given color
 * array.
 */
package com.obvinor.user.adapter.title;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class UserTitleMultipleAdapter extends MultipleItemRvAdapter<TitleMultipleEntity, BaseViewHolder> {
    public static final int TYPE_TITLE = 100;
    public static final int TYPE_CONTENT = 200;

    private Context mContext;

    private int[] colors;

    @Override
    protected int getViewType(TitleMultipleEntity titleMultipleEntity) {
        return resolveViewType(titleMultipleEntity);
    }

    public UserTitleMultipleAdapter(Context context, @Nullable List<TitleMultipleEntity> data, int[] colors) {
        super(data);
        this.colors = colors;
        mContext = context;
        // finishInitialize must come after colors and mContext are assigned, because it triggers
        // registerItemProvider, which reads both fields.
        finishInitialize(); // called after setting layoutIds or SparseArray<Provider>
    }

    protected int resolveViewType(TitleMultipleEntity item) {
        // Any type other than TITLE, including an unknown value, falls to TYPE_CONTENT.
        return item.type == TitleMultipleEntity.TITLE ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TitleItemProvider(mContext));
        mProviderDelegate.registerProvider(new ContentItemProvider(mContext, colors));
    }
}
