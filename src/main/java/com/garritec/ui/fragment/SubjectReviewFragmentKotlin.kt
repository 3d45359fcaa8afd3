/*
 * Runs a topic quiz inside a web view. Questions come from the fragment arguments and are turned
 * into HTML one at a time. The user moves between them with a horizontal question strip, swipes,
 * D-pad keys or tagged buttons. Answers picked in the page come back through a JavaScript bridge
 * and are stored in the question list. Ending the topic marks it submitted, tells the page to end
 * the test and shows the share of correct answers in a circle. The current index, the submitted
 * flag and whether the circle or the explanation button shows all live in the view model, and the
 * HTML builders read them, so the arguments must be read before initialize builds the page.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.SubjectReviewQuestionListAdapterKotlin
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.customcontrol.draw.PerformanceCircleKotlin
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import java.util.Locale

class SubjectReviewFragmentKotlin : UsmleAdditionalSubjectsFragmentKotlin() {
    private var listAdapter: SubjectReviewQuestionListAdapterKotlin? = null
    /**
     * Shows the score after submission. Its visibility is also read to block swiping and to hide
     * the question area in the built header.
     */
    private var correctPerformanceCircle: PerformanceCircleKotlin? = null
    private var questionListRecycler: RecyclerView? = null
    private var endTestView: View? = null
    private var showExplanationView: View? = null

    /**
     * When the view model is already submitted, the score and the circle-or-button state are
     * restored before initialize builds the page, because buildHtmlHeader and buildHtmlFooter read
     * those views' visibility.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        initializeViews()
        readArguments()
        if (viewModel.isSubmitted) {
            calculateCorrectPercentage()
            updatePerformanceAndExplanationView(viewModel.isCorrectPerformanceCircle)
        }
        initialize(savedInstanceState == null)
        return parentLayout
    }

    /**
     * questionList is replaced only when the parcelable is present. topicId falls back to 0 and
     * the title is kept unless the argument gives one. initialize calls this again, so a reset
     * list is reloaded from the same arguments.
     */
    private fun readArguments() {
        if (arguments != null) {
            viewModel.topicId = arguments!!.getInt("topicId", 0)
            subRevQuesAndExp = BundleCompat.getParcelable(arguments!!, "subjectReviewQuestionsAndExp", SubjectReviewQuestionsAndExpKotlin::class.java)
            if (subRevQuesAndExp != null) {
                questionList = subRevQuesAndExp?.subjectReviewQuestionKotlinList
            }
            arguments!!.getString("topicName", "")?.let {
                viewModel.toolBarTitle = it
            }
        }
    }

    /**
     * Builds the whole page as header, then the question at the current index, then footer, and
     * loads it. Without question data the layout is hidden and no page is built.
     */
    override fun initialize(shouldReleasePlayer: Boolean) {
        readArguments()
        if(activity is SubscriptionActivity)
            (activity as SubscriptionActivity).supportActionBar?.title = viewModel.toolBarTitle

        if (subRevQuesAndExp != null) {
            initializeAdapter()
            parentLayout.visibleOrGone(true)
            buildHtmlHeader()
            htmlBuilder?.append(getQuestionAnswerHtml(viewModel.currentQuestionIndex))
            buildHtmlFooter()
            loadWebView()
        } else {
            parentLayout.visibleOrGone(false)
        }
    }

    /**
     * The bridge is registered as "subjectReviewTest" so the page's script can call
     * updateUserAnswer. Swipe navigation follows the stored preference and is on when the
     * preference is unset.
     */
    override fun initializeViews() {
        super.initializeViews()
        val parentLayout = parentLayout
        if (parentLayout != null) {
            webview?.addJavascriptInterface(SubjectReviewJavaScriptInterface(), "subjectReviewTest")
            webview?.isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", true)
            questionListRecycler = parentLayout.findViewById<View>(R.id.questionListRecycler) as RecyclerView
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            questionListRecycler?.layoutManager = mLayoutManager
            correctPerformanceCircle = questionListLayout?.findViewById(R.id.correctPerformanceCircle)
            endTestView = parentLayout.findViewById(R.id.endTest)
            setOnClickListener(endTestView)
            showExplanationView = parentLayout.findViewById(R.id.showExplanation)
            setOnClickListener(showExplanationView)
            // On non-tablets only the text views inside the two buttons are hidden; the buttons
            // themselves stay clickable.
            if (!isTablet) {
                endTestView?.findViewById<View>(R.id.endTestTextView)?.visibleOrGone(false)
                showExplanationView?.findViewById<View>(R.id.showExplanationTextView)?.visibleOrGone(false)
            }
        }
    }

    /**
     * Clicks are dispatched by the view's tag, lowercased, so tag case does not matter.
     */
    override fun onClick(view: View?) {
        when (view?.tag.toString().lowercase(Locale.getDefault())) {
            "endtest" -> {
                // Null entries are not counted, since the safe call makes them compare unequal to
                // 0. For example, 10 questions with 3 at answer id 0 give "You have 3 unanswered
                // questions."
                var unanswered = 0
                if (questionList != null) {
                    for (s in questionList!!) {
                        if (s?.userAnswerId == 0) {
                            unanswered++
                        }
                    }
                }
                val msg: String = if (unanswered > 0) {
                    ("You have " + unanswered
                            + " unanswered questions.\nDo you want to end the topic and see explanation?")
                } else {
                    "Do you want to end the topic and see explanation?"
                }
                // The topic ends only through the positive button, which runs endOrSubmit.
                val alert = context.showAlertDialog(
                    "Confirm End?", msg,
                    positiveLabel = getString(R.string.yes),
                    negativeLabel = getString(R.string.no),
                    onPositiveClick = { endOrSubmit() })
                alert?.show()
            }
            "showexplanation" -> {
                // Reveals the explanation in the page and swaps the explanation button for the
                // score circle.
                callJavaScript("showExplanation(true)", null)
                updatePerformanceAndExplanationView(true)
            }
            "previousquestion" -> changeQuestion(viewModel.currentQuestionIndex - 1, true)
            "nextquestion" -> changeQuestion(viewModel.currentQuestionIndex + 1, true)
        }
    }

    private fun changeQuestion(index: Int, displayQuestion: Boolean) {
        // The upper bound is checked only when a list exists. An out-of-range index does nothing.
        if (index >= 0 && (questionList == null || index < questionList!!.size)) {
            // Backslashes, double quotes and line breaks are escaped, because the HTML goes inside
            // a double-quoted JavaScript string literal.
            val htmlString = getQuestionAnswerHtml(index).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
            try {
                // currentQuestionIndex is updated only when the page's callback returns "1", so a
                // change the page rejects leaves the index as it was. The scroll to the top is
                // posted 100 ms later on the main looper.
                callJavaScript("changeQuestion(\"$htmlString\"," + displayQuestion + " )"
                ) { s: String? ->
                    if (!s.isNullOrEmpty() && s == "1") {
                        viewModel.currentQuestionIndex = index
                        Handler(Looper.getMainLooper()).postDelayed({ webview?.scrollTo(0, 0) }, 100)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Swiping is ignored while the score circle is visible. For example, at index 4 an offset of
     * +1 targets 5 with the swipe_left animation, and an offset of -1 targets 3 with swipe_right.
     */
    override fun swipeWebview(offset: Int) {
        val nextIndex = viewModel.currentQuestionIndex + offset
        var isCorrectPerformanceDisplay = false
        if (correctPerformanceCircle != null) {
            isCorrectPerformanceDisplay = correctPerformanceCircle?.visibility == View.VISIBLE
        }
        if (nextIndex >= 0 && (questionList == null || nextIndex < questionList!!.size)
            && !isCorrectPerformanceDisplay
        ) {
            activity?.let {
                if (offset > 0)
                    animateWebview(it,R.anim.swipe_left)
                else
                    animateWebview(it,R.anim.swipe_right)
            }
            // The strip highlight moves before the page changes. The question is swapped with
            // displayQuestion false, unlike the button and strip paths.
            listAdapter?.questionChanged(nextIndex)
            changeQuestion(nextIndex, false)
        }
    }

    /**
     * After submission the wrapper gets the testSubmitted class, and it starts hidden while the
     * score circle is visible.
     */
    override fun buildHtmlHeader() {
        super.buildHtmlHeader()
        htmlBuilder?.let {
            it.append("<div id='questionAnswerDiv'")
            if (viewModel.isSubmitted) {
                it.append(" class='testSubmitted' ")
                if (correctPerformanceCircle?.visibility == View.VISIBLE) {
                    it.append("style='display: none;'")
                }
            }
            it.append(">")
        }
    }

    /**
     * Before submission the explanation starts hidden. After submission it is hidden only while
     * the show-explanation button is visible. It holds the one explanation attached to the topic,
     * not one per question. The superclass footer is appended after this closing markup.
     */
    override fun buildHtmlFooter() {
        htmlBuilder?.let {
            it.append("</div>")
            it.append("<div id='explanationDivSubjectReview'")
            if (viewModel.isSubmitted) {
                if (showExplanationView?.visibility == View.VISIBLE) {
                    it.append(" style='display: none;'")
                }
            } else {
                it.append(" style='display: none;'")
            }
            it.append(">")
            it.append("<p><strong>Explanation :").append("</strong></p>")
            it.append("<span>").append(subRevQuesAndExp?.explanation).append("</span>")
            it.append("</div>")
        }
        super.buildHtmlFooter()
    }

    /**
     * Index 2 of 10 gives the heading "Question 3 of 10". An index outside the list throws from
     * get.
     */
    private fun getQuestionAnswerHtml(questionIndex: Int): String {
        val question = questionList?.get(questionIndex)
        return StringBuilder().apply {
            append("<div id='questionHeading'><p><strong>Question ")
                .append(questionIndex + 1).append(" of ").append(questionList?.size)
                .append(" [Qid : ").append(question?.questionId).append(" ]")
                .append("</strong></p></div>")
                .append("<div id='questionText'>")
                .append(question?.questionText)
                .append("</div>")
                .append("<div id='answerListContainer' class='container'>")

            if (question?.answersList?.isNotEmpty() == true) {
                for (answerBean in question.answersList) {
                    // Each choice gets an id from its answer id. The stored user answer gets the
                    // extra "selected" class.
                    append("<div id='answerInput" + answerBean.answerId + "' style='margin: 5px 0px 15px 0px;' class='answerChoices")
                    if (question.userAnswerId == answerBean.answerId) {
                        append(" selected")
                    }
                    append("'")
                    // The onclick handler is added only before submission, so submitted pages
                    // render answers without it.
                    if (!viewModel.isSubmitted) {
                        append(" onclick='setSelectedAnswer(this, ").append(answerBean.answerId)
                            .append(",").append(questionIndex).append(")'")
                    }
                    append("><div class='answer-letter-div'><span class='correctWrongImg'>")
                    // Every choice gets a check or a cross icon depending on whether it is the
                    // correct answer.
                    if (answerBean.getAnswerId() == question.correctAnswerId) {
                        append("<i class=\"correctImg fa fa-check\"></i>")
                    } else {
                        append("<i class=\"wrongImg fa fa-times\"></i>")
                    }
                    // Answer id 1 is shown as letter A, 2 as B, and so on
                    append("</span>")
                        .append("<span name='answerChoiceGroup' class='answer-letter'>")
                        .append(answerBean.answerId.plus(64).toChar()).append("</span></div>")
                        .append("<span class='answerText'>")
                        .append(answerBean.answerText)
                        .append("</span></div>")
                }
            }
            append("</div>")
        }.toString()
    }

    /**
     * Built only once per data load, and only when the host is a SubscriptionActivity; otherwise
     * no adapter is attached. The first callback moves the strip highlight and the second opens a
     * question.
     */
    private fun initializeAdapter() {
        if (listAdapter == null) {
            val subjectReviewActivity = getActivity() as? SubscriptionActivity

            listAdapter = subjectReviewActivity?.let {
                SubjectReviewQuestionListAdapterKotlin(
                    it, questionList, viewModel.isSubmitted,
                    viewModel.currentQuestionIndex, { questionIndex: Int ->
                        changedQuestion(questionIndex)
                    }
                ) { questionIndex: Int ->
                    showQuestion(questionIndex)
                }
            }
            questionListRecycler?.adapter = listAdapter
        }
    }

    fun changedQuestion(questionIndex: Int) {
        listAdapter?.questionChanged(questionIndex)
    }

    /**
     * After submission, opening any question swaps the score circle for the explanation button.
     * Picking the question already shown only hides the explanation in the page.
     */
    fun showQuestion(questionIndex: Int) {
        if (viewModel.isSubmitted) {
            updatePerformanceAndExplanationView(false)
        }
        if (questionIndex != viewModel.currentQuestionIndex) {
            changeQuestion(questionIndex, true)
        } else {
            callJavaScript("showExplanation(false)", null)
        }
    }

    /**
     * The explanation button and the score circle are shown one at a time. The choice is kept in
     * the view model so onCreateView can restore it.
     */
    private fun updatePerformanceAndExplanationView(displayPerformance: Boolean) {
        showExplanationView?.visibleOrGone(!displayPerformance)
        correctPerformanceCircle?.visibleOrGone(displayPerformance)
        viewModel.isCorrectPerformanceCircle = displayPerformance
    }

    /**
     * The adapter and the view model are marked submitted before the page is told to end the test.
     * Then the score is computed and the circle is shown.
     */
    private fun endOrSubmit() {
        listAdapter?.setIsSubmitted(true)
        viewModel.isSubmitted = true
        callJavaScript("endTest()", null)
        calculateCorrectPercentage()
        viewModel.isCorrectPerformanceCircle = true
        correctPerformanceCircle?.visibleOrGone(true)
    }

    /**
     * Null entries count as correct. Integer division truncates, so 7 correct of 9 gives 700 / 9 =
     * 77. A null list gives 0 / 1 = 0. The End button is hidden here as well.
     */
    private fun calculateCorrectPercentage() {
        endTestView?.visibleOrGone(false)
        var correctQuestion = 0
        if (questionList != null) {
            for (questionsBean in questionList!!) {
                if (questionsBean == null || questionsBean.correctAnswerId == questionsBean.userAnswerId) {
                    correctQuestion++
                }
            }
        }
        viewModel.correctPercentage = correctQuestion.times(100).div(questionList?.size?:1)
        correctPerformanceCircle?.let {view ->
            view.setTextSize(12F)
            view.setTextColor(view.resources.getColor(R.color.header_dark_gray, null))
            view.setTextTypeface(
                FontManagerKotlin.getTypeface(
                    qbankApplication?.applicationContext,
                    FontManagerKotlin.FontTypeface.ROBOTO_REGULAR
                )
            )
            view.showOnlyArc(view.resources.getColor(R.color.correct, null))
            view.setUnit("%")
            view.setAnimDuration(2000)
            view.showValue(viewModel.correctPercentage.toFloat(), 100f, true)
        }
    }

    /**
     * Clears the adapter, index, submission and score, restores the pre-submission views, then
     * rebuilds the page. initialize reloads the question list from the arguments.
     */
    override fun loadSubRevQuesAndExp() {
        resetData()
        resetViews()
        initialize(false)
    }

    /**
     * Dispatch uses the event's key code, while the keyCode parameter is what goes to CommonUtils.
     * Back, left and right are always consumed. Before submission other keys go to CommonUtils
     * with the current question's answer count; after it they return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                goBack()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                swipeWebview(-1)
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                swipeWebview(1)
                return true
            }
            else -> {
                val answerlist = questionList?.get(viewModel.currentQuestionIndex)?.answersList
                val size = answerlist?.size ?: 0
                if (!viewModel.isSubmitted) {
                    return CommonUtils.handleNumberAndCharacterEvents(
                        webview,
                        keyCode,
                        size
                    )
                }
                false
            }
        }
    }

    /**
     * Called by the page's script, which Android runs off the main thread. A value that is not a
     * number throws NumberFormatException, which is swallowed, so the answer stays unchanged.
     * Values of 0 or below and indexes outside the list are also ignored.
     */
    private inner class SubjectReviewJavaScriptInterface {
        @JavascriptInterface
        fun updateUserAnswer(value: String, questionIndex: Int) {
            try {
                if (questionList != null && questionList!!.isNotEmpty()
                    && value.isNotEmpty() && value.toInt() > 0 && questionIndex > -1
                ) {
                    if (questionIndex < (questionList?.size ?: 1)) {
                        val questionsBean = questionList?.get(questionIndex)
                        questionsBean?.userAnswerId = value.toInt()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clearing listAdapter lets initializeAdapter build a new one with the reset index and
     * submission flag.
     */
    private fun resetData() {
        listAdapter = null
        viewModel.currentQuestionIndex = 0
        viewModel.isSubmitted = false
        questionList = null
        viewModel.correctPercentage = 0
    }

    /**
     * Returns the views to the pre-submission state: End shown, and both the explanation button
     * and the circle hidden.
     */
    private fun resetViews() {
        endTestView?.visibleOrGone(true)
        showExplanationView?.visibleOrGone(false)
        viewModel.isCorrectPerformanceCircle = false
        correctPerformanceCircle?.visibleOrGone(false)
    }

}
