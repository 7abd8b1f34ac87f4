package common;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.PeldaTro.Tshirt.DesignPhotoMaker.GalleryActivity;

import java.util.ArrayList;

import gallery.GalleryGridAdapter;
import gallery.GalleryImage;

/**
 * Runs on its own thread: lists the device's images, newest first, builds the grid adapter over
 * them and sends message 1 to the activity's handler, which shows the grid or the empty layout.
 */
public class ImageLoadTask implements Runnable {
    public final GalleryActivity activity;

    public ImageLoadTask(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<GalleryImage> images = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // Before Android 10 the provider refuses an app without the read permission.
        }
        // The provider answers null when it cannot be reached; that is a gallery with no images.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new GalleryImage(ContentUris.withAppendedId(collection, cursor.getLong(0))));
            }
            cursor.close();
        }
        activity.images = images;
        activity.adapter = new GalleryGridAdapter(activity, null, images);
        activity.handler.sendEmptyMessage(1);
    }
}
