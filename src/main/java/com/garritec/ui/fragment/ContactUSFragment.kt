/*
 * Shows a "Contact Us" support form and sends it as a support ticket. onCreateView takes the
 * application object from the activity and inflates the data-binding layout. onViewCreated then
 * creates ContactUSViewModel, gives it the API service and the user's name and email, and observes
 * its error and success events to show dialogs. It also finds the input views and wires the submit
 * and clear buttons. On submit, the form values are read from the view model's fields and checked
 * in a fixed order, then the network is checked, and only then is the view model asked to send the
 * ticket.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.ContactusBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ContactUSViewModel

import java.util.regex.Pattern

class ContactUSFragment : Fragment() {

    /**
     * These start as the signed-in user's name and username, then hold the encoded form values
     * after each submit attempt.
     */
    private var emailId: String? = null
    private var userName: String? = null
    /**
     * The EditText fields below are set only in onViewCreated, so the button handlers that use
     * them rely on that method having finished.
     */
    private lateinit var contactNumberET: EditText
    private lateinit var emailIdET: EditText
    private lateinit var userNameET: EditText
    private lateinit var subject: EditText
    private lateinit var message: EditText
    private var contactNumber: String? = ""
    private lateinit var binding: ContactusBinding
    private lateinit var contactUSViewModel: ContactUSViewModel

    private var qbankApplication: QbankApplication? = null
    /**
     * Read from the activity in onViewCreated; its id goes with the submitted ticket.
     */
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the window first gets focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity or application object there is no view, so onViewCreated is not called
        // and binding stays unset.
        val activity = activity ?: return null
        val application = activity.qBankApplicationContext() ?: return null
        this.qbankApplication = application

        binding = ContactusBinding.inflate(inflater, container, false)
        (activity as? SubscriptionActivity)?.supportActionBar?.title = "Help"
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?:return
        // A finishing activity skips all setup, leaving the view model and input fields
        // uninitialized.
        if(activity.isFinishing)
            return

        (activity as? ParentActivity)?.setCurrentFragment(TAG)

        topLevelProduct = activity.getTopLevelProduct()

        contactUSViewModel = ViewModelProviders.of(this).get(ContactUSViewModel::class.java)
        // The view model gets the API service only when the application object provides one.
        qbankApplication?.retrofitApiService?.let {
            contactUSViewModel.initializeService(it)
        }
        binding.contactUsViewModel = contactUSViewModel
        val firstName = qbankApplication?.userInfo?.firstName ?: ""
        val lastName = qbankApplication?.userInfo?.lastName ?: ""
        // Missing parts become empty strings, so first name "Ann" with no last name gives "Ann ",
        // and no names at all gives a single space.
        userName = firstName + " " + lastName
        emailId = qbankApplication?.userInfo?.username
        contactUSViewModel.initialize(userName, emailId)

        // Only one custom dialog is shown at a time. A non-technical error shows its own title
        // (when present) and message with a single Ok button; a technical error shows the generic
        // technical-error dialog.
        contactUSViewModel.exception.observe(viewLifecycleOwner, { exception ->
            val validFragmentManager = getValidFragmentManager() ?: return@observe

            if (validFragmentManager.isCustomDialogAlreadyShowing()) return@observe

            exception?.let {
                val fragment = CustomDialogFragment()
                if (!it.isTechnicalError) {
                    fragment.positiveButtonText = "Ok"
                    if (!it.title.isNullOrEmpty()) {
                        fragment.title = exception.title
                    }
                    fragment.message = exception.message
                    fragment.displayNegativeButton = false
                } else {
                    fragment.isShowTechnicalErrorDialog = true
                }
                fragment.show(this@ContactUSFragment.activity)
            }
        })


        // The subject, message and phone fields are cleared on success even when the thank-you
        // dialog is skipped because another dialog is already showing.
        contactUSViewModel.submitTicketLiveEvent.observe(viewLifecycleOwner, {
            clearContent()
            val validFragmentManager = getValidFragmentManager() ?: return@observe
            if (!validFragmentManager.isCustomDialogAlreadyShowing()) {
                val fragment = CustomDialogFragment()
                fragment.positiveButtonText = "Ok"
                fragment.message = "Thank you for contacting us. \nOur support team will respond to your request with in 24 hours"
                fragment.title = "Contact Us"
                fragment.displayNegativeButton = false
                fragment.show(this@ContactUSFragment.activity)
            }
        })

        val root = binding.root
        activity.hideAllToolbarOptions()

        userNameET = root.findViewById(R.id.nameET)
        emailIdET = root.findViewById(R.id.emialIDET)
        contactNumberET = root.findViewById(R.id.contactNumberET)
        subject = root.findViewById(R.id.subjectET)
        message = root.findViewById(R.id.messageBoxET)
        var textView: TextView? = root.findViewById(R.id.faqTextView)
        if (textView != null) {
            // The FAQ string resource is parsed as HTML, and LinkMovementMethod makes its links
            // tappable.
            textView.text = Html.fromHtml(activity?.resources?.getString(R.string.faqsURL),
                Html.FROM_HTML_MODE_COMPACT)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        textView = root.findViewById(R.id.versionInfo)
        if (textView != null) {
            textView.text = CommonUtils.getAppVersionNumber(requireContext())
            textView.append(" ")
            textView.append(activity?.resources?.getString(R.string.copyrightSymbol))
        }

        var button: Button? = root.findViewById(R.id.submitTicket)
        button?.let { bt ->
            bt.transformationMethod = null
            bt.setOnClickListener { submitTicket() }
        }

        button = root.findViewById(R.id.clear)
        button?.let { bt ->
            bt.transformationMethod = null
            // Old error markers are removed before the clear-or-confirm step.
            bt.setOnClickListener {
                clearEditTextFocus()
                cancelTicket()
            }
        }
        activity?.closeKeyBoard()
    }

    /**
     * Checks run in order: name, email present, email format, phone, subject, comment. Only the
     * first failure gets focus and an error, and the method returns there. Length checks run on
     * the encoded text, and a null value does not count as length 0.
     */
    private fun submitTicket() {
        userName = contactUSViewModel.name.get().encodeHTML()
        emailId = contactUSViewModel.emailId.get().encodeHTML()
        contactNumber= contactUSViewModel.telephone.get()

        if (userName?.length == 0) {
            userNameET.requestFocus()
            userNameET.error = "Name cannot be empty"
            return
        }else if (emailId?.length == 0) {
            emailIdET.requestFocus()
            emailIdET.error = "Email cannot be empty"
            return
        } else if (!CommonUtils.isValidEmail(emailId)) {
            emailIdET.requestFocus()
            emailIdET.error = "Invalid Email"
            return
        }else if (contactNumber?.let { it.isNotEmpty() && !Pattern.matches("^([0-9\\(\\)\\s\\-\\+])+$", it) } == true) {
            // The telephone number is optional and only checked when given
            contactNumberET.requestFocus()
            // The phone check only applies to non-empty input. For example, "+44 (20) 7946-0000"
            // matches the pattern, while "555-ABCD" does not and ends up here.
            contactNumberET.error = "Telephone Number can only contain numbers 0-9, space, (, ), + and -"
            return
        }else if (contactUSViewModel.subject.get().encodeHTML().length == 0) {
            subject.requestFocus()
            subject.error = "Subject cannot be empty"
            return
        }else if (contactUSViewModel.comments.get().encodeHTML().length == 0) {
            message.requestFocus()
            message.error = "Comment cannot be empty"
            return
        }
        val activity = activity
        // Network is checked only after the input passes, so field errors still appear offline;
        // the view model is told about the missing network instead.
        if(activity == null || !activity.isNetworkAvailable()) {
            contactUSViewModel.networkUnavailable()
            return
        }
        // A missing user id or product id is sent as 0.
        contactUSViewModel.submitTicket(qbankApplication?.userInfo?.userId?:0,topLevelProduct?.topLevelProductId?:0)
    }

    /**
     * Reads the subject field and then the message field. When both are empty the form is cleared
     * at once; otherwise a confirmation dialog appears and its positive button clears it. For
     * example, an empty subject with message "Hi" shows the dialog.
     */
    private fun cancelTicket() {
        val comment = subject.text?.toString()
        if (comment == null || comment.isEmpty()) {
            val subject = message.text?.toString()
            if (subject == null || subject.isEmpty()) {
                clearContent()
                return
            }
        }

        val fragment = CustomDialogFragment()
        fragment.message = "Do you want to clear content?"
        fragment.title = "Contact Us"
        fragment.positiveButtonClick = DialogInterface.OnClickListener { dialogInterface,_ ->
            clearContent()
            dialogInterface.dismiss()
        }
        fragment.show(activity)
    }

    /**
     * Name and email are left as they are, and the cached contactNumber is reset along with the
     * phone field.
     */
    private fun clearContent() {
        subject.setText("")
        message.setText("")
        contactNumberET.setText("")
        contactNumber = ""
    }

    /**
     * Removes the error markers that submitTicket sets on the five input fields.
     */
    private fun clearEditTextFocus() {
        emailIdET.error = null
        contactNumberET.error = null
        userNameET.error = null
        contactNumberET.error = null
        subject.error = null
        message.error = null
    }

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment to identify this screen.
         */
        const val TAG = "ContactUSFragment"
    }

}
