/*
 * Hosts CreateTestForPerformanceFragment inside a popup window over the calling activity. onCreate
 * inflates the layout, locks phones to portrait, sizes the window and then attaches the fragment,
 * passing it the launch extras as arguments. On tablets the content becomes a centred panel sized
 * as a fraction of the screen, with the outside-touch listener attached. On recreation the
 * existing fragment is found by the tag kept in the inherited currentFragment, instead of being
 * created again.
 */
package com.garritec.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.garritec.databinding.ActivityCreateTestForPerformanceBinding;
import com.garritec.ui.fragment.CreateTestForPerformanceFragment;
import com.garritec.util.CommonUtils;

/**
 * Popup activity that hosts CreateTestForPerformanceFragment
 */
public class CreateTestForPerformanceActivity extends PopupWindowActivity {
    private boolean isTablet;
    private ActivityCreateTestForPerformanceBinding binding;
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCreateTestForPerformanceBinding.inflate(getLayoutInflater());
        isTablet = CommonUtils.isTablet(this);
        parentView = binding.getRoot();
        setContentView(parentView);

        // Phones are locked to portrait, while tablets follow the device's orientation.
        setRequestedOrientation(!isTablet ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        setLayoutSize();

        navigateToCreateTestModeFragment(savedInstanceState);
    }

    /**
     * This is used to navigate to CreateTestForPerformanceFragment
     * @param savedInstanceState saved state, null on first creation
     */
    private void navigateToCreateTestModeFragment(Bundle savedInstanceState) {
        Fragment fragment;

        // The first creation makes a new fragment and stores its tag; recreation looks up the
        // fragment by that tag, and if none is found nothing is committed.
        if (savedInstanceState == null) {
            fragment = new CreateTestForPerformanceFragment();
            currentFragment = CreateTestForPerformanceFragment.TAG;
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(getCurrentFragment());
        }

        // Skipped while finishing; launch extras replace the fragment's arguments, and the replace
        // is added to the back stack under the same tag.
        if (!isFinishing() && fragment != null) {
            //Passing data to corresponding fragment
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(binding.containerBody.getId(), fragment, currentFragment)
                    .addToBackStack(currentFragment)
                    .commit();
        }
    }

    /**
     * This method is used for setting up the UI dynamically
     */
    private void setLayoutSize() {
        int orientation = getResources().getConfiguration().orientation;

        if (isTablet) {
            parentView.setOnTouchListener(otl);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = (Gravity.CENTER);
            // Portrait passes 0.9 for width and 0.75 for height to the scaling helpers; landscape
            // passes 0.8 for both.
            params.width = orientation == Configuration.ORIENTATION_PORTRAIT ? CommonUtils.getScaledWidth(0.9, this) : CommonUtils.getScaledWidth(0.8, this);
            params.height = orientation == Configuration.ORIENTATION_PORTRAIT ? CommonUtils.getScaledHeight(0.75, this) : CommonUtils.getScaledHeight(0.8, this);
            parentView.setLayoutParams(params);
            parentView.invalidate();
        }

        // To view the activity behind the create test pop-up
        Window window = this.getWindow();
        // Applied on every device: the window fills the screen and translucent status is cleared,
        // while only tablets resize the content root.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
