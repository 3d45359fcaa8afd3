package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garritec.databinding.FragmentStudyPlannerGettingStartedBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag

/**
 * The study planner's Getting Started screen, opened from the plan type choice and from the tasks list.
 */
class StudyPlannerGettingStartedFragment : Fragment() {
    private lateinit var binding: FragmentStudyPlannerGettingStartedBinding

    companion object {
        const val TAG = "StudyPlannerGettingStartedFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.activity?.qBankApplicationContext()?.let {
            binding = FragmentStudyPlannerGettingStartedBinding.inflate(
                layoutInflater,
                container,
                false
            )
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            hideAllToolbarOptions()
            updateCurrentFragmentTag(this@StudyPlannerGettingStartedFragment.tag ?: TAG)
        }
    }
}
