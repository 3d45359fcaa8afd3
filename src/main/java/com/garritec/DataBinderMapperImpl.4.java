package com.garritec;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.databinding.AamcFragmentBindingImpl;
import com.garritec.databinding.ActivityCalendarPopupBindingImpl;
import com.garritec.databinding.ActivityCreateTestForPerformanceBindingImpl;
import com.garritec.databinding.ActivityDeckSettingsPopupBindingImpl;
import com.garritec.databinding.ActivityLectureSlidesWindowBindingImpl;
import com.garritec.databinding.ActivityLlmSurveyFormBottomSheetBindingImpl;
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBindingImpl;
import com.garritec.databinding.ActivityTableOfContentsBindingImpl;
import com.garritec.databinding.ActivityVideoFeedbackPopupBindingImpl;
import com.garritec.databinding.ActivityVideoFeedbackPopupBindingSw600dpImpl;
import com.garritec.databinding.ActivityVideoPopupBindingImpl;
import com.garritec.databinding.AdapterCatComparisonCategoryBindingImpl;
import com.garritec.databinding.AdapterCatComparisonHeaderBindingImpl;
import com.garritec.databinding.AdapterDownloadLectureDetailBindingImpl;
import com.garritec.databinding.AdapterInteractiveUbookLectureListBindingImpl;
import com.garritec.databinding.AdapterLectureDashboardBindingImpl;
import com.garritec.databinding.AdapterLectureDashboardBindingSw600dpImpl;
import com.garritec.databinding.AdapterLseLectureDetailBindingImpl;
import com.garritec.databinding.AdapterModuleProgressBindingImpl;
import com.garritec.databinding.AdapterTbsVideoDetailChildItemBindingImpl;
import com.garritec.databinding.AdapterTbsVideoDetailParentItemBindingImpl;
import com.garritec.databinding.AdapterTopicListBindingImpl;
import com.garritec.databinding.AdapterWeekDayBindingImpl;
import com.garritec.databinding.AdapterWileyLectureDetailBindingImpl;
import com.garritec.databinding.AdapterWileyLessonListBindingImpl;
import com.garritec.databinding.AdapterWileySectionListBindingImpl;
import com.garritec.databinding.AdapterWileyTopicListBindingImpl;
import com.garritec.databinding.AdaptiveTestInfoTooltipBindingImpl;
import com.garritec.databinding.AddEditFlashcardFragmentBindingImpl;
import com.garritec.databinding.AddFlashcardItemBindingImpl;
import com.garritec.databinding.AnnotatePopupActivityBindingImpl;
import com.garritec.databinding.AnnotatePopupActivityBindingSw600dpImpl;
import com.garritec.databinding.AssessmentFragmentBindingImpl;
import com.garritec.databinding.AssessmentPopupActivityBindingImpl;
import com.garritec.databinding.AssessmentPopupActivityBindingSw600dpImpl;
import com.garritec.databinding.BookmarkListLayoutBindingImpl;
import com.garritec.databinding.BuryFlashcardSnackbarBindingImpl;
import com.garritec.databinding.CalculatorCpaBindingImpl;
import com.garritec.databinding.CalculatorUworldBindingImpl;
import com.garritec.databinding.CalculatorUworldBindingSw600dpImpl;
import com.garritec.databinding.CfaInfoPopupAlertDialogBindingImpl;
import com.garritec.databinding.ChanceOfPassingBindingImpl;
import com.garritec.databinding.ChanceofpassingInfoPopupBindingImpl;
import com.garritec.databinding.CheckboxListItemBindingImpl;
import com.garritec.databinding.ColorPickerItemBindingImpl;
import com.garritec.databinding.ColorPickerPopupBindingImpl;
import com.garritec.databinding.ConfirmActivationDialogBindingImpl;
import com.garritec.databinding.ContactusBindingImpl;
import com.garritec.databinding.ContactusBindingSw600dpImpl;
import com.garritec.databinding.ContactusBindingSw720dpImpl;
import com.garritec.databinding.ContentAreaItemListBindingImpl;
import com.garritec.databinding.CpaCreateTestExamBindingImpl;
import com.garritec.databinding.CpaEbookToolbarBindingImpl;
import com.garritec.databinding.CpaEbookToolbarBindingSw600dpImpl;
import com.garritec.databinding.CpaEndSuspendLayoutBindingImpl;
import com.garritec.databinding.CpaExamSimOptionalBreakBindingImpl;
import com.garritec.databinding.CpaExamSimOptionalBreakBindingSw600dpImpl;
import com.garritec.databinding.CpaHelpWindowBindingImpl;
import com.garritec.databinding.CpaHelpWindowBindingSw600dpImpl;
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBindingImpl;

/**
 * Maps an internal layout id plus the root view's tag to the binding class for that exact layout
 * variant. The id picks the layout, and the tag picks which resource folder the view was inflated
 * from. Each folder variant has its own binding class, so both values are needed to choose one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Creates the binding for internal layout ids 1..50; returns null for any other id.
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId,
            Object tag) {
        // There is no default branch, so ids outside 1..50 fall through to the null return at the
        // end. A known id paired with a wrong tag always throws instead. The two outcomes stay
        // distinct: null means the id is not handled here, and an exception means the view and id
        // disagree.
        switch(internalId) {
            case 1: {
                // The literal sits on the left of equals, so a null or non-String tag never
                // matches and never causes a NullPointerException. It falls through to the
                // IllegalArgumentException below, whose message then ends in "Received: null". The
                // whole tag, including its folder prefix and "_0" ending, must match exactly.
                if ("layout/aamc_fragment_0".equals(tag)) {
                    return new AamcFragmentBindingImpl(component, view);
                }
                // Reached when the id is known but the tag names a different layout or folder. For
                // example, id 1 with tag "layout/activity_video_popup_0" ends here, not in a
                // binding for the wrong layout.
                throw new IllegalArgumentException("The tag for aamc_fragment is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_calendar_popup_0".equals(tag)) {
                    return new ActivityCalendarPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_calendar_popup is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_create_test_for_performance_0".equals(tag)) {
                    return new ActivityCreateTestForPerformanceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_test_for_performance is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_deck_settings_popup_0".equals(tag)) {
                    return new ActivityDeckSettingsPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_deck_settings_popup is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_lecture_slides_window_0".equals(tag)) {
                    return new ActivityLectureSlidesWindowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lecture_slides_window is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_llm_survey_form_bottom_sheet_0".equals(tag)) {
                    return new ActivityLlmSurveyFormBottomSheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_llm_survey_form_bottom_sheet is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_study_planner_add_task_bottom_sheet_0".equals(tag)) {
                    return new ActivityStudyPlannerAddTaskBottomSheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_study_planner_add_task_bottom_sheet is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_table_of_contents_0".equals(tag)) {
                    return new ActivityTableOfContentsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_table_of_contents is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_video_feedback_popup_0".equals(tag)) {
                    return new ActivityVideoFeedbackPopupBindingImpl(component, view);
                }
                // Layouts with a sw600dp copy accept either tag and build a different class for
                // each. The resulting binding type follows the folder the view came from, not the
                // id alone.
                if ("layout-sw600dp/activity_video_feedback_popup_0".equals(tag)) {
                    return new ActivityVideoFeedbackPopupBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_feedback_popup is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_video_popup_0".equals(tag)) {
                    return new ActivityVideoPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_popup is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/adapter_cat_comparison_category_0".equals(tag)) {
                    return new AdapterCatComparisonCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_cat_comparison_category is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/adapter_cat_comparison_header_0".equals(tag)) {
                    return new AdapterCatComparisonHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_cat_comparison_header is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/adapter_download_lecture_detail_0".equals(tag)) {
                    return new AdapterDownloadLectureDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_download_lecture_detail is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/adapter_interactive_ubook_lecture_list_0".equals(tag)) {
                    return new AdapterInteractiveUbookLectureListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_interactive_ubook_lecture_list is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/adapter_lecture_dashboard_0".equals(tag)) {
                    return new AdapterLectureDashboardBindingImpl(component, view);
                }
                // As with id 9, the default and sw600dp copies of this layout share one id but get
                // separate binding classes.
                if ("layout-sw600dp/adapter_lecture_dashboard_0".equals(tag)) {
                    return new AdapterLectureDashboardBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_lecture_dashboard is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/adapter_lse_lecture_detail_0".equals(tag)) {
                    return new AdapterLseLectureDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_lse_lecture_detail is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/adapter_module_progress_0".equals(tag)) {
                    return new AdapterModuleProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_module_progress is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/adapter_tbs_video_detail_child_item_0".equals(tag)) {
                    return new AdapterTbsVideoDetailChildItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_tbs_video_detail_child_item is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/adapter_tbs_video_detail_parent_item_0".equals(tag)) {
                    return new AdapterTbsVideoDetailParentItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_tbs_video_detail_parent_item is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/adapter_topic_list_0".equals(tag)) {
                    return new AdapterTopicListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_topic_list is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/adapter_week_day_0".equals(tag)) {
                    return new AdapterWeekDayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_week_day is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/adapter_wiley_lecture_detail_0".equals(tag)) {
                    return new AdapterWileyLectureDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_wiley_lecture_detail is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/adapter_wiley_lesson_list_0".equals(tag)) {
                    return new AdapterWileyLessonListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_wiley_lesson_list is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/adapter_wiley_section_list_0".equals(tag)) {
                    return new AdapterWileySectionListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_wiley_section_list is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/adapter_wiley_topic_list_0".equals(tag)) {
                    return new AdapterWileyTopicListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_wiley_topic_list is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/adaptive_test_info_tooltip_0".equals(tag)) {
                    return new AdaptiveTestInfoTooltipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adaptive_test_info_tooltip is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/add_edit_flashcard_fragment_0".equals(tag)) {
                    return new AddEditFlashcardFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for add_edit_flashcard_fragment is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/add_flashcard_item_0".equals(tag)) {
                    return new AddFlashcardItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for add_flashcard_item is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/annotate_popup_activity_0".equals(tag)) {
                    return new AnnotatePopupActivityBindingImpl(component, view);
                }
                // The sw600dp copy of annotate_popup_activity has its own class, and only this
                // exact tag selects it.
                if ("layout-sw600dp/annotate_popup_activity_0".equals(tag)) {
                    return new AnnotatePopupActivityBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for annotate_popup_activity is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/assessment_fragment_0".equals(tag)) {
                    return new AssessmentFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for assessment_fragment is invalid. Received: " + tag);
            }
            case 31: {
                // Every check is an exact string match, so at most one branch can match a given
                // tag. Putting the sw600dp check before the default one does not change which
                // class is built; it only changes which comparison runs first.
                if ("layout-sw600dp/assessment_popup_activity_0".equals(tag)) {
                    return new AssessmentPopupActivityBindingSw600dpImpl(component, view);
                }
                if ("layout/assessment_popup_activity_0".equals(tag)) {
                    return new AssessmentPopupActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for assessment_popup_activity is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/bookmark_list_layout_0".equals(tag)) {
                    return new BookmarkListLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bookmark_list_layout is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/bury_flashcard_snackbar_0".equals(tag)) {
                    return new BuryFlashcardSnackbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bury_flashcard_snackbar is invalid. Received: " + tag);
            }
            case 34: {
                // Only the sw600dp tag is accepted for this id, so a view tagged
                // "layout/calculator_cpa_0" throws below. The class built is
                // CalculatorCpaBindingImpl, the only class imported for this layout.
                if ("layout-sw600dp/calculator_cpa_0".equals(tag)) {
                    return new CalculatorCpaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for calculator_cpa is invalid. Received: " + tag);
            }
            case 35: {
                // Unlike id 34, this layout accepts both a sw600dp and a default tag, each with
                // its own class.
                if ("layout-sw600dp/calculator_uworld_0".equals(tag)) {
                    return new CalculatorUworldBindingSw600dpImpl(component, view);
                }
                if ("layout/calculator_uworld_0".equals(tag)) {
                    return new CalculatorUworldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for calculator_uworld is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/cfa_info_popup_alert_dialog_0".equals(tag)) {
                    return new CfaInfoPopupAlertDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cfa_info_popup_alert_dialog is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/chance_of_passing_0".equals(tag)) {
                    return new ChanceOfPassingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chance_of_passing is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/chanceofpassing_info_popup_0".equals(tag)) {
                    return new ChanceofpassingInfoPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chanceofpassing_info_popup is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/checkbox_list_item_0".equals(tag)) {
                    return new CheckboxListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for checkbox_list_item is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/color_picker_item_0".equals(tag)) {
                    return new ColorPickerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for color_picker_item is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/color_picker_popup_0".equals(tag)) {
                    return new ColorPickerPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for color_picker_popup is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/confirm_activation_dialog_0".equals(tag)) {
                    return new ConfirmActivationDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for confirm_activation_dialog is invalid. Received: " + tag);
            }
            case 43: {
                // Three variants share id 43: sw600dp, sw720dp and the default folder. Adding
                // another qualified folder for contactus needs its own tag check here; otherwise
                // views inflated from it throw.
                if ("layout-sw600dp/contactus_0".equals(tag)) {
                    return new ContactusBindingSw600dpImpl(component, view);
                }
                // The sw720dp tag is distinct from the sw600dp one, so each gets its own class
                // even though both are wide-screen folders.
                if ("layout-sw720dp/contactus_0".equals(tag)) {
                    return new ContactusBindingSw720dpImpl(component, view);
                }
                // The default folder is checked last here, but since the matches are exact this
                // does not act as a fallback. Any tag that is not one of the three literals still
                // throws.
                if ("layout/contactus_0".equals(tag)) {
                    return new ContactusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for contactus is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/content_area_item_list_0".equals(tag)) {
                    return new ContentAreaItemListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for content_area_item_list is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/cpa_create_test_exam_0".equals(tag)) {
                    return new CpaCreateTestExamBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_create_test_exam is invalid. Received: " + tag);
            }
            case 46: {
                // The default and sw600dp copies of cpa_ebook_toolbar get different classes, so
                // code holding the binding cannot assume one concrete type.
                if ("layout/cpa_ebook_toolbar_0".equals(tag)) {
                    return new CpaEbookToolbarBindingImpl(component, view);
                }
                if ("layout-sw600dp/cpa_ebook_toolbar_0".equals(tag)) {
                    return new CpaEbookToolbarBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_ebook_toolbar is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/cpa_end_suspend_layout_0".equals(tag)) {
                    return new CpaEndSuspendLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_end_suspend_layout is invalid. Received: " + tag);
            }
            case 48: {
                // Here the sw600dp tag is tested first. The result is the same as testing the
                // default tag first, because the two literals can never both equal one tag.
                if ("layout-sw600dp/cpa_exam_sim_optional_break_0".equals(tag)) {
                    return new CpaExamSimOptionalBreakBindingSw600dpImpl(component, view);
                }
                if ("layout/cpa_exam_sim_optional_break_0".equals(tag)) {
                    return new CpaExamSimOptionalBreakBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_exam_sim_optional_break is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout-sw600dp/cpa_help_window_0".equals(tag)) {
                    return new CpaHelpWindowBindingSw600dpImpl(component, view);
                }
                if ("layout/cpa_help_window_0".equals(tag)) {
                    return new CpaHelpWindowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_help_window is invalid. Received: " + tag);
            }
            case 50: {
                if ("layout/cpa_lecture_searchbar_menu_settings_0".equals(tag)) {
                    return new CpaLectureSearchbarMenuSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cpa_lecture_searchbar_menu_settings is invalid. Received: " + tag);
            }
        }
        // Reached only for ids without a case above, so 0, negative ids and ids above 50 yield
        // null rather than an exception.
        return null;
    }
}
