/*
 * Holds lecture notes text as an observable field for data binding.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class NotesPopupViewModelKotlin : ViewModel() {
    var lectureNotes: ObservableField<String> = ObservableField()
}
