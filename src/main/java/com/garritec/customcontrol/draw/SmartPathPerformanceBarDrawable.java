/*
 * Draws a horizontal score bar in its bounds. When userScore is nonzero, it fills a rectangle from
 * the left edge sized userScore/total of the width. The fill is green once the user reaches the
 * target and the omitted color otherwise. When targetScore is nonzero, a vertical marker line is
 * drawn at the target's proportional position.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garritec.R;

public class SmartPathPerformanceBarDrawable extends Drawable {


    private int userScore;
    private int targetScore;
    /**
     * Both widths divide by total, so a zero total with a nonzero score throws
     * ArithmeticException.
     */
    private int total;
    private Paint backgroundPaint = new Paint();

    private Context context;
    public SmartPathPerformanceBarDrawable(Context context,int userScore, int targetScore, int total) {
        this.context = context;
        this.userScore = userScore;
        this.targetScore = targetScore;
        this.total = total;
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // A zero score draws no fill at all.
        if (userScore != 0) {
            // For a width of 300, a userScore of 40 and a total of 100, the fill is 120 px wide.
            int userWidth = (userScore*width)/total;
            int color = context.getResources().getColor(R.color.omitted);
            // >= means that exactly matching the target already counts as reached.
            if (userScore >= targetScore) {
                color = context.getResources().getColor(R.color.cpa_target_reach_green);
            }

            backgroundPaint.setColor(color);
            Rect rect =new Rect(0,0, userWidth,height);
            canvas.drawRect(rect, backgroundPaint);

        }

        if (targetScore != 0) {
            // vertical marker at the target score position
            int targetWidth = (targetScore*width)/total;
            int color = context.getResources().getColor(R.color.white);
            // The marker is green while the target is still ahead of the user, and white once the
            // target is met.
            if (targetScore > userScore) {
                color = context.getResources().getColor(R.color.cpa_target_reach_green);
            }

            backgroundPaint.setColor(color);
            // The stroke width stays on the shared paint for later draws, but it does not affect
            // the filled rectangle.
            backgroundPaint.setStrokeWidth(4.5f);
            canvas.drawLine(targetWidth, 0, targetWidth, height, backgroundPaint);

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
        return PixelFormat.TRANSLUCENT;
    }
}
