package com.garritec;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.CpaLectureToolbarBindingImpl;
import com.garritec.databinding.CpaLectureToolbarBindingSw600dpImpl;
import com.garritec.databinding.CpaMockExamTestletItemBindingImpl;
import com.garritec.databinding.CpaMockExamsAccommodationTimeLayoutBindingImpl;
import com.garritec.databinding.CpaPlayerButtonsPopupWindowBindingImpl;
import com.garritec.databinding.CpaQuestionNavigatorListItemBindingImpl;
import com.garritec.databinding.CpaTestletListItemBindingImpl;
import com.garritec.databinding.CreateEditDeckPopupLayoutBindingImpl;
import com.garritec.databinding.CreateTestBindingImpl;
import com.garritec.databinding.CreateTestBindingSw600dpImpl;
import com.garritec.databinding.CreateTestBindingSw720dpImpl;
import com.garritec.databinding.CreateTestGenerateTestBindingImpl;
import com.garritec.databinding.CreateTestGenerateTestBindingSw600dpImpl;
import com.garritec.databinding.CreateTestLecturesPopupBindingImpl;
import com.garritec.databinding.CreateTestSubjectsBindingImpl;
import com.garritec.databinding.CreateTestSubjectsBindingSw600dpImpl;
import com.garritec.databinding.CreateTestSubjectsForPerformanceFragmentBindingImpl;
import com.garritec.databinding.CreateTestSubjectsForPerformanceFragmentBindingSw600dpImpl;
import com.garritec.databinding.CreateTestSubjectsForPerformanceFragmentBindingSw600dpLandImpl;
import com.garritec.databinding.CreateTestSystemWithTopicBindingImpl;
import com.garritec.databinding.CreateTestSystemWithTopicBindingSw600dpImpl;
import com.garritec.databinding.CreateTestSystemsBindingImpl;
import com.garritec.databinding.CreateTestSystemsBindingSw600dpImpl;
import com.garritec.databinding.CustomAddTaskMultiSelectItemBindingImpl;
import com.garritec.databinding.CustomBookProgressLayoutBindingImpl;
import com.garritec.databinding.CustomCheckListItemBindingImpl;
import com.garritec.databinding.CustomDialogEarlyAccessFeatureWarningBindingImpl;
import com.garritec.databinding.CustomDialogEarlyAccessSubscriptionWarningBindingImpl;
import com.garritec.databinding.CustomDurationSelectionLayoutBindingImpl;
import com.garritec.databinding.CustomEditRecurringTaskPopUpLayoutBindingImpl;
import com.garritec.databinding.CustomEnhancedDashboardLectureProgressItemLayoutBindingImpl;
import com.garritec.databinding.CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBindingImpl;
import com.garritec.databinding.CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBindingSw600dpImpl;
import com.garritec.databinding.CustomGotoAamcPopUpLayoutBindingImpl;
import com.garritec.databinding.CustomRadioButtonWithInputBindingImpl;
import com.garritec.databinding.CustomStudyDaysAheadOfStudyDialogLayoutBindingImpl;
import com.garritec.databinding.CustomStudyGuideDetailChildSyllabusItemBindingImpl;
import com.garritec.databinding.CustomStudyGuideDetailParentSyllabusItemBindingImpl;
import com.garritec.databinding.CustomStudyGuideSyllabusItemBindingImpl;
import com.garritec.databinding.CustomStudyGuideSyllabusItemWithTestBindingImpl;
import com.garritec.databinding.CustomThemisDashboardSyllabusItemBindingImpl;
import com.garritec.databinding.CustomTimeAllocationDetailsLayoutBindingImpl;
import com.garritec.databinding.CustomUbookWithProgressCardviewBindingImpl;
import com.garritec.databinding.DeckFlashcardListItemBindingImpl;
import com.garritec.databinding.DeckFlashcardListItemKotlinBindingImpl;
import com.garritec.databinding.DeckMergeMoveInfoBarBindingImpl;
import com.garritec.databinding.DeckOperationsBindingImpl;
import com.garritec.databinding.DeckSettingsEditTextBindingImpl;
import com.garritec.databinding.DeckSettingsSubitemBindingImpl;
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBindingImpl;
import com.garritec.databinding.DecksBySubscriptionBindingImpl;
import com.garritec.databinding.DecksBySubscriptionKotlinBindingImpl;
import com.garritec.databinding.DiagnosisCardBindingImpl;
import com.garritec.databinding.DiagnosisCardSubmittedBindingImpl;
import com.garritec.databinding.DiagnosisFindingsBindingImpl;
import com.garritec.databinding.DiagnosisFindingsBindingSw600dpImpl;
import com.garritec.databinding.DiagnosisFindingsSubmittedBindingImpl;
import com.garritec.databinding.DiagnosisFindingsSubmittedBindingSw600dpImpl;
import com.garritec.databinding.DiagnosticStudyBindingImpl;
import com.garritec.databinding.DialogLevelOfPreparednessBindingImpl;
import com.garritec.databinding.DownloadIconsLayoutBindingImpl;
import com.garritec.databinding.DownloadLectureFragmentBindingImpl;

// Mapper that turns layout IDs and view tags into generated data-binding implementations.
// internalGetViewDataBinding1 covers the layout IDs from 51 to 100, checking each tag against
// its expected layout variant and returning the matching binding.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds the binding for one layout ID in the range 51 to 100 from the tag stored on the view's
   * root. The ID picks which layout is expected, and the tag picks which resource-folder variant
   * of that layout was inflated. Each variant has its own binding class, so a phone layout and an
   * sw600dp layout of the same name get different objects. The result is null only when the ID
   * falls outside this range, so callers can try the next ID block. An ID in range with an unknown
   * tag never yields null; it throws instead.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so control never falls through into the next
    // case. Adding a case without one of those endings would silently run the following layout's
    // checks.
    switch (internalId) {
      case 51: {
        // The literal is the receiver of equals, so a null tag simply fails every comparison and
        // reaches the throw with "Received: null" instead of a NullPointerException. A tag that is
        // not a String, such as a view's own object tag, also fails every comparison. The match is
        // exact, so the folder prefix, the layout name and the trailing "_0" must all agree with
        // the layout file's tag.
        if ("layout/cpa_lecture_toolbar_0".equals(tag)) {
          return new CpaLectureToolbarBindingImpl(component, view);
        }
        // A layout with more than one folder variant checks each tag in turn. Since the strings
        // are compared for exact equality, and no two of them are equal, the order of the checks
        // never changes which binding is returned.
        if ("layout-sw600dp/cpa_lecture_toolbar_0".equals(tag)) {
          return new CpaLectureToolbarBindingSw600dpImpl(component, view);
        }
        // Reaching this point means the ID was valid but the tag named no known variant of
        // cpa_lecture_toolbar. The message includes the received tag so the wrong resource folder
        // shows up in the stack trace.
        throw new IllegalArgumentException("The tag for cpa_lecture_toolbar is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/cpa_mock_exam_testlet_item_0".equals(tag)) {
          return new CpaMockExamTestletItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cpa_mock_exam_testlet_item is invalid. Received: " + tag);
      }
      case 53: {
        // Only the sw600dp variant is accepted for this ID. A view whose tag names the default
        // "layout/" folder for this layout falls through to the exception.
        if ("layout-sw600dp/cpa_mock_exams_accommodation_time_layout_0".equals(tag)) {
          return new CpaMockExamsAccommodationTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cpa_mock_exams_accommodation_time_layout is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/cpa_player_buttons_popup_window_0".equals(tag)) {
          return new CpaPlayerButtonsPopupWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cpa_player_buttons_popup_window is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/cpa_question_navigator_list_item_0".equals(tag)) {
          return new CpaQuestionNavigatorListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cpa_question_navigator_list_item is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/cpa_testlet_list_item_0".equals(tag)) {
          return new CpaTestletListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cpa_testlet_list_item is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/create_edit_deck_popup_layout_0".equals(tag)) {
          return new CreateEditDeckPopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_edit_deck_popup_layout is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/create_test_0".equals(tag)) {
          return new CreateTestBindingImpl(component, view);
        }
        // Three variants of create_test are known: default, sw720dp and sw600dp. Each maps to its
        // own binding class, and any other qualifier, such as a landscape folder, is rejected.
        if ("layout-sw720dp/create_test_0".equals(tag)) {
          return new CreateTestBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/create_test_0".equals(tag)) {
          return new CreateTestBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test is invalid. Received: " + tag);
      }
      case 59: {
        // Here the sw600dp tag is tested before the default one, the reverse of ID 51. This is
        // harmless because each tag matches only itself.
        if ("layout-sw600dp/create_test_generate_test_0".equals(tag)) {
          return new CreateTestGenerateTestBindingSw600dpImpl(component, view);
        }
        if ("layout/create_test_generate_test_0".equals(tag)) {
          return new CreateTestGenerateTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_generate_test is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/create_test_lectures_popup_0".equals(tag)) {
          return new CreateTestLecturesPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_lectures_popup is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout-sw600dp/create_test_subjects_0".equals(tag)) {
          return new CreateTestSubjectsBindingSw600dpImpl(component, view);
        }
        if ("layout/create_test_subjects_0".equals(tag)) {
          return new CreateTestSubjectsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_subjects is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout-sw600dp/create_test_subjects_for_performance_fragment_0".equals(tag)) {
          return new CreateTestSubjectsForPerformanceFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/create_test_subjects_for_performance_fragment_0".equals(tag)) {
          return new CreateTestSubjectsForPerformanceFragmentBindingImpl(component, view);
        }
        // This is the only layout in this range with an orientation-qualified variant.
        // "layout-sw600dp-land" is a distinct string from "layout-sw600dp", so a landscape tablet
        // view gets the Land binding and not the plain sw600dp one.
        if ("layout-sw600dp-land/create_test_subjects_for_performance_fragment_0".equals(tag)) {
          return new CreateTestSubjectsForPerformanceFragmentBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_subjects_for_performance_fragment is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout-sw600dp/create_test_system_with_topic_0".equals(tag)) {
          return new CreateTestSystemWithTopicBindingSw600dpImpl(component, view);
        }
        if ("layout/create_test_system_with_topic_0".equals(tag)) {
          return new CreateTestSystemWithTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_system_with_topic is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout-sw600dp/create_test_systems_0".equals(tag)) {
          return new CreateTestSystemsBindingSw600dpImpl(component, view);
        }
        if ("layout/create_test_systems_0".equals(tag)) {
          return new CreateTestSystemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_test_systems is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/custom_add_task_multi_select_item_0".equals(tag)) {
          return new CustomAddTaskMultiSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_add_task_multi_select_item is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/custom_book_progress_layout_0".equals(tag)) {
          return new CustomBookProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_book_progress_layout is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/custom_check_list_item_0".equals(tag)) {
          return new CustomCheckListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_check_list_item is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/custom_dialog_early_access_feature_warning_0".equals(tag)) {
          return new CustomDialogEarlyAccessFeatureWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_early_access_feature_warning is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/custom_dialog_early_access_subscription_warning_0".equals(tag)) {
          return new CustomDialogEarlyAccessSubscriptionWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_early_access_subscription_warning is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/custom_duration_selection_layout_0".equals(tag)) {
          return new CustomDurationSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_duration_selection_layout is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/custom_edit_recurring_task_pop_up_layout_0".equals(tag)) {
          return new CustomEditRecurringTaskPopUpLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_edit_recurring_task_pop_up_layout is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/custom_enhanced_dashboard_lecture_progress_item_layout_0".equals(tag)) {
          return new CustomEnhancedDashboardLectureProgressItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_enhanced_dashboard_lecture_progress_item_layout is invalid. Received: " + tag);
      }
      case 73: {
        // Two variants exist for this layout, sw600dp and default, each with its own class.
        // Renaming the layout file changes both tag strings, and both checks must change with it.
        if ("layout-sw600dp/custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout_0".equals(tag)) {
          return new CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBindingSw600dpImpl(component, view);
        }
        if ("layout/custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout_0".equals(tag)) {
          return new CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/custom_goto_aamc_pop_up_layout_0".equals(tag)) {
          return new CustomGotoAamcPopUpLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_goto_aamc_pop_up_layout is invalid. Received: " + tag);
      }
      case 75: {
        // The one accepted tag for this ID names the sw600dp folder, yet it is bound with the
        // class that carries no size suffix. A default-folder tag for
        // custom_radio_button_with_input is rejected.
        if ("layout-sw600dp/custom_radio_button_with_input_0".equals(tag)) {
          return new CustomRadioButtonWithInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_radio_button_with_input is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/custom_study_days_ahead_of_study_dialog_layout_0".equals(tag)) {
          return new CustomStudyDaysAheadOfStudyDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_study_days_ahead_of_study_dialog_layout is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/custom_study_guide_detail_child_syllabus_item_0".equals(tag)) {
          return new CustomStudyGuideDetailChildSyllabusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_study_guide_detail_child_syllabus_item is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/custom_study_guide_detail_parent_syllabus_item_0".equals(tag)) {
          return new CustomStudyGuideDetailParentSyllabusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_study_guide_detail_parent_syllabus_item is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/custom_study_guide_syllabus_item_0".equals(tag)) {
          return new CustomStudyGuideSyllabusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_study_guide_syllabus_item is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/custom_study_guide_syllabus_item_with_test_0".equals(tag)) {
          return new CustomStudyGuideSyllabusItemWithTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_study_guide_syllabus_item_with_test is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/custom_themis_dashboard_syllabus_item_0".equals(tag)) {
          return new CustomThemisDashboardSyllabusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_themis_dashboard_syllabus_item is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/custom_time_allocation_details_layout_0".equals(tag)) {
          return new CustomTimeAllocationDetailsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_time_allocation_details_layout is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/custom_ubook_with_progress_cardview_0".equals(tag)) {
          return new CustomUbookWithProgressCardviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_ubook_with_progress_cardview is invalid. Received: " + tag);
      }
      case 84: {
        // Layouts with a single variant accept exactly one tag. Adding a new folder variant to the
        // layout needs a new check here before its binding class can be returned; without one,
        // views inflated from that folder throw.
        if ("layout/deck_flashcard_list_item_0".equals(tag)) {
          return new DeckFlashcardListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_flashcard_list_item is invalid. Received: " + tag);
      }
      case 85: {
        // deck_flashcard_list_item and deck_flashcard_list_item_kotlin are separate layouts with
        // separate IDs, 84 and 85. Neither tag is accepted under the other's ID.
        if ("layout/deck_flashcard_list_item_kotlin_0".equals(tag)) {
          return new DeckFlashcardListItemKotlinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_flashcard_list_item_kotlin is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/deck_merge_move_info_bar_0".equals(tag)) {
          return new DeckMergeMoveInfoBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_merge_move_info_bar is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/deck_operations_0".equals(tag)) {
          return new DeckOperationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_operations is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/deck_settings_edit_text_0".equals(tag)) {
          return new DeckSettingsEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_settings_edit_text is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/deck_settings_subitem_0".equals(tag)) {
          return new DeckSettingsSubitemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_settings_subitem is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/deck_with_top_flashcards_fragment_kotlin_0".equals(tag)) {
          return new DeckWithTopFlashcardsFragmentKotlinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deck_with_top_flashcards_fragment_kotlin is invalid. Received: " + tag);
      }
      case 91: {
        // decks_by_subscription and decks_by_subscription_kotlin likewise have separate IDs, 91
        // and 92, and are never interchangeable.
        if ("layout/decks_by_subscription_0".equals(tag)) {
          return new DecksBySubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for decks_by_subscription is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/decks_by_subscription_kotlin_0".equals(tag)) {
          return new DecksBySubscriptionKotlinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for decks_by_subscription_kotlin is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/diagnosis_card_0".equals(tag)) {
          return new DiagnosisCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_card is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/diagnosis_card_submitted_0".equals(tag)) {
          return new DiagnosisCardSubmittedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_card_submitted is invalid. Received: " + tag);
      }
      case 95: {
        // Two variants exist for diagnosis_findings, default and sw600dp. The submitted form under
        // ID 96 follows the same pattern with its own pair of classes.
        if ("layout/diagnosis_findings_0".equals(tag)) {
          return new DiagnosisFindingsBindingImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_findings_0".equals(tag)) {
          return new DiagnosisFindingsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_findings is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/diagnosis_findings_submitted_0".equals(tag)) {
          return new DiagnosisFindingsSubmittedBindingImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_findings_submitted_0".equals(tag)) {
          return new DiagnosisFindingsSubmittedBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_findings_submitted is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/diagnostic_study_0".equals(tag)) {
          return new DiagnosticStudyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnostic_study is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/dialog_level_of_preparedness_0".equals(tag)) {
          return new DialogLevelOfPreparednessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_level_of_preparedness is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/download_icons_layout_0".equals(tag)) {
          return new DownloadIconsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for download_icons_layout is invalid. Received: " + tag);
      }
      case 100: {
        if ("layout/download_lecture_fragment_0".equals(tag)) {
          return new DownloadLectureFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for download_lecture_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for IDs outside 51 to 100, because every case above either returns a binding or
    // throws. A null here tells the caller that this block does not own the ID, not that the tag
    // was bad.
    return null;
  }

}
