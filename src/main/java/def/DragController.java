package def;

/**
 * The host launcher's drag controller, as the launcher's views see it.
 */
public interface DragController {

    /** The distance, in pixels, the current drag has moved. */
    float pr();
}
