/*
 * The host's part: Robolectric's WallpaperManager shadow names this type, which the SDK 35 jar
 * lacks, so setBitmap fails without it. Type only, with the one method that the shadow calls.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {

    /**
     * Always returns a new, empty map, so every caller finds no crop hints.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
