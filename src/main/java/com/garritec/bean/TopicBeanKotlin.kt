/*
 * Models a topic tree node that Gson fills from JSON and that Android passes between components as
 * a Parcelable. childList, chapters and topics hold further nodes of the same type. writeToParcel
 * and Creator.createFromParcel walk all three lists recursively, so a whole subtree travels in one
 * parcel.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

/**
 * Every property has a default, so an instance can be built from any subset of fields; the JSON
 * key parentCaseId fills parentId, and caseName or name fills name.
 */
data class TopicBeanKotlin(
    // Accepts both "caseId" and "id" from the JSON payload
    @SerializedName(value = "caseId", alternate = ["id"])
    var id: Int = 0,
    @SerializedName(value = "caseName", alternate = ["name"])
    var name: String? = null,
    var contentTypeId: Int = 0,
    var sequenceId: Int = 0,
    override var isInitiallyExpanded: Boolean = false,
    var hasChildren: Boolean = false,
    @SerializedName("parentCaseId")
    var parentId: Int = 0,
    var isPrintable: Boolean = false,
    override var nodeDepth: Int = 0,
    override var childList: MutableList<TopicBeanKotlin>? = null,
    var content: String? = null,
    var mediaType: QbankEnumsKotlin.Step2CsMediaType? = null,
    var siblingHasChildren: Boolean = false,
    var chapters: MutableList<TopicBeanKotlin>? = null,
    var topics: MutableList<TopicBeanKotlin>? = null
) : Parcelable, Parent<TopicBeanKotlin> {

    /**
     * Expansion is stored in isInitiallyExpanded, which writeToParcel includes, so a node expanded
     * before parceling is recreated expanded.
     */
    override fun setExpanded(isExpanded: Boolean) {
        isInitiallyExpanded = isExpanded
    }

    /**
     * createFromParcel reads these fields back one for one in this order; reordering or adding a
     * field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(contentTypeId)
        parcel.writeInt(sequenceId)
        // Booleans go out as 1 or 0 and come back true for any nonzero int.
        parcel.writeInt(if (isInitiallyExpanded) 1 else 0)
        parcel.writeInt(if (hasChildren) 1 else 0)
        parcel.writeInt(parentId)
        parcel.writeInt(if (isPrintable) 1 else 0)
        parcel.writeInt(nodeDepth)
        // Lists are written as a presence flag, then the size, then each element
        childList.let { list ->
            if (list == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                // Each child writes its full record, lists included, so a node with two leaf
                // children emits 1, 2, then two child records whose lists are each a single 0.
                for (item in list) item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(content)
        parcel.let {
            val oldMediaType = mediaType
            // The enum is stored by constant name behind a presence flag, so a null mediaType
            // costs one int.
            if (oldMediaType == null) it.writeInt(0)
            else it.apply {
                writeInt(1)
                writeString(oldMediaType.name)
            }
        }
        parcel.writeInt(if (siblingHasChildren) 1 else 0)
        // chapters and topics use the same flag, size and recursive element layout as childList.
        chapters.let { list ->
            if (list == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (item in list) item.writeToParcel(parcel, flags)
            }
        }
        topics.let { list ->
            if (list == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (item in list) item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TopicBeanKotlin> {
        override fun createFromParcel(parcel: Parcel): TopicBeanKotlin {
            val id = parcel.readInt()
            val name = parcel.readString()
            val contentTypeId = parcel.readInt()
            val sequenceId = parcel.readInt()
            val isInitiallyExpanded = (parcel.readInt() != 0)
            val hasChildren = (parcel.readInt() != 0)
            val parentId = parcel.readInt()
            val isPrintable = (parcel.readInt() != 0)
            val nodeDepth = parcel.readInt()
            val childList = parcel.let {
                // A 0 flag restores null rather than an empty list, so null and empty stay
                // distinct.
                if (it.readInt() == 0) null
                else {
                    val size = it.readInt()
                    ArrayList<TopicBeanKotlin>(size).apply {
                        // Each element is read through CREATOR recursively and consumes exactly
                        // what its own writeToParcel wrote.
                        repeat(size) { _ -> add(TopicBeanKotlin.CREATOR.createFromParcel(it)) }
                    }
                }
            }
            val content = parcel.readString()
            val mediaType = parcel.let {
                // valueOf throws if the stored name matches no Step2CsMediaType constant, and the
                // !! throws if the string read is null.
                if (it.readInt() == 0) null
                else QbankEnumsKotlin.Step2CsMediaType.valueOf(it.readString()!!)
            }
            val siblingHasChildren = (parcel.readInt() != 0)
            val chapters = parcel.let {
                if (it.readInt() == 0) null
                else {
                    val size = it.readInt()
                    ArrayList<TopicBeanKotlin>(size).apply {
                        repeat(size) { _ -> add(TopicBeanKotlin.CREATOR.createFromParcel(it)) }
                    }
                }
            }
            val topics = parcel.let {
                if (it.readInt() == 0) null
                else {
                    val size = it.readInt()
                    ArrayList<TopicBeanKotlin>(size).apply {
                        repeat(size) { _ -> add(TopicBeanKotlin.CREATOR.createFromParcel(it)) }
                    }
                }
            }
            // Arguments are positional and must follow the constructor's parameter order.
            return TopicBeanKotlin(
                id, name, contentTypeId, sequenceId, isInitiallyExpanded, hasChildren, parentId,
                isPrintable, nodeDepth, childList, content, mediaType, siblingHasChildren, chapters, topics
            )
        }

        override fun newArray(size: Int): Array<TopicBeanKotlin?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicBeanKotlin> = Creator()
    }
}
