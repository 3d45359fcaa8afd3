package com.garritec;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.PreviousTestFilterBindingImpl;
import com.garritec.databinding.PreviousTestGridBindingImpl;
import com.garritec.databinding.PreviousTestGridBindingSw600dpImpl;
import com.garritec.databinding.PreviousTestGridBindingSw720dpImpl;
import com.garritec.databinding.PreviousTestGridTestTypeBindingImpl;
import com.garritec.databinding.PreviousTestGridTestTypeBindingSw600dpImpl;
import com.garritec.databinding.PreviousTestHeaderSectionTypeBindingImpl;
import com.garritec.databinding.PreviousTestHeaderTestTypeBindingImpl;
import com.garritec.databinding.PreviousTestToolbarBindingImpl;
import com.garritec.databinding.PrometricMenuSettingsBindingImpl;
import com.garritec.databinding.PrometricMenuSettingsFeatureInfoBindingImpl;
import com.garritec.databinding.PrometricQuestionListNavigationItemLayoutBindingImpl;
import com.garritec.databinding.PrometricSectionReviewBindingImpl;
import com.garritec.databinding.PrometricSectionReviewNavigationItemLayoutBindingImpl;
import com.garritec.databinding.PrometricSingleQuestionListNavigationItemLayoutBindingImpl;
import com.garritec.databinding.PrometricSuspendOrEndTestDialogBindingImpl;
import com.garritec.databinding.QuestionNavigatorPopupFnpBindingImpl;
import com.garritec.databinding.RadioListItemBindingImpl;
import com.garritec.databinding.ReportsFilterPopupLayoutTabletBindingImpl;
import com.garritec.databinding.ReportsFragmentBindingImpl;
import com.garritec.databinding.ResetBindingImpl;
import com.garritec.databinding.ResetUndoSnackbarBindingImpl;
import com.garritec.databinding.RestartOrSwitchPlanPopupBindingImpl;
import com.garritec.databinding.ReviewTestListItemBindingImpl;
import com.garritec.databinding.ReviewTestListItemBindingSw600dpImpl;
import com.garritec.databinding.SearchBindingImpl;
import com.garritec.databinding.SearchBindingSw600dpImpl;
import com.garritec.databinding.SearchMedicalLibraryFragmentBindingImpl;
import com.garritec.databinding.SearchMedicalLibraryRecentItemBindingImpl;
import com.garritec.databinding.SearchMedicalLibraryResultsItemBindingImpl;
import com.garritec.databinding.SearchRecentLayoutBindingImpl;
import com.garritec.databinding.SearchResultsLayoutBindingImpl;
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBindingImpl;
import com.garritec.databinding.SelectChapterItemBindingImpl;
import com.garritec.databinding.SelectChapterItemDetailedBindingImpl;
import com.garritec.databinding.SelectStatesCustomPopupBindingImpl;
import com.garritec.databinding.SelectTestDateCustomPopupBindingImpl;
import com.garritec.databinding.SessionRecodingOptionListBindingImpl;
import com.garritec.databinding.SessionStatusListBindingImpl;
import com.garritec.databinding.SetQuestionChildLayoutBindingImpl;
import com.garritec.databinding.SetQuestionParentLayoutBindingImpl;
import com.garritec.databinding.ShowDeletedNotesSettingsBindingImpl;
import com.garritec.databinding.ShowDeletedNotesSettingsBindingSw600dpImpl;
import com.garritec.databinding.SimPerformanceBindingImpl;
import com.garritec.databinding.SimPerformanceBindingSw600dpImpl;
import com.garritec.databinding.SimPerformanceSectionRangeTagsBindingImpl;
import com.garritec.databinding.SimTestExtendedTimeDialogLayoutBindingImpl;
import com.garritec.databinding.SingleLineListItemBindingImpl;
import com.garritec.databinding.SmartPathFragmentBindingImpl;
import com.garritec.databinding.SmartPathFragmentBindingSw720dpImpl;
import com.garritec.databinding.SmartPathListItemBindingImpl;
import com.garritec.databinding.SmartPathListItemBindingSw720dpImpl;
import com.garritec.databinding.SmartpathPopupBindingImpl;
import com.garritec.databinding.SortbyNarrowbyFilterPopupLayoutBindingImpl;
import com.garritec.databinding.StateListPopupBindingImpl;
import com.garritec.databinding.StudyDashboardBindingImpl;
import com.garritec.databinding.StudyDashboardBindingSw720dpImpl;
import com.garritec.databinding.StudyDashboardSortBindingImpl;
import com.garritec.databinding.StudyDashboardStatBindingImpl;
import com.garritec.databinding.StudyDeckAsPopupForTabletBindingImpl;

/*
 * internalGetViewDataBinding6 maps a layout id in the 301-350 range to its
 * matching binding implementation, checking the layout tag and returning null
 * when no id matches.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one layout id in this block. The id picks the layout and the tag picks
   * the configuration variant. A known id with an unexpected tag throws IllegalArgumentException
   * rather than returning null, so a mismatch between inflated view and id shows up at once. Only
   * an id outside 301-350 reaches the final null.
   */
  private final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case covers exactly one layout name. Adding a layout in this range means adding a case
    // whose tag strings and binding class agree with that name.
    switch(internalId) {
        case  301: {
          // equals is called on the literal, not on tag, so a null or non-String tag never throws
          // NullPointerException here. It fails every comparison and reaches the throw below.
          if ("layout/previous_test_filter_0".equals(tag)) {
            return new PreviousTestFilterBindingImpl(component, view);
          }
          // String concatenation prints a null tag as "null", so the message still shows what
          // arrived.
          throw new IllegalArgumentException("The tag for previous_test_filter is invalid. Received: " + tag);
        }
        case  302: {
          // Three configurations share id 302. The tags are distinct strings, so at most one
          // branch can match and the order of these checks never changes the result. Any tag
          // outside the three throws.
          if ("layout/previous_test_grid_0".equals(tag)) {
            return new PreviousTestGridBindingImpl(component, view);
          }
          if ("layout-sw720dp/previous_test_grid_0".equals(tag)) {
            return new PreviousTestGridBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/previous_test_grid_0".equals(tag)) {
            return new PreviousTestGridBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for previous_test_grid is invalid. Received: " + tag);
        }
        case  303: {
          // The sw600dp tag is tested first here and the plain tag first in 302. Since the strings
          // are distinct, either order returns the same binding.
          if ("layout-sw600dp/previous_test_grid_test_type_0".equals(tag)) {
            return new PreviousTestGridTestTypeBindingSw600dpImpl(component, view);
          }
          if ("layout/previous_test_grid_test_type_0".equals(tag)) {
            return new PreviousTestGridTestTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for previous_test_grid_test_type is invalid. Received: " + tag);
        }
        case  304: {
          // Only the sw600dp tag is accepted for this layout. A view tagged
          // "layout/previous_test_header_section_type_0" throws instead of falling back to a plain
          // variant. The sw600dp view is bound with PreviousTestHeaderSectionTypeBindingImpl,
          // which has no Sw600dp suffix because there is no second variant to tell apart.
          if ("layout-sw600dp/previous_test_header_section_type_0".equals(tag)) {
            return new PreviousTestHeaderSectionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for previous_test_header_section_type is invalid. Received: " + tag);
        }
        case  305: {
          // Same shape as 304. The single accepted tag is the sw600dp one, and it maps to the
          // class without a configuration suffix.
          if ("layout-sw600dp/previous_test_header_test_type_0".equals(tag)) {
            return new PreviousTestHeaderTestTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for previous_test_header_test_type is invalid. Received: " + tag);
        }
        case  306: {
          if ("layout/previous_test_toolbar_0".equals(tag)) {
            return new PreviousTestToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for previous_test_toolbar is invalid. Received: " + tag);
        }
        case  307: {
          if ("layout/prometric_menu_settings_0".equals(tag)) {
            return new PrometricMenuSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_menu_settings is invalid. Received: " + tag);
        }
        case  308: {
          if ("layout/prometric_menu_settings_feature_info_0".equals(tag)) {
            return new PrometricMenuSettingsFeatureInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_menu_settings_feature_info is invalid. Received: " + tag);
        }
        case  309: {
          if ("layout/prometric_question_list_navigation_item_layout_0".equals(tag)) {
            return new PrometricQuestionListNavigationItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_question_list_navigation_item_layout is invalid. Received: " + tag);
        }
        case  310: {
          if ("layout/prometric_section_review_0".equals(tag)) {
            return new PrometricSectionReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_section_review is invalid. Received: " + tag);
        }
        case  311: {
          if ("layout/prometric_section_review_navigation_item_layout_0".equals(tag)) {
            return new PrometricSectionReviewNavigationItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_section_review_navigation_item_layout is invalid. Received: " + tag);
        }
        case  312: {
          if ("layout/prometric_single_question_list_navigation_item_layout_0".equals(tag)) {
            return new PrometricSingleQuestionListNavigationItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_single_question_list_navigation_item_layout is invalid. Received: " + tag);
        }
        case  313: {
          if ("layout/prometric_suspend_or_end_test_dialog_0".equals(tag)) {
            return new PrometricSuspendOrEndTestDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prometric_suspend_or_end_test_dialog is invalid. Received: " + tag);
        }
        case  314: {
          // Only the sw600dp tag is listed for question_navigator_popup_fnp, so any other tag for
          // id 314 throws.
          if ("layout-sw600dp/question_navigator_popup_fnp_0".equals(tag)) {
            return new QuestionNavigatorPopupFnpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_navigator_popup_fnp is invalid. Received: " + tag);
        }
        case  315: {
          if ("layout/radio_list_item_0".equals(tag)) {
            return new RadioListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_list_item is invalid. Received: " + tag);
        }
        case  316: {
          if ("layout/reports_filter_popup_layout_tablet_0".equals(tag)) {
            return new ReportsFilterPopupLayoutTabletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reports_filter_popup_layout_tablet is invalid. Received: " + tag);
        }
        case  317: {
          if ("layout/reports_fragment_0".equals(tag)) {
            return new ReportsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reports_fragment is invalid. Received: " + tag);
        }
        case  318: {
          if ("layout/reset_0".equals(tag)) {
            return new ResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset is invalid. Received: " + tag);
        }
        case  319: {
          if ("layout/reset_undo_snackbar_0".equals(tag)) {
            return new ResetUndoSnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_undo_snackbar is invalid. Received: " + tag);
        }
        case  320: {
          if ("layout/restart_or_switch_plan_popup_0".equals(tag)) {
            return new RestartOrSwitchPlanPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for restart_or_switch_plan_popup is invalid. Received: " + tag);
        }
        case  321: {
          // Two variants of review_test_list_item. The sw600dp tag yields the Sw600dp class and
          // the plain tag the base class. The view's tag decides which one is built, whatever the
          // caller expects.
          if ("layout-sw600dp/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingSw600dpImpl(component, view);
          }
          if ("layout/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_test_list_item is invalid. Received: " + tag);
        }
        case  322: {
          // Tag and binding class must stay paired. Swapping the two constructors would bind a
          // view to a class written for the other layout variant.
          if ("layout-sw600dp/search_0".equals(tag)) {
            return new SearchBindingSw600dpImpl(component, view);
          }
          if ("layout/search_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        case  323: {
          if ("layout/search_medical_library_fragment_0".equals(tag)) {
            return new SearchMedicalLibraryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_medical_library_fragment is invalid. Received: " + tag);
        }
        case  324: {
          if ("layout/search_medical_library_recent_item_0".equals(tag)) {
            return new SearchMedicalLibraryRecentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_medical_library_recent_item is invalid. Received: " + tag);
        }
        case  325: {
          if ("layout/search_medical_library_results_item_0".equals(tag)) {
            return new SearchMedicalLibraryResultsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_medical_library_results_item is invalid. Received: " + tag);
        }
        case  326: {
          if ("layout/search_recent_layout_0".equals(tag)) {
            return new SearchRecentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_recent_layout is invalid. Received: " + tag);
        }
        case  327: {
          if ("layout/search_results_layout_0".equals(tag)) {
            return new SearchResultsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_results_layout is invalid. Received: " + tag);
        }
        case  328: {
          if ("layout/see_all_flashcards_by_category_fragment_0".equals(tag)) {
            return new SeeAllFlashcardsByCategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for see_all_flashcards_by_category_fragment is invalid. Received: " + tag);
        }
        case  329: {
          if ("layout/select_chapter_item_0".equals(tag)) {
            return new SelectChapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_chapter_item is invalid. Received: " + tag);
        }
        case  330: {
          if ("layout/select_chapter_item_detailed_0".equals(tag)) {
            return new SelectChapterItemDetailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_chapter_item_detailed is invalid. Received: " + tag);
        }
        case  331: {
          if ("layout/select_states_custom_popup_0".equals(tag)) {
            return new SelectStatesCustomPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_states_custom_popup is invalid. Received: " + tag);
        }
        case  332: {
          if ("layout/select_test_date_custom_popup_0".equals(tag)) {
            return new SelectTestDateCustomPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_test_date_custom_popup is invalid. Received: " + tag);
        }
        case  333: {
          if ("layout/session_recoding_option_list_0".equals(tag)) {
            return new SessionRecodingOptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_recoding_option_list is invalid. Received: " + tag);
        }
        case  334: {
          if ("layout/session_status_list_0".equals(tag)) {
            return new SessionStatusListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_status_list is invalid. Received: " + tag);
        }
        case  335: {
          if ("layout/set_question_child_layout_0".equals(tag)) {
            return new SetQuestionChildLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for set_question_child_layout is invalid. Received: " + tag);
        }
        case  336: {
          if ("layout/set_question_parent_layout_0".equals(tag)) {
            return new SetQuestionParentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for set_question_parent_layout is invalid. Received: " + tag);
        }
        case  337: {
          // The sw600dp variant is checked before the plain one, with the same one-match-at-most
          // rule as the other multi-variant cases.
          if ("layout-sw600dp/show_deleted_notes_settings_0".equals(tag)) {
            return new ShowDeletedNotesSettingsBindingSw600dpImpl(component, view);
          }
          if ("layout/show_deleted_notes_settings_0".equals(tag)) {
            return new ShowDeletedNotesSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for show_deleted_notes_settings is invalid. Received: " + tag);
        }
        case  338: {
          if ("layout-sw600dp/sim_performance_0".equals(tag)) {
            return new SimPerformanceBindingSw600dpImpl(component, view);
          }
          if ("layout/sim_performance_0".equals(tag)) {
            return new SimPerformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sim_performance is invalid. Received: " + tag);
        }
        case  339: {
          if ("layout/sim_performance_section_range_tags_0".equals(tag)) {
            return new SimPerformanceSectionRangeTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sim_performance_section_range_tags is invalid. Received: " + tag);
        }
        case  340: {
          if ("layout/sim_test_extended_time_dialog_layout_0".equals(tag)) {
            return new SimTestExtendedTimeDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sim_test_extended_time_dialog_layout is invalid. Received: " + tag);
        }
        case  341: {
          if ("layout/single_line_list_item_0".equals(tag)) {
            return new SingleLineListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_line_list_item is invalid. Received: " + tag);
        }
        case  342: {
          // Here the variant is sw720dp, not sw600dp. A view tagged
          // "layout-sw600dp/smart_path_fragment_0" matches neither branch and throws.
          if ("layout-sw720dp/smart_path_fragment_0".equals(tag)) {
            return new SmartPathFragmentBindingSw720dpImpl(component, view);
          }
          if ("layout/smart_path_fragment_0".equals(tag)) {
            return new SmartPathFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_path_fragment is invalid. Received: " + tag);
        }
        case  343: {
          // The plain tag comes before the sw720dp tag in this case. As elsewhere the strings are
          // distinct, so the order has no effect on which binding is returned.
          if ("layout/smart_path_list_item_0".equals(tag)) {
            return new SmartPathListItemBindingImpl(component, view);
          }
          if ("layout-sw720dp/smart_path_list_item_0".equals(tag)) {
            return new SmartPathListItemBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_path_list_item is invalid. Received: " + tag);
        }
        case  344: {
          // The sw600dp tag is the only one accepted and it yields SmartpathPopupBindingImpl. A
          // plain "layout/smartpath_popup_0" tag throws.
          if ("layout-sw600dp/smartpath_popup_0".equals(tag)) {
            return new SmartpathPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smartpath_popup is invalid. Received: " + tag);
        }
        case  345: {
          if ("layout/sortby_narrowby_filter_popup_layout_0".equals(tag)) {
            return new SortbyNarrowbyFilterPopupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sortby_narrowby_filter_popup_layout is invalid. Received: " + tag);
        }
        case  346: {
          if ("layout/state_list_popup_0".equals(tag)) {
            return new StateListPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for state_list_popup is invalid. Received: " + tag);
        }
        case  347: {
          // The two study_dashboard variants are layout and layout-sw720dp. No sw600dp tag is
          // accepted for id 347.
          if ("layout/study_dashboard_0".equals(tag)) {
            return new StudyDashboardBindingImpl(component, view);
          }
          if ("layout-sw720dp/study_dashboard_0".equals(tag)) {
            return new StudyDashboardBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for study_dashboard is invalid. Received: " + tag);
        }
        case  348: {
          if ("layout/study_dashboard_sort_0".equals(tag)) {
            return new StudyDashboardSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for study_dashboard_sort is invalid. Received: " + tag);
        }
        case  349: {
          if ("layout/study_dashboard_stat_0".equals(tag)) {
            return new StudyDashboardStatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for study_dashboard_stat is invalid. Received: " + tag);
        }
        case  350: {
          // Only the sw720dp tag is accepted for id 350. Any other tag, including a plain layout
          // one, throws.
          if ("layout-sw720dp/study_deck_as_popup_for_tablet_0".equals(tag)) {
            return new StudyDeckAsPopupForTabletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for study_deck_as_popup_for_tablet is invalid. Received: " + tag);
        }
    }
    // Reached only when internalId is outside 301-350, because every listed case either returns or
    // throws. A null here means "not an id from this block", not "bad tag".
    return null;
  }

}
