package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garritec.R;
import com.garritec.util.QbankEnums.ReportsScoreBarDisplaySelectionEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Custom performance bar drawable:
 * Responsible to draw and fill the colors in performance bar with appropriate scores.
 */
public class PerformanceBarDrawable extends Drawable {
    private Paint backgroundPaint = new Paint();
    /**
     * In qbank usage mode correctCount holds the used question count, and incorrectCount and
     * omittedCount stay 0.
     */
    private int correctCount, incorrectCount, omittedCount, totalCount;
    private Map<ReportsScoreBarDisplaySelectionEnums, Boolean> selectedFilterCategoryMap;
    private Context context;
    private boolean isQbankUsage;

    /**
     * Constructor to initialize correctCount, incorrectCount, omittedCount, totalCount and selectedFilterCategoryMap
     *
     * @param context                    this is the context used to resolve colors
     * @param correctCount               this is the correct count
     * @param incorrectCount             this is the incorrect count
     * @param omittedCount               this is the omitted count
     * @param selectedFilterCategoryMap  this is map of selected filters
     * @param totalCount                 this is the total count
     */
    public PerformanceBarDrawable(Context context,
                                  int correctCount,
                                  int incorrectCount,
                                  int omittedCount,
                                  Map<ReportsScoreBarDisplaySelectionEnums, Boolean> selectedFilterCategoryMap,
                                  int totalCount) {
        // The map built here is replaced by the argument below. That argument may be null, and a
        // null map makes draw paint nothing.
        initializeSelectedFilterCategoryMap();
        isQbankUsage = false;
        this.context = context;
        this.correctCount = correctCount;
        this.incorrectCount = incorrectCount;
        this.omittedCount = omittedCount;
        this.totalCount = totalCount;
        this.selectedFilterCategoryMap = selectedFilterCategoryMap;
    }

    /**
     * Constructor to initialize the qbank usage mode, used and total question counts, with all filters selected
     *
     * @param context                    this is the context used to resolve colors
     * @param isQbankUsage               whether the bar shows qbank usage
     * @param usedQuestionCount          this is the used question count
     * @param totalQuestionCount         this is the total question count
     */
    public PerformanceBarDrawable(Context context,
                                  boolean isQbankUsage,
                                  int usedQuestionCount,
                                  int totalQuestionCount) {
        // Every category is selected, so this mode needs no filter from the caller.
        selectedFilterCategoryMap = initializeSelectedFilterCategoryMap();
        this.context = context;
        this.isQbankUsage = isQbankUsage;
        this.totalCount = totalQuestionCount;
        this.correctCount = usedQuestionCount;
    }

    /**
     * This method is predefined method and must be overridden
     * Draw the score bar on the canvas
     */
    @Override
    public void draw(Canvas canvas) {
        int correct = 0;
        int incorrect = 0;
        int omitted;
        Rect bounds = getBounds();
        int boundsWidth = bounds.right - bounds.left;
        int boundsHeight = bounds.bottom - bounds.top;
        if (isQbankUsage) {
            // Zero counts skip the draw, which also avoids dividing by a zero total. Example: 3 of
            // 7 on a 200 px bar gives 600 / 7 = 85 px, since integer division truncates.
            if (correctCount != 0 && totalCount != 0) {
                correct = (correctCount * boundsWidth) / totalCount;
                backgroundPaint.setColor(context.getResources().getColor(R.color.blue_1976D2));
                canvas.drawRect(0, 0, correct, boundsHeight, backgroundPaint);// draw used question count.
            }
        } else {
            // Segments are laid left to right: correct, then incorrect, then omitted. Width not
            // covered by any drawn segment is left unpainted.
            if (selectedFilterCategoryMap != null) {
                // Each get is unboxed to boolean, so the map must hold Correct and Incorrect, and
                // Omitted when it holds more than two entries; a missing key throws NullPointerException.
                if (selectedFilterCategoryMap.get(ReportsScoreBarDisplaySelectionEnums.Correct) && correctCount != 0 && totalCount != 0) {
                    correct = (correctCount * boundsWidth) / totalCount;
                    backgroundPaint.setColor(context.getResources().getColor(R.color.correct));
                    canvas.drawRect(0, 0, correct, boundsHeight, backgroundPaint);// draw correct score.
                }
                // This starts where the correct segment ended. If correct was skipped, correct is
                // still 0 and this segment starts at the left edge.
                if (selectedFilterCategoryMap.get(ReportsScoreBarDisplaySelectionEnums.Incorrect) && incorrectCount != 0 && totalCount != 0) {
                    incorrect = (incorrectCount * boundsWidth) / totalCount;
                    backgroundPaint.setColor(context.getResources().getColor(R.color.incorrect));
                    canvas.drawRect(correct, 0, correct + incorrect, boundsHeight, backgroundPaint);// draw incorrect score.
                }
                // Omitted is drawn only when the map holds more than two entries; the map built in
                // this class holds three.
                if (selectedFilterCategoryMap.size() > 2 && selectedFilterCategoryMap.get(ReportsScoreBarDisplaySelectionEnums.Omitted) && omittedCount != 0 && totalCount != 0) {
                    omitted = (omittedCount * boundsWidth) / totalCount;
                    backgroundPaint.setColor(context.getResources().getColor(R.color.blue_1976D2));
                    canvas.drawRect(correct + incorrect, 0, correct + incorrect + omitted, boundsHeight, backgroundPaint);// draw omitted score.
                }
            }
        }
    }

    /**
     * This method creates a filter map with every category selected
     *
     * @return back the map containing filter enums.
     */
    private Map<ReportsScoreBarDisplaySelectionEnums, Boolean> initializeSelectedFilterCategoryMap() {
        // Every category starts selected.
        Map<ReportsScoreBarDisplaySelectionEnums, Boolean> filterMap = new HashMap<>();
        filterMap.put(ReportsScoreBarDisplaySelectionEnums.Correct, true);
        filterMap.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, true);
        filterMap.put(ReportsScoreBarDisplaySelectionEnums.Omitted, true);
        return filterMap;
    }

    /**
     * This method is predefined method, must be overridden
     * This method returns the opacity of performance bar
     *
     * @return opacity of performance bar
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * This method is predefined method, must be overridden
     *
     * @param i predefined integer param
     */
    @Override
    public void setAlpha(int i) {
    }

    /**
     * This method is predefined method, must be overridden
     *
     * @param colorFilter color filter to be set in performance bar view
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
