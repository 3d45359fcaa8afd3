/*
 * Models one node of a navigation drawer tree that holds its own children and can be deep-copied
 * and sent through an Android Parcel. Expansion state lives in isNodeExpanded, and the Parent
 * members and the two alias properties all read or write it. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each child is written
 * inline and read back recursively, so a change on one side needs the same change on the other.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class NavDrawerKotlin(
        var id: Int = 0,
        var name: String = "",
        var hasChildren: Boolean = false,
        var parentId: Int = 0,
        override var nodeDepth: Int = 0,
        override var childList: MutableList<NavDrawerKotlin>? = null,
        var isNodeExpanded: Boolean = false,
        var tagName: String? = null,
        var featureId: Int = 0,
        var volumeSequenceId: Int = 0,
        var isEligibleForEarlyAccess: Boolean? = null
) : Parent<NavDrawerKotlin>, Parcelable {

    override val isInitiallyExpanded: Boolean
        get() = isNodeExpanded

    override fun setExpanded(expanded: Boolean) {
        isNodeExpanded = expanded
    }

    /**
     * The expansion state under the names the drawer code uses; both read and write
     * isNodeExpanded.
     */
    var isExpanded: Boolean
        @JvmName("isExpandedState") get() = isNodeExpanded
        /**
         * Renamed on the JVM so it does not clash with the setExpanded override.
         */
        @JvmName("setExpandedState") set(value) {
            isNodeExpanded = value
        }

    /**
     * A second alias whose setter gets its own JVM name, because the Kotlin setter for
     * isNodeExpanded already takes setNodeExpanded.
     */
    var nodeExpanded: Boolean
        get() = isNodeExpanded
        @JvmName("setNodeExpandedValue") set(value) {
            isNodeExpanded = value
        }

    fun copyNavDrawer(): NavDrawerKotlin {
        // Copies children recursively, so the copy shares no child list with the original, unlike
        // the data class copy(); a null list stays null.
        val copiedChildren = childList?.map { it.copyNavDrawer() }?.toMutableList()
        return NavDrawerKotlin(
            id, name, hasChildren, parentId, nodeDepth, copiedChildren,
            isNodeExpanded, tagName, featureId, volumeSequenceId, isEligibleForEarlyAccess
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(if (hasChildren) 1 else 0)
        dest.writeInt(parentId)
        dest.writeInt(nodeDepth)
        // Children follow as a presence flag, then a count, then each child's fields inline; two
        // children write 1, 2, then both subtrees.
        val list = childList
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (isNodeExpanded) 1 else 0)
        dest.writeString(tagName)
        dest.writeInt(featureId)
        dest.writeInt(volumeSequenceId)
        // A nullable Boolean is written as a flag plus a value: null writes 0, true writes 1 then
        // 1, and false writes 1 then 0.
        val isEligible = isEligibleForEarlyAccess
        if (isEligible == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isEligible) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavDrawerKotlin> = object : Parcelable.Creator<NavDrawerKotlin> {
            override fun createFromParcel(parcel: Parcel): NavDrawerKotlin {
                val id = parcel.readInt()
                // writeToParcel writes name from a non-null String, so this assertion relies on
                // the parcel having come from it.
                val name = parcel.readString()!!
                val hasChildren = parcel.readInt() != 0
                val parentId = parcel.readInt()
                val nodeDepth = parcel.readInt()
                var childList: MutableList<NavDrawerKotlin>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    childList = mutableListOf()
                    repeat(size) {
                        // Each nested call consumes a whole child subtree before the parent goes
                        // on to read isNodeExpanded.
                        val child = createFromParcel(parcel)
                        childList.add(child)
                    }
                }
                val isNodeExpanded = parcel.readInt() != 0
                val tagName = parcel.readString()
                val featureId = parcel.readInt()
                val volumeSequenceId = parcel.readInt()
                var isEligibleForEarlyAccess: Boolean? = null
                if (parcel.readInt() != 0) {
                    isEligibleForEarlyAccess = parcel.readInt() != 0
                }
                return NavDrawerKotlin(
                    id, name, hasChildren, parentId, nodeDepth, childList, isNodeExpanded,
                    tagName, featureId, volumeSequenceId, isEligibleForEarlyAccess
                )
            }

            override fun newArray(size: Int): Array<NavDrawerKotlin?> = arrayOfNulls(size)
        }
    }
}
