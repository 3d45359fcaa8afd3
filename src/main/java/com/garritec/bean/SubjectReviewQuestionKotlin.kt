/*
 * Holds one review question with its answer choices and the user's chosen answer, and implements
 * Parcelable by hand. Gson maps the JSON keys "id" and "answerId" to questionId and
 * correctAnswerId. writeToParcel and createFromParcel must handle the same fields in the same
 * order: four fields, an answer count with that many answers, then userAnswerId.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubjectReviewQuestionKotlin(
        @SerializedName("id")
        var questionId: Int = 0,
        var sequenceId: Int = 0,
        var questionText: String? = null,
        @SerializedName("answerId")
        var correctAnswerId: Int = 0,
        var answersList: List<Answer>,
        var userAnswerId: Int = 0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questionId)
        dest.writeInt(sequenceId)
        dest.writeString(questionText)
        dest.writeInt(correctAnswerId)
        // The size goes first so that createFromParcel knows how many answers follow; an empty
        // list writes only 0.
        dest.writeInt(this.answersList.size)
        for (b in this.answersList) {
            dest.writeParcelable(b, flags)
        }
        dest.writeInt(userAnswerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectReviewQuestionKotlin?> = object : Parcelable.Creator<SubjectReviewQuestionKotlin?> {
            override fun createFromParcel(source: Parcel): SubjectReviewQuestionKotlin {
                // Arguments are read positionally in the order writeToParcel wrote them.
                return SubjectReviewQuestionKotlin(
                        source.readInt(),
                        source.readInt(),
                        source.readString(),
                        source.readInt(),
                        source.run {
                            val array = arrayListOf<Answer?>()
                            // readInt() consumes the count written before the answers.
                            repeat(readInt()) {
                                array.add(readParcelable<Answer>(SubjectReviewQuestionKotlin::class.java.classLoader))
                            }
                            array as List<Answer>
                        },
                        source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<SubjectReviewQuestionKotlin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
