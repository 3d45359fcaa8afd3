/*
 * Hosts DeckSettingsFragment in a centred, scaled popup and decides what the caller gets back when
 * it closes. onCreate inflates the layout, obtains DeckSettingsViewModel, observes its update
 * event, sizes the popup and attaches the fragment, passing the intent's deckSettings bundle as
 * its arguments. On the back key, unsaved changes trigger a confirmation dialog. Choosing yes sets
 * a flag and starts updateDeckSettings, and the observer finishes the popup once the update event
 * fires. goBack returns a bundle with the deck only when isApplyResetDeleteUpdateCalled is set;
 * otherwise it finishes without setting a result.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.garritec.R
import com.garritec.databinding.ActivityDeckSettingsPopupBinding
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.showAlertDialog
import com.garritec.ui.fragment.DeckSettingsFragment
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.DeckSettingsViewModel
import android.view.View

class DeckSettingsPopupActivity: PopupWindowActivity(){
    private lateinit var parentView:View
    private lateinit var binding: ActivityDeckSettingsPopupBinding
    private lateinit var viewModel: DeckSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeckSettingsPopupBinding.inflate(layoutInflater)
        parentView = binding.root
        setContentView(parentView)

        // Must be assigned before setLiveData and before any key event, since both read viewModel.
        viewModel = getViewModelByClassKey(DeckSettingsViewModel::class,this)
        setLiveData()
        setLayoutSize()
        navigateToDeckSettingsFragment(savedInstanceState)
    }

    private fun setLiveData(){
        // Fires on every update event but acts only when the closing dialog started the update.
        // The flag is cleared first so that a later event does not close the popup again.
        viewModel.updateDeckSettingsEvent.observe(this) {
            if (viewModel.isDeckSettingClosingDialogOpened) {
                viewModel.isDeckSettingClosingDialogOpened = false
                goBack()
            }
        }
    }

    private fun setLayoutSize() {
        parentView.setOnTouchListener(otl)
        // The height factor is 0.75 in portrait and 0.8 otherwise, while the width factor is fixed
        // at 0.6.
        val popupHeightScale = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.75 else 0.8
        val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layoutParams.apply {
            gravity = Gravity.CENTER
            width = this@DeckSettingsPopupActivity.getScaledWidth(0.6)
            height = CommonUtils.getScaledHeight(this@DeckSettingsPopupActivity, popupHeightScale)
        }
        parentView.layoutParams = layoutParams
        parentView.invalidate()
        // The window fills the screen, so the centred root params above set the visible popup
        // size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun navigateToDeckSettingsFragment(savedInstanceState: Bundle?){
        val fragment =
            if (savedInstanceState == null) {
                currentFragment = "DeckSettingsFragment"
                DeckSettingsFragment()
            } else
                supportFragmentManager.findFragmentByTag(currentFragment)

        // Skips the commit while the activity is finishing. Replacing with the same tag keeps the
        // later lookup by currentFragment working.
        if (!isFinishing && fragment != null) {
            val deckSettingsBundle = intent.getBundleExtra("deckSettings")
            // When the extra is absent, the fragment keeps whatever arguments it already has.
            if(deckSettingsBundle != null) fragment.arguments = deckSettingsBundle
            supportFragmentManager
                .beginTransaction()
                .replace(binding.containerBody.id, fragment, currentFragment)
                .addToBackStack(currentFragment)
                .commit()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unsaved changes open the confirmation dialog instead of closing right away. The key
            // is consumed in both cases.
            if (viewModel.isDeckSettingsUpdated) {
                showCloseDeckSettingsDialog()
            } else {
                goBack()
            }
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Routes the system back action through goBack as well, after the default handling has
        // run.
        goBack()
    }

    private fun goBack(){
        // For example, after an apply, reset or delete the caller receives
        // shouldGetAllDeckServiceCallRequired=true and the current deck. Otherwise the result
        // stays the default.
        if(viewModel.isApplyResetDeleteUpdateCalled){
            setResult(RESULT_OK, Intent().putExtra("deckSettings",
                    bundleOf(
                            "shouldGetAllDeckServiceCallRequired" to true,
                            "studyDeck" to viewModel.deck
                    )))
        }
        finish()
    }
    private fun showCloseDeckSettingsDialog(){
        val title : String = getString(R.string.apply_changes_text)
        val messageText : String = getString(R.string.apply_changes_desc)
        val okText : String = getString(R.string.yes)
        val cancelText : String = getString(R.string.no)
        // Yes logs a deck_settings event, sets the closing flag and starts the update, so the
        // observer closes the popup once the update event fires. No closes without saving.
        this.showAlertDialog(title,messageText,false,0,okText,cancelText,
                onPositiveClick = {
                    logEvent(
                            "DeckSettingsFragment",
                            "flashcard",
                            "deck_settings",
                            null
                    )
                    viewModel.isDeckSettingClosingDialogOpened = true
                    viewModel.updateDeckSettings()
                },
                onNegativeClick = {
                    goBack()
                })
    }
}
