package callbacks;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Implemented by the activity that hosts the background pickers (BackgroundSelectionFragment,
 * CategoryBackgroundFragment, BackgroundsHomeFragment): opens the picked background.
 * Callers pass e.g. {@code openEditor(path, "Texture", "", null, null, "", 0, "", "hideVideo", false)}.
 */
public interface BackgroundHost {
    /**
     * Ten positional arguments, several of them adjacent Strings, so swapping two still compiles
     * and passes the wrong value.
     */
    void openEditor(String path, String type, String colorArr, Bitmap bitmap, Uri uri, String ratio,
                    int position, String profile, String videoFlag, boolean isVideo);
}
