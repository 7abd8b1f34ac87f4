// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, which no registry
// serves): shows a bitmap with a crop frame the user drags and resizes over it, free or at a fixed
// ratio, turns the bitmap by quarter turns and cuts out the framed region.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        /**
         * Only these six modes exist in this stub, while SimpleCropView's CropMode also offers
         * FIT_IMAGE, CUSTOM, CIRCLE and CIRCLE_SQUARE.
         */
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /** The turns rotateImage takes: a quarter turn clockwise, or anticlockwise (M). */
    public enum RotateDegrees {
        /**
         * Only the two quarter turns exist in this stub, while SimpleCropView's RotateDegrees also
         * has half and three-quarter turns in both directions.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;
    private static final float HANDLE_DP = 24f;
    private static final float MIN_FRAME_DP = 40f;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** What the current touch drags: a corner (bit 0 = right, bit 1 = bottom), MOVE or NONE. */
    private int dragging = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        density = getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** Turns the image by the given degrees. The frame starts again on the new image. */
    public void rotateImage(RotateDegrees rotateDegrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateDegrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
    }

    /** The part of the image inside the crop frame. */
    public Bitmap getCroppedBitmap() {
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The largest frame of the mode's ratio, centred on the image (the whole image for FREE). */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float fw = w;
        float fh = h;
        if (cropMode != CropMode.FREE) {
            float ratio = (float) cropMode.ratioX / cropMode.ratioY;
            if (w / h > ratio) {
                fw = h * ratio;
            } else {
                fh = w / ratio;
            }
        }
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        invalidate();
    }

    /** Bitmap-to-view scale of the centred, fitted image. */
    private float scale() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
    }

    private float offsetX(float s) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * s) / 2f;
    }

    private float offsetY(float s) {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * s) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - offsetX(s)) / s;
        float y = (event.getY() - offsetY(s)) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hitTest(x, y, HANDLE_DP * density / s);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    frame.offset(Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom)));
                } else if (dragging != NONE) {
                    resize(dragging, x, y, Math.min(MIN_FRAME_DP * density / s, Math.min(frame.width(), frame.height())));
                }
                invalidate();
                break;
            default:
                dragging = NONE;
                return true;
        }
        lastX = x;
        lastY = y;
        return dragging != NONE;
    }

    private int hitTest(float x, float y, float radius) {
        for (int corner = 0; corner < 4; corner++) {
            float cx = (corner & 1) != 0 ? frame.right : frame.left;
            float cy = (corner & 2) != 0 ? frame.bottom : frame.top;
            if (Math.hypot(x - cx, y - cy) <= radius) {
                return corner;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    /** Moves a corner to (x, y) within the image; the opposite corner stays put. */
    private void resize(int corner, float x, float y, float minSize) {
        boolean right = (corner & 1) != 0;
        boolean bottom = (corner & 2) != 0;
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        float w = Math.max(minSize, right ? Math.min(x, bitmap.getWidth()) - anchorX : anchorX - Math.max(x, 0f));
        float h = Math.max(minSize, bottom ? Math.min(y, bitmap.getHeight()) - anchorY : anchorY - Math.max(y, 0f));
        if (cropMode != CropMode.FREE) {
            float ratio = (float) cropMode.ratioX / cropMode.ratioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        frame.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float s = scale();
        float ox = offsetX(s);
        float oy = offsetY(s);
        float left = ox + frame.left * s;
        float top = oy + frame.top * s;
        float right = ox + frame.right * s;
        float bottom = oy + frame.bottom * s;
        float imageRight = ox + bitmap.getWidth() * s;
        float imageBottom = oy + bitmap.getHeight() * s;
        // Dims the image outside the frame.
        canvas.drawRect(ox, oy, imageRight, top, overlayPaint);
        canvas.drawRect(ox, bottom, imageRight, imageBottom, overlayPaint);
        canvas.drawRect(ox, top, left, bottom, overlayPaint);
        canvas.drawRect(right, top, imageRight, bottom, overlayPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
        float handle = 6f * density;
        canvas.drawCircle(left, top, handle, framePaint);
        canvas.drawCircle(right, top, handle, framePaint);
        canvas.drawCircle(left, bottom, handle, framePaint);
        canvas.drawCircle(right, bottom, handle, framePaint);
    }
}
