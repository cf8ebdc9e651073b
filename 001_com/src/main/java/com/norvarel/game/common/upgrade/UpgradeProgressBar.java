/*
 * Draws a horizontal download progress line with a percentage badge riding above the end of the
 * fill. The setters store a width, colour or progress value and post an invalidate. onDraw then
 * derives the track from the view size and icon height, paints the track and then the filled part,
 * and centres the badge icon on the fill's end, clamped inside the view. Last, it writes the
 * whole-number percent centred on the badge. Progress is a fraction: 1.0 fills the track and shows
 * 100%.
 */
package com.norvarel.game.common.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.norvarel.game.common.R;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * 升级进度条
 */
public class UpgradeProgressBar extends View {

    private static final int BACKGROUND_COLOR;
    private static final int FOREGROUND_COLOR;

    static {
        MethodBeat.i(1103);
        BACKGROUND_COLOR = Color.parseColor("#FFF5F5F5");
        FOREGROUND_COLOR = Color.parseColor("#FF3DBA66");
        MethodBeat.o(1103);
    }

    private Paint linePaint;
    private Paint bitmapPaint;
    private TextPaint textPaint;

    /**
     * Source rectangle at the icon's density-scaled size, fixed at construction; drawBitmap
     * stretches this region into percentRect.
     */
    private Rect iconSrcRect;
    private Bitmap percentIcon;

    /**
     * Stroke width in pixels. It also sets the vertical space reserved under the icon and the
     * inset at each end of the track.
     */
    private float lineWidth;
    /**
     * Gap in pixels between the badge and the line, 5dp.
     */
    private float iconOffset;
    /**
     * Fraction of the track to fill; 0.5 fills half and is labelled 50%.
     */
    private double progress;
    /**
     * Kept apart from linePaint because onDraw switches the paint to the track colour first.
     */
    private int foregroundColor = FOREGROUND_COLOR;

    /**
     * Reused on every draw instead of being allocated there. During onDraw, progressRect holds the
     * line and is shrunk to the filled part, and percentRect holds the badge.
     */
    private RectF progressRect;
    private RectF percentRect;

    public UpgradeProgressBar(Context context) {
        this(context, null);
    }

    public UpgradeProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UpgradeProgressBar(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        MethodBeat.i(1091);

        progressRect = new RectF();
        percentRect = new RectF();
        iconOffset = dpToPx(5);
        // This icon also shapes the layout: its height decides where the line sits.
        percentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_upgrade_percent);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        iconSrcRect = new Rect(0, 0, percentIcon.getScaledWidth(metrics), percentIcon.getScaledHeight(metrics));

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setColor(Color.WHITE);
        linePaint = new Paint();
        // Round caps extend each end of the line by half the stroke, and the halfStroke inset in
        // computeProgressRect keeps them inside the view.
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // Defaults are a 10dp line in the track colour; invalidate is skipped during construction.
        applyLineWidth(10, false);
        applyLineColor(BACKGROUND_COLOR, false);
        MethodBeat.o(1091);
    }

    private float dpToPx(int dp) {
        MethodBeat.i(1092);
        // 12 becomes 12 * density px, e.g. 36px at density 3.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        MethodBeat.o(1092);
        return px;
    }

    public void setLineWidth(int widthDp) {
        MethodBeat.i(1093);
        applyLineWidth(widthDp, true);
        MethodBeat.o(1093);
    }

    private void applyLineWidth(int widthDp, boolean invalidate) {
        MethodBeat.i(1094);
        lineWidth = dpToPx(widthDp);
        linePaint.setStrokeWidth(lineWidth);
        if (invalidate) {
            postInvalidate();
        }
        MethodBeat.o(1094);
    }

    public void setLineForegroundColor(int color) {
        MethodBeat.i(1095);
        foregroundColor = color;
        applyLineColor(color, true);
        MethodBeat.o(1095);
    }

    /**
     * onDraw sets the paint color on every frame (the track, then the foreground color), so a color
     * set here lasts until the next draw.
     */
    private void applyLineColor(int color, boolean invalidate) {
        MethodBeat.i(1096);
        linePaint.setColor(color);
        if (invalidate) {
            postInvalidate();
        }
        MethodBeat.o(1096);
    }

    public void setProgress(double progress) {
        MethodBeat.i(1097);
        applyProgress(progress, true);
        MethodBeat.o(1097);
    }

    /**
     * The value is not clamped. Above 1, the fill runs past the track's right end (the badge is
     * still clamped) and the label shows over 100%. A negative value leaves the fill undrawn and
     * gives a negative label.
     */
    private void applyProgress(double progress, boolean invalidate) {
        MethodBeat.i(1098);
        this.progress = progress;
        if (invalidate) {
            postInvalidate();
        }
        MethodBeat.o(1098);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(1099);
        super.onDraw(canvas);

        // The track is drawn at full width in the track colour, then the fill is drawn over it
        // from the same left end.
        computeProgressRect(canvas, progressRect);
        linePaint.setColor(BACKGROUND_COLOR);
        canvas.drawLine(progressRect.left, progressRect.top, progressRect.right, progressRect.bottom, linePaint);

        linePaint.setColor(foregroundColor);
        // Shrinks the rect in place to the filled length: left 15, right 585 and progress 0.4 give
        // right 15 + 570 × 0.4 = 243. The badge is then centred on this new right edge.
        progressRect.right = (float) (progressRect.left + (progressRect.right - progressRect.left) * progress);
        // Skips the fill when progress is 0 or below.
        if (progressRect.width() > 0f) {
            canvas.drawLine(progressRect.left, progressRect.top, progressRect.right, progressRect.bottom, linePaint);
        }

        computeIconRect(canvas, percentIcon, progressRect.right, percentRect);
        canvas.drawBitmap(percentIcon, iconSrcRect, percentRect, bitmapPaint);

        // The percent is truncated, not rounded: 0.999 shows 99%.
        String label = (int) (progress * 100) + "%";
        PointF labelPosition = measureLabelPosition(label, percentRect);
        canvas.drawText(label, labelPosition.x, labelPosition.y, textPaint);

        MethodBeat.o(1099);
    }

    private void computeProgressRect(Canvas canvas, RectF rectF) {
        MethodBeat.i(1100);
        rectF.setEmpty();
        int scaledHeight = percentIcon.getScaledHeight(canvas);
        int contentHeight = (int) (scaledHeight + lineWidth);
        int topOffset = (int) ((getHeight() - contentHeight) / 2 + 0.5f);
        int halfStroke = (int) ((lineWidth / 2.0f) + 0.5f);
        int lineY = scaledHeight + topOffset;
        rectF.set(halfStroke, lineY, getWidth() - halfStroke, lineY);
        MethodBeat.o(1100);
    }

    /**
     * Centres the icon on x = centerX, above the line and iconOffset higher, then clamps it inside
     * the view. If the icon is wider than the view, the right clamp wins.
     */
    private void computeIconRect(Canvas canvas, Bitmap bitmap, float centerX, RectF rectF) {
        MethodBeat.i(1101);
        rectF.setEmpty();
        int halfWidth = (int) ((bitmap.getScaledWidth(canvas) / 2.0f) + 0.5f);
        rectF.set(centerX - halfWidth, progressRect.top - bitmap.getScaledHeight(canvas), centerX + halfWidth, progressRect.top);
        // Moves the badge right by half the stroke and up by half the stroke plus iconOffset, so
        // its bottom clears the line's top edge. With centerX 243, a 60×60 icon, line y 90,
        // lineWidth 30 and offset 15, the rect (213,30)-(273,90) becomes (228,0)-(288,60).
        rectF.offset(lineWidth / 2.0f, (-lineWidth) / 2.0f - iconOffset);

        if (rectF.left < 0f) {
            rectF.offset(-rectF.left, 0f);
        }

        if (rectF.right > getWidth()) {
            rectF.offset(-(rectF.right - getWidth()), 0f);
        }
        MethodBeat.o(1101);
    }

    /**
     * Centres the text in the badge: horizontally by its measured width, vertically by the font's
     * top-to-bottom height. It then turns that top into a baseline by subtracting ascent, which is
     * negative, so the baseline moves down.
     */
    private PointF measureLabelPosition(String label, RectF rectF) {
        MethodBeat.i(1102);
        float width = textPaint.measureText(label);
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        float left = rectF.left + ((rectF.width() - width) / 2.0f);
        float top = (rectF.top + ((rectF.height() - textHeight) / 2.0f)) - textPaint.getFontMetrics().ascent;
        MethodBeat.o(1102);
        return new PointF(left, top);
    }
}
