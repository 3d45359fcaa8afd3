package com.garritec.ui.fragment

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ResultListenerKotlin
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private var adapter: InteractiveUBookLessonListAdapter? = null

    private var qBankApplication: QbankApplication? = null

    private var indexSearchUtil: EBookIndexSearchUtilKotlin? = null

    private lateinit var syllabusViewModel: SyllabusViewModel
    private var syllabusList: List<Syllabus> = emptyList()

    private fun setData() {
        // The navigation map is rebuilt from the arguments only when it is empty, so state already
        // held in the view model takes precedence over the bundle.
        if (syllabusViewModel.navigationMap.isEmpty()) {
            syllabusViewModel.updateIndicesInNavMapFromBundle(arguments,
                topLevelProduct.topLevelProductId.orZero(), activity?.getQBankId().orZero())
        }
        syllabusList = syllabusViewModel.getSyllabusListForCurrentScreen(true)
        val firstLevelIndices = syllabusViewModel.navigationMap.values.flatten()
        // The current index is the last entry after flattening all navigation map values in
        // iteration order. For example, values [[2], [5]] flatten to [2, 5], giving 5. This throws
        // if the map is still empty after the bundle update.
        syllabusViewModel.currentSyllabusIndex = firstLevelIndices.last()
        // Mark the current syllabus as the only active one
        syllabusList.firstOrNull { it.isActiveSyllabus }?.run { isActiveSyllabus = false }
        // The index must lie within syllabusList, otherwise this throws IndexOutOfBoundsException.
        syllabusList[syllabusViewModel.currentSyllabusIndex].run { isActiveSyllabus = true }
        val isShowStudyDeckAndFlashCard = CourseFeatureUtilsKotlin.isShowVideos(qBankApplication?.subscription)

        adapter = InteractiveUBookLessonListAdapter(syllabusList, courseViewModelNeeded = false,
            isChildLevelList = true, isShowStudyDeckAndFlashCard, syllabusViewModel.currentChildSyllabusIndex,
            {
                //flashcards click listener
                if ((syllabusViewModel.getCurrentFlashcardQuizStatusId() == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId)) {
                    startFlashcardQuizReset()
                } else {
                    getStudyDeckFlashCards()
                }
            },
            { isShowPractice, _ ->
                //shuffle click listener
                adapter?.shuffleQuiz(this@InteractiveUBookSyllabusDetailFragment, isShowPractice,
                    syllabusViewModel.currentChildSyllabusIndex)
            },
            { index ->
                //systemsAtFirstLevel click listener
                navigateToSystemsAtFirstLevel(index)

            }) { _: Int, syllabus: Syllabus ->
            //start or reset the flashcard quiz for the chosen syllabus
            syllabusViewModel.setSyllabusForFlashcard(syllabus)
            // The chosen syllabus is set before the status is read, so the check and the start or
            // reset below follow that selection.
            if ((syllabusViewModel.getCurrentFlashcardQuizStatusId(false) == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId)) {
                startFlashcardQuizReset()
            } else {
                getStudyDeckFlashCards()
            }
        }


        binding.lessonRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@InteractiveUBookSyllabusDetailFragment.adapter
            // The scroll is posted so that it runs after the new layout manager and adapter have
            // been attached.
            post {
                scrollToPosition(syllabusViewModel.currentSyllabusIndex)
            }
        }

        binding.ebookIndexToolbarSearch.indexSearchExpandCollapseAllTv.gone()
        // The search helper stays null when there is no valid context, and the search toolbar is
        // then left without a handler.
        indexSearchUtil = activity?.getValidContext()?.let {
            EBookIndexSearchUtilKotlin(it as Activity,
                binding.ebookIndexToolbarSearch.root,
                syllabusList.toMutableList(),
                binding.lessonRecyclerview,
                adapter!!,
                syllabusViewModel.indexSearchQuery,
                shouldShowExpandCollapseButton = false,
                callback = object : ResultListenerKotlin {
                    override fun onFail(result: Any?) {
                        super.onFail(result)
                    }

                    override fun onSuccess(result: Any?) {
                        // A "CLEAR" result in any letter case returns the list to the current
                        // syllabus.
                        if (result is String && result.toString().equals("CLEAR", ignoreCase = true)) {
                            binding.lessonRecyclerview.scrollToPosition(syllabusViewModel.currentSyllabusIndex)
                        }
                    }
                })
        }
    }

    /**
     * Displays the toolbar with relevant titles and icons based on the subject.
     */
    private fun displayToolBarIcons() {
        // The toolbar belongs to the host activity. If it is absent, no titles or buttons are
        // updated.
        val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)
        toolbar?.let {
            // Fetch the current subject, first-level, and second-level topics.
            val (subject: Syllabus, firstLevel: Syllabus, secondLevel: Syllabus) = syllabusViewModel.getCurrentSyllabusAtLevels(
                listOf(1, 2, 3)
            )

            // Set the toolbar titles from the first and second levels.
            setToolBarTitles(firstLevel.name, secondLevel.name)

            val mcatSubjectId = subject.id

            // Show or hide subject-specific buttons (CARS, Equation, and Periodic Table) based on the MCAT subject.
            val carsButton: View? = toolbar.findViewById(R.id.carsButton)
            carsButton?.apply {
                // Show the CARS button only for the CARS subject.
                visibility =
                    if (mcatSubjectId == QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId) View.VISIBLE else View.GONE
                // The subject id is passed so the handler can pick the content for this subject.
                setOnClickListener { openPeriodicTableOrPdfDoc(mcatSubjectId) }
            }

            val equationButton: View? = toolbar.findViewById(R.id.equationButton)
            equationButton?.apply {
                // Show the Equation button for Physics and General Chemistry subjects.
                visibility = if (listOf(
                        QbankEnumsKotlin.MCAT_SUBJECTS.PHYSICS.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.GENERAL_CHEMISTRY.subjectId
                    ).contains(mcatSubjectId)
                ) View.VISIBLE else View.GONE
                setOnClickListener { openPeriodicTableOrPdfDoc(mcatSubjectId) }
            }

            val periodicTableButton: View? = toolbar.findViewById(R.id.periodicTableButton)
            periodicTableButton?.apply {
                // Hide the Periodic Table button for CARS, Psychology, and Sociology subjects.
                visibility = if (listOf(
                        QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.PYSCHOLOGY.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.SOCIOLOGY.subjectId
                    ).contains(mcatSubjectId)
                )
                    View.GONE
                else
                    View.VISIBLE
                // This button calls the handler without a subject id, unlike the CARS and Equation
                // buttons.
                setOnClickListener { openPeriodicTableOrPdfDoc() }
            }
        }
    }
}
