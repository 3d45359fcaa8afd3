package com.garritec.ui.feature.outlines

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garritec.R
import com.garritec.bean.OutlineFileDetails
import com.garritec.bean.OutlinesSection
import com.garritec.bean.ResourceFileKotlin
import com.garritec.ui.feature.common.extensions.automationTestTag

/**
 * Compose form of OutlinesDashboardAdapter: one card per section with its title, then one row per
 * outline. A row passes its raw item to [onClick], which checks the type itself.
 */
@Composable
fun OutlineResourcesList(
    outlineResources: List<OutlinesSection>,
    onClick: (Any) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .automationTestTag("outlineResourcesList"),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(outlineResources) { outlinesSection ->
            OutlinesSectionCard(outlinesSection, onClick)
        }
    }
}

@Composable
private fun OutlinesSectionCard(
    outlinesSection: OutlinesSection,
    onClick: (Any) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = outlinesSection.sectionTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.background_overlay_light_gray))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .automationTestTag("outlineSectionTitle"),
                color = colorResource(R.color.black_1b1b1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            outlinesSection.outlineResources.forEachIndexed { index, item ->
                if (index > 0) HorizontalDivider()
                // Only these two types get a title; any other item is still a clickable row.
                val title = when (item) {
                    is ResourceFileKotlin -> item.fileTitle
                    is OutlineFileDetails -> item.parentName
                    else -> null
                }
                Text(
                    text = title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick(item) }
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                        .automationTestTag("outlineFileTitle"),
                    color = colorResource(R.color.blue_0956CF),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
