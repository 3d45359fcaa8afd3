/*
 * Runs the screen for composing a new message-center message or a reply to an existing one. The
 * edit area is a WebView page hosting a Summernote editor, and the department, subject,
 * content-type, title, lecture and question-ID fields are native views. Arguments are copied into
 * the fragment-scoped ComposeMessageViewModel first, and every later step reads its state from
 * there. On send, the editor's HTML is fetched through evaluateJavascript, checked together with
 * the native fields, and passed to the view model. When the send-success event fires, the returned
 * message is given its metadata, handed to the activity-scoped dashboard view model, and the back
 * stack is popped.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Department
import com.garritec.bean.Messages
import com.garritec.bean.RelevancyContentTypes
import com.garritec.bean.SubjectAttribute
import com.garritec.bean.UserInfoKotlin
import com.garritec.customcontrol.customviews.CustomEditText
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentComposeMessageBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.ComposeMessageViewModel
import com.garritec.viewmodel.MessageCenterDashboardViewModel
import com.garritec.viewmodel.MessageEditorContent

class ComposeMessageFragment : Fragment(), GoBackInterface {

    /**
     * Assigned only in onCreateView when the application context exists; every later method
     * assumes it has been set.
     */
    private lateinit var binding: FragmentComposeMessageBinding

    /**
     * Holds the question-ID tooltip once shown, so a second tap or onDestroyView can close it.
     */
    private var tooltipView: ViewToolTip.TooltipView? = null

    /**
     * Scoped to this fragment, so selections and editor content outlive view recreation.
     * initializeApi runs on the first access of this property in each fragment instance and needs
     * the application context to be present.
     */
    private val composeMessageViewModel: ComposeMessageViewModel by lazy {
        ViewModelProviders.of(this).get(ComposeMessageViewModel::class.java).also {
            it.initializeApi(requireActivity().qBankApplicationContext()!!.retrofitApiService)
        }
    }

    /**
     * Scoped to the activity, so the dashboard screen sees the same instance and receives the sent
     * message.
     */
    private val messageCenterDashboardViewModel: MessageCenterDashboardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MessageCenterDashboardViewModel::class.java)
    }

    /**
     * Null when the host is another activity; every use goes through ?. and so does nothing in
     * that case.
     */
    private val subscriptionActivity: SubscriptionActivity? by lazy { activity as? SubscriptionActivity }

    /**
     * Injected into the Summernote options as the placeholder text of the empty editor.
     */
    private val editorPlaceholder = "Compose message"

    /**
     * Returns null when the application context is missing; the framework then skips onViewCreated
     * and binding stays unset.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (activity?.qBankApplicationContext() != null) {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_compose_message, container, false)
            return binding.root
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscriptionActivity?.setCurrentFragment(TAG)
        subscriptionActivity?.setGoBackInterface(this)

        // Must run before isReply is read below, because it loads isReply, the reply target and
        // the departments into the view model.
        setupReceivedFieldsFromBundle()

        requireActivity().run {
            hideAllToolbarOptions()
            closeKeyBoard()
            // Posted so the drawer is locked after the current layout pass rather than during view
            // creation.
            binding.root.post { subscriptionActivity?.setDrawerLocked() }
            if (!isTablet()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        // takeIf turns false into null, so binding.isReply is either true or null and the reply
        // views are prepared only for replies.
        val isReply = composeMessageViewModel.isReply.takeIf { it == true }
        isReply?.let { setupReplyMessageViews() }
        binding.isReply = isReply

        setupToolbar()
        // Observers are registered before setupInputFields, because restoring a department there
        // can request subjects whose result arrives through fetchSubjectsEvent.
        setupObservers()
        setupDepartments()
        setupInputFields()
        setupFaqHtml()
        // Runs last, because the page it builds embeds editorContent, which setupReplyMessageViews
        // may have just filled.
        setupEditorWebView()
    }

    /**
     * Overwrites the view model's identity fields from the arguments on every view creation.
     * Drafted editor content and selections are left as they were. Announcement departments are
     * removed, so they can never be picked as a recipient.
     */
    private fun setupReceivedFieldsFromBundle() {
        arguments?.run {
            composeMessageViewModel.userInfo = requireActivity().qBankApplicationContext()?.userInfo
            composeMessageViewModel.messageCenterId = getString(MESSAGE_CENTER_ID_KEY)
            composeMessageViewModel.departments =
                BundleCompat.getParcelableArrayList(this, DEPARTMENTS_BUNDLE_KEY, Department::class.java)
                    ?.filterNot { it.isAnnouncement }
            composeMessageViewModel.isReply = getBoolean(IS_REPLY_KEY)
            composeMessageViewModel.messageToReply =
                BundleCompat.getParcelable(this, MESSAGE_TO_REPLY_KEY, Messages::class.java)
        }
    }

    private fun setupObservers() {
        composeMessageViewModel.fetchSubjectsEvent.observe(viewLifecycleOwner, Observer(::onSubjectsFetched))
        composeMessageViewModel.sendMessageSuccessEvent.observe(viewLifecycleOwner, Observer(::onMessageSent))
    }

    /**
     * Replays selections kept in the view model so a recreated view shows them again; the
     * department replay also re-requests subjects and resets the dependent fields.
     */
    private fun setupInputFields() {
        composeMessageViewModel.selectedDepartment?.let(::onDepartmentItemClick)

        composeMessageViewModel.selectedSubject?.let(::onSubjectItemClick)
        composeMessageViewModel.selectedContentType?.let(::onContentTypeItemClick)
        // Treats a tap on the end-side compound drawable as a tooltip toggle. Example: a field 400
        // px wide with a 48 px drawable opens the tooltip for ACTION_UP at x ≥ 352. Other touches
        // return false so normal editing goes on.
        binding.questionIdField.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right drawable. event.x is relative to the
                // view, so right minus left is the view's width.
                binding.questionIdField.compoundDrawables[2]?.let { drawable ->
                    if (event.x >= binding.questionIdField.right - binding.questionIdField.left - drawable.bounds.width()) {
                        onTooltipClick(view)
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false

        }
    }

    /**
     * Fills the reference header from the message being answered. The quoted thread is written
     * only when the editor is still empty, so a draft saved earlier through the JS interface is
     * not replaced on recreation.
     */
    private fun setupReplyMessageViews() {
        composeMessageViewModel.messageToReply?.run {
            binding.referenceSubjectName = chapterSubject
            binding.referenceLectureName = lectureTitle
            binding.referenceQuestionId = formattedQuestionId
            if (composeMessageViewModel.editorContent.messageText.isEmpty()) {
                composeMessageViewModel.editorContent =
                    MessageEditorContent(messageText = generateMessageContentWithThreads(this))
            }
        }
    }

    /**
     * Builds the reply body: the placeholder line, a rule, the italic sender-and-date line, a
     * blank line, then the original message HTML. Only the sender-and-date text is escaped; the
     * original message is inserted as markup.
     */
    private fun generateMessageContentWithThreads(messages: Messages): String {
        val threadAuthorAndDate =
            Html.escapeHtml(getLatestSenderNameToReply(messages) + " - " + messages.formattedDateCreated)
        val wrappedThreadAuthorAndDate =
            "<span style=\"font: italic normal 600 14px / 19px Open Sans;color:black\">$threadAuthorAndDate</span>"

        return "$EDITOR_PLACEHOLDER_TAG\n<hr>$wrappedThreadAuthorAndDate<br>\n<br>${messages.message}"
    }

    /**
     * Gives the current user's full name followed by " (You)" when they sent the message;
     * otherwise it gives the name of the message's department.
     */
    private fun getLatestSenderNameToReply(messages: Messages): String? {
        return if (composeMessageViewModel.userInfo?.userId == messages.sentBy) {
            composeMessageViewModel.userInfo?.getFullName()?.let { "$it (You)" }
        } else {
            messages.department?.name
        }
    }

    private fun setupFaqHtml() {
        // The string resource holds HTML, so it is rendered as styled text rather than shown raw.
        binding.faqText.setText(Html.fromHtml(getString(R.string.contact_us_compose_message), Html.FROM_HTML_MODE_COMPACT))
    }

    /**
     * Without departments no click listener is set and the field stays inert. Each click builds a
     * new popup over the current list.
     */
    private fun setupDepartments() {
        val departments = composeMessageViewModel.departments ?: return
        binding.departmentField.apply {
            root.setOnClickListener {
                setShowDropdownMenu(true)
                setupDropDownMenu(
                    anchor = root,
                    sourceItems = departments,
                    displayedItems = departments.map(Department::name),
                    onItemClick = this@ComposeMessageFragment::onDepartmentItemClick,
                    onDismiss = { setShowDropdownMenu(false) }
                )
            }
        }
    }

    /**
     * Called from the subjects LiveData. It rebinds the subject field's click listener so the
     * popup lists the most recently fetched subjects for the chosen department.
     */
    internal fun onSubjectsFetched(subjects: List<SubjectAttribute>) {
        binding.subjectField.apply {
            root.setOnClickListener {
                setShowDropdownMenu(true)
                setupDropDownMenu(
                    anchor = root,
                    sourceItems = subjects,
                    displayedItems = subjects.mapNotNull(SubjectAttribute::attributeName),
                    onItemClick = this@ComposeMessageFragment::onSubjectItemClick,
                    onDismiss = { setShowDropdownMenu(false) }
                )
            }
        }
    }

    /**
     * evaluateJavascript is asynchronous and hands back the script result as a JSON string, which
     * Gson maps to MessageEditorContent. A null or blank result skips the callback, so the caller
     * then does nothing and shows no error.
     */
    private fun fetchComposedContentFromEditor(onMessageContentFetch: (MessageEditorContent) -> Unit) {
        binding.composeMessageEditor.evaluateJavascript(
            "getMessageDataToSave(false)",
            ValueCallback<String?> {
                if (!it.isNullOrBlank()) {
                    onMessageContentFetch(Gson().fromJson(it, MessageEditorContent::class.java))
                }
            }
        )
    }

    /**
     * Validation order matters: missing required fields or an empty body stop the send with errors
     * shown, then the question ID is checked. Without a user or a department id nothing is sent.
     */
    private fun sendNewMessage() {
        val user = composeMessageViewModel.userInfo ?: return
        fetchComposedContentFromEditor { messageContent ->
            when {
                hasRequiredInputFieldForNewMessage(messageContent.messageText) ||
                        hasInvalidSubjectRelatedInputForNewMessage() -> Unit
                else -> composeMessageViewModel.selectedDepartment?.id?.let { departmentId ->
                    runIfNetworkAvailable {
                        composeMessageViewModel.composeNewMessage(
                            messageCenterId = composeMessageViewModel.messageCenterId,
                            departmentId = departmentId,
                            qBankId = requireActivity().getQBankId(),
                            createdBy = user.userId,
                            senderName = user.getFullName(),
                            title = binding.titleField.text.toString(),
                            messageContent = messageContent.messageText,
                            subjectAttribute = composeMessageViewModel.selectedSubject,
                            lectureTitle = binding.lectureField.text.toStringOrNull(),
                            questionId = binding.questionIdField.text.toStringOrNull(),
                            relevancy = composeMessageViewModel.selectedContentType?.contentId
                        )
                    }
                }

            }
        }
    }

    /**
     * A reply needs an existing user and a target message. Subject, id and thread id fall back to
     * "" when missing on the target.
     */
    private fun sendReplyMessage() {
        val user = composeMessageViewModel.userInfo ?: return
        val messageToReply = composeMessageViewModel.messageToReply ?: return
        fetchComposedContentFromEditor { messageContent ->
            if (!hasEmptyMessageContent(messageContent.messageText) &&
                !hasEmptyMessageContentForReply(messageContent.messageText)
            ) {
                runIfNetworkAvailable {
                    composeMessageViewModel.composeReplyMessage(
                        messageCenterId = composeMessageViewModel.messageCenterId,
                        createdBy = user.userId,
                        senderName = user.getFullName(),
                        title = messageToReply.subject ?: "",
                        messageContent = messageContent.messageText,
                        replyId = messageToReply.id ?: "",
                        threadId = messageToReply.threadId ?: ""
                    )
                }
            }
        }
    }

    /**
     * When offline the block is skipped and the view model is told instead, so callers need no
     * network check of their own.
     */
    private fun runIfNetworkAvailable(block: () -> Unit) = if (context.isNetworkAvailable()) {
        block()
    } else {
        composeMessageViewModel.networkUnavailable()
    }

    /**
     * Maps null, empty and whitespace-only text to null. For example, "  " becomes null and " 12 "
     * stays " 12 ".
     */
    private fun Editable?.toStringOrNull(): String? = this?.toString()?.takeIf { it.isNotBlank() }

    /**
     * map is used rather than any so every field is checked and marked. The reversed order makes
     * Department the last to call requestFocus, so focus ends on the topmost empty field. The
     * empty-body dialog is checked only when all fields pass.
     */
    private fun hasRequiredInputFieldForNewMessage(editorText: String): Boolean {
        val views = listOf(
            binding.departmentField.dropdownIndicatorText to "Department",
            binding.subjectField.dropdownIndicatorText to "Subject",
            binding.titleField to "Title"
        )
        return views.reversed().map { (view, fieldName) ->
            view.errorIfEmpty("$fieldName cannot be empty")
        }.contains(true) || hasEmptyMessageContent(editorText)
    }

    /**
     * Returns true, which blocks sending, when no department is selected. The question ID is
     * checked only when the department shows subject fields and an ID was typed. Examples: "42"
     * passes, while "-5" and "12a" fail, because a failed parse gives null and null is outside
     * 0..Int.MAX_VALUE.
     */
    private fun hasInvalidSubjectRelatedInputForNewMessage(): Boolean {
        val questionId = binding.questionIdField.text.toStringOrNull()

        return composeMessageViewModel.selectedDepartment?.let {
            if (it.showSubjects && !questionId.isNullOrBlank() && (questionId.toIntOrNull() in 0..Int.MAX_VALUE).not()) {
                binding.questionIdField.errorWithFocus("Question ID is invalid")
                return@let true
            }

            return@let false
        } ?: true
    }

    /**
     * Shows the empty-message dialog as a side effect and reports true when the text counts as
     * empty.
     */
    private fun hasEmptyMessageContent(editorText: String) = editorText.takeIf(::isConsideredEmptyMessage)?.let {
        showEmptyMessageErrorDialog()
        true
    } ?: false

    /**
     * The bare EDITOR_PLACEHOLDER_TAG counts as empty as well as blank text, so a cleared editor
     * is treated like an empty one.
     */
    private fun isConsideredEmptyMessage(message: String) = message.isBlank() || message == EDITOR_PLACEHOLDER_TAG

    /**
     * Reports empty whenever the JS side has not marked the editor dirty, whatever the text holds.
     */
    private fun hasEmptyMessageContentForReply(editorText: String) = editorText
        .takeUnless { composeMessageViewModel.isMessageDirty }?.let {
            showEmptyMessageErrorDialog(title = "Reply message is Empty")
            true
        } ?: false

    private fun showEmptyMessageErrorDialog(
        title: String = "Message is Empty",
        errorMessage: String = "Please enter message content."
    ) = AlertDialog
        .Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
        .setTitle(title)
        .setMessage(errorMessage)
        .setCancelable(false)
        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        .show()

    /**
     * Only a field whose own visibility is VISIBLE can fail. A failing field gets the error text
     * and focus, and the method returns whether it failed.
     */
    private fun TextView.errorIfEmpty(errorMessage: String = "Empty") = (visibility == View.VISIBLE && text.isBlank())
        .also { shouldError -> if (shouldError.not()) return@also; errorWithFocus(errorMessage) }

    private fun TextView.errorWithFocus(errorMessage: String) {
        error = errorMessage
        requestFocus()
    }

    /**
     * sourceItems and displayedItems are matched by index: the clicked position picks the source
     * item. The popup is modal, dismisses itself after a pick, and onDismiss lets the field reset
     * its dropdown indicator.
     */
    private fun <T> setupDropDownMenu(
        anchor: View,
        sourceItems: List<T>,
        displayedItems: List<String>,
        onItemClick: (T) -> Unit,
        onDismiss: () -> Unit
    ) {
        val listPopupWindow = ListPopupWindow(requireContext())
        listPopupWindow.run {
            setAdapter(ArrayAdapter(requireContext(), R.layout.item_dropdown_list, displayedItems))
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isModal = true
            anchorView = anchor
            setOnItemClickListener { _, _, position, _ ->
                onItemClick(sourceItems[position])
                dismiss()
            }
            setOnDismissListener { onDismiss() }
            show()
        }
    }

    /**
     * Also used to restore a saved department. It shows the subject and content-type fields only
     * for new messages, fetches subjects when the department has them and clears any stale subject
     * or content type otherwise.
     */
    internal fun onDepartmentItemClick(department: Department) {
        binding.departmentField.dropdownIndicatorText.run {
            text = department.name
            error = null
        }

        // Showing or hiding the subject and content-type fields changes the space left over, so
        // the page is asked to resize its edit area.
        binding.composeMessageEditor.evaluateJavascript("setComposeMessageEditAreaHeight()", null)

        binding.showSubjectFields = department.showSubjects && composeMessageViewModel.isReply.not()
        binding.showContentTypeField = department.relevancyContentTypes
            ?.let { it.isEmpty().not() && composeMessageViewModel.isReply.not() } ?: false

        composeMessageViewModel.selectedDepartment = department

        if (department.showSubjects) {
            composeMessageViewModel.getSubjectsByDepartmentId(department.id)
        } else {
            composeMessageViewModel.selectedSubject = null
            binding.subjectField.dropdownIndicatorText.text = null
        }

        if (department.relevancyContentTypes.isNullOrEmpty()) {
            composeMessageViewModel.selectedContentType = null
            binding.contentIdField.dropdownIndicatorText.text = null
        } else setUpContentTypeField(department.relevancyContentTypes)
    }

    /**
     * Records the subject for sending and clears any earlier "Subject cannot be empty" error.
     */
    internal fun onSubjectItemClick(subject: SubjectAttribute) {
        binding.subjectField.dropdownIndicatorText.run {
            text = subject.attributeName
            error = null
        }
        composeMessageViewModel.selectedSubject = subject
    }

    /**
     * Fills in display metadata on the returned message: from the form for a new message, or from
     * the original for a reply. Hidden or blank lecture and question fields become null, and a
     * non-numeric question ID becomes null.
     */
    internal fun onMessageSent(message: Messages) {
        if (!composeMessageViewModel.isReply) {
            message.department = composeMessageViewModel.selectedDepartment
            message.chapterSubject = composeMessageViewModel.selectedSubject?.attributeName
            message.lectureTitle = binding.lectureField.getFieldValue()
            message.questionId = binding.questionIdField.getFieldValue()?.toIntOrNull()
            message.contentType = composeMessageViewModel.selectedContentType?.contentName
        } else {
            message.department = composeMessageViewModel.messageToReply?.department
            message.chapterSubject = composeMessageViewModel.messageToReply?.chapterSubject
            message.lectureTitle = composeMessageViewModel.messageToReply?.lectureTitle
            message.questionId = composeMessageViewModel.messageToReply?.questionId
            message.contentType = composeMessageViewModel.messageToReply?.contentType
        }

        // The dashboard view model is shared with the activity, so the dashboard can show the
        // message without reloading.
        messageCenterDashboardViewModel.onMessageSentFromMessageDetails(message)
        navigateToMessageCenterDashboardScreen()
    }

    /**
     * Gives null for a hidden field as well as for blank text, so values from hidden subject
     * fields are not attached.
     */
    private fun CustomEditText.getFieldValue(): String? = takeIf(View::isVisible)?.text.toStringOrNull()

    /**
     * Returns early when a custom dialog is already up, so dialogs do not stack. Confirming closes
     * the screen through the activity.
     */
    private fun showDiscardMessageDialog() {
        if (CommonUtils.isCustomDialogAlreadyShowing(fragmentManager)) {
            return
        }
        AlertDialog
            .Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
            .setMessage(R.string.are_you_sure_you_want_to_discard_this_message)
            .setTitle(R.string.discard_message)
            .setPositiveButton(R.string.yes) { dialog, _ -> dialog.dismiss(); subscriptionActivity?.backOrClose() }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }


    /**
     * The empty WebViewClient keeps page navigation inside this WebView, and the empty
     * WebChromeClient gives the page a chrome client. The action-mode flag is a property of the
     * editor's own view class.
     */
    private fun setupEditorWebView() {
        binding.composeMessageEditor.run {
            with(settings) {
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
            }
            initializeActionModeWithNoMenu = true
            setWebViewClient(object : WebViewClient() {})
            setWebChromeClient(object : WebChromeClient() {})
        }

        buildEditorWebViewFromHtml(binding.composeMessageEditor)
    }

    /**
     * Builds the editor page as one string and loads it against the app's asset folder, so
     * relative paths such as common.js and the Summernote files resolve from assets. The JS
     * interface is added before loading so page scripts can reach it under
     * "editNotebookInterface".
     */
    private fun buildEditorWebViewFromHtml(webView: WebView) {
        val notebookInitHtml = buildString {
            append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
            append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
            append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">")
            append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(binding.root.context)).append("'>")
            append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>")
            append("<script type=\"text/javascript\" src=\"common.js\"></script>")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"compose_message.css\">")
            append("<script type=\"text/javascript\" src=\"mynotebook.js\"></script>")
            append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>")
            append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>")
            append("<script type=\"text/x-mathjax-config\">")
            append("MathJax.Hub.Config({")
            append(" messageStyle : \"none\",showMathMenu: false") // <=== suppress MathJax auto load messages and menus
            append(" });</script>")
            append("<script src=\"summernote-0.8.16/summernote.min.js\"></script>")
            append("<link href=\"summernote-0.8.16/summernote.min.css\" rel=\"stylesheet\">")
            append("<script type=\"text/javascript\">")// summernote text editor
            append(
                "const options = {\n" +
                        "        minHeight: null,\n" +
                        "        maxHeight: null,\n" +
                        "        focus: true,\n" +
                        "        disableGrammar: true,\n" +
                        "        spellCheck: false,\n" +
                        "        airMode: false,\n" +
                        "        placeholder: '$editorPlaceholder',\n" +
                        "        popover: {" +
                        "            image: []," +
                        "            link: []," +
                        "            air: []" +
                        "            },\n" +
                        "        toolbar: [" +
                        "            ['style', ['bold', 'italic', 'underline']]," +
                        "            ['font', ['strikethrough','removeFormat']]," +
                        "            ['fontsize', ['fontsize']]," +
                        "            ['para', ['ul', 'ol']]," +
                        "            ],\n" +
                        "        fontSizes: ['8', '9', '10', '11', '12', '14', '15', '16', '18', '24', '36', '48']\n" +
                        "   };"
            )
            append("</script>")
            append("</head>")
            // Once the document is ready, Summernote is set up on the .noteText div and each input
            // in its editable area calls inputChanged() on the page side.
            append("<body class='message-default editNotebook'>")
            append(
                "<script>" +
                        "$(document).ready(function() { " +
                        "$('.noteText').summernote(options); " +
                        "$('.note-editable').on('input', function() { \n" +
                        "   inputChanged();\n" +
                        " });\n" +
                        "});\n" +
                        "</script>"
            )
            // Globals read by the shared scripts; isComposeMessage marks this page as the compose
            // editor.
            append("<script>var isLaunchTest = false;\nvar isTablet = ${requireContext().isTablet()};\nvar isSearchMode = false;\nvar isComposeMessage = true;\n </script>")
            // The Kotlin check is evaluated while the string is built, so the page gets a literal
            // true or false. When no content was stored, the editable area is emptied.
            append(
                "<script>$('.note-editable').ready(function() { \n" +
                        "    if (${composeMessageViewModel.editorContent.messageText.isBlank()}) {\n" +
                        "        $('.note-editable').empty();" +
                        "    }\n" +
                        "});\n" +
                        "</script>"
            )
            append("<div class='note-wrapper'>")
            append("<div class='noteText' contenteditable=\"true\">")
            // Stored content is inserted as raw HTML into the editable div, so a restored draft or
            // a reply quote keeps its formatting.
            composeMessageViewModel.editorContent.messageText.takeIf(String::isNotBlank)?.let { append(it) }
            append("</div>")
            append("</div>")
            append("</body></html>")
        }

        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.addJavascriptInterface(ComposeMessageJSInterface(), "editNotebookInterface")
        webView.loadDataWithBaseURL("file:///android_asset/", notebookInitHtml, "text/html", "utf-8", "about:blank")
    }

    /**
     * The return value of this script call is not read here. In the shown code the editor text
     * reaches the view model through the saveMessageOnStateChange bridge method.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.composeMessageEditor.loadUrl("javascript:getMessageDataToSave(true);")
    }

    /**
     * Bridge methods callable from the page's JavaScript. WebView calls them on its own background
     * thread, not on the main thread.
     */
    private inner class ComposeMessageJSInterface {
        @JavascriptInterface
        fun saveMessageOnStateChange(noteText: String?) {
            // Stores the editor HTML so a recreated page can be rebuilt with it; null becomes "".
            composeMessageViewModel.editorContent = MessageEditorContent(messageText = noteText ?: "")
        }

        @JavascriptInterface
        fun setNotebookDirty() {
            // Only ever set to true here. It enables reply sending and the discard prompt in
            // goBack.
            composeMessageViewModel.isMessageDirty = true
        }
    }

    /**
     * Reuses the activity's toolbar. The send button chooses between a reply and a new message
     * each time it is clicked, and onDestroyView hides the send button and header again.
     */
    private fun setupToolbar() {
        val toolBar = requireActivity().findViewById<View>(R.id.toolbar) ?: return
        val sendMessageButton = toolBar.findViewById<View>(R.id.sendMessageButton)
        with(sendMessageButton) {
            visible()
            setOnClickListener {
                if (composeMessageViewModel.isReply) {
                    sendReplyMessage()
                } else {
                    sendNewMessage()
                }
            }
        }
        val messageDetailsHeader = toolBar.findViewById<View>(R.id.message_details_header)
        messageDetailsHeader?.visible()
        val messageTitle = toolBar.findViewById<CustomTextView>(R.id.message_title)
        messageTitle.visible()
        // A reply shows the original subject; a new message shows the compose title string.
        messageTitle.text = when {
            composeMessageViewModel.isReply -> composeMessageViewModel.messageToReply?.subject
            else -> getString(R.string.compose_message)
        }
        val messageBackButton = toolBar.findViewById<CustomTextView>(R.id.message_back_button)
        messageBackButton.visible()
        messageBackButton.setOnClickListener { goBack() }
    }

    private fun navigateToMessageCenterDashboardScreen() {
        // Pops every entry above and including the one named "MessageCenterDashboardFragment".
        fragmentManager?.popBackStack("MessageCenterDashboardFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Toggles the tooltip: a second tap while it shows closes it instead of opening another.
     */
    private fun onTooltipClick(v: View) {
        if (tooltipView?.isShowing == true) {
            tooltipView?.close()
        } else showToolTip(v)
    }

    private fun showToolTip(v: View) {
        // Tablets use a fixed width of 600. Phones use a width that CommonUtils.getScaledWidth
        // derives from 0.7.
        val width = if (requireContext().isTablet()) {
            600
        } else {
            CommonUtils.getScaledWidth(v.context, 0.7)
        }

        val inflater = v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return
        val contentView = inflater.inflate(R.layout.summative_assessment_info_tooltip, null) ?: return
        contentView.findViewById<TextView>(R.id.tvDescription)?.text = v.context.getString(R.string.question_id_info)

        // autoHide is off, so the tooltip stays until it is clicked or closed in onTooltipClick or
        // onDestroyView.
        tooltipView = ViewToolTip.on(v)
            .position(ViewToolTip.Position.BOTTOM)
            .customView(contentView)
            .toolTipWidth(width)
            .color(v.context.getColor(R.color.grey_EEEEF0))
            .corner(40)
            .shadowDetails(5, 5)
            .withShadow(true)
            .clickToHide(true)
            .autoHide(false, 0)
            .animation(ViewToolTip.FadeTooltipAnimation(500))
            .show()
            ?.apply { setAlign(ViewToolTip.ALIGN.END) }
    }

    /**
     * Leaves at once when the editor was never edited. Otherwise it reads the current HTML: real
     * content asks for confirmation, and blank or placeholder-only content leaves. A null or blank
     * script result does nothing at all.
     */
    override fun goBack() {
        if (composeMessageViewModel.isMessageDirty) {
            binding.composeMessageEditor.evaluateJavascript(
                "getMessageDataToSave(false)",
                ValueCallback<String?> {
                    if (!it.isNullOrBlank()) {
                        val composedContent = Gson().fromJson(it, MessageEditorContent::class.java)
                        if (isConsideredEmptyMessage(composedContent.messageText).not())
                            showDiscardMessageDialog()
                        else subscriptionActivity?.backOrClose()
                    }
                }
            )
        } else subscriptionActivity?.backOrClose()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().closeKeyBoard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptionActivity?.run {
            // Clears the back handler only if this fragment still owns it, so a handler that a
            // newer fragment registered is kept.
            if (goBackInterface === this@ComposeMessageFragment) setGoBackInterface(null)
            if (tooltipView?.isShowing == true) tooltipView?.close()
            hideSpecificToolbarOptions(R.id.sendMessageButton, R.id.message_details_header)
        }
    }

    /**
     * Joins the names with one space through string templates.
     */
    private fun UserInfoKotlin.getFullName(): String = "$firstName $lastName"

    /**
     * A sentinel entry with id -1 is put first so the user can clear the choice; it shares the
     * index mapping with the real types.
     */
    private fun setUpContentTypeField(contentTypes: List<RelevancyContentTypes>) {
        binding.contentIdField.apply {
            root.setOnClickListener {
                setShowDropdownMenu(true)
                val allContentType = listOf(RelevancyContentTypes(-1, "Choose a Content Type")) + contentTypes
                setupDropDownMenu(
                    anchor = root,
                    sourceItems = allContentType,
                    displayedItems = allContentType.map(RelevancyContentTypes::contentName),
                    onItemClick = this@ComposeMessageFragment::onContentTypeItemClick,
                    onDismiss = { setShowDropdownMenu(false) }
                )
            }
        }
    }

    /**
     * Picking the sentinel -1 puts back the hint-coloured default label and stores null, so no
     * relevancy id is sent. Any other choice shows its name in black and is stored.
     */
    internal fun onContentTypeItemClick(contentType: RelevancyContentTypes) {
        with(binding.contentIdField.dropdownIndicatorText) {
            error = null
            text = when (contentType.contentId) {
                -1 -> context.resources.getString(R.string.content_type)
                else -> contentType.contentName
            }

            setTextColor(
                when (contentType.contentId) {
                    -1 -> currentHintTextColor
                    else -> ContextCompat.getColor(context, R.color.black)
                })
        }

        composeMessageViewModel.selectedContentType = contentType.takeIf { it.contentId != -1 }
    }

    companion object {
        const val TAG = "ComposeMessageFragment"

        const val MESSAGE_CENTER_ID_KEY = "MessageCenterId"
        const val DEPARTMENTS_BUNDLE_KEY = "Departments"
        const val IS_REPLY_KEY = "IsReply"
        const val MESSAGE_TO_REPLY_KEY = "MessageToReply"

        /**
         * The editor's markup for an empty line. It is prepended to reply drafts, and a message
         * equal to it counts as empty.
         */
        const val EDITOR_PLACEHOLDER_TAG = "<div><br></div>"
    }
}
