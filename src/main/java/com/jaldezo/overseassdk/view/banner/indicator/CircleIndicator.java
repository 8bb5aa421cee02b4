/*
 * Draws one dot per page, the current one in white and the rest half-transparent, and is resized
 * and redrawn through setState when the banner changes page.
 */
package com.jaldezo.overseassdk.view.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots, the current page's one opaque.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count, current;

    public CircleIndicator(Context context) {
        super(context);
        dot = 6 * getResources().getDisplayMetrics().density;
    }

    public void setState(int count, int current) {
        this.count = count;
        this.current = current;
        // Layout is requested because the width depends on count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are dot pixels wide with a one-dot gap: 3 pages take 5 dots of width, and 0 pages
        // take no width.
        setMeasuredDimension((int) (dot * Math.max(0, 2 * count - 1)), (int) dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(dot / 2 + i * 2 * dot, dot / 2, dot / 2, paint);
        }
    }
}
