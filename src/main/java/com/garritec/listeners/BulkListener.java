/*
 * Base for click listeners that drive bulk actions: subclasses write onClick and can record the
 * dashboard or deck action kind in the two protected fields.
 */
package com.garritec.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;
import com.garritec.viewmodel.StudyDashboardViewModel;

public abstract class BulkListener implements View.OnClickListener {

    /**
     *
     * This class defines an abstract click listener for bulk operations within the app.
     *
     */

    protected StudyDashboardViewModel.BulkType studyDashboardType;

    protected DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction deckWithFlashcardType;

    /**
     * Does nothing for a null or already hidden snackbar, so callers need not check first.
     */
    protected void dismiss(Snackbar snackbar){
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public abstract void onClick(View view);
}
