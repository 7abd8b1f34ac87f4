package editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo and lets the finger edit its pixels. Mode 0 erases (pixels become transparent),
 * mode 1 repairs (the photo's own pixels come back), mode 2 is the magic tool (erases the pixels
 * joined to the touched one whose colour is close to it), mode 4 edits nothing and draws no brush
 * (for captures). The brush circle is drawn eraseOffset above the finger so the finger does not
 * hide it. Every stroke adds an entry to history; entry 0 is the photo as given.
 */
public class EraseView extends View {

    private static final int ERASE = 0;
    private static final int REPAIR = 1;
    private static final int MAGIC = 2;

    /** State of the last magic tap, so that moving the portion bar can redo it with a new threshold. */
    private static int[] magicBase;
    private static int magicX, magicY;

    public String logTag = "EraseView";
    /** Pixels of mirrorBitmap: what repair paints back. */
    public int[] pixels;
    /** Pixel snapshots of workBitmap, one per step. */
    public List<int[]> history = new ArrayList<>();
    public int historyIndex;
    /** Beside each history entry: whether that step flipped the photo horizontally. */
    public List<Boolean> mirrorHistory = new ArrayList<>();
    /** The unedited photo in its current orientation. */
    public Bitmap mirrorBitmap;
    /** The edited bitmap on screen. */
    public Bitmap workBitmap;
    public Bitmap originalBitmap;
    public int bitmapWidth, bitmapHeight;
    /** Run after each change of history made by touch or by automatically(). */
    public Runnable onHistoryChange;

    private int mode = ERASE;
    private int eraseSize = 30;
    private int eraseOffset = 0;
    private float portion = 0.05f;

    private int[] stroke;
    private float lastX, lastY, touchX, touchY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect viewRect = new Rect();

    public EraseView(Context context, Bitmap bitmap) {
        super(context);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        mirrorBitmap = bitmap;
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        pixels = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        history.add(pixels.clone());
        mirrorHistory.add(false);
        historyIndex = 0;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.RED);
    }

    /** Ends the magic tool's last tap, so the portion bar no longer redoes it. */
    public static void prepareEdit() {
        magicBase = null;
    }

    public void setMode(int mode) {
        this.mode = mode;
        stroke = null;
        invalidate();
    }

    public void setEraseSize(int size) {
        eraseSize = size;
    }

    public void setEraseOffset(int offset) {
        eraseOffset = offset;
    }

    /**
     * Sets the magic tool's threshold (0 to 1 of the largest colour difference). While a magic tap
     * is the current step, it is redone from the pixels it started from with the new threshold.
     */
    public void automatically(float portion) {
        this.portion = portion;
        if (magicBase == null || magicBase.length != bitmapWidth * bitmapHeight) {
            return;
        }
        int[] result = magicErase(magicBase, magicX, magicY, portion);
        history.set(historyIndex, result);
        workBitmap.setPixels(result, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        invalidate();
        if (onHistoryChange != null) {
            onHistoryChange.run();
        }
    }

    /** A copy of the edited bitmap. */
    public Bitmap snapshot() {
        return workBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Returns a copy of base where the pixels joined to (x, y) whose red, green and blue each
     * differ from its colour by at most portion * 255 are transparent.
     */
    private int[] magicErase(int[] base, int x, int y, float portion) {
        int[] out = base.clone();
        int seed = base[y * bitmapWidth + x];
        int limit = (int) (portion * 255);
        int[] stack = new int[out.length];
        int top = 0;
        stack[top++] = y * bitmapWidth + x;
        out[y * bitmapWidth + x] = Color.TRANSPARENT;
        while (top > 0) {
            int i = stack[--top];
            int px = i % bitmapWidth, py = i / bitmapWidth;
            int[] next = {px > 0 ? i - 1 : -1, px < bitmapWidth - 1 ? i + 1 : -1,
                    py > 0 ? i - bitmapWidth : -1, py < bitmapHeight - 1 ? i + bitmapWidth : -1};
            for (int n : next) {
                if (n >= 0 && Color.alpha(out[n]) != 0 && close(out[n], seed, limit)) {
                    out[n] = Color.TRANSPARENT;
                    stack[top++] = n;
                }
            }
        }
        return out;
    }

    private static boolean close(int c1, int c2, int limit) {
        return Math.abs(Color.red(c1) - Color.red(c2)) <= limit
                && Math.abs(Color.green(c1) - Color.green(c2)) <= limit
                && Math.abs(Color.blue(c1) - Color.blue(c2)) <= limit;
    }

    /** Adds a step after the current one; steps that were undone are dropped. */
    private void addHistory(int[] state) {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
            mirrorHistory.remove(mirrorHistory.size() - 1);
        }
        history.add(state.clone());
        mirrorHistory.add(false);
        historyIndex = history.size() - 1;
        if (onHistoryChange != null) {
            onHistoryChange.run();
        }
    }

    private float scaleX() {
        return getWidth() > 0 ? (float) bitmapWidth / getWidth() : 1f;
    }

    private float scaleY() {
        return getHeight() > 0 ? (float) bitmapHeight / getHeight() : 1f;
    }

    private float brushRadius() {
        return Math.max(1f, eraseSize * getResources().getDisplayMetrics().density / 2f);
    }

    private float offsetPx() {
        return eraseOffset * getResources().getDisplayMetrics().density;
    }

    /** Erases or repairs a disc of the brush around the view point (vx, vy) in stroke. */
    private void paintDisc(float vx, float vy) {
        float sx = scaleX(), sy = scaleY();
        float cx = vx * sx, cy = vy * sy;
        float r = brushRadius() * sx;
        int left = Math.max(0, (int) (cx - r)), right = Math.min(bitmapWidth - 1, (int) (cx + r));
        int topY = Math.max(0, (int) (cy - r)), bottom = Math.min(bitmapHeight - 1, (int) (cy + r));
        for (int y = topY; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy <= r * r) {
                    int i = y * bitmapWidth + x;
                    stroke[i] = mode == ERASE ? Color.TRANSPARENT : pixels[i];
                }
            }
        }
    }

    private void paintLine(float x0, float y0, float x1, float y1) {
        float step = Math.max(1f, brushRadius() / 2f);
        int n = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / step);
        for (int k = 1; k <= n; k++) {
            paintDisc(x0 + (x1 - x0) * k / n, y0 + (y1 - y0) * k / n);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != ERASE && mode != REPAIR && mode != MAGIC) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        if (mode == MAGIC) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) (touchX * scaleX()), y = (int) (touchY * scaleY());
                if (x < 0 || y < 0 || x >= bitmapWidth || y >= bitmapHeight
                        || Color.alpha(workBitmap.getPixel(x, y)) == 0) {
                    return true;
                }
                int[] base = new int[bitmapWidth * bitmapHeight];
                workBitmap.getPixels(base, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                int[] result = magicErase(base, x, y, portion);
                workBitmap.setPixels(result, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                addHistory(result);
                magicBase = base;
                magicX = x;
                magicY = y;
                invalidate();
            }
            return true;
        }
        float bx = touchX, by = touchY - offsetPx();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prepareEdit();
                stroke = new int[bitmapWidth * bitmapHeight];
                workBitmap.getPixels(stroke, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                paintDisc(bx, by);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke == null) {
                    return true;
                }
                paintLine(lastX, lastY, bx, by);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke == null) {
                    return true;
                }
                paintLine(lastX, lastY, bx, by);
                workBitmap.setPixels(stroke, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                addHistory(stroke);
                stroke = null;
                invalidate();
                return true;
            default:
                return true;
        }
        lastX = bx;
        lastY = by;
        workBitmap.setPixels(stroke, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(workBitmap, null, viewRect, bitmapPaint);
        if (stroke != null && (mode == ERASE || mode == REPAIR)) {
            float by = touchY - offsetPx();
            canvas.drawCircle(touchX, by, brushRadius(), brushPaint);
            if (by != touchY) {
                canvas.drawLine(touchX, touchY, touchX, by + brushRadius(), brushPaint);
            }
        }
    }
}
