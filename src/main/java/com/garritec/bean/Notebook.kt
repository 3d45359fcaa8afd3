/*
 * Holds one node of a nested note tree, where each child is another Notebook in childNotes. The
 * node also carries tags, question indexes and view-state flags. Gson maps the JSON "notes" field
 * onto childNotes. The writeToParcel and CREATOR pair copies a whole subtree by hand, so their
 * field orders must stay identical.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Notebook(
	var id: String? = null,
	var subscriptionId: Int = 0,
	var userId: Int = 0,
	var qBankId: Int = 0,
	var parentId: String? = "0",
	var title: String? = "Untitled",
	var noteText: String? = null,
	var order: Int = 0,
	var level: Int = 0,
	var tags: MutableList<String>? = null,
	var createdDate: String? = null,
	var modifiedDate: String? = null,
	var questionIndexes: MutableList<Int>? = null,
	@SerializedName("notes") var childNotes: MutableList<Notebook>? = null,
	var isDeleted: Boolean = false,
	var isExpanded: Boolean = false,
	var isLastVisited: Boolean = false,
	var isLeftPanelExpanded: Boolean = false,
    val isQBankNote: Boolean = false,
    val userDataGroupId: String? = null
) : Parcelable {
	/**
	 * A node counts as a leaf whether childNotes is null or an empty list.
	 */
	val isLeaf: Boolean get() {
		return childNotes == null || childNotes!!.size == 0
	}

	/**
	 * A null parentId is reported as "0", the same value the constructor uses by default.
	 */
	val parentNoteId: String
		get() = if (parentId != null) parentId!! else "0"

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Each write here must line up one-for-one with the reads in createFromParcel; adding,
	 * dropping or reordering a field shifts every value after it.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeInt(subscriptionId)
		dest.writeInt(userId)
		dest.writeInt(qBankId)
		dest.writeString(parentId)
		dest.writeString(title)
		dest.writeString(noteText)
		dest.writeInt(order)
		dest.writeInt(level)
		dest.writeStringList(tags)
		dest.writeString(createdDate)
		dest.writeString(modifiedDate)
		// Nullable lists get a presence flag before the size: null writes just 0, while [3, 7]
		// writes 1, 2, 3, 7.
		if (questionIndexes == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(questionIndexes!!.size)
			for (i in questionIndexes!!) {
				dest.writeInt(i)
			}
		}
		if (childNotes == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(childNotes!!.size)
			// Children are written depth-first, each with its own full field sequence, so nested
			// subtrees follow inline.
			for (i in childNotes!!) {
				i.writeToParcel(dest, flags)
			}
		}
		// Booleans travel as ints, 1 for true and 0 for false.
		dest.writeInt(if (isDeleted) 1 else 0)
		dest.writeInt(if (isExpanded) 1 else 0)
		dest.writeInt(if (isLastVisited) 1 else 0)
		dest.writeInt(if (isLeftPanelExpanded) 1 else 0)
        dest.writeInt(if (isQBankNote) 1 else 0)
        dest.writeString(userDataGroupId)
	}

	companion object CREATOR : Parcelable.Creator<Notebook> {
		override fun createFromParcel(parcel: Parcel): Notebook {
			return Notebook(
				parcel.readString(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.createStringArrayList(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else {
					val size = parcel.readInt()
					val list = ArrayList<Int>(size)
					for (i in 0 until size) {
						list.add(parcel.readInt())
					}
					list
				},
				if (parcel.readInt() == 0) null else {
					val size = parcel.readInt()
					val list = ArrayList<Notebook>(size)
					for (i in 0 until size) {
						list.add(createFromParcel(parcel))
					}
					list
				},
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Notebook?> {
			return arrayOfNulls(size)
		}
	}
}
