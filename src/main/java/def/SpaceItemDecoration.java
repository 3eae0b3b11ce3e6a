package def;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Space around the rows of a list: {@code horizontal} pixels left and right, {@code vertical}
 * pixels above each row; the first row gets its top space only with {@code includeFirst}, and the
 * last row also gets space below it with {@code includeLast}.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private boolean includeFirst;
    private final boolean includeLast;

    /** {@code space} pixels above each row. */
    public SpaceItemDecoration(int space) {
        this(0, space, true, false);
    }

    public SpaceItemDecoration(int horizontal, int vertical, boolean includeFirst, boolean includeLast) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;
    }

    /** Whether the first row gets its top space too. */
    public void setEdgeIncluded(boolean included) {
        includeFirst = included;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontal;
        outRect.right = horizontal;
        outRect.top = position == 0 && !includeFirst ? 0 : vertical;
        if (includeLast && position == state.getItemCount() - 1) {
            outRect.bottom = vertical;
        }
    }
}
