package com.garritec.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a search query from starting with a space: leading spaces are dropped and the cursor is
 * put at the end.
 */
class SearchTextWatcher(private val searchEditText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // setText fires afterTextChanged again; the trimmed text no longer starts with a space, so
        // the second pass stops.
        if (s != null && s.startsWith(" ")) {
            searchEditText.setText(s.trimStart())
            searchEditText.setSelection(searchEditText.length())
        }
    }
}
