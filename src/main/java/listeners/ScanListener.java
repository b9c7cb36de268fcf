/*
 * One shared, stateless callback for the media scanner; it only logs the scanned path with the
 * content URI it was given.
 */
package listeners;

import android.media.MediaScannerConnection;
import android.util.Log;

/**
 * Reports each downloaded wallpaper that the media scanner has indexed.
 */
public class ScanListener {

    /**
     * The URI is null when a scan failed, and is then logged as "null".
     */
    public static final MediaScannerConnection.OnScanCompletedListener listener =
            (path, uri) -> Log.i("ScanListener", "Scanned " + path + " -> " + uri);
}
