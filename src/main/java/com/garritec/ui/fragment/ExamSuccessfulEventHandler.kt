package com.garritec.ui.fragment

import androidx.lifecycle.Observer

/**
 * Hands the exam that was fetched for review (tapped question index, test record id) to the test
 * result screen, which launches it.
 */
class ExamSuccessfulEventHandler(private val fragment: TestResultFragmentKotlin) : Observer<IntArray?> {
    override fun onChanged(value: IntArray?) {
        value?.let { fragment.onGetExamSuccess(it) }
    }
}
