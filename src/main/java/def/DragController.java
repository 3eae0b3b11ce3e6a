package def;

/**
 * The host launcher's drag controller, as the project and the launcher's views see it.
 */
public interface DragController {

    boolean isDragging();

    /** The distance, in pixels, the current drag has moved. */
    float pr();
}
