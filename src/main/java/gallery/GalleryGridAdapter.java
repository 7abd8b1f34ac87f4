package gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.GalleryActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Square cells of the gallery grid, three to a row. Thumbnails are decoded small and kept in a
 * cache that clearCache empties. A tap picks the image for the activity.
 */
public class GalleryGridAdapter extends BaseAdapter {
    public final GalleryActivity activity;
    public final ArrayList<GalleryImage> images;
    public final int cellSize;
    public final LruCache<Uri, Bitmap> thumbnails;

    /**
     * selectedImages belongs to a multi-select mode this grid does not offer: every caller
     * passes null, and it is not kept.
     */
    public GalleryGridAdapter(GalleryActivity activity, ArrayList<GalleryImage> selectedImages, ArrayList<GalleryImage> images) {
        this.activity = activity;
        this.images = images;
        this.cellSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        this.thumbnails = new LruCache<Uri, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(Uri key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final GalleryImage image = images.get(position);
        Bitmap thumbnail = thumbnails.get(image.uri);
        if (thumbnail == null) {
            thumbnail = decodeThumbnail(image.uri);
            if (thumbnail != null) {
                thumbnails.put(image.uri, thumbnail);
            }
        }
        view.setImageBitmap(thumbnail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped image is read and routed exactly as a camera result.
                activity.photoUri = image.uri;
                activity.onActivityResult(1888, -1, null);
            }
        });
        return view;
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers a cell. An unreadable image
     * gives null and shows as an empty cell.
     */
    public Bitmap decodeThumbnail(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= cellSize && options.outHeight / (sampleSize * 2) >= cellSize) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /** Drops every cached thumbnail so their memory can be reclaimed. */
    public void clearCache() {
        thumbnails.evictAll();
    }
}
