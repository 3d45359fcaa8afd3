/*
 * Carries search questions and display flags across an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and Creator reads them back in that same order. CREATOR exposes Creator
 * to the platform. The nullable list gets a presence marker ahead of its size, so null and empty
 * lists stay distinct. Each Question is written with writeSerializable and cast back on read.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Bean class for search results of system and client needs
 */
data class SearchResultKotlin(
        var questionList: List<Question>? = emptyList(),
        var filteredQuestionList: List<Question> = emptyList(),
        var showSystems: Boolean = false,
        var showClientNeeds: Boolean = false,
        var showSkillsPassageTypes: Boolean = false) : Parcelable {

    /**
     * Writes the question lists (with a presence flag for the nullable one) and the flags to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker 0 means the list is null. The marker 1 means a size and that many elements
        // follow.
        if (questionList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            questionList?.run {
                dest.writeInt(questionList!!.size);
                questionList!!.forEach { dest.writeSerializable(it) }
            }
        }


        // This non-null list has no presence marker: it is just its size followed by its elements.
        dest.writeInt(filteredQuestionList.size);
        filteredQuestionList.forEach { dest.writeSerializable(it) }


        // Flags are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if(showSystems) 1 else 0);
        dest.writeInt(if(showClientNeeds) 1 else 0);
        dest.writeInt(if(showSkillsPassageTypes) 1 else 0);
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * implemented this class to support Parcelable Interface
     */
    class Creator : Parcelable.Creator<SearchResultKotlin> {
        override fun createFromParcel(parcel: Parcel): SearchResultKotlin {
            // The marker is read first, then the size. For example, 1, 2 and then two Questions
            // gives a two-element list. A mismatch with the write order would misread every later
            // field.
            val questionList: List<Question>? = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readSerializable() as Question }
            val filteredQuestionList: List<Question> = List(parcel.readInt()) { parcel.readSerializable() as Question }

            val showSystems: Boolean = parcel.readInt() != 0
            val showClientNeeds: Boolean = parcel.readInt() != 0
            val showSkillsPassageTypes: Boolean = parcel.readInt() != 0

            return SearchResultKotlin(questionList,filteredQuestionList, showSystems, showClientNeeds,showSkillsPassageTypes)
        }
        override fun newArray(size: Int): Array<SearchResultKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultKotlin> = Creator()
    }
}
