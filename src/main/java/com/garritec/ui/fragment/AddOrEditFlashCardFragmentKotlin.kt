/*
 * Edits one flashcard in a WebView rich-text page and saves it as a new card or updates an
 * existing one through GetDecksViewModelKotlin. onViewCreated gets the view models, reads the
 * arguments and restores the deck position. setUpViews then builds an HTML page from frontText,
 * backText and titleTag and loads it. Page scripts call back through the addEditFlashCard
 * interface to mark the card dirty or to hand over its content. Saving asks the page for a JSON
 * summary of the card, then saves it (id 0) or updates it, spotting a deck change. Back presses go
 * to goBack, which prompts when the card is dirty or new.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garritec.BR
import com.garritec.R
import com.garritec.adapters.DeckListAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.bean.Flashcard
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.databinding.AddEditFlashcardFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.invert
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.listeners.AddEditFlashcardListener
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements GoBackInterface so ParentActivity sends back presses to goBack; onResume registers
 * this fragment and onDestroy clears it.
 */
class AddOrEditFlashCardFragmentKotlin: BaseFragment(), GoBackInterface {
    private lateinit var binding: AddEditFlashcardFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private lateinit var flashCardWebView: CustomWebView16Above
    /**
     * Comes from the "TEXT_TO_ADD" argument and is inserted into the chosen side when the view
     * model's addToExistingCard flag is set.
     */
    private var addTextToFlashcard: String? = null
    /**
     * The front side's HTML. It is cleared in onCreateView, then filled from the flashcard on
     * first creation or from the application object after recreation.
     */
    private var frontText: String? = null
    private var backText: String? = null
    private var titleTag: String? = null
    private var flashcard: Flashcard? = null
    /**
     * Defaults to WHITE and can be replaced by the "COLOR_MODE" argument. It picks the CSS
     * colours, the body class and the adapter's styling.
     */
    private var colorMode: Int = QbankEnumsKotlin.FlashcardColorMode.WHITE.colorModeId
    private var isStudyMode: Boolean = false
    /**
     * Set by page input, swaps, deck changes, inserted text or the "REOPEN_FLASHCARD" argument. It
     * is kept across recreation through outState and decides whether goBack asks to save.
     */
    private var isFlashCardDirty: Boolean = false
    /**
     * Stays 0 until loadWebViewSettings sets it to 11, which happens before the page is built, so
     * body and table text get 11pt.
     */
    private var currentFontSize: Int = 0
    /**
     * Passed to getDecksViewModel.initialize. It is false for a new card (id 0) and after
     * recreation, so the preset or restored deck index is used.
     */
    private var checkForSelectedPosition: Boolean = false
    /**
     * True in test mode. While it is true, onPause keeps the card in the shared savedFlashcard. It
     * is cleared after a save, update or discard.
     */
    private var saveFlashcardData: Boolean = false
    /**
     * Keeps the empty-card dialog so onPause can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    override fun getBaseFragmentData(): BaseFragmentData {
        // Allowing orientation change is why the instance-state and application-object restore
        // paths below exist.
        return BaseFragmentData(
            tag = TAG,
            mainTitle = "Flashcards",
            goBackInterfaceEvent = this,
            shouldAllowOrientationChange = true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an application context no view is returned, so the framework never calls
        // onViewCreated and nothing else is set up.
        if (activity?.qBankApplicationContext() != null) {
            // Clears the text fields before inflating so values from an earlier view cannot leak.
            // After recreation initializeFlashCardVariables refills them.
            resetData()
            binding = AddEditFlashcardFragmentBinding.inflate(layoutInflater)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().findViewById<View>(R.id.browseStudyTabLayout).gone()
        (activity as? SubscriptionActivity)?.run {
            // Posting defers the drawer lock until the root view has been attached and laid out.
            binding.root.post { setDrawerLocked() }
        }
        // Must run before the lines below, because they read deckWithFlashcardsViewModel and
        // getDecksViewModel.
        setUpViewModels()
        arguments?.run {
            updateFromBundle(this)
        }
        // False only for a passed card whose id is 0. Example: a null flashcard gives true, id 5
        // gives true and id 0 gives false.
        checkForSelectedPosition =
            !(flashcard != null && flashcard?.flashcardId?.get() == 0)

        if (getDecksViewModel.isTestMode) {
            saveFlashcardData = true
        }

        // On recreation it uses the keys written in onSaveInstanceState and turns off the position
        // check so the restored index is kept.
        if (savedInstanceState != null) {
            checkForSelectedPosition = false
            getDecksViewModel.selectedPosition.set(savedInstanceState.getInt("SELECTED_DECK_POSITION"))
            isFlashCardDirty = savedInstanceState.getBoolean("IS_FLASH_CARD_DATA_UPDATED")
        } else {
            // A new card starts on the deck chosen last, or on 0 when that index is out of range.
            // Example: with 3 decks, an index of 4 becomes 0 and 2 stays 2.
            if (flashcard != null && flashcard?.flashcardId?.get() == 0) {
                getDecksViewModel.selectedPosition.set(
                    if (deckWithFlashcardsViewModel.selectedDeckPosition <= deckWithFlashcardsViewModel.deckList.size - 1)
                        deckWithFlashcardsViewModel.selectedDeckPosition else 0
                )
            }
        }
        setUpViews(savedInstanceState)
    }

    private fun setUpViews(savedInstanceState: Bundle?) {
        initializeFlashCardVariables(savedInstanceState)
        // Outside test mode, while searching or filtering, the lists are reloaded for the card's
        // own deck so that initialize gets lists matching that deck.
        if (!deckWithFlashcardsViewModel.isTestMode.get()
            && flashcard?.deck?.get() != null
            && (deckWithFlashcardsViewModel.isSearchMode || deckWithFlashcardsViewModel.isFilterMode)
        ) {
            flashcard?.deck?.get()?.deckId?.get()?.let {
                deckWithFlashcardsViewModel.setDeckWithFlashcardsList(it, false)
            }
        }

        val deckWithFlashcardsList = deckWithFlashcardsViewModel.deckWithFlashcardsList
        val flashCardList = deckWithFlashcardsViewModel.flashcardList
        // With no passed card, an empty Flashcard is used so the view model still gets a card.
        getDecksViewModel.initialize(
            flashcard ?: Flashcard(), deckWithFlashcardsList, flashCardList,
            deckWithFlashcardsViewModel.deckList, checkForSelectedPosition
        )
        binding.viewmodel = getDecksViewModel
        binding.selectedPosition = getDecksViewModel.selectedPosition
        binding.addEditFlashcardLayout.requestFocus()
        val currentFlashcard = flashcard
        // The adapter, listeners, observers and WebView are set up only when a card was passed.
        // flashCardWebView is assigned only here, so every method that uses it depends on this
        // branch having run.
        if (currentFlashcard != null) {
            binding.run {
                // The button reads "update" for a stored card (non-zero id) and "save" for a new
                // one.
                updateFlashCard.setText(if (currentFlashcard.flashcardId.get() != 0) R.string.update else R.string.save)
                setFlashCard(currentFlashcard)
                setIsStudyMode(this@AddOrEditFlashCardFragmentKotlin.isStudyMode)
                // The deck spinner is set up only outside study mode.
                if (!this@AddOrEditFlashCardFragmentKotlin.isStudyMode) initializeAdapter()
                initializeListeners()
                initializeObservers()
                flashCardWebView = flashCardWebViewText16Above
                flashCardWebView.setBackgroundColor(resources.getCompatColor(R.color.transparent_background))
                // Settings must come before loading: they set currentFontSize, which the HTML
                // uses, and register the interface that page scripts call.
                flashCardWebView.loadWebViewSettings()
                flashCardWebView.loadWebViewWithHtmlContent()
            }
        }
    }

    private fun CustomWebView16Above.loadWebViewWithHtmlContent() {
        // The asset base URL lets the page's relative stylesheet and script paths resolve to
        // bundled assets.
        loadDataWithBaseURL(
            "file:///android_asset/", getContentInHTMLView(), "text/html",
            "utf-8", "about:blank"
        )
    }

    private fun getContentInHTMLView(): String {
        // Builds the whole page. The head holds shared stylesheets, product-specific stylesheets,
        // an inline style with font size and colour-mode colours, and the scripts with editor
        // options. The body holds two hidden editable divs for front and back, plus the tag input.
        val flashcardColorMode = QbankEnumsKotlin.FlashcardColorMode.getFlashcardColorMode(colorMode)
        val htmlPage = StringBuilder()
        htmlPage.append("<html>\n<head>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">\n<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>\n<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">\n<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">\n<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">\n<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">\n")
        htmlPage.append(
            "<link rel=\"stylesheet\" type=\"text/css\" href='${
                CommonUtils.getTableMediaCssPath(
                    requireContext()
                )
            }'>"
        )
        htmlPage.append("\n")
        // Extra stylesheets are added only for the qBankId values checked here; other products get
        // just the shared set.
        if (qBankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId) {
            htmlPage.append(
                "<link rel=\"stylesheet\" type=\"text/css\" href='${
                    CommonUtils.getMedMathCssPath(
                        requireContext()
                    )
                }'>"
            )
            htmlPage.append("\n")
        }
        if (qBankId == QbankEnumsKotlin.QbankId.NCLEX_RN.qbankId || qBankId == QbankEnumsKotlin.QbankId.NCLEX_PN.qbankId) {
            htmlPage.append(
                "<link rel=\"stylesheet\" type=\"text/css\" href='${
                    CommonUtils.getNgnCssPath(
                        requireContext()
                    )
                }'>"
            )
            htmlPage.append("\n")
        }
        htmlPage.append("<style type= \"text/css\">\n")
        // Uses currentFontSize, which is 11 once loadWebViewSettings has run.
        htmlPage.append("body {font-size:" + currentFontSize + "pt;}").append("\n")
        htmlPage.append("table  {font-size:" + currentFontSize + "pt;}")
        htmlPage.append("\n</style>\n<style type= \"text/css\">\n")
        htmlPage.append(".bootstrap-tagsinput {color:${flashcardColorMode.flashcardTextColor};  }")
            .append("\n")
        htmlPage.append(".dropdown-menu {background-color:${flashcardColorMode.flashcardBackgroundColor};  }")
            .append("\n")
        htmlPage.append(
            ".card-wrapper .panel-default>.panel-heading " +
                    "{background-color:${flashcardColorMode.flashcardBackgroundColor}; " +
                    "border-color:${flashcardColorMode.flashcardBottomBorderColor}; }"
        )
        // The editor toolbar allows only bold, italic, underline, lists and paragraph. The image,
        // link and air popovers are empty.
        htmlPage.append("\n</style>\n<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>\n<script type=\"text/javascript\" src=\"test.js\"></script>\n<script type=\"text/javascript\" src=\"common.js\"></script>\n<script type=\"text/javascript\" src=\"flashCard.js\"></script>\n<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>\n<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>\n<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>\n<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>\n<script src=\"summernote-0.8.16/summernote.min.js\"></script>\n<link href=\"summernote-0.8.16/summernote.min.css\" rel=\"stylesheet\">\n<script type=\"text/javascript\">\nconst options = {\n       minHeight: null,\n       maxHeight: null,\n       focus: true,\n       disableGrammar: true,\n       spellCheck: false,\n       airMode: false,\n       popover: {\n           image: [],\n           link: [],\n           air: []\n           },\n       toolbar: [\n           ['style', ['bold', 'italic', 'underline']],\n           ['para', ['ul', 'ol', 'paragraph']],\n           ]\n   };\n</script>\n</head>\n")
        htmlPage.append("<body class='flashcard ${flashcardColorMode.colorModeDesc}'>").append("\n<script>\n")
        // Exposes topLevelProduct as a global variable for the page scripts.
        htmlPage.append("var topLevelProduct = ${topLevelProduct.topLevelProductId};")
            .append("\n</script>\n<script>")
        // When the document is ready, each .cards div becomes an editor and the card is checked
        // for emptiness. Typing in an editable area then calls inputChanged.
        htmlPage.append("\n$(document).ready(function() {$('.cards').summernote(options);checkForCardEmpty();\n $('.note-editable').on('input', function() { \n   inputChanged();\n});})\n</script>\n")
        // The first side shown follows flipped; without a flashcard it is false, the front.
        htmlPage.append("<script>$(document).ready(function(){ flipFlashcard(${flashcard?.flipped?.get() ?: false})}); </script>")
        htmlPage.append("\n<div class=\"card-wrapper\" style='padding:0% 2% 2% 2%;'>\n<div id='cardFront' class='cards' style='display:none;' contenteditable=\"true\">\n")
        // Null, empty or the word "null" in any letter case gives an empty side. Example: "NULL"
        // becomes "".
        htmlPage.append(if (CommonUtils.isNullOrEmpty(frontText) || frontText.equals("null", true)) "" else frontText)
        htmlPage.append("\n</div>\n<div id='cardBack' class='cards' style='display:none;' contenteditable=\"true\">\n")
        htmlPage.append(if (CommonUtils.isNullOrEmpty(backText) || backText.equals("null", true)) "" else backText)
        htmlPage.append("\n</div>\n</div>\n")
        htmlPage.append("<div class=\"tagsContainer\" style=\"border-top: 1px solid ${flashcardColorMode.flashcardBottomBorderColor};\">")
            .append("\n<div class=\"text-center\">\n<span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-left: 15px;\"></span>\n</div>\n<div class=\"tagsinput-340\">\n")
        // The value attribute is written only when titleTag is non-null, so a new card without a
        // default tag starts with an empty input.
        htmlPage.append("<input type=\"text\" id=\"tagsArea\" placeholder=\"Click to add tags\" data-role=\"tagsinput\" maxlength=\"450\"${if (titleTag != null) " value=\"" + titleTag + "\"" else ""} />")
            .append("\n</div>\n</div>\n</body>\n</html>\n")
        return htmlPage.toString()
    }

    private fun CustomWebView16Above.loadWebViewSettings() {
        // File access is on because the page loads its styles and scripts from the asset folder.
        settings.apply {
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
        }
        initializeActionModeWithNoMenu = true
        // Page scripts reach AddOrEditFlashCardInterface under the name "addEditFlashCard".
        addJavascriptInterface(AddOrEditFlashCardInterface(), "addEditFlashCard")
        webChromeClient = object : WebChromeClient() {
            // Script alerts are shown as a native dialog. Confirming at once lets the script
            // continue, and returning true tells the WebView the alert was handled.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                view?.context?.showAlertDialog(
                    title = null,
                    message = message,
                    positiveLabel = getString(R.string.ok),
                    onPositiveClick = DialogInterface::dismiss
                )
                result?.confirm()
                return true
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // After each load, if text is waiting to be added, it asks which side to use.
                // Otherwise it only asks the page to resize the card.
                if (deckWithFlashcardsViewModel.addToExistingCard) {
                    addTextToFrontOrBackPopupDialog()
                } else {
                    callJavaScript("setFlashCardHeight()")
                }
            }

            // Returning true blocks every navigation, so links inside the card never replace the
            // editor page.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                return true
            }
        }
        // Set here so it is in place before getContentInHTMLView runs.
        currentFontSize = 11
    }

    /**
     * Dialog to decide whether to add the selected content to
     * front or back of the flashcard
     */
    private fun addTextToFrontOrBackPopupDialog() {
        // With no usable fragment manager no dialog is shown, and the text stays waiting.
        val fm = getValidFragmentManager(this@AddOrEditFlashCardFragmentKotlin)
            ?: return
        // Skipped when a custom dialog is already showing, so a second prompt cannot stack on top.
        if (!CommonUtils.isCustomDialogAlreadyShowing(fm)) {
            val customDialogFragment = CustomDialogFragment()
            customDialogFragment.title = "Add To Flashcard"
            customDialogFragment.message = "Please select which side you wish to add your selected content. "
            // The positive button means the back side and the negative button means the front. The
            // first argument to addToExistingCard is true for the front. Example: tapping "Front"
            // runs addToExistingCard(true, "...").
            customDialogFragment.positiveButtonText = "Back"
            customDialogFragment.negativeButtonText = "Front"
            customDialogFragment.displayNeutralButton = true
            val onClickListener =
                DialogInterface.OnClickListener { _, which ->
                    val currentFragment = fm.findFragmentById(R.id.container_body)
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            (currentFragment as? AddOrEditFlashCardFragmentKotlin)?.run {
                                // JSONObject.quote makes a quoted, escaped script string. A null
                                // text becomes the word null before it is quoted.
                                val textToInsert = JSONObject.quote(addTextToFlashcard.toString())
                                callJavaScript("addToExistingCard(false," + textToInsert + ")")
                                callJavaScript("setFlashCardHeight()")
                                isFlashCardDirty = true
                            }
                            // Clearing the flag stops later page loads, such as after rotation,
                            // from asking again.
                            deckWithFlashcardsViewModel.addToExistingCard = false
                            // Flips to the back so the inserted text is visible.
                            flashcard?.flipped?.set(true)
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            (currentFragment as? AddOrEditFlashCardFragmentKotlin)?.run {
                                val textToInsert = JSONObject.quote(addTextToFlashcard.toString())
                                callJavaScript("addToExistingCard(true," + textToInsert + ")")
                                callJavaScript("setFlashCardHeight()")
                                isFlashCardDirty = true
                            }
                            deckWithFlashcardsViewModel.addToExistingCard = false
                        }
                        // The third button closes the editor without inserting anything.
                        DialogInterface.BUTTON_NEUTRAL -> {
                            (customDialogFragment.activity as? ParentActivity)?.backOrClose()
                        }
                    }
                }
            customDialogFragment.positiveButtonClick = onClickListener
            customDialogFragment.negativeButtonClick = onClickListener
            customDialogFragment.neutralButtonClick = onClickListener
            customDialogFragment.show(activity)
        }
    }

    private fun saveOrUpdatePopupDialog() {
        // Asks whether to save. If a custom dialog is already showing, it just leaves the screen.
        activity?.run {
            val fm = getValidFragmentManager(this) ?: return
            if (!fm.isCustomDialogAlreadyShowing()) {
                // The editor lives in container_body in test mode and in second_container_body
                // otherwise.
                val currentFragment = fm.findFragmentById(if (deckWithFlashcardsViewModel.isTestMode.get()) R.id.container_body else R.id.second_container_body)
                activity?.showAlertDialog(
                    title = "Flashcard not saved",
                    message = "Do you want to save the changes?",
                    positiveLabel = resources.getString(R.string.yes),
                    negativeLabel = resources.getString(R.string.no),
                    onPositiveClick = {
                        (currentFragment as? AddOrEditFlashCardFragmentKotlin)?.run {
                            // Yes saves through the live editor and clears the pause state.
                            // Leaving the screen is then left to the doneSaveEvent or
                            // doneUpdateEvent observer.
                            flashcard?.let { updateOrSaveCurrentFlashCard(it) }
                            resetSavedData(this)
                        }
                        it.dismiss()
                    },
                    onNegativeClick = {
                        (activity as? ParentActivity)?.backOrClose()
                        (currentFragment as? AddOrEditFlashCardFragmentKotlin)?.run {
                            // No leaves at once and clears this fragment's pause state.
                            resetSavedData(this@AddOrEditFlashCardFragmentKotlin)
                        }
                        it.dismiss()
                    }
                )
            } else {
                (activity as? ParentActivity)?.backOrClose()
            }
        }
    }

    private fun callJavaScript(jsMethod: String) {
        // Fire-and-forget: the script's result is ignored.
        flashCardWebView.evaluateJavascript(jsMethod, null)
    }

    private fun initializeObservers() {
        // Any error reported by the view model is shown as an alert.
        getDecksViewModel.exception.observe(viewLifecycleOwner, { exception ->
            context?.showExceptionAlertDialog(exception)
        })

        // A save that completes adds one to the deck's card count, clears the pause state and
        // leaves.
        getDecksViewModel.doneSaveEvent.observe(viewLifecycleOwner, {
            deckWithFlashcardsViewModel.changeFlashcardCount(1)
            resetSavedData(this)
            (activity as? ParentActivity)?.backOrClose()
        })

        getDecksViewModel.doneUpdateEvent.observe(viewLifecycleOwner, {
            // When the update event carries true, the category total drops by one. In every case
            // the pause state is cleared, the screen is left and the keyboard is hidden.
            if (it == true) {
                deckWithFlashcardsViewModel.totalFlashcardCountForCategory =
                    deckWithFlashcardsViewModel.totalFlashcardCountForCategory - 1
            }
            saveFlashcardData = false
            deckWithFlashcardsViewModel.savedFlashcard = null
            (activity as? ParentActivity)?.backOrClose()
            activity?.closeKeyBoard()
        })
    }

    private fun resetSavedData(currentFragment: Fragment) {
        (currentFragment as? AddOrEditFlashCardFragmentKotlin)?.run {
            saveFlashcardData = false
            deckWithFlashcardsViewModel.savedFlashcard = null
        }
    }

    private fun initializeListeners() {
        // Bound as the layout's clickListener. Changes to flipped reach the page through the
        // "flipped" binding adapter below.
        val clickListener = object : AddEditFlashcardListener {
            override fun onClickUpdateOrSaveFlashCard(flashcard: Flashcard) {
                updateOrSaveCurrentFlashCard(flashcard)
            }

            override fun onClickFlipFlashCard(flashcard: Flashcard) {
                flashcard.flipped.invert()
            }

            override fun onClickSwapFlashCard(flashcard: Flashcard) {
                // Swapping the two sides changes the content, so it counts as an edit.
                flashCardWebView.evaluateJavascript("swapFlashCardContent()", null)
                if (!isFlashCardDirty) isFlashCardDirty = true
            }

            override fun onClickFlashcardFrontView(flashcard: Flashcard) {
                // Each side tap changes flipped only if it differs, which avoids needless binding
                // updates.
                if (flashcard.flipped.get()) flashcard.flipped.set(false)
            }

            override fun onClickFlashcardBackView(flashcard: Flashcard) {
                if (!flashcard.flipped.get()) flashcard.flipped.set(true)
            }
        }
        binding.setVariable(BR.clickListener, clickListener)
    }

    private fun updateOrSaveCurrentFlashCard(flashcard: Flashcard) {
        (activity as? ParentActivity)?.logEvent("AddOrEditFlashCardFragmentKotlin", "flashcard", "save_or_update_card", null)
        // Asks the page for the card content, then keeps the text from the first "{" to the last
        // "}" and parses it. Example: "{}" gives indexes 0 and 1, a difference of 1, and is
        // skipped.
        flashCardWebView.evaluateJavascript("fetchFrontCardTextKitKatAbove()") { str ->
            if (str.isNotBlank()) {
                val indexStartSubstring = str.indexOf("{")
                val indexEndSubstring = str.lastIndexOf("}")
                if (indexStartSubstring != -1 && indexEndSubstring != -1 && indexEndSubstring - indexStartSubstring != 1) {
                    try {
                        val jsonObject = JSONObject(str.substring(indexStartSubstring, indexEndSubstring + 1))
                        val isFlashCardEmpty = jsonObject.getBoolean("isFlashCardEmpty")
                        // An empty card is not saved; only the dialog is shown.
                        if (isFlashCardEmpty) {
                            showEmptyFlashcardDialog()
                        } else {
                            // The page's "titleText" key holds the tags.
                            flashcard.backText.set(jsonObject.getString("backText"))
                            flashcard.frontText.set(jsonObject.getString("frontText"))
                            flashcard.tags.set(jsonObject.getString("titleText"))
                            // The target deck comes from selectedPosition, which must be a valid
                            // index into list.
                            val deck = getDecksViewModel.list[getDecksViewModel.selectedPosition.get()]
                            var newDeckId: Int? = -1
                            // An id of 0 means a new card: it gets the chosen deck and is saved.
                            if (flashcard.flashcardId.get() == 0) {
                                flashcard.deck.set(deck)
                                getDecksViewModel.saveFlashCard(flashcard)
                            } else {
                                // When a stored card moves deck, it is marked
                                // FLASHCARD_DECK_CHANGED and newDeckId keeps the previous deck's
                                // id before the deck is replaced. Otherwise -1 is sent. Example:
                                // moving from deck 7 to deck 9 sends 7.
                                if (flashcard.deck.get()?.deckId?.get() != deck.deckId?.get()) {
                                    flashcard.flashcardEvent =
                                        QbankEnumsKotlin.FlashcardEvent.FLASHCARD_DECK_CHANGED
                                    newDeckId = flashcard.deck.get()?.deckId?.get()
                                    flashcard.deck.set(deck)
                                }
                                getDecksViewModel.updateFlashCard(
                                    flashcard,
                                    newDeckId ?: -1,
                                    isStudyMode
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        // A parse failure is only printed, and nothing is saved.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun showEmptyFlashcardDialog() {
        // Kept in alertDialog so onPause can close it.
        alertDialog = activity.getValidContext().showAlertDialog(
            title = "Flashcard is Empty",
            message = "Please enter content in either front or back of the card.",
            positiveLabel = getString(R.string.ok),
            onPositiveClick = {
                it.dismiss()
            }
        )
    }

    private fun initializeAdapter() {
        // Spinner row 0 is the create-deck entry and decks start at row 1. Every spinner index is
        // therefore selectedPosition + 1.
        val arrayAdapter =
            activity?.let {
                DeckListAdapterKotlin(
                    it,
                    R.layout.flashcard_spinner_item,
                    ArrayList(0),
                    getDecksViewModel.selectedPosition.get() + 1,
                    colorMode
                )
            }
        arrayAdapter?.setDropDownViewResource(R.layout.flashcard_dropdown_textview)
        binding.deckNameSpinner.adapter = arrayAdapter
        binding.deckNameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Picking a row other than the current deck marks the card dirty. Example: with
                // selectedPosition 2, row 3 changes nothing and row 4 marks it dirty.
                if (getDecksViewModel.selectedPosition.get() != pos - 1) isFlashCardDirty = true
                when (pos) {
                    0 -> {
                        // Row 0 puts the spinner back on the current deck before opening the
                        // create-deck popup, so row 0 never stays selected.
                        parent?.setSelection(getDecksViewModel.selectedPosition.get() + 1)
                        createNewDeck()
                    }
                    else -> {
                        arrayAdapter?.selectedPosition = pos
                        if (flashcard?.flashcardId?.get() == 0) {
                            // For new cards the choice is remembered; onViewCreated uses it to
                            // preselect the deck for the next new card.
                            deckWithFlashcardsViewModel.selectedDeckPosition = pos - 1
                        }
                        getDecksViewModel.selectedPosition.set(pos - 1)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The event must carry a non-null deck. The deck is added to deckList and the last index
        // of list is selected, on the assumption that the new deck sits last there. The spinner
        // then moves to that index plus one.
        getDecksViewModel.doneInsertDeckEvent.observe(viewLifecycleOwner, { deck ->
            flashcardFiltersForTestViewModel.isNewDeckAdded = true
            deckWithFlashcardsViewModel.deckList.add(deck!!)
            getDecksViewModel.selectedPosition.set(getDecksViewModel.list.size - 1)
            arrayAdapter?.selectedPosition = getDecksViewModel.selectedPosition.get() + 1
            binding.deckNameSpinner.setSelection(arrayAdapter?.selectedPosition ?: 0)
        })
    }

    private fun createNewDeck() {
        // A blank deck with the default colour and the subscription of the first deck. Outside
        // test mode with no decks, or in test mode, it uses the application's subscription, or 0.
        val deck = Deck().apply {
            deckName.set("")
            // Masking with 0xFFFFFF drops the alpha byte, leaving six hex digits. Example:
            // 0xFF4CAF50 becomes "#4CAF50".
            deckColor.set(String.format("#%06X", 0xFFFFFF and resources.getCompatColor(R.color.deck_green)))
            subscriptionId = if (!deckWithFlashcardsViewModel.isTestMode.get() &&
                    deckWithFlashcardsViewModel.deckList.isNotEmpty()
                ) (deckWithFlashcardsViewModel.deckList[0] as Deck).subscriptionId else qBankApplication?.subscription?.subscriptionId ?: 0
        }
        activity.getValidContext()?.run {
            // In the popup, the "UPDATE_DECK" tag saves the deck with the typed name. Any other
            // tag is treated as a colour choice.
            showCustomPopupWindow(CustomPopupWindowFragment.CREATE_DECK,
                bundle = bundleOf(
                    "DECK" to deck,
                    "COLOR_MODE" to colorMode
                ), onItemClick = { view: View, popUpWindow: CustomPopupWindowFragment ->
                    val tag = view.tag.toString()
                    val deckET: EditText? =
                        popUpWindow.view?.findViewById(R.id.deckET)
                    if ("UPDATE_DECK" == tag) {
                        deck.deckName.set(deckET?.text.toString())
                        saveDeck(this, deck)
                        closeKeyBoard()
                        popUpWindow.dismiss()
                    } else {
                        deck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), tag))
                    }
                })
        }
    }

    private fun saveDeck(activity: FragmentActivity, deck: Deck) {
        // A non-empty name is inserted as a non-default deck. An empty name only shows an alert.
        if (!deck.deckName.get().isNullOrEmpty()) {
            (activity as? ParentActivity)?.logEvent("AddOrEditFlashCardFragmentKotlin", "flashcard", "create_deck", null)
            deck.isDefault = false
            getDecksViewModel.insertDeck(deck, false)
        } else {
            with(CommonUtils) { activity.showEmptyDeckNameAlert() }
        }
    }

    private fun initializeFlashCardVariables(savedInstanceState: Bundle?) {
        // On first creation, a side with media becomes an img tag held in the text. The media
        // field is then cleared so the conversion happens only once.
        if (savedInstanceState == null) {
            if (!CommonUtils.isNull(flashcard?.frontMedia?.get())) {
                frontText = createFlashCardMedia(flashcard?.frontMedia?.get()?.filePath ?: "")
                flashcard?.frontText?.set(frontText)
                flashcard?.frontMedia?.set(null)
            } else {
                frontText = flashcard?.frontText?.get()
            }
            if (!CommonUtils.isNull(flashcard?.backMedia?.get())) {
                backText = createFlashCardMedia(flashcard?.backMedia?.get()?.filePath ?: "")
                flashcard?.backText?.set(backText)
                flashcard?.backMedia?.set(null)
            } else {
                backText = flashcard?.backText?.get()
            }
            // Empty tags fall back to the view model's defaultTag.
            titleTag = if (!CommonUtils.isNullOrEmpty(flashcard?.tags?.get())) {
                flashcard?.tags?.get()
            } else {
                deckWithFlashcardsViewModel.defaultTag
            }
        } else {
            // Inside this block, the plain names frontText, backText and titleTag refer to the
            // application object's fields. Non-empty stored values are copied to this fragment and
            // then nulled, so each is used once.
            qBankApplication?.run {
                if (!frontText.isNullOrEmpty()) {
                    this@AddOrEditFlashCardFragmentKotlin.frontText = this.frontText
                    this.frontText = null
                }
                if (!backText.isNullOrEmpty()) {
                    this@AddOrEditFlashCardFragmentKotlin.backText = this.backText
                    this.backText = null
                }

                if (!titleTag.isNullOrEmpty()) {
                    this@AddOrEditFlashCardFragmentKotlin.titleTag = this.titleTag
                    this.titleTag = null
                }
            }
        }
    }

    private fun createFlashCardMedia(filePath: String): String {
        // Turns a media file path into an img tag for the remote media host, which then becomes
        // that side's HTML.
        return "<img src =\"https://www.media-host.example/media/${filePath}\">"
    }

    private fun setUpViewModels() {
        // The first two view models are requested with the activity as owner and getDecksViewModel
        // with the fragment, so the first two are shared across screens of that activity.
        activity?.run {
            deckWithFlashcardsViewModel =
                getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, this)
            flashcardFiltersForTestViewModel =
                getViewModelByClassKey(FlashcardFiltersForTestViewModelKotlin::class, this)
        }
        getDecksViewModel = getViewModelByClassKey(GetDecksViewModelKotlin::class, this)
        qBankApplication?.run {
            deckWithFlashcardsViewModel.setApiService(this)
            flashcardFiltersForTestViewModel.initializeService(retrofitApiService)
            getDecksViewModel.initializeApiService(this)
        }
        // Copies test mode and contentId so getDecksViewModel follows the same context.
        getDecksViewModel.isTestMode = deckWithFlashcardsViewModel.isTestMode.get()
        getDecksViewModel.contentId = deckWithFlashcardsViewModel.contentId
    }

    private fun updateFromBundle(bundle: Bundle) {
        // Each key is read only when present, so missing ones keep their defaults. Just having
        // "REOPEN_FLASHCARD" marks the card dirty.
        if (bundle.containsKey("FLASHCARD")) {
            flashcard = BundleCompat.getParcelable(bundle, "FLASHCARD", Flashcard::class.java)
        }
        if (bundle.containsKey("TEXT_TO_ADD")) {
            addTextToFlashcard = bundle.getString("TEXT_TO_ADD")
        }
        if (bundle.containsKey("COLOR_MODE")) {
            colorMode = bundle.getInt("COLOR_MODE", colorMode)
        }
        if (bundle.containsKey("IS_STUDY_MODE")) {
            isStudyMode = bundle.getBoolean("IS_STUDY_MODE", isStudyMode)
        }
        if (bundle.containsKey("REOPEN_FLASHCARD")) {
            isFlashCardDirty = true
        }
    }

    private fun resetData() {
        frontText = null
        backText = null
        titleTag = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Asks the page script with argument false. The deck position and dirty flag written next
        // are read back in onViewCreated.
        flashCardWebView.loadUrl("javascript:fetchFlashCardDetailsForSaving(false);")
        outState.putInt("SELECTED_DECK_POSITION", getDecksViewModel.selectedPosition.get())
        outState.putBoolean("IS_FLASH_CARD_DATA_UPDATED", isFlashCardDirty)
    }

    /**
     * Its methods are called from page scripts, on a WebView background thread rather than the
     * main thread.
     */
    private inner class AddOrEditFlashCardInterface {
        // keeps the editor content in the application object until the view is restored
        @JavascriptInterface
        fun fetchFlashCardDetailsForSavingInstance(frontTxt: String?, backTxt: String?, title: String?) {
            // Stores the editor content in the application object, which outlives this fragment.
            // initializeFlashCardVariables uses it once after recreation.
            qBankApplication?.run {
                frontText = frontTxt
                backText = backTxt
                titleTag = title
            }
        }

        // for save flashCard data when pause
        @JavascriptInterface
        fun saveFlashcardOnPause(frontTxt: String?, backTxt: String?, title: String?) {
            // Works only when onPause has set savedFlashcard. It copies the page content and the
            // chosen deck into that card.
            deckWithFlashcardsViewModel.savedFlashcard?.run {
                frontText.set(frontTxt)
                backText.set(backTxt)
                tags.set(title)
                deck.set(getDecksViewModel.list[getDecksViewModel.selectedPosition.get()])
            }
        }

        @JavascriptInterface
        fun flashcardDataUpdated() {
            isFlashCardDirty = true
        }
    }

    override fun goBack() {
        // A new card (id 0) always prompts, even with no edits.
        if (isFlashCardDirty || flashcard?.flashcardId?.get() == 0) {
            saveOrUpdatePopupDialog()
        } else {
            resetSavedData(this)
            (activity as? ParentActivity)?.backOrClose()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Skipped during a configuration change; the instance-state path covers that case.
            if (!CommonUtils.isNull(activity) && activity?.isChangingConfigurations == false) {
                if (saveFlashcardData) {
                    // Keeps this card as savedFlashcard, then asks the page for its content with
                    // argument true.
                    deckWithFlashcardsViewModel.savedFlashcard = flashcard
                    flashCardWebView.loadUrl("javascript:fetchFlashCardDetailsForSaving(true);")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Closes the empty-card dialog so it does not outlive the pause.
        alertDialog?.run { if (isShowing) dismiss() }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard and unregisters this fragment so the activity stops sending back
        // presses to it.
        activity?.run {
            closeKeyBoard()
            clearGoBackInterface(this@AddOrEditFlashCardFragmentKotlin)
        }
    }

    companion object {
        /**
         * Used as the fragment tag in getBaseFragmentData.
         */
        const val TAG = "AddOrEditFlashCardFragment"

        @JvmStatic
        @BindingAdapter("flipped")
        fun setFlipped(webView: WebView, flipped: Boolean) {
            webView.evaluateJavascript("flipFlashcard($flipped)", null)
        }
    }
}
