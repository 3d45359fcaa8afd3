/*
 * Shows one or more passages in a WebView popup, with one tab per passage title. onCreate copies
 * the "passageList" extra into PassagePreviewPopupViewModel, and setViews loads the first passage,
 * builds the tabs and reselects the stored tabPosition; picking a tab loads the passage whose
 * title matches. On tablets setLayoutSize sizes the root view from orientation and
 * popUpMaxMinSize, which resizePopup toggles. Every close path goes through closeActivity with
 * RESULT_OK.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.PassagePreview;
import com.garritec.databinding.PassagePreviewPopupActivityBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.PassagePreviewPopupViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to show passage preview content popup activity.
 */
public class PassagePreviewPopupActivity extends PopupWindowActivity {

    private PassagePreviewPopupViewModel passagePreviewPopupViewModel;
    private PassagePreviewPopupActivityBinding passagePreviewPopupActivityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model holds passageList, tabPosition, popUpMaxMinSize and isTablet, so the
        // selected tab and popup size survive a rotation.
        passagePreviewPopupViewModel = ViewModelProviders.of(this).get(PassagePreviewPopupViewModel.class.getCanonicalName(), PassagePreviewPopupViewModel.class);
        passagePreviewPopupViewModel.isTablet = CommonUtils.isTablet(this);


        // The color mode comes from the "colorMode" extra, defaulting to the Prometric default
        // scheme.
        CommonUtils.setUWorldInterfaceColorTheme(this,getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()));
        passagePreviewPopupActivityBinding = PassagePreviewPopupActivityBinding.inflate(getLayoutInflater());
        View view = passagePreviewPopupActivityBinding.getRoot();
        setContentView(view);

        passagePreviewPopupActivityBinding.passageWeb.getSettings().setLoadWithOverviewMode(true);
        passagePreviewPopupActivityBinding.passageWeb.getSettings().setUseWideViewPort(true);

        // When the extra is absent, passageList keeps whatever the view model already holds, and
        // setViews builds no tabs if it is empty.
        if (getIntent().getExtras().containsKey("passageList")) {
            passagePreviewPopupViewModel.passageList = getIntent().getExtras().getParcelableArrayList("passageList");
        }

        setViews();

        setLayoutSize();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The inherited isActivtyExited flag closes the popup on resume, and closeActivity passes
        // the same flag back as "exitedFromResume".
        if (isActivtyExited) {
            closeActivity(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(Activity.RESULT_OK);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setViews() {
        if (!CommonUtils.isNullOrEmpty(passagePreviewPopupViewModel.passageList)) {
            // The first passage is loaded directly, since building the tabs alone does not load
            // any content.
            loadMedia(passagePreviewPopupViewModel.passageList.get(0));

            List<String> tabTitles = new ArrayList<>();
            for (int i = 0; i < passagePreviewPopupViewModel.passageList.size(); i++) {
                tabTitles.add(passagePreviewPopupViewModel.passageList.get(i).getTitle());
            }
            CommonViewUtils.buildTabs(passagePreviewPopupActivityBinding.tabLayout, tabTitles);
            passagePreviewPopupActivityBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    passagePreviewPopupViewModel.tabPosition = tab.getPosition();
                    CharSequence name = tab.getText();
                    // Tabs are matched by title, not by index; with duplicate titles the first
                    // matching passage is loaded.
                    for (PassagePreview passagePreview : passagePreviewPopupViewModel.passageList) {
                        if (name != null && name.equals(passagePreview.getTitle())) {
                            loadMedia(passagePreview);
                            break;
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        // No tabs exist when there are no passages
        TabLayout.Tab selectedTab = passagePreviewPopupActivityBinding.tabLayout.getTabAt(passagePreviewPopupViewModel.tabPosition);
        if (selectedTab != null) {
            selectedTab.select();
        }

        if (passagePreviewPopupViewModel.isTablet) {
            passagePreviewPopupActivityBinding.resizePassagePreviewPopup.setVisibility(View.VISIBLE);
            // The icon shows maximize while popUpMaxMinSize is true (the smaller size) and restore
            // while it is false.
            passagePreviewPopupActivityBinding.resizePassagePreviewPopup.setText(passagePreviewPopupViewModel.popUpMaxMinSize ? R.string.fa_window_maximize : R.string.fa_window_restore);
        }
    }

    private void loadMedia(PassagePreview passagePreview) {
        // HTML content is loaded as inline data; any other type is loaded as a URL built by
        // joining baseUrl and content.
        if (passagePreview.getTypeId() == QbankEnums.MediaType.HTML_CONTENT.getMediaTypeId()) {
            passagePreviewPopupActivityBinding.passageWeb.loadData(passagePreview.getContent(), "text/html", "utf-8");
        } else {
            passagePreviewPopupActivityBinding.passageWeb.loadUrl(passagePreview.getBaseUrl() + passagePreview.getContent());
        }
    }


    private void setLayoutSize() {
        if (passagePreviewPopupViewModel.isTablet) {
            int width, height;

            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // popUpMaxMinSize true gives the smaller popup: portrait 0.80 × 0.60 versus 0.90 ×
                // 0.75, landscape 0.55 × 0.60 versus 0.62 × 0.80.
                width = CommonUtils.getScaledWidth(passagePreviewPopupViewModel.popUpMaxMinSize ? 0.80 : 0.90, this);
                height = CommonUtils.getScaledHeight(passagePreviewPopupViewModel.popUpMaxMinSize ? 0.60 : 0.75, this);

            } else {
                width = CommonUtils.getScaledWidth(passagePreviewPopupViewModel.popUpMaxMinSize ? 0.55 : 0.62, this);
                height = CommonUtils.getScaledHeight(passagePreviewPopupViewModel.popUpMaxMinSize ? 0.60 : 0.80, this);
            }
            // Fresh centered FrameLayout params replace the root's params on every call, so
            // resizing leaves no earlier size behind.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.width = width;
            params.height = height;

            passagePreviewPopupActivityBinding.getRoot().setLayoutParams(params);
            passagePreviewPopupActivityBinding.getRoot().invalidate();
        }

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (passagePreviewPopupViewModel.isTablet) {
            passagePreviewPopupActivityBinding.getRoot().setOnTouchListener(otl);
        }
    }

    private void closeActivity(int result) {
        Intent intent = new Intent();
        // The caller can tell a close forced by the resume check from a normal close by reading
        // "exitedFromResume".
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(result, intent);
        finish();
    }

    public void closePopup(View view) {
        closeActivity(Activity.RESULT_OK);
    }

    public void resizePopup(View view) {
        // Flips between the two sizes, updates the icon, then reruns setLayoutSize to apply the
        // new dimensions.
        passagePreviewPopupViewModel.popUpMaxMinSize = !passagePreviewPopupViewModel.popUpMaxMinSize;
        passagePreviewPopupActivityBinding.resizePassagePreviewPopup.setText(passagePreviewPopupViewModel.popUpMaxMinSize ? R.string.fa_window_maximize : R.string.fa_window_restore);
        setLayoutSize();
    }
}
