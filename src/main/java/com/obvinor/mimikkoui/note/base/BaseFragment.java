package com.obvinor.mimikkoui.note.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The note screens' fragment: inflates the layout it names, then finds its views, loads its data
 * and binds its listeners, in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initViews(contentView);
        initData();
        bindListeners();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@NonNull View contentView);

    protected abstract void initData();

    protected void bindListeners() {
    }
}
