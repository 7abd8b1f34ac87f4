package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/** An image or text sticker layer of the design editor. */
public class StickerView extends LayerView {

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }
}
