/*
 * Models one message-center message as a Parcelable data class with mutable read, archive and
 * selection flags. Getters derive display text from the raw timestamp and question id.
 */
package com.garritec.bean

import android.os.Parcelable
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling for every constructor property, var flags included; equals and
 * hashCode also cover them, so toggling isRead changes equality.
 */
@Parcelize
data class Messages(val id: String? = null,
                    val messageCenterId: String? = null,
                    val dateCreated: String? = null,
                    val dateUpdated: String? = null,
                    val sentBy: Int = 0,
                    val senderName: String? = null,
                    val threadId: String? = null,
                    val replyId: String? = null,
                    val subject: String? = null,
                    val message: String? = null,
                    var isRead: Boolean = false,
                    var isArchived: Boolean = false,
                    val messageStatus: Int = 0,
                    var isMessageSelected: Boolean = false,
                    var department: Department? = null,
                    var chapterSubject: String? = null,
                    var lectureTitle: String? = null,
                    var questionId: Int? = null,
                    var isAnnouncement: Boolean = false,
                    var contentType: String? = null) : Parcelable {

    /**
     * Parses dateCreated with the same input pattern as getFormattedTimeCreated; only the output
     * differs, a date here and 12-hour time with AM/PM there.
     */
    val formattedDateCreated: String? get() {
        return CommonUtils.formatDate(dateCreated, "yyyy-MM-dd'T'HH:mm:ss.SSS", "MMM dd, yyyy")
    }

    fun getFormattedTimeCreated(): String? {
        return CommonUtils.formatDate(dateCreated, "yyyy-MM-dd'T'HH:mm:ss.SSS", "hh:mm a")
    }

    // A question id of 0 means no question is attached.
    val formattedQuestionId: String? get() {
        // Null and 0 both give null; 57 gives "QID 57".
        return questionId?.takeIf { it != 0 }?.let { "QID $it" }
    }

    /**
     * Passes this instance itself, along with the requested type.
     */
    fun toSingleMessageOperation(operationType: QbankEnumsKotlin.MessageOperationType): SingleMessageOperation {
        return SingleMessageOperation(this, operationType)
    }
}
