package def;

/**
 * A list whose rows can be swiped open: where a row's swipe layout is.
 */
public interface SwipeAdapter {

    /** The id of the swipe layout in the row at the position. */
    int getSwipeViewId(int position);
}
