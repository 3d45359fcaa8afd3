/*
 * Shows a popup of passages in a WebView, with one tab per titled passage; each passage is either
 * inline HTML or a URL. onCreate copies the passage list from the launching intent into the
 * ViewModel. The ViewModel also keeps the selected tab and the size toggle across recreation.
 * setViews loads the first passage and builds the tabs, and setLayoutSize then sizes the popup. On
 * tablets, resizePopup flips the toggle, relabels the button and reruns setLayoutSize, while back
 * and onResume both leave through closePopup.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.PassagePreviewKotlin
import com.garritec.databinding.PassagePreviewPopupActivityBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.visible
import com.garritec.extensions.buildTabs
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PassagePreviewPopupViewModelKotlin

class PassagePreviewPopupActivityKotlin : PopupWindowActivity() {

    /**
     * Obtained from the provider so the passage list, tab position and size toggle survive
     * configuration changes.
     */
    private lateinit var passagePreviewPopupViewModel: PassagePreviewPopupViewModelKotlin

    private lateinit var binding: PassagePreviewPopupActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passagePreviewPopupViewModel = ViewModelProviders.of(this)[PassagePreviewPopupViewModelKotlin::class.java]
        // The theme is applied before inflation so the inflated views use it; with no colorMode
        // extra the default scheme id is used.
        this.setUWorldInterfaceColorTheme(intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId))
        binding = PassagePreviewPopupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Overview mode with a wide viewport zooms loaded pages out to fit the WebView width.
        binding.passageWeb.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // The list is replaced only when the extra is present; a null list becomes empty, so
        // setViews then builds no tabs and loads nothing.
        with(intent.extras) {
            if (this != null && this.containsKey("passageList")) {
                passagePreviewPopupViewModel.passageList =
                    BundleCompat.getParcelableArrayList(
                        this,
                        "passageList",
                        PassagePreviewKotlin::class.java
                    ).orEmpty()
            }
        }
        // After recreation the ViewModel still holds the toggle, so the button label is re-synced:
        // true shows the maximize icon, false the restore icon.
        if (savedInstanceState != null) {
            binding.resizePassagePreviewPopup.setText(
                if (passagePreviewPopupViewModel.popUpMaxMinSize) R.string.fa_window_maximize else R.string.fa_window_restore
            )
        }
        setViews()
        setLayoutSize()
    }

    private fun setViews() {
        if (passagePreviewPopupViewModel.passageList.isNotEmpty()) {
            loadMedia(passagePreviewPopupViewModel.passageList[0])
            binding.tabLayout.apply {
                registerTabSelectionCallback(
                    { tab ->
                        passagePreviewPopupViewModel.tabPosition = tab.position
                        // Passages are matched by title, so with duplicate titles the first match
                        // loads; the position is stored first so it survives recreation.
                        passagePreviewPopupViewModel.passageList.find { tab.text == it.title }?.let { passagePreviewKotlin ->
                            loadMedia(passagePreviewKotlin)
                        }
                    }
                )
                // Passages with a null title get no tab, and the stored tabPosition picks the tab
                // to select.
                buildTabs(
                    passagePreviewPopupViewModel.passageList.mapNotNull { it.title },
                    passagePreviewPopupViewModel.tabPosition
                )
            }
        }
        if (isTablet()) {
            binding.resizePassagePreviewPopup.visible()
        }
    }

    private fun setLayoutSize() {
        if (isTablet()) {
            // Pairs are height to width, and true selects the smaller set (0.8 and 0.6 against 0.9
            // and 0.75 when false), which is why the button then offers maximize.
            val (maxHeight, maxWidth) = if (passagePreviewPopupViewModel.popUpMaxMinSize) 0.8 to 0.6 else 0.9 to 0.75
            val (minHeight, minWidth) = if (passagePreviewPopupViewModel.popUpMaxMinSize) 0.55 to 0.6 else 0.62 to 0.8
            val (width, height) = CommonUtils.getScaledSizePair(
                this,
                maxHeight to maxWidth,
                minHeight to minWidth
            )

            // Only on tablets is the root given a fixed, centered size and the touch listener otl;
            // phones keep the inflated size.
            val popUpLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.width = width
                this.height = height
                gravity = Gravity.CENTER
            }
            binding.root.run {
                layoutParams = popUpLayoutParams
                setOnTouchListener(otl)
                invalidate()
            }
        }
        // The window fills the screen on every device, and on tablets the sized root sits centered
        // inside it.
        window?.run {
            setLayout(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun loadMedia(passagePreviewKotlin: PassagePreviewKotlin) {
        // HTML-typed passages load inline as UTF-8 and are skipped when content is null; any other
        // type loads baseUrl followed by content as a URL.
        if (passagePreviewKotlin.typeId == QbankEnumsKotlin.MediaType.HTML_CONTENT.mediaTypeId) {
            passagePreviewKotlin.content?.let {
                binding.passageWeb.loadData(
                    it,
                    "text/html",
                    "utf-8"
                )
            }
        } else binding.passageWeb.loadUrl("${passagePreviewKotlin.baseUrl}${passagePreviewKotlin.content}")
    }

    override fun onResume() {
        super.onResume()
        // If isActivityExited reports true when the popup returns to the foreground, it closes at
        // once.
        if (isActivityExited()) closePopup(currentFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the popup always ends through closePopup with a result.
            closePopup(currentFocus)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun closePopup(view: View?) {
        // exitedFromResume records the current isActivityExited() value for the caller.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(
                "exitedFromResume",
                isActivityExited()
            )
        })
        finish()
    }

    fun resizePopup(view: View?) {
        // Flips between the two size sets of setLayoutSize; the label and the layout are redone to
        // match.
        passagePreviewPopupViewModel.popUpMaxMinSize = !passagePreviewPopupViewModel.popUpMaxMinSize
        binding.resizePassagePreviewPopup.setText(
            if (passagePreviewPopupViewModel.popUpMaxMinSize) R.string.fa_window_maximize else R.string.fa_window_restore
        )
        setLayoutSize()
    }
}
