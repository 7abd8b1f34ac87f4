package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.PeldaTro.Tshirt.DesignPhotoMaker.MarqueeRecyclerView;

/**
 * Runs the scroll steps of a MarqueeRecyclerView on the main thread: each message moves the
 * view mScrollSpeed pixels sideways.
 */
public class ScrollHandler extends Handler {

    public final MarqueeRecyclerView view;

    public ScrollHandler(MarqueeRecyclerView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.scrollBy(view.mScrollSpeed, 0);
    }
}
