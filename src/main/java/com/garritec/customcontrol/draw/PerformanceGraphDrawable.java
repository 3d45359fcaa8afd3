/*
 * Draws a rounded track that fills the drawable's bounds, then overlays a second rounded rectangle
 * in another color over the horizontal span from minScore to maxScore. Both scores are read as
 * percentages of the bounds width. Colors are looked up through the stored context on every draw.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garritec.R;

public class PerformanceGraphDrawable extends Drawable{
    private Paint defaultBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius in pixels, shared by the full track and the score range.
     */
    private int radius = 30;
    private int maxScore;
    private int minScore;
    private Context context;

    public PerformanceGraphDrawable(Context context, int width, int maxScore, int minScore) {
        this.context = context;
        this.maxScore = maxScore;
        this.minScore = minScore;
    }


    @Override
    public void draw(Canvas canvas) {
        defaultBackgroundPaint.setStrokeWidth(70);
        defaultBackgroundPaint.setColor(context.getResources().getColor(R.color.perform_unused_accent));
        defaultBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        Rect bounds = getBounds();
        // Size comes from getBounds() at draw time, so the bar follows whatever bounds the host
        // assigns.
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        RectF r = new RectF(bounds);
        canvas.drawRoundRect(r, radius, radius, defaultBackgroundPaint);

        backgroundPaint.setStrokeWidth(70);
        backgroundPaint.setColor(context.getResources().getColor(R.color.acolor));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        // score range drawn as a percentage of the full width
        int min = (minScore*width)/100;
        // Multiplying before dividing keeps integer precision: width 400 with minScore 25 and
        // maxScore 75 gives 100 and 300.
        int max = (maxScore*width)/100;
        // The range rectangle is placed from 0,0 rather than from bounds.left and bounds.top.
        Rect rect =new Rect(min,0,max,height);
        RectF scoreRangeRectF = new RectF(rect);
        if(min<radius)
        {
             canvas.drawRoundRect(scoreRangeRectF,radius,radius,backgroundPaint);
        }else {
             canvas.drawRoundRect(scoreRangeRectF, radius, radius, backgroundPaint);
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

}
