package gallery;

import android.net.Uri;

/**
 * One image of the device gallery, by its MediaStore content URI.
 */
public class GalleryImage {
    public final Uri uri;

    public GalleryImage(Uri uri) {
        this.uri = uri;
    }
}
