package com.garritec;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.EbookIndexSearchToolbarBindingImpl;
import com.garritec.databinding.EditTestModeDialogBindingImpl;
import com.garritec.databinding.EditTextDataBindingBindingImpl;
import com.garritec.databinding.EquationPopupBindingImpl;
import com.garritec.databinding.ExamSimReviewTestletHeaderBindingImpl;
import com.garritec.databinding.ExtendTestTimePopupBindingImpl;
import com.garritec.databinding.FeedbackPopupCfaBindingImpl;
import com.garritec.databinding.FeedbackPopupCfaBindingSw600dpImpl;
import com.garritec.databinding.FilterListItemViewBindingImpl;
import com.garritec.databinding.FlashcardBulkBtnsInfoBarBindingImpl;
import com.garritec.databinding.FlashcardBulkMoveDecklistBindingImpl;
import com.garritec.databinding.FlashcardBulkMoveDecksBySubscriptionBindingImpl;
import com.garritec.databinding.FlashcardBulkUndoSnackbarBindingImpl;
import com.garritec.databinding.FlashcardByCategoryListItemBindingImpl;
import com.garritec.databinding.FlashcardFilterPopupTabletLayoutBindingImpl;
import com.garritec.databinding.FlashcardFilterSelectionItemBindingImpl;
import com.garritec.databinding.FlashcardItemBindingImpl;
import com.garritec.databinding.FlashcardItemKotlinBindingImpl;
import com.garritec.databinding.FlashcardPopupActivityBindingImpl;
import com.garritec.databinding.FlashcardQuizPopupLayoutBindingImpl;
import com.garritec.databinding.FlashcardQuizzesStudyDeckCardviewBindingImpl;
import com.garritec.databinding.FlashcardQuizzesUnitListBindingImpl;
import com.garritec.databinding.FlashcardQuizzesUnitListBindingSw720dpImpl;
import com.garritec.databinding.FlashcardRescheduleDialogBindingImpl;
import com.garritec.databinding.FlashcardSearchKeywordBindingImpl;
import com.garritec.databinding.FlashcardStudyStatsBindingImpl;
import com.garritec.databinding.FlashcardUnitListBindingImpl;
import com.garritec.databinding.FlashcardViewFragmentBindingImpl;
import com.garritec.databinding.FlashcardsQuizzesChapterFragmentBindingImpl;
import com.garritec.databinding.FlashcardsQuizzesChaptersListItemBindingImpl;
import com.garritec.databinding.FragmentArticleDetailsBindingImpl;
import com.garritec.databinding.FragmentArticleDetailsBindingSw600dpImpl;
import com.garritec.databinding.FragmentBrowseStudyFlashcardBindingImpl;
import com.garritec.databinding.FragmentChapterListBindingImpl;
import com.garritec.databinding.FragmentComposeMessageBindingImpl;
import com.garritec.databinding.FragmentComposeMessageBindingSw600dpImpl;
import com.garritec.databinding.FragmentCreateTestForPerformanceBindingImpl;
import com.garritec.databinding.FragmentCreateTestForPerformanceBindingSw600dpImpl;
import com.garritec.databinding.FragmentCreateTestForPerformanceBindingSw600dpLandImpl;
import com.garritec.databinding.FragmentCreateTestMaxQuestionCountBindingImpl;
import com.garritec.databinding.FragmentCreateTestMaxQuestionCountBindingSw600dpImpl;
import com.garritec.databinding.FragmentCreateTestMaxQuestionCountBindingSw600dpLandImpl;
import com.garritec.databinding.FragmentDeckSettingsBindingImpl;
import com.garritec.databinding.FragmentDeckSettingsBindingSw600dpImpl;
import com.garritec.databinding.FragmentDownloadLectureDetailBindingImpl;
import com.garritec.databinding.FragmentDownloadLectureDetailBindingLandImpl;
import com.garritec.databinding.FragmentEbookBindingImpl;
import com.garritec.databinding.FragmentEbookBindingLandImpl;
import com.garritec.databinding.FragmentEnhancedDashboardBindingImpl;
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBindingImpl;
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBindingLandImpl;
import com.garritec.databinding.FragmentLectureEbookBindingImpl;
import com.garritec.databinding.FragmentLlmCourseMaterialTestsBindingImpl;
import com.garritec.databinding.FragmentLlmCourseMaterialsDashboardBindingImpl;
import com.garritec.databinding.FragmentLlmDocumentsListBindingImpl;
import com.garritec.databinding.FragmentLlmEnhancedDashboardBindingImpl;
import com.garritec.databinding.FragmentLlmEnhancedDashboardBindingSw600dpImpl;
import com.garritec.databinding.FragmentLlmOutlinesBindingImpl;
import com.garritec.databinding.FragmentLseLectureDashboardBindingImpl;
import com.garritec.databinding.FragmentLseLectureDetailBindingImpl;
import com.garritec.databinding.FragmentLseLectureDetailBindingLandImpl;
import com.garritec.databinding.FragmentMarkDaysNotAvailableBindingImpl;
import com.garritec.databinding.FragmentMessageCenterDashboardBindingImpl;
import com.garritec.databinding.FragmentMessageDetailsBindingImpl;

/**
 * Resolves binding classes for layout ids from 101 to 150. Each id stands for one layout name, and
 * each resource-folder variant of that layout has its own binding class. The same id can therefore
 * yield different classes, depending on which folder the inflated view came from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout id and its tag to the matching generated binding class,
   * returning null when the id is unknown.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
        int internalId, Object tag) {
    // The switch covers only ids 101 through 150. An id outside that range skips every case and
    // ends at the final return. An id inside it always either returns a binding or throws. No case
    // falls through to the next, because every path ends in return or throw.
    switch(internalId) {
      case 101:
        // The tag is the marker on the root of the inflated view. It is written as the resource
        // folder, a slash, the layout name and "_0". Matching is exact string equality, so
        // "layout/x_0" and "layout-land/x_0" are different keys, and no prefix or fallback
        // matching happens.
        if ("layout/ebook_index_search_toolbar_0".equals(tag)) {
          return new EbookIndexSearchToolbarBindingImpl(component, view);
        }
        // A null tag does not raise a NullPointerException here, because equals is called on the
        // literal. The null fails the comparison and lands in this exception with "Received:
        // null". The same holds for a tag that is not a String.
        throw new IllegalArgumentException("The tag for ebook_index_search_toolbar is invalid. Received: " + tag);
      case 102:
        if ("layout/edit_test_mode_dialog_0".equals(tag)) {
          return new EditTestModeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_test_mode_dialog is invalid. Received: " + tag);
      case 103:
        if ("layout/edit_text_data_binding_0".equals(tag)) {
          return new EditTextDataBindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_text_data_binding is invalid. Received: " + tag);
      case 104:
        if ("layout/equation_popup_0".equals(tag)) {
          return new EquationPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for equation_popup is invalid. Received: " + tag);
      case 105:
        if ("layout/exam_sim_review_testlet_header_0".equals(tag)) {
          return new ExamSimReviewTestletHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_sim_review_testlet_header is invalid. Received: " + tag);
      case 106:
        if ("layout/extend_test_time_popup_0".equals(tag)) {
          return new ExtendTestTimePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for extend_test_time_popup is invalid. Received: " + tag);
      case 107:
        if ("layout/feedback_popup_cfa_0".equals(tag)) {
          return new FeedbackPopupCfaBindingImpl(component, view);
        }
        // A second accepted tag adds the sw600dp variant. Both tags share id 107, so the id alone
        // does not decide the class; the tag's folder does.
        if ("layout-sw600dp/feedback_popup_cfa_0".equals(tag)) {
          return new FeedbackPopupCfaBindingSw600dpImpl(component, view);
        }
        // The message names the layout without a folder, while "Received" shows the full tag. A
        // view whose folder has no branch under this id can then be told apart from one tagged
        // with a different layout name.
        throw new IllegalArgumentException("The tag for feedback_popup_cfa is invalid. Received: " + tag);
      case 108:
        if ("layout/filter_list_item_view_0".equals(tag)) {
          return new FilterListItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_list_item_view is invalid. Received: " + tag);
      case 109:
        if ("layout/flashcard_bulk_btns_info_bar_0".equals(tag)) {
          return new FlashcardBulkBtnsInfoBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_bulk_btns_info_bar is invalid. Received: " + tag);
      case 110:
        if ("layout/flashcard_bulk_move_decklist_0".equals(tag)) {
          return new FlashcardBulkMoveDecklistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_bulk_move_decklist is invalid. Received: " + tag);
      case 111:
        if ("layout/flashcard_bulk_move_decks_by_subscription_0".equals(tag)) {
          return new FlashcardBulkMoveDecksBySubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_bulk_move_decks_by_subscription is invalid. Received: " + tag);
      case 112:
        if ("layout/flashcard_bulk_undo_snackbar_0".equals(tag)) {
          return new FlashcardBulkUndoSnackbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_bulk_undo_snackbar is invalid. Received: " + tag);
      case 113:
        if ("layout/flashcard_by_category_list_item_0".equals(tag)) {
          return new FlashcardByCategoryListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_by_category_list_item is invalid. Received: " + tag);
      case 114:
        if ("layout/flashcard_filter_popup_tablet_layout_0".equals(tag)) {
          return new FlashcardFilterPopupTabletLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_filter_popup_tablet_layout is invalid. Received: " + tag);
      case 115:
        if ("layout/flashcard_filter_selection_item_0".equals(tag)) {
          return new FlashcardFilterSelectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_filter_selection_item is invalid. Received: " + tag);
      case 116:
        if ("layout/flashcard_item_0".equals(tag)) {
          return new FlashcardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_item is invalid. Received: " + tag);
      case 117:
        if ("layout/flashcard_item_kotlin_0".equals(tag)) {
          return new FlashcardItemKotlinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_item_kotlin is invalid. Received: " + tag);
      case 118:
        if ("layout/flashcard_popup_activity_0".equals(tag)) {
          return new FlashcardPopupActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_popup_activity is invalid. Received: " + tag);
      case 119:
        if ("layout/flashcard_quiz_popup_layout_0".equals(tag)) {
          return new FlashcardQuizPopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_quiz_popup_layout is invalid. Received: " + tag);
      case 120:
        // For this id only the sw720dp folder is accepted, and it maps to the class without a
        // qualifier suffix. A view tagged "layout/flashcard_quizzes_study_deck_cardview_0" throws
        // instead of binding.
        if ("layout-sw720dp/flashcard_quizzes_study_deck_cardview_0".equals(tag)) {
          return new FlashcardQuizzesStudyDeckCardviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_quizzes_study_deck_cardview is invalid. Received: " + tag);
      case 121:
        if ("layout/flashcard_quizzes_unit_list_0".equals(tag)) {
          return new FlashcardQuizzesUnitListBindingImpl(component, view);
        }
        // Unlike id 125, this layout accepts both a plain and an sw720dp tag, and each gets its
        // own class. A plain-folder view of this layout binds, while one of flashcard_unit_list
        // does not.
        if ("layout-sw720dp/flashcard_quizzes_unit_list_0".equals(tag)) {
          return new FlashcardQuizzesUnitListBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_quizzes_unit_list is invalid. Received: " + tag);
      case 122:
        if ("layout/flashcard_reschedule_dialog_0".equals(tag)) {
          return new FlashcardRescheduleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_reschedule_dialog is invalid. Received: " + tag);
      case 123:
        if ("layout/flashcard_search_keyword_0".equals(tag)) {
          return new FlashcardSearchKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_search_keyword is invalid. Received: " + tag);
      case 124:
        if ("layout/flashcard_study_stats_0".equals(tag)) {
          return new FlashcardStudyStatsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_study_stats is invalid. Received: " + tag);
      case 125:
        // As with id 120, only the sw720dp tag is recognized for this layout, and it maps to the
        // unsuffixed class. Any other folder, including the plain "layout" folder, throws.
        if ("layout-sw720dp/flashcard_unit_list_0".equals(tag)) {
          return new FlashcardUnitListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_unit_list is invalid. Received: " + tag);
      case 126:
        if ("layout/flashcard_view_fragment_0".equals(tag)) {
          return new FlashcardViewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcard_view_fragment is invalid. Received: " + tag);
      case 127:
        if ("layout/flashcards_quizzes_chapter_fragment_0".equals(tag)) {
          return new FlashcardsQuizzesChapterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcards_quizzes_chapter_fragment is invalid. Received: " + tag);
      case 128:
        if ("layout/flashcards_quizzes_chapters_list_item_0".equals(tag)) {
          return new FlashcardsQuizzesChaptersListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flashcards_quizzes_chapters_list_item is invalid. Received: " + tag);
      case 129:
        if ("layout/fragment_article_details_0".equals(tag)) {
          return new FragmentArticleDetailsBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_article_details_0".equals(tag)) {
          return new FragmentArticleDetailsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_details is invalid. Received: " + tag);
      case 130:
        if ("layout/fragment_browse_study_flashcard_0".equals(tag)) {
          return new FragmentBrowseStudyFlashcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_browse_study_flashcard is invalid. Received: " + tag);
      case 131:
        if ("layout/fragment_chapter_list_0".equals(tag)) {
          return new FragmentChapterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chapter_list is invalid. Received: " + tag);
      case 132:
        // The qualified tag is tested before the plain one here, unlike most cases. Every test is
        // an exact equality, so the order of the checks does not change which class is chosen.
        // Reordering is harmless as long as each tag string stays paired with its class.
        if ("layout-sw600dp/fragment_compose_message_0".equals(tag)) {
          return new FragmentComposeMessageBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_compose_message_0".equals(tag)) {
          return new FragmentComposeMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_compose_message is invalid. Received: " + tag);
      case 133:
        // This layout has three variants. "layout-sw600dp-land" is its own key, separate from
        // "layout-sw600dp". A view carrying the land tag must get the Land class, because each
        // class is built for the view tree of its own layout file.
        if ("layout-sw600dp/fragment_create_test_for_performance_0".equals(tag)) {
          return new FragmentCreateTestForPerformanceBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_create_test_for_performance_0".equals(tag)) {
          return new FragmentCreateTestForPerformanceBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_create_test_for_performance_0".equals(tag)) {
          return new FragmentCreateTestForPerformanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_test_for_performance is invalid. Received: " + tag);
      case 134:
        if ("layout/fragment_create_test_max_question_count_0".equals(tag)) {
          return new FragmentCreateTestMaxQuestionCountBindingImpl(component, view);
        }
        // The sw600dp and sw600dp-land variants are separate branches with separate classes.
        // Adding another folder variant of this layout needs its own branch, or views inflated
        // from it will throw.
        if ("layout-sw600dp/fragment_create_test_max_question_count_0".equals(tag)) {
          return new FragmentCreateTestMaxQuestionCountBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_create_test_max_question_count_0".equals(tag)) {
          return new FragmentCreateTestMaxQuestionCountBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_test_max_question_count is invalid. Received: " + tag);
      case 135:
        if ("layout/fragment_deck_settings_0".equals(tag)) {
          return new FragmentDeckSettingsBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_deck_settings_0".equals(tag)) {
          return new FragmentDeckSettingsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deck_settings is invalid. Received: " + tag);
      case 136:
        if ("layout/fragment_download_lecture_detail_0".equals(tag)) {
          return new FragmentDownloadLectureDetailBindingImpl(component, view);
        }
        // The land variant for this id uses the folder "layout-land", with no size qualifier. A
        // tag such as "layout-sw600dp-land/fragment_download_lecture_detail_0" would not match and
        // would throw.
        if ("layout-land/fragment_download_lecture_detail_0".equals(tag)) {
          return new FragmentDownloadLectureDetailBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_lecture_detail is invalid. Received: " + tag);
      case 137:
        if ("layout/fragment_ebook_0".equals(tag)) {
          return new FragmentEbookBindingImpl(component, view);
        }
        if ("layout-land/fragment_ebook_0".equals(tag)) {
          return new FragmentEbookBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ebook is invalid. Received: " + tag);
      case 138:
        if ("layout/fragment_enhanced_dashboard_0".equals(tag)) {
          return new FragmentEnhancedDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enhanced_dashboard is invalid. Received: " + tag);
      case 139:
        // The land tag is checked first here. The result is the same either way, since
        // "layout-land/..." and "layout/..." can never both equal one tag.
        if ("layout-land/fragment_interactive_ubook_syllabus_detail_0".equals(tag)) {
          return new FragmentInteractiveUbookSyllabusDetailBindingLandImpl(component, view);
        }
        if ("layout/fragment_interactive_ubook_syllabus_detail_0".equals(tag)) {
          return new FragmentInteractiveUbookSyllabusDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interactive_ubook_syllabus_detail is invalid. Received: " + tag);
      case 140:
        if ("layout/fragment_lecture_ebook_0".equals(tag)) {
          return new FragmentLectureEbookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lecture_ebook is invalid. Received: " + tag);
      case 141:
        if ("layout/fragment_llm_course_material_tests_0".equals(tag)) {
          return new FragmentLlmCourseMaterialTestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_llm_course_material_tests is invalid. Received: " + tag);
      case 142:
        if ("layout/fragment_llm_course_materials_dashboard_0".equals(tag)) {
          return new FragmentLlmCourseMaterialsDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_llm_course_materials_dashboard is invalid. Received: " + tag);
      case 143:
        if ("layout/fragment_llm_documents_list_0".equals(tag)) {
          return new FragmentLlmDocumentsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_llm_documents_list is invalid. Received: " + tag);
      case 144:
        // Tablet and phone variants of this dashboard bind to different classes. A tablet tag
        // reaching the plain branch cannot happen, because the strings differ.
        if ("layout-sw600dp/fragment_llm_enhanced_dashboard_0".equals(tag)) {
          return new FragmentLlmEnhancedDashboardBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_llm_enhanced_dashboard_0".equals(tag)) {
          return new FragmentLlmEnhancedDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_llm_enhanced_dashboard is invalid. Received: " + tag);
      case 145:
        if ("layout/fragment_llm_outlines_0".equals(tag)) {
          return new FragmentLlmOutlinesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_llm_outlines is invalid. Received: " + tag);
      case 146:
        if ("layout/fragment_lse_lecture_dashboard_0".equals(tag)) {
          return new FragmentLseLectureDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lse_lecture_dashboard is invalid. Received: " + tag);
      case 147:
        if ("layout/fragment_lse_lecture_detail_0".equals(tag)) {
          return new FragmentLseLectureDetailBindingImpl(component, view);
        }
        if ("layout-land/fragment_lse_lecture_detail_0".equals(tag)) {
          return new FragmentLseLectureDetailBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lse_lecture_detail is invalid. Received: " + tag);
      case 148:
        if ("layout/fragment_mark_days_not_available_0".equals(tag)) {
          return new FragmentMarkDaysNotAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mark_days_not_available is invalid. Received: " + tag);
      case 149:
        if ("layout/fragment_message_center_dashboard_0".equals(tag)) {
          return new FragmentMessageCenterDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_center_dashboard is invalid. Received: " + tag);
      case 150:
        if ("layout/fragment_message_details_0".equals(tag)) {
          return new FragmentMessageDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_details is invalid. Received: " + tag);
    }
    // Reached only for ids outside 101–150. Callers have to treat null as "not handled by this
    // method", not as a failed bind; a failed bind for a known id always throws instead.
    return null;
  }

}
