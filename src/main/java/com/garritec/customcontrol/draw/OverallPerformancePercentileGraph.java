/*
 * Draws a bell curve of the standard normal density across the view, then marks an average rank
 * with a vertical line and label and a user rank with a ringed dot, each placed on the curve at
 * the x position given by its percentile. init samples the density at whole-number points and asks
 * OverallPerformancePercentileUtil for Bezier control points, which onDraw joins into one smooth
 * path. Curve, line and labels all pass through translateX and translateY, which scale from curve
 * units to the view's current size on every draw. The draw steps share one linePaint, each setting
 * its own colour and width before use.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.garritec.R;

public class OverallPerformancePercentileGraph extends View {

    /**
     * Feeds getMagnitude_Y, where it sets how far below the top the curve's peak is drawn.
     */
    private static final float Y_TOP_MARGIN = 170;
    private static final float Y_BOTTOM_MARGIN = 20;
    /**
     * Number of curve units across the full width; 6 spans -3 to 3, and generateSNDCoordinates
     * turns it into seven knots.
     */
    private static final int X_RANGE_DEFAULT = 6;
    private static final int X_RANGE = X_RANGE_DEFAULT;

    private PercentileData data;
    private Paint textPaint        = new Paint();
    private Paint linePaint      = new Paint();
    private Paint circlePaint      = new Paint();
    /**
     * Knots in curve units (x 0..6, y the density); for the segment from knot i to i+1 the control
     * points are controlPoints1[i] and controlPoints2[i], so both control arrays are one shorter
     * than the knots.
     */
    private PointF[] originalPoints;
    private PointF[] controlPoints1;
    private PointF[] controlPoints2;
    private DisplayMetrics displayMetrics;

    public OverallPerformancePercentileGraph(Context context) {
        super(context);
        // Starts with both ranks 0 and "th" suffixes; real values arrive through init, which may
        // be called again at any time.
        init(new PercentileData(0, 0,"th","th"));
    }

    public OverallPerformancePercentileGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(new PercentileData(0, 0,"th","th"));
    }

    public OverallPerformancePercentileGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(new PercentileData(0, 0,"th","th"));
    }

    public void init(PercentileData data) {
        displayMetrics = new DisplayMetrics();
        // The metrics are read only for scaledDensity in getPixelSize.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        this.data = data;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.perform_user_rank_circle));

        // The knots depend only on X_RANGE, so each init call rebuilds the same curve.
        originalPoints = OverallPerformancePercentileUtil.generateSNDCoordinates(X_RANGE);
        controlPoints1 = new PointF[originalPoints.length - 1];
        controlPoints2 = new PointF[originalPoints.length - 1];
        OverallPerformancePercentileUtil.smoothCurvesToBezierSpline(originalPoints, controlPoints1, controlPoints2);

        // postInvalidate may be called from any thread, not only the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later steps paint over earlier ones, so the rank marks sit on top of the curve and
        // underline.
        drawUnderline(canvas);
        drawSNDCurve(canvas);
        drawUserData(canvas);
    }

    private void drawUnderline(Canvas canvas) {
        Path path = new Path();
        // The line runs along the bottom edge, so only the upper half of the 7-pixel stroke falls
        // inside the view.
        path.moveTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());

        linePaint.setColor(getResources().getColor(R.color.perform_percentile_underline));
        linePaint.setStrokeWidth(7);
        canvas.drawPath(path, linePaint);
    }

    private void drawSNDCurve(Canvas canvas) {
        linePaint.setColor(getResources().getColor(R.color.radio_button_gray));
        linePaint.setStrokeWidth(1);
        Path path = new Path();

        path.moveTo(translateX(originalPoints[0].x), translateY(originalPoints[0].y));
        // Segment i is a cubic from knot i through control points i of both arrays to knot i+1,
        // all mapped to pixels the same way.
        for (int i = 0; i < originalPoints.length - 1; i++)
            path.cubicTo(translateX(controlPoints1[i].x), translateY(controlPoints1[i].y), translateX(controlPoints2[i].x), translateY(controlPoints2[i].y), translateX(originalPoints[i + 1].x), translateY(originalPoints[i + 1].y));

        canvas.drawPath(path, linePaint);
    }

    private void drawUserData(Canvas canvas) {
        // Offsets.
        float numberVerticalOffset = getPixelSize(20);
        float letterHorizontalOffset = getPixelSize(15);
        float numberTextSize = getPixelSize(18);
        float letterTextSize = getPixelSize(10);
        // Sizes are in sp and converted by getPixelSize. The average-rank number sits 20 sp above
        // the curve and its suffix 35 sp above, shifted 15 sp right; its line starts 15 sp above
        // the curve.
        float lineVerticalOffset = getPixelSize(15);

        // Avg rank.
        float avgRankNumberVerticalOffset = lineVerticalOffset + numberVerticalOffset - getPixelSize(15);
        float avgRankLetterVerticalOffset = avgRankNumberVerticalOffset + getPixelSize(15);
        float userRankNumberVerticalOffset = numberVerticalOffset + getPixelSize(15);
        float userCircleRadius = getPixelSize(5);
        float circleBorderWidth = getPixelSize(3);
        float userCircleRadiusWithBorder = userCircleRadius + getPixelSize(5);
        // getXByRank maps rank 50 to 3, the centre; subtracting half the range recentres it for
        // the density, so rank 50 evaluates the density at 0 and lands on the peak, and rank 0 at
        // -3.
        float x = translateX(getXByRank(data.avgRank));
        float y = translateY((float) OverallPerformancePercentileUtil.getSND_Y_Value(getXByRank(data.avgRank) - getHalfSNDRange()));
        linePaint.setStrokeWidth(1);
        linePaint.setColor(getResources().getColor(R.color.perform_avg_rank));

        canvas.drawLine(x, y - lineVerticalOffset, x, getHeight(), linePaint);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(getResources().getColor(R.color.perform_avg_rank));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(numberTextSize);
        canvas.drawText(String.valueOf(data.avgRank), x, y - avgRankNumberVerticalOffset, textPaint);
        textPaint.setTextSize(letterTextSize);
        // This field holds the constructor's third argument, the suffix for the average rank.
        canvas.drawText(data.rankTrailingLetters, x + letterHorizontalOffset, y - avgRankLetterVerticalOffset, textPaint);

        // Your rank.
        x = translateX(getXByRank(data.userRank));
        y = translateY((float) OverallPerformancePercentileUtil.getSND_Y_Value(getXByRank(data.userRank) - getHalfSNDRange()));

        circlePaint.setStrokeWidth(circleBorderWidth);
        circlePaint.setColor(getResources().getColor(R.color.perform_user_rank));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A filled dot of radius 5 sp plus a stroked ring at 10 sp; both use the 3 sp stroke,
        // which also widens the filled dot.
        canvas.drawCircle(x, y, userCircleRadius, circlePaint);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, userCircleRadiusWithBorder, circlePaint);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(getResources().getColor(R.color.perform_user_rank));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(numberTextSize);

        canvas.drawText(String.valueOf(data.userRank), x, y - numberVerticalOffset, textPaint);

        textPaint.setTextSize(letterTextSize);
        // This field holds the constructor's fourth argument, the suffix for the user rank.
        canvas.drawText(data.rankTrailingLettersOverAllLetters, x + letterHorizontalOffset, y - userRankNumberVerticalOffset, textPaint);
    }

    /**
     * Converts sp to pixels: at scaledDensity 2.0, 18 becomes 36.
     */
    private float getPixelSize(int scaledPixelSize) {
        return (scaledPixelSize * displayMetrics.scaledDensity);
    }

    private float translateX(float x) {
        return x * getMagnitude_X();
    }

    /**
     * Scales y, flips it so larger densities sit higher on screen, then lifts everything by
     * Y_BOTTOM_MARGIN pixels.
     */
    private float translateY(float y) {
        return translateYUpSideDown(y * getMagnitude_Y()) - Y_BOTTOM_MARGIN;
    }

    private float getMagnitude_X() {
        return (float) getWidth() / X_RANGE;
    }

    /**
     * Works out to height² / (peak × (height + Y_TOP_MARGIN)), with peak the density at 0, so the
     * peak rises height²/(height+170) pixels before the 20-pixel lift: at height 340 that is
     * 226.7, drawing the peak at y ≈ 340 − 226.7 − 20 = 93.3.
     */
    private float getMagnitude_Y() {
        float graphHeight = Y_TOP_MARGIN;
        float graphWidth = (float) OverallPerformancePercentileUtil.getSND_Y_Value(0);
        float magnitudeX = (float) getHeight() / graphWidth;
        return (float) getHeight() / (graphWidth + graphHeight / magnitudeX);
    }

    private float translateYUpSideDown(float y) {
        return (float) getHeight() - y;
    }

    private int getHalfSNDRange() {
        return X_RANGE / 2;
    }

    /**
     * Percent rank to curve x: 25 gives 1.5 and 100 gives 6; ranks outside 0..100 land outside the
     * view.
     */
    private float getXByRank(int rank) {
        return ((float)X_RANGE * ((float)rank) / 100);
    }

    /**
     * Special Purpose Data for Overall Performance Percentile
     */
    public static class PercentileData {
        int userRank;
        int avgRank;
        String rankTrailingLetters;
        String rankTrailingLettersOverAllLetters;

        /**
         * The third argument is stored for the average-rank label and the fourth for the user-rank
         * label.
         */
        public PercentileData(int userRank, int avgRank, String rankTrailingLettersAvg,String rankTrailingLetters) {
            this.userRank = userRank;
            this.avgRank = avgRank;
            this.rankTrailingLetters = rankTrailingLettersAvg;
            this.rankTrailingLettersOverAllLetters = rankTrailingLetters;
        }
    }
}
