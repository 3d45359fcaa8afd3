/*
 * A note record that Gson fills from JSON, with three fields read from differently named keys, and
 * that Android passes between components as a Parcelable. writeToParcel writes the constructor
 * fields in a fixed order, and Creator reads them back in that same order, so a field added to one
 * must go into the other at the same position. The ObservableField and ObservableBoolean fields
 * let data-binding layouts refresh when the edit or view text or the expand state changes.
 * Properties declared in the class body are never written, so a parcelled copy gets their
 * defaults.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. When
 * Gson uses that constructor, keys absent from the JSON keep these defaults.
 */
data class NotesKotlin(
  var questionIndex: Int = 0,
  @SerializedName("userNotes")
  var notes: String? = null,
  var noteForEdit: ObservableField<String> = ObservableField(""),
  var noteForView: ObservableField<String> = ObservableField(""),
  var superDivisionId: Int = 0,
  var superDivisionName: String? = null,
  var subDivisionId: Int = 0,
  var subDivisionName: String? = null,
  var searchString: String? = null,
  var testRecordId: Int = 0,
  var notesId: Int = 0,
  var isExpanded: ObservableBoolean = ObservableBoolean(false),
  var canExpanded: ObservableBoolean = ObservableBoolean(false),
  @SerializedName("competencyName")
  var clientNeedsName: String? = null,
  @SerializedName("competencyId")
  var clientNeedsId: String? = null
) : Parcelable {
  /**
   * Read by the notes list row: true shows the question number, false the row as selected, as
   * with LectureNotesKotlin. Not parcelled.
   */
  val isQuestionIdVisible: ObservableBoolean = ObservableBoolean(true)

  /**
   * In the grouped notes list a heading note holds its notes here, and a note row shows its full
   * text while isShowFullNotes is set. Neither is parcelled.
   */
  var notesList: MutableList<NotesKotlin>? = null
  var isShowFullNotes: Boolean = false

  /**
   * Returns 0 because no written value carries a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeInt(questionIndex)
      writeString(notes)
      // The text holders go through Java serialization, so createFromParcel must read them with
      // readSerializable at these same two positions.
      writeSerializable(noteForEdit)
      writeSerializable(noteForView)
      writeInt(superDivisionId)
      writeString(superDivisionName)
      writeInt(subDivisionId)
      writeString(subDivisionName)
      writeString(searchString)
      writeInt(testRecordId)
      writeInt(notesId)
      // ObservableBoolean is itself Parcelable. The reading side passes this class's loader to
      // readParcelable to rebuild it.
      writeParcelable(isExpanded, flags)
      writeParcelable(canExpanded, flags)
      writeString(clientNeedsName)
      writeString(clientNeedsId)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NotesKotlin> = Creator()
  }

  class Creator : Parcelable.Creator<NotesKotlin> {
    // Reads the fields in the same order writeToParcel wrote them
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel) = NotesKotlin(
      questionIndex = parcel.readInt(),
      notes = parcel.readString(),
      noteForEdit = parcel.readSerializable() as ObservableField<String>,
      noteForView = parcel.readSerializable() as ObservableField<String>,
      superDivisionId = parcel.readInt(),
      superDivisionName = parcel.readString(),
      subDivisionId = parcel.readInt(),
      subDivisionName = parcel.readString(),
      searchString = parcel.readString(),
      testRecordId = parcel.readInt(),
      notesId = parcel.readInt(),
      isExpanded = parcel.readParcelable(NotesKotlin::class.java.classLoader) as ObservableBoolean,
      canExpanded = parcel.readParcelable(NotesKotlin::class.java.classLoader) as ObservableBoolean,
      clientNeedsName = parcel.readString(),
      clientNeedsId = parcel.readString()
    )

    /**
     * Returns an array of nulls that the framework fills with unparcelled notes.
     */
    override fun newArray(size: Int) = arrayOfNulls<NotesKotlin?>(size)
  }

}
