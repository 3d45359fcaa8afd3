/*
 * Shows study resources grouped by category as a navigation destination. The nav-graph extension
 * hosts the screen, which collects the view model's dashboard state, clears the search query on
 * entry, and shows a spinner, an error dialog or the grid depending on that state. The grid gives
 * each category a sticky header, up to four resource cards, a "see all" button only when more than
 * four exist, and a spacer. A tablet flag from a composition local picks two or one columns and
 * the header font weight.
 */
package com.garritec.ui.feature.studyresources

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.garritec.R
import com.garritec.bean.StudyResourcesCategory
import com.garritec.bean.StudyResourcesItem
import com.garritec.ui.feature.common.composables.dialog.ErrorDialog
import com.garritec.ui.feature.common.compositionlocal.LocalIsTablet
import com.garritec.ui.feature.common.compositionlocal.LocalScreenSizeProvider
import com.garritec.ui.feature.common.extensions.automationTestTag
import com.garritec.ui.feature.common.extensions.fullWidthItem
import com.garritec.viewmodel.BaseResourcesUiState

/**
 * Registers the destination keyed by the StudyResourcesDashboard type and passes both callbacks
 * through unchanged, so the caller decides where "see all" and item taps lead.
 */
fun NavGraphBuilder.studyResourcesDashboardScreen(
    viewModel: StudyResourcesViewModel,
    onSeeAllClick: (String) -> Unit,
    onItemClick: (StudyResourcesItem) -> Unit
) {
    composable<StudyResourcesDashboard> {
        StudyResourcesDashboardScreen(viewModel, onSeeAllClick, onItemClick)
    }
}

@Composable
fun StudyResourcesDashboardScreen(
    viewModel: StudyResourcesViewModel,
    onSeeAllClick: (String) -> Unit,
    onItemClick: (StudyResourcesItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection follows the lifecycle, so new states only recompose the screen while it is at
    // least started.
    val state by viewModel.studyResourcesDashboardUiState
        .collectAsStateWithLifecycle()
    // Clear any search filter once when the dashboard is shown
    LaunchedEffect(Unit) {
        // With Unit as the key this runs on first composition only; state changes do not rerun it,
        // but leaving and re-entering composition does.
        viewModel.updateSearchQuery(emptyList())
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Binding the delegated state to a local val lets the branches smart cast it; any other
        // state leaves the centered box empty.
        when (val currentState = state) {
            is BaseResourcesUiState.Success ->
                StudyResourcesDashboardGrid(
                    currentState.data,
                    onItemClick,
                    onSeeAllClick
                )

            is BaseResourcesUiState.Error -> ErrorDialog((currentState).exception)
            is BaseResourcesUiState.Loading -> CircularProgressIndicator()
            else -> Unit
        }
    }
}

@Composable
internal fun StudyResourcesDashboardGrid(
    list: List<StudyResourcesCategory>,
    onItemClick: (StudyResourcesItem) -> Unit,
    onSeeAllClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isTablet = LocalIsTablet.current
    // Phones get a single column and tablets two, so on a tablet the four shown cards fill two
    // rows.
    val spanCount = if (isTablet) 2 else 1

    val gridState: LazyGridState = rememberLazyGridState()

    LazyVerticalGrid(
        columns = GridCells.Fixed(spanCount),
        modifier = modifier
            .fillMaxWidth(0.95f)
            .fillMaxHeight()
            .automationTestTag("dashboardGrid"),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(28.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Each category emits header, cards, optional button and spacer in that order. A category
        // of 6 resources shows a header count of 6, four cards and a See all button; one of 3
        // shows three cards and no button.
        list.forEach { section ->
            stickyHeader(contentType = HEADER_CONTENT_TYPE) {
                StudyResourcesSectionHeader(section.categoryName, section.resources.size)
            }

            studyResourcesGridItems(section.resources.take(4), onItemClick)

            if (section.resources.size > 4) {
                fullWidthItem(contentType = SEE_ALL_BUTTON_CONTENT_TYPE) {
                    // The category name is what the caller receives to identify which list to
                    // open.
                    SeeAllButton(onClick = { onSeeAllClick(section.categoryName) })
                }
            }
            // This spacer separates categories by 12dp more, on top of the 28dp vertical spacing
            // on each side of it.
            fullWidthItem { Spacer(modifier = Modifier.height(12.dp)) }
        }
    }
}

@Composable
@Suppress("MagicNumber")
internal fun StudyResourcesSectionHeader(
    title: String,
    count: Int,
    modifier: Modifier = Modifier,
) {
    val isTablet = LocalIsTablet.current
    Column(
        modifier = modifier
            .automationTestTag("sectionHeader")
            .background(Color.White),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.automationTestTag("categoryTitle"),
            color = colorResource(id = R.color.black_1b1b1f),
            fontSize = 20.sp,
            fontWeight = if (isTablet) FontWeight.Normal else FontWeight.Medium
        )

        Spacer(Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.n_resources, count),
            modifier = Modifier.automationTestTag("resourcesCountInCategory"),
            color = colorResource(id = R.color.gray_45464F),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
internal fun SeeAllButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One color serves both the border and the label so they always match.
    val buttonColor = colorResource(id = R.color.blue_0956CF)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.wrapContentSize(),
        border = BorderStroke(1.dp, buttonColor),
    ) {
        Text(
            text = stringResource(R.string.see_all_resources),
            modifier = Modifier.automationTestTag("seeAllButton"),
            color = buttonColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Content type keys that group headers and see-all buttons for reuse in the lazy grid.
 */
private const val HEADER_CONTENT_TYPE = "Header"
private const val SEE_ALL_BUTTON_CONTENT_TYPE = "SeeAllButton"

@Preview(showBackground = true, widthDp = 1366)
@Composable
private fun StudyResourcesDashboardScreenTabletPreview() {
    LocalScreenSizeProvider(isTablet = true) {
        // With an empty list the preview shows only the empty grid at the tablet width, and the
        // phone preview below does the same at its width.
        StudyResourcesDashboardGrid(emptyList(), {}, {})
    }
}

@Preview(showBackground = true, widthDp = 392)
@Composable
private fun StudyResourcesDashboardMobilePreview() {
    LocalScreenSizeProvider(isTablet = false) {
        StudyResourcesDashboardGrid(emptyList(), {}, {})
    }
}
