package com.garritec.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import java.util.Locale

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {

    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var syllabusViewModel: SyllabusViewModel
    private lateinit var lectureViewModel: LectureViewModelKotlin

    private var popupWindow: PopupWindow? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private fun setUpFabButton() {
        binding.fabButton.setOnClickListener { view: View ->
            activity?.let { it ->
                it.closeKeyBoard()
                binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)

                val fabActionPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Focusable lets outside taps and Back dismiss the popup, which runs the dismiss
                // listener to restore the add icon.
                fabActionPopup.isFocusable = true
                fabActionPopup.elevation = CommonUtils.getPixelFromDp(resources, 8f)

                // Counts the visible menu rows; it is 3 when notebook and flashcards are shown,
                // and it sets the popup's upward offset.
                var fabItemsCount = 1
                val fabActionView = View.inflate(activity, R.layout.lecture_fab_actions, null)
                fabActionView.findViewById<View>(R.id.add_note)?.gone()
                fabActionView.findViewById<View>(R.id.create_test)?.gone()

                if (lectureViewModel.enableContentOptions)
                {
                    fabActionView.findViewById<View>(R.id.myNotebook)?.visible()
                    fabActionView.findViewById<View>(R.id.flashcards)?.visible()
                    fabItemsCount = 3
                }

                fabActionView.findViewById<View>(R.id.myNotebook)?.setOnClickListener {
                    openMyNotebookPopup("")
                    closeFabMenu(binding.fabButton)
                }

                fabActionView.findViewById<View>(R.id.lecture_feedback)?.setOnClickListener {
                    navigateToFeedBackWindowActivity()
                    closeFabMenu(binding.fabButton)
                }


                fabActionView.findViewById<View>(R.id.flashcards)?.setOnClickListener {

                    var flashcard: Flashcard? = null
                    qBankApplication?.subscription?.subscriptionId?.let { subscriptionId ->
                        lectureViewModel.lecture.get()?.let { lecture ->
                            flashcard = lectureFlashCardViewModel.getAddFlashcard(lecture, subscriptionId)
                        }
                    }
                    // The flashcard stays null without a subscription id or lecture, and the popup
                    // still opens.
                    showFlashCardPopup(flashcard, null, QbankEnumsKotlin.FlashcardEvent.SEE_ALL)
                    closeFabMenu(binding.fabButton)
                }

                fabActionPopup.contentView = fabActionView

                // This is safe to call on dismiss because closeFabMenu only dismisses a popup that
                // is still showing.
                fabActionPopup.setOnDismissListener {
                    closeFabMenu(binding.fabButton)
                }

                // Open the menu above and to the left of the button, sized by the number of visible items
                fabActionPopup.showAsDropDown(view,
                    -Math.round((resources.getDimensionPixelSize(R.dimen.fab_menu_layout_width) + resources.getDimensionPixelSize(
                        R.dimen.dimen_8dp
                    )).toDouble()).toInt(),
                    -Math
                        .round(
                            (resources.getDimensionPixelSize(R.dimen.fab_height) + (fabItemsCount *
                                (resources.getDimensionPixelSize(R.dimen.fab_item_height) + resources.getDimensionPixelSize(
                                    R.dimen.fab_item_top_margin
                                )))).toDouble()).toInt()
                )

                // The reference is replaced on every tap so closeFabMenu dismisses the latest
                // popup.
                popupWindow = fabActionPopup
            }
        }
    }


    private fun closeFabMenu(fabButton: FloatingActionButton) {
        fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    private fun setUpTabLayout() {

        val lesson_tabs = resources.getStringArray(R.array.lesson_tabs)

        // Clearing tabs and the previous listener first keeps callbacks from stacking when this
        // setup runs again.
        binding.lectureTabs.removeAllTabs()
        tabSelectedListener?.let {
            binding.lectureTabs.removeOnTabSelectedListener(it)
        }

        // The position is kept in the view model so the rebuild at the end reselects the same tab.
        tabSelectedListener = binding.lectureTabs.registerTabSelectionCallback { tab ->
            syllabusViewModel.currentSelectedTab = tab.position
            // Tags are uppercased with Locale.ROOT so matching does not depend on the device
            // locale; unmatched tags only update the stored position.
            when (tab.tag?.toString()?.uppercase(Locale.ROOT)) {

                "LESSONS" -> {
                    saveVideo(0)
                    binding.lessonListLayout.visible()
                    binding.ebookContainer.gone()
                }

                "ETEXTBOOK" -> {
                    initializeTimers()
                    binding.lessonListLayout.gone()
                    binding.ebookContainer.visible()

                    //check lectureEBookFragment is already attached or not
                    val lectureEBookFragment = childFragmentManager.findFragmentByTag(
                        "LectureEBookFragment"
                    )


                    // The update flag is reset on first attach so a later reselection does not
                    // also fire onLectureNavigation.
                    if (lectureEBookFragment == null) {

                        lectureViewModel.isUpdateMCATUBook =  false
                        //call loadEbook fragment and attach fragment
                        loadEbookFragment()
                    }
                    else {
                        // A pending lecture update takes precedence over bookmark scrolling; a
                        // null or empty bookmark id does nothing.
                        if (lectureViewModel.isUpdateMCATUBook && syllabusViewModel.lecture != null) {

                            lectureViewModel.isUpdateMCATUBook = false
                            lectureViewModel.onLectureNavigation.call()
                        }
                        else
                            lectureViewModel.selectedBookmarkId?.let { bookMarkId ->
                                if (bookMarkId.isNotEmpty())
                                    lectureViewModel.scrollToBookmarkEvent.call()
                            }

                    }
                }

            }

        }

        binding.lectureTabs.buildTabs(lesson_tabs, syllabusViewModel.currentSelectedTab)
    }
}
