package def;

import android.view.View;

/**
 * A drawer that the launcher's layer manager shows above the home screen (the gesture drawers).
 */
public interface DrawerController {

    View getContentView();
}
