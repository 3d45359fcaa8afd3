/*
 * Draws a horizontal bar: a rounded track over the whole view, with a filled rounded bar whose
 * length follows a percentile value. showValue stores the percentile and either animates the phase
 * from 0 to 1 or sets it to 1. Each setPhase call triggers a redraw. onDraw picks the track colour
 * from the tablet and test-ended flags and gets the fill colour from the description through
 * CommonUtils.getNclexSimColorCode. The fill length is the percentile's share of the width times
 * the phase.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;

import java.text.DecimalFormat;

public class PerformanceBarForSim extends View {

    private Context context;
    private int width, height, totalCount = 100;
    private boolean isTablet, isNclexTestEnded;
    private float startAngle = 0;
    private float mAngle = 0;
    private float mPhase = 0;
    private int mPercentileValue = 0;
    private String description;
    private ObjectAnimator mDrawAnimator;
    private String unit = "%";
    private RectF rect;
    /**
     * The 25 dp stroke is centred on the view's bounds, so half of it falls outside the view.
     */
    private float strokePercent = CommonUtils.convertDpToPixel(getResources(),25);
    Paint defaultPaint;
    private int animation_duration = 1000;
    private DecimalFormat formatValue = new DecimalFormat("###");
    private QbankApplication qbankApplication;

    public PerformanceBarForSim(Context context) {
        super(context);
        this.context = context;
        qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    public PerformanceBarForSim(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    public PerformanceBarForSim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    private void init() {

        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setStrokeWidth(strokePercent);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setColor(ContextCompat.getColor(context, R.color.transparent_background_20_per));

        // The animator calls setPhase by the property name "phase", going from 0 to 1 over
        // animation_duration.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(animation_duration);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

    }

    //Fills percentile data
    public void showValue(boolean isTablet, int percentileValue, int usmleScore, String description, boolean animated, boolean isNclexTestEnded) {
        // A percentile of 0 is stored as 1, so the fill is still drawn. Before showValue is first
        // called, the field stays 0 and onDraw draws only the track.
        this.mPercentileValue = (percentileValue == 0) ? 1 : percentileValue;
        this.isTablet = isTablet;
        this.isNclexTestEnded=isNclexTestEnded;
        if (animated) {
            startAnim();
        } else {
            mPhase = 1;
            invalidate();
        }
        this.description = description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();

        rect = new RectF(0, 0, width, height);
        // These paint settings are applied again each draw because reset() below clears them to
        // draw the fill.
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStrokeWidth(strokePercent);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        // The tablet flag wins over isNclexTestEnded. When neither is set, the track uses the 20
        // percent transparent colour.
        if(isTablet) {
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.text_light_gray));
            canvas.drawRoundRect(rect, 50, 50, defaultPaint);
        }else if(isNclexTestEnded){
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.text_dark_gray));
            canvas.drawRoundRect(rect, 50, 50, defaultPaint);
        }
        else {
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.transparent_background_20_per));
            canvas.drawRoundRect(rect, 50, 50, defaultPaint);
        }
        if (mPercentileValue != 0) {
            // Values below 7 are raised to 7 and the field keeps that, so a percentile of 3 draws
            // as 7.
            if (mPercentileValue <= 7) mPercentileValue = 7;
            // This uses integer division. With a width of 400 and a percentile of 45, the result
            // is 180 px.
            int screenWidth = width * mPercentileValue / (totalCount);
            // After reset() the paint is in fill style, so the bar is a solid rounded rectangle in
            // the description's colour.
            defaultPaint.reset();
            int code = CommonUtils.getNclexSimColorCode(context, description);

            defaultPaint.setColor(code);

            // The phase stays between 0 and 1, so this fails only when screenWidth is 0, for
            // example with a width under 15 px. At phase 0.5 and 180 px, the fill is 90 px.
            if (mPhase <= screenWidth) {
                rect = new RectF(0, 0, mPhase * screenWidth, height);
                canvas.drawRoundRect(rect, 50, 50, defaultPaint);
            }
        }
    }

    public void startAnim() {
        // Sets the phase to 0 first, so that a draw before the first animator frame shows no fill.
        mPhase = 0;
        mDrawAnimator.start();
    }

    //This is called by objectAnimator
    public void setPhase(float phase) {
        mPhase = phase;
        invalidate();
    }

    public void setAnimDuration(int durationmillis) {
        mDrawAnimator.setDuration(durationmillis);
    }

    public float getPhase() {
        return mPhase;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
