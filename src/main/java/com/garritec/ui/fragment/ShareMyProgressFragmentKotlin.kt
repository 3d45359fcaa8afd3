/*
 * Shows the instructions screen for sharing progress: it inflates a data-bound layout, fills two
 * HTML-formatted texts, paints four round icon backgrounds and routes taps on those icons to a
 * view intent. onCreateView must run first because it sets binding, which every later step reads.
 * onViewCreated then fills the texts, paints the backgrounds and attaches this fragment as the one
 * click listener for all four icons. onClick tells the icons apart by each view's tag.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.databinding.FragmentShareMyProgressBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.qBankId
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin

// A simple [Fragment] sub-class that displays the instructions on how users can share their progress.

class ShareMyProgressFragmentKotlin : Fragment(), View.OnClickListener {

    companion object {
        const val TAG: String = "ShareMyProgressFragment"
    }

    /**
     * Set in onCreateView; reading it before then, or after that method returned null, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShareMyProgressBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity, or no application context from it, no view is created; the fragment
        // then never gets onViewCreated, so binding is never read.
        activity?.qBankApplicationContext() ?: return null

        activity?.hideAllToolbarOptions()
        (activity as? SubscriptionActivity)?.supportActionBar?.title = "Share My Progress"
        binding = FragmentShareMyProgressBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tablet flag is only written in portrait; in landscape the binding keeps whatever
        // value it already holds.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.isTablet = requireContext().isTablet()
        }

        updateTextViews()
        updateIconsBackgroundDrawables()
        addEventListeners()
    }

    private fun updateTextViews() {
        // The heading resource takes the account name as its format argument and is parsed as
        // HTML, so markup in it renders as styled text.
        binding.stepTwoHeading.text = Html.fromHtml(
            getString(R.string.share_my_progress_step_two_heading, getString(R.string.social_media_account_name)),
            Html.FROM_HTML_MODE_LEGACY
        )
        // Either of the two listed qbank ids yields the first literal; any other id, or a null
        // activity, falls through to the else literal.
        binding.stepTwoDescription.text = Html.fromHtml(getString(R.string.share_my_progress_step_two_description, when {
            activity?.qBankId == QbankEnumsKotlin.QbankId.NCLEX_RN.qbankId -> "NCLEX"
            activity?.qBankId == QbankEnumsKotlin.QbankId.NCLEX_PN.qbankId -> "NCLEX"
            else -> "UWorld"
        }), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun updateIconsBackgroundDrawables() {
        // The first icon gets a white oval with a 6-pixel black ring; the other three get their
        // own fill colour with stroke width 0.
        binding.tiktok.background = getGradientBackgroundDrawable(resources.getColor(R.color.white,null), 6, resources.getColor(R.color.black,null))
        binding.instagram.background = getGradientBackgroundDrawable(resources.getColor(R.color.black,null), 0, resources.getColor(R.color.transparent_background,null))
        binding.facebook.background = getGradientBackgroundDrawable(resources.getColor(R.color.blue_4267B2,null), 0,resources.getColor(R.color.transparent_background,null))
        binding.youtube.background = getGradientBackgroundDrawable(resources.getColor(R.color.red_E60023,null), 0,resources.getColor(R.color.transparent_background,null))
    }

    /**
     * Builds a new oval on each call, so no two icons share a drawable instance or its state.
     */
    private fun getGradientBackgroundDrawable(backgroundColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)

        return gradientDrawable
    }

    private fun addEventListeners() {
        // All four icons share this fragment as their listener; onClick tells them apart only by
        // view tag.
        binding.tiktok.setOnClickListener(this)
        binding.instagram.setOnClickListener(this)
        binding.facebook.setOnClickListener(this)
        binding.youtube.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        activity?.let {
            // The tag must read as an integer string: a missing tag becomes "null", and that or
            // any other non-number throws NumberFormatException here.
            val socialMediaApp = QbankEnumsKotlin.SocialMediaPlatform.getSocialMediaPlatformUrlById(view.tag.toString().toInt())
            // Only the platform compared here gets the lowercased account name appended as a path;
            // every other platform opens its base URL as is.
            val path = if (view.tag.toString().toInt() == QbankEnumsKotlin.SocialMediaPlatform.FACEBOOK.socialMediaPlatformId)
                getString(R.string.social_media_account_name).lowercase()
            else
                ""
            val uri = Uri.parse("$socialMediaApp$path")
            // With no app able to handle this ACTION_VIEW URI, startActivity throws
            // ActivityNotFoundException.
            it.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
