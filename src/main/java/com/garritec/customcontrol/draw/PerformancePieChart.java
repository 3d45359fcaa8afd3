/*
 * Draws a pie chart of PieChartHelper slices. setDate lays the slices out clockwise from the top
 * and copies them into pieHelperList, then starts the animator. The animator calls update() on
 * every copy each frame and reposts itself every 20 ms until all report rest, redrawing each time.
 * onDraw paints each slice as a wedge with a percent label and white edge lines. It relies on the
 * center, radius and rectangles that onMeasure computes from the measured width.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garritec.util.PieChartUtils;

import java.util.ArrayList;

public class PerformancePieChart extends View {

    private Paint cirPaint, whiteLinePaint, textPaint;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Set in onMeasure to one sixteenth of the view width.
     */
    private int margin; // distance between piechart and view border

    private Point pieCenterPoint;// piechart center point
    private RectF cirRect;// initial rectangle of piechart
    private RectF cirSelectedRect;// selected piechart rectangle

    private int pieRadius;// piechart radius
    /**
     * Sentinel for "no slice": it is returned by findPointAt and is the default selection.
     */
    public static final int NO_SELECTED_INDEX = -999;
    private int selectedIndex = NO_SELECTED_INDEX;

    private boolean showPercentLabel = true;// show percent label by default

    /**
     * Used when a slice has no color of its own, chosen by slice index modulo 3, so the fourth
     * slice reuses the first color.
     */
    private final int[] DEFAULT_COLOR_LIST = {
            Color.parseColor("#56D456"),
            Color.parseColor("#F05A5B"),
            Color.parseColor("#689BF7"),
    };

    public PerformancePieChart(Context context) {
        this(context, null);
    }

    public PerformancePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // piechart paint
        cirPaint = new Paint();
        cirPaint.setAntiAlias(true);// anti alias
        cirPaint.setColor(Color.GRAY);
        this.whiteLinePaint = new Paint(cirPaint);
        whiteLinePaint.setColor(Color.WHITE);
        whiteLinePaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// anti alias
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(PieChartUtils.sp2px(getContext(), 13));
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);

        pieCenterPoint = new Point();
        cirRect = new RectF();
        cirSelectedRect = new RectF();
    }

    public void showPercentLabel(boolean flag) {
        this.showPercentLabel = flag;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    private ArrayList<PieChartHelper> pieHelperList = new ArrayList<>();
    public void setDate(ArrayList<PieChartHelper> list) {

        // Assigns start and end degrees on the caller's helpers before they are copied below.
        if (null != list) {
            initPies(list);
        }
        pieHelperList.clear();
        // A null or empty list leaves nothing to draw, and onDraw then returns at once.
        if (null == list || list.isEmpty()) {
            pieHelperList.clear();
        } else {
            for (PieChartHelper pieHelper : list) {
                pieHelperList.add(new PieChartHelper(pieHelper.getStartDegree(),pieHelper.getStartDegree(), pieHelper));
            }

        }
        // Dropping any pending frame first keeps a repeated setDate from running two animation
        // loops that would each advance the slices.
        removeCallbacks(animator);
        post(animator);

    }

    /**
     * needNewFrame is reset every frame and set if any slice is still moving.
     */
    private Runnable animator = new Runnable() {
        boolean needNewFrame;

        @Override
        public void run() {
            needNewFrame = false;
            for (PieChartHelper pieHelper : PerformancePieChart.this.pieHelperList) {
                pieHelper.update();
                if (!pieHelper.isAtRest()) {
                    needNewFrame = true;
                }
            }

            if (needNewFrame) {
                postDelayed(this, 20);
            }
            // Invalidating even on the last frame makes the final resting state get drawn.
            invalidate();
        }
    };

    /**
     * Angles are accumulated without wrapping: sweeps 90, 180 and 90 give 270–360, 360–540 and
     * 540–630, which drawArc accepts.
     */
    private void initPies(ArrayList<PieChartHelper> list) {
        // Start from the top ("12 o'clock") position, going clockwise
        float angel = NORTH;

        for (PieChartHelper pieHelper : list) {
            pieHelper.setDegree(angel, angel + pieHelper.getSweep());
            angel += pieHelper.getSweep();
        }
    }

    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so 270 is 12 o'clock.
     */
    static final int NORTH = 270;

    @Override
    protected void onDraw(Canvas canvas) {
        if (pieHelperList.isEmpty()) {
            return;
        }
        int index = 0;
        for (PieChartHelper pieHelper : pieHelperList) {
            // The slice whose index equals selectedIndex is drawn in the larger rectangle, which
            // spans the view minus 2 px.
            boolean bigCir = selectedIndex == index;
            RectF cirDrawRect = bigCir ? cirSelectedRect : cirRect;
            if (pieHelper.isColorSetted()) {
                cirPaint.setColor(pieHelper.getColor());
            } else {
                cirPaint.setColor(DEFAULT_COLOR_LIST[index % DEFAULT_COLOR_LIST.length]);
            }
            // useCenter true closes the arc through the center, producing a wedge rather than a
            // band.
            canvas.drawArc(cirDrawRect, pieHelper.getStartDegree(), pieHelper.getSweep(), true, cirPaint);

            drawPercentText(canvas, pieHelper);

            // Lines go on both edges, so a boundary shared by two slices is drawn twice.
            drawLineBesideCir(canvas, pieHelper.getStartDegree(), bigCir);
            drawLineBesideCir(canvas, pieHelper.getEndDegree(), bigCir);
            index++;
        }
    }

    private void drawLineBesideCir(Canvas canvas, float degree, boolean bigCir) {
        // Lines for the selected slice reach half the view height to match its enlarged rectangle.
        int lineAttachingRadius = bigCir ? mViewHeight / 2 : pieRadius;
        float angel = degree % 360;
        // cos(-d) equals cos d, and the flag restores the sign of sin d that Math.abs removes. For
        // example, 450 reduces to 90, the flag is 1, and the line ends straight below the center.
        int flag = (angel > 180 && angel < 360) ? -1: 1;
        float stopX = (float) (mViewHeight / 2 + Math.cos(Math.toRadians(-degree)) * lineAttachingRadius);
        float stopY = (float) (mViewHeight / 2 + flag * Math.abs(Math.sin(Math.toRadians(-degree))) * lineAttachingRadius);
        canvas.drawLine(pieCenterPoint.x, pieCenterPoint.y, stopX, stopY, whiteLinePaint);
    }

    private void drawPercentText(Canvas canvas, PieChartHelper pieHelper) {
        if (!showPercentLabel) {
            return;
        }

        // The label sits at the slice's mid-angle, half a radius out: 270 to 360 gives 315, which
        // is upper right.
        float centerDegree = (pieHelper.getStartDegree() + pieHelper.getEndDegree()) / 2;
        float angel = centerDegree % 360;
        int flag = (angel > 180 && angel < 360) ? -1: 1;
        float stopX =  (float) (mViewHeight / 2 + Math.cos(Math.toRadians(-centerDegree)) * pieRadius / 2);
        float stopY = (float) (mViewHeight / 2 + flag * Math.abs(Math.sin(Math.toRadians(-centerDegree))) * pieRadius / 2);
        canvas.drawText(pieHelper.getPercentStr(), stopX, stopY, textPaint);
    }

    private void drawText(Canvas canvas, PieChartHelper pieHelper) {
        // Uses the same placement as the percent label, but with the title, and draws nothing when
        // the title is null.
        if (null == pieHelper.getTitle()) {
            return;
        }

        float centerDegree = (pieHelper.getStartDegree() + pieHelper.getEndDegree()) / 2;
        float angel = centerDegree % 360;
        int flag = (angel > 180 && angel < 360) ? -1: 1;
        float stopX =  (float) (mViewHeight / 2 + Math.cos(Math.toRadians(-centerDegree)) * pieRadius / 2 );
        float stopY = (float) (mViewHeight / 2 + flag * Math.abs(Math.sin(Math.toRadians(-centerDegree))) * pieRadius / 2);
        canvas.drawText(pieHelper.getTitle(), stopX, stopY, textPaint);
    }

    private int findPointAt(int rawX, int rawY) {
        // atan2(dx, dy) measures from the downward axis. Subtracting 180, negating and adding 270
        // maps the result into 270 up to 630, the range initPies uses. A touch straight above
        // gives 270, and one straight right gives 360.
        double clickAngle = Math.atan2(rawX - pieCenterPoint.x, rawY - pieCenterPoint.y) * 180 / Math.PI - 180;
        clickAngle = - clickAngle;
        clickAngle += NORTH;
        int index = 0;
        for (PieChartHelper pieHelper : pieHelperList) {
            // The first matching slice wins, so a touch exactly on a shared edge selects the
            // earlier slice.
            if (clickAngle >= pieHelper.getStartDegree() && clickAngle <= pieHelper.getEndDegree()) {
                return index;
            }

            index++;
        }

        return NO_SELECTED_INDEX;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);

        // For a width of 320, the margin is 20 and the radius 140. The center is at 160,160 and
        // cirRect spans 20 to 300.
        margin = mViewWidth >> 4;

        pieRadius = (mViewWidth >> 1) - margin;

        pieCenterPoint.set(pieRadius + margin, pieRadius + margin);
        cirRect.set(pieCenterPoint.x - pieRadius, pieCenterPoint.y - pieRadius, pieCenterPoint.x + pieRadius, pieCenterPoint.y + pieRadius);
        cirSelectedRect.set(2, 2, mViewWidth - 2, mViewHeight - 2);
        setMeasuredDimension(mViewWidth, mViewHeight);

    }


    private int measureWidth(int measureSpec) {
        return getMeasurement(measureSpec, getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Uses the measured width as the preferred height, so it must run after measureWidth, as
     * onMeasure does.
     */
    private int measureHeight(int measureSpec) {
        return getMeasurement(measureSpec, mViewWidth);
    }

    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            default:
                // UNSPECIFIED takes the preferred size, which is the screen width for width and
                // the measured width for height.
                measurement = preferred;
                break;

        }
        return measurement;
    }
}
