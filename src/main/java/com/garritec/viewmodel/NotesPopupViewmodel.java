/*
 * Holds the text for a notes popup in an observable field, which is null until a value is set.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

public class NotesPopupViewmodel extends AndroidViewModel {
    public ObservableField<String> notes;

    public NotesPopupViewmodel(Application application) {
        super(application);
        notes = new ObservableField<>();
    }
}
