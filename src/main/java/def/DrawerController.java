package def;

/**
 * A drawer that the launcher's layer manager shows above the home screen (the gesture drawers).
 */
public interface DrawerController {
}
