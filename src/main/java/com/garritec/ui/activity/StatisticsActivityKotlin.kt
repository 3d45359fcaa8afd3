/*
 * Shows one of three popup screens picked from intent flags: essay scoring guidelines, partial
 * scoring rules, or a list of the top user answers. onCreate applies the theme and picks the
 * layout. onResume then calls initStatistics, unless the closed flag is set, to size the window
 * and fill in the content. It also sets gravity and a touch listener on whichever parent layout
 * matches the screen. isStatisticsActivityClosed is shared state: the back key, closeStatistics
 * and onUserLeaveHint set it, onPause clears it, and it is written to the saved instance state.
 * Both close paths return RESULT_OK with isPopupWindowActivityClosed in the result intent.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.BundleCompat
import com.garritec.R
import com.garritec.adapters.GenerateStatisticsListAdapterKotlin
import com.garritec.bean.AnswerStatisticsKotlin
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class StatisticsActivityKotlin : PopupWindowActivity() {

    /**
     * Set from the intent; it selects the partial scoring rules layout, but only when the
     * guidelines flag is false, because that flag is checked first in onCreate.
     */
    private var isScoringPopupDisplay: Boolean = false

    /**
     *  Keep track if the essay scoring guidelines popup is in display
     */
    private var isShowCMAScoringGuidelines: Boolean = false

    /**
     * Colour mode id from the intent, WHITE by default; it goes to the theme helpers and the list
     * adapter and is written to the saved state.
     */
    private var colorMode: Int = 0
    private var hasUworldInterface: Boolean = false
    /**
     * Once true, onResume skips rebuilding the content; it is read back from the saved state in
     * onCreate.
     */
    private var isStatisticsActivityClosed:Boolean = false
    /**
     * Filled in initStatistics from the STATS_LIST extra; it stays empty on the guidelines and
     * scoring screens.
     */
    private var statsList: List<AnswerStatisticsKotlin> = emptyList()
    /**
     * initStatistics runs on every resume, so this guard keeps the guideline rows from being
     * appended again each time.
     */
    private var isScoringGuidelinesAdded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        colorMode = intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        hasUworldInterface = intent.getBooleanExtra("HAS_UWORLD_INTERFACE", false)
        isScoringPopupDisplay = intent.getBooleanExtra("isScoringPopupDisplay", false)
        isShowCMAScoringGuidelines = intent.getBooleanExtra("isShowCMAScoringGuidelines", false)

        // The theme is applied before setContentView so that the inflated layout resolves its
        // attributes, such as contentTextColor, against it.
        if(hasUworldInterface){
            CommonUtils.setUWorldInterfaceColorTheme(this, colorMode)
        }else{
            CommonUtils.setCustomTheme(this, getTopLevelProduct(), colorMode)
        }

        if (isShowCMAScoringGuidelines) {
            setContentView(R.layout.essay_scoring_guidelines)
        } else if (isScoringPopupDisplay) {
            setContentView(R.layout.partial_scoring_rules)
        } else {
            val resourceId = if(hasUworldInterface) R.layout.statistics_uworld else R.layout.statistics
            setContentView(resourceId)
        }

        // On CPA the partial scoring screen shows the partial scoring section and hides the
        // plus/minus section.
        if ((getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CPA) && isScoringPopupDisplay) {
            findViewById<View?>(R.id.partial_scoring_layout).visible()
            findViewById<View?>(R.id.plus_minus_layout).gone()
        }

        if (savedInstanceState != null) {
            isStatisticsActivityClosed = savedInstanceState.getBoolean("IS_STATS_ACTIVITY_CLOSED")
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Initializes the statistics view.
     */
    private fun initStatistics() {
        // Runs on every resume, so the full-size window is set again after each return to the
        // screen.
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)

        // Load the touch listener and the layout to show popup window
        var otl: View.OnTouchListener? = otl
        // The guidelines parent is the default; the scoring and statistics branches replace it
        // with their own parent layout.
        var layout: LinearLayout? = findViewById(R.id.guidelinesParentLayout)
        var gravity = Gravity.CENTER_VERTICAL

        if (isShowCMAScoringGuidelines) {
            if (isTablet()) {
                // On tablets the guidelines take a fraction of the width passed to getScaledWidth:
                // 0.90 in portrait and 0.80 in landscape.
                val screenWidth = if (resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                    CommonUtils.getScaledWidth(this, 0.90)
                } else {
                    CommonUtils.getScaledWidth(this, 0.80)
                }
                layout?.layoutParams?.apply {
                    this.width = screenWidth
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                // On phones the guidelines are start aligned and not dismissed by touch
                gravity = Gravity.START
                otl = null
            }
            // Adds the guideline rows only on the first call, because of isScoringGuidelinesAdded.
            initScoringGuidelines()
        } else {
            if (isScoringPopupDisplay) {
                layout = findViewById(R.id.scoringParentLayout)
            } else {
                layout = findViewById(R.id.statisticsTestLayout)

                // Get the statistics list
                statsList = intent.extras?.let { bundle ->
                    BundleCompat.getParcelableArrayList(bundle,
                        "STATS_LIST",
                        AnswerStatisticsKotlin::class.java)
                } ?: emptyList()

                // Update the heading of the Statistics screen as per the answers list size
                val statisticsHeading = findViewById<TextView>(R.id.statisticsTV)
                // With three parsed answers this reads "Top 3 User Answers"; with missing extras
                // or no STATS_LIST it reads "Top 0 User Answers".
                statisticsHeading.text = StringBuilder("Top ")
                    .append(statsList.size)
                    .append(" User Answers")

                // Display the statistics only if the answers list is not empty
                if (statsList.isNotEmpty()) {
                    // CORRECT_ANSWER may be absent, in which case the adapter receives null.
                    val listAdapter = GenerateStatisticsListAdapterKotlin(this,
                        statsList, colorMode, hasUworldInterface, intent.getStringExtra("CORRECT_ANSWER"))
                    findViewById<ListView>(R.id.generateStatisticsList).adapter = listAdapter
                }
            }
        }

        // If the chosen parent layout is not in the inflated view, the gravity and listener step
        // is skipped.
        layout?.let { _layout ->
            _layout.gravity = gravity
            _layout.setOnTouchListener(otl)
        }
    }

    override fun onResume() {
        // finish does not return early, so the content is still initialised and super.onResume
        // still runs in this pass.
        if (isActivityExited()) {
            finish()
        }
        if (!isStatisticsActivityClosed) {
            initStatistics()
        }
        super.onResume()
    }


    /**
     * Clears the closed flag each time the activity is paused.
     */
    override fun onPause() {
        isStatisticsActivityClosed = false
        super.onPause()
    }


    override fun onUserLeaveHint() {
        isStatisticsActivityClosed = true
        super.onUserLeaveHint()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_STATS_ACTIVITY_CLOSED", isStatisticsActivityClosed)
        outState.putInt("COLOR_MODE", colorMode)
    }


    /**
     * The back key sets the flag, returns an empty result string along with the closed flag,
     * finishes, and reports the key as not consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            isStatisticsActivityClosed = true
            Intent().apply {
                putExtra("result", "")
                putExtra("isPopupWindowActivityClosed",isStatisticsActivityClosed)
            }.also { result: Intent ->
                setResult(Activity.RESULT_OK, result)
                finish()
            }
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Gives the same result as the back key but without the result extra.
     */
    fun closeStatistics(view: View) {
        isStatisticsActivityClosed = true
        val result = Intent().apply {
                putExtra("isPopupWindowActivityClosed",isStatisticsActivityClosed)
            }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Builds the guideline rows once. Entries of type 1 are top-level rows with 20 units of start
     * padding and the solid icon font. Entries of type 2 are nested rows with 52 units of padding
     * and the regular font. Any other type adds nothing.
     */
    private fun initScoringGuidelines() {
        if (isScoringGuidelinesAdded) return
        isScoringGuidelinesAdded = true
        val layoutScoringGuidelinesContent = findViewById<LinearLayout>(R.id.layoutScoringGuidelinesContent)
        val typedValue = TypedValue()
        // The attribute must resolve to a colour resource, because getColor is called with its
        // resourceId rather than its data value.
        theme.resolveAttribute(R.attr.contentTextColor, typedValue, true)
        val textColor = getColor(typedValue.resourceId)

        val items = listOf(
            R.string.scoring_guideline_1 to 1,
            R.string.scoring_guideline_2 to 1,
            R.string.scoring_guideline_2a to 2,
            R.string.scoring_guideline_2b to 2,
            R.string.scoring_guideline_2c to 2,
            R.string.scoring_guideline_3 to 1,
            R.string.scoring_guideline_3a to 2,
            R.string.scoring_guideline_3b to 2,
            R.string.scoring_guideline_3c to 2,
        )

        items.forEach { (textId, type) ->
            when (type) {
                1 -> addScoringGuidelineItem(layoutScoringGuidelinesContent, 20, R.string.fa_solid, textId, textColor)
                2 -> addScoringGuidelineItem(layoutScoringGuidelinesContent, 52, R.string.fa_regular, textId, textColor)
            }
        }
    }

    /**
     * Appends one row to the content layout: a small circle glyph followed by wrapping text, laid
     * out in its own ConstraintLayout.
     */
    private fun addScoringGuidelineItem(
        layoutScoringGuidelinesContent: LinearLayout?,
        paddingLeft: Int,
        font: Int,
        textRes: Int,
        textColor: Int
    ) {
        val container = ConstraintLayout(this).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // Start padding is the indent level; the 16-unit right and bottom padding spaces each
            // row from the edge and from the next row.
            setPadding(
                CommonUtils.getScaledPixelValue(paddingLeft, this@StatisticsActivityKotlin), 0,
                CommonUtils.getScaledPixelValue(16, this@StatisticsActivityKotlin), CommonUtils.getScaledPixelValue(16, this@StatisticsActivityKotlin)
            )
        }

        // A fixed 32-unit column with the fa_circle glyph at 6sp in the requested font acts as the
        // bullet.
        val icon = CustomTextView(this).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(CommonUtils.getScaledPixelValue(32, this@StatisticsActivityKotlin), ConstraintLayout.LayoutParams.WRAP_CONTENT)
            customTypeface = getString(font)
            text = getString(R.string.fa_circle)
            setTextColor(textColor)
            gravity = Gravity.CENTER_HORIZONTAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
        }

        val itemText = CustomTextView(this).apply {
            id = View.generateViewId()
            // Width 0 with start and end constraints makes the text fill the space after the icon
            // and wrap.
            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            customTypeface = getString(R.string.roboto_regular)
            setText(textRes)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        container.addView(icon)
        container.addView(itemText)

        // The set is cloned after both children are added, and it uses the generated ids, so that
        // connect can refer to each view.
        ConstraintSet().apply {
            clone(container)
            // The icon is pushed 8 scaled units below the row top, while the text starts at the
            // top.
            connect(icon.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP, CommonUtils.getScaledPixelValue(8, this@StatisticsActivityKotlin))
            connect(icon.id, ConstraintSet.START, container.id, ConstraintSet.START)
            connect(itemText.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
            connect(itemText.id, ConstraintSet.START, icon.id, ConstraintSet.END)
            connect(itemText.id, ConstraintSet.END, container.id, ConstraintSet.END)
            applyTo(container)
        }

        // If the content layout is missing, the built row is dropped without error.
        layoutScoringGuidelinesContent?.addView(container)
    }
}
