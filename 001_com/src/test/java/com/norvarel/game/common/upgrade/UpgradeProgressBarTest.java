/*
 * Checks UpgradeProgressBar's drawing by handing onDraw a Canvas that records each drawLine call's
 * x range and paint colour and ignores bitmaps and text, then compares the recorded lines with the
 * track and fill expected for a bar 300 pixels wide.
 */
package com.norvarel.game.common.upgrade;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeProgressBarTest {

    /** each line drawn: start x, end x, colour */
    private final List<float[]> lines = new ArrayList<>();
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, stopX, paint.getColor()});
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
        }
    };

    @Test
    public void fillReachesTheGivenProgress() {
        UpgradeProgressBar bar = new UpgradeProgressBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 300, 100);
        // Half of a 10 dp stroke; for density 1 the cap is 5, so the track runs from 5 to 295.
        float cap = bar.getResources().getDisplayMetrics().density * 10 / 2;
        float left = (int) (cap + 0.5f);
        float right = 300 - left;
        int green = Color.parseColor("#FF3DBA66");

        bar.setProgress(0.4);
        bar.onDraw(canvas);
        assertEquals(2, lines.size());
        assertEquals(left, lines.get(0)[0], 0.01);
        assertEquals(right, lines.get(0)[1], 0.01);
        assertEquals(left, lines.get(1)[0], 0.01);
        // With those numbers a 0.4 fill ends at 5 + 290 × 0.4 = 121.
        assertEquals(left + (right - left) * 0.4f, lines.get(1)[1], 0.01);
        assertEquals(green, (int) lines.get(1)[2]);

        lines.clear();
        // Zero progress draws no fill line at all.
        bar.setProgress(0);
        bar.onDraw(canvas);
        assertEquals(1, lines.size()); // the track only

        lines.clear();
        bar.setProgress(1);
        bar.onDraw(canvas);
        // Full progress carries the fill right to the track's end.
        assertEquals(right, lines.get(1)[1], 0.01);
    }
}
