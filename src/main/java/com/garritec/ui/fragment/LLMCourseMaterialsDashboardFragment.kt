package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.garritec.R
import com.garritec.bean.Subscription
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentLlmCourseMaterialsDashboardBinding
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin

/**
 * This class represents a fragment for displaying the course materials dashboard specifically designed for the LLM course.
 *
 */
class LLMCourseMaterialsDashboardFragment : BaseFragment() {
    private lateinit var binding: FragmentLlmCourseMaterialsDashboardBinding

    /**
     * Get the base fragment data relevant to the implementation.
     *
     * @return The base fragment data related to the implementation.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            TAG,
            resources.getString(R.string.nav_item_course_materials),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A null view means the fragment manager never calls onViewCreated, so the uninitialised
        // binding is not read.
        qBankApplication ?: return null

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_llm_course_materials_dashboard,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is missing, so only a positive id triggers navigation. The
        // arguments are cleared so that recreating the view, for example on return from the back
        // stack, does not navigate again.
        arguments?.getInt("SYLLABUS_TYPE_ID")?.takeIf { it > 0 }?.let {
            handleCourseMaterialNavigation(it)
            arguments?.clear()
        }

        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)
        setUpViews()
    }

    /**
     *  Set up course material views based on the user's subscription
     *  by checking each course material found in [QbankEnumsKotlin.SyllabusType] enum
     */
    private fun setUpViews() {
        binding.courseMaterialsLayout.run {
            // Rows follow the enum's declaration order. Workshops and exam types are never listed
            // here, and neither is any type whose feature is off.
            QbankEnumsKotlin.SyllabusType.entries.forEach { type ->
                if (type == QbankEnumsKotlin.SyllabusType.WORKSHOP ||
                    CommonUtils.isSyllabusTypeExams(type.syllabusTypeId) ||
                    !isCourseFeatureEnabled(type, qBankApplication?.subscription)
                ) {
                    // Acts as "continue" for this type only; the rest of the loop still runs.
                    return@forEach
                }
                val viewItem = View.inflate(context, R.layout.item_course_material, null)
                viewItem.findViewById<CustomTextView>(R.id.courseIcon)?.run {
                    text = resources.getString(type.iconResId)
                    setCustomTypeface(resources.getString(type.fontStyleResId))
                }
                viewItem.findViewById<TextView>(R.id.titleTv)?.text = resources.getString(QbankEnumsKotlin.SyllabusType.getSyllabusTypeTitleResId(type.syllabusTypeId))
                viewItem.setOnClickListener {
                    handleCourseMaterialNavigation(type.syllabusTypeId)
                }
                addView(viewItem)
            }

            // Outlines has no syllabus type, so its row is added separately and always comes after
            // the syllabus rows.
            if (CourseFeatureUtilsKotlin.isOutlines(qBankApplication?.subscription)) {
                val viewItem = View.inflate(context, R.layout.item_course_material, null)
                viewItem.findViewById<TextView>(R.id.courseIcon)?.text = resources.getString(R.string.fa_bars_staggered)
                viewItem.findViewById<TextView>(R.id.titleTv)?.text = resources.getString(R.string.outlines)
                viewItem.setOnClickListener {
                    handleOutlinesNavigation()
                }
                addView(viewItem)
            }
        }
    }

    /**
     * Handles navigation to the different course materials tests (sessions) based on the provided syllabus type id.
     *
     * @param syllabusTypeId The ID of the syllabus type for which the navigation should be handled.
     */
    private fun handleCourseMaterialNavigation(syllabusTypeId: Int){
        // Lectures open the syllabus list. Every other type opens the tests list, which receives
        // the id through its arguments.
        if (syllabusTypeId == QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId) {
            loadFragment(fragment = ThemisSyllabusListFragment())
        } else {
            loadFragment(
                fragment = LLMCourseMaterialTestsFragment().apply {
                    arguments = bundleOf("SYLLABUS_TYPE_ID" to syllabusTypeId)
                }
            )
        }
    }

    /**
     * Handles navigation to the Outlines section.
     */
    private fun handleOutlinesNavigation() {
        loadFragment(
            fragment = LLMOutlinesFragment()
        )
    }

    /**
     * Checks if a specified course feature is enabled in the user's subscription
     *
     * @param type The [QbankEnumsKotlin.SyllabusType] to check for feature availability.
     * @param subscription The user's current subscription details.
     * @return `true` if the specified course feature is enabled in the [subscription], `false` otherwise.
     */
    private fun isCourseFeatureEnabled(type: QbankEnumsKotlin.SyllabusType, subscription: Subscription?): Boolean {
        // Types without a branch here are treated as disabled and never get a row.
        return when (type) {
            QbankEnumsKotlin.SyllabusType.LECTURE -> CourseFeatureUtilsKotlin.isProductEligibleForLectures(
                topLevelProduct,
                qBankId,
                subscription,
            )

            QbankEnumsKotlin.SyllabusType.MBE_PQ -> CourseFeatureUtilsKotlin.isMBEPQsEnabled(subscription)
            QbankEnumsKotlin.SyllabusType.STATE_PQ -> CourseFeatureUtilsKotlin.isStatePQsEnabled(subscription)
            QbankEnumsKotlin.SyllabusType.ESSAY_PQ -> CourseFeatureUtilsKotlin.isEssayPQsEnabled(subscription)
            QbankEnumsKotlin.SyllabusType.GRADED_ESSAY -> CourseFeatureUtilsKotlin.isGradedEssaysEnabled(subscription)
            else -> false
        }
    }

    companion object {
        const val TAG = "LLMCourseMaterialsDashboardFragment"
    }
}
