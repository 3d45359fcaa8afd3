/*
 * Shows an instruction popup whose header and body depend on the launching intent. onCreate
 * applies a theme from the colorMode extra, inflates the layout, wires the close button and fills
 * the text according to the popupMode extra. Grammar mode takes its body from a
 * section-to-resource map and resizes the root view, while text-evidence mode uses fixed text. The
 * close button, the back key and onResume (when isActivityExited is true) all go through close(),
 * which returns RESULT_OK carrying isActivityExited.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.garritec.R
import com.garritec.databinding.PopupTextviewBinding
import com.garritec.extensions.isPortrait
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class CollegePrepGrammarPopupActivityKotlin : PopupWindowActivity() {
    /**
     * Maps section ids to HTML instruction string resources. Only these two sections have content,
     * so any other sectionId leaves the body as inflated.
     */
    private val mainContentMap: HashMap<Int, Int> by lazy {
        hashMapOf(
            Pair(QbankEnumsKotlin.Section.WRITING.sectionId, R.string.sat_writing_grammar_instructions),
            Pair(QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId, R.string.act_english_grammar_instructions),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the white color mode when the caller passes no colorMode extra.
        val colorMode = intent.getIntExtra(
            "colorMode",
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId
        )

        // Runs before inflate so that any theme it sets applies to the inflated views.
        setUWorldInterfaceColorTheme(colorMode)
        val binding = PopupTextviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerCloseButton.setOnClickListener { close() }
        setMainContentText(binding)
    }

    private fun setMainContentText(binding: PopupTextviewBinding) {
        // A missing or unrecognised popupMode matches no branch, so the header and body stay as
        // the layout defines them.
        when (intent.getStringExtra("popupMode")) {
            "grammarPopup" -> {
                binding.setHeaderText(
                    resources.getString(R.string.college_prep_grammar_title))
                // The tablet decision comes from the caller's isTablet extra, not from this
                // device, and defaults to the phone branch.
                setLayoutSize(intent.getBooleanExtra("isTablet", false), binding.root)

                val sectionId = intent.getIntExtra(
                    "sectionId",
                    QbankEnumsKotlin.Section.WRITING.sectionId
                )
                // A sectionId that is not in the map gives null here, so the body text is left
                // unchanged.
                mainContentMap[sectionId]?.let {
                    // The string holds HTML markup; legacy mode separates block-level elements
                    // with blank lines.
                    binding.mainContent.text =
                        Html.fromHtml(resources.getString(it), Html.FROM_HTML_MODE_LEGACY)
                }
            }

            "textEvidencePopup" -> {
                // This mode skips setLayoutSize, so the root keeps its inflated params and the
                // window keeps its default layout.
                binding.setHeaderText("Text-Evidence")
                binding.mainContent.setText(R.string.text_evidence_instructions)
            }
        }
    }

    private fun setLayoutSize(isTablet: Boolean, parentView: View) {
        if (isTablet) {
            // These new params replace the ones the layout declared; the height stays WRAP_CONTENT
            // and only the width is scaled.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // The width factor is 0.9 in portrait and 0.7 in landscape.
            layoutParams.width = CommonUtils.getScaledWidth(
                this,
                if (isPortrait()) 0.9 else 0.7
            )

            parentView.layoutParams = layoutParams
            parentView.setOnTouchListener(otl)
        } else {
            // Edits the root's existing params in place instead of building FrameLayout params, so
            // no gravity is set on this path.
            parentView.layoutParams = parentView.layoutParams.apply {
                width = CommonUtils.getScaledWidth(this@CollegePrepGrammarPopupActivityKotlin)
                height = CommonUtils.getScaledHeight(this@CollegePrepGrammarPopupActivityKotlin)
            }
            parentView.invalidate()
        }

        // Runs for both branches: the window fills the screen, so the root's own params decide how
        // large the popup looks.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun close() {
        // exitedFromResume is true when close is reached from onResume, and otherwise is whatever
        // isActivityExited holds at that moment.
        setResult(RESULT_OK, Intent().apply {
            putExtra("exitedFromResume", isActivityExited)
        })
        finish()
    }

    override fun onResume() {
        super.onResume()
        // When isActivityExited is set, the popup closes as soon as it comes back to the
        // foreground.
        if (isActivityExited) {
            close()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is handled on key-up and consumed by returning true, so the default back
        // handling does not also run.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            close()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
