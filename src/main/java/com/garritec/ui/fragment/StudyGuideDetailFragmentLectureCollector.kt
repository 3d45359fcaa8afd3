package com.garritec.ui.fragment

import com.garritec.bean.Lecture

import kotlinx.coroutines.flow.FlowCollector

// Hands the lesson lectures to action each time the view model signals they were fetched
internal suspend fun StudyGuideDetailFragment.collectLessonLectures(action: (List<Lecture>) -> Unit) {
    viewModel.onLessonLecturesFetchedFlow.collect(object : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The flow carries only Unit, so the lectures are read from the view model at each
            // emission.
            action.invoke(viewModel.lessonLectures)
        }
    })
}
