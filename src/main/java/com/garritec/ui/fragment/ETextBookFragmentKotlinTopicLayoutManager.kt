/*
 * A vertical LinearLayoutManager that, after its first completed layout only, scrolls the topic
 * list toward the fragment's current topic. The one-element arrays are shared with the caller:
 * isLayoutCompleteCalled limits the work to one run, and visibleItemsCount receives the last
 * visible position.
 */
package com.garritec.ui.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.util.CommonUtils

class ETextBookFragmentKotlinTopicLayoutManager(
	private val isLayoutCompleteCalled: BooleanArray,
	private val fragment: ETextBookFragmentKotlin,
	private val visibleItemsCount: IntArray,
	context: Context
) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // The flag is set before the work runs, so every later layout pass skips scrolling.
        if (isLayoutCompleteCalled[0].not()) {
            isLayoutCompleteCalled[0] = true
            val adapter = fragment.adapter
            val position = CommonUtils.getIndexOfTopicId(adapter?.contents, fragment.viewModel.currentTopicId)
            val layoutManager = fragment.binding.topicListRecyclerview?.layoutManager
            visibleItemsCount[0] = (if (layoutManager is LinearLayoutManager) layoutManager.findLastVisibleItemPosition() else 0)
            // It scrolls only when the topic is past the last visible row. With 20 items, position
            // 12 scrolls to 13, one row past the topic, while position 19 stays at 19.
            if (position > visibleItemsCount[0]) {
                fragment.binding.topicListRecyclerview?.scrollToPosition(
                    if (position + 1 < state.itemCount) position + 1 else position
                )
            }
        }
    }
}
