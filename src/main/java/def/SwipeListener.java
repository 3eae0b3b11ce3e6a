package def;

/**
 * Told of a vertical swipe: type 0 is a swipe up, 1 a swipe down.
 */
public interface SwipeListener {

    int SWIPE_UP = 0;
    int SWIPE_DOWN = 1;

    void onSwipe(int type);

    /** Whether the drawer that the swipes drive is showing. */
    boolean isShowing();
}
