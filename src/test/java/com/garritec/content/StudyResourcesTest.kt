/*
 * Drives the study resources view model straight against the stubbed backend, with no screen. Each
 * test builds a view model for the signed-in course's product and qbank, collects its flows on a
 * main-thread scope as the Compose screen would, then waits with awaitUntil for each state change
 * before asserting. Saved video progress is checked twice: in the repository, and on a freshly
 * built view model's dashboard.
 */
package com.garritec.content

import androidx.lifecycle.SavedStateHandle
import com.garritec.SignedIn
import com.garritec.bean.StudyResourcesCategory
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.ui.feature.studyresources.StudyResourcesViewModel
import com.garritec.viewmodel.BaseResourcesUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Study resources — the dashboard's categories, a search, and a video's saved progress. */
@RunWith(BackendRunner::class)
class StudyResourcesTest {

    /**
     * One scope holds every collector a test launches, so the cancel at a test's end stops all of
     * them.
     */
    private val screen = CoroutineScope(Dispatchers.Main)

    /** Collects the dashboard's state as the Compose screen does, until it is loaded. */
    private fun dashboard(vm: StudyResourcesViewModel): List<StudyResourcesCategory> {
        var state: BaseResourcesUiState<List<StudyResourcesCategory>>? = null
        // The collector overwrites state on each emission, and the awaitUntil condition below
        // reads it, so the wait ends on the first Success.
        screen.launch { vm.studyResourcesDashboardUiState.collect { state = it } }
        screen.launch { vm.studyResourcesSearchResults.collect { } }
        awaitUntil("the study resources") { state is BaseResourcesUiState.Success }
        // The cast is unchecked because the list's element type is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return (state as BaseResourcesUiState.Success<List<StudyResourcesCategory>>).data
    }

    private fun viewModel(): StudyResourcesViewModel {
        val sub = SignedIn.app.subscription
        // Reads the current signed-in subscription, so each test signs into its course before
        // calling this.
        return StudyResourcesViewModel(SavedStateHandle(), MediaRepositoryKotlin(SignedIn.app.retrofitApiService),
            sub.topLevelProductId, sub.qBankId)
    }

    @Test
    fun dashboardListsTheCoursesResourcesAndKeepsAVideosProgress() {
        val sub = SignedIn.course(13)
        val vm = viewModel()
        val categories = dashboard(vm)
        assertEquals(listOf("Getting started", "Study skills"), categories.map { it.categoryName })
        assertEquals(listOf("Welcome to the course", "Using the study planner"), categories[0].resources.map { it.title })

        vm.onSearchClick("planner", allowAdditionalKeywords = false)
        // The search completes asynchronously, so the assertion waits for a non-empty result
        // first.
        awaitUntil("the search") { vm.studyResourcesSearchResults.value.isNotEmpty() }
        assertEquals(listOf("sr-12"), vm.studyResourcesSearchResults.value.map { it.id })

        vm.saveVideoResourcesCurrentPosition("sr-11", 95f)
        val repository = MediaRepositoryKotlin(SignedIn.app.retrofitApiService)
        // Saving 95 for sr-11 is polled on the server until some resource carries progress.
        awaitUntil("the saved progress") {
            runBlocking { repository.getStudyResources(sub.topLevelProductId, sub.qBankId).first() }
                .getOrThrow().any { c -> c.resources.any { it.userProgress != null } }
        }
        // A new view model shows that the 95 comes back from the server rather than from the first
        // model's state.
        val again = dashboard(viewModel())
        assertEquals(95f, again[0].resources.single { it.id == "sr-11" }.userProgress)
        screen.cancel()
    }

    @Test
    fun searchWithinACategoryKeepsToThatCategory() {
        SignedIn.course(13)
        val vm = viewModel()
        dashboard(vm)
        // The category results are subscribed to before the category is chosen.
        screen.launch { vm.studyResourcesByCategorySearchResults.collect { } }
        vm.onCategorySelected("Getting started")
        awaitUntil("the category") { vm.studyResourcesByCategorySearchResults.value.isNotEmpty() }
        assertEquals(listOf("sr-11", "sr-12"), vm.studyResourcesByCategorySearchResults.value.map { it.id })
        vm.onSearchClick("strategies", allowAdditionalKeywords = false)
        // Nothing in this category matches "strategies", so the wait is for the list to empty.
        awaitUntil("the search in the category") { vm.studyResourcesByCategorySearchResults.value.isEmpty() }
        vm.onSearchClick("course", allowAdditionalKeywords = false)
        awaitUntil("the second search") { vm.studyResourcesByCategorySearchResults.value.isNotEmpty() }
        assertEquals(listOf("Welcome to the course"), vm.studyResourcesByCategorySearchResults.value.map { it.title })
        screen.cancel()
    }
}
