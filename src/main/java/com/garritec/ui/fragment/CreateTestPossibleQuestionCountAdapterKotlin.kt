/*
 * Fills a list or spinner with question counts, showing each Int as text in the
 * question_count_view layout. A holder stored in the row's tag keeps the TextView lookup from
 * being repeated.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garritec.R

class CreateTestPossibleQuestionCountAdapterKotlin(
    private val context: Activity,
    private val questionCountList: List<Int>) : ArrayAdapter<Int>(context, R.layout.question_count_view, questionCountList) {

    class QuestionHolder {
        lateinit var countTv: TextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated and given a holder only when no convertView is offered for reuse;
        // a reused row already carries its holder.
        val view = convertView ?: with(context.layoutInflater) {
            inflate(R.layout.question_count_view, parent, false).also {
                QuestionHolder().apply {
                    countTv = it.findViewById<View>(R.id.countTv) as TextView
                }.also { holder ->
                    it.tag = holder
                }
            }
        }
        // The cast relies on every row view having been inflated by this adapter, because only
        // such rows carry a QuestionHolder tag.
        with(view.tag as QuestionHolder) {
            countTv.text = questionCountList[position].toString() }

        return view
    }
}
