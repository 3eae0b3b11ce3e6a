/*
 * Stand-in for GalleryLayoutManager (github.hellocsl.layoutmanager.gallery, JitPack only, not
 * served here): a one-row gallery of full-width pages that snaps to the nearest page, tells its
 * listener which page is centred, and lets a transformer change each page by its distance from
 * the centre. Only the members this project calls.
 */
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Changes a page by its distance from the centre: 0 centred, -1/1 a page away. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private RecyclerView recyclerView;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation == VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Lays the list out as the gallery, at {@code position}. */
    public void attach(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectCentred();
                }
            }
        });
        scrollToPosition(Math.max(0, position));
        selectedPosition = position;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
    }

    private void selectCentred() {
        View centred = centredChild();
        if (centred == null) {
            return;
        }
        int position = getPosition(centred);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centred, position);
            }
        }
    }

    private View centredChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(fraction(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private float fraction(View child) {
        boolean horizontal = getOrientation() == RecyclerView.HORIZONTAL;
        float size = horizontal ? child.getWidth() : child.getHeight();
        if (size == 0) {
            return 0;
        }
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCentre = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        return Math.max(-1f, Math.min(1f, (childCentre - centre) / size));
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(this, child, fraction(child));
        }
    }
}
