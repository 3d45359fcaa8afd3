package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garritec.BR

object ListBindingAdapters {

    /**
     * Shows one row of the layout per entry in the view group, each bound with the whole list, its
     * entry, its index and the color mode. Another list, layout or color mode than the last call
     * inflates every row again; the same list (changed in place) keeps the rows it still needs and
     * rebinds them.
     */
    @BindingAdapter(value = ["app:entries", "app:layout", "app:colorMode"])
    @JvmStatic
    fun <T> setEntries(
        viewGroup: ViewGroup,
        oldEntries: List<T>?,
        oldLayoutId: Int,
        oldColorMode: Int,
        newEntries: List<T>?,
        newLayoutId: Int,
        colorMode: Int
    ) {
        if (oldEntries !== newEntries || oldLayoutId != newLayoutId || oldColorMode != colorMode) {
            viewGroup.removeAllViews()
        }
        val entries = newEntries.orEmpty()
        while (viewGroup.childCount > entries.size) {
            viewGroup.removeViewAt(viewGroup.childCount - 1)
        }
        val inflater = LayoutInflater.from(viewGroup.context)
        entries.forEachIndexed { index, entry ->
            val binding: ViewDataBinding? = if (index < viewGroup.childCount) {
                DataBindingUtil.getBinding(viewGroup.getChildAt(index))
            } else {
                DataBindingUtil.inflate(inflater, newLayoutId, viewGroup, true)
            }
            binding?.apply {
                setVariable(BR.list, newEntries)
                setVariable(BR.data1, entry)
                setVariable(BR.index, index)
                setVariable(BR.colorMode, colorMode)
                executePendingBindings()
            }
        }
    }

    /** As [setEntries], each row also handed the handler its taps call. */
    @BindingAdapter(value = ["app:entries", "app:layout", "app:colorMode", "app:handler"])
    @JvmStatic
    fun <T> setEntries(
        viewGroup: ViewGroup,
        oldEntries: List<T>?,
        oldLayoutId: Int,
        oldColorMode: Int,
        oldHandler: Any?,
        newEntries: List<T>?,
        newLayoutId: Int,
        colorMode: Int,
        handler: Any?
    ) {
        setEntries(viewGroup, oldEntries, oldLayoutId, oldColorMode, newEntries, newLayoutId, colorMode)
        for (i in 0 until viewGroup.childCount) {
            DataBindingUtil.getBinding<ViewDataBinding>(viewGroup.getChildAt(i))?.apply {
                setVariable(BR.handler, handler)
                executePendingBindings()
            }
        }
    }
}
