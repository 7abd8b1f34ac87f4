package editor;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PeldaTro.Tshirt.DesignPhotoMaker.SuitBlur;

/**
 * Fits mainLayout to the photo's shape within the space it was given, so the blurred copy fills
 * it and its capture holds the photo only, then puts an EraseView with the sharp photo over it.
 */
public class BlurLayoutTask implements Runnable {
    private final SuitBlur blur;

    public BlurLayoutTask(SuitBlur blur) {
        this.blur = blur;
    }

    @Override
    public void run() {
        RelativeLayout mainLayout = blur.mainLayout;
        float scale = Math.min((float) mainLayout.getWidth() / blur.bitmap.getWidth(),
                (float) mainLayout.getHeight() / blur.bitmap.getHeight());
        blur.width = Math.max(1, Math.round(blur.bitmap.getWidth() * scale));
        blur.height = Math.max(1, Math.round(blur.bitmap.getHeight() * scale));
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        params.width = blur.width;
        params.height = blur.height;
        mainLayout.setLayoutParams(params);

        EraseView eraseView = new EraseView(blur, blur.bitmap);
        eraseView.onHistoryChange = new Runnable() {
            @Override
            public void run() {
                blur.updateUndoButton();
                blur.updateRedoButton();
            }
        };
        mainLayout.addView(eraseView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SuitBlur.eraseView = eraseView;
    }
}
