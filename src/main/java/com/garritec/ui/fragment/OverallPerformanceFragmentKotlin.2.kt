package com.garritec.ui.fragment

import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CustomException

fun CustomException.asDialog(): CustomDialogFragment {
    val dialog = CustomDialogFragment()
    // Technical errors show only the generic technical-error dialog; the title, message and single
    // Ok button apply otherwise.
    if (isTechnicalError) {
        dialog.isShowTechnicalErrorDialog = true
    } else {
        title?.let { dialog.title = it }
        message?.let { dialog.message = it }
        dialog.positiveButtonText = "Ok"
        dialog.isDisplayNegativeButton = false
    }
    return dialog
}
