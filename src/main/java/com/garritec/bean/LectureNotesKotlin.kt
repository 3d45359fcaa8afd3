/*
 * Holds one lecture note record, with three levels of division ids, names and sequence ids, note
 * text, display flags and an optional list of child notes of the same type. It can be written to
 * an Android Parcel and rebuilt from one. writeToParcel and the private Parcel constructor must
 * handle the fields in exactly the same order. Child notes are written and read recursively
 * through CREATOR. The two ObservableBoolean fields carry expand and visibility state for data
 * binding.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean

/**
 * Every parameter has a default, so a partial construction leaves ids at 0, strings null,
 * isExpanded false and isQuestionIdVisible true.
 */
data class LectureNotesKotlin(
        val lectureId  : Int = 0 ,
        var userNotes  : String? = null ,
        val superDivisionId  : Int = 0 ,
        var superDivisionName  : String? = null ,
        val superDivisionSequenceId  : Int = 0 ,
        val subDivisionId  : Int = 0 ,
        var subDivisionName  : String? = null ,
        val subDivisionSequenceId  : Int = 0,
        val level3DivisionId  : Int = 0,
        val level3DivisionName  : String? = null,
        val level3DivisionSequenceId  : Int = 0 ,
        val fileTitle  : String? = null ,
        var lectureTypeId : Int = 0,
        val dateUpdated : String? = null,
        var notesId : Int = 0,
        var isShowFullNotes : Boolean = false,
        var lectureNotesList : MutableList<LectureNotesKotlin>? = null,
        var isExpanded : ObservableBoolean = ObservableBoolean(),
        val isQuestionIdVisible : ObservableBoolean = ObservableBoolean(true),
        var chapterNumber: String? = null,
        val noteFileTitle: String? = null
) : Parcelable {

    // Accessor functions under the Java-style names the notes screen calls; the JVM names differ
    // so they do not clash with the property accessors.

    @JvmName("lectureIdFunction")
    fun getLectureId(): Int = lectureId

    @JvmName("lectureNotesListFunction")
    fun getLectureNotesList(): MutableList<LectureNotesKotlin>? = lectureNotesList

    @JvmName("isExpandedFunction")
    fun isExpanded(): ObservableBoolean = isExpanded

    @JvmName("isQuestionIdVisibleFunction")
    fun isQuestionIdVisible(): ObservableBoolean = isQuestionIdVisible

    @JvmName("setUserNotesFunction")
    fun setUserNotes(userNotes: String?) {
        this.userNotes = userNotes
    }

    /**
     * Reads values in the order writeToParcel writes them. A Parcel stores no field names, so
     * adding or reordering a property means changing both places together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0){
            null
        }else{
            // Despite its name, this local holds the child count. For example, two children give
            // the stream 1, 2, then both child records.
            val lectureNotesList = parcel.readInt()
            mutableListOf<LectureNotesKotlin>().apply {
                repeat(lectureNotesList){
                    // Each child reads its whole record, including its own nested list, before the
                    // next child starts.
                    add(CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readParcelable(LectureNotesKotlin::class.java.classLoader)!!,
        parcel.readParcelable(LectureNotesKotlin::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lectureId)
        parcel.writeString(userNotes)
        parcel.writeInt(superDivisionId)
        parcel.writeString(superDivisionName)
        parcel.writeInt(superDivisionSequenceId)
        parcel.writeInt(subDivisionId)
        parcel.writeString(subDivisionName)
        parcel.writeInt(subDivisionSequenceId)
        parcel.writeInt(level3DivisionId)
        parcel.writeString(level3DivisionName)
        parcel.writeInt(level3DivisionSequenceId)
        parcel.writeString(fileTitle)
        parcel.writeInt(lectureTypeId)
        parcel.writeString(dateUpdated)
        parcel.writeInt(notesId)
        // The Boolean is stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isShowFullNotes) 1 else 0)
        // The leading flag tells null apart from empty. A null list writes only 0, while an empty
        // list writes 1 then size 0 and is rebuilt as an empty mutable list.
        if (lectureNotesList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(lectureNotesList!!.size)
            lectureNotesList!!.forEach {
                // Each child is written inline with the same flags, so nesting can go as deep as
                // the data does.
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeParcelable(isExpanded, flags)
        parcel.writeParcelable(isQuestionIdVisible, flags)
        parcel.writeString(chapterNumber)
        parcel.writeString(noteFileTitle)
    }

    /**
     * Returns 0 to declare that no special objects, such as file descriptors, are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LectureNotesKotlin> {
        override fun createFromParcel(parcel: Parcel): LectureNotesKotlin {
            return LectureNotesKotlin(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<LectureNotesKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LectureNotesKotlin> = Creator()
    }
}
