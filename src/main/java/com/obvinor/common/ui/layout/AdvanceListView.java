/*
 * A RecyclerView that puts the same pixel spacing around every item, with the four sizes read from
 * XML attributes at inflation. It also provides a generic holder for data-binding item layouts.
 * init reads the sizes and then attaches one SpaceItemDecoration. That inner class reads the outer
 * fields each time offsets are requested, so changing the fields later affects later layout
 * passes.
 */
package com.obvinor.common.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.common.R;

public class AdvanceListView extends RecyclerView {

    /**
     * Spacing in pixels, kept at 0 unless the matching attribute is set.
     */
    int decorationTop = 0;
    int decorationLeft = 0;
    int decorationBottom = 0;
    int decorationRight = 0;

    public AdvanceListView(Context context) {
        super(context);
        init(null);
    }

    public AdvanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    private void init(AttributeSet attrs){
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AdvanceListView);

            // Each current value (0) is the fallback, so a missing attribute leaves that side
            // without spacing.
            decorationTop = typedArray.getDimensionPixelSize(R.styleable.AdvanceListView_decorationTop, decorationTop);
            decorationLeft = typedArray.getDimensionPixelSize(R.styleable.AdvanceListView_decorationLeft, decorationLeft);
            decorationBottom = typedArray.getDimensionPixelSize(R.styleable.AdvanceListView_decorationBottom, decorationBottom);
            decorationRight = typedArray.getDimensionPixelSize(R.styleable.AdvanceListView_decorationRight, decorationRight);

            typedArray.recycle();
        }
        // The decoration is added even when there are no attributes, so views built in code get
        // zero offsets.
        addItemDecoration(new SpaceItemDecoration());
    }

    public class SpaceItemDecoration extends ItemDecoration {

        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Both neighbours contribute, so in a vertical list a bottom of 8 and a top of 8 leave
            // 16 px between rows.
            outRect.set(decorationLeft, decorationTop, decorationRight, decorationBottom);
        }
    }


    /**
     * Keeps an item's binding next to its itemView; setBinding lets the binding be replaced on
     * reuse.
     */
    public static class BindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private T binding;

        public BindingHolder(View itemView, T binding) {
            super(itemView);
            this.binding = binding;

        }

        public T getBinding() {
            return binding;
        }

        public void setBinding(T binding) {
            this.binding = binding;
        }
    }

}
