/*
 * Hosts the study-resources feature: a scaffold whose top bar shows a search bar only while the
 * dashboard state is Success, around a NavHost for the dashboard, see-all, search, video dialog
 * and image dialog destinations. The current back stack entry is mapped to a StudyResourcesRoute,
 * which is reported to the caller and also decides back handling and top padding. Item clicks
 * clear focus and are dispatched by resource type id, either to a dialog destination or to the URI
 * handler, with a toast on failure. The shared view model is passed to the dashboard, see-all,
 * search and video destinations.
 */
package com.garritec.ui.feature.studyresources

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.garritec.R
import com.garritec.bean.StudyResourcesItem
import com.garritec.bean.StudyResourcesType
import com.garritec.extensions.shortToast
import com.garritec.viewmodel.BaseResourcesUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bundle key that fromRoute reads to rebuild the see-all route's category; if the argument is
 * absent the category becomes an empty string.
 */
const val STUDY_RESOURCES_CATEGORY_KEY = "category"

/**
 * Bundle key that fromRoute reads to rebuild the search route's query; an absent value becomes an
 * empty string.
 */
const val STUDY_RESOURCES_SEARCH_QUERY_KEY = "searchQuery"

/**
 * Tapping empty content clears focus through a clickable with no indication, which hides the
 * search keyboard without any visible ripple.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StudyResourcesMainScaffold(
    onNavigateToRoute: (StudyResourcesRoute) -> Unit,
    sharedViewModel: StudyResourcesViewModel,
    controller: NavHostController = rememberNavController()
) {
    val focusManager = LocalFocusManager.current
    // Exposes test tags as resource ids so UI automation can find nodes in this subtree.
    Scaffold(modifier = Modifier.semantics {
        testTagsAsResourceId = true
    }, topBar = {
        val uiState by sharedViewModel.studyResourcesDashboardUiState.collectAsStateWithLifecycle()
        val currentRoute =
            rememberStudyResourcesRoute(controller.currentBackStackEntryAsState().value)
        if (uiState is BaseResourcesUiState.Success) {
            // On search or see-all the query is only forwarded and no navigation happens. From the
            // dashboard, typing "math" navigates to StudyResourcesSearch("math") and then calls
            // onSearchClick("math", false).
            StudyResourcesSearchBar({ newSearchQuery ->
                val isOnSearchRoute =
                    currentRoute is StudyResourcesSearch || currentRoute is StudyResourcesSeeAll
                if (!isOnSearchRoute) controller.navigateToStudyResourcesSearch(searchQuery = newSearchQuery)
                sharedViewModel.onSearchClick(newSearchQuery, isOnSearchRoute)
            })
        }
    }, content = { contentPadding ->
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { focusManager.clearFocus() },
        ) {
                // Both callbacks clear focus before acting, so the search field gives up focus
                // whenever the user navigates or opens an item.
                StudyResourcesNavHost(
                    controller = controller,
                    onNavigateToRoute = {
                        focusManager.clearFocus()
                        onNavigateToRoute(it)
                    },
                    onItemClick = {
                        focusManager.clearFocus()
                        handleClickEventByType(
                            clickItem = it,
                            navController = controller,
                            uriHandler = uriHandler,
                            coroutineScope = coroutineScope,
                            onShowToast = { stringRes: Int ->
                                context.shortToast(context.getString(stringRes))
                            }
                        )
                    },
                    model = sharedViewModel,
                )
        }
    })
}

@Composable
private fun StudyResourcesNavHost(
    controller: NavHostController,
    onNavigateToRoute: (StudyResourcesRoute) -> Unit,
    onItemClick: (StudyResourcesItem) -> Unit,
    model: StudyResourcesViewModel,
    modifier: Modifier = Modifier,
) {
    // The route is remembered per destination, so it is rebuilt only when the destination changes.
    val currentRoute =
        rememberStudyResourcesRoute(controller.currentBackStackEntryAsState().value)
    // Reports each new route to the caller; destinations that map to null, such as the dialogs,
    // are not reported.
    LaunchedEffect(currentRoute) {
        currentRoute?.let(onNavigateToRoute)
    }
    // No handler is registered on the dashboard, so back there is handled by an outer handler.
    // Elsewhere it pops only when a previous entry exists.
    if (currentRoute != StudyResourcesDashboard) {
        BackHandler(enabled = controller.previousBackStackEntry != null) {
            controller.popBackStack()
        }
    }
    // The dashboard gets 12dp of top padding and every other destination gets none.
    NavHost(
        navController = controller,
        startDestination = StudyResourcesDashboard,
        modifier = modifier
            .fillMaxSize()
            .padding(top = if (currentRoute == StudyResourcesDashboard) 12.dp else 0.dp),
    ) {
        // A see-all click first records the category in the shared model and then navigates with
        // the same category as an argument.
        studyResourcesDashboardScreen(
            viewModel = model,
            onSeeAllClick = {
                model.onCategorySelected(it)
                controller.navigateToStudyResourcesSeeAll(category = it)
            },
            onItemClick = onItemClick,
        )

        studyResourcesSeeAllScreen(
            model,
            onItemClick
        )

        studyResourcesSearchScreen(
            viewModel = model,
            onItemClick = onItemClick
        ) { controller.popBackStack() }

        // Both dialogs close by popping themselves off the back stack.
        studyResourcesVideoDialog(
            model,
        ) { controller.popBackStack() }

        studyResourcesImageExhibitDialog { controller.popBackStack() }
    }
}

/**
 * Resource type ids that match none of the four handled types are ignored without any feedback.
 */
private fun handleClickEventByType(
    clickItem: StudyResourcesItem,
    navController: NavHostController,
    uriHandler: UriHandler,
    coroutineScope: CoroutineScope,
    onShowToast: (Int) -> Unit
) {
    when (clickItem.resourceTypeId) {
        StudyResourcesType.VIDEO.typeId -> {
            navController.navigateToVideoDialog(
                id = clickItem.id,
                url = clickItem.url,
                userProgress = clickItem.userProgress,
            )
        }

        StudyResourcesType.DOCUMENT.typeId -> {
            // Documents and links open through the URI handler. Any exception from openUri is
            // caught and shown as the url_is_empty toast.
            coroutineScope.launch {
                runCatching { uriHandler.openUri(clickItem.url) }
                    .onFailure { onShowToast(R.string.url_is_empty) }
            }
        }

        StudyResourcesType.LINK.typeId -> {
            coroutineScope.launch {
                runCatching { uriHandler.openUri(clickItem.url) }
                    .onFailure { onShowToast(R.string.url_is_empty) }
            }
        }

        StudyResourcesType.IMAGE.typeId -> {
            // A blank image URL never reaches the dialog; the user gets the toast instead.
            if (clickItem.url.isNotBlank()) navController.navigateToImageExhibitDialog(url = clickItem.url)
            else onShowToast(R.string.url_is_empty)
        }
    }
}

/**
 * Matches the destination against each route class in turn and rebuilds string arguments from the
 * bundle. A null bundle or a missing key gives empty strings, and the video and image dialogs map
 * to null.
 */
private fun NavDestination.fromRoute(navArgument: Bundle? = null): StudyResourcesRoute? {
    return when {
        hasRoute(StudyResourcesDashboard::class) -> StudyResourcesDashboard
        hasRoute(StudyResourcesSearch::class) -> StudyResourcesSearch(
            searchQuery = navArgument?.getString(
                STUDY_RESOURCES_SEARCH_QUERY_KEY
            ).orEmpty()
        )
        hasRoute(StudyResourcesSeeAll::class) -> StudyResourcesSeeAll(
            category = navArgument?.getString(
                STUDY_RESOURCES_CATEGORY_KEY
            ).orEmpty()
        )
        else -> null
    }
}

/**
 * Returns null before the graph has a current entry or when the entry has no destination.
 */
@Composable
private fun rememberStudyResourcesRoute(entry: NavBackStackEntry?): StudyResourcesRoute? {
    val destination = entry?.destination
    return remember(destination) {
        if (entry != null && destination != null) destination.fromRoute(entry.arguments)
        else null
    }
}
