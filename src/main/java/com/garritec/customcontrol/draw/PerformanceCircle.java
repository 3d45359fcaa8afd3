/*
 * Draws a round indicator made of a filled inner disc, an arc around it, and a number with a unit
 * in the centre. showValue turns value divided by maxValue into a sweep angle and either animates
 * the phase from 0 to 1 or sets it to 1. Each draw scales both the arc and the number by the
 * phase. The arc's square box is built on the first draw and again after each size change, and is
 * shared with drawValue. setColor gives the arc and disc the same colour, and showOnlyArc clears
 * the disc.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garritec.R;
import com.garritec.util.CommonUtils;

import java.text.DecimalFormat;

public class PerformanceCircle extends View {
    private String unit = "%";
    /**
     * At 270°, the arc starts at twelve o'clock and sweeps clockwise.
     */
    private float startAngle = 270;
    private float mAngle = 0;
    private float mPhase = 0;
    private float mValue = 0;
    private ObjectAnimator mDrawAnimator;
    private Paint arcPaint, textPaint, innerCirclePaint;
    /**
     * The pattern groups thousands and rounds to a whole number, so 1234.6 shows as "1,235".
     */
    private DecimalFormat formatValue = new DecimalFormat("###,###,###,##0");
	private RectF circleBox = new RectF();
	private boolean boxSetup = false;
	/**
	 * This one builder is reused on every draw and emptied after each use.
	 */
	StringBuilder sb = null;

    public PerformanceCircle(Context context) {
        super(context);
        init();
    }

    public PerformanceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        boxSetup = false;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth( CommonUtils.convertDpToPixel(getResources(),5));

        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(50);

        // The animator finds setPhase by the name "phase" and runs from 0 to 1 over 3000 ms.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(3000);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		// The box is built on the first draw, when the view already has its size, and again after
		// a size change.
		if (!boxSetup) {
			boxSetup = true;
			setupBox();
		}
        drawInnerCircle(canvas);
        drawValue(canvas);
        drawText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boxSetup = false;
    }

    private void drawInnerCircle(Canvas canvas) {
        // The disc's radius is 75 percent of half the smaller side. A 200 by 300 view gives a
        // radius of 75.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getRadius() / 100 * 75, innerCirclePaint);
    }

    private void drawValue(Canvas canvas) {
        float angle = mAngle * mPhase;
        // The sweep grows from 0 to the full angle with the phase.
        canvas.drawArc(circleBox, startAngle, angle, false, arcPaint);
    }

    private void drawText(Canvas canvas) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		// The number counts up with the phase. At phase 0.5, a value of 80 shows "40%".
		sb.append(formatValue.format(mValue * mPhase)).append(unit);
		canvas.drawText(sb.toString(),
                getWidth() / 2, getHeight() / 2 + textPaint.descent(), textPaint);
		// Clears the builder so the next draw does not append to this text.
		sb.setLength(0);
    }

	private void setupBox() {
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float boxWidth = getDiameter();
		// The box is a square of the smaller side, centred, and inset 10 px on each side, so the
		// arc stroke stays inside the view.
		circleBox = new RectF(
                viewWidth / 2 - boxWidth / 2 + 10,
                viewHeight / 2 - boxWidth / 2 + 10,
                viewWidth / 2 + boxWidth / 2 - 10,
                viewHeight / 2 + boxWidth / 2 - 10
		);
	}

    public void showValue(float value, float maxValue, boolean animated) {
        // This is float division. A value of 30 with a maxValue of 120 gives 25 percent, a 90°
        // sweep. A maxValue of 0 gives an infinite or NaN angle instead of throwing.
        mAngle = calcAngle((value / maxValue) * 100);
        mValue = value;
        if (animated) {
            startAnim();
        } else {
            mPhase = 1;
            invalidate();
        }
    }

    public void startAnim() {
        // Sets the phase to 0 so that a draw before the animator's first frame shows no arc and
        // the number 0.
        mPhase = 0;
        mDrawAnimator.start();
    }

    public void setAnimDuration(int durationmillis) {
        mDrawAnimator.setDuration(durationmillis);
    }

    public float getDiameter() {
        return Math.min(getWidth(), getHeight());
    }

    public float getRadius() {
        return getDiameter() / 2;
    }

    public void setPhase(float phase) {
        mPhase = phase;
        // The invalidate makes each animator step redraw.
        invalidate();
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        innerCirclePaint.setColor(color);
    }

    public void setTextSize(float size){
        textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),size));
    }

    public void showOnlyArc(int color) {
        arcPaint.setColor(color);
        // The disc keeps being drawn, but in the transparent background colour, so only the arc
        // and text stay visible.
        innerCirclePaint.setColor(getResources().getColor(R.color.transparent_background));
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }

    private float calcAngle(float percent) {
        return (percent / 100) * 360;
    }

    public float getPhase() {
        return mPhase;
    }

    public float getValue() {
        return mValue;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public void setUnit(String unit) { this.unit = unit; }
}
