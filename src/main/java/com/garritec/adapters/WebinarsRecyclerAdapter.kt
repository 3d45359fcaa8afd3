/*
 * Shows a single flat list that mixes Event rows and Session rows. An Event expands by inserting
 * its sessions directly after it in that same list, and collapses by removing them again. For each
 * row, bindData picks the date text, button label and colors from the item type and, for sessions,
 * from the status that CommonUtils.getSessionStatus returns. It then applies them through
 * setActionButtonText and setSessionViewColor. setData swaps in a new list through DiffUtil and
 * also updates the filter flag, which decides whether expansion uses an event's filtered or full
 * session list.
 */
package com.garritec.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Event
import com.garritec.bean.Session
import com.garritec.databinding.WebinarListItemBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin

class WebinarsRecyclerAdapter(
    private var webinarFlatList: MutableList<Any>,
    private val context: Context,
    private var isFilterApplied: Boolean,
    private val iniServerTime: String?,
    private val initSystemTime: Long,
    private val onActionButtonClick: (View, Any, Boolean) -> Unit
) : RecyclerView.Adapter<WebinarsRecyclerAdapter.ViewHolder>() {

    inner class ViewHolder(
        val binding: WebinarListItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Starts from defaults (dark text, accent button with white text, RSVP-all label, empty
         * date) and lets each branch override only what differs. Views are recycled, so each
         * branch sets its own visibilities and listeners.
         */
        fun bindData(webinar: Any) {
            val resources = context.resources
            var fontColor = resources.getColor(R.color.black_1A1C1E, null)
            var actionButtonTextColor = resources.getColor(R.color.white, null)
            var actionButtonColor = resources.getColor(R.color.acolor, null)
            var dateRange = ""
            var isLive = false
            var actionBtnText = resources.getString(R.string.rsvp_all)
            // Only Recorded sessions that have recordings show this indicator, so it is reset
            // first to stop a recycled holder from keeping it.
            binding.timeRangeIndicator.gone()
            when (webinar) {
                is Event -> {
                    val event = webinar
                    binding.event = event
                    binding.name = event.name
                    binding.speaker = webinar.speaker
                    binding.expandCollapseChildView.visible()
                    binding.webinarSpeaker.gone()

                    // Formatted by getConvertedDateRange, which shortens the start date when both
                    // dates share the same text after the comma.
                    dateRange = getConvertedDateRange(webinar.startDate, webinar.endDate)

                    // Also true when the session list is null or empty. invisible keeps the
                    // button's space so rows stay aligned.
                    if (checkIfAllSessionOnDemand(webinar)) {
                        binding.actionButton.invisible()

                    } else {
                        binding.actionButton.visible()
                        // Green with a check glyph only when every live session is reserved. The
                        // gray check below runs afterwards, so a hidden RSVP turns the button gray
                        // but keeps this label.
                        if (checkIfAllSessionReserved(webinar)) {
                            actionButtonColor = resources.getColor(R.color.green_11883F, null)
                            actionBtnText =
                                resources.getString(R.string.fa_check) + " " + resources.getString(R.string.rsvp_all)
                        }
                        if (!webinar.showRSVP) {
                            actionButtonColor = context.resources.getColor(R.color.gray_b2b2b2, null)
                        }

                    }

                    // Expands or collapses the event's sessions in the flat list
                    val toggleView = View.OnClickListener { _ ->
                        val sessionList = getSessionList(webinar)
                        // Looked up at click time rather than taken from the bind position,
                        // because expanding or collapsing earlier events shifts indexes; indexOf
                        // returns the first equal element.
                        val position = webinarFlatList.indexOf(webinar)
                        if (webinar.isExpanded.get()) {
                            // Removing and collapsing
                            webinar.isExpanded.set(false)
                            // Removes the same index once per session, since each removal shifts
                            // the next session into position + 1. For example, an event at 3 with
                            // two sessions removes index 4 twice. This expects the list to still
                            // hold as many sessions as were inserted.
                            for (i in 1..sessionList.size) {
                                webinarFlatList.removeAt(position + 1)
                            }
                            // Rebinds the event row so that views bound to the event can reflect
                            // the new isExpanded value.
                            notifyItemChanged(position)
                            notifyItemRangeRemoved(position + 1, sessionList.size)
                        } else {
                            // Expanding: inserting the sessions right after the event
                            webinar.isExpanded.set(true)
                            // Places session i - 1 at position + i. For example, an event at 3
                            // with two sessions puts them at 4 and 5, in list order.
                            for (i in 1..sessionList.size) {
                                webinarFlatList.add(position + i, sessionList[i - 1])
                            }
                            notifyItemChanged(position)
                            notifyItemRangeInserted(position + 1, sessionList.size)
                        }
                    }

                    // One shared listener, so tapping the chevron, info area, date or name all
                    // toggle the event.
                    binding.expandCollapseChildView.setOnClickListener(toggleView)
                    binding.webinarInfoLayout?.setOnClickListener(toggleView)
                    binding.webinarDateLayout.setOnClickListener(toggleView)
                    binding.webinarName.setOnClickListener(toggleView)
                }

                is Session -> {
                    binding.name = webinar.name
                    binding.speaker = webinar.speaker
                    // Session rows keep the expand control's space but hide it, and show the
                    // speaker line instead.
                    binding.expandCollapseChildView.invisible()
                    binding.webinarSpeaker.visible()

                    when (CommonUtils.getSessionStatus(webinar, iniServerTime, initSystemTime)) {
                        QbankEnumsKotlin.SessionStatus.Live -> {
                            // Live status on a live-type session: the date text becomes the live
                            // label and isLive turns on the calendar icon and accent date color.
                            // With an RSVP the button reads join in default colors; without one it
                            // is inverted to a white button with accent text.
                            if (webinar.typeId == SESSION_LIVE) {
                                //Live Webinar
                                dateRange = resources.getString(R.string.live)
                                binding.actionButton.visible()
                                isLive = true
                                if (webinar.rsvp) {
                                    actionBtnText = resources.getString(R.string.join)

                                } else {
                                    actionButtonColor = resources.getColor(R.color.white, null)
                                    actionButtonTextColor = resources.getColor(R.color.acolor, null)
                                    actionBtnText = resources.getString(R.string.rsvp)
                                }
                            } else {
                                // Live status on a non-live-type session hides the button and
                                // shows the start time with an EST suffix.
                                binding.actionButton.invisible()
                                dateRange = DateTimeUtils.convertDateFormatWithTimeZone(
                                    webinar.startDate,
                                    "MM/dd/yyyy HH:mm:ss",
                                    "MMM dd - hh:mm a"
                                ) + " EST"
                            }
                        }

                        QbankEnumsKotlin.SessionStatus.Recorded -> {
                            binding.actionButton.visible()
                            // Recorded sessions show the expiry date. When recordingList is null
                            // or empty, this text is replaced by the upload message and the view
                            // button text turns gray instead of accent.
                            dateRange = DateTimeUtils.convertDateFormatWithTimeZone(
                                webinar.expiryDate,
                                "MM/dd/yyyy HH:mm:ss",
                                "MMM dd, yyyy"
                            )
                            if (!webinar.recordingList.isNullOrEmpty()) {
                                binding.timeRangeIndicator.visible()
                            } else {
                                dateRange = "Upload In Progress"
                            }
                            actionBtnText = resources.getString(R.string.view)
                            actionButtonColor = resources.getColor(R.color.white, null)
                            actionButtonTextColor = if (!webinar.recordingList.isNullOrEmpty()) {
                                resources.getColor(R.color.acolor, null)
                            } else {
                                resources.getColor(R.color.gray_969797, null)
                            }
                        }

                        QbankEnumsKotlin.SessionStatus.Upcoming -> {
                            // Upcoming sessions show the start time. Only live-type sessions get a
                            // button: a green checked RSVP when reserved, otherwise an accent
                            // RSVP.
                            dateRange = DateTimeUtils.convertDateFormatWithTimeZone(
                                webinar.startDate,
                                "MM/dd/yyyy HH:mm:ss",
                                "MMM dd - hh:mm a"
                            ) + " EST"
                            if (webinar.typeId == SESSION_LIVE) {
                                //Live Webinar
                                binding.actionButton.visible()
                                actionButtonColor = resources.getColor(R.color.white, null)
                                if (webinar.rsvp) {
                                    actionButtonTextColor = resources.getColor(R.color.green_11883F, null)
                                    actionBtnText =
                                        resources.getString(R.string.fa_check) + " " + resources.getString(R.string.rsvp)
                                } else {
                                    actionButtonTextColor = resources.getColor(R.color.acolor, null)
                                    actionBtnText = resources.getString(R.string.rsvp)
                                }
                            } else {
                                binding.actionButton.invisible()
                            }
                        }

                        else -> {
                            // Any other status grays the text, shows the unavailable label and
                            // hides the button.
                            fontColor = resources.getColor(R.color.gray_969797, null)
                            dateRange = resources.getString(R.string.no_longer_available)
                            binding.actionButton.invisible()
                        }
                    }

                    // Clears the toggle listeners that this holder may still carry from being
                    // bound to an Event earlier.
                    binding.webinarInfoLayout?.setOnClickListener(null)
                    binding.webinarDateLayout.setOnClickListener(null)
                    binding.webinarName.setOnClickListener(null)
                }
            }

            // The date text is set first, then the button text, tag and colors.
            // executePendingBindings applies the data-binding values now rather than on the next
            // frame.
            binding.setWebinarDateInfo(dateRange)
            // Centralized method to set action button text
            setActionButtonText(actionBtnText)
            // The tag holds the plain label, including any check-glyph prefix, separate from the
            // spanned text shown on the button.
            binding.actionButton.tag = actionBtnText
            // Centralized method to set colors based on session status
            setSessionViewColor(fontColor, actionButtonColor, actionButtonTextColor, isLive)
            binding.executePendingBindings()

            // Replaced on every bind, so the callback always receives the item bound most
            // recently.
            binding.actionButton.setOnClickListener {
                if(webinar is Event){
                    onActionButtonClick(it, webinar, checkIfAllSessionOnDemand(webinar))
                } else {
                    onActionButtonClick(it, webinar, (webinar as Session).typeId == SESSION_ON_DEMAND)
                }
            }
        }

        /**
         * Formats both dates as month, day and year, then compares the part after the comma. For
         * example, start and end in the same year part give "Mar 03 - " followed by the full end
         * date; otherwise both full dates are joined with " - ".
         */
        private fun getConvertedDateRange(startDate: String?, endDate: String?): String {
            val formatStartDate = DateTimeUtils.convertDateFormatWithTimeZone(
                startDate,
                "MM/dd/yyyy HH:mm:ss",
                "MMM dd, yyyy"
            )
            val formatEndDate = DateTimeUtils.convertDateFormatWithTimeZone(
                endDate,
                "MM/dd/yyyy HH:mm:ss",
                "MMM dd, yyyy"
            )

            return if ((formatStartDate.split(",")[1] == formatEndDate.split(",")[1])) {
                formatStartDate.split(",")[0] + " - " + formatEndDate
            } else {
                "$formatStartDate - $formatEndDate"
            }

        }

        /**
         * When isLive is true, the date text is forced to the accent color and the calendar icon
         * is shown; otherwise the date uses fontColor. The button background must be a
         * GradientDrawable for the fill color cast to succeed.
         */
        private fun setSessionViewColor(
            fontColor: Int,
            buttonColor: Int,
            buttonTextColor: Int,
            isLive: Boolean
        ) {
            //Set all text color
            binding.webinarName.setTextColor(fontColor)
            binding.webinarSpeaker?.setTextColor(fontColor)

            if (isLive) {
                binding.calendarIcon.visible()
                binding.webinarDateInfo.setTextColor(
                    context.resources.getColor(
                        R.color.acolor,
                        null
                    )
                )

            } else {
                binding.calendarIcon.gone()
                binding.webinarDateInfo.setTextColor(fontColor)
            }

            //Set action button color & text color
            binding.actionButton.setTextColor(buttonTextColor)
            (binding.actionButton.background as GradientDrawable).setColor(buttonColor)

        }

        /**
         * A label containing the check glyph is wrapped in a SpannableString whose span uses the
         * fa-solid font from assets, so the glyph renders as an icon. Other labels are set as
         * plain text. TypefaceSpan with a Typeface argument needs API 28.
         */
        private fun setActionButtonText(actionBtnText: String) {
            if (actionBtnText.contains(context.resources.getString(R.string.fa_check))) {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/fa-solid.ttf"
                )
                val spannableString = SpannableString(actionBtnText)
                spannableString.setSpan(
                    TypefaceSpan(typeface), actionBtnText.indexOf(context.resources.getString(R.string.fa_check)),
                    context.resources.getString(R.string.fa_check).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.actionButton.text = spannableString
            } else {
                binding.actionButton.text = actionBtnText
            }
        }

        /**
         * Uses the current isFilterApplied, so expand and collapse must see the same flag value
         * for the counts in the toggle to match.
         */
        private fun getSessionList(event: Event) : List<Session> {
            return if (isFilterApplied) {
                event.filteredSessionList
            } else {
                event.sessionList
            }
        }

        /**
         * Returns false for a null or empty list. Otherwise it is true unless some live-type
         * session lacks an RSVP; non-live sessions are ignored. For example, an on-demand session
         * plus a reserved live one gives true. It always reads the full sessionList.
         */
        private fun checkIfAllSessionReserved(webinar: Event): Boolean {
            return if (webinar.sessionList.isNullOrEmpty()) {
                false
            } else {
                for (session in webinar.sessionList) {
                    if (session.typeId == SESSION_LIVE && !session.rsvp) {
                        return false
                    }
                }
                return true
            }
        }

        /**
         * True when the list is null or empty or holds no SESSION_LIVE session, so any other type
         * counts as on demand here.
         */
        private fun checkIfAllSessionOnDemand(webinar: Event): Boolean {
            return if (webinar.sessionList.isNullOrEmpty()) {
                return true
            } else {
                for (session in webinar.sessionList) {
                    if (session.typeId == SESSION_LIVE){
                        return false
                    }
                }
                return true
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WebinarListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = webinarFlatList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val webinar = webinarFlatList[position]
        holder.bindData(webinar)
    }

    /**
     * The diff is computed against the old list before the fields are swapped. The swap happens
     * before dispatch so that getItemCount and later binds read the new list and flag.
     */
    fun setData(newWebinarFlatList: MutableList<Any>, isFilterApplied: Boolean) {
        val diffUtil = DiffUtil.calculateDiff(DiffCallback(webinarFlatList, newWebinarFlatList))
        this.isFilterApplied = isFilterApplied
        this.webinarFlatList = newWebinarFlatList
        diffUtil.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Rows match only when both are the same type and share an id, so an Event and a Session
         * with equal ids never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when {
                oldItem is Event && newItem is Event -> oldItem.id == newItem.id
                oldItem is Session && newItem is Session -> oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * Contents always count as changed, so items that match by id are moved and rebound by
         * the diff.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            false
    }

    companion object {
        /**
         * Values compared against Session.typeId to tell on-demand and live sessions apart.
         */
        private const val SESSION_ON_DEMAND = 1
        private const val SESSION_LIVE = 2
    }
}
