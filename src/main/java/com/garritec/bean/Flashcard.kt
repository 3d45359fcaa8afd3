/*
 * Carries one flashcard's bindable UI state (text, media, flags, mark colour) together with its
 * subject, system, section, deck and study-scheduling values, and moves it between Android
 * components as a Parcel. writeToParcel writes every property in a fixed order and
 * Creator.createFromParcel reads them back in that same order into a default instance, so both
 * sides must change together. Observable wrappers travel either as Parcelables or as
 * Serializables. The two nullable enums and reviewTotalTimeSpent travel behind a 0/1 presence int.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableParcelable
import com.garritec.util.QbankEnumsKotlin

/**
 * Flashcard model
 */
data class Flashcard(
    var flashcardId: ObservableInt = ObservableInt(),
    var frontText: ObservableField<String> = ObservableField(""),
    var frontMedia: ObservableParcelable<FrontBackFlashcardMedia>? = null,
    var backText: ObservableField<String> = ObservableField(""),
    var backMedia: ObservableParcelable<FrontBackFlashcardMedia>? = null,
    var tags: ObservableField<String> = ObservableField(""),
    var questionIndex: Int = 0,
    var abstractId: Int = 0,
    var subjectId: Int = 0,
    var subject: String? = null,
    var systemId: Int = 0,
    var system: String? = null,
    var topicId: Int = 0,
    var sectionId: Int = 0,
    var section: String? = null,
    var sequenceId: Int = 0,
    var studyDueDate: String? = null,
    var subscriptionId: Int = 0,
    var isCorrect: ObservableField<Boolean> = ObservableField(false),
    var isDeleted: ObservableBoolean = ObservableBoolean(),
    var dateCreated: String? = null,
    var isLocked: ObservableBoolean = ObservableBoolean(),
    var updateDateCreated: String? = null,
    var categoryId: Int = 0,
    var flipped: ObservableBoolean = ObservableBoolean(),
    var deck: ObservableParcelable<Deck> = ObservableParcelable(),
    var isChecked: ObservableBoolean = ObservableBoolean(),
    var flashcardEvent: QbankEnumsKotlin.FlashcardEvent? = null,
    var studyStatusId: QbankEnumsKotlin.FlashcardStudyStatusIdEnums? = null,
    var studyStepCount: Int = 0,
    var studyPreviousInterval: Int = 0,
    var markFlashcardColors: ObservableField<QbankEnumsKotlin.MarkFlashcardColors> = ObservableField(QbankEnumsKotlin.MarkFlashcardColors.UNMARK),
    var showMarkColorOptions: ObservableBoolean = ObservableBoolean(),
    var contentId: Int = 0,
    var contentTypeId: Int = 0,
    var reviewTotalTimeSpent: Int? = null): Parcelable {

    // Android locates a Parcelable's factory through a static field named CREATOR, which @JvmField
    // produces instead of a companion getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Flashcard> = Creator()
    }

    class Creator : Parcelable.Creator<Flashcard> {

        /**
         * Starts from a default Flashcard and overwrites each property in exactly the order
         * writeToParcel wrote it. A read of the wrong kind or at the wrong position misaligns
         * every later read. The !! on non-null Parcelable reads throws NullPointerException if
         * that slot holds null.
         */
        override fun createFromParcel(source: Parcel): Flashcard {
            return Flashcard().apply {
                flashcardId = source.readParcelable(javaClass.classLoader)!!
                // The cast is unchecked because generics are erased at runtime, so a wrong element
                // type only fails later, when the text is used.
                frontText = source.readSerializable() as ObservableField<String>
                // Media may be null. writeParcelable records null, and readParcelable returns it
                // here without !!.
                frontMedia = source.readParcelable(javaClass.classLoader)
                backText = source.readSerializable() as ObservableField<String>
                backMedia = source.readParcelable(javaClass.classLoader)
                tags = source.readSerializable() as ObservableField<String>
                questionIndex = source.readInt()
                abstractId = source.readInt()
                subjectId = source.readInt()
                subject = source.readString()
                systemId = source.readInt()
                system = source.readString()
                topicId = source.readInt()
                sectionId = source.readInt()
                section = source.readString()
                sequenceId = source.readInt()
                studyDueDate = source.readString()
                subscriptionId = source.readInt()
                isCorrect = source.readSerializable() as ObservableField<Boolean>
                isDeleted = source.readParcelable(javaClass.classLoader)!!
                dateCreated = source.readString()
                isLocked = source.readParcelable(javaClass.classLoader)!!
                updateDateCreated = source.readString()
                categoryId = source.readInt()
                flipped = source.readParcelable(javaClass.classLoader)!!
                deck = source.readParcelable(javaClass.classLoader)!!
                isChecked = source.readParcelable(javaClass.classLoader)!!
                // A leading 0 means the writer had no event, so only one int is consumed. A 1 is
                // followed by the enum name, which valueOf maps back and which throws
                // IllegalArgumentException if no constant has that name.
                flashcardEvent = if (source.readInt() == 0) null else QbankEnumsKotlin.FlashcardEvent.valueOf(source.readString()!!)
                // Same presence-flag layout as flashcardEvent, so a null status costs exactly one
                // int.
                studyStatusId = if (source.readInt() == 0) null else QbankEnumsKotlin.FlashcardStudyStatusIdEnums.valueOf(source.readString()!!)
                studyStepCount = source.readInt()
                studyPreviousInterval = source.readInt()
                markFlashcardColors = source.readSerializable() as ObservableField<QbankEnumsKotlin.MarkFlashcardColors>
                showMarkColorOptions = source.readParcelable(javaClass.classLoader)!!
                contentId = source.readInt()
                contentTypeId = source.readInt()
                // The flag decides whether a second int follows. Null is stored as [0], and 120 is
                // stored as [1, 120] and read back as 120.
                reviewTotalTimeSpent = if (source.readInt() == 0) null else source.readInt()
            }
        }

        /**
         * Returns an array of nulls that the Parcelable machinery fills when it reads arrays of
         * flashcards.
         */
        override fun newArray(size: Int): Array<Flashcard?> {
            return arrayOfNulls(size)
        }
    }

    // Zero declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order and kind of each write here are the wire format that createFromParcel depends on,
    // including the flag ints written before optional values.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(flashcardId, flags)
        dest.writeSerializable(frontText)
        dest.writeParcelable(frontMedia, flags)
        dest.writeSerializable(backText)
        dest.writeParcelable(backMedia, flags)
        dest.writeSerializable(tags)
        dest.writeInt(questionIndex)
        dest.writeInt(abstractId)
        dest.writeInt(subjectId)
        dest.writeString(subject)
        dest.writeInt(systemId)
        dest.writeString(system)
        dest.writeInt(topicId)
        dest.writeInt(sectionId)
        dest.writeString(section)
        dest.writeInt(sequenceId)
        dest.writeString(studyDueDate)
        dest.writeInt(subscriptionId)
        dest.writeSerializable(isCorrect)
        dest.writeParcelable(isDeleted, flags)
        dest.writeString(dateCreated)
        dest.writeParcelable(isLocked, flags)
        dest.writeString(updateDateCreated)
        dest.writeInt(categoryId)
        dest.writeParcelable(flipped, flags)
        dest.writeParcelable(deck, flags)
        dest.writeParcelable(isChecked, flags)
        // The enum is written as its name string behind a flag rather than as an ordinal, so
        // reading depends on constant names, not declaration order.
        if (flashcardEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(flashcardEvent!!.name)
        }
        if (studyStatusId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(studyStatusId!!.name)
        }
        dest.writeInt(studyStepCount)
        dest.writeInt(studyPreviousInterval)
        dest.writeSerializable(markFlashcardColors)
        dest.writeParcelable(showMarkColorOptions, flags)
        dest.writeInt(contentId)
        dest.writeInt(contentTypeId)
        // The nullable Int cannot be written directly with writeInt, so a 0/1 flag precedes the
        // value, matching the reader's two-step read.
        if (reviewTotalTimeSpent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reviewTotalTimeSpent!!)
        }
    }
}
