/*
 * Draws a gauge, a semicircular track with an arc that fills part of it, plus score labels drawn
 * in one of two layouts. showValue turns a value into a sweep angle and either starts the animator
 * or draws at once with full phase. The animator moves the phase from 0 to 1 through setPhase, and
 * each step redraws. On each redraw, onDraw rebuilds the oval from the view's current size, draws
 * the track and the filled arc, then calls drawText. bgPaint is shared by the track and the
 * divider line, so its stroke width is set again on every draw.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garritec.R;
import com.garritec.util.CommonUtils;

import java.text.DecimalFormat;

public class PerformanceArc extends View {
    private boolean isTablet;
    private float mAngle = 0;
    private float mPhase = 0;
    private int mValue = 0;
    private int usmleScore = 0;
    private ObjectAnimator mDrawAnimator;
    private Paint bgPaint, hlPaint, textPaint;
    /**
     * Track and filled arc both use this 16 dp width, converted to pixels. bgPaint gets it at each
     * draw because drawText narrows bgPaint to 2 px.
     */
    private float strokePercent = CommonUtils.convertDpToPixel(getResources(), 16);
    private DecimalFormat formatValue = new DecimalFormat("###");
    private RectF oval = null;
    private DisplayMetrics dm;

    public PerformanceArc(Context context) {
        super(context);
        init();
    }

    public PerformanceArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.perform_unused_accent));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        hlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hlPaint.setColor(getResources().getColor(R.color.acolor));
        hlPaint.setStrokeWidth(strokePercent);
        hlPaint.setStyle(Paint.Style.STROKE);
        hlPaint.setStrokeCap(Paint.Cap.ROUND);

        // The animator finds setPhase and getPhase by the name "phase", so renaming them stops the
        // animation. It runs from 0 to 1 because mPhase is still 0 here.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(3000);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.set_seq_text_color_night_mode));
        // This size is replaced in drawText before any text is drawn.
        textPaint.setTextSize(60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is twice the view's height, less margins, so its centre sits 25 scaled units
        // above the bottom edge. Only the upper half, where the arc runs, falls inside the view.
        oval = new RectF(getPixelSize(50), getPixelSize(20), getWidth() - getPixelSize(50), 2 * getHeight() - getPixelSize(70));

        // Restores the track width after the previous frame's divider line left bgPaint at 2 px.
        bgPaint.setStrokeWidth(strokePercent);
        // Angles run clockwise from three o'clock, so 185° to 355° spans the top half, leaving 5°
        // unused at each end.
        canvas.drawArc(oval, 185, 170, false, bgPaint);
        // At phase 0.5, a 127.5° target draws 63.75°.
        float angle = mAngle * mPhase;
        canvas.drawArc(oval, 185, angle, false, hlPaint);
        drawText(canvas);
    }

    public void showValue(boolean istablet, int value, int usmleScore, float maxLimit, int maxValue, int minValue, boolean animated) {
        // The raw value is kept for the counting number in drawText, apart from the percent used
        // for the angle.
        mValue = value;
        // The right side is integer arithmetic, so the percent is truncated before it becomes a
        // float. maxValue equal to minValue throws ArithmeticException. Example: value 600, min 0
        // and max 800 give 75; with maxLimit 100 that is a 127.5° sweep.
        float val = ((value - minValue) * 100) / (maxValue - minValue);
        // maxLimit sets which percent fills the whole track. With maxLimit 50, a percent of 75
        // gives 150, a 255° sweep.
        mAngle = calcAngle(((val / maxLimit) * 100));
        this.usmleScore = usmleScore;
        this.isTablet = istablet;
        if (animated) {
            startAnim();
        } else {
            // Setting the phase to 1 shows the final arc and number at once. The animator is not
            // running, so usmleScore is drawn.
            mPhase = 1;
            invalidate();
        }
    }

    /**
     * isTablet selects the layout. The phone layout places text in scaled units from the oval
     * centre and the bottom edge. The tablet layout stacks rows at multiples of oval.top.
     */
    private void drawText(Canvas canvas) {
        if (!isTablet) {
            float diameter = oval.right - oval.left;

            textPaint.setColor(getResources().getColor(R.color.set_seq_text_color_night_mode));
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
            // With centre alignment, "0" and "800" are centred on the oval's left and right edges.
            canvas.drawText("0", oval.left, getHeight() - getPixelSize(10) + textPaint.descent(), textPaint);
            canvas.drawText("800", oval.right, getHeight() - getPixelSize(10) + textPaint.descent(), textPaint);

            canvas.drawText("Assessment", oval.left + (diameter / 2) - getPixelSize(60), getHeight() - getPixelSize(50) + textPaint.descent(), textPaint);
            canvas.drawText("3 Digit", oval.left + (diameter / 2) + getPixelSize(50), getHeight() - getPixelSize(50) + textPaint.descent(), textPaint);

            textPaint.setColor(getResources().getColor(R.color.acolor));
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 35));
            // The number counts up with the phase. At phase 0.5, a value of 600 shows "300".
            String text = formatValue.format(mValue * mPhase);
            float textHeight = (getHeight() / 2f) + textPaint.descent() * 2.5f;
            canvas.drawText(text, oval.left + (diameter / 2) - getPixelSize(60), textHeight, textPaint);

            // While the animator runs, "computing.." takes usmleScore's place, and the score
            // appears only on a redraw after the run ends.
            if (mDrawAnimator.isRunning()) {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
                canvas.drawText("computing..", oval.left + (diameter / 2) + getPixelSize(50) + getPixelSize(10), textHeight, textPaint);
            } else {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 35));
                canvas.drawText(String.valueOf(usmleScore), oval.left + (diameter / 2) + getPixelSize(50), textHeight, textPaint);
            }

            // The thin vertical divider between the two numbers uses bgPaint's colour, which is
            // why onDraw resets the width afterwards.
            bgPaint.setStrokeWidth(2);
            canvas.drawLine(getWidth() / 2f, textHeight - getPixelSize(30), getWidth() / 2f, textHeight + getPixelSize(30), bgPaint);
        } else {
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
            textPaint.setColor(Color.WHITE);
            // Offsets here are fixed pixels, not scaled units.
            canvas.drawText("0", oval.left, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
            textPaint.setColor(Color.WHITE);
            canvas.drawText("800", oval.right, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
            textPaint.setColor(Color.GRAY);
            // oval.top is 20 scaled units, so the rows land at 60, 80, 100 and 120 scaled units.
            canvas.drawText("Assessment", oval.right / 2 + 25, oval.top + oval.top * 2, textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 38));
            textPaint.setColor(Color.WHITE);
            canvas.drawText(formatValue.format(mValue * mPhase), oval.right / 2 + 25, oval.top + oval.top * 3, textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
            textPaint.setColor(Color.GRAY);
            canvas.drawText("3 Digit", oval.right / 2 + 25, oval.top + oval.top * 4, textPaint);

            if (mDrawAnimator.isRunning()) {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 17));
                textPaint.setColor(Color.GRAY);
                canvas.drawText("computing..", oval.right / 2 + 45, oval.top + oval.top * 5, textPaint);
            } else {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(), 38));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(usmleScore), oval.right / 2 + 25, oval.top + oval.top * 5, textPaint);
            }
        }
    }

    public void startAnim() {
        // Resets the phase so that any draw before the animator's first frame shows an empty arc.
        mPhase = 0;
        mDrawAnimator.start();
    }

    public float getDiameter() {
        return Math.min(getWidth(), getHeight());
    }

    public float getPhase() {
        return mPhase;
    }

    //This is called by objectAnimator
    public void setPhase(float phase) {
        // The invalidate makes each animator step produce a frame.
        mPhase = phase;
        invalidate();
    }

    public void setAnimDuration(int durationmillis) {
        mDrawAnimator.setDuration(durationmillis);
    }

    public float getValue() {
        return mValue;
    }

    private float calcAngle(float percent) {
        // Maps 0–100 onto 0–170°, the span of the track, so 50 gives 85°.
        return (percent / 100) * 170;
    }

    private float getPixelSize(int scaledPixelSize) {
        // Converts scaled units to pixels using the font scale. At a scaledDensity of 2, 50
        // becomes 100 px.
        return scaledPixelSize * dm.scaledDensity;
    }
}
