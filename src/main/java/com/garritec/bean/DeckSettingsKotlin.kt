/*
 * Makes a deck's three optional settings sections (new cards, review cards, general) Parcelable by
 * hand. writeToParcel writes them in the fixed order new, review, general. Each is preceded by an
 * int flag, 0 for null or 1 for present, followed by that section's own data. Creator reads the
 * flags and sections back in the same order, so the two sides must change together.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DeckSettingsKotlin(
        var newCard: NewCardKotlin? = null,
        var reviewCard: ReviewCardKotlin? = null,
        var general: GeneralKotlin? = null

        ) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeckSettingsKotlin> = Creator()
    }

    class Creator : Parcelable.Creator<DeckSettingsKotlin> {
        // Each section is preceded by a presence flag (0 = null)
        override fun createFromParcel(source: Parcel): DeckSettingsKotlin {
            // The review section is read through the parcelize-generated creator, while the other
            // two sections use their own CREATOR fields.
            return DeckSettingsKotlin(
                if (source.readInt() == 0) null else NewCardKotlin.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<ReviewCardKotlin>().createFromParcel(source),
                if (source.readInt() == 0) null else GeneralKotlin.CREATOR.createFromParcel(source)

            )
        }

        override fun newArray(size: Int): Array<DeckSettingsKotlin?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val newCard = this.newCard
        if (newCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newCard.writeToParcel(dest, flags)
        }
        val reviewCard = this.reviewCard
        if (reviewCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reviewCard.writeToParcel(dest, flags)
        }
        val general = this.general
        if (general == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            general.writeToParcel(dest, flags)
        }
    }
}
