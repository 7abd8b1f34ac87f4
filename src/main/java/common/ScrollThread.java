package common;

import com.PeldaTro.Tshirt.DesignPhotoMaker.MarqueeRecyclerView;

/**
 * Background loop of a MarqueeRecyclerView: while the view is attached it asks the view's
 * handler for one scroll step every mSpinDelay ms. Detaching ends the loop.
 */
public class ScrollThread extends Thread {

    public final MarqueeRecyclerView view;

    public ScrollThread(MarqueeRecyclerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.mIsAttachedToWindow.get()) {
            view.mHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(view.mSpinDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
