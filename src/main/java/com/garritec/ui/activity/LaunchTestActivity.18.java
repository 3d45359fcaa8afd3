/*
 * Holds the settings toggles of the test-taking screen, where each setter records the new choice
 * in a field, saves it to shared preferences and then applies it to the page. Most values go into
 * colorPref under fixed keys, while the chosen test interface goes into pref. The page is a web
 * view driven through callJavaScript and updateJavaScriptVariable, and the timer and hint are
 * native views shown or hidden by view id. A setter's in-memory field and its stored key are
 * always written with the same value.
 */
package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
      WebviewHighlightInterface,
      ItemClickListener {

   private boolean isTablet;

   /**
    * Used as the receiver of logEvent when the test interface changes.
    */
   private LaunchTestActivity launchTestActivity;

   private LaunchTestViewModel launchTestViewModel;

   private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

   private ViewGroup parentLayout;

   private CustomWebView16Above webview;

   private TextView timerTv;

   /**
    * Stores only the test interface id among the values written here.
    */
   private SharedPreferences pref;
   /**
    * Backing store for the display and behaviour toggles; each setter writes one boolean key and
    * applies it without waiting for the disk write.
    */
   private SharedPreferences colorPref;


   private boolean isSyllabusTypeEssay;
   private boolean isSwipeNavigationEnabled;
   private boolean isSplitExplanationsEnabled;

   private boolean isMultiColorPickerEnabled;
   private boolean isSearchMode;
   private boolean isShowingAnswerStats;
   public boolean isReviewMode;
   private boolean isShowMathHintEnabled;
   private boolean isShowVocabularyHintEnabled;
   private int qbankId;
   private Question question;
   private QbankEnumsKotlin.TestInterface testInterface;

   /**
    * Whether switching the test interface can be offered in the menu
    *
    * @return true if the interface switch is available
    */
   private boolean enableUWorldInterfaceSwitch() {
      // All conditions must hold, so any one product rule turns the switch off; for example a
      // tablet on CPA whose qbankId is a CIA product gives false, and so does any product while
      // launchTestViewModel.isCPAMockExams is set.
      return getResources().getBoolean(R.bool.showInterfaceChangeInMenu) &&
            isTablet && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.UKMLA && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NEXT  &&
            !(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isCIAProduct(qbankId)) &&
            !(CommonUtils.isAsCollegePrep(topLevelProduct) && !isQBankEligibleForBlueBookInterfaceTheme(qbankId)) &&
            !launchTestViewModel.isCPAMockExams;
   }


   /**
    * It toggles multicolor highlight and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsMultiColorPickerEnabled(boolean bChecked) {
      isMultiColorPickerEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isMultiColorPickerEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles Split Screen Explanations and update shared preference,
    * also for Table-Based Scenarios and essays
    *
    * @param bChecked Boolean value of action
    */
   private void setSplitExplanationsEnabled(boolean bChecked) {
      isSplitExplanationsEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isSplitExplanationsEnabled",
                  bChecked)
            .apply();
      // The page variable is set before toggleSplitScreenBodyStyle runs, so the style toggle can
      // see the new value.
      updateJavaScriptVariable("isSplitExplanationsEnabled",
            bChecked);
      //To toggle the split screen style of the body
      callJavaScript("toggleSplitScreenBodyStyle()",
            null);

      // Only table-based scenario questions and essay syllabi have a passage pull-over tab to
      // manage.
      if (question.getQuestionType() == QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS || isSyllabusTypeEssay) {
         //to makes passage icon visible/invisible
         callJavaScript(
               "togglePullOverTabVisibility('" +
                     (bChecked || isSyllabusTypeEssay) + "')",
               null);

         //to makes passage hide
         if (!bChecked)
         {
            // Turning split explanations off also calls showOrHidePassage, so the passage view is
            // changed whenever the split layout is disabled.
            callJavaScript("showOrHidePassage()",
                  null);
         }
      }
   }

   /**
    * It toggles Swipe Navigation and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsSwipeNavigationEnabled(boolean bChecked) {
      isSwipeNavigationEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isSwipeNavigationEnabled",
                  bChecked)
            .apply();
      // The web view may not exist yet; the stored value is still saved, so the choice survives
      // even when it cannot be applied now.
      if (webview != null) {
         webview.setSwipeNavigationEnabled(bChecked);
      }
   }

   /**
    * Enable/Disable submit confirmation
    */
   private void setSubmitConfirmationEnabled(boolean bChecked) {
      // Unlike the other toggles, this one keeps no field and relies only on the stored key and
      // the page call.
      colorPref.edit()
            .putBoolean("SUBMIT_CONFIRMATION_ENABLED",
                  bChecked)
            .apply();
      callJavaScript(
            "enableSubmitConfirmation(" +
                  bChecked + ")",
            null);
   }

   /**
    * It toggles Add to Flashcard and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsAddToFlashcardEnabled(boolean bChecked) {
      // Only persisted; nothing is pushed to the page here.
      colorPref.edit()
            .putBoolean("isAddToFlashcardEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles Add to Notebook and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsAddToNotebookEnabled(boolean bChecked) {
      colorPref.edit()
            .putBoolean("isAddToNotebookEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles show/hide answer stats
    *
    * @param isChecked Boolean value of action
    */
   private void setShowHideAnswerStats(boolean isChecked) {
      isShowingAnswerStats = isChecked;
      colorPref.edit()
            .putBoolean("isShowingAnswerStats",
                  isChecked)
            .apply();
      // The checked value is inlined as a JavaScript boolean literal, for example
      // setShowHideAnswerStats(true).
      callJavaScript(
            "setShowHideAnswerStats(" +
                  isChecked + ")",
            null);
   }

   /**
    * It toggles the math hint and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsShowMathHintEnabled(boolean bChecked) {
      isShowMathHintEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isShowMathHintEnabled",
                  isShowMathHintEnabled)
            .apply();
      // The hint view is looked up inside parentLayout, so that layout must already be set.
      CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint),
            bChecked);
   }

   private void setIsVocabularyWordEnabled(boolean bChecked) {
      isShowVocabularyHintEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isShowVocabularyHintEnabled",
                  isShowVocabularyHintEnabled)
            .apply();
      // Both branches send the same call with the boolean written out, so the page receives a
      // literal true or false.
      if (bChecked)
         callJavaScript("enableVocabularyHint(true)",
               null);
      else
         callJavaScript("enableVocabularyHint(false)",
               null);
   }

   /*
   To set time enabled or disabled
    */
   private void setIsShowHideTime(boolean bChecked) {
      colorPref.edit()
            .putBoolean("SHOW_HIDE_TIME",
                  bChecked)
            .apply();
      // The presence of timerVisibilityTv picks between two layouts, one with a show/hide label
      // and one without.
      if (findViewById(R.id.timerVisibilityTv) != null) {
         // The preference is already saved before this return, so in review or search mode the
         // choice is kept but the timer views are left unchanged.
         if (isReviewMode || isSearchMode) return;
         CommonUtils.showHideGone(timerTv,
               !bChecked);
         CommonUtils.showHideGone(findViewById(R.id.timerIcon), bChecked);
         ((TextView) findViewById(R.id.timerVisibilityTv)).setText(getResources().getString(bChecked ?
               R.string.show : R.string.hide));
      } else {
         if (bChecked) {
            // When timerQuestionIdLayout exists the whole block is toggled at once; otherwise the
            // timer text and its icon are toggled separately.
            if (findViewById(R.id.timerQuestionIdLayout) != null) {
               CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout),
                     false);
            } else {
               CommonUtils.showHideInvisible(timerTv,
                     false);
               CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv),
                     false);
            }
         } else {
            if (findViewById(R.id.timerQuestionIdLayout) != null) {
               CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout),
                     true);
            } else {
               CommonUtils.showHideInvisible(timerTv,
                     true);
               CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv),
                     true);
            }
         }
      }
   }

   /**
    * Set test interface
    *
    * @param t current test interface
    */
   private void setTestInterface(QbankEnumsKotlin.TestInterface t) {
      testInterface = t;
      // The event is logged with the interface description before the id is stored.
      launchTestActivity.logEvent("LaunchTestActivity",
            "launch_test",
            testInterface.getInterfaceDesc(),
            null);
      pref.edit()
            .putInt("testInterface",
                  testInterface.getInterfaceId())
            .apply();
      // The screen is rebuilt so the new interface takes effect; apply updates the in-memory
      // preferences at once, so the reloaded screen reads the new id.
      reloadActivityWithSelectedInterface();
   }

}
