package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.garritec.R
import com.garritec.extensions.backOrLogout
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.feature.studyresources.StudyResourcesDashboard
import com.garritec.ui.feature.studyresources.StudyResourcesMainScaffold
import com.garritec.ui.feature.studyresources.StudyResourcesRoute
import com.garritec.ui.feature.studyresources.StudyResourcesSeeAll
import com.garritec.ui.feature.studyresources.StudyResourcesViewModel

/**
 * StudyResourcesDashboardFragment acts as the main entry point for the Study Resources feature.
 *
 * This fragment serves as the container for the Study Resources section and manages navigation between different
 * study resource screens including dashboard view and category-specific "See All" views.
 *
 */
class StudyResourcesDashboardFragment : BaseFragmentCompose(), GoBackInterface {

    companion object {
        /**
         * Also used as the id of this fragment's base data.
         */
        const val TAG = "StudyResourcesDashboardFragment"
    }

    /**
     * NavController for managing navigation between Study Resources screens.
     */
    private var navController: NavHostController? = null

    /**
     * Tracks the current route for dynamic title and back navigation behavior.
     */
    private var currentRoute: StudyResourcesRoute = StudyResourcesDashboard

    /**
     * Shared ViewModel for the Study Resources feature, scoped to this fragment.
     */
    private val sharedViewModel: StudyResourcesViewModel by viewModels {
        StudyResourcesViewModel.Factory
    }

    /**
     * Get the base fragment data for UI/UX consistency.
     * Returns fragment data with title and back arrow for the dashboard route.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        // This always uses the default dashboard route, not currentRoute, so it reflects the state
        // before any navigation.
        return getUpdatedFragmentBaseDataByRoute()
    }

    /**
     * Creates and returns the view for this fragment.
     *
     * Uses Compose for UI rendering with StudyResourcesMainScaffold
     * that manages navigation between dashboard and category views.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return createComposeView {
            // The controller is kept so goBack can pop the Compose back stack. It stays null until
            // the view is first composed.
            val controller = rememberNavController().also {
                navController = it
            }

            StudyResourcesMainScaffold(
                    onNavigateToRoute = ::onNavigateToRoute,
                    sharedViewModel = sharedViewModel,
                    controller = controller
            )
        }
    }

    /**
     * Callback triggered when navigating between routes within Study Resources.
     *
     * Updates the current route and refreshes fragment data to ensure
     * proper navigation behavior and title consistency.
     *
     */
    private fun onNavigateToRoute(destinationRoute: StudyResourcesRoute) {
        currentRoute = destinationRoute
        // currentRoute is set before the header is rebuilt, so a later goBack sees the new route.
        setupFragmentNavigationAndUI(getUpdatedFragmentBaseDataByRoute(destinationRoute))
    }

    /**
     * Updates fragment base data based on the current route.
     *
     * Generates appropriate title, back arrow visibility, and fraction to cover
     * based on whether the route is the main dashboard or a "See All" view.
     *
     * @param currentRoute The current route to base UI data on
     * @return Updated BaseFragmentData for UI/UX consistency
     */
    private fun getUpdatedFragmentBaseDataByRoute(
            currentRoute: StudyResourcesRoute = StudyResourcesDashboard
    ): BaseFragmentData {
        // See All screens show their category as the title. Every route other than the dashboard
        // shows the back arrow, and this fragment handles the back press.
        return BaseFragmentData(
                tag = TAG,
                mainTitle = when (currentRoute) {
                    is StudyResourcesSeeAll -> currentRoute.category
                    else -> getString(R.string.header_item_study_resources)
                },
                showToolbarBackButton = currentRoute !is StudyResourcesDashboard,
                goBackInterfaceEvent = this
        )
    }

    /**
     * Handles back navigation based on current route.
     *
     */
    override fun goBack() {
        // On the dashboard, back leaves the feature through the activity. Elsewhere it pops one
        // Compose screen, and nothing happens while no controller exists.
        if (currentRoute is StudyResourcesDashboard) {
            activity?.backOrLogout()
        } else {
            navController?.popBackStack()
        }
    }
}
