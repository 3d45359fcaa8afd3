package com.garritec.ui.fragment

// Refreshes the lecture details every time a lecture has been fetched
suspend fun WileyLectureDetailFragment.collectLectureFetched() {
    // Suspends while the flow stays active; each emission reruns setData.
    viewModel.onLectureFetchedFlow.collect {
        setData()
    }
}
