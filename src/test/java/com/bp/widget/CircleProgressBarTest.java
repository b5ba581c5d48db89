/*
 * Inflates CircleProgressBar at 200 by 200 px under legacy graphics, where the ShadowCanvas
 * records each draw call, and checks what the bar draws before and after a maximum is set. It also
 * checks a bar made with the bare constructor. draw returns the recording of one full draw;
 * arcColours instead subclasses Canvas to catch the paint of every drawArc.
 */
package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CircleProgressBarTest {

    @Test
    public void drawsRingAndTextThenProgressArcOnceMaxIsSet() {
        Activity activity = Popups.activity();
        CircleProgressBar bar = (CircleProgressBar) LayoutInflater.from(activity).inflate(R.layout.view_circle_progress, null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 200);

        // With no maximum set, only one arc is drawn: the full 360 degree ring, with no progress
        // arc.
        ShadowCanvas first = draw(bar);
        assertEquals(1, first.getArcPaintHistoryCount());
        assertEquals(360f, first.getDrawnArc(0).sweepAngle, 0f);
        // 100 - 4 dp arc width - 2 dp ring width (mdpi)
        assertEquals(94f, first.getDrawnCircle(0).radius, 0f);
        assertEquals(0xFFE3F2FD, first.getDrawnCircle(0).paint.getColor());
        assertEquals("0%", first.getDrawnTextEvent(0).text);
        assertEquals(0xFF212121, first.getDrawnTextEvent(0).paint.getColor());

        // 25 of 100 is a quarter turn: 0.25 × 360 gives a sweep of 90 degrees. The arc starts at
        // -90, which is the top of the circle on an Android canvas.
        bar.setMaxProgress(100);
        bar.updateProgress(25);
        ShadowCanvas second = draw(bar);
        // Three arcs now: the 360 degree ring plus two progress arcs, each with the same 90 degree
        // sweep.
        assertEquals(3, second.getArcPaintHistoryCount());
        assertEquals(-90f, second.getDrawnArc(1).startAngle, 0f);
        assertEquals(90f, second.getDrawnArc(1).sweepAngle, 0f);
        assertEquals(90f, second.getDrawnArc(2).sweepAngle, 0f);
        // Each redraw: the ring in the progress colour, both arcs in the stroke colour.
        assertEquals(Arrays.asList(0xFF2196F3, 0xFFFF9800, 0xFFFF9800), arcColours(bar));

        // Made in code, with no text: it draws its ring and an empty text.
        CircleProgressBar plain = new CircleProgressBar(activity);
        // layout alone gives the bar its 200 px bounds; drawing does not need a measure pass.
        plain.layout(0, 0, 200, 200);
        assertEquals("", draw(plain).getDrawnTextEvent(0).text);
    }

    private static List<Integer> arcColours(View view) {
        List<Integer> colours = new ArrayList<>();
        // Overriding drawArc skips the real drawing and records only the paint colour, in call
        // order.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    private static ShadowCanvas draw(View view) {
        // Each call uses a fresh bitmap canvas, so the shadow's history holds a single draw. That
        // is why the arc counts are 1 and then 3, not cumulative.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }
}
