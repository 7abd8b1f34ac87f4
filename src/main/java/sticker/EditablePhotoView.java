package sticker;

import android.content.Context;
import android.view.MotionEvent;

/** A photo layer of the design editor. While {@link #locked}, no photo layer takes touches. */
public class EditablePhotoView extends LayerView {
    public static boolean locked;

    public EditablePhotoView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }
}
