/*
 * Stand-in for the support library's ExifInterface, which Picasso's classes name and which is not
 * served: the same reader, from androidx.
 */
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
