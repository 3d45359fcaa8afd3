/*
 * Shows study resources as a lazily built vertical grid of cards, with one column on phones and
 * two on tablets as read from LocalIsTablet. StudyResourcesFullGrid sets up the grid and hands
 * item emission to the studyResourcesGridItems extension, which any other LazyGridScope can call
 * too. Each item becomes a card with a cropped cover image, a type icon, the title and a duration
 * or page label. The icon and label come from two composable lookups keyed by resourceTypeId.
 * Clicks travel back up as the whole StudyResourcesItem through onItemClick.
 */
package com.garritec.ui.feature.studyresources

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.garritec.R
import com.garritec.bean.StudyResourcesItem
import com.garritec.bean.StudyResourcesType
import com.garritec.ui.feature.common.composables.font.FontAwesomeIcon
import com.garritec.ui.feature.common.compositionlocal.LocalIsTablet
import com.garritec.ui.feature.common.compositionlocal.LocalScreenSizeProvider
import com.garritec.ui.feature.common.extensions.automationTestTag

@Composable
fun StudyResourcesFullGrid(
    studyResources: List<StudyResourcesItem>,
    onItemClick: (StudyResourcesItem) -> Unit,
    modifier: Modifier = Modifier
) {
    val isTablet = LocalIsTablet.current
    // Column count is the only layout difference between tablet and phone; spacing and padding
    // stay the same for both.
    val columns = if (isTablet) 2 else 1
    // Remembered so the scroll position survives recomposition of this composable.
    val gridState = rememberLazyGridState()

    // Bottom content padding lets the last row scroll clear of the screen edge instead of ending
    // flush against it.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .automationTestTag("fullResourcesGrid"),
        state = gridState,
        contentPadding = PaddingValues(bottom = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp)
    ) {
        studyResourcesGridItems(
            studyResources = studyResources,
            onItemClick = onItemClick
        )
    }
}

/**
 * Emits one card per resource. Ids are used as stable keys and must be unique within the list,
 * since the lazy grid rejects duplicate keys at runtime. contentType groups cards by resource type
 * so composition slots are reused only between cards of the same type.
 */
fun LazyGridScope.studyResourcesGridItems(
    studyResources: List<StudyResourcesItem>,
    onItemClick: (StudyResourcesItem) -> Unit
) {
    items(
        items = studyResources,
        key = { it.id },
        contentType = { it.resourceTypeId }
    ) { resource ->
        StudyResourcesCard(
            title = resource.title,
            duration = resource.duration,
            pages = resource.pages,
            resourceTypeId = resource.resourceTypeId,
            coverImageUrl = resource.coverImageUrl,
            onClick = { onItemClick(resource) }
        )
    }
}

@Composable
private fun StudyResourcesCard(
    title: String,
    duration: Int,
    pages: Int,
    resourceTypeId: Int,
    coverImageUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the image and the text row call the same onClick. The spacer between them is not
    // clickable.
    Column(modifier = modifier.automationTestTag("studyResourcesCard")) {
        // One gray placeholder drawable covers both the loading and the failed state. clip comes
        // before clickable so the ripple stays inside the rounded corners.
        AsyncImage(
            model = coverImageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .automationTestTag("thumbnailImage"),
            placeholder = painterResource(R.drawable.async_image_gray_placeholder),
            error = painterResource(R.drawable.async_image_gray_placeholder),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Clickable without an indication, so tapping the title row triggers the card action but
        // shows no ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = null, onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An unknown type maps to null, which renders as an empty icon and still takes its 8
            // dp spacer.
            FontAwesomeIcon(
                text = getIconValueByResourceType(resourceTypeId) ?: "",
                fontSize = 14.sp,
                color = colorResource(id = R.color.blue_0956CF),
                modifier = Modifier.automationTestTag("resourceTypeIcon")
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = title,
                color = colorResource(id = R.color.black_1b1b1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .weight(1f)
                    .automationTestTag("resourceTitle")
            )

            Text(
                text = getDurationLabelByResourceType(
                    resourceTypeId = resourceTypeId,
                    duration = duration,
                    pages = pages,
                ) ?: "",
                color = colorResource(id = R.color.gray_8F909A),
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                modifier = Modifier.automationTestTag("resourceDuration")
            )
        }
    }
}

/**
 * Composable only because stringResource needs composition. Each mapped type returns a string
 * resource used as an icon glyph.
 */
@Composable
private fun getIconValueByResourceType(resourceTypeId: Int): String? {
    return when (resourceTypeId) {
        StudyResourcesType.VIDEO.typeId -> stringResource(R.string.fa_play_media)
        StudyResourcesType.DOCUMENT.typeId -> stringResource(R.string.fa_open_book_reader)
        StudyResourcesType.LINK.typeId -> stringResource(R.string.fa_link)
        StudyResourcesType.IMAGE.typeId -> stringResource(R.string.fa_image)
        else -> null
    }
}

@Composable
private fun getDurationLabelByResourceType(
    resourceTypeId: Int,
    duration: Int,
    pages: Int,
): String? {
    return when (resourceTypeId) {
        StudyResourcesType.VIDEO.typeId -> {
            // Integer division truncates: duration 150 gives 2 and the minutes label, 119 gives 1,
            // and 40 gives 0, which falls back to the seconds label with 40. A negative duration
            // such as -90 gives -1, is coerced to 0 and takes the seconds branch with -90.
            val durationInMinutes = (duration / 60).coerceAtLeast(0)
            if (durationInMinutes > 0) {
                stringResource(R.string.n_minutes, durationInMinutes)
            } else {
                stringResource(R.string.n_seconds, duration)
            }
        }

        // Documents show a page count. Links, images and unknown types get null, so their label is
        // empty.
        StudyResourcesType.DOCUMENT.typeId -> stringResource(R.string.n_pages, pages)
        else -> null
    }
}

@Composable
@PreviewScreenSizes
private fun StudyResourcesSeeAllScreenPreview() {
    // Forces the tablet path so the preview shows two columns.
    LocalScreenSizeProvider(true) {
        // Every card gets duration 40 and its index as resourceTypeId, so a video card shows the
        // seconds label and unmatched ids show no icon or label.
        val resources = List(6) {
            StudyResourcesItem(
                id = it.toString(), url = "", title = "Resource $it", duration = 40, pages = 2,
                resourceTypeId = it, seqId = it, dateCreated = "", dateUpdated = "",
                coverImageUrl = ""
            )
        }

        StudyResourcesFullGrid(
            studyResources = resources,
            onItemClick = {}
        )
    }
}
