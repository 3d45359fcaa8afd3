/*
 * Holds popup UI state shared between screens: the passage list, a size flag, a tablet flag and
 * the selected tab position, with no logic of its own.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.garritec.bean.PassagePreviewKotlin;

import java.util.List;

public class PassagePreviewPopupViewModel extends BaseViewModelKotlin {

    public List<PassagePreviewKotlin> passageList;
    public boolean popUpMaxMinSize = false;
    public boolean isTablet;
    public int tabPosition = 0;

    public PassagePreviewPopupViewModel(@NonNull Application application) {
        super(application);
    }
}
