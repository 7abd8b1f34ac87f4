// Stand-in for SpinKit's SpriteFactory (not served by any registry): makes the animated spinner
// drawable for a style. This stand-in draws every style as rings that grow and fade in turn.
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.github.ybq.android.spinkit.Style;

public final class DrawableFactory {
    /**
     * The style argument is ignored, so every style gives the same ring spinner; SpinKit's
     * SpriteFactory instead builds a different sprite for each style.
     */
    public static Drawable create(Style style) {
        return new SpinnerDrawable();
    }

    static final class SpinnerDrawable extends Drawable implements Animatable, Runnable {
        private static final long CYCLE_MS = 1200;
        private static final int RINGS = 3;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean running;
        private int alpha = 255;

        SpinnerDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float maxRadius = Math.min(b.width(), b.height()) / 2f - 3f;
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i < RINGS; i++) {
                float phase = ((now + i * CYCLE_MS / RINGS) % CYCLE_MS) / (float) CYCLE_MS;
                paint.setAlpha((int) (alpha * (1f - phase)));
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), maxRadius * phase, paint);
            }
            if (running) {
                scheduleSelf(this, now + 16);
            }
        }

        @Override
        public void run() {
            invalidateSelf();
        }

        @Override
        public void start() {
            running = true;
            invalidateSelf();
        }

        @Override
        public void stop() {
            running = false;
            unscheduleSelf(this);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
