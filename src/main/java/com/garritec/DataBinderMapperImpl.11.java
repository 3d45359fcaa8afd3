package com.garritec;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.StudyDeckCardviewBindingImpl;
import com.garritec.databinding.StudyDeckCardviewBindingSw720dpImpl;
import com.garritec.databinding.StudyGuideDownloadDocFileCheckboxItemBindingImpl;
import com.garritec.databinding.StudyGuideFileDownloadOptionsBindingImpl;
import com.garritec.databinding.StudyPlannerDaysAvailableItemViewBindingImpl;
import com.garritec.databinding.StudyPlannerFilterItemBindingImpl;
import com.garritec.databinding.StudyPlannerFilterTasksDialogBindingImpl;
import com.garritec.databinding.StudyPlannerFrequencyWeekdaySelectionItemViewBindingImpl;
import com.garritec.databinding.StudyPlannerNewTasksAvailablePopupBindingImpl;
import com.garritec.databinding.StudyPlannerOverdueTasksDialogBindingImpl;
import com.garritec.databinding.StudyPlannerSubjectItemViewBindingImpl;
import com.garritec.databinding.StudyPlannerTaskListHeaderItemBindingImpl;
import com.garritec.databinding.StudyPlannerTaskListHeaderItemBindingSw600dpImpl;
import com.garritec.databinding.StudyPlannerTaskListTaskItemBindingImpl;
import com.garritec.databinding.StudyPlannerTaskTypeColorSettingsItemBindingImpl;
import com.garritec.databinding.StudyPlannerTaskTypeOrderSettingsItemBindingImpl;
import com.garritec.databinding.StudyPlannerTaskTypeViewItemLayoutBindingImpl;
import com.garritec.databinding.SubjectSystemPerformanceListViewBindingImpl;
import com.garritec.databinding.SubjectSystemPerformanceListViewBindingSw600dpImpl;
import com.garritec.databinding.SummativeAssessmentInfoTooltipBindingImpl;
import com.garritec.databinding.SyllabusProgressLayoutBindingImpl;
import com.garritec.databinding.SystemWithTopicChildRowBindingImpl;
import com.garritec.databinding.SystemWithTopicParentRowBindingImpl;
import com.garritec.databinding.TabLayoutBindingImpl;
import com.garritec.databinding.TestDatePopupActivityBindingImpl;
import com.garritec.databinding.TestDatePopupActivityBindingSw600dpImpl;
import com.garritec.databinding.TestResultAndAnalysisFragmentBindingImpl;
import com.garritec.databinding.TestResultFragmentBindingImpl;
import com.garritec.databinding.TestletCardViewBindingImpl;
import com.garritec.databinding.TestletMockExamDescriptionItemLayoutBindingImpl;
import com.garritec.databinding.TestletMockExamDescriptionItemLayoutBindingSw600dpImpl;
import com.garritec.databinding.ThemisAssessmentPopupActivityBindingImpl;
import com.garritec.databinding.ThemisLectureDetailItemViewBindingImpl;
import com.garritec.databinding.VideoPlayerViewBindingImpl;
import com.garritec.databinding.VideoPlayerViewBindingLandImpl;
import com.garritec.databinding.ViewFlashCardDetailsBindingImpl;
import com.garritec.databinding.ViewFlashCardDetailsBindingSw600dpImpl;
import com.garritec.databinding.ViewFlashcardMenuBindingImpl;
import com.garritec.databinding.ViewMessageSnackbarBindingImpl;
import com.garritec.databinding.WebinarListFragmentBindingImpl;
import com.garritec.databinding.WebinarListFragmentBindingSw600dpImpl;
import com.garritec.databinding.WebinarListItemBindingImpl;
import com.garritec.databinding.WebinarListItemBindingSw600dpImpl;
import com.garritec.databinding.WhatsNewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and root-view tags to the binding class for each layout. Every lookup
 * reports "not handled" as null or 0 rather than throwing; a bad tag on a known layout throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to an internal id from 1 to 385. The size is only an initial
   * capacity. SparseIntArray.get returns 0 for a missing key, so 0 always means "not a layout this
   * mapper binds".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(385);

  // Handles the internal layout ids 351..385.
  private final ViewDataBinding internalGetViewDataBinding7(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // The tag names the resource folder the view was inflated from, such as layout, layout-sw600dp
    // or layout-land. Each folder variant gets its own binding class, so the tag, not the id
    // alone, picks the constructor.
    switch(internalId) {
      case 351: {
        if ("layout/study_deck_cardview_0".equals(tag)) {
          return new StudyDeckCardviewBindingImpl(bindingComponent, view);
        }
        // Only reached on screens where the sw720dp variant was inflated. The plain layout tag is
        // tried first, but the two strings never both match.
        if ("layout-sw720dp/study_deck_cardview_0".equals(tag)) {
          return new StudyDeckCardviewBindingSw720dpImpl(bindingComponent, view);
        }
        // A known layout with an unrecognised tag is an error, not a miss. Returning null here
        // would hide a layout whose variant has no binding class.
        throw new IllegalArgumentException("The tag for study_deck_cardview is invalid. Received: " + tag);
      }
      case 352: {
        if ("layout/study_guide_download_doc_file_checkbox_item_0".equals(tag)) {
          return new StudyGuideDownloadDocFileCheckboxItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_guide_download_doc_file_checkbox_item is invalid. Received: " + tag);
      }
      case 353: {
        if ("layout/study_guide_file_download_options_0".equals(tag)) {
          return new StudyGuideFileDownloadOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_guide_file_download_options is invalid. Received: " + tag);
      }
      case 354: {
        if ("layout/study_planner_days_available_item_view_0".equals(tag)) {
          return new StudyPlannerDaysAvailableItemViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_days_available_item_view is invalid. Received: " + tag);
      }
      case 355: {
        if ("layout/study_planner_filter_item_0".equals(tag)) {
          return new StudyPlannerFilterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_filter_item is invalid. Received: " + tag);
      }
      case 356: {
        if ("layout/study_planner_filter_tasks_dialog_0".equals(tag)) {
          return new StudyPlannerFilterTasksDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_filter_tasks_dialog is invalid. Received: " + tag);
      }
      case 357: {
        if ("layout/study_planner_frequency_weekday_selection_item_view_0".equals(tag)) {
          return new StudyPlannerFrequencyWeekdaySelectionItemViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_frequency_weekday_selection_item_view is invalid. Received: " + tag);
      }
      case 358: {
        if ("layout/study_planner_new_tasks_available_popup_0".equals(tag)) {
          return new StudyPlannerNewTasksAvailablePopupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_new_tasks_available_popup is invalid. Received: " + tag);
      }
      case 359: {
        if ("layout/study_planner_overdue_tasks_dialog_0".equals(tag)) {
          return new StudyPlannerOverdueTasksDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_overdue_tasks_dialog is invalid. Received: " + tag);
      }
      case 360: {
        if ("layout/study_planner_subject_item_view_0".equals(tag)) {
          return new StudyPlannerSubjectItemViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_subject_item_view is invalid. Received: " + tag);
      }
      case 361: {
        if ("layout/study_planner_task_list_header_item_0".equals(tag)) {
          return new StudyPlannerTaskListHeaderItemBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/study_planner_task_list_header_item_0".equals(tag)) {
          return new StudyPlannerTaskListHeaderItemBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_task_list_header_item is invalid. Received: " + tag);
      }
      case 362: {
        if ("layout/study_planner_task_list_task_item_0".equals(tag)) {
          return new StudyPlannerTaskListTaskItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_task_list_task_item is invalid. Received: " + tag);
      }
      case 363: {
        if ("layout/study_planner_task_type_color_settings_item_0".equals(tag)) {
          return new StudyPlannerTaskTypeColorSettingsItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_task_type_color_settings_item is invalid. Received: " + tag);
      }
      case 364: {
        if ("layout/study_planner_task_type_order_settings_item_0".equals(tag)) {
          return new StudyPlannerTaskTypeOrderSettingsItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_task_type_order_settings_item is invalid. Received: " + tag);
      }
      case 365: {
        if ("layout/study_planner_task_type_view_item_layout_0".equals(tag)) {
          return new StudyPlannerTaskTypeViewItemLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for study_planner_task_type_view_item_layout is invalid. Received: " + tag);
      }
      case 366: {
        if ("layout/subject_system_performance_list_view_0".equals(tag)) {
          return new SubjectSystemPerformanceListViewBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/subject_system_performance_list_view_0".equals(tag)) {
          return new SubjectSystemPerformanceListViewBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subject_system_performance_list_view is invalid. Received: " + tag);
      }
      case 367: {
        if ("layout/summative_assessment_info_tooltip_0".equals(tag)) {
          return new SummativeAssessmentInfoTooltipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for summative_assessment_info_tooltip is invalid. Received: " + tag);
      }
      case 368: {
        if ("layout/syllabus_progress_layout_0".equals(tag)) {
          return new SyllabusProgressLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for syllabus_progress_layout is invalid. Received: " + tag);
      }
      case 369: {
        if ("layout/system_with_topic_child_row_0".equals(tag)) {
          return new SystemWithTopicChildRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for system_with_topic_child_row is invalid. Received: " + tag);
      }
      case 370: {
        if ("layout/system_with_topic_parent_row_0".equals(tag)) {
          return new SystemWithTopicParentRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for system_with_topic_parent_row is invalid. Received: " + tag);
      }
      case 371: {
        if ("layout/tab_layout_0".equals(tag)) {
          return new TabLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tab_layout is invalid. Received: " + tag);
      }
      case 372: {
        if ("layout/test_date_popup_activity_0".equals(tag)) {
          return new TestDatePopupActivityBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/test_date_popup_activity_0".equals(tag)) {
          return new TestDatePopupActivityBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_date_popup_activity is invalid. Received: " + tag);
      }
      case 373: {
        if ("layout/test_result_and_analysis_fragment_0".equals(tag)) {
          return new TestResultAndAnalysisFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_result_and_analysis_fragment is invalid. Received: " + tag);
      }
      case 374: {
        if ("layout/test_result_fragment_0".equals(tag)) {
          return new TestResultFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for test_result_fragment is invalid. Received: " + tag);
      }
      case 375: {
        if ("layout/testlet_card_view_0".equals(tag)) {
          return new TestletCardViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for testlet_card_view is invalid. Received: " + tag);
      }
      case 376: {
        if ("layout/testlet_mock_exam_description_item_layout_0".equals(tag)) {
          return new TestletMockExamDescriptionItemLayoutBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/testlet_mock_exam_description_item_layout_0".equals(tag)) {
          return new TestletMockExamDescriptionItemLayoutBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for testlet_mock_exam_description_item_layout is invalid. Received: " + tag);
      }
      case 377: {
        if ("layout/themis_assessment_popup_activity_0".equals(tag)) {
          return new ThemisAssessmentPopupActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for themis_assessment_popup_activity is invalid. Received: " + tag);
      }
      case 378: {
        if ("layout/themis_lecture_detail_item_view_0".equals(tag)) {
          return new ThemisLectureDetailItemViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for themis_lecture_detail_item_view is invalid. Received: " + tag);
      }
      case 379: {
        if ("layout/video_player_view_0".equals(tag)) {
          return new VideoPlayerViewBindingImpl(bindingComponent, view);
        }
        // The landscape variant has its own binding class, so a rotated view must carry the
        // layout-land tag to get it.
        if ("layout-land/video_player_view_0".equals(tag)) {
          return new VideoPlayerViewBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_player_view is invalid. Received: " + tag);
      }
      case 380: {
        if ("layout/view_flash_card_details_0".equals(tag)) {
          return new ViewFlashCardDetailsBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/view_flash_card_details_0".equals(tag)) {
          return new ViewFlashCardDetailsBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_flash_card_details is invalid. Received: " + tag);
      }
      case 381: {
        if ("layout/view_flashcard_menu_0".equals(tag)) {
          return new ViewFlashcardMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_flashcard_menu is invalid. Received: " + tag);
      }
      case 382: {
        if ("layout/view_message_snackbar_0".equals(tag)) {
          return new ViewMessageSnackbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_snackbar is invalid. Received: " + tag);
      }
      case 383: {
        if ("layout/webinar_list_fragment_0".equals(tag)) {
          return new WebinarListFragmentBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/webinar_list_fragment_0".equals(tag)) {
          return new WebinarListFragmentBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for webinar_list_fragment is invalid. Received: " + tag);
      }
      case 384: {
        if ("layout/webinar_list_item_0".equals(tag)) {
          return new WebinarListItemBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/webinar_list_item_0".equals(tag)) {
          return new WebinarListItemBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for webinar_list_item is invalid. Received: " + tag);
      }
      case 385: {
        if ("layout/whats_new_fragment_0".equals(tag)) {
          return new WhatsNewFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for whats_new_fragment is invalid. Received: " + tag);
      }
      // The dispatcher sends every id from 351 to 400 here, but only 351 to 385 exist. Anything
      // above 385 ends up as a null binding.
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Unknown resource ids come back as 0 and fall through to the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views from layouts this mapper doesn't bind
      // may have no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the variant can't be chosen, so a known layout with an untagged root fails
        // loudly.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into blocks of 50, each handled by its own method.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: internal id 351 gives (351 - 1) / 50 = 7 and goes to
        // internalGetViewDataBinding7. Id 50 gives 0 and id 51 gives 1; the minus one keeps each
        // block at 1..50, 51..100 and so on.
        case 0:
          return internalGetViewDataBinding0(bindingComponent, view, localizedLayoutId, tag);
        case 1:
          return internalGetViewDataBinding1(bindingComponent, view, localizedLayoutId, tag);
        case 2:
          return internalGetViewDataBinding2(bindingComponent, view, localizedLayoutId, tag);
        case 3:
          return internalGetViewDataBinding3(bindingComponent, view, localizedLayoutId, tag);
        case 4:
          return internalGetViewDataBinding4(bindingComponent, view, localizedLayoutId, tag);
        case 5:
          return internalGetViewDataBinding5(bindingComponent, view, localizedLayoutId, tag);
        case 6:
          return internalGetViewDataBinding6(bindingComponent, view, localizedLayoutId, tag);
        case 7:
          return internalGetViewDataBinding7(bindingComponent, view, localizedLayoutId, tag);
        // With at most 385 internal ids the quotient never exceeds 7, so this branch only guards
        // against a table that has outgrown the blocks.
        default:
          break;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent factory, View[] views, int layoutId) {
    // A null or empty array is a miss, not an error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same rule as the single-view overload: 0 from the lookup means the layout isn't bound here.
    if(localizedLayoutId <= 0) {
      return null;
    }
    // Only the first root view's tag is checked.
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Past the checks every path returns null, so no layout here gets a binding from this
    // multi-view overload.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown tag. Callers always get 0 for "no layout" and never an
    // exception.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Mapping a miss to 0 avoids unboxing a null Integer, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Bindings for layouts in other modules are looked up through this dependency, not through the
    // tables here. The list capacity of 1 matches the single entry added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings checked in the switch cases, so each folder variant of a
     * layout needs its own key. 483 is an initial capacity, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(483);
  }
}
