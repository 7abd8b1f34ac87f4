package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two. It returns false so the view's
 * own click handling still sees the gesture.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float startX, startY, startTranslationX, startTranslationY;
    public float startSpacing, startScale;
    public boolean zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Event points are in the view's own scaled coordinates: times the scale gives
                // the distance on screen.
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                zooming = startSpacing > 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    view.setTranslationX(startTranslationX + event.getRawX() - startX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startY);
                } else if (event.getPointerCount() > 1) {
                    float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        return false;
    }

    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
