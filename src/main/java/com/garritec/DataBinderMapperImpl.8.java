package com.garritec;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garritec.databinding.LabsPopupUsmleContentBindingImpl;
import com.garritec.databinding.LabsUsmleFrameNbmeBindingImpl;
import com.garritec.databinding.LabsUsmleFrameUworldBindingImpl;
import com.garritec.databinding.LabsUsmleFrameUworldBindingSw600dpImpl;
import com.garritec.databinding.LaunchCpaBindingImpl;
import com.garritec.databinding.LaunchCpaBindingSw600dpImpl;
import com.garritec.databinding.LaunchCpaBindingSw600dpLandImpl;
import com.garritec.databinding.LaunchCpaBindingSw720dpImpl;
import com.garritec.databinding.LaunchFnpBindingSw600dpImpl;
import com.garritec.databinding.LaunchFnpBindingSw720dpImpl;
import com.garritec.databinding.LaunchSatBindingSw600dpImpl;
import com.garritec.databinding.LaunchSatBindingSw720dpImpl;
import com.garritec.databinding.LaunchTestPopupCfaBindingImpl;
import com.garritec.databinding.LayoutAchievementItemBindingImpl;
import com.garritec.databinding.LayoutAdaptiveTestBindingImpl;
import com.garritec.databinding.LayoutAdaptiveTestBindingSw600dpImpl;
import com.garritec.databinding.LayoutArticleDetailsSettingsBindingImpl;
import com.garritec.databinding.LayoutArticleSearchFiltersBindingImpl;
import com.garritec.databinding.LayoutArticleTableOfContentsBindingImpl;
import com.garritec.databinding.LayoutGettingStartedTaskTypeOptionsBindingImpl;
import com.garritec.databinding.LayoutLectureProgressBindingImpl;
import com.garritec.databinding.LayoutPharmacyLectureFiltersBindingImpl;
import com.garritec.databinding.LayoutSearchInArticleBarBindingImpl;
import com.garritec.databinding.LayoutSearchInArticleBarBindingSw600dpImpl;
import com.garritec.databinding.LayoutSearchMedicalLibraryChooseScopeBindingImpl;
import com.garritec.databinding.LayoutSetUpStudyPlanBindingImpl;
import com.garritec.databinding.LectureCourseProgressLayoutBindingImpl;
import com.garritec.databinding.LectureDetailItemBindingImpl;
import com.garritec.databinding.LectureDetailItemBindingSw600dpImpl;
import com.garritec.databinding.LectureFragmentBindingImpl;
import com.garritec.databinding.LectureFragmentBindingLandImpl;
import com.garritec.databinding.LectureItemViewBindingImpl;
import com.garritec.databinding.LectureListItemBindingImpl;
import com.garritec.databinding.LectureListItemBindingSw600dpImpl;
import com.garritec.databinding.LectureNotesHeadingListItemBindingImpl;
import com.garritec.databinding.LectureNotesListItemBindingImpl;
import com.garritec.databinding.LectureSlideImageItemBindingImpl;
import com.garritec.databinding.LectureSuperDivisionItemViewBindingImpl;
import com.garritec.databinding.LectureTagViewBindingImpl;
import com.garritec.databinding.LectureTopicListAdapterBindingImpl;
import com.garritec.databinding.LecturesFiltersLayoutBindingImpl;
import com.garritec.databinding.LecturesListFragmentBindingImpl;
import com.garritec.databinding.LecturesListFragmentBindingSw600dpImpl;
import com.garritec.databinding.LessonListItemBindingImpl;
import com.garritec.databinding.LevelOfPreparednessBindingImpl;
import com.garritec.databinding.LinkSubscriptionsItemBindingImpl;
import com.garritec.databinding.LinkSubscriptionsPopupBindingImpl;
import com.garritec.databinding.LinkSubscriptionsPopupKotlinBindingImpl;
import com.garritec.databinding.LinkedQbankItemBindingImpl;
import com.garritec.databinding.ListFlashCardByCategoryFragmentBindingImpl;
import com.garritec.databinding.ListItemSatQuestionNumberBindingImpl;
import com.garritec.databinding.LlmCourseMaterialTestsChildListItemBindingImpl;
import com.garritec.databinding.LlmCourseMaterialTestsParentListItemBindingImpl;
import com.garritec.databinding.LlmDocumentsChildItemBindingImpl;
import com.garritec.databinding.LlmDocumentsParentItemBindingImpl;
import com.garritec.databinding.LlmOutlineItemBindingImpl;
import com.garritec.databinding.LoginBindingImpl;
import com.garritec.databinding.LoginBindingSw600dpImpl;
import com.garritec.databinding.LoginBindingSw600dpPortImpl;
import com.garritec.databinding.LoginBindingSw720dpImpl;
import com.garritec.databinding.LoginBindingSw720dpPortImpl;
import com.garritec.databinding.MarkFlashcardLayoutBindingImpl;
import com.garritec.databinding.MedicalLibraryBaseFragmentBindingImpl;
import com.garritec.databinding.MedicalLibraryBookmarksFragmentBindingImpl;
import com.garritec.databinding.MedicalLibraryBookmarksFragmentBindingSw600dpImpl;
import com.garritec.databinding.MedicalLibraryDashboardAdapterItemBindingImpl;
import com.garritec.databinding.MedicalLibraryDashboardBindingImpl;
import com.garritec.databinding.MedicalLibraryDashboardBindingSw600dpImpl;

/**
 * The mapping below pairs each layout id with the exact tag strings it accepts. Adding, renaming
 * or moving a layout variant to another resource folder means updating the matching case, or
 * binding that view fails with IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /*
   * Maps a layout id in the 201-250 range, together with its tag, to the matching generated
   * view-binding implementation; returns null for any other id.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case checks the tag with exact string equality, so at most one branch in a case can
    // match. Reordering the if checks inside a case therefore never changes the result. Each tag
    // is the resource folder, a slash, the layout name and "_0". The tag must name the folder the
    // view was actually inflated from, because each folder variant constructs a different binding
    // class.
    switch(internalId) {
      case 201: {
        // The literal is the receiver of equals, so a null tag compares false and does not raise a
        // NullPointerException. It ends in the IllegalArgumentException instead, whose message
        // then reads "Received: null". The same holds for every case in this switch.
        if ("layout/labs_popup_usmle_content_0".equals(tag)) {
          return new LabsPopupUsmleContentBindingImpl(component, view);
        }
        // An id inside 201-250 whose tag is not listed always throws rather than returning null.
        // This keeps a mismatched tag from being silently treated as an unknown layout.
        throw new IllegalArgumentException("The tag for labs_popup_usmle_content is invalid. Received: " + tag);
      }
      case 202: {
        // Only the sw600dp variant of labs_usmle_frame_nbme is recognised. A tag from the default
        // "layout/" folder does not match and ends in the exception below. If a default-folder
        // version of this layout is added, it needs its own branch and binding class here.
        if ("layout-sw600dp/labs_usmle_frame_nbme_0".equals(tag)) {
          return new LabsUsmleFrameNbmeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for labs_usmle_frame_nbme is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/labs_usmle_frame_uworld_0".equals(tag)) {
          return new LabsUsmleFrameUworldBindingImpl(component, view);
        }
        // Views of labs_usmle_frame_uworld inflated from sw600dp get
        // LabsUsmleFrameUworldBindingSw600dpImpl. The default-folder branch above does not cover
        // them.
        if ("layout-sw600dp/labs_usmle_frame_uworld_0".equals(tag)) {
          return new LabsUsmleFrameUworldBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for labs_usmle_frame_uworld is invalid. Received: " + tag);
      }
      case 204: {
        // The sw600dp check runs first here, but since no two tags are equal, its position
        // relative to the default, sw720dp and sw600dp-land checks has no effect.
        if ("layout-sw600dp/launch_cpa_0".equals(tag)) {
          return new LaunchCpaBindingSw600dpImpl(component, view);
        }
        if ("layout/launch_cpa_0".equals(tag)) {
          return new LaunchCpaBindingImpl(component, view);
        }
        if ("layout-sw720dp/launch_cpa_0".equals(tag)) {
          return new LaunchCpaBindingSw720dpImpl(component, view);
        }
        // "layout-sw600dp-land" is a separate tag from "layout-sw600dp" and has its own binding
        // class. A landscape sw600dp view never reaches the sw600dp branch above, because the
        // strings must be equal in full.
        if ("layout-sw600dp-land/launch_cpa_0".equals(tag)) {
          return new LaunchCpaBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_cpa is invalid. Received: " + tag);
      }
      case 205: {
        // launch_fnp has only sw720dp and sw600dp branches, with no "layout/" branch. A view
        // inflated from any other folder gets an IllegalArgumentException instead of a binding.
        if ("layout-sw720dp/launch_fnp_0".equals(tag)) {
          return new LaunchFnpBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/launch_fnp_0".equals(tag)) {
          return new LaunchFnpBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_fnp is invalid. Received: " + tag);
      }
      case 206: {
        // Like launch_fnp, launch_sat accepts only sw720dp and sw600dp tags. A plain
        // "layout/launch_sat_0" tag is rejected.
        if ("layout-sw720dp/launch_sat_0".equals(tag)) {
          return new LaunchSatBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/launch_sat_0".equals(tag)) {
          return new LaunchSatBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_sat is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/launch_test_popup_cfa_0".equals(tag)) {
          return new LaunchTestPopupCfaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_test_popup_cfa is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/layout_achievement_item_0".equals(tag)) {
          return new LayoutAchievementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_achievement_item is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/layout_adaptive_test_0".equals(tag)) {
          return new LayoutAdaptiveTestBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_adaptive_test_0".equals(tag)) {
          return new LayoutAdaptiveTestBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_adaptive_test is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/layout_article_details_settings_0".equals(tag)) {
          return new LayoutArticleDetailsSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_details_settings is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/layout_article_search_filters_0".equals(tag)) {
          return new LayoutArticleSearchFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_search_filters is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/layout_article_table_of_contents_0".equals(tag)) {
          return new LayoutArticleTableOfContentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_table_of_contents is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/layout_getting_started_task_type_options_0".equals(tag)) {
          return new LayoutGettingStartedTaskTypeOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_getting_started_task_type_options is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/layout_lecture_progress_0".equals(tag)) {
          return new LayoutLectureProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lecture_progress is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/layout_pharmacy_lecture_filters_0".equals(tag)) {
          return new LayoutPharmacyLectureFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pharmacy_lecture_filters is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/layout_search_in_article_bar_0".equals(tag)) {
          return new LayoutSearchInArticleBarBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_search_in_article_bar_0".equals(tag)) {
          return new LayoutSearchInArticleBarBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_in_article_bar is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/layout_search_medical_library_choose_scope_0".equals(tag)) {
          return new LayoutSearchMedicalLibraryChooseScopeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_medical_library_choose_scope is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/layout_set_up_study_plan_0".equals(tag)) {
          return new LayoutSetUpStudyPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_set_up_study_plan is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/lecture_course_progress_layout_0".equals(tag)) {
          return new LectureCourseProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_course_progress_layout is invalid. Received: " + tag);
      }
      case 220: {
        // The sw600dp variant of lecture_detail_item is tested before the default one. Swapping
        // the two checks would change nothing because the tags differ.
        if ("layout-sw600dp/lecture_detail_item_0".equals(tag)) {
          return new LectureDetailItemBindingSw600dpImpl(component, view);
        }
        if ("layout/lecture_detail_item_0".equals(tag)) {
          return new LectureDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_detail_item is invalid. Received: " + tag);
      }
      case 221: {
        // The landscape folder of lecture_fragment has its own binding class. Views from the
        // default folder carry the "layout/" tag and get LectureFragmentBindingImpl below.
        if ("layout-land/lecture_fragment_0".equals(tag)) {
          return new LectureFragmentBindingLandImpl(component, view);
        }
        if ("layout/lecture_fragment_0".equals(tag)) {
          return new LectureFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_fragment is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/lecture_item_view_0".equals(tag)) {
          // Each case creates a new binding object per call from the given component and view.
          // Nothing here caches or reuses an earlier binding for the same view.
          return new LectureItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_item_view is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout-sw600dp/lecture_list_item_0".equals(tag)) {
          return new LectureListItemBindingSw600dpImpl(component, view);
        }
        if ("layout/lecture_list_item_0".equals(tag)) {
          return new LectureListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_list_item is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/lecture_notes_heading_list_item_0".equals(tag)) {
          return new LectureNotesHeadingListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_notes_heading_list_item is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/lecture_notes_list_item_0".equals(tag)) {
          return new LectureNotesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_notes_list_item is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/lecture_slide_image_item_0".equals(tag)) {
          return new LectureSlideImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_slide_image_item is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/lecture_super_division_item_view_0".equals(tag)) {
          return new LectureSuperDivisionItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_super_division_item_view is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/lecture_tag_view_0".equals(tag)) {
          return new LectureTagViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_tag_view is invalid. Received: " + tag);
      }
      case 229: {
        if ("layout/lecture_topic_list_adapter_0".equals(tag)) {
          return new LectureTopicListAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_topic_list_adapter is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/lectures_filters_layout_0".equals(tag)) {
          return new LecturesFiltersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lectures_filters_layout is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout-sw600dp/lectures_list_fragment_0".equals(tag)) {
          return new LecturesListFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/lectures_list_fragment_0".equals(tag)) {
          return new LecturesListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lectures_list_fragment is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/lesson_list_item_0".equals(tag)) {
          return new LessonListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lesson_list_item is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/level_of_preparedness_0".equals(tag)) {
          return new LevelOfPreparednessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for level_of_preparedness is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/link_subscriptions_item_0".equals(tag)) {
          return new LinkSubscriptionsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for link_subscriptions_item is invalid. Received: " + tag);
      }
      case 235: {
        // link_subscriptions_popup and link_subscriptions_popup_kotlin are separate layouts with
        // separate ids, 235 and 236, and separate binding classes. Their tags share a prefix, but
        // equals keeps them apart.
        if ("layout/link_subscriptions_popup_0".equals(tag)) {
          return new LinkSubscriptionsPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for link_subscriptions_popup is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/link_subscriptions_popup_kotlin_0".equals(tag)) {
          return new LinkSubscriptionsPopupKotlinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for link_subscriptions_popup_kotlin is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/linked_qbank_item_0".equals(tag)) {
          return new LinkedQbankItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for linked_qbank_item is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/list_flash_card_by_category_fragment_0".equals(tag)) {
          return new ListFlashCardByCategoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_flash_card_by_category_fragment is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/list_item_sat_question_number_0".equals(tag)) {
          return new ListItemSatQuestionNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_sat_question_number is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/llm_course_material_tests_child_list_item_0".equals(tag)) {
          return new LlmCourseMaterialTestsChildListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for llm_course_material_tests_child_list_item is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/llm_course_material_tests_parent_list_item_0".equals(tag)) {
          return new LlmCourseMaterialTestsParentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for llm_course_material_tests_parent_list_item is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/llm_documents_child_item_0".equals(tag)) {
          return new LlmDocumentsChildItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for llm_documents_child_item is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/llm_documents_parent_item_0".equals(tag)) {
          return new LlmDocumentsParentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for llm_documents_parent_item is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/llm_outline_item_0".equals(tag)) {
          return new LlmOutlineItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for llm_outline_item is invalid. Received: " + tag);
      }
      case 245: {
        // login has five folder variants, and each builds a different binding class. The "-port"
        // tags are distinct strings from "layout-sw720dp" and "layout-sw600dp". Matching is exact,
        // so no branch acts as a fallback for a wider or narrower qualifier, and a view from an
        // unlisted folder throws.
        if ("layout-sw720dp-port/login_0".equals(tag)) {
          return new LoginBindingSw720dpPortImpl(component, view);
        }
        if ("layout-sw600dp/login_0".equals(tag)) {
          return new LoginBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-port/login_0".equals(tag)) {
          return new LoginBindingSw600dpPortImpl(component, view);
        }
        if ("layout-sw720dp/login_0".equals(tag)) {
          return new LoginBindingSw720dpImpl(component, view);
        }
        // The default-folder login tag is checked last. It still matches only "layout/login_0"
        // exactly, so it is not a catch-all for the qualified folders above.
        if ("layout/login_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/mark_flashcard_layout_0".equals(tag)) {
          return new MarkFlashcardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_flashcard_layout is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/medical_library_base_fragment_0".equals(tag)) {
          return new MedicalLibraryBaseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for medical_library_base_fragment is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout-sw600dp/medical_library_bookmarks_fragment_0".equals(tag)) {
          return new MedicalLibraryBookmarksFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/medical_library_bookmarks_fragment_0".equals(tag)) {
          return new MedicalLibraryBookmarksFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for medical_library_bookmarks_fragment is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout-sw600dp/medical_library_dashboard_0".equals(tag)) {
          return new MedicalLibraryDashboardBindingSw600dpImpl(component, view);
        }
        if ("layout/medical_library_dashboard_0".equals(tag)) {
          return new MedicalLibraryDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for medical_library_dashboard is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/medical_library_dashboard_adapter_item_0".equals(tag)) {
          return new MedicalLibraryDashboardAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for medical_library_dashboard_adapter_item is invalid. Received: " + tag);
      }
    }
    // This line is reached only when internalId is not one of 201 to 250. Every case in that range
    // either returns a new binding or throws.
    return null;
  }

}
