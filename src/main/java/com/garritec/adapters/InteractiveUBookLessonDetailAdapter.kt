/*
 * Binds a chapter's child Syllabus items into rows that are either flashcard quizzes
 * (contentTypeId 3) or lectures. A quiz row shows a lock that opens a subscription upgrade alert,
 * or an action button whose label comes from the flashcard stats. A lecture row with video shows a
 * now-studying label if it is the current index, and the lecture duration otherwise. Each bind
 * first hides every optional view and then shows the ones that apply, because holders are
 * recycled. Only non-quiz rows are clickable as a whole, and they report their position through
 * onLectureClicked.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterInteractiveUbookLectureListBinding
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils

class InteractiveUBookLessonDetailAdapter(
    private val syllabusList: List<Syllabus>,
    private val isShowVideos: Boolean,
    private val isCurrentLessonNewTag: Boolean?,
    private val indexSearchQuery: String?,
    private val currentLessonPrefix: String?,
    private var currentChildSyllabusIndex: Int,
    private val onLectureClicked: (lessonPosition: Int) -> Unit,
    private val onFlashcardQuizClicked: (lessonSyllabus: Syllabus) -> Unit
) : RecyclerView.Adapter<InteractiveUBookLessonDetailAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: AdapterInteractiveUbookLectureListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AdapterInteractiveUbookLectureListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentSyllabus = syllabusList[position]
        holder.binding.apply {
            lesson = currentSyllabus
            // The label is needed because the binding has a variable with the same name; the
            // adapter's value is copied into it.
            isCurrentLessonNewTag = this@InteractiveUBookLessonDetailAdapter.isCurrentLessonNewTag
            lockIcon.visibility = View.GONE
            actionBtn.visibility = View.GONE
            nowStudyingTv.visibility = View.GONE
            lectureDurationLayout.visibility = View.GONE
            name.text = HtmlCompat.fromHtml(
                when (currentSyllabus.contentTypeId to !indexSearchQuery.isNullOrEmpty()) {
                    3 to true, 3 to false -> "$currentLessonPrefix ${root.resources.getString(R.string.flashcard_quiz)}"
                    else -> when {
                        // For other types the name is highlighted while searching, and is plain
                        // otherwise (empty when null). The result is parsed as HTML in both cases.
                        !indexSearchQuery.isNullOrEmpty() -> CommonUtils.highlightSearchSubstring(
                            currentSyllabus.name,
                            indexSearchQuery
                        )

                        else -> currentSyllabus.name ?: ""
                    }
                }, HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            when (currentSyllabus.contentTypeId) {
                3 -> {
                    if (currentSyllabus.isLocked) {
                        lockIcon.visible()
                        // The safe cast passes null to the extension when the context is not a
                        // FragmentActivity.
                        lockIcon.setOnClickListener {
                            (root.context as? FragmentActivity).showSubscriptionUpgradeAlert(
                                root.resources.getString(R.string.flashcard_quiz)
                            )
                        }
                    } else {
                        actionBtn.visible()
                        // With null stats the button is shown with the Start label.
                        currentSyllabus.flashcardStats?.let {
                            // Checked in order: all new gives Start, all reviewed gives Retake,
                            // anything else gives Resume. With 20 total, 20 new gives Start, 5 new
                            // and 15 reviewed gives Resume, and 20 reviewed gives Retake. With 0
                            // total, the first check matches and gives Start. The tag mirrors the
                            // text so the label can be read back from the button.
                            actionBtn.text = when {
                                it.newCount == it.totalCount -> {
                                    actionBtn.tag = root.resources.getString(R.string.start_quiz)
                                    root.resources.getString(R.string.start_quiz)
                                }

                                it.reviewCount == it.totalCount -> {
                                    actionBtn.tag = root.resources.getString(R.string.retake_quiz)
                                    root.resources.getString(R.string.retake_quiz)
                                }

                                else -> {
                                    actionBtn.tag = root.resources.getString(R.string.resume_quiz)
                                    root.resources.getString(R.string.resume_quiz)
                                }
                            }
                        } ?: run {
                            actionBtn.tag = root.resources.getString(R.string.start_quiz)
                            actionBtn.text = root.resources.getString(R.string.start_quiz)
                        }
                        actionBtn.setOnClickListener {
                            onFlashcardQuizClicked.invoke(currentSyllabus)
                        }
                    }
                }

                else -> {
                    if (isShowVideos && currentSyllabus.isVideoAvailable) {
                        // Reached only when videos are shown and available. The row whose position
                        // equals the current index shows now studying, and every other row shows
                        // its duration.
                        when (currentChildSyllabusIndex) {
                            position -> {
                                nowStudyingTv.visible()
                            }

                            else -> {
                                lectureDurationLayout.visible()
                                lectureDuration.text = currentSyllabus.lectureDuration
                            }
                        }
                    }
                }
            }
            // Clears a listener left from a recycled holder. Without this, a quiz row reusing a
            // lecture holder would still fire onLectureClicked.
            root.setOnClickListener(null)
            when (currentSyllabus.contentTypeId) {
                3 -> null
                else -> root
            }?.setOnClickListener {
                // The position is read when the click happens, not when the row was bound.
                onLectureClicked.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = syllabusList.size
}
