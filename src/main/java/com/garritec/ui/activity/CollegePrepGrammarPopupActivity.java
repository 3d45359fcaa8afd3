/*
 * Shows a popup with a header and instruction text, picked by the "popupMode" intent extra: a
 * grammar guide whose HTML text depends on the section id, or a text-evidence guide. onCreate
 * reads the extras, applies the theme, inflates the binding and fills it, and calls setLayoutSize
 * only in grammar mode. The close button, the back key and a resume with the inherited
 * isActivtyExited flag set all go through close, which hands that flag back to the caller and
 * finishes.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garritec.R;
import com.garritec.databinding.PopupTextviewBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import java.util.HashMap;

public class CollegePrepGrammarPopupActivity extends PopupWindowActivity {

    /**
     * Maps a section id to the string resource that holds its grammar instructions; only the
     * writing and ACT English ids have entries, so the section id read in grammar mode has to be
     * one of them.
     */
    private final HashMap<Integer, Integer> MAIN_CONTENT_MAP = new HashMap<Integer, Integer>() {{
        put(QbankEnums.Section.WRITING.getSectionId(), R.string.sat_writing_grammar_instructions);
        put(QbankEnums.Section.ACT_ENGLISH.getSectionId(), R.string.act_english_grammar_instructions);
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String popupMode = getIntent().getStringExtra("popupMode");
        int colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        // Runs before the layout is inflated, so any theme it applies reaches the inflated views;
        // the color mode falls back to the white mode id when the extra is absent.
        CommonUtils.setCustomTheme(this, CommonUtils.getTopLevelProduct(this), colorMode);

        PopupTextviewBinding binding = PopupTextviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.headerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        if (popupMode.equals(QbankConstants.GRAMMAR_POPUP)) {
            binding.setHeaderText(getResources().getString(R.string.college_prep_grammar_title));
            boolean isTablet = getIntent().getBooleanExtra("isTablet", false);
            setLayoutSize(isTablet, binding.getRoot());
            int sectionId = getIntent().getIntExtra("sectionId", QbankEnums.Section.WRITING.getSectionId());
            // The instruction resource holds HTML, which Html.fromHtml turns into styled text; a
            // missing sectionId extra falls back to the writing section.
            binding.mainContent.setText(Html.fromHtml(getResources().getString(MAIN_CONTENT_MAP.get(sectionId))));
        } else if (popupMode.equals(QbankConstants.TEXT_EVIDENCE_POPUP)) {
            binding.setHeaderText("Text-Evidence");
            binding.mainContent.setText(R.string.text_evidence_instructions);
        }
    }

    private void setLayoutSize(boolean isTablet, View mainView) {
        // Tablets get a centered root that wraps its content in height, with a width from
        // CommonUtils.getScaledWidth at 0.9 in portrait or 0.7 in landscape; phones reuse the
        // root's existing params and take the scaled width and height at 1.0. The window then
        // fills the screen in both cases.
        if (isTablet) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            int width = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT  ?  CommonUtils.getScaledWidth(0.9, this) : CommonUtils.getScaledWidth(0.7, this);
            params.width = width;
            mainView.setLayoutParams(params);
            mainView.setOnTouchListener(otl);
        } else {
            ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
            layoutParams.width = CommonUtils.getScaledWidth(1.0, this);
            layoutParams.height = CommonUtils.getScaledHeight(1.0, this);
            mainView.setLayoutParams(layoutParams);
            mainView.invalidate();

        }
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void close() {
        Intent intent = new Intent();
        // The caller receives the inherited isActivtyExited flag under exitedFromResume; when
        // onResume is the caller of close, the flag is true.
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isActivtyExited) {
            close();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            close();
            // Returning true consumes the back key, so the default back handling does not also run
            // after close.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
