/*
 * A closed set of confirmation dialogs, each a singleton, so when checks can be exhaustive.
 */
package com.garritec.viewmodel

// Dialog confirmation
sealed interface PreviousTestDialogs {
    data object SimGotoNextBlock : PreviousTestDialogs
    data object EditTestModeConfirm : PreviousTestDialogs
}
