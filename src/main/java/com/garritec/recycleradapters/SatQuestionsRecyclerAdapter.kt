/*
 * Renders one numbered cell per Question, marking the cell at currentPos and any flagged question,
 * and filling cells whose userAnswer is not blank. Each root view carries its adapter position as
 * its tag and shares the one onClickListener, so the listener can tell which cell was tapped from
 * the view alone. updatePosition and updateColorMode replace the stored state and rebind every
 * row.
 */
package com.garritec.recycleradapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.databinding.ListItemSatQuestionNumberBinding
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.QbankEnumsKotlin

class SatQuestionsRecyclerAdapter(
    private val items: List<Question>,
    private var currentPos: Int,
    private var colorMode: Int,
    private val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<SatQuestionsRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val itemRowBinding: ListItemSatQuestionNumberBinding) :
        RecyclerView.ViewHolder(itemRowBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ListItemSatQuestionNumberBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_item_sat_question_number,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selectedItem = items[position]
        val context = holder.itemRowBinding.root.context
        val binding = holder.itemRowBinding
        binding.apply {
            // The tag is the adapter position, not questionSequence, so a listener reading it must
            // index back into the same items list.
            root.tag = position
            root.setOnClickListener(onClickListener)
            // currentPos is an index into items, compared against the row position.
            currentQuestionMarkerIcon.visibleOrInvisible(currentPos == position)
            markFlagIcon.visibleOrInvisible(selectedItem.mark == 1)
            // Answered rows (userAnswer neither null nor blank) get a filled default-color
            // background with white text; null, empty or whitespace-only answers swap those two
            // roles, giving a transparent background with default-color text.
            val (backgroundColor, textColor) = when (selectedItem.userAnswer.isNullOrBlank()) {
                false ->  Pair(
                    context.getColor(R.color.button_background_color_default),
                    Color.WHITE
                )
                else ->   Pair(
                    Color.TRANSPARENT,
                    context.getColor(R.color.button_background_color_default)
                )
            }

            // GRAY and BLACK get their own flag backgrounds, and every other mode id, unknown ones
            // included, falls back to white. The stroke color becomes white only in BLACK mode;
            // all other modes use cfa_night_test_header.
            val darkColorForFlagBackground = when (colorMode) {
                QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> context.getColor(R.color.gray_d5d5d5)
                QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> context.getColor(R.color.cfa_night_test_header)
                else -> Color.WHITE
            }
            val lightColorForStrokeColor = when (colorMode) {
                QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> Color.WHITE
                else -> context.getColor(R.color.cfa_night_test_header)
            }

            questionNumberTv.apply {
                setBackgroundColor(backgroundColor)
                setTextColor(textColor)
                text = selectedItem.questionSequence.toString()
            }

            questionNumberTextLayout.apply {
                setBackgroundResource(R.drawable.bg_dashed_line)
                // The tint recolors the dashed-line drawable with the stroke color chosen above.
                backgroundTintList = ColorStateList.valueOf(lightColorForStrokeColor)
            }

            markFlagIcon.apply {
                setBackgroundColor(darkColorForFlagBackground)
                setTextColor(context.getColor(R.color.maroon))
            }
            currentQuestionMarkerIcon.setTextColor(lightColorForStrokeColor)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * notifyDataSetChanged rebinds every row, which both clears the old marker and draws the new
     * one; an index outside 0 until items.size leaves no row marked.
     */
    fun updatePosition(index: Int) {
        currentPos = index
        notifyDataSetChanged()
    }

    fun updateColorMode(newColorMode: Int) {
        colorMode = newColorMode
        notifyDataSetChanged()
    }
}
