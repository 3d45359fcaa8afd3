package com.garritec;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.FragmentMockExamTestletsBindingImpl;
import com.garritec.databinding.FragmentMockExamTestletsBindingSw600dpImpl;
import com.garritec.databinding.FragmentMultiSelectCalendarViewBindingImpl;
import com.garritec.databinding.FragmentMynotebookEditBindingImpl;
import com.garritec.databinding.FragmentMynotebookSearchViewListBindingImpl;
import com.garritec.databinding.FragmentMynotebookSearchViewListBindingSw600dpImpl;
import com.garritec.databinding.FragmentMynotebookViewBindingImpl;
import com.garritec.databinding.FragmentNavigationDrawerBindingImpl;
import com.garritec.databinding.FragmentNotebookListBindingImpl;
import com.garritec.databinding.FragmentNotebookListBindingSw600dpImpl;
import com.garritec.databinding.FragmentOutlinesDashboardBindingImpl;
import com.garritec.databinding.FragmentReviewQuestionsBindingImpl;
import com.garritec.databinding.FragmentScoreReportBindingImpl;
import com.garritec.databinding.FragmentScoreReportBindingSw600dpImpl;
import com.garritec.databinding.FragmentSectionListBindingImpl;
import com.garritec.databinding.FragmentShareMyProgressBindingImpl;
import com.garritec.databinding.FragmentShareMyProgressBindingSw600dpLandImpl;
import com.garritec.databinding.FragmentStudyGuideDetailBindingImpl;
import com.garritec.databinding.FragmentStudyGuideDetailBindingLandImpl;
import com.garritec.databinding.FragmentStudyGuideUnitsBindingImpl;
import com.garritec.databinding.FragmentStudyGuidesListWithProgressBindingImpl;
import com.garritec.databinding.FragmentStudyGuidesTopicsListBindingImpl;
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBindingImpl;
import com.garritec.databinding.FragmentStudyPlannerChooseYourPlanTypeBindingImpl;
import com.garritec.databinding.FragmentStudyPlannerGettingStartedBindingImpl;
import com.garritec.databinding.FragmentStudyPlannerTaskTypeSettingsBindingImpl;
import com.garritec.databinding.FragmentTbsLectureDetailBindingImpl;
import com.garritec.databinding.FragmentTbsLectureDetailBindingLandImpl;
import com.garritec.databinding.FragmentTestAnalysisBindingImpl;
import com.garritec.databinding.FragmentTestAnalysisBindingSw600dpImpl;
import com.garritec.databinding.FragmentTestAnalysisBindingSw600dpLandImpl;
import com.garritec.databinding.FragmentThemisLectureDetailBindingImpl;
import com.garritec.databinding.FragmentThemisLectureDetailBindingLandImpl;
import com.garritec.databinding.FragmentTopicListBindingImpl;
import com.garritec.databinding.FragmentTwoLevelLectureListBindingImpl;
import com.garritec.databinding.FragmentUnitListBindingImpl;
import com.garritec.databinding.FragmentViewpagerTabsBindingImpl;
import com.garritec.databinding.FragmentWileyLectureDetailBindingImpl;
import com.garritec.databinding.FragmentWileyLectureDetailBindingLandImpl;
import com.garritec.databinding.GenerateNotesForLecturesBindingImpl;
import com.garritec.databinding.GridResourcesBindingImpl;
import com.garritec.databinding.GridResourcesBindingSw600dpImpl;
import com.garritec.databinding.HandoutsFragmentBindingImpl;
import com.garritec.databinding.InteractiveNotesFragmentBindingImpl;
import com.garritec.databinding.InteractiveNotesFragmentBindingSw600dpImpl;
import com.garritec.databinding.InteractiveNotesSubmittedViewBindingImpl;
import com.garritec.databinding.ItemArticleContentHeaderBindingImpl;
import com.garritec.databinding.ItemArticleHeaderBindingImpl;
import com.garritec.databinding.ItemDropdownTextFieldBindingImpl;
import com.garritec.databinding.ItemMultiSelectCalendarDayBindingImpl;
import com.garritec.databinding.ItemOutlineFileBindingImpl;
import com.garritec.databinding.ItemOutlinesCardBindingImpl;
import com.garritec.databinding.ItemPharmacyLectureSystemBindingImpl;
import com.garritec.databinding.ItemPharmacyLectureVideoBindingImpl;
import com.garritec.databinding.ItemPharmacySubjectListBindingImpl;
import com.garritec.databinding.ItemSelectedOffDayBindingImpl;
import com.garritec.databinding.ItemSortByOptionBindingImpl;
import com.garritec.databinding.ItemViewLlmSurveyFormBindingImpl;
import com.garritec.databinding.ItemWhatsNewHeaderBindingImpl;
import com.garritec.databinding.ItemWhatsNewMobileBindingImpl;
import com.garritec.databinding.ItemWhatsNewTabletLeftBindingImpl;
import com.garritec.databinding.ItemWhatsNewTabletRightBindingImpl;
import com.garritec.databinding.ItemsMessageReferenceTagsBindingImpl;

/**
 * Maps a layout id and the tag found on its root view to the binding class built for that layout
 * file. This part covers only ids 151 through 200.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Given a layout id in the range 151..200, checks the layout tag and returns the
  // matching view binding implementation.
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // No case uses break. Every case block ends in a return or a throw, so control never reaches
    // the next case. A new or edited case must keep that shape, or it will run into the checks of
    // the case below it.
    switch (internalId) {
      // The case number is the layout's index in this mapper, and each index is paired with one
      // layout name in its tag strings. Changing the number, or the name in the strings, breaks
      // the link between the tag on the view and the class returned.
      case  151: {
        // The tag must equal one of the listed strings exactly, including the resource folder
        // prefix and the "_0" suffix. equals is called on the literal, so a null or non-String tag
        // does not fail here. It reaches the throw below, which reports it as "Received: null" or
        // by its toString.
        if ("layout-sw600dp/fragment_mock_exam_testlets_0".equals(tag)) {
          return new FragmentMockExamTestletsBindingSw600dpImpl(component, view);
        }
          // Order among the variant checks does not affect the result. Exact string equality lets
          // at most one branch match, so testing the sw600dp tag before the plain one here is not
          // a priority rule.
          if ("layout/fragment_mock_exam_testlets_0".equals(tag)) {
            return new FragmentMockExamTestletsBindingImpl(component, view);
          }
          // The message names only the layout and not the accepted folders. To see which tags are
          // valid for an id, read the branches of its case.
          throw new IllegalArgumentException("The tag for fragment_mock_exam_testlets is invalid. Received: " + tag);
        }
      case  152: {
        if ("layout/fragment_multi_select_calendar_view_0".equals(tag)) {
          return new FragmentMultiSelectCalendarViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_multi_select_calendar_view is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/fragment_mynotebook_edit_0".equals(tag)) {
          return new FragmentMynotebookEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mynotebook_edit is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/fragment_mynotebook_search_view_list_0".equals(tag)) {
          return new FragmentMynotebookSearchViewListBindingImpl(component, view);
        }
          if ("layout-sw600dp/fragment_mynotebook_search_view_list_0".equals(tag)) {
            return new FragmentMynotebookSearchViewListBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mynotebook_search_view_list is invalid. Received: " + tag);
        }
      case  155: {
        if ("layout/fragment_mynotebook_view_0".equals(tag)) {
          return new FragmentMynotebookViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mynotebook_view is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/fragment_navigation_drawer_0".equals(tag)) {
          return new FragmentNavigationDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
      }
      case  157: {
        // The sw600dp tag selects the tablet class for this id. A plain tag on a tablet-sized
        // device still builds the plain class, because the choice rests only on the tag string and
        // not on the device.
        if ("layout-sw600dp/fragment_notebook_list_0".equals(tag)) {
          return new FragmentNotebookListBindingSw600dpImpl(component, view);
        }
          if ("layout/fragment_notebook_list_0".equals(tag)) {
            return new FragmentNotebookListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notebook_list is invalid. Received: " + tag);
        }
      case  158: {
        if ("layout/fragment_outlines_dashboard_0".equals(tag)) {
          return new FragmentOutlinesDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_outlines_dashboard is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/fragment_review_questions_0".equals(tag)) {
          return new FragmentReviewQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_questions is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/fragment_score_report_0".equals(tag)) {
          return new FragmentScoreReportBindingImpl(component, view);
        }
          if ("layout-sw600dp/fragment_score_report_0".equals(tag)) {
            return new FragmentScoreReportBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_score_report is invalid. Received: " + tag);
        }
      case  161: {
        // Most ids accept a single plain "layout/" tag. A tag from any qualified folder throws for
        // these ids, even when a file of the same name exists there.
        if ("layout/fragment_section_list_0".equals(tag)) {
          return new FragmentSectionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_list is invalid. Received: " + tag);
      }
      case  162: {
        // Only the plain and sw600dp-land folders are accepted for this layout. A tag from a plain
        // sw600dp or a land folder throws. Every folder variant of a layout needs its own branch
        // here, or inflating that variant fails.
        if ("layout/fragment_share_my_progress_0".equals(tag)) {
          return new FragmentShareMyProgressBindingImpl(component, view);
        }
          if ("layout-sw600dp-land/fragment_share_my_progress_0".equals(tag)) {
            return new FragmentShareMyProgressBindingSw600dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_my_progress is invalid. Received: " + tag);
        }
      case  163: {
        // The land tag builds the separate Land class. The portrait tag and the landscape tag for
        // the same id must each map to their own class and never to the other's.
        if ("layout/fragment_study_guide_detail_0".equals(tag)) {
          return new FragmentStudyGuideDetailBindingImpl(component, view);
        }
          if ("layout-land/fragment_study_guide_detail_0".equals(tag)) {
            return new FragmentStudyGuideDetailBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_guide_detail is invalid. Received: " + tag);
        }
      case  164: {
        if ("layout/fragment_study_guide_units_0".equals(tag)) {
          return new FragmentStudyGuideUnitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_guide_units is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/fragment_study_guides_list_with_progress_0".equals(tag)) {
          return new FragmentStudyGuidesListWithProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_guides_list_with_progress is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/fragment_study_guides_topics_list_0".equals(tag)) {
          return new FragmentStudyGuidesTopicsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_guides_topics_list is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/fragment_study_planner_calendar_tasks_list_0".equals(tag)) {
          return new FragmentStudyPlannerCalendarTasksListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_planner_calendar_tasks_list is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/fragment_study_planner_choose_your_plan_type_0".equals(tag)) {
          return new FragmentStudyPlannerChooseYourPlanTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_planner_choose_your_plan_type is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/fragment_study_planner_getting_started_0".equals(tag)) {
          return new FragmentStudyPlannerGettingStartedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_planner_getting_started is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/fragment_study_planner_task_type_settings_0".equals(tag)) {
          return new FragmentStudyPlannerTaskTypeSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_planner_task_type_settings is invalid. Received: " + tag);
      }
      case  171: {
        // This case has the same plain and land pair as the study guide detail case above. Keeping
        // the pair complete matters, because the same id is used in both orientations.
        if ("layout/fragment_tbs_lecture_detail_0".equals(tag)) {
          return new FragmentTbsLectureDetailBindingImpl(component, view);
        }
          if ("layout-land/fragment_tbs_lecture_detail_0".equals(tag)) {
            return new FragmentTbsLectureDetailBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tbs_lecture_detail is invalid. Received: " + tag);
        }
      case  172: {
        // This is the only case in this range with three variants. "layout-sw600dp-land/..." and
        // "layout-sw600dp/..." are different exact strings, so neither check shadows the other.
        // Each tag gets the class for its own folder, and any other folder tag throws.
        if ("layout/fragment_test_analysis_0".equals(tag)) {
          return new FragmentTestAnalysisBindingImpl(component, view);
        }
          if ("layout-sw600dp-land/fragment_test_analysis_0".equals(tag)) {
            return new FragmentTestAnalysisBindingSw600dpLandImpl(component, view);
          }
          if ("layout-sw600dp/fragment_test_analysis_0".equals(tag)) {
            return new FragmentTestAnalysisBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_analysis is invalid. Received: " + tag);
        }
      case  173: {
        // The land variant is checked first here and plain first in the case above. Both orders
        // give the same result, since only one string can match.
        if ("layout-land/fragment_themis_lecture_detail_0".equals(tag)) {
          return new FragmentThemisLectureDetailBindingLandImpl(component, view);
        }
          if ("layout/fragment_themis_lecture_detail_0".equals(tag)) {
            return new FragmentThemisLectureDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_themis_lecture_detail is invalid. Received: " + tag);
        }
      case  174: {
        if ("layout/fragment_topic_list_0".equals(tag)) {
          return new FragmentTopicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_list is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/fragment_two_level_lecture_list_0".equals(tag)) {
          return new FragmentTwoLevelLectureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_two_level_lecture_list is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/fragment_unit_list_0".equals(tag)) {
          return new FragmentUnitListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unit_list is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/fragment_viewpager_tabs_0".equals(tag)) {
          return new FragmentViewpagerTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_viewpager_tabs is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout-land/fragment_wiley_lecture_detail_0".equals(tag)) {
          return new FragmentWileyLectureDetailBindingLandImpl(component, view);
        }
          if ("layout/fragment_wiley_lecture_detail_0".equals(tag)) {
            return new FragmentWileyLectureDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wiley_lecture_detail is invalid. Received: " + tag);
        }
      case  179: {
        if ("layout/generate_notes_for_lectures_0".equals(tag)) {
          return new GenerateNotesForLecturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generate_notes_for_lectures is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/grid_resources_0".equals(tag)) {
          return new GridResourcesBindingImpl(component, view);
        }
          if ("layout-sw600dp/grid_resources_0".equals(tag)) {
            return new GridResourcesBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_resources is invalid. Received: " + tag);
        }
      case  181: {
        if ("layout/handouts_fragment_0".equals(tag)) {
          return new HandoutsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for handouts_fragment is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout-sw600dp/interactive_notes_fragment_0".equals(tag)) {
          return new InteractiveNotesFragmentBindingSw600dpImpl(component, view);
        }
          if ("layout/interactive_notes_fragment_0".equals(tag)) {
            return new InteractiveNotesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interactive_notes_fragment is invalid. Received: " + tag);
        }
      case  183: {
        if ("layout/interactive_notes_submitted_view_0".equals(tag)) {
          return new InteractiveNotesSubmittedViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for interactive_notes_submitted_view is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/item_article_content_header_0".equals(tag)) {
          return new ItemArticleContentHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_content_header is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/item_article_header_0".equals(tag)) {
          return new ItemArticleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_header is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/item_dropdown_text_field_0".equals(tag)) {
          return new ItemDropdownTextFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dropdown_text_field is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/item_multi_select_calendar_day_0".equals(tag)) {
          return new ItemMultiSelectCalendarDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multi_select_calendar_day is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/item_outline_file_0".equals(tag)) {
          return new ItemOutlineFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outline_file is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/item_outlines_card_0".equals(tag)) {
          return new ItemOutlinesCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outlines_card is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/item_pharmacy_lecture_system_0".equals(tag)) {
          return new ItemPharmacyLectureSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pharmacy_lecture_system is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/item_pharmacy_lecture_video_0".equals(tag)) {
          return new ItemPharmacyLectureVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pharmacy_lecture_video is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/item_pharmacy_subject_list_0".equals(tag)) {
          return new ItemPharmacySubjectListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pharmacy_subject_list is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/item_selected_off_day_0".equals(tag)) {
          return new ItemSelectedOffDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_off_day is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/item_sort_by_option_0".equals(tag)) {
          return new ItemSortByOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sort_by_option is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/item_view_llm_survey_form_0".equals(tag)) {
          return new ItemViewLlmSurveyFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_llm_survey_form is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/item_whats_new_header_0".equals(tag)) {
          return new ItemWhatsNewHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_whats_new_header is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/item_whats_new_mobile_0".equals(tag)) {
          return new ItemWhatsNewMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_whats_new_mobile is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/item_whats_new_tablet_left_0".equals(tag)) {
          return new ItemWhatsNewTabletLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_whats_new_tablet_left is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/item_whats_new_tablet_right_0".equals(tag)) {
          return new ItemWhatsNewTabletRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_whats_new_tablet_right is invalid. Received: " + tag);
      }
      case  200: {
        // This is the upper bound of this method's range. Adding id 201 here would do nothing
        // unless the caller also sends that id to this method.
        if ("layout/items_message_reference_tags_0".equals(tag)) {
          return new ItemsMessageReferenceTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for items_message_reference_tags is invalid. Received: " + tag);
      }
    }
    // Any id outside 151..200 falls through the switch and returns null instead of throwing. Null
    // means "not handled in this range". A known id with an unmatched tag throws instead, so
    // callers must not treat the two outcomes alike.
    return null;
  }

}
