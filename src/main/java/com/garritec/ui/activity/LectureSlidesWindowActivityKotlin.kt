/*
 * Shows lecture slide images in a full-screen pager inside a popup-style activity. The slides and
 * a media base URL arrive as intent extras and go to the view model. The view model turns them
 * into image URLs and publishes Loading, Success or Error states, which the activity collects
 * while started; on Success it builds the pager. The view model also keeps the last selected page
 * and reports exceptions, which are shown as dialogs. The close button and the back key both
 * return RESULT_OK and finish.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.garritec.R
import com.garritec.adapters.LectureSlidesPagerAdapterKotlin
import com.garritec.bean.LectureSlide
import com.garritec.databinding.ActivityLectureSlidesWindowBinding
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CustomException
import com.garritec.viewmodel.LectureSlidesViewModelKotlin
import kotlinx.coroutines.launch

class LectureSlidesWindowActivityKotlin : PopupWindowActivity() {

	private lateinit var binding: ActivityLectureSlidesWindowBinding
	/**
	 * Scoped to this activity through ViewModelProviders, so restoredPageNum survives a
	 * configuration change and the rebuilt pager can return to the same slide.
	 */
	private val slidesViewModel by lazy { ViewModelProviders.of(this).get(LectureSlidesViewModelKotlin::class.java) }
	private lateinit var slidesPagerAdapter: LectureSlidesPagerAdapterKotlin

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_lecture_slides_window)
		binding.viewmodel = slidesViewModel
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
		setupClickListeners()
		setupObservers()
		fetchSlideImageUrls()
	}

	private fun fetchSlideImageUrls() {
		// Without extras no request is made, so no pager is built.
		val intentExtras = intent.extras ?: return
		val mediaBaseUrl = intent.getStringExtra("mediaBaseUrl")
		// A missing list becomes empty, so the view model is still called.
		val lectureSlides = BundleCompat.getParcelableArrayList<LectureSlide>(intentExtras, "lectureSlides", LectureSlide::class.java) ?: emptyList()
		slidesViewModel.getSlideImagesUrlsFromLecture(lectureSlides, mediaBaseUrl)
	}

	private fun setupSlidesViewPager(slideImageUrls: List<String>) {
		slidesPagerAdapter = LectureSlidesPagerAdapterKotlin(slideImageUrls)
		binding.lectureSlidesViewPager.adapter = slidesPagerAdapter
		binding.lectureSlidesViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
			override fun onPageSelected(position: Int) {
				// Records the index for restoring later; the label is 1-based, so position 2 shows
				// page 3.
				slidesViewModel.restoredPageNum = position
				setSlidePageNumberText(position + 1, slidesPagerAdapter.count)
			}
		})
		// The listener only fires on later page changes, so the label for the page shown at setup
		// is set here.
		setSlidePageNumberText(binding.lectureSlidesViewPager.currentItem + 1, slidesPagerAdapter.count)
	}

	private fun setupClickListeners() {
		// arrowScroll moves a single page in the given direction.
		binding.navLastSlideButton.setOnClickListener { binding.lectureSlidesViewPager.arrowScroll(View.FOCUS_LEFT) }
		binding.navNextSlideButton.setOnClickListener { binding.lectureSlidesViewPager.arrowScroll(View.FOCUS_RIGHT) }
		binding.navFirstSlideButton.setOnClickListener {
			val pager = binding.lectureSlidesViewPager
			if (pager.currentItem != 0) {
				// Passing false jumps without animating across every slide in between.
				pager.setCurrentItem(0, false)
			}
		}
		binding.closeSlideButton.setOnClickListener { closeResources() }
	}

	private fun setupObservers() {
		lifecycleScope.launch {
			// Collection stops below STARTED and begins again on each return to STARTED, so a
			// Success received again sets up the pager again.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				slidesViewModel.state.collect { state ->
					when (state) {
						is LectureSlidesState.Loading -> binding.slidesLoader.visibility = View.VISIBLE
						is LectureSlidesState.Success -> {
							binding.slidesLoader.visibility = View.GONE
							setupSlidesViewPager(state.slideImageUrls)
							// A freshly attached adapter starts at item 0, so the remembered page
							// has to be applied afterwards.
							scrollSlideToRememberedPage()
						}
						is LectureSlidesState.Error -> binding.slidesLoader.visibility = View.GONE
					}
				}
			}
		}
		slidesViewModel.exception.observe(this) { customException ->
			customException!!.asDialog().show(this)
		}
	}

	private fun scrollSlideToRememberedPage() {
		val pager = binding.lectureSlidesViewPager
		if (pager.currentItem != slidesViewModel.restoredPageNum) {
			// Posted so the jump runs after the current state handling has finished.
			pager.post { pager.setCurrentItem(slidesViewModel.restoredPageNum, false) }
		}
	}

	private fun setSlidePageNumberText(currentPage: Int, totalPageNum: Int) {
		binding.slidePageNumberText.text = String.format(getString(R.string.slide_page_number), currentPage, totalPageNum)
	}

	override fun onResume() {
		// When the base class reports the activity as exited, it finishes instead of staying on
		// screen.
		if (isActivityExited()) {
			finish()
		}
		super.onResume()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		return if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeResources()
			false
		} else {
			super.onKeyDown(keyCode, event)
		}
	}

	fun closeResources() {
		setResult(Activity.RESULT_OK, null)
		finish()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Removes the page listener, which refers to this activity and its view model.
		binding.lectureSlidesViewPager.clearOnPageChangeListeners()
	}
}

/**
 * Technical errors use the dialog's technical-error mode; otherwise the title and message are
 * copied only when they are non-null, and the dialog gets a single Ok button.
 */
private fun CustomException.asDialog(): CustomDialogFragment {
	val customDialogFragment = CustomDialogFragment()
	if (isTechnicalError) {
		customDialogFragment.isShowTechnicalErrorDialog = true
	} else {
		title?.also { customDialogFragment.title = it }
		message?.also { customDialogFragment.message = it }
		customDialogFragment.positiveButtonText = "Ok"
		customDialogFragment.displayNegativeButton = false
	}
	return customDialogFragment
}
