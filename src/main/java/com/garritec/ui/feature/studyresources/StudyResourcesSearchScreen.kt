/*
 * Provides a study-resources search feature in Jetpack Compose: a navigation destination, a
 * results screen and a search bar. The search bar keeps its own text. When the IME search action
 * fires with non-blank text, it passes that text to onSearch and then empties itself. The results
 * screen reads the search results and the list of active queries from StudyResourcesViewModel as
 * lifecycle-aware state. It shows the queries as dismissible chips above either a results grid or
 * a no-results message. Dismissing a chip goes back to the view model while more than one query
 * remains; dismissing the last one calls onClearSearchResult instead.
 */
package com.garritec.ui.feature.studyresources

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garritec.R
import com.garritec.bean.StudyResourcesItem
import com.garritec.ui.feature.common.compositionlocal.LocalScreenSizeProvider
import com.garritec.ui.feature.common.extensions.automationTestTag

/**
 * Registers the search destination in a navigation graph. Every visit to it renders from the same
 * viewModel instance passed in here, so results come from that view model's state; the lambda
 * below does not read the route's arguments.
 */
fun NavGraphBuilder.studyResourcesSearchScreen(
    viewModel: StudyResourcesViewModel,
    onItemClick: (studyResourcesItem: StudyResourcesItem) -> Unit,
    onClearSearchResult: () -> Unit,
) {
    // The type-safe route class must match the object built in navigateToStudyResourcesSearch, or
    // navigation to it finds no destination.
    composable<StudyResourcesSearch> {
        StudyResourcesSearchScreen(
            viewModel = viewModel,
            onClearSearchResult = onClearSearchResult,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Carries the query inside the route object; with default options each call pushes a new
 * back-stack entry.
 */
fun NavController.navigateToStudyResourcesSearch(searchQuery: String) {
    navigate(StudyResourcesSearch(searchQuery))
}

@Composable
fun StudyResourcesSearchScreen(
    viewModel: StudyResourcesViewModel,
    onClearSearchResult: () -> Unit,
    onItemClick: (studyResourcesItem: StudyResourcesItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED, so results that change in the
    // background appear when the screen returns.
    val studyResourcesSearchResults by viewModel.studyResourcesSearchResults.collectAsStateWithLifecycle()
    val searchQueryList by viewModel.searchQueryList.collectAsStateWithLifecycle()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The removal lambda reads searchQueryList as of the current recomposition. With ["math",
        // "biology"], dismissing "math" goes to the view model; with ["math"], dismissing it calls
        // onClearSearchResult, so the view model never gets asked to drop the last query.
        StudyResourcesSearchContent(
            studyResources = studyResourcesSearchResults,
            searchQueryList = searchQueryList,
            onSearchQueryRemoved = { searchedQuery ->
                if (searchQueryList.size > 1) {
                    viewModel.onSearchQueryRemoved(searchedQuery)
                } else {
                    onClearSearchResult()
                }
            },
            onClearSearchResult = onClearSearchResult,
            onItemClick = onItemClick,
        )
    }
}

@Composable
fun StudyResourcesSearchContent(
    studyResources: List<StudyResourcesItem>,
    searchQueryList: List<String>,
    onSearchQueryRemoved: (String) -> Unit,
    onClearSearchResult: () -> Unit,
    onItemClick: (studyResourcesItem: StudyResourcesItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Takes 95% of the width, which the parent Box's Center alignment turns into equal side
    // margins.
    Column(
        modifier = modifier
            .fillMaxWidth(0.95f)
            .fillMaxHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SearchQueryChipRow(
            list = searchQueryList,
            onSearchQueryRemoved = onSearchQueryRemoved
        )
        // The header appears and disappears with animation, and only while at least one query is
        // active.
        AnimatedVisibility(visible = searchQueryList.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.search_results),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.black_1b1b1f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Clears the search through the same callback that removing the last chip reaches.
                TextButton(onClick = onClearSearchResult) {
                }
            }
        }

        // An empty result list shows the no-results message whether or not any query is active.
        if (studyResources.isNotEmpty()) {
            StudyResourcesFullGrid(
                studyResources,
                onItemClick,
                modifier = Modifier.padding(top = 10.dp),
            )
        } else {
            // This is a ColumnScope extension so its text can use align() for horizontal centring
            // inside this Column.
            NoSearchResultsText()
        }
    }
}

@Composable
private fun SearchQueryChipRow(
    list: List<String>,
    onSearchQueryRemoved: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Lays the query chips out horizontally with 6dp between them; the row scrolls when they
    // overflow the width.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .automationTestTag("searchQueryChipRow"),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Each query string is its own item key. Compose requires keys to be unique, so the list
        // must not hold the same string twice.
        items(items = list, key = { it }) { searchQuery ->
            SearchQueryChip(
                text = searchQuery,
                onDismiss = { onSearchQueryRemoved(searchQuery) }
            )
        }
    }
}


/**
 * The chip itself is inert: selected is fixed to false and onClick does nothing. Only the trailing
 * close icon triggers onDismiss, through its own clickable modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchQueryChip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val border = BorderStroke(
        width = 1.dp,
        color = colorResource(R.color.gray_8F909A)
    )

    val colors = InputChipDefaults.inputChipColors(
        disabledSelectedContainerColor = Color.Transparent,
    )

    InputChip(
        selected = false,
        onClick = {},
        label = {
            Text(
                text = text,
                color = colorResource(R.color.gray_45464F),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        },
        modifier = modifier.automationTestTag("searchQueryChip"),
        trailingIcon = {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(InputChipDefaults.IconSize)
                    .clickable(onClick = onDismiss),
            )
        },
        colors = colors,
        border = border
    )
}

/**
 * The 80dp spacer pushes the message down from the chip row and header instead of placing it
 * directly under them.
 */
@Composable
private fun ColumnScope.NoSearchResultsText() {
    Spacer(modifier = Modifier.height(80.dp))
    Text(
        text = stringResource(R.string.no_search_results_found),
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        color = colorResource(R.color.black_1b1b1f),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * Owns the query text locally and reports only submitted queries upward, so parents never see
 * intermediate keystrokes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudyResourcesSearchBar(
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the typed text across configuration changes and saved-state
    // restoration.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // Becomes true only when a search is submitted with blank text (empty or whitespace only), for
    // example "   ". It drives both the error state and the supporting message.
    var isSearchQueryTooShort by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Targets the 1dp Spacer below, which gives focus somewhere to land when it is moved off the
    // field after a search.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .automationTestTag("studyResourcesSearchbar"),
        contentAlignment = Alignment.TopStart
    ) {
        // Invisible focus target that takes the focus away from the field after a search
        Spacer(
            modifier = Modifier
                .size(1.dp)
                .focusRequester(focusRequester)
                .focusable()
        )

        // Any edit clears the error, so the message disappears as soon as the user starts typing
        // again.
        TextField(
            value = searchQuery,
            onValueChange = {
                searchQuery = it
                isSearchQueryTooShort = false
            },
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .align(Alignment.Center)
                .onFocusChanged { focusState ->
                    if (!focusState.isFocused) {
                        // Leaving the field also clears the error, so it does not persist while
                        // the user is elsewhere.
                        isSearchQueryTooShort = false
                    }
                }
                .automationTestTag("searchbarInput"),
            label = {
                Text(text = "Search")
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null
                )
            },
            trailingIcon = {
                if (searchQuery.isNotBlank()) {
                    // The clear icon exists only while the text is non-blank, which means
                    // whitespace-only text has no clear button.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier
                            .clickable {
                                // Clearing empties the text, hides the keyboard and drops focus,
                                // without calling onSearch.
                                searchQuery = ""
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }
                            .size(32.dp)
                    )
                }
            },
            supportingText = {
                if (isSearchQueryTooShort) Text(text = stringResource(R.string.search_query_empty))
            },
            isError = isSearchQueryTooShort,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (searchQuery.isNotBlank()) {
                    // The order matters: onSearch receives the text before the field is emptied on
                    // the last step. Submitting "algebra" calls onSearch("algebra") and leaves the
                    // field blank.
                    isSearchQueryTooShort = false
                    onSearch(searchQuery)
                    keyboardController?.hide()
                    // Focus moves to the hidden Spacer first, then clearFocus releases it, so the
                    // TextField loses focus.
                    focusRequester.requestFocus()
                    focusManager.clearFocus()
                    searchQuery = ""
                } else {
                    // Blank submissions never reach onSearch; they only switch the field into its
                    // error state.
                    isSearchQueryTooShort = true
                }
            }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = colorResource(R.color.blue_0956CF),
                unfocusedIndicatorColor = colorResource(R.color.gray_8F909A),
                focusedLabelColor = colorResource(R.color.blue_0956CF),
            )
        )
    }
}

@Preview
@Composable
private fun StudyResourcesSearchScreenPreview() {
    LocalScreenSizeProvider(
        true
    ) {
    }
}

@Preview
@Composable
private fun StudyResourcesSearchBarPreview() {
    // Uses a no-op callback, so submitting in the preview only empties the field.
    StudyResourcesSearchBar(onSearch = {})
}
