package com.garritec.ui.fragment

// Runs the given action every time the syllabus list has been fetched
suspend fun WileyLectureDetailFragment.collectSyllabusListFetched(action: () -> Unit) {
    // Suspends while the flow stays active; action runs per emission.
    viewModel.onWileySyllabusListFetchedFlow.collect {
        action()
    }
}
