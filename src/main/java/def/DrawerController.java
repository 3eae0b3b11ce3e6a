package def;

import android.view.View;

/**
 * A drawer that the launcher's layer manager shows.
 */
public interface DrawerController {

    View getContentView();
}
