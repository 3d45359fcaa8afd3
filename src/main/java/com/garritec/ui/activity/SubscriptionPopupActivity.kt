package com.garritec.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.ui.fragment.CreateTestForAssessmentFragment
import com.garritec.ui.fragment.CreateTestForPerformanceFragmentKotlin
import com.garritec.ui.fragment.ReviewQuestionsFragmentKotlin

/**
 * Popup that shows one screen over the current course: the extra "navigateTo" names it, and all
 * the extras are handed to it as its arguments. An unknown or missing name closes the popup.
 */
class SubscriptionPopupActivity : PopupWindowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container_body })
        // A recreated popup gets its fragment back from the fragment manager.
        if (savedInstanceState != null) return
        val navigateTo = intent.getStringExtra("navigateTo")
        val fragment: Fragment = when (navigateTo) {
            "CreateTestForPerformanceFragmentKotlin" -> CreateTestForPerformanceFragmentKotlin()
            "CreateTestForAssessmentFragment" -> CreateTestForAssessmentFragment()
            "ReviewQuestionsFragment" -> ReviewQuestionsFragmentKotlin()
            else -> {
                finish()
                return
            }
        }
        fragment.arguments = intent.extras
        currentFragment = navigateTo
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_body, fragment, navigateTo)
            .commit()
    }
}
