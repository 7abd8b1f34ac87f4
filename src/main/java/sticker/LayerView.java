/*
 * Keeps the layer's whole geometry in one Matrix from bitmap pixels to view coordinates: place
 * sets a centred half-size fit, drags post a translation, and the blue handle posts a scale and
 * rotation about the mapped centre. onDraw and the touch code read positions back through corners,
 * so border, handles and hit tests follow every change. ACTION_DOWN picks mode, which decides what
 * each later move does until up or cancel resets it. listener is called without a null check on
 * selecting and on deleting, so it has to be set before the bitmap can be touched.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer filling its container that draws one bitmap through its own matrix, centred at half the
 * layer's size once the layer has a size. Touching the bitmap selects the layer and drags it;
 * while in edit, a border and two handles show: the red one (top left) deletes the layer, the blue
 * one (bottom right) scales and turns it about its centre. Touches elsewhere pass through to the
 * views below.
 */
public class LayerView extends View {

    /** The callbacks a layer makes to its screen. */
    public interface OperationListener {
        void onDeleteClick();

        void onSelect();
    }

    /**
     * NONE holds between gestures so stray moves do nothing; DELETE only waits for the release.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2, DELETE = 3;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final float handleRadius;
    public int mode = NONE;
    public float lastX, lastY;

    public LayerView(Context context) {
        super(context);
        // A 14 dp handle radius in pixels, with the border stroke a fifth of it.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 5);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place();
        invalidate();
    }

    public void place() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The scale fits the bitmap into half the layer on both axes, e.g. a 300x400 bitmap in a
        // 1000x800 layer gets min(500/300, 400/400) = 1 and is drawn at (350, 200).
        float scale = Math.min(getWidth() * 0.5f / bitmap.getWidth(), getHeight() * 0.5f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Placing only on the first sizing lets a bitmap set before layout be centred then, while
        // later resizes keep the user's moves.
        if (oldw == 0) {
            place();
        }
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Corners of the bitmap on screen: top left, top right, bottom right, bottom left, centre. */
    public float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        // The centre is mapped too, as the pivot for turning and the point the drag tests touch.
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            // Joins the four corners in order, wrapping the last back to the first through % 8;
            // the centre pair at 8 and 9 is left out.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, paint);
        }
    }

    public boolean near(float x, float y, float px, float py) {
        // The touch zone is 1.5 times the drawn radius, so handles are easier to hit than they
        // look.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    public boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch back through the inverse matrix tests it in bitmap pixels, so the hit
        // test stays right after rotation and scaling.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] p = corners();
                // The delete handle is tried first, then the turn handle, then the bitmap body, so
                // a handle wins where it overlaps the bitmap's corner; handles only count while in
                // edit.
                if (inEdit && near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    mode = TURN;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    listener.onSelect();
                } else {
                    // Declining the down outside the bitmap lets the touch reach the views below,
                    // and this view gets no more events of that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    float[] c = corners();
                    // Scale is the ratio of the finger's new to old distance from the centre, e.g.
                    // 150 px over 100 px gives 1.5.
                    float scale = (float) (Math.hypot(x - c[8], y - c[9]) / Math.hypot(lastX - c[8], lastY - c[9]));
                    // The rotation is the change in the finger's angle about the centre, so
                    // turning the handle a quarter turn turns the bitmap a quarter turn.
                    double degrees = Math.toDegrees(Math.atan2(y - c[9], x - c[8]) - Math.atan2(lastY - c[9], lastX - c[8]));
                    matrix.postScale(scale, scale, c[8], c[9]);
                    matrix.postRotate((float) degrees, c[8], c[9]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Deletion needs the release still near the red handle, so sliding off it before
                // lifting cancels.
                if (mode == DELETE && near(x, y, corners()[0], corners()[1])) {
                    listener.onDeleteClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Recorded after every accepted event, down included, so the first move's delta is
        // measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
