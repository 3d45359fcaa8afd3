/*
 * Shows SmartPath progress rows, each with a status image and two performance bars, and reports
 * taps on a row's create-test image through onSmartPathItemClick with the row position.
 * onBindViewHolder binds the stats object through the holder, which calls initializeView to fill
 * the image and bars. It then picks the row padding from the device type. The list is swapped only
 * through the "app:data" binding adapter, which assigns the new list and redraws all rows.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.databinding.SmartPathListItemBinding
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

class SmartPathStatsRecyclerAdapterKotlin(
    //region Adapter Properties
    private var smartPathStatsList: List<SmartPathStatsKotlin>,
    private val isTablet: Boolean,
    private val screenType: String?,
    private val onSmartPathItemClick: (Int) -> Unit,
    //endregion
) : RecyclerView.Adapter<SmartPathStatsRecyclerAdapterKotlin.SmartPathStatsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartPathStatsViewHolder {
        val binding = SmartPathListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SmartPathStatsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SmartPathStatsViewHolder, position: Int) {
        holder.bindData(smartPathStatsList[position])
        // Ten-inch tablets get padding 20, 22, 0, 22 (left, top, right, bottom, in pixels). Every
        // other case, including phones and other tablet sizes, gets 22, 25, 22, 25.
        if (isTablet && screenType == QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType
        ) holder.binding.smartpathRelativeLayout.setPadding(
            20, 22, 0, 22
        )
        else holder.binding.smartpathRelativeLayout.setPadding(
            22, 25, 22, 25
        )
    }

    override fun getItemCount(): Int {
        return smartPathStatsList.size
    }

    inner class SmartPathStatsViewHolder(
        val binding: SmartPathListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(smartPathStats: SmartPathStatsKotlin) {
            binding.apply {
                this.smartpathstats = smartPathStats
                initializeView(this, smartPathStats)
                createTestImage.setOnClickListener {
                    // A tap that arrives while the holder has no adapter position is dropped
                    // instead of passing NO_POSITION to the callback.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onSmartPathItemClick.invoke(absoluteAdapterPosition)
                }
            }
        }
    }

    fun initializeView(
        binding: SmartPathListItemBinding,
        smartPathStats: SmartPathStatsKotlin
    ) {
        // The status image is set when statusType exists and maps to an image id, and cleared otherwise.
        val headerImage = smartPathStats.statusType?.let { CommonViewUtils.getCpaStatusTypeImg(it.statusTypeId) }
        binding.statusIv.setImageResource(headerImage ?: 0)
        // The score bar gets user score and target against a fixed third value of 100, while the
        // questions bar uses the stats' own total question count as its third value.
        binding.scoreperformanceBarImg.init(smartPathStats.userScoreInt, smartPathStats.targetScoreInt, 100)
        binding.qtsperformanceBarImg.init(smartPathStats.questionsAttempted, smartPathStats.targetQuestions, smartPathStats.totalQuestions)
        CommonViewUtils.setConstraintLayoutBias(
            binding.scoreConstraintLayout,
            binding.questionConstraintLayout,
            smartPathStats)
    }

    companion object {
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(recyclerView: RecyclerView, data: List<SmartPathStatsKotlin>?) {
            val adapter = recyclerView.adapter as SmartPathStatsRecyclerAdapterKotlin
            // When data is null the current list is kept, but all rows are still redrawn.
            data?.let { adapter.smartPathStatsList = data }
            adapter.notifyDataSetChanged()
        }
    }
}
