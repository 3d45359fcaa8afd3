/*
 * Draws a ring chart with one arc per ChartData entry and shows the focused entry's value and
 * label in the centre; touching the view moves focus to the slice in that direction. init stores
 * the entries, builds one stroke Paint per entry coloured by its focus flag, and requests a
 * redraw. Each onDraw first runs setUp, which sizes the ring to the view and stores each entry's
 * cumulative end angle, then draws arcs and text. onTouchEvent reads those stored angles, so it
 * relies on an earlier draw, and it sends the changed focus flags back through init.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garritec.R;

/**
 * Ring-shaped pie chart; touching a slice focuses it and shows its value in the center.
 */
public class OverallPerformancePieChart extends View {

    /**
     * percent is a weight rather than a share of 100: slices are sized by its share of the sum.
     * angel is written by setUp as the slice's cumulative end angle in whole degrees clockwise
     * from the top.
     */
    public static class ChartData {
        private final int colorFocused;
        private final int colorAccent;
        private boolean isFocused;
        private final String text;
        private final float percent;
        private String percentText = null;
        private int angel;

        /**
         * A default entry has weight 0 and white for both colours.
         */
        public ChartData() {
            percent = 0;
            colorAccent = Color.WHITE;
            colorFocused = Color.WHITE;
            text = "Default";
        }

        public ChartData(float percent, String text, int colorFocused, int colorAccent, boolean isFocused) {
            this.percent = percent;
            this.colorFocused = colorFocused;
            this.colorAccent = colorAccent;
            this.text = text;
            this.isFocused = isFocused;
        }

        public ChartData(float percent, String percentText, String text, int colorFocused, int colorAccent, boolean isFocused) {
            this.percent = percent;
            this.percentText = percentText;
            this.colorFocused = colorFocused;
            this.colorAccent = colorAccent;
            this.text = text;
            this.isFocused = isFocused;
        }
    }

    /**
     * Drawn until init is called: one focused entry of weight 100 with colour 0. The paint array
     * holds one static Paint shared by every instance, whose stroke width drawArc sets.
     */
    private static final ChartData[] TSUDO_DATAS = {new ChartData(100, "tsudo", 0, 0, true)};
    private static final Paint[] TSUDO_PAINTS = {new Paint()};

    private ChartData[] datas = TSUDO_DATAS;

    private Paint[] paints = TSUDO_PAINTS;

    private Paint valuePaint = new Paint();

    private Paint typePaint = new Paint();

    /**
     * Index into datas of the entry whose text drawText shows; init keeps it within range.
     */
    private int currentFocused;

    private RectF circleBox;

    /**
     * Read only by onTouchEvent; setClickable below writes just this field, and init sets it back
     * to true.
     */
    private boolean isClickable = true;

    private float totalPercent;

    public OverallPerformancePieChart(Context context) {
        super(context);
    }

    public OverallPerformancePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverallPerformancePieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverallPerformancePieChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Focus goes to the last entry flagged isFocused; if none is flagged, the previous index is
     * kept while it is still in range, else the first entry. Rebuilding the paints applies the new focus colours.
     */
    public void init(ChartData[] datas) {
        setClickable(true);
        this.datas = datas;
        // paints is index-aligned with datas; stroke widths are set later in drawArc because they
        // depend on the view width.
        paints = new Paint[datas.length];
        if (currentFocused >= datas.length) currentFocused = 0;
        for (int i = 0; i < datas.length; i++) {
            ChartData data = datas[i];
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            if (data.isFocused) {
                currentFocused = i;
                paint.setColor(data.colorFocused);
            } else {
                paint.setColor(data.colorAccent);
            }
            paints[i] = paint;
        }

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setColor(getResources().getColor(R.color.perform_pie_valuePaint));
        valuePaint.setTextAlign(Paint.Align.CENTER);

        typePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        typePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        typePaint.setColor(getResources().getColor(R.color.perform_pie_typePaint));
        typePaint.setTextAlign(Paint.Align.CENTER);

        postInvalidate();
    }

    private void setUp() {
        //set paper for paint
        int width = getWidth();
        int height = getHeight();

        // The box is a square with the shorter side, inset 20 px. At 400×300 the side is 300 and
        // the box runs from (70,20) to (330,280).
        float pieWidth = Math.min(getWidth(), getHeight());

        float offSet = 20f;

        float left = width / 2.f - pieWidth / 2.f + offSet;
        float top = height / 2.f - pieWidth / 2.f + offSet;
        float right = width / 2.f + pieWidth / 2.f - offSet;
        float bottom = height / 2.f + pieWidth / 2.f - offSet;

        circleBox = new RectF(left, top, right, bottom);

        // Recomputed on every draw from the current entries. If every percent is 0, each share is
        // 0/0, a float NaN whose int cast is 0, so all angles become 0 and touches leave focus
        // unchanged.
        totalPercent = 0f;
        float thisPercent = 0f;

        for (ChartData data : datas) {
            totalPercent += data.percent;
        }
        for (ChartData data : datas) {
            // The running total is kept in float and truncated per slice, so rounding does not
            // accumulate: 25 and 75 give 90 and 360. It uses percent of totalPercent, as drawArc does.
            thisPercent += (data.percent) / totalPercent * 360;
            data.angel = (int) thisPercent;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setUp();
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawArc(Canvas canvas) {
        float startAngel = 0;

        //total 100 ,every unit have 360/100 degree;
        if (totalPercent == 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.perform_unused_accent));
            paint.setStrokeWidth(getWidth() / 20.f);
            canvas.drawArc(circleBox, 0, 360, false, paint);
        } else {
            for (int i = 0; i < datas.length; i++) {
                // Equals percent / totalPercent × 360: a weight of 25 out of 100 sweeps 90
                // degrees.
                float sweepAngel = ((datas[i].percent / totalPercent) * 100) / 100 * 360;
                Paint paint = paints[i];
                paint.setStrokeWidth(getWidth() / 20.f);
                // Angle 270 is the top in Canvas's clockwise-from-east frame, matching getAngle.
                // Each slice starts one degree late and ends where the next begins, leaving a
                // one-degree gap; a 25-weight first slice draws from 271 to 360.
                canvas.drawArc(circleBox, 270 + startAngel + 1, sweepAngel - 1, false, paint);
                startAngel += sweepAngel;
            }
        }
    }

    private void drawText(Canvas canvas) {
        // All text sizes scale with the view width.
        float typeTextSize = getWidth() / 10.f;
        if (totalPercent == 0) {
            typePaint.setTextSize(typeTextSize);
            canvas.drawText("No Data", getWidth() / 2.f, getHeight() / 2.f + typeTextSize / 2, typePaint);
        } else {
            ChartData data = datas[currentFocused];
            String valueText;
            if (data.percentText != null) {
                valueText = data.percentText;
            } else {
                // Without percentText the weight is truncated: 33.7 shows as 33%.
                valueText = (int) data.percent + "%";
            }
            String typeText = data.text.equals("") ? "" : Character.toUpperCase(data.text.charAt(0)) + data.text.substring(1);
            // Strings of seven or more characters get width/7 instead of width/5.
            float valueTextSize = valueText.length() < 7 ? getWidth() / 5.f : getWidth() / 7.f;
            valuePaint.setTextSize(valueTextSize);
            typePaint.setTextSize(typeTextSize);
            // Without a label the value is drawn alone, shifted down a third of its size;
            // otherwise the value sits just above centre and the capitalised label below.
            if (data.text.equals("")) {
                canvas.drawText(valueText, getWidth() / 2.f, getHeight() / 2.f + valueTextSize / 3, valuePaint);
            } else {
                canvas.drawText(valueText, getWidth() / 2.f, getHeight() / 2.f - valueTextSize / 6, valuePaint);
                canvas.drawText(typeText, getWidth() / 2.f, getHeight() / 2.f + getWidth()/7.5f, typePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable) return super.onTouchEvent(event);

        // Only ACTION_DOWN changes focus, and only the angle is tested, so a touch anywhere in the
        // view, inside or outside the ring, picks the slice in that direction.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && datas.length > 0) {
            float click_x = event.getX();
            float click_y = event.getY();
            int newFocused = currentFocused;

            // The first slice whose end angle exceeds the touch angle wins: with ends 90 and 360,
            // a touch at 200 picks index 1. If none qualifies, focus stays put.
            for (int i = 0; i < datas.length; i++) {
                ChartData data = datas[i];
                if (getAngle(click_x, click_y) < data.angel) {
                    newFocused = i;
                    break;
                }
            }
            // The old flag is cleared before the new one is set because init gives focus to the
            // last flagged entry; touching the already focused slice leaves it flagged.
            datas[currentFocused].isFocused = false;
            datas[newFocused].isFocused = true;

            // init rebuilds every paint, so the newly focused slice takes colorFocused and the
            // rest colorAccent, then schedules a redraw.
            init(datas);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Angle of the touch point around the circle center, measured clockwise from the top, in degrees.
     */
    private float getAngle(float click_x, float click_y) {
        // atan2 with screen y growing downward gives angles clockwise from east in (-180, 180];
        // adding 90 moves zero to the top. A touch straight above the centre gives 0, straight to
        // the left gives 270.
        float angel = (float) Math.toDegrees(Math.atan2(click_y - circleBox.centerY(), click_x - circleBox.centerX())) + 90;
        // Negative results, from the upper-left quarter, wrap into 270..360.
        if (angel < 0) {
            angel += 360;
        } else if (angel > 360) {
            angel -= 360;
        }
        return angel;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only updates the field read by onTouchEvent; it does not call the View implementation.
        isClickable = clickable;
    }
}
