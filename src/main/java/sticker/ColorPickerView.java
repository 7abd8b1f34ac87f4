/*
 * Maps each touch to one cell of a 12 by 5 grid and stores that cell's colour in color; colorAt is
 * the single source of every swatch colour, used both to paint the cells and to pick on touch, so
 * the frame drawn in onDraw lands on the cell whose computed colour equals color exactly.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of colour swatches: a grey row over four rows of twelve hues from light to dark.
 * Touching a swatch makes its colour {@link #color}, marked with a frame.
 */
public class ColorPickerView extends View {

    /** Declares no members; the design editor installs an empty one. */
    public interface Listener {
    }

    public static final int COLUMNS = 12, ROWS = 5;
    public Listener listener;
    public int color = Color.WHITE;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    /**
     * The row must be 0 to 4, since hue rows index the arrays with row - 1; the grey row's value
     * falls from 1 at column 0 to 0 at column 11 (1 - 11/11), so it runs white to black.
     */
    public static int colorAt(int column, int row) {
        if (row == 0) {
            return Color.HSVToColor(new float[]{0, 0, 1f - column / (COLUMNS - 1f)});
        }
        float[] saturation = {0.35f, 0.7f, 1f, 1f};
        float[] value = {1f, 1f, 1f, 0.6f};
        // Hue steps 30 degrees per column, so column 4 of row 3 is hue 120 at full saturation and
        // value.
        return Color.HSVToColor(new float[]{column * 360f / COLUMNS, saturation[row - 1], value[row - 1]});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLUMNS, h = getHeight() / (float) ROWS;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int c = colorAt(column, row);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c);
                canvas.drawRect(column * w, row * h, (column + 1) * w, (row + 1) * h, paint);
                if (c == color) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(w / 8);
                    // The first six grey swatches have value at least 1 - 5/11, about 0.55, so
                    // they get a black frame; all darker or coloured swatches get a white one.
                    paint.setColor(row == 0 && column < COLUMNS / 2 ? Color.BLACK : Color.WHITE);
                    // The frame is inset by an eighth of the cell width on every side, the
                    // vertical inset too.
                    canvas.drawRect(column * w + w / 8, row * h + w / 8, (column + 1) * w - w / 8, (row + 1) * h - w / 8, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncation maps a touch to its cell, e.g. x 250 on a 1200 px wide view gives 250 * 12 /
        // 1200 = 2.5, column 2.
        int column = (int) (event.getX() * COLUMNS / getWidth());
        int row = (int) (event.getY() * ROWS / getHeight());
        if (column >= 0 && column < COLUMNS && row >= 0 && row < ROWS) {
            color = colorAt(column, row);
            invalidate();
        }
        // Returning true for every action keeps the gesture coming here, so dragging across the
        // palette picks each swatch passed over.
        return true;
    }
}
