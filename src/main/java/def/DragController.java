package def;

/**
 * The launcher's drag controller, as the project sees it.
 */
public interface DragController {

    boolean isDragging();
}
