/*
 * Deck holds a flashcard deck's observable display fields (ID, name, card count and colour)
 * together with study counters, settings and flags, and it can be copied with clone or passed
 * through a Parcel. writeToParcel and createFromParcel must handle the fields in exactly the same
 * order. Booleans travel as 0 or 1 ints, and each nullable nested object is preceded by an int
 * marker. clone gives the copy fresh Observable wrappers and a rebuilt settings tree, but the copy
 * shares the flashcard list and custom study settings with the source.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.garritec.extensions.orZero

data class Deck(
    var deckId: ObservableInt = ObservableInt(),
    var deckName: ObservableField<String> = ObservableField(),
    var noOfFlashcards: ObservableInt = ObservableInt(),
    var deckColor: ObservableField<String> = ObservableField(),
    var isDefault: Boolean = false,
    var dateCreated: String? = null,
    var isChecked: Boolean = false,
    var flashcardList: MutableList<Flashcard>? = null,
    var studySettingsId: Int = 0,
    var newCount: Int = 0,
    var learningCount: Int = 0,
    var reviewCount: Int = 0,
    var lastStudyDate: String? = null,
    var settings: DeckSettingsKotlin? = null,
    var customStudySettings: CustomStudySettingsKotlin? = null,
    var isCustomStudyDeck: Boolean = false,
    var parentDeckId: Int = 0,
    var settingsPresetName: String? = null,
    var isLocked: Boolean = false,
    var subscriptionId: Int = 0,
    var stateName: String? = null,
) : Parcelable {

    /**
     * Each observable gets a new wrapper holding the current value, so a change made through the
     * copy's bindings neither alters nor notifies the original. flashcardList and
     * customStudySettings are passed as the same references.
     */
    fun clone(): Deck = Deck(
        deckId = ObservableInt(deckId.get()),
        deckColor = ObservableField(deckColor.get()),
        deckName = ObservableField(deckName.get()),
        isDefault = isDefault,
        dateCreated = dateCreated,
        noOfFlashcards = ObservableInt(noOfFlashcards.get().orZero()),
        isChecked = isChecked,
        flashcardList = flashcardList,
        studySettingsId = studySettingsId,
        newCount = newCount,
        learningCount = learningCount,
        reviewCount = reviewCount,
        lastStudyDate = lastStudyDate,
        settings = settings?.cloneDeckSettings(),
        customStudySettings = customStudySettings,
        isCustomStudyDeck = isCustomStudyDeck,
        parentDeckId = parentDeckId,
        settingsPresetName = settingsPresetName,
        isLocked = isLocked,
        subscriptionId = subscriptionId,
        stateName = stateName
    )

    /**
     * Rebuilds the settings one level deep. It creates new settings, new-card, review-card and
     * general objects and assigns each listed property across. A null sub-part stays null in the
     * copy.
     */
    private fun DeckSettingsKotlin.cloneDeckSettings(): DeckSettingsKotlin {
        return DeckSettingsKotlin().apply {
            // The labelled this is needed because inside apply the plain receiver is the new
            // object. Without the label, the new object's own unset value would be read back
            // instead of the source's.
            newCard = this@cloneDeckSettings.newCard?.let {
                NewCardKotlin().apply {
                    maxCardsPerDay = it.maxCardsPerDay
                    steps = it.steps
                    order = it.order
                    graduatingInterval = it.graduatingInterval
                    easyInterval = it.easyInterval
                    startingEase = it.startingEase
                }
            }
            reviewCard = this@cloneDeckSettings.reviewCard?.let {
                ReviewCardKotlin().apply {
                    maxCardsPerDay = it.maxCardsPerDay
                    easyBonus = it.easyBonus
                    intervalModifier = it.intervalModifier
                }
            }
            general = this@cloneDeckSettings.general?.let {
                GeneralKotlin().apply {
                    ignoreAnswerTimes = it.ignoreAnswerTimes
                    showTimer = it.showTimer
                }
            }
        }
    }

    /**
     * The write order here is the read order in createFromParcel, so a field added, removed or
     * moved must change both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(deckId, flags)
        // deckName and deckColor go in as serialized ObservableField objects, and the reader casts
        // them back.
        dest.writeSerializable(deckName)
        dest.writeParcelable(noOfFlashcards, flags)
        dest.writeSerializable(deckColor)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(dateCreated)
        dest.writeInt(if (isChecked) 1 else 0) // Writing isChecked as Int
        // Write flashcardList
        if (flashcardList == null) {
            // The list uses a marker, a size and then the records. For example, 1, 2 and two
            // flashcard records give a two-item list, while a lone 0 means null.
            dest.writeInt(0) // null marker
        } else {
            dest.writeInt(1) // non-null marker
            dest.writeInt(flashcardList!!.size)
            flashcardList!!.forEach { flashcard ->
                flashcard.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(studySettingsId)
        dest.writeInt(newCount)
        dest.writeInt(learningCount)
        dest.writeInt(reviewCount)
        dest.writeString(lastStudyDate)
        // The same 0 or 1 marker comes before each nullable settings object, so the reader knows
        // whether a nested record follows.
        if (settings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            settings!!.writeToParcel(dest, flags)
        }
        if (customStudySettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customStudySettings!!.writeToParcel(dest, flags)
        }

        // The remaining scalars follow the order of the constructor parameters, which the
        // positional arguments in createFromParcel rely on.
        dest.writeInt(if (isCustomStudyDeck) 1 else 0)
        dest.writeInt(parentDeckId)
        dest.writeString(settingsPresetName)
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeInt(subscriptionId)
        dest.writeString(stateName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Deck> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Deck {
            // The arguments are positional, so their order must match both the constructor
            // parameters and the write order. The !! throws if either observable int is read back
            // as null.
            return Deck(
                parcel.readParcelable(Deck::class.java.classLoader)!!,
                parcel.readSerializable() as ObservableField<String>,
                parcel.readParcelable(Deck::class.java.classLoader)!!,
                parcel.readSerializable() as ObservableField<String>,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0, // Reading isChecked as Boolean
                // Handling nullable flashcardList
                if (parcel.readInt() != 0) {
                    // The size is read first, and exactly that many flashcard records are then
                    // read from the current parcel position. This leaves the parcel aligned for
                    // studySettingsId.
                    val size = parcel.readInt()
                    val list = mutableListOf<Flashcard>()
                    for (i in 0 until size) {
                        list.add(Flashcard.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) DeckSettingsKotlin.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CustomStudySettingsKotlin.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * The platform asks for this array when it unpacks a Deck array, and every slot starts out
         * null.
         */
        override fun newArray(size: Int): Array<Deck?> {
            return arrayOfNulls(size)
        }
    }
}
