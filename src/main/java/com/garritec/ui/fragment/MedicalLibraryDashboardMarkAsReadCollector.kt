/*
 * Collects mark-as-read updates only while the view lifecycle is at least STARTED, drops nulls,
 * and refreshes each row.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun MedicalLibraryDashboardFragment.collectMarkAsRead() {
    viewModel.markAsReadUpdateSharedFlow.flowWithLifecycle(
        viewLifecycleOwner.lifecycle
    ).filterNotNull().collect(MedicalLibraryDashboardArticleUpdateCollector(this))
}
