/*
 * Base for fragments that show Jetpack Compose content and set the host activity's toolbar, back
 * handling and drawer from the BaseFragmentData each subclass supplies. In onViewCreated it reads
 * the product, qbank id and tablet flag from the activity. Only if all three reads succeed does it
 * apply the subclass data through setupFragmentNavigationAndUI. createComposeView wraps subclass
 * content in the app theme and screen-size provider. onDestroyView asks the activity to clear the
 * back handler that getBaseFragmentData returns at that point.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.garritec.config.QbankApplication
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.isTablet
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.feature.common.compositionlocal.LocalScreenSizeProvider
import com.garritec.ui.feature.common.theme.UWorldTheme
import com.garritec.util.QbankEnumsKotlin

abstract class BaseFragmentCompose : Fragment() {

    /**
     * Set only in onViewCreated, so reading it earlier, or after the activity lookup failed,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var topLevelProduct: QbankEnumsKotlin.TopLevelProduct
    protected var qBankId = 0
    protected var isTablet: Boolean = false

    /**
     * Null whenever the fragment is not attached, since activity is then null.
     */
    protected val qBankApplication: QbankApplication?
        get() = activity?.qBankApplicationContext()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception here is caught and printed, including requireActivity failing on a
        // detached fragment. The toolbar and navigation setup is then skipped.
        runCatching {
            with(requireActivity()) {
                topLevelProduct = getTopLevelProduct()
                qBankId = getQBankId()
                isTablet = isTablet()
            }
        }.onSuccess {
            setupFragmentNavigationAndUI()
        }.onFailure {
            it.printStackTrace()
        }
    }

    protected fun createComposeView(content: @Composable () -> Unit): View? {
        // With no reachable application context, callers get no view at all rather than an empty
        // ComposeView.
        if (qBankApplication == null) {
            return null
        } else {
            // Read once and captured by the composition, so the provider keeps this value for the
            // life of this view.
            val isTablet = activity?.isTablet() == true
            return ComposeView(requireContext()).apply {
                // Ties disposal to the view tree's lifecycle owner being destroyed rather than to
                // the view detaching, so a temporary detach keeps the composition.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    UWorldTheme {
                        LocalScreenSizeProvider(isTablet = isTablet) {
                            content()
                        }
                    }
                }
            }
        }
    }

    abstract fun getBaseFragmentData(): BaseFragmentData?

    fun setupFragmentNavigationAndUI(newToolbarState: BaseFragmentData? = getBaseFragmentData()) {
        activity?.closeKeyBoard()
        // Only a top-level fragment hides the toolbar options; a child fragment leaves its
        // parent's toolbar as it is.
        if (parentFragment == null) {
            activity?.hideAllToolbarOptions()
        }
        // A null state skips the tag, back handler, toolbar title and drawer updates; only the
        // keyboard closing and toolbar hiding above still run.
        newToolbarState?.let { baseFragmentData ->
            if (baseFragmentData.tag.isNotBlank()) {
                activity.updateCurrentFragmentTag(newToolbarState.tag)
            }
            (activity as? ParentActivity)?.setGoBackInterface(baseFragmentData.goBackInterfaceEvent)
            activity?.updateToolbarTitle(
                baseFragmentData.mainTitle,
                baseFragmentData.secondaryTitle,
                baseFragmentData.showToolbarBackButton,
                baseFragmentData.goBackInterfaceEvent,
                baseFragmentData.ignoreMainTitleMaxWidth,
                baseFragmentData.mainTitleSize
            )
            // Posted to run after the current view work. A back button locks the drawer, otherwise
            // it is unlocked, and hosts that are not a SubscriptionActivity get neither.
            view?.post {
                with(activity as? SubscriptionActivity) {
                    if (baseFragmentData.showToolbarBackButton) {
                        this?.setDrawerLocked()
                    } else {
                        this?.setDrawerUnlocked()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This handler comes from a new getBaseFragmentData call, not from the state that was
        // passed to setup.
        getBaseFragmentData()?.goBackInterfaceEvent?.let { activity?.clearGoBackInterface(it) }
    }
}
