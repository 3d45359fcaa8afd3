/*
 * Builds its layout in code: a vertical LinearLayout of text views inside a ScrollView, filled
 * from the parcelable arguments read at the start of onCreateView. Once the view exists, the
 * fragment registers itself with ParentActivity as the current fragment and as the back handler,
 * and onDestroyView clears that handler again. The reply button passes on the departments and
 * message center id it received, together with the message, so the compose screen gets the same
 * context.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Department
import com.garritec.bean.Messages
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.setDefaultAnimations
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity

/**
 * One message of the message center (arguments "Message", "Departments", "MessageCenterId"): its
 * subject, sender and date, department, the question / lecture / subject it was sent about, and
 * its text. Reply opens the compose screen as a reply to it; announcements cannot be replied to.
 */
class MessageDetailsFragment : Fragment(), GoBackInterface {

    /**
     * Null when the argument is missing; the screen is then an empty padded scroll view with no
     * reply button.
     */
    private var message: Messages? = null
    private var departments: ArrayList<Department>? = null
    private var messageCenterId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.run {
            // BundleCompat reads typed parcelables the same way on every API level.
            message = BundleCompat.getParcelable(this, "Message", Messages::class.java)
            departments = BundleCompat.getParcelableArrayList(this, "Departments", Department::class.java)
            messageCenterId = getString("MessageCenterId")
        }
        val context = requireContext()
        val padding = dp(16)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        message?.let { message ->
            content.addView(textView(message.subject, 18f))
            // Sender, date and time are joined by two spaces. Null parts are dropped, so no stray
            // separators appear.
            content.addView(textView(listOfNotNull(
                message.senderName, message.formattedDateCreated, message.getFormattedTimeCreated()
            ).joinToString("  "), 13f))
            message.department?.name?.let { content.addView(textView(it, 13f)) }
            // Each of question id, lecture title and chapter subject that is present gets its own
            // line; a missing one adds nothing.
            listOfNotNull(message.formattedQuestionId, message.lectureTitle, message.chapterSubject)
                .forEach { content.addView(textView(it, 13f)) }
            // The body is parsed as HTML. A null body gives an empty text view that is still
            // padded above and below.
            content.addView(textView(
                HtmlCompat.fromHtml(message.message.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY), 15f
            ).apply { setPadding(0, padding, 0, padding) })
            if (!message.isAnnouncement) {
                content.addView(Button(context).apply {
                    text = "Reply"
                    setOnClickListener { navigateToReply(message) }
                })
            }
        }
        return ScrollView(context).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ParentActivity)?.run {
            setCurrentFragment(TAG)
            setGoBackInterface(this@MessageDetailsFragment)
        }
        activity.hideAllToolbarOptions(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the handler set in onViewCreated, so back presses stop reaching goBack once this
        // view is gone.
        activity?.clearGoBackInterface(this)
    }

    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
    }

    private fun navigateToReply(message: Messages) {
        val fragment = ComposeMessageFragment().apply {
            arguments = bundleOf(
                ComposeMessageFragment.DEPARTMENTS_BUNDLE_KEY to departments,
                ComposeMessageFragment.MESSAGE_CENTER_ID_KEY to messageCenterId,
                ComposeMessageFragment.IS_REPLY_KEY to true,
                ComposeMessageFragment.MESSAGE_TO_REPLY_KEY to message
            )
        }
        // Replaces whatever container holds this fragment's view, and falls back to container_body
        // when there is no view yet. addToBackStack(TAG) lets back from the compose screen return
        // here.
        val container = (view?.parent as? ViewGroup)?.id ?: R.id.container_body
        parentFragmentManager.beginTransaction().setDefaultAnimations()
            .replace(container, fragment, ComposeMessageFragment.TAG)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Every line uses the same CustomTextView with 4 dp of vertical padding. The Kotlin textSize
     * setter takes scaled pixels, so sizeSp follows the user's font scale.
     */
    private fun textView(text: CharSequence?, sizeSp: Float) = CustomTextView(requireContext()).apply {
        this.text = text
        textSize = sizeSp
        setPadding(0, dp(4), 0, dp(4))
    }

    /**
     * toInt truncates the result. For example, at density 2.625, 16 dp is 42 px, and 4 dp is 10.5
     * px, which becomes 10.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        const val TAG = "MessageDetailsFragment"
    }
}
