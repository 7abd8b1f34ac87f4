/*
 * A RecyclerView whose scrolling is tied to its window attachment. Attaching sets the attached
 * flag, builds a ScrollHandler for this view and starts a ScrollThread. Detaching clears the flag,
 * drops the ScrollThread and restores mScrollSpeed to 2 and mSpinDelay to 100.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import common.ScrollHandler;
import common.ScrollThread;

public class MarqueeRecyclerView extends RecyclerView {

    public Handler mHandler;
    public final AtomicBoolean mIsAttachedToWindow = new AtomicBoolean(false);
    public int mScrollSpeed = 2;
    public long mSpinDelay = 100;
    public ScrollThread scrollRunnable = null;

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute.
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mIsAttachedToWindow.set(true);
        // A new handler is built on every attach, each one bound to this view.
        this.mHandler = new ScrollHandler(this);
        // scrollRunnable is null on the first attach and after each detach, so each attach
        // normally starts a newly built ScrollThread.
        if (this.scrollRunnable == null) {
            this.scrollRunnable = new ScrollThread(this);
        }
        this.scrollRunnable.start();
    }

    // Stops the scrolling and restores the default speed and delay
    public final void resetScroll() {
        this.mIsAttachedToWindow.set(false);
        // Dropping the reference makes the next attach build a new ScrollThread instead of calling
        // start on this one again.
        this.scrollRunnable = null;
        this.mScrollSpeed = 2;
        this.mSpinDelay = 100;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetScroll();
    }
}
