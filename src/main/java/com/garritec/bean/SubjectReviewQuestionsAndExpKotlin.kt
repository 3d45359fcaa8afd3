/*
 * Holds a review explanation and its question list (filled by Gson from the JSON key questionList)
 * and passes them between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: the explanation string, then a presence flag,
 * then the size and each question in order.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubjectReviewQuestionsAndExpKotlin(
    var explanation: String? = null,
    @SerializedName("questionList")
    var subjectReviewQuestionKotlinList: List<SubjectReviewQuestionKotlin>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectReviewQuestionsAndExpKotlin> = Creator()
    }

    class Creator : Parcelable.Creator<SubjectReviewQuestionsAndExpKotlin> {
        override fun createFromParcel(parcel: Parcel): SubjectReviewQuestionsAndExpKotlin {
            val explanation = parcel.readString()
            // A zero flag marks a null list; otherwise the size and the items follow
            val subjectReviewQuestionKotlinList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<SubjectReviewQuestionKotlin>(size).apply {
                    for (i in 0 until size) {
                        // Each question reads its own fields from the current parcel position, so
                        // its writeToParcel layout must match this CREATOR exactly.
                        add(SubjectReviewQuestionKotlin.CREATOR.createFromParcel(parcel)!!)
                    }
                }
            }
            return SubjectReviewQuestionsAndExpKotlin(explanation, subjectReviewQuestionKotlinList)
        }

        override fun newArray(size: Int): Array<SubjectReviewQuestionsAndExpKotlin?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(explanation)
        // A two-item list writes 1, then 2, then both questions; a null list writes only 0.
        subjectReviewQuestionKotlinList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { question ->
                question.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0
}
