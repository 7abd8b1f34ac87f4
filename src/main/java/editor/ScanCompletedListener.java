package editor;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs the end of the media scan of a saved design. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
