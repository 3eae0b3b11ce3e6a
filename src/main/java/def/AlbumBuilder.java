package def;

import android.app.Activity;
import android.content.Intent;

import com.obvinor.mimikkoui.photo_process.album.Album;
import com.obvinor.mimikkoui.photo_process.album.AlbumActivity;

/**
 * Opens the album for a pick (written from its caller): its title, whether several pictures
 * can be checked, and the request code that the result comes back under
 * ({@link Album#getResult}).
 */
public class AlbumBuilder {

    private final Activity activity;
    private final boolean multiple;
    private boolean checkable;
    private String title;
    private int requestCode;

    public AlbumBuilder(Activity activity, boolean multiple) {
        this.activity = activity;
        this.multiple = multiple;
    }

    public AlbumBuilder setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public AlbumBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlbumBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, AlbumActivity.class)
                .putExtra(Album.KEY_TITLE, title)
                .putExtra(Album.KEY_MULTIPLE, multiple && checkable);
        activity.startActivityForResult(intent, requestCode);
    }
}
