package editor;

import android.view.ViewTreeObserver;

import com.PeldaTro.Tshirt.DesignPhotoMaker.SuitBlur;

/** Waits for SuitBlur's first layout pass, then lets it place the EraseView once. */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SuitBlur blur;

    public LayoutReadyListener(SuitBlur blur) {
        this.blur = blur;
    }

    @Override
    public void onGlobalLayout() {
        blur.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SuitBlur.refreshLayout(blur);
    }
}
