/*
 * Draws the 27 index labels in equal-height rows and maps each touch's y position to one of them.
 * The same LETTERS string drives both drawing and hit-testing, so the drawn rows and the touch
 * bands always line up.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar with "#" and A to Z. Touching or dragging over it reports the letter under
 * the finger.
 */
public class LetterSideBar extends View {
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 11 scaled pixels, so the labels follow the user's font scale setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the view height; with 27 labels and a 540 px view, a
        // cell is 20 px.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits a quarter cell above each row's bottom, so row 0 of 20 px cells
            // draws at y = 15, roughly centring the glyph in its row.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling y to the range 0..27 picks the row; y = 100 on a 540 px view gives 5, the letter
        // E.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        // Clamping keeps a drag above or below the bar on '#' or 'Z' instead of going out of
        // range.
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (listener != null) {
            listener.onLetterTouch(LETTERS.substring(index, index + 1));
        }
        // Returning true for every event, including the down event, keeps move events coming, so a
        // drag keeps reporting letters; the listener is called on each event, often with the same
        // letter again.
        return true;
    }

    /**
     * Told the letter under the finger.
     */
    public interface OnLetterTouchListener {
        void onLetterTouch(String letter);
    }
}
