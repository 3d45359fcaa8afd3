/*
 * Pages through flashcards in a ViewPager. Each page is a data-bound card view, and the card's
 * front and back are rendered as one HTML page inside a WebView. The card list comes from the view
 * model at construction in study mode, or later through the "data" binding adapter, which replaces
 * the list and jumps to the selected page when the list was empty. Each page gets a
 * FlashCardActionListener that flips the shared Flashcard observables by position and forwards
 * study answers, marks and feedback to the view model. Its menu button opens a PopupWindow driven
 * by ViewFlashCardsMenuClickListener.
 */
package com.garritec.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garritec.BR
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.databinding.ViewFlashCardDetailsBinding
import com.garritec.databinding.ViewFlashcardMenuBinding
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.invert
import com.garritec.extensions.isTablet
import com.garritec.extensions.toValidString
import com.garritec.listeners.FlashCardActionListener
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import kotlin.jvm.JvmStatic

/**
 * qbankId picks extra stylesheets. selectedPosition and triggerOnPageSelected are used only when
 * data arrives while the list is still empty.
 */
class ViewFlashCardsPagerAdapter(
    private val qbankId: Int,
    val viewModel: ViewFlashCardViewModel,
    private val deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin,
    private val selectedPosition: Int,
    val isUserDeckSelected: Boolean,
    private val triggerOnPageSelected: ((position: Int) -> Unit)?
) : PagerAdapter() {

    /** All flashcards data */
    private var allFlashCardsList: MutableList<Flashcard> = arrayListOf()

    /**
     * Outside study mode the list stays empty, so getCount returns 0 until setData supplies cards.
     */
    init {
        if (viewModel.isStudyMode)
            allFlashCardsList.addAll(viewModel.flashCardList)
    }

    /**
     * Adds the inflated card to the container and returns the root view itself as the page key,
     * which isViewFromObject compares by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewFlashCardDetailsBinding = initializeView(container, position)
        container.addView(viewFlashCardDetailsBinding.root)
        // Runs pending bindings right away so the card appears filled in on its first frame rather
        // than after the next binding pass.
        viewFlashCardDetailsBinding.executePendingBindings()
        return viewFlashCardDetailsBinding.root
    }

    /**
     * Fills every binding variable from the view model and from the card at position. The position
     * must be a valid index of allFlashCardsList, or the list access throws.
     */
    fun initializeView(container: ViewGroup, position: Int): ViewFlashCardDetailsBinding {
        val inflater = LayoutInflater.from(container.context)
        val viewFlashCardDetailsBinding = ViewFlashCardDetailsBinding.inflate(inflater, container, false)
        val flashCard = allFlashCardsList[position]
        viewFlashCardDetailsBinding.flashCard = flashCard
        viewFlashCardDetailsBinding.isStudyMode = viewModel.isStudyMode
        viewFlashCardDetailsBinding.currentStudyDeck = viewModel.currentDeckInStudy
        viewFlashCardDetailsBinding.timer = viewModel.timer
        viewFlashCardDetailsBinding.isShowStudyFcAnswer = viewModel.isShowStudyFcAnswer
        viewFlashCardDetailsBinding.isTimerStopped = viewModel.isTimerStopped
        viewFlashCardDetailsBinding.isFromLecture = viewModel.isFromLecture
        // True only for left-nav flashcard quizzes whose current study deck is a custom study
        // deck; a null deck gives false.
        viewFlashCardDetailsBinding.isCustomStudyFromQuizzes = viewModel.isFlashcardQuizFromLeftNav && viewModel.currentDeckInStudy?.isCustomStudyDeck == true

        // The counter is one-based: position 0 in a 12-card list passes 1 and 12 to the
        // flashcard_position string.
        viewFlashCardDetailsBinding.flashCardPosition.text =
            container.context.getString(R.string.flashcard_position, (position + 1), allFlashCardsList.size)

        viewFlashCardDetailsBinding.colorMode =
                QbankEnumsKotlin.FlashcardColorMode.getFlashcardColorMode(viewModel.colorMode)

        // For lecture flashcards the mark view is placed at the start of the feedback button. If
        // the layout params are not RelativeLayout params, nothing changes.
        if(viewModel.isFromLecture){
          val params = viewFlashCardDetailsBinding.mark.layoutParams as? RelativeLayout.LayoutParams
          params?.addRule(RelativeLayout.START_OF, viewFlashCardDetailsBinding.flashcardFeedbackButton.id)
        }

        // Set interval durations for the study buttons
        if (viewModel.isStudyMode) {
            // The interval must be computed before the buttons are labelled, because
            // setStudyFlashcardIntervalButtons reads viewModel.flashcardStudyInterval.
            viewModel.calculateStudyFlashcardInterval(flashCard)
            setStudyFlashcardIntervalButtons(viewFlashCardDetailsBinding, flashCard)
        }

        // Configure webView settings and clients
        val flashCardWebView = viewFlashCardDetailsBinding.flashcardWebview
        // Settings and clients are set before the HTML is loaded, so the page-finished callback
        // and the alert handling are already in place for the first load.
        loadWebView(flashCardWebView)
        //Set HTML Data with flashcard text or image
        loadWebViewWiHtmlWithTextOrMedia(flashCardWebView, position)
        // The listener captures container, position and this binding, so each page's actions
        // affect only its own card.
        viewFlashCardDetailsBinding.setVariable(BR.clickListener, createClickListeners(container, position, viewFlashCardDetailsBinding))

        return viewFlashCardDetailsBinding
    }

    @Suppress("TooManyFunctions")
    private fun createClickListeners(container: ViewGroup, position: Int, viewFlashCardDetailsBinding: ViewFlashCardDetailsBinding) =
        object : FlashCardActionListener {
            // Only toggles whether the colour picker is visible; the mark is stored only when a
            // colour is picked.
            override fun onClickMarkUnmarkFlashCard() {
                allFlashCardsList[position].showMarkColorOptions.invert()
            }

            //Trigger when click on front view
            override fun onClickFlashcardFrontView() {
                val flashCard = allFlashCardsList[position]
                // Only turns a flipped card back to its front; tapping a front that is already
                // showing does nothing.
                if (flashCard.flipped.get()) {
                    flashCard.flipped.set(!flashCard.flipped.get())
                }
            }

            override fun onClickFlashcardBackView() {
                // In study mode, tapping cannot reveal the back until the answer has been shown
                // through onClickShowHideAnswer.
                if (viewModel.isStudyMode && !viewModel.isShowStudyFcAnswer.get()) return
                val flashCard = allFlashCardsList[position]
                if (!flashCard.flipped.get()) {
                    flashCard.flipped.set(!flashCard.flipped.get())
                }
            }

            override fun onClickShowHideAnswer() {
                (container.context as? ParentActivity)?.logEvent("ViewFlashCardsPagerAdapter", "flashcard", "show_answer", null)
                val flashCard = allFlashCardsList[position]
                // Unlike the view taps, this toggles both ways, so a second press hides the answer
                // again.
                flashCard.flipped.invert()
                if(viewModel.isStudyMode){
                  // Once this is true, later back-view taps in study mode are allowed.
                  viewModel.isShowStudyFcAnswer.set(true)
                  // Only canned decks go through the feedback check. Its callback posts this card
                  // to the same feedback event that onClickFeedback uses.
                  if(viewModel.deckTypeId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId){
                    deckWithFlashcardsViewModel.checkAndShowFeedbackPopup(flashCard.flashcardId.get()) {
                      viewModel.startFeedbackPopupFromSelectedFlashcardEvent.value = flashCard
                    }
                  }
                }
            }

            override fun onClickStudyCardButtons(view: View?) {
                // A null view or null tag does nothing. The four known tags are logged, but every
                // tag string, including an unknown one, is passed to computeStudyCounts.
                view?.tag?.let { tag->
                    when(tag.toString()){
                        "AGAIN" -> logEvent("again_study")
                        "HARD" -> logEvent("hard_study")
                        "GOOD" -> logEvent("good_study")
                        "EASY" -> logEvent("easy_study")
                    }
                    viewModel.computeStudyCounts(allFlashCardsList[position], tag.toString())
                }
            }

            override fun onClickShowHideMenu() {
                showHideFlashcardMenu(container, position, viewFlashCardDetailsBinding)
            }

            override fun onClickFlashcardMarkColor(markedColor: Int) {
                logEvent("mark_with_color")
                // The colour is stored through the view model for this position and user-deck
                // flag, and then the picker is closed.
                viewModel.updateMarkUnmark(position, isUserDeckSelected, markedColor)
                allFlashCardsList[position].showMarkColorOptions.set(false)
            }

            override fun onClickFeedback() {
              viewModel.startFeedbackPopupFromSelectedFlashcardEvent.value = allFlashCardsList[position]
            }

            private fun logEvent(event: String) {
                (container.context as? ParentActivity)?.logEvent("ViewFlashCardsPagerAdapter", "flashcard", event, null)
            }
        }

    private fun showHideFlashcardMenu(container: ViewGroup, position: Int, viewFlashCardDetailsBinding: ViewFlashCardDetailsBinding) {
        val inflate = LayoutInflater.from(container.context)
        val flashcardMenuLayoutBinding = ViewFlashcardMenuBinding.inflate(inflate, container, false)
        flashcardMenuLayoutBinding.isStudyMode = viewModel.isStudyMode
        flashcardMenuLayoutBinding.isTestMode = viewModel.isTestMode
        // Suspended state comes from comparing the card's study status with SUSPEND.
        flashcardMenuLayoutBinding.isSuspended = allFlashCardsList[position].studyStatusId == QbankEnumsKotlin.FlashcardStudyStatusIdEnums.SUSPEND
        flashcardMenuLayoutBinding.isDeleted = allFlashCardsList[position].isDeleted.get()
        flashcardMenuLayoutBinding.isFromFlashcardQuizzes = viewModel.isFlashcardQuizFromLeftNav
        // isCustomStudyDeck is set only when a current study deck exists; otherwise the binding
        // keeps its default.
        if (!CommonUtils.isNull(viewModel.currentDeckInStudy)) {
            flashcardMenuLayoutBinding.isCustomStudyDeck = viewModel.currentDeckInStudy?.isCustomStudyDeck == true
        }
        flashcardMenuLayoutBinding.isUserDeckSelected = isUserDeckSelected

        // The width comes from getScaledWidth with a fraction of 0.3 on tablets and 0.55 on other
        // devices.
        val width = container.context.getScaledWidth(if (container.context.isTablet()) 0.3 else 0.55)
        // The final true makes the popup focusable.
        val popupWindow = PopupWindow(flashcardMenuLayoutBinding.root, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.elevation = 30f
        // The x offset puts the popup's right edge 20px left of the anchor's right edge. With
        // width 600 and an anchor 48 wide, x is -572, so the popup spans from 572px left of the
        // anchor's left edge to 28px past it. It also sits 5px lower.
        popupWindow.showAsDropDown(
            viewFlashCardDetailsBinding.flashcardMenuTV,
            (-(width - viewFlashCardDetailsBinding.flashcardMenuTV.width + 20)), 5
        )

        // The menu listener gets this adapter, so menu actions reach the same view model the pages
        // use.
        flashcardMenuLayoutBinding.setVariable(BR.clickListener, createMenuClickListener(position, popupWindow))
    }

    private fun createMenuClickListener(position: Int, popupWindow: PopupWindow) =
        ViewFlashCardsMenuClickListener(popupWindow, this, position)

    /**
     * Removes only objects that are Views, which is the type instantiateItem returns.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        (view as? View)?.let { collection.removeView(it) }
    }

    override fun getCount(): Int {
        return allFlashCardsList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * For any object not found in allFlashCardsList this returns POSITION_NONE, which makes
     * notifyDataSetChanged destroy and recreate that page.
     */
    override fun getItemPosition(obj: Any): Int {
        val index: Int = allFlashCardsList.indexOf<Any>(obj)
        return if (index == -1) POSITION_NONE else index
    }

    private fun setDataWithPosition(viewPager: ViewPager, flashCardsList: List<Flashcard>?) {
        val previouslyEmpty = allFlashCardsList.isEmpty()
        // A null or empty input becomes a new empty list. Otherwise the adapter holds the given
        // list itself.
        this.allFlashCardsList = (if (flashCardsList.isNullOrEmpty()) arrayListOf() else flashCardsList) as MutableList<Flashcard>
        notifyDataSetChanged()
        // Only a load onto an empty list moves to selectedPosition and reports it through
        // triggerOnPageSelected; later reloads keep the current page.
        if (previouslyEmpty) {
            viewPager.currentItem = selectedPosition
            triggerOnPageSelected?.invoke(viewPager.currentItem)
        }
    }

    private fun loadWebViewWiHtmlWithTextOrMedia(webView: WebView, position: Int) {
        val flashCard = allFlashCardsList[position]
        // Each side shows an image when its media has a file path, and otherwise its text, which
        // may be null.
        val frontMedia = flashCard.frontMedia?.get()?.filePath?.let { createFlashCardMedia(it) }
                ?: flashCard.frontText.get()

        val backMedia = flashCard.backMedia?.get()?.filePath?.let { createFlashCardMedia(it) }
                ?: flashCard.backText.get()

        loadFlashCardTextViewMode(webView, frontMedia, backMedia, flashCard.flipped.get(), flashCard.tags.get())
    }

    private fun loadWebView(webView: WebView) {
        webView.settings.builtInZoomControls = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.webChromeClient = JsAlertWebChromeClient()
        // Consuming long clicks suppresses the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener { true }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Calls setFlashCardHeight() in the page after every page load finishes.
                callJavaScript(webView, "setFlashCardHeight()")
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels every navigation from the card page, so tapped links
                // never replace the card.
                return true
            }
        }
    }

    private fun callJavaScript(webView: WebView, jsMethod: String) {
        webView.evaluateJavascript(jsMethod, null)
    }

    private fun createFlashCardMedia(filepath: String): String {
        // The file path is HTML-escaped before it goes into the src attribute, so a quote in the
        // path cannot end the attribute.
        return "<img src=\"https://media.example/media/${TextUtils.htmlEncode(filepath)}\" />"
    }

    /**
     * Loads the configuration specific to a flashcard in Text View mode.
     */
    @Suppress("LongMethod")
    private fun loadFlashCardTextViewMode(
        flashCardWebView: WebView,
        frontText: String?,
        backText: String?,
        flipped: Boolean, flashcardTags: String?
    ) {
        // The colour mode supplies the body class and the background, text and tag-border colours
        // used below.
        val flashcardColorMode = QbankEnumsKotlin.FlashcardColorMode.getFlashcardColorMode(viewModel.colorMode)
        val colorModeDesc = flashcardColorMode.colorModeDesc

        val stringBuilder = StringBuilder(
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">"
        )
        stringBuilder.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
        stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">")
        stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">")
        stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">")
        stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">")
        stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"view_flashcard.css\">")
        stringBuilder.append("<link rel=\"stylesheet\" type=\"text/css\" href='${CommonUtils.getTableMediaCssPath(flashCardWebView.context)}'>")
        // These extra stylesheets are added only for the matching qbank ids.
        if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId) {
            stringBuilder.append("<link rel=\"stylesheet\" type=\"text/css\" href='${CommonUtils.getMedMathCssPath(flashCardWebView.context)}'>")
        }
        if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_RN.qbankId || qbankId == QbankEnumsKotlin.QbankId.NCLEX_PN.qbankId) {
            stringBuilder.append("<link rel=\"stylesheet\" type=\"text/css\" href='${CommonUtils.getNgnCssPath(flashCardWebView.context)}'>")
        }
        // Caps images and tables at the page width, so wide media doesn't force horizontal
        // scrolling.
        stringBuilder.append("<style>img, table {max-width:100%;width:auto}</style>")
        stringBuilder.append("<script src=\"jquery-3.1.1.min.js\"></script>")
        stringBuilder.append("<script src=\"test.js\"></script>")
        stringBuilder.append("<script src=\"common.js\"></script>")
        stringBuilder.append("<script src=\"flashCard.js\"></script>")
        stringBuilder.append("<script src=\"bootstrap.min.js\"></script>")
        stringBuilder.append("<script src=\"bootstrap-tagsinput.min.js\"></script>")
        stringBuilder.append("<script src=\"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>")
        stringBuilder.append("<script src=\"MathJax/extensions/mml3jax.js\"></script>")
        stringBuilder.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\", showMathMenu: false });</script>")
        stringBuilder.append("<script src=\"flashcardView.js\"></script>")
        stringBuilder.append("</head>")
        stringBuilder.append("<body " + "class='" + "flashcard " + colorModeDesc + "' ")
        stringBuilder.append("style=\"" + "width:initial; margin:0px; line-height:1.6;")
        stringBuilder.append("background-color:${flashcardColorMode.flashcardBackgroundColor};")
        stringBuilder.append("color:${flashcardColorMode.flashcardTextColor};\"" + ">")
        // Both sides are always written into the page, and flipped only decides which div is
        // hidden. For example, when flipped is false the front has no display rule and the back
        // gets display:none.
        stringBuilder.append("<div id='front' " + "style='" + "padding:2%;" + "${if (flipped) "display:none;" else ""}" + "'>")
        stringBuilder.append(frontText.toValidString())
        stringBuilder.append("</div>")
        stringBuilder.append("<div id='back' " + "${if (!flipped) "style='display:none;'" else ""}>")
        stringBuilder.append("<div class=\"card-wrapper\" style=\"padding:2%;\">")
        stringBuilder.append(backText.toValidString())
        stringBuilder.append("</div>")
        stringBuilder.append("<div class=\"tagsContainer\" style=\"border-top: 1px solid ${flashcardColorMode.flashcardBottomBorderColor};\">")
        stringBuilder.append(
            "<div class=\"text-center\"><span class=\"fal fa-tag\" style=\"font-size:14px; color:#949494; font-weight:100; margin-left:15px; margin-top:10px\"></span></div>" +
                    "<div class=\"tagsinput-340\">" +
                    "<input type=\"text\" id=\"tagsArea\" data-role=\"tagsinput\" maxlength=\"0\"")
        // Tags are HTML-escaped into the input's value. With null tags the value attribute is left
        // out.
        flashcardTags?.let { stringBuilder.append(" value=\"${TextUtils.htmlEncode(it)}\"") }
        stringBuilder.append(" /></div>")
        stringBuilder.append("</div>")
        stringBuilder.append("</div>")
        stringBuilder.append("</body></html>")

        val data = stringBuilder.toString()
        flashCardWebView.settings.apply {
            loadWithOverviewMode = false
            loadWithOverviewMode = true
        }
        // A scale of 0 leaves the initial zoom to the WebView's default.
        flashCardWebView.setInitialScale(0)

        // The asset base URL makes the relative stylesheet and script names above resolve to files
        // in the app's assets; about:blank is given as the history URL.
        flashCardWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", "about:blank")
    }

    private fun setStudyFlashcardIntervalButtons(viewFlashCardDetailsBinding: ViewFlashCardDetailsBinding, flashCard: Flashcard) {
        // Maps the card's study status to four labels in the order again, hard, good, easy. An
        // empty string leaves that button without an interval, and any other status blanks all
        // four.
        val intervalDuration = when (flashCard.studyStatusId?.statusTypeId) {
            QbankEnumsKotlin.FlashcardStudyStatusIdEnums.NEW.statusTypeId, QbankEnumsKotlin.FlashcardStudyStatusIdEnums.LEARNING.statusTypeId -> {
                // New or learning cards at step count 2 show good in days; otherwise good is shown
                // in minutes. For example, again 1, good 10 and easy 4 at another step count give
                // "<1m", "", "<10m", "4d".
                if (flashCard.studyStepCount == 2) {
                    listOf("<${viewModel.flashcardStudyInterval?.again}m", "", "${viewModel.flashcardStudyInterval?.good}d", "${viewModel.flashcardStudyInterval?.easy}d")
                } else {
                    listOf("<${viewModel.flashcardStudyInterval?.again}m", "", "<${viewModel.flashcardStudyInterval?.good}m", "${viewModel.flashcardStudyInterval?.easy}d")
                }
            }
            QbankEnumsKotlin.FlashcardStudyStatusIdEnums.REVIEW.statusTypeId -> listOf(
                "<${viewModel.flashcardStudyInterval?.again}m",
                "${viewModel.flashcardStudyInterval?.hard}d",
                "${viewModel.flashcardStudyInterval?.good}d",
                "${viewModel.flashcardStudyInterval?.easy}d"
            )
            // Relearning cards get labels only for again and good.
            QbankEnumsKotlin.FlashcardStudyStatusIdEnums.RELEARNING.statusTypeId -> listOf(
                "<${viewModel.flashcardStudyInterval?.again}m",
                "",
                "${viewModel.flashcardStudyInterval?.good}d",
                ""
            )
            else -> listOf("", "", "", "")
        }

        val againDuration = intervalDuration[0]
        val hardDuration = intervalDuration[1]
        val goodDuration = intervalDuration[2]
        val easyDuration = intervalDuration[3]

        viewFlashCardDetailsBinding.AgainTv.text = againDuration
        viewFlashCardDetailsBinding.GoodTv.text = goodDuration
        viewFlashCardDetailsBinding.EasyTv.text = easyDuration
        viewFlashCardDetailsBinding.HardTv.text = hardDuration
    }

    companion object {
        /**
         * The "data" attribute on a ViewPager in a layout routes its flashcard list here.
         */
        @JvmStatic
        @BindingAdapter("data")
        fun setData(viewPager: ViewPager, data: List<Flashcard>?) {
          // If the pager's adapter is of any other type, or is null, the data is ignored.
          val adapter = viewPager.adapter as? ViewFlashCardsPagerAdapter
          adapter?.setDataWithPosition(viewPager, data)
        }
    }
}
