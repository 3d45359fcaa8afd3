/*
 * Shows message rows as a list with a selectable bulk-operation mode, using data binding for each
 * row's content. A binding adapter pushes new lists into an existing adapter through setData,
 * which swaps the list and redraws every row. The row's selected state is kept on each message's
 * isMessageSelected flag and shown by swapping the avatar for a checkmark. The click handlers read
 * the avatar's visibility to decide which way to toggle. onBulkOperations tells the caller about
 * selection changes and, when called with false, answers whether bulk mode is active, which
 * decides whether a tap selects or opens.
 */
package com.garritec.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Department
import com.garritec.bean.Messages
import com.garritec.databinding.MessageCenterItemBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * Adapter for the message center list
 */
class MessageCenterListRecyclerAdapter(
    private var messages: List<Messages>,
    private val selectedTab: QbankEnumsKotlin.MessageType?,
    private val onBulkOperations: (Messages, Boolean) -> Boolean,
    private val onMessageItemClick: (Messages) -> Unit
) : RecyclerView.Adapter<MessageCenterListRecyclerAdapter.MessageCenterItemHolder>() {
    companion object {
        /**
         * Binding adapter that passes the messages to the recycler view's adapter
         */
        @BindingAdapter("app:messages")
        @JvmStatic
        fun setMessages(recyclerView: RecyclerView, data: List<Messages>?) {
            // A null list leaves the current rows unchanged.
            data ?: return
            // get the adapter, verify its instance and initialize with data
            (recyclerView.adapter as? MessageCenterListRecyclerAdapter)?.setData(data)
        }
    }

    inner class MessageCenterItemHolder(private val binding: MessageCenterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(message: Messages) {
            binding.also {
                it.message = message
                // Sent rows get a different layout state and, further down, cannot enter selection
                // mode.
                it.isSentTabSelected = (selectedTab == QbankEnumsKotlin.MessageType.SENT)
                it.messageDetailTextView.text =
                    Html.fromHtml(message.message, Html.FROM_HTML_MODE_COMPACT)
                // Converts the creation timestamp from a pattern with milliseconds into a short
                // month, day, year label.
                it.date = CommonUtils.formatDate(
                    message.dateCreated,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                    "MMM dd, yyyy"
                )
                // Falls back to the default avatar color when the message has no department or the
                // department has no color resource.
                it.avatarColor = getAvatarColor(
                    message.department?.avatarColorRes,
                    binding.root.context
                )
                // Uses the first character of the department's display name, or an empty label
                // when the department or name is null.
                it.avatarLetter = message.department?.displayName?.get(0)?.toString() ?: ""
                // Holders are recycled, so the selected look must be reapplied from the message's
                // flag on every bind or it would carry over from another row.
                if (message.isMessageSelected) selectItems(binding) else deselectItems(binding)
            }
            binding.messageLayout.setOnLongClickListener {
                //disable long click option for Sent messages
                if (selectedTab == QbankEnumsKotlin.MessageType.SENT) return@setOnLongClickListener true
                // A visible avatar means the row is not selected yet, so the long press selects
                // it; otherwise it deselects.
                if (binding.avatar.visibility == View.VISIBLE) {
                    selectItems(binding)
                    message.isMessageSelected = true
                } else {
                    deselectItems(binding)
                    message.isMessageSelected = false
                }
                // Passing true reports the changed selection to the caller.
                onBulkOperations.invoke(message, true)
                true
            }
            binding.messageLayout.setOnClickListener {
                // With false, the callback is asked whether bulk mode is active; if so, a tap
                // toggles selection instead of opening the message.
                if (onBulkOperations.invoke(message, false)) {
                    if (binding.avatar.visibility == View.VISIBLE) {
                        selectItems(binding)
                        message.isMessageSelected = true
                    } else {
                        deselectItems(binding)
                        message.isMessageSelected = false
                    }
                } else {
                    onMessageItemClick.invoke(message)
                }
                // Called again with true after either branch, so the caller is notified after
                // every tap, including a plain open.
                onBulkOperations.invoke(message, true)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageCenterItemHolder {
        val binding =
            MessageCenterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageCenterItemHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageCenterItemHolder, position: Int) {
        holder.bindData(messages[position])
    }

    override fun getItemCount() = messages.size

    /**
     * Method to update the views of selected item
     */
    private fun selectItems(binding: MessageCenterItemBinding) {
        binding.messageLayout.setBackgroundColor(
            binding.root.context.resources.getColor(
                R.color.blue_C9DCFF,
                null
            )
        )
        // Hiding the avatar is also the state the click handlers test, so these two lines must
        // stay in step with deselectItems.
        binding.avatar.gone()
        binding.checkmarkAvatar.visible()
    }

    /**
     * Method to update the views of de-selected item
     */
    private fun deselectItems(binding: MessageCenterItemBinding) {
        binding.messageLayout.setBackgroundColor(
            binding.root.context.resources.getColor(R.color.white, null)
        )
        binding.avatar.visible()
        binding.checkmarkAvatar.gone()
    }

    /**
     * Method to get avatar color using [colorResId] coming from [Department]
     * @return - if [colorResId] is given, will return its color else will provide the default color [R.color.blue_D3E4FF]
     */
    private fun getAvatarColor(colorResId: Int?, context: Context): Int {
        return context.resources.getColor(colorResId ?: R.color.blue_D3E4FF, null)
    }

    /**
     * Refresh data for the recyclerview
     */
    fun setData(messageList: List<Messages>) {
        messages = messageList
        // Redraws all rows, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }
}
