/*
 * A no-argument callable that makes the flash card fragment open its feedback popup.
 */
package com.garritec.ui.fragment

internal class FlashCardViewFragmentKotlinFeedbackPopupAction(
	private val fragment: FlashCardViewFragmentKotlin
) : () -> Unit {

    override fun invoke() {
        fragment.navigateToFeedbackPopupWindowActivity()
    }
}
