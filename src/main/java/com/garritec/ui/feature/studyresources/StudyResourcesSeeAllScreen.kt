/*
 * Adds the see-all destination to the navigation graph and draws its screen. The NavController
 * extension opens that destination with a category. The composable shows the view model's search
 * results and active queries through the shared search content.
 */
package com.garritec.ui.feature.studyresources

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garritec.bean.StudyResourcesItem

internal fun NavGraphBuilder.studyResourcesSeeAllScreen(
    viewModel: StudyResourcesViewModel,
    onItemClick: (item: StudyResourcesItem) -> Unit,
) {
    // Each transition is null, which leaves animation to the enclosing NavHost.
    composable<StudyResourcesSeeAll>(
        enterTransition = null,
        exitTransition = null,
        popEnterTransition = null,
        popExitTransition = null,
        sizeTransform = null,
    ) {
        StudyResourcesSeeAllScreen(
            viewModel = viewModel,
            onItemClick = onItemClick,
        )
    }
}

internal fun NavController.navigateToStudyResourcesSeeAll(
    category: String
) {
    // The category is carried as a serialized route argument.
    navigate(route = StudyResourcesSeeAll(category = category))
}

@Composable
internal fun StudyResourcesSeeAllScreen(
    viewModel: StudyResourcesViewModel,
    onItemClick: (item: StudyResourcesItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val uiState = viewModel.studyResourcesByCategorySearchResults.collectAsStateWithLifecycle()
    val searchQueryList = viewModel.searchQueryList.collectAsStateWithLifecycle()

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        StudyResourcesSearchContent(
            studyResources = uiState.value,
            searchQueryList = searchQueryList.value,
            onSearchQueryRemoved = remember(viewModel) { viewModel::onSearchQueryRemoved },
            onClearSearchResult = remember(viewModel) { { viewModel.updateSearchQuery(emptyList()) } },
            onItemClick = onItemClick,
        )
    }
}
