/*
 * Base for screens that, once their view exists, read the top-level product, qbank id and tablet
 * flag from the activity and then apply toolbar and navigation settings described by the
 * subclass's getBaseFragmentData. If any of those reads throws, the error is printed and the
 * toolbar setup is skipped. When the view is destroyed, the go-back listener from the same data is
 * cleared again. loadFragment swaps a screen into the main container and puts it on the back
 * stack.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin

abstract class BaseFragment : Fragment() {
    protected var qBankId: Int = 0
    /**
     * Assigned only in onViewCreated, so reading it earlier, or after a failed read there, throws.
     */
    protected lateinit var topLevelProduct: QbankEnumsKotlin.TopLevelProduct

    protected val qBankApplication: QbankApplication?
        get() = activity?.qBankApplicationContext()

    protected var isTablet = false

    /**
     * Called during setup and again in onDestroyView, so the listener cleared is the one set only
     * if both calls return the same goBackInterfaceEvent; a null result skips both steps.
     */
    abstract fun getBaseFragmentData(): BaseFragmentData?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception, including requireActivity failing when the fragment is detached, is
        // printed instead of thrown, and the earlier fields keep their defaults.
        runCatching {
            topLevelProduct = requireActivity().getTopLevelProduct()
            qBankId = requireActivity().getQBankId()
            isTablet = requireActivity().isTablet()
        }.onSuccess {
            setupFragmentNavigationAndUI()
        }.onFailure {
            it.printStackTrace()
        }

    }

    private fun setupFragmentNavigationAndUI() {
        activity?.closeKeyBoard()

        // Only top-level screens clear toolbar options, so a nested child does not wipe the
        // toolbar its parent set.
        if (parentFragment == null) {
            activity.hideAllToolbarOptions()
        }

        val baseFragmentData = getBaseFragmentData()
        baseFragmentData?.let {
            // A blank tag leaves the activity's current fragment tag unchanged.
            if (it.tag.isNotBlank()) {
                activity.updateCurrentFragmentTag(it.tag)
            }

            it.goBackInterfaceEvent?.let { goBackInterfaceEvent ->
                (activity as? ParentActivity)?.setGoBackInterface(goBackInterfaceEvent)
            }

            activity.updateToolbarTitle(
                it.mainTitle, it.secondaryTitle, it.showToolbarBackButton, it.goBackInterfaceEvent
            )

            if (it.showToolbarBackButton) {
                // Lock the drawer on the next UI pass while the toolbar back button is shown.
                view?.post {
                    (activity as? SubscriptionActivity)?.setDrawerLocked()
                }
            }
        }
    }

    /**
     * Adding to the back stack lets Back return to the replaced screen; committing with state loss
     * allowed permits the transaction after state has been saved.
     */
    fun loadFragment(fragment: Fragment) {
        getValidFragmentManager()?.beginTransaction()?.run {
            setDefaultAnimations()
                .replace(R.id.container_body, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Clear goBackInterface on destroy view
     */
    override fun onDestroyView() {
        super.onDestroyView()

        getBaseFragmentData()?.let {
            it.goBackInterfaceEvent?.let { goBackListener ->
                activity?.clearGoBackInterface(goBackListener)
            }
        }
    }
}
