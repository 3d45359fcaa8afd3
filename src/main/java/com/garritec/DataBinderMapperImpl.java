package com.garritec;

import android.util.SparseArray;
import android.util.SparseIntArray;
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
import com.garritec.databinding.CpaAuthLiteratureBindingImpl;
import com.garritec.databinding.CpaAuthLiteratureBindingSw600dpImpl;
import com.garritec.databinding.CpaEbookToolbarBindingImpl;
import com.garritec.databinding.CpaEbookToolbarBindingSw600dpImpl;
import com.garritec.databinding.CpaEndSuspendLayoutBindingImpl;
import com.garritec.databinding.CpaExamSimOptionalBreakBindingImpl;
import com.garritec.databinding.CpaExamSimOptionalBreakBindingSw600dpImpl;
import com.garritec.databinding.CpaHelpWindowBindingImpl;
import com.garritec.databinding.CpaHelpWindowBindingSw600dpImpl;
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBindingImpl;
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
import com.garritec.databinding.MedicalLibraryPopupActivityBindingImpl;
import com.garritec.databinding.MedicalLibraryPopupActivityBindingSw600dpImpl;
import com.garritec.databinding.MessageCenterBulkOperationBarBindingImpl;
import com.garritec.databinding.MessageCenterItemBindingImpl;
import com.garritec.databinding.MynotebookPopupActivityBindingImpl;
import com.garritec.databinding.MynotebookPopupActivityBindingSw600dpImpl;
import com.garritec.databinding.NavDrawerItemNewBindingImpl;
import com.garritec.databinding.NbomeReviewListBindingImpl;
import com.garritec.databinding.NewsUpdatesBindingImpl;
import com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBindingImpl;
import com.garritec.databinding.NonEditTextDataBindingBindingImpl;
import com.garritec.databinding.NotebookBreadcrumbsItemBindingImpl;
import com.garritec.databinding.NotebookBySubscriptionBindingImpl;
import com.garritec.databinding.NotebookMoreOptionsBindingImpl;
import com.garritec.databinding.NotebookParentItemBindingImpl;
import com.garritec.databinding.NotebookSearchListItemBindingImpl;
import com.garritec.databinding.NotebookUndoSnackbarBindingImpl;
import com.garritec.databinding.NotebookViewItemBindingImpl;
import com.garritec.databinding.NotesCardItemBindingImpl;
import com.garritec.databinding.NotesEditDeleteDialogBindingImpl;
import com.garritec.databinding.NotesFragmentBindingImpl;
import com.garritec.databinding.NotesInWebviewPopupBindingImpl;
import com.garritec.databinding.NotesInWebviewPopupBindingSw600dpImpl;
import com.garritec.databinding.NotesSortbyBindingImpl;
import com.garritec.databinding.NotesViewDetailsBindingImpl;
import com.garritec.databinding.NotesViewFragmentBindingImpl;
import com.garritec.databinding.NursingLectureFragmentBindingImpl;
import com.garritec.databinding.NursingLectureFragmentBindingLandImpl;
import com.garritec.databinding.OrderSublistItemBindingImpl;
import com.garritec.databinding.OverallPerformanceBindingImpl;
import com.garritec.databinding.OverallPerformanceBindingSw600dpImpl;
import com.garritec.databinding.OverallPerformanceBindingSw600dpLandImpl;
import com.garritec.databinding.OverallPerformanceDataBlockColBindingImpl;
import com.garritec.databinding.OverallPerformanceDataBlockHeaderBindingImpl;
import com.garritec.databinding.OverallPerformanceDataBlockRowBindingImpl;
import com.garritec.databinding.OverallPerformanceDataBlockRowBindingSw600dpImpl;
import com.garritec.databinding.OverallPerformanceFiltersViewBindingImpl;
import com.garritec.databinding.OverallPerformanceStandardDataBlockBindingImpl;
import com.garritec.databinding.PassagePreviewPopupActivityBindingImpl;
import com.garritec.databinding.PerformanceHorizontalScrollviewBindingImpl;
import com.garritec.databinding.PerformanceReportsScrollviewSublistItemBindingImpl;
import com.garritec.databinding.PeriodicTableBindingImpl;
import com.garritec.databinding.PeriodicTableBindingSw600dpImpl;
import com.garritec.databinding.PharmacyLectureFragmentBindingImpl;
import com.garritec.databinding.PharmacyLectureFragmentBindingLandImpl;
import com.garritec.databinding.PharmacyLectureListParentItemBindingImpl;
import com.garritec.databinding.PharmacyLectureNavigationListItemBindingImpl;
import com.garritec.databinding.PharmacyLecturesListFragmentBindingImpl;
import com.garritec.databinding.PopupDirectionsSatBindingImpl;
import com.garritec.databinding.PopupHelpSatBindingImpl;
import com.garritec.databinding.PopupQuestionsNavigatorSatBindingImpl;
import com.garritec.databinding.PopupStudyPlannerTaskDateViewOptionsBindingImpl;
import com.garritec.databinding.PopupStudyPlannerTaskOptionsBindingImpl;
import com.garritec.databinding.PopupTestMoreMenuSatBindingSw600dpImpl;
import com.garritec.databinding.PopupTestMoreMenuSatBindingSw720dpImpl;
import com.garritec.databinding.PopupTextviewBindingImpl;
import com.garritec.databinding.PopupTimerWarningSatBindingImpl;
import com.garritec.databinding.PresetListItemBindingImpl;
import com.garritec.databinding.PrevTestDialogBindingImpl;
import com.garritec.databinding.PreviousTestBindingImpl;
import com.garritec.databinding.PreviousTestBindingSw600dpImpl;
import com.garritec.databinding.PreviousTestBindingSw720dpImpl;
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
 * Maps each layout to a small private int code. The codes are private, so they mean nothing
 * outside this class. Every value must stay unique, or two layouts would share one code.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1, not 0. Keep them positive and contiguous unless every use of the codes in
   * this class is checked too.
   */
  private static final int LAYOUT_AAMCFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYCALENDARPOPUP = 2;

  private static final int LAYOUT_ACTIVITYCREATETESTFORPERFORMANCE = 3;

  private static final int LAYOUT_ACTIVITYDECKSETTINGSPOPUP = 4;

  private static final int LAYOUT_ACTIVITYLECTURESLIDESWINDOW = 5;

  private static final int LAYOUT_ACTIVITYLLMSURVEYFORMBOTTOMSHEET = 6;

  private static final int LAYOUT_ACTIVITYSTUDYPLANNERADDTASKBOTTOMSHEET = 7;

  private static final int LAYOUT_ACTIVITYTABLEOFCONTENTS = 8;

  private static final int LAYOUT_ACTIVITYVIDEOFEEDBACKPOPUP = 9;

  private static final int LAYOUT_ACTIVITYVIDEOPOPUP = 10;

  private static final int LAYOUT_ADAPTERCATCOMPARISONCATEGORY = 11;

  private static final int LAYOUT_ADAPTERCATCOMPARISONHEADER = 12;

  private static final int LAYOUT_ADAPTERDOWNLOADLECTUREDETAIL = 13;

  private static final int LAYOUT_ADAPTERINTERACTIVEUBOOKLECTURELIST = 14;

  private static final int LAYOUT_ADAPTERLECTUREDASHBOARD = 15;

  private static final int LAYOUT_ADAPTERLSELECTUREDETAIL = 16;

  private static final int LAYOUT_ADAPTERMODULEPROGRESS = 17;

  private static final int LAYOUT_ADAPTERTBSVIDEODETAILCHILDITEM = 18;

  private static final int LAYOUT_ADAPTERTBSVIDEODETAILPARENTITEM = 19;

  private static final int LAYOUT_ADAPTERTOPICLIST = 20;

  private static final int LAYOUT_ADAPTERWEEKDAY = 21;

  private static final int LAYOUT_ADAPTERWILEYLECTUREDETAIL = 22;

  private static final int LAYOUT_ADAPTERWILEYLESSONLIST = 23;

  private static final int LAYOUT_ADAPTERWILEYSECTIONLIST = 24;

  private static final int LAYOUT_ADAPTERWILEYTOPICLIST = 25;

  private static final int LAYOUT_ADAPTIVETESTINFOTOOLTIP = 26;

  private static final int LAYOUT_ADDEDITFLASHCARDFRAGMENT = 27;

  private static final int LAYOUT_ADDFLASHCARDITEM = 28;

  private static final int LAYOUT_ANNOTATEPOPUPACTIVITY = 29;

  private static final int LAYOUT_ASSESSMENTFRAGMENT = 30;

  private static final int LAYOUT_ASSESSMENTPOPUPACTIVITY = 31;

  private static final int LAYOUT_BOOKMARKLISTLAYOUT = 32;

  private static final int LAYOUT_BURYFLASHCARDSNACKBAR = 33;

  private static final int LAYOUT_CALCULATORCPA = 34;

  private static final int LAYOUT_CALCULATORUWORLD = 35;

  private static final int LAYOUT_CFAINFOPOPUPALERTDIALOG = 36;

  private static final int LAYOUT_CHANCEOFPASSING = 37;

  private static final int LAYOUT_CHANCEOFPASSINGINFOPOPUP = 38;

  private static final int LAYOUT_CHECKBOXLISTITEM = 39;

  private static final int LAYOUT_COLORPICKERITEM = 40;

  private static final int LAYOUT_COLORPICKERPOPUP = 41;

  private static final int LAYOUT_CONFIRMACTIVATIONDIALOG = 42;

  private static final int LAYOUT_CONTACTUS = 43;

  private static final int LAYOUT_CONTENTAREAITEMLIST = 44;

  private static final int LAYOUT_CPACREATETESTEXAM = 45;

  private static final int LAYOUT_CPAEBOOKTOOLBAR = 46;

  private static final int LAYOUT_CPAENDSUSPENDLAYOUT = 47;

  private static final int LAYOUT_CPAEXAMSIMOPTIONALBREAK = 48;

  private static final int LAYOUT_CPAHELPWINDOW = 49;

  private static final int LAYOUT_CPALECTURESEARCHBARMENUSETTINGS = 50;

  private static final int LAYOUT_CPALECTURETOOLBAR = 51;

  /**
   * This code and the next are swapped against declaration order: this one is 53 and the one below
   * is 52. Don't renumber either to match its position without updating every use in this class.
   */
  private static final int LAYOUT_CPAMOCKEXAMSACCOMMODATIONTIMELAYOUT = 53;

  /**
   * Declared after the code 53 but holds 52. The numbers follow their own ordering, not the order
   * of declaration.
   */
  private static final int LAYOUT_CPAMOCKEXAMTESTLETITEM = 52;

  private static final int LAYOUT_CPAPLAYERBUTTONSPOPUPWINDOW = 54;

  private static final int LAYOUT_CPAQUESTIONNAVIGATORLISTITEM = 55;

  private static final int LAYOUT_CPATESTLETLISTITEM = 56;

  private static final int LAYOUT_CREATEEDITDECKPOPUPLAYOUT = 57;

  private static final int LAYOUT_CREATETEST = 58;

  private static final int LAYOUT_CREATETESTGENERATETEST = 59;

  private static final int LAYOUT_CREATETESTLECTURESPOPUP = 60;

  private static final int LAYOUT_CREATETESTSUBJECTS = 61;

  private static final int LAYOUT_CREATETESTSUBJECTSFORPERFORMANCEFRAGMENT = 62;

  /**
   * Holds 64 while the next constant holds 63. Copying "previous value plus one" from nearby lines
   * here would collide with an existing code.
   */
  private static final int LAYOUT_CREATETESTSYSTEMS = 64;

  private static final int LAYOUT_CREATETESTSYSTEMWITHTOPIC = 63;

  private static final int LAYOUT_CUSTOMADDTASKMULTISELECTITEM = 65;

  private static final int LAYOUT_CUSTOMBOOKPROGRESSLAYOUT = 66;

  private static final int LAYOUT_CUSTOMCHECKLISTITEM = 67;

  private static final int LAYOUT_CUSTOMDIALOGEARLYACCESSFEATUREWARNING = 68;

  private static final int LAYOUT_CUSTOMDIALOGEARLYACCESSSUBSCRIPTIONWARNING = 69;

  private static final int LAYOUT_CUSTOMDURATIONSELECTIONLAYOUT = 70;

  private static final int LAYOUT_CUSTOMEDITRECURRINGTASKPOPUPLAYOUT = 71;

  private static final int LAYOUT_CUSTOMENHANCEDDASHBOARDLECTUREPROGRESSITEMLAYOUT = 72;

  private static final int LAYOUT_CUSTOMENHANCEDDASHBOARDUBOOKFLASHCARDQUIZITEMLAYOUT = 73;

  private static final int LAYOUT_CUSTOMGOTOAAMCPOPUPLAYOUT = 74;

  private static final int LAYOUT_CUSTOMRADIOBUTTONWITHINPUT = 75;

  private static final int LAYOUT_CUSTOMSTUDYDAYSAHEADOFSTUDYDIALOGLAYOUT = 76;

  private static final int LAYOUT_CUSTOMSTUDYGUIDEDETAILCHILDSYLLABUSITEM = 77;

  private static final int LAYOUT_CUSTOMSTUDYGUIDEDETAILPARENTSYLLABUSITEM = 78;

  private static final int LAYOUT_CUSTOMSTUDYGUIDESYLLABUSITEM = 79;

  private static final int LAYOUT_CUSTOMSTUDYGUIDESYLLABUSITEMWITHTEST = 80;

  private static final int LAYOUT_CUSTOMTHEMISDASHBOARDSYLLABUSITEM = 81;

  private static final int LAYOUT_CUSTOMTIMEALLOCATIONDETAILSLAYOUT = 82;

  private static final int LAYOUT_CUSTOMUBOOKWITHPROGRESSCARDVIEW = 83;

  private static final int LAYOUT_DECKFLASHCARDLISTITEM = 84;

  private static final int LAYOUT_DECKFLASHCARDLISTITEMKOTLIN = 85;

  private static final int LAYOUT_DECKMERGEMOVEINFOBAR = 86;

  private static final int LAYOUT_DECKOPERATIONS = 87;

  /**
   * These two subscription codes, 91 and 92, come before the settings codes 88, 89 and 90 in
   * declaration order. Check the whole set for a free number before adding one in this block.
   */
  private static final int LAYOUT_DECKSBYSUBSCRIPTION = 91;

  private static final int LAYOUT_DECKSBYSUBSCRIPTIONKOTLIN = 92;

  /**
   * Continues from 87 above, not from 92, because 91 and 92 are already taken just above.
   */
  private static final int LAYOUT_DECKSETTINGSEDITTEXT = 88;

  private static final int LAYOUT_DECKSETTINGSSUBITEM = 89;

  private static final int LAYOUT_DECKWITHTOPFLASHCARDSFRAGMENTKOTLIN = 90;

  private static final int LAYOUT_DIAGNOSISCARD = 93;

  private static final int LAYOUT_DIAGNOSISCARDSUBMITTED = 94;

  private static final int LAYOUT_DIAGNOSISFINDINGS = 95;

  private static final int LAYOUT_DIAGNOSISFINDINGSSUBMITTED = 96;

  private static final int LAYOUT_DIAGNOSTICSTUDY = 97;

  private static final int LAYOUT_DIALOGLEVELOFPREPAREDNESS = 98;

  private static final int LAYOUT_DOWNLOADICONSLAYOUT = 99;

  private static final int LAYOUT_DOWNLOADLECTUREFRAGMENT = 100;

  private static final int LAYOUT_EBOOKINDEXSEARCHTOOLBAR = 101;

  private static final int LAYOUT_EDITTESTMODEDIALOG = 102;

  private static final int LAYOUT_EDITTEXTDATABINDING = 103;

  private static final int LAYOUT_EQUATIONPOPUP = 104;

  private static final int LAYOUT_EXAMSIMREVIEWTESTLETHEADER = 105;

  private static final int LAYOUT_EXTENDTESTTIMEPOPUP = 106;

  private static final int LAYOUT_FEEDBACKPOPUPCFA = 107;

  private static final int LAYOUT_FILTERLISTITEMVIEW = 108;

  private static final int LAYOUT_FLASHCARDBULKBTNSINFOBAR = 109;

  private static final int LAYOUT_FLASHCARDBULKMOVEDECKLIST = 110;

  private static final int LAYOUT_FLASHCARDBULKMOVEDECKSBYSUBSCRIPTION = 111;

  private static final int LAYOUT_FLASHCARDBULKUNDOSNACKBAR = 112;

  private static final int LAYOUT_FLASHCARDBYCATEGORYLISTITEM = 113;

  private static final int LAYOUT_FLASHCARDFILTERPOPUPTABLETLAYOUT = 114;

  private static final int LAYOUT_FLASHCARDFILTERSELECTIONITEM = 115;

  private static final int LAYOUT_FLASHCARDITEM = 116;

  private static final int LAYOUT_FLASHCARDITEMKOTLIN = 117;

  private static final int LAYOUT_FLASHCARDPOPUPACTIVITY = 118;

  private static final int LAYOUT_FLASHCARDQUIZPOPUPLAYOUT = 119;

  private static final int LAYOUT_FLASHCARDQUIZZESSTUDYDECKCARDVIEW = 120;

  private static final int LAYOUT_FLASHCARDQUIZZESUNITLIST = 121;

  private static final int LAYOUT_FLASHCARDRESCHEDULEDIALOG = 122;

  private static final int LAYOUT_FLASHCARDSEARCHKEYWORD = 123;

  private static final int LAYOUT_FLASHCARDSTUDYSTATS = 124;

  private static final int LAYOUT_FLASHCARDUNITLIST = 125;

  private static final int LAYOUT_FLASHCARDVIEWFRAGMENT = 126;

  private static final int LAYOUT_FLASHCARDSQUIZZESCHAPTERFRAGMENT = 127;

  private static final int LAYOUT_FLASHCARDSQUIZZESCHAPTERSLISTITEM = 128;

  private static final int LAYOUT_FRAGMENTARTICLEDETAILS = 129;

  private static final int LAYOUT_FRAGMENTBROWSESTUDYFLASHCARD = 130;

  private static final int LAYOUT_FRAGMENTCHAPTERLIST = 131;

  private static final int LAYOUT_FRAGMENTCOMPOSEMESSAGE = 132;

  private static final int LAYOUT_FRAGMENTCREATETESTFORPERFORMANCE = 133;

  private static final int LAYOUT_FRAGMENTCREATETESTMAXQUESTIONCOUNT = 134;

  private static final int LAYOUT_FRAGMENTDECKSETTINGS = 135;

  private static final int LAYOUT_FRAGMENTDOWNLOADLECTUREDETAIL = 136;

  private static final int LAYOUT_FRAGMENTEBOOK = 137;

  private static final int LAYOUT_FRAGMENTENHANCEDDASHBOARD = 138;

  private static final int LAYOUT_FRAGMENTINTERACTIVEUBOOKSYLLABUSDETAIL = 139;

  private static final int LAYOUT_FRAGMENTLECTUREEBOOK = 140;

  /**
   * Holds 142 while the constant below holds 141. Each name must keep its own number even when the
   * two are reordered.
   */
  private static final int LAYOUT_FRAGMENTLLMCOURSEMATERIALSDASHBOARD = 142;

  private static final int LAYOUT_FRAGMENTLLMCOURSEMATERIALTESTS = 141;

  private static final int LAYOUT_FRAGMENTLLMDOCUMENTSLIST = 143;

  private static final int LAYOUT_FRAGMENTLLMENHANCEDDASHBOARD = 144;

  private static final int LAYOUT_FRAGMENTLLMOUTLINES = 145;

  private static final int LAYOUT_FRAGMENTLSELECTUREDASHBOARD = 146;

  private static final int LAYOUT_FRAGMENTLSELECTUREDETAIL = 147;

  private static final int LAYOUT_FRAGMENTMARKDAYSNOTAVAILABLE = 148;

  private static final int LAYOUT_FRAGMENTMESSAGECENTERDASHBOARD = 149;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAILS = 150;

  private static final int LAYOUT_FRAGMENTMOCKEXAMTESTLETS = 151;

  private static final int LAYOUT_FRAGMENTMULTISELECTCALENDARVIEW = 152;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKEDIT = 153;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKSEARCHVIEWLIST = 154;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKVIEW = 155;

  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 156;

  private static final int LAYOUT_FRAGMENTNOTEBOOKLIST = 157;

  private static final int LAYOUT_FRAGMENTOUTLINESDASHBOARD = 158;

  private static final int LAYOUT_FRAGMENTREVIEWQUESTIONS = 159;

  private static final int LAYOUT_FRAGMENTSCOREREPORT = 160;

  private static final int LAYOUT_FRAGMENTSECTIONLIST = 161;

  private static final int LAYOUT_FRAGMENTSHAREMYPROGRESS = 162;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDEDETAIL = 163;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDEUNITS = 164;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDESLISTWITHPROGRESS = 165;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDESTOPICSLIST = 166;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERCALENDARTASKSLIST = 167;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERCHOOSEYOURPLANTYPE = 168;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERGETTINGSTARTED = 169;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERTASKTYPESETTINGS = 170;

  private static final int LAYOUT_FRAGMENTTBSLECTUREDETAIL = 171;

  private static final int LAYOUT_FRAGMENTTESTANALYSIS = 172;

  private static final int LAYOUT_FRAGMENTTHEMISLECTUREDETAIL = 173;

  private static final int LAYOUT_FRAGMENTTOPICLIST = 174;

  private static final int LAYOUT_FRAGMENTTWOLEVELLECTURELIST = 175;

  private static final int LAYOUT_FRAGMENTUNITLIST = 176;

  private static final int LAYOUT_FRAGMENTVIEWPAGERTABS = 177;

  private static final int LAYOUT_FRAGMENTWILEYLECTUREDETAIL = 178;

  private static final int LAYOUT_GENERATENOTESFORLECTURES = 179;

  private static final int LAYOUT_GRIDRESOURCES = 180;

  private static final int LAYOUT_HANDOUTSFRAGMENT = 181;

  private static final int LAYOUT_INTERACTIVENOTESFRAGMENT = 182;

  private static final int LAYOUT_INTERACTIVENOTESSUBMITTEDVIEW = 183;

  private static final int LAYOUT_ITEMARTICLECONTENTHEADER = 184;

  private static final int LAYOUT_ITEMARTICLEHEADER = 185;

  private static final int LAYOUT_ITEMDROPDOWNTEXTFIELD = 186;

  private static final int LAYOUT_ITEMMULTISELECTCALENDARDAY = 187;

  private static final int LAYOUT_ITEMOUTLINEFILE = 188;

  private static final int LAYOUT_ITEMOUTLINESCARD = 189;

  private static final int LAYOUT_ITEMPHARMACYLECTURESYSTEM = 190;

  private static final int LAYOUT_ITEMPHARMACYLECTUREVIDEO = 191;

  private static final int LAYOUT_ITEMPHARMACYSUBJECTLIST = 192;

  private static final int LAYOUT_ITEMSELECTEDOFFDAY = 193;

  /**
   * Holds 200, the highest code up to here, although it is declared between 193 and 194. A new
   * constant cannot take "current maximum plus one" from the last line; 200 is already used here.
   */
  private static final int LAYOUT_ITEMSMESSAGEREFERENCETAGS = 200;

  /**
   * Resumes at 194, directly after the 193 two constants up. The constant above it is out of
   * sequence.
   */
  private static final int LAYOUT_ITEMSORTBYOPTION = 194;

  private static final int LAYOUT_ITEMVIEWLLMSURVEYFORM = 195;

  private static final int LAYOUT_ITEMWHATSNEWHEADER = 196;

  /**
   * Last of this run but not its highest code: 200 is taken above, and 198 and 199 follow in this
   * class. Before assigning a new code, search all values for duplicates, since the compiler does
   * not reject two constants with equal values.
   */
  private static final int LAYOUT_ITEMWHATSNEWMOBILE = 197;

/**
 * Maps layouts to small int ids for androidx data binding. Each LAYOUT_ constant is one layout's
 * id, and every value here is distinct. The ids rise by one from 198 to 386. The only exception is
 * 200, which no field below takes. A new entry needs a value not already in this run. Changing an
 * existing value changes which layout that id stands for.
 */
  /**
   * These ids are plain ints, not resource ids. Both adjacent pairs, TABLETLEFT/TABLETRIGHT at
   * 198/199, follow the same one-step pattern as the rest.
   */
  private static final int LAYOUT_ITEMWHATSNEWTABLETLEFT = 198;

  private static final int LAYOUT_ITEMWHATSNEWTABLETRIGHT = 199;

  /**
   * The numbering skips 200 here: 199 is followed by 201. Any code that takes the count of ids to
   * be 386 − 198 + 1 = 189 would be off by one. There are 188 fields.
   */
  private static final int LAYOUT_LABSPOPUPUSMLECONTENT = 201;

  private static final int LAYOUT_LABSUSMLEFRAMENBME = 202;

  private static final int LAYOUT_LABSUSMLEFRAMEUWORLD = 203;

  private static final int LAYOUT_LAUNCHCPA = 204;

  private static final int LAYOUT_LAUNCHFNP = 205;

  private static final int LAYOUT_LAUNCHSAT = 206;

  private static final int LAYOUT_LAUNCHTESTPOPUPCFA = 207;

  private static final int LAYOUT_LAYOUTACHIEVEMENTITEM = 208;

  private static final int LAYOUT_LAYOUTADAPTIVETEST = 209;

  private static final int LAYOUT_LAYOUTARTICLEDETAILSSETTINGS = 210;

  private static final int LAYOUT_LAYOUTARTICLESEARCHFILTERS = 211;

  private static final int LAYOUT_LAYOUTARTICLETABLEOFCONTENTS = 212;

  private static final int LAYOUT_LAYOUTGETTINGSTARTEDTASKTYPEOPTIONS = 213;

  private static final int LAYOUT_LAYOUTLECTUREPROGRESS = 214;

  private static final int LAYOUT_LAYOUTPHARMACYLECTUREFILTERS = 215;

  private static final int LAYOUT_LAYOUTSEARCHINARTICLEBAR = 216;

  private static final int LAYOUT_LAYOUTSEARCHMEDICALLIBRARYCHOOSESCOPE = 217;

  private static final int LAYOUT_LAYOUTSETUPSTUDYPLAN = 218;

  private static final int LAYOUT_LECTURECOURSEPROGRESSLAYOUT = 219;

  private static final int LAYOUT_LECTUREDETAILITEM = 220;

  private static final int LAYOUT_LECTUREFRAGMENT = 221;

  private static final int LAYOUT_LECTUREITEMVIEW = 222;

  private static final int LAYOUT_LECTURELISTITEM = 223;

  private static final int LAYOUT_LECTURENOTESHEADINGLISTITEM = 224;

  private static final int LAYOUT_LECTURENOTESLISTITEM = 225;

  private static final int LAYOUT_LECTURESLIDEIMAGEITEM = 226;

  private static final int LAYOUT_LECTURESUPERDIVISIONITEMVIEW = 227;

  private static final int LAYOUT_LECTURETAGVIEW = 228;

  private static final int LAYOUT_LECTURETOPICLISTADAPTER = 229;

  private static final int LAYOUT_LECTURESFILTERSLAYOUT = 230;

  private static final int LAYOUT_LECTURESLISTFRAGMENT = 231;

  private static final int LAYOUT_LESSONLISTITEM = 232;

  private static final int LAYOUT_LEVELOFPREPAREDNESS = 233;

  private static final int LAYOUT_LINKSUBSCRIPTIONSITEM = 234;

  private static final int LAYOUT_LINKSUBSCRIPTIONSPOPUP = 235;

  private static final int LAYOUT_LINKSUBSCRIPTIONSPOPUPKOTLIN = 236;

  private static final int LAYOUT_LINKEDQBANKITEM = 237;

  private static final int LAYOUT_LISTFLASHCARDBYCATEGORYFRAGMENT = 238;

  private static final int LAYOUT_LISTITEMSATQUESTIONNUMBER = 239;

  private static final int LAYOUT_LLMCOURSEMATERIALTESTSCHILDLISTITEM = 240;

  private static final int LAYOUT_LLMCOURSEMATERIALTESTSPARENTLISTITEM = 241;

  private static final int LAYOUT_LLMDOCUMENTSCHILDITEM = 242;

  private static final int LAYOUT_LLMDOCUMENTSPARENTITEM = 243;

  private static final int LAYOUT_LLMOUTLINEITEM = 244;

  private static final int LAYOUT_LOGIN = 245;

  private static final int LAYOUT_MARKFLASHCARDLAYOUT = 246;

  private static final int LAYOUT_MEDICALLIBRARYBASEFRAGMENT = 247;

  private static final int LAYOUT_MEDICALLIBRARYBOOKMARKSFRAGMENT = 248;

  private static final int LAYOUT_MEDICALLIBRARYDASHBOARD = 249;

  private static final int LAYOUT_MEDICALLIBRARYDASHBOARDADAPTERITEM = 250;

  private static final int LAYOUT_MEDICALLIBRARYPOPUPACTIVITY = 251;

  private static final int LAYOUT_MESSAGECENTERBULKOPERATIONBAR = 252;

  private static final int LAYOUT_MESSAGECENTERITEM = 253;

  private static final int LAYOUT_MYNOTEBOOKPOPUPACTIVITY = 254;

  private static final int LAYOUT_NAVDRAWERITEMNEW = 255;

  private static final int LAYOUT_NBOMEREVIEWLIST = 256;

  private static final int LAYOUT_NEWSUPDATES = 257;

  /**
   * This field is declared before the 258 field but is numbered 259. The numbers do not follow the
   * order in which the fields appear. The next free value cannot be read off from a field's
   * position in this list. Check the whole run for uniqueness instead.
   */
  private static final int LAYOUT_NONEDITTEXTDATABINDING = 259;

  /**
   * Numbered 258, one below the field declared just above it. The pair is swapped relative to the
   * declaration order, but each value is still used once.
   */
  private static final int LAYOUT_NGNSIMOVERALLPERFORMANCESTANDARDDATABLOCK = 258;

  private static final int LAYOUT_NOTEBOOKBREADCRUMBSITEM = 260;

  private static final int LAYOUT_NOTEBOOKBYSUBSCRIPTION = 261;

  private static final int LAYOUT_NOTEBOOKMOREOPTIONS = 262;

  private static final int LAYOUT_NOTEBOOKPARENTITEM = 263;

  private static final int LAYOUT_NOTEBOOKSEARCHLISTITEM = 264;

  private static final int LAYOUT_NOTEBOOKUNDOSNACKBAR = 265;

  private static final int LAYOUT_NOTEBOOKVIEWITEM = 266;

  private static final int LAYOUT_NOTESCARDITEM = 267;

  private static final int LAYOUT_NOTESEDITDELETEDIALOG = 268;

  private static final int LAYOUT_NOTESFRAGMENT = 269;

  private static final int LAYOUT_NOTESINWEBVIEWPOPUP = 270;

  private static final int LAYOUT_NOTESSORTBY = 271;

  private static final int LAYOUT_NOTESVIEWDETAILS = 272;

  private static final int LAYOUT_NOTESVIEWFRAGMENT = 273;

  private static final int LAYOUT_NURSINGLECTUREFRAGMENT = 274;

  private static final int LAYOUT_ORDERSUBLISTITEM = 275;

  private static final int LAYOUT_OVERALLPERFORMANCE = 276;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKCOL = 277;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKHEADER = 278;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKROW = 279;

  private static final int LAYOUT_OVERALLPERFORMANCEFILTERSVIEW = 280;

  private static final int LAYOUT_OVERALLPERFORMANCESTANDARDDATABLOCK = 281;

  private static final int LAYOUT_PASSAGEPREVIEWPOPUPACTIVITY = 282;

  private static final int LAYOUT_PERFORMANCEHORIZONTALSCROLLVIEW = 283;

  private static final int LAYOUT_PERFORMANCEREPORTSSCROLLVIEWSUBLISTITEM = 284;

  private static final int LAYOUT_PERIODICTABLE = 285;

  private static final int LAYOUT_PHARMACYLECTUREFRAGMENT = 286;

  private static final int LAYOUT_PHARMACYLECTURELISTPARENTITEM = 287;

  private static final int LAYOUT_PHARMACYLECTURENAVIGATIONLISTITEM = 288;

  private static final int LAYOUT_PHARMACYLECTURESLISTFRAGMENT = 289;

  private static final int LAYOUT_POPUPDIRECTIONSSAT = 290;

  private static final int LAYOUT_POPUPHELPSAT = 291;

  private static final int LAYOUT_POPUPQUESTIONSNAVIGATORSAT = 292;

  private static final int LAYOUT_POPUPSTUDYPLANNERTASKDATEVIEWOPTIONS = 293;

  private static final int LAYOUT_POPUPSTUDYPLANNERTASKOPTIONS = 294;

  private static final int LAYOUT_POPUPTESTMOREMENUSAT = 295;

  private static final int LAYOUT_POPUPTEXTVIEW = 296;

  private static final int LAYOUT_POPUPTIMERWARNINGSAT = 297;

  private static final int LAYOUT_PRESETLISTITEM = 298;

  private static final int LAYOUT_PREVTESTDIALOG = 299;

  /**
   * From here the ids reach three digits past 299. They are still consecutive: 299, 300, 301.
   */
  private static final int LAYOUT_PREVIOUSTEST = 300;

  private static final int LAYOUT_PREVIOUSTESTFILTER = 301;

  private static final int LAYOUT_PREVIOUSTESTGRID = 302;

  private static final int LAYOUT_PREVIOUSTESTGRIDTESTTYPE = 303;

  private static final int LAYOUT_PREVIOUSTESTHEADERSECTIONTYPE = 304;

  private static final int LAYOUT_PREVIOUSTESTHEADERTESTTYPE = 305;

  private static final int LAYOUT_PREVIOUSTESTTOOLBAR = 306;

  private static final int LAYOUT_PROMETRICMENUSETTINGS = 307;

  private static final int LAYOUT_PROMETRICMENUSETTINGSFEATUREINFO = 308;

  private static final int LAYOUT_PROMETRICQUESTIONLISTNAVIGATIONITEMLAYOUT = 309;

  private static final int LAYOUT_PROMETRICSECTIONREVIEW = 310;

  private static final int LAYOUT_PROMETRICSECTIONREVIEWNAVIGATIONITEMLAYOUT = 311;

  private static final int LAYOUT_PROMETRICSINGLEQUESTIONLISTNAVIGATIONITEMLAYOUT = 312;

  private static final int LAYOUT_PROMETRICSUSPENDORENDTESTDIALOG = 313;

  private static final int LAYOUT_QUESTIONNAVIGATORPOPUPFNP = 314;

  private static final int LAYOUT_RADIOLISTITEM = 315;

  private static final int LAYOUT_REPORTSFILTERPOPUPLAYOUTTABLET = 316;

  private static final int LAYOUT_REPORTSFRAGMENT = 317;

  private static final int LAYOUT_RESET = 318;

  private static final int LAYOUT_RESETUNDOSNACKBAR = 319;

  private static final int LAYOUT_RESTARTORSWITCHPLANPOPUP = 320;

  private static final int LAYOUT_REVIEWTESTLISTITEM = 321;

  private static final int LAYOUT_SEARCH = 322;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYFRAGMENT = 323;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYRECENTITEM = 324;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYRESULTSITEM = 325;

  private static final int LAYOUT_SEARCHRECENTLAYOUT = 326;

  private static final int LAYOUT_SEARCHRESULTSLAYOUT = 327;

  private static final int LAYOUT_SEEALLFLASHCARDSBYCATEGORYFRAGMENT = 328;

  private static final int LAYOUT_SELECTCHAPTERITEM = 329;

  private static final int LAYOUT_SELECTCHAPTERITEMDETAILED = 330;

  private static final int LAYOUT_SELECTSTATESCUSTOMPOPUP = 331;

  private static final int LAYOUT_SELECTTESTDATECUSTOMPOPUP = 332;

  private static final int LAYOUT_SESSIONRECODINGOPTIONLIST = 333;

  private static final int LAYOUT_SESSIONSTATUSLIST = 334;

  private static final int LAYOUT_SETQUESTIONCHILDLAYOUT = 335;

  private static final int LAYOUT_SETQUESTIONPARENTLAYOUT = 336;

  private static final int LAYOUT_SHOWDELETEDNOTESSETTINGS = 337;

  private static final int LAYOUT_SIMPERFORMANCE = 338;

  private static final int LAYOUT_SIMPERFORMANCESECTIONRANGETAGS = 339;

  private static final int LAYOUT_SIMTESTEXTENDEDTIMEDIALOGLAYOUT = 340;

  private static final int LAYOUT_SINGLELINELISTITEM = 341;

  private static final int LAYOUT_SMARTPATHFRAGMENT = 342;

  private static final int LAYOUT_SMARTPATHLISTITEM = 343;

  private static final int LAYOUT_SMARTPATHPOPUP = 344;

  private static final int LAYOUT_SORTBYNARROWBYFILTERPOPUPLAYOUT = 345;

  private static final int LAYOUT_STATELISTPOPUP = 346;

  private static final int LAYOUT_STUDYDASHBOARD = 347;

  private static final int LAYOUT_STUDYDASHBOARDSORT = 348;

  private static final int LAYOUT_STUDYDASHBOARDSTAT = 349;

  private static final int LAYOUT_STUDYDECKASPOPUPFORTABLET = 350;

  private static final int LAYOUT_STUDYDECKCARDVIEW = 351;

  private static final int LAYOUT_STUDYGUIDEDOWNLOADDOCFILECHECKBOXITEM = 352;

  private static final int LAYOUT_STUDYGUIDEFILEDOWNLOADOPTIONS = 353;

  private static final int LAYOUT_STUDYPLANNERDAYSAVAILABLEITEMVIEW = 354;

  private static final int LAYOUT_STUDYPLANNERFILTERITEM = 355;

  private static final int LAYOUT_STUDYPLANNERFILTERTASKSDIALOG = 356;

  private static final int LAYOUT_STUDYPLANNERFREQUENCYWEEKDAYSELECTIONITEMVIEW = 357;

  private static final int LAYOUT_STUDYPLANNERNEWTASKSAVAILABLEPOPUP = 358;

  private static final int LAYOUT_STUDYPLANNEROVERDUETASKSDIALOG = 359;

  private static final int LAYOUT_STUDYPLANNERSUBJECTITEMVIEW = 360;

  private static final int LAYOUT_STUDYPLANNERTASKLISTHEADERITEM = 361;

  private static final int LAYOUT_STUDYPLANNERTASKLISTTASKITEM = 362;

  private static final int LAYOUT_STUDYPLANNERTASKTYPECOLORSETTINGSITEM = 363;

  private static final int LAYOUT_STUDYPLANNERTASKTYPEORDERSETTINGSITEM = 364;

  private static final int LAYOUT_STUDYPLANNERTASKTYPEVIEWITEMLAYOUT = 365;

  private static final int LAYOUT_SUBJECTSYSTEMPERFORMANCELISTVIEW = 366;

  private static final int LAYOUT_SUMMATIVEASSESSMENTINFOTOOLTIP = 367;

  private static final int LAYOUT_SYLLABUSPROGRESSLAYOUT = 368;

  private static final int LAYOUT_SYSTEMWITHTOPICCHILDROW = 369;

  private static final int LAYOUT_SYSTEMWITHTOPICPARENTROW = 370;

  private static final int LAYOUT_TABLAYOUT = 371;

  private static final int LAYOUT_TESTDATEPOPUPACTIVITY = 372;

  private static final int LAYOUT_TESTRESULTANDANALYSISFRAGMENT = 373;

  private static final int LAYOUT_TESTRESULTFRAGMENT = 374;

  private static final int LAYOUT_TESTLETCARDVIEW = 375;

  private static final int LAYOUT_TESTLETMOCKEXAMDESCRIPTIONITEMLAYOUT = 376;

  private static final int LAYOUT_THEMISASSESSMENTPOPUPACTIVITY = 377;

  private static final int LAYOUT_THEMISLECTUREDETAILITEMVIEW = 378;

  private static final int LAYOUT_VIDEOPLAYERVIEW = 379;

  private static final int LAYOUT_VIEWFLASHCARDDETAILS = 380;

  private static final int LAYOUT_VIEWFLASHCARDMENU = 381;

  private static final int LAYOUT_VIEWMESSAGESNACKBAR = 382;

  private static final int LAYOUT_WEBINARLISTFRAGMENT = 383;

  private static final int LAYOUT_WEBINARLISTITEM = 384;

  private static final int LAYOUT_WHATSNEWFRAGMENT = 385;

  /**
   * cpa_auth_literature follows the alphabetical run, so it takes the next code. 386 is the
   * highest id in the class. The lookup table below is sized to this number.
   */
  private static final int LAYOUT_CPAAUTHLITERATURE = 386;

/**
 * Data binding mapper. The static lookup table maps each layout resource id
 * to a numeric layout code.
 */
  /**
   * The initial capacity of 386 matches the number of put calls below, and the highest code is
   * also 386. The table is filled once, so its backing arrays never need to grow. If layouts are
   * added and this number is not raised, the table still works; SparseIntArray just reallocates
   * while the static block runs. Keep the capacity, the entry count and the last code equal so the
   * three can be checked against each other at a glance.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(386);

  static {
    // The codes run 1, 2, 3 … 386 with no gaps or repeats, in the alphabetical order of the layout
    // names up to 385; cpa_auth_literature, 386, comes after them. Code 0 is never used. SparseIntArray.get(key) returns 0 for a key that was never put,
    // so 0 stays free to mean "this layout id is not in the table". For example,
    // get(com.garritec.R.layout.login) yields 245, while any layout id missing from this list yields
    // 0. Starting the numbering at 0 would make the first layout look like a miss.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.aamc_fragment, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_calendar_popup, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_create_test_for_performance, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_deck_settings_popup, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_lecture_slides_window, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_llm_survey_form_bottom_sheet, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_study_planner_add_task_bottom_sheet, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_table_of_contents, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_video_feedback_popup, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.activity_video_popup, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_cat_comparison_category, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_cat_comparison_header, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_download_lecture_detail, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_interactive_ubook_lecture_list, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_lecture_dashboard, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_lse_lecture_detail, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_module_progress, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_tbs_video_detail_child_item, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_tbs_video_detail_parent_item, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_topic_list, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_week_day, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_wiley_lecture_detail, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_wiley_lesson_list, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_wiley_section_list, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adapter_wiley_topic_list, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.adaptive_test_info_tooltip, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.add_edit_flashcard_fragment, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.add_flashcard_item, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.annotate_popup_activity, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.assessment_fragment, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.assessment_popup_activity, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.bookmark_list_layout, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.bury_flashcard_snackbar, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.calculator_cpa, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.calculator_uworld, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cfa_info_popup_alert_dialog, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.chance_of_passing, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.chanceofpassing_info_popup, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.checkbox_list_item, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.color_picker_item, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.color_picker_popup, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.confirm_activation_dialog, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.contactus, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.content_area_item_list, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_create_test_exam, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_ebook_toolbar, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_end_suspend_layout, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_exam_sim_optional_break, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_help_window, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_lecture_searchbar_menu_settings, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_lecture_toolbar, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_mock_exam_testlet_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_mock_exams_accommodation_time_layout, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_player_buttons_popup_window, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_question_navigator_list_item, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_testlet_list_item, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_edit_deck_popup_layout, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_generate_test, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_lectures_popup, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_subjects, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_subjects_for_performance_fragment, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_system_with_topic, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.create_test_systems, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_add_task_multi_select_item, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_book_progress_layout, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_check_list_item, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_dialog_early_access_feature_warning, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_dialog_early_access_subscription_warning, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_duration_selection_layout, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_edit_recurring_task_pop_up_layout, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_enhanced_dashboard_lecture_progress_item_layout, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_goto_aamc_pop_up_layout, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_radio_button_with_input, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_study_days_ahead_of_study_dialog_layout, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_study_guide_detail_child_syllabus_item, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_study_guide_detail_parent_syllabus_item, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_study_guide_syllabus_item, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_study_guide_syllabus_item_with_test, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_themis_dashboard_syllabus_item, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_time_allocation_details_layout, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.custom_ubook_with_progress_cardview, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_flashcard_list_item, 84);
    // A layout with a _kotlin suffix sorts directly after its base name, so the two get adjacent
    // codes: deck_flashcard_list_item is 84 and deck_flashcard_list_item_kotlin is 85. They are
    // separate resources with separate ids, so both need their own entry. Keeping the pair
    // together keeps the numbering in step with the naming.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_flashcard_list_item_kotlin, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_merge_move_info_bar, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_operations, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_settings_edit_text, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_settings_subitem, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.deck_with_top_flashcards_fragment_kotlin, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.decks_by_subscription, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.decks_by_subscription_kotlin, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.diagnosis_card, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.diagnosis_card_submitted, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.diagnosis_findings, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.diagnosis_findings_submitted, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.diagnostic_study, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.dialog_level_of_preparedness, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.download_icons_layout, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.download_lecture_fragment, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.ebook_index_search_toolbar, 101);
    // This is the same suffix rule as above: flashcard_item is 116 and flashcard_item_kotlin is
    // 117. A layout inserted between them by name would push the _kotlin code, and every code
    // after it, up by one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.edit_test_mode_dialog, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.edit_text_data_binding, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.equation_popup, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.exam_sim_review_testlet_header, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.extend_test_time_popup, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.feedback_popup_cfa, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.filter_list_item_view, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_bulk_btns_info_bar, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_bulk_move_decklist, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_bulk_move_decks_by_subscription, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_bulk_undo_snackbar, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_by_category_list_item, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_filter_popup_tablet_layout, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_filter_selection_item, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_item, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_item_kotlin, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_popup_activity, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_quiz_popup_layout, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_quizzes_study_deck_cardview, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_quizzes_unit_list, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_reschedule_dialog, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_search_keyword, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_study_stats, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_unit_list, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcard_view_fragment, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcards_quizzes_chapter_fragment, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.flashcards_quizzes_chapters_list_item, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_article_details, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_browse_study_flashcard, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_chapter_list, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_compose_message, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_create_test_for_performance, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_create_test_max_question_count, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_deck_settings, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_download_lecture_detail, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_ebook, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_enhanced_dashboard, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_interactive_ubook_syllabus_detail, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_lecture_ebook, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_llm_course_material_tests, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_llm_course_materials_dashboard, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_llm_documents_list, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_llm_enhanced_dashboard, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_llm_outlines, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_lse_lecture_dashboard, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_lse_lecture_detail, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_mark_days_not_available, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_message_center_dashboard, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_message_details, 150);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_mock_exam_testlets, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_multi_select_calendar_view, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_mynotebook_edit, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_mynotebook_search_view_list, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_mynotebook_view, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_navigation_drawer, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_notebook_list, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_outlines_dashboard, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_review_questions, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_score_report, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_section_list, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_share_my_progress, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_guide_detail, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_guide_units, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_guides_list_with_progress, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_guides_topics_list, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_planner_calendar_tasks_list, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_planner_choose_your_plan_type, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_planner_getting_started, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_study_planner_task_type_settings, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_tbs_lecture_detail, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_test_analysis, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_themis_lecture_detail, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_topic_list, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_two_level_lecture_list, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_unit_list, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_viewpager_tabs, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.fragment_wiley_lecture_detail, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.generate_notes_for_lectures, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.grid_resources, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.handouts_fragment, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.interactive_notes_fragment, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.interactive_notes_submitted_view, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_article_content_header, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_article_header, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_dropdown_text_field, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_multi_select_calendar_day, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_outline_file, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_outlines_card, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_pharmacy_lecture_system, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_pharmacy_lecture_video, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_pharmacy_subject_list, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_selected_off_day, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_sort_by_option, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_view_llm_survey_form, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_whats_new_header, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_whats_new_mobile, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_whats_new_tablet_left, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.item_whats_new_tablet_right, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.items_message_reference_tags, 200);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.labs_popup_usmle_content, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.labs_usmle_frame_nbme, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.labs_usmle_frame_uworld, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.launch_cpa, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.launch_fnp, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.launch_sat, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.launch_test_popup_cfa, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_achievement_item, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_adaptive_test, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_article_details_settings, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_article_search_filters, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_article_table_of_contents, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_getting_started_task_type_options, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_lecture_progress, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_pharmacy_lecture_filters, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_search_in_article_bar, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_search_medical_library_choose_scope, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.layout_set_up_study_plan, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_course_progress_layout, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_detail_item, 220);
    // The popup base layout is 235 and its _kotlin counterpart is 236. Both follow
    // link_subscriptions_item at 234, because "item" sorts before "popup".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_fragment, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_item_view, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_list_item, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_notes_heading_list_item, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_notes_list_item, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_slide_image_item, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_super_division_item_view, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_tag_view, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lecture_topic_list_adapter, 229);
    // The single-word names login, reset and search still follow plain alphabetical order among
    // the longer names around them. For example, reset is 318 and reset_undo_snackbar is 319.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lectures_filters_layout, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lectures_list_fragment, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.lesson_list_item, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.level_of_preparedness, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.link_subscriptions_item, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.link_subscriptions_popup, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.link_subscriptions_popup_kotlin, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.linked_qbank_item, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.list_flash_card_by_category_fragment, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.list_item_sat_question_number, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.llm_course_material_tests_child_list_item, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.llm_course_material_tests_parent_list_item, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.llm_documents_child_item, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.llm_documents_parent_item, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.llm_outline_item, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.login, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.mark_flashcard_layout, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.medical_library_base_fragment, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.medical_library_bookmarks_fragment, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.medical_library_dashboard, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.medical_library_dashboard_adapter_item, 250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.medical_library_popup_activity, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.message_center_bulk_operation_bar, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.message_center_item, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.mynotebook_popup_activity, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.nav_drawer_item_new, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.nbome_review_list, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.news_updates, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.ngn_sim_overall_performance_standard_data_block, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.non_edit_text_data_binding, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_breadcrumbs_item, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_by_subscription, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_more_options, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_parent_item, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_search_list_item, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_undo_snackbar, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notebook_view_item, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_card_item, 267);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_edit_delete_dialog, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_fragment, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_in_webview_popup, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_sortby, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_view_details, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.notes_view_fragment, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.nursing_lecture_fragment, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.order_sublist_item, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance, 276);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance_data_block_col, 277);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance_data_block_header, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance_data_block_row, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance_filters_view, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.overall_performance_standard_data_block, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.passage_preview_popup_activity, 282);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.performance_horizontal_scrollview, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.performance_reports_scrollview_sublist_item, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.periodic_table, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.pharmacy_lecture_fragment, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.pharmacy_lecture_list_parent_item, 287);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.pharmacy_lecture_navigation_list_item, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.pharmacy_lectures_list_fragment, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_directions_sat, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_help_sat, 291);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_questions_navigator_sat, 292);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_study_planner_task_date_view_options, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_study_planner_task_options, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_test_more_menu_sat, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_textview, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.popup_timer_warning_sat, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.preset_list_item, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prev_test_dialog, 299);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test, 300);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_filter, 301);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_grid, 302);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_grid_test_type, 303);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_header_section_type, 304);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_header_test_type, 305);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.previous_test_toolbar, 306);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_menu_settings, 307);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_menu_settings_feature_info, 308);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_question_list_navigation_item_layout, 309);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_section_review, 310);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_section_review_navigation_item_layout, 311);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_single_question_list_navigation_item_layout, 312);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.prometric_suspend_or_end_test_dialog, 313);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.question_navigator_popup_fnp, 314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.radio_list_item, 315);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.reports_filter_popup_layout_tablet, 316);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.reports_fragment, 317);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.reset, 318);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.reset_undo_snackbar, 319);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.restart_or_switch_plan_popup, 320);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.review_test_list_item, 321);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search, 322);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search_medical_library_fragment, 323);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search_medical_library_recent_item, 324);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search_medical_library_results_item, 325);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search_recent_layout, 326);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.search_results_layout, 327);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.see_all_flashcards_by_category_fragment, 328);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.select_chapter_item, 329);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.select_chapter_item_detailed, 330);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.select_states_custom_popup, 331);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.select_test_date_custom_popup, 332);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.session_recoding_option_list, 333);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.session_status_list, 334);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.set_question_child_layout, 335);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.set_question_parent_layout, 336);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.show_deleted_notes_settings, 337);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.sim_performance, 338);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.sim_performance_section_range_tags, 339);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.sim_test_extended_time_dialog_layout, 340);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.single_line_list_item, 341);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.smart_path_fragment, 342);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.smart_path_list_item, 343);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.smartpath_popup, 344);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.sortby_narrowby_filter_popup_layout, 345);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.state_list_popup, 346);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_dashboard, 347);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_dashboard_sort, 348);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_dashboard_stat, 349);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_deck_as_popup_for_tablet, 350);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_deck_cardview, 351);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_guide_download_doc_file_checkbox_item, 352);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_guide_file_download_options, 353);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_days_available_item_view, 354);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_filter_item, 355);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_filter_tasks_dialog, 356);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_frequency_weekday_selection_item_view, 357);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_new_tasks_available_popup, 358);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_overdue_tasks_dialog, 359);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_subject_item_view, 360);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_task_list_header_item, 361);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_task_list_task_item, 362);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_task_type_color_settings_item, 363);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_task_type_order_settings_item, 364);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.study_planner_task_type_view_item_layout, 365);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.subject_system_performance_list_view, 366);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.summative_assessment_info_tooltip, 367);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.syllabus_progress_layout, 368);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.system_with_topic_child_row, 369);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.system_with_topic_parent_row, 370);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.tab_layout, 371);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.test_date_popup_activity, 372);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.test_result_and_analysis_fragment, 373);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.test_result_fragment, 374);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.testlet_card_view, 375);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.testlet_mock_exam_description_item_layout, 376);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.themis_assessment_popup_activity, 377);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.themis_lecture_detail_item_view, 378);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.video_player_view, 379);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.view_flash_card_details, 380);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.view_flashcard_menu, 381);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.view_message_snackbar, 382);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.webinar_list_fragment, 383);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.webinar_list_item, 384);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.whats_new_fragment, 385);
    // This is the last entry, so its code equals both the entry count and the capacity passed to
    // the SparseIntArray constructor. If this number and the capacity differ after an edit, an
    // entry has been skipped, duplicated or left unnumbered somewhere above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritec.R.layout.cpa_auth_literature, 386);
  }

/**
 * Maps an internal layout id plus the root view's tag to the binding class for that exact layout
 * variant. The id picks the layout, and the tag picks which resource folder the view was inflated
 * from. Each folder variant has its own binding class, so both values are needed to choose one.
 */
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

// Mapper that turns layout IDs and view tags into generated data-binding implementations.
// internalGetViewDataBinding1 covers the layout IDs from 51 to 100, checking each tag against
// its expected layout variant and returning the matching binding.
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

/**
 * Resolves binding classes for layout ids from 101 to 150. Each id stands for one layout name, and
 * each resource-folder variant of that layout has its own binding class. The same id can therefore
 * yield different classes, depending on which folder the inflated view came from.
 */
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

/**
 * Maps a layout id and the tag found on its root view to the binding class built for that layout
 * file. This part covers only ids 151 through 200.
 */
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

/**
 * The mapping below pairs each layout id with the exact tag strings it accepts. Adding, renaming
 * or moving a layout variant to another resource folder means updating the matching case, or
 * binding that view fails with IllegalArgumentException.
 */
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

/**
 * Maps a layout id and the root view's tag to the binding class for the resource variant that was
 * inflated. Tags take the form "<resource folder>/<layout name>_0", so the folder prefix (for
 * example "layout-sw600dp" or "layout-land") decides which variant class is built.
 */
  /**
   * Given a layout id and a tag, returns the matching view binding for layouts with ids
   * 251 through 300, or null for any other id.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Each id from 251 through 300 stands for one layout name, and the tag then tells its variants
    // apart. A null return means the id has no case here. An id that does have a case but whose
    // tag matches none of its variants always throws instead.
    switch (localizedLayoutId) {
      case  251: {
        // The literal is the receiver of equals, so a null tag only yields false here. It never
        // throws a NullPointerException and ends in the exception below with "Received: null".
        if ("layout/medical_library_popup_activity_0".equals(tag)) {
          // Each variant class expects the views declared in its own folder's file. Building a
          // different variant's class for the inflated view would bind against a view tree it was
          // not made for.
          return new MedicalLibraryPopupActivityBindingImpl(component, view);
        }
        if ("layout-sw600dp/medical_library_popup_activity_0".equals(tag)) {
          return new MedicalLibraryPopupActivityBindingSw600dpImpl(component, view);
        }
        // A known layout id whose tag matches none of its variants is treated as an error rather
        // than returning null. A mismatch between tag and id therefore fails at bind time instead
        // of silently producing no binding.
        throw new IllegalArgumentException("The tag for medical_library_popup_activity is invalid. Received: " + tag);
      }
      case  252: {
        if ("layout/message_center_bulk_operation_bar_0".equals(tag)) {
          return new MessageCenterBulkOperationBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_center_bulk_operation_bar is invalid. Received: " + tag);
      }
      case  253: {
        if ("layout/message_center_item_0".equals(tag)) {
          return new MessageCenterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_center_item is invalid. Received: " + tag);
      }
      case  254: {
        if ("layout-sw600dp/mynotebook_popup_activity_0".equals(tag)) {
          return new MynotebookPopupActivityBindingSw600dpImpl(component, view);
        }
        if ("layout/mynotebook_popup_activity_0".equals(tag)) {
          return new MynotebookPopupActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mynotebook_popup_activity is invalid. Received: " + tag);
      }
      case  255: {
        if ("layout/nav_drawer_item_new_0".equals(tag)) {
          return new NavDrawerItemNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_drawer_item_new is invalid. Received: " + tag);
      }
      case  256: {
        // Only the sw600dp tag is accepted for this layout, so a tag from the plain "layout"
        // folder reaches the exception. The class name carries no qualifier suffix even though it
        // is built for the sw600dp file.
        if ("layout-sw600dp/nbome_review_list_0".equals(tag)) {
          return new NbomeReviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nbome_review_list is invalid. Received: " + tag);
      }
      case  257: {
        if ("layout/news_updates_0".equals(tag)) {
          return new NewsUpdatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_updates is invalid. Received: " + tag);
      }
      case  258: {
        if ("layout/ngn_sim_overall_performance_standard_data_block_0".equals(tag)) {
          return new NgnSimOverallPerformanceStandardDataBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ngn_sim_overall_performance_standard_data_block is invalid. Received: " + tag);
      }
      case  259: {
        if ("layout/non_edit_text_data_binding_0".equals(tag)) {
          return new NonEditTextDataBindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for non_edit_text_data_binding is invalid. Received: " + tag);
      }
      case  260: {
        if ("layout/notebook_breadcrumbs_item_0".equals(tag)) {
          return new NotebookBreadcrumbsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_breadcrumbs_item is invalid. Received: " + tag);
      }
      case  261: {
        if ("layout/notebook_by_subscription_0".equals(tag)) {
          return new NotebookBySubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_by_subscription is invalid. Received: " + tag);
      }
      case  262: {
        if ("layout/notebook_more_options_0".equals(tag)) {
          return new NotebookMoreOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_more_options is invalid. Received: " + tag);
      }
      case  263: {
        if ("layout/notebook_parent_item_0".equals(tag)) {
          return new NotebookParentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_parent_item is invalid. Received: " + tag);
      }
      case  264: {
        if ("layout/notebook_search_list_item_0".equals(tag)) {
          return new NotebookSearchListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_search_list_item is invalid. Received: " + tag);
      }
      case  265: {
        if ("layout/notebook_undo_snackbar_0".equals(tag)) {
          return new NotebookUndoSnackbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_undo_snackbar is invalid. Received: " + tag);
      }
      case  266: {
        if ("layout/notebook_view_item_0".equals(tag)) {
          return new NotebookViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notebook_view_item is invalid. Received: " + tag);
      }
      case  267: {
        if ("layout/notes_card_item_0".equals(tag)) {
          return new NotesCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_card_item is invalid. Received: " + tag);
      }
      case  268: {
        if ("layout/notes_edit_delete_dialog_0".equals(tag)) {
          return new NotesEditDeleteDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_edit_delete_dialog is invalid. Received: " + tag);
      }
      case  269: {
        if ("layout/notes_fragment_0".equals(tag)) {
          return new NotesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_fragment is invalid. Received: " + tag);
      }
      case  270: {
        if ("layout/notes_in_webview_popup_0".equals(tag)) {
          return new NotesInWebviewPopupBindingImpl(component, view);
        }
        if ("layout-sw600dp/notes_in_webview_popup_0".equals(tag)) {
          return new NotesInWebviewPopupBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_in_webview_popup is invalid. Received: " + tag);
      }
      case  271: {
        if ("layout/notes_sortby_0".equals(tag)) {
          return new NotesSortbyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_sortby is invalid. Received: " + tag);
      }
      case  272: {
        if ("layout/notes_view_details_0".equals(tag)) {
          return new NotesViewDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_view_details is invalid. Received: " + tag);
      }
      case  273: {
        if ("layout/notes_view_fragment_0".equals(tag)) {
          return new NotesViewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_view_fragment is invalid. Received: " + tag);
      }
      case  274: {
        // Every check is an exact string match, so the order of variant checks within a case does
        // not change the result. "layout-land" here cannot shadow "layout", and either order
        // returns the same class for the same tag.
        if ("layout-land/nursing_lecture_fragment_0".equals(tag)) {
          return new NursingLectureFragmentBindingLandImpl(component, view);
        }
        if ("layout/nursing_lecture_fragment_0".equals(tag)) {
          return new NursingLectureFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nursing_lecture_fragment is invalid. Received: " + tag);
      }
      case  275: {
        if ("layout/order_sublist_item_0".equals(tag)) {
          return new OrderSublistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_sublist_item is invalid. Received: " + tag);
      }
      case  276: {
        // "layout-sw600dp-land/" and "layout-sw600dp/" are distinct strings, so the landscape
        // tablet tag never falls through to the portrait tablet class. Adding another qualifier
        // folder for this layout needs a matching branch here, or its tag will throw.
        if ("layout-sw600dp-land/overall_performance_0".equals(tag)) {
          return new OverallPerformanceBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/overall_performance_0".equals(tag)) {
          return new OverallPerformanceBindingSw600dpImpl(component, view);
        }
        if ("layout/overall_performance_0".equals(tag)) {
          return new OverallPerformanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance is invalid. Received: " + tag);
      }
      case  277: {
        if ("layout/overall_performance_data_block_col_0".equals(tag)) {
          return new OverallPerformanceDataBlockColBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance_data_block_col is invalid. Received: " + tag);
      }
      case  278: {
        if ("layout/overall_performance_data_block_header_0".equals(tag)) {
          return new OverallPerformanceDataBlockHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance_data_block_header is invalid. Received: " + tag);
      }
      case  279: {
        if ("layout/overall_performance_data_block_row_0".equals(tag)) {
          return new OverallPerformanceDataBlockRowBindingImpl(component, view);
        }
        if ("layout-sw600dp/overall_performance_data_block_row_0".equals(tag)) {
          return new OverallPerformanceDataBlockRowBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance_data_block_row is invalid. Received: " + tag);
      }
      case  280: {
        if ("layout/overall_performance_filters_view_0".equals(tag)) {
          return new OverallPerformanceFiltersViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance_filters_view is invalid. Received: " + tag);
      }
      case  281: {
        if ("layout/overall_performance_standard_data_block_0".equals(tag)) {
          return new OverallPerformanceStandardDataBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for overall_performance_standard_data_block is invalid. Received: " + tag);
      }
      case  282: {
        if ("layout/passage_preview_popup_activity_0".equals(tag)) {
          return new PassagePreviewPopupActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for passage_preview_popup_activity is invalid. Received: " + tag);
      }
      case  283: {
        if ("layout/performance_horizontal_scrollview_0".equals(tag)) {
          return new PerformanceHorizontalScrollviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for performance_horizontal_scrollview is invalid. Received: " + tag);
      }
      case  284: {
        if ("layout/performance_reports_scrollview_sublist_item_0".equals(tag)) {
          return new PerformanceReportsScrollviewSublistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for performance_reports_scrollview_sublist_item is invalid. Received: " + tag);
      }
      case  285: {
        if ("layout-sw600dp/periodic_table_0".equals(tag)) {
          return new PeriodicTableBindingSw600dpImpl(component, view);
        }
        if ("layout/periodic_table_0".equals(tag)) {
          return new PeriodicTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for periodic_table is invalid. Received: " + tag);
      }
      case  286: {
        if ("layout/pharmacy_lecture_fragment_0".equals(tag)) {
          return new PharmacyLectureFragmentBindingImpl(component, view);
        }
        if ("layout-land/pharmacy_lecture_fragment_0".equals(tag)) {
          return new PharmacyLectureFragmentBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pharmacy_lecture_fragment is invalid. Received: " + tag);
      }
      case  287: {
        if ("layout/pharmacy_lecture_list_parent_item_0".equals(tag)) {
          return new PharmacyLectureListParentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pharmacy_lecture_list_parent_item is invalid. Received: " + tag);
      }
      case  288: {
        if ("layout/pharmacy_lecture_navigation_list_item_0".equals(tag)) {
          return new PharmacyLectureNavigationListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pharmacy_lecture_navigation_list_item is invalid. Received: " + tag);
      }
      case  289: {
        if ("layout/pharmacy_lectures_list_fragment_0".equals(tag)) {
          return new PharmacyLecturesListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pharmacy_lectures_list_fragment is invalid. Received: " + tag);
      }
      case  290: {
        if ("layout/popup_directions_sat_0".equals(tag)) {
          return new PopupDirectionsSatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_directions_sat is invalid. Received: " + tag);
      }
      case  291: {
        if ("layout/popup_help_sat_0".equals(tag)) {
          return new PopupHelpSatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_help_sat is invalid. Received: " + tag);
      }
      case  292: {
        if ("layout/popup_questions_navigator_sat_0".equals(tag)) {
          return new PopupQuestionsNavigatorSatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_questions_navigator_sat is invalid. Received: " + tag);
      }
      case  293: {
        if ("layout/popup_study_planner_task_date_view_options_0".equals(tag)) {
          return new PopupStudyPlannerTaskDateViewOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_study_planner_task_date_view_options is invalid. Received: " + tag);
      }
      case  294: {
        if ("layout/popup_study_planner_task_options_0".equals(tag)) {
          return new PopupStudyPlannerTaskOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_study_planner_task_options is invalid. Received: " + tag);
      }
      case  295: {
        // No default "layout" variant is accepted for this layout: only the sw720dp and sw600dp
        // tags bind, and a tag from the default folder throws.
        if ("layout-sw720dp/popup_test_more_menu_sat_0".equals(tag)) {
          return new PopupTestMoreMenuSatBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/popup_test_more_menu_sat_0".equals(tag)) {
          return new PopupTestMoreMenuSatBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_test_more_menu_sat is invalid. Received: " + tag);
      }
      case  296: {
        if ("layout/popup_textview_0".equals(tag)) {
          return new PopupTextviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_textview is invalid. Received: " + tag);
      }
      case  297: {
        if ("layout/popup_timer_warning_sat_0".equals(tag)) {
          return new PopupTimerWarningSatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_timer_warning_sat is invalid. Received: " + tag);
      }
      case  298: {
        if ("layout/preset_list_item_0".equals(tag)) {
          return new PresetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preset_list_item is invalid. Received: " + tag);
      }
      case  299: {
        if ("layout/prev_test_dialog_0".equals(tag)) {
          return new PrevTestDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prev_test_dialog is invalid. Received: " + tag);
      }
      case  300: {
        // Three width variants share this id. The tag names the folder whose file was actually
        // inflated, so this method does no fallback between them. An unlisted folder such as
        // "layout-land" throws rather than reusing one of these classes.
        if ("layout-sw600dp/previous_test_0".equals(tag)) {
          return new PreviousTestBindingSw600dpImpl(component, view);
        }
        if ("layout/previous_test_0".equals(tag)) {
          return new PreviousTestBindingImpl(component, view);
        }
        if ("layout-sw720dp/previous_test_0".equals(tag)) {
          return new PreviousTestBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for previous_test is invalid. Received: " + tag);
      }
    }
    // Reached only for ids with no case in the switch. Every listed id either returns a binding or
    // throws, and none of them gets here.
    return null;
  }

/*
 * internalGetViewDataBinding6 maps a layout id in the 301-350 range to its
 * matching binding implementation, checking the layout tag and returning null
 * when no id matches.
 */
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

/**
 * Maps layout resource ids and root-view tags to the binding class for each layout. Every lookup
 * reports "not handled" as null or 0 rather than throwing; a bad tag on a known layout throws.
 */
  // Handles the internal layout ids 351..386.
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
      case 386: {
        if ("layout/cpa_auth_literature_0".equals(tag)) {
          return new CpaAuthLiteratureBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/cpa_auth_literature_0".equals(tag)) {
          return new CpaAuthLiteratureBindingSw600dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cpa_auth_literature is invalid. Received: " + tag);
      }
      // The dispatcher sends every id from 351 to 400 here, but only 351 to 386 exist. Anything
      // above 386 ends up as a null binding.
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
        // With at most 386 internal ids the quotient never exceeds 7, so this branch only guards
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

/**
 * A DataBinderMapper for the com.garritec package whose shown state is one static table from layout
 * keys to R.layout ids. Every value in that table is a com.garritec.R.layout constant, so the table
 * only holds ids from this package's own resources.
 */
  // Lookup table that maps layout keys to layout resource ids, filled in by a static initializer.
  private static class InnerLayoutIdLookup {
    /**
     * 485 is the starting capacity, not a cap on entries, and it matches the 485 puts below.
     * HashMap rounds it up to a 512-slot table. At the default 0.75 load factor that table holds
     * 384 entries, so the 385th put regrows it to 1024 slots. Adding more keys needs no change
     * here; the map keeps growing. Keys are the exact strings below and values are the int ids
     * boxed to Integer. Looking up a key that is absent gives null, not zero or a default id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(485);

    static {
      // Each key is a resource folder name, a slash, the layout file name and the suffix "_0", all
      // written as one literal. A lookup must use the same string character for character: folder,
      // case, underscores and suffix. A key that differs anywhere, even "layout" where
      // "layout-sw600dp" is written, finds nothing. The JVM runs this block once, the first time
      // InnerLayoutIdLookup is used, and other threads that touch the class wait until every put
      // has finished.
      sKeys.put("layout/aamc_fragment_0", com.garritec.R.layout.aamc_fragment);
      sKeys.put("layout/activity_calendar_popup_0", com.garritec.R.layout.activity_calendar_popup);
      sKeys.put("layout/activity_create_test_for_performance_0", com.garritec.R.layout.activity_create_test_for_performance);
      sKeys.put("layout/activity_deck_settings_popup_0", com.garritec.R.layout.activity_deck_settings_popup);
      sKeys.put("layout/activity_lecture_slides_window_0", com.garritec.R.layout.activity_lecture_slides_window);
      sKeys.put("layout/activity_llm_survey_form_bottom_sheet_0", com.garritec.R.layout.activity_llm_survey_form_bottom_sheet);
      sKeys.put("layout/activity_study_planner_add_task_bottom_sheet_0", com.garritec.R.layout.activity_study_planner_add_task_bottom_sheet);
      sKeys.put("layout/activity_table_of_contents_0", com.garritec.R.layout.activity_table_of_contents);
      sKeys.put("layout/activity_video_feedback_popup_0", com.garritec.R.layout.activity_video_feedback_popup);
      // This key and the "layout/" key above it differ only by folder and map to the same id.
      // Android gives all same-named files in different layout folders a single R.layout constant.
      // Keys stay unique per folder while values repeat, so the map cannot be inverted from id
      // back to a single key.
      sKeys.put("layout-sw600dp/activity_video_feedback_popup_0", com.garritec.R.layout.activity_video_feedback_popup);
      sKeys.put("layout/activity_video_popup_0", com.garritec.R.layout.activity_video_popup);
      sKeys.put("layout/adapter_cat_comparison_category_0", com.garritec.R.layout.adapter_cat_comparison_category);
      sKeys.put("layout/adapter_cat_comparison_header_0", com.garritec.R.layout.adapter_cat_comparison_header);
      sKeys.put("layout/adapter_download_lecture_detail_0", com.garritec.R.layout.adapter_download_lecture_detail);
      sKeys.put("layout/adapter_interactive_ubook_lecture_list_0", com.garritec.R.layout.adapter_interactive_ubook_lecture_list);
      sKeys.put("layout/adapter_lecture_dashboard_0", com.garritec.R.layout.adapter_lecture_dashboard);
      sKeys.put("layout-sw600dp/adapter_lecture_dashboard_0", com.garritec.R.layout.adapter_lecture_dashboard);
      sKeys.put("layout/adapter_lse_lecture_detail_0", com.garritec.R.layout.adapter_lse_lecture_detail);
      sKeys.put("layout/adapter_module_progress_0", com.garritec.R.layout.adapter_module_progress);
      sKeys.put("layout/adapter_tbs_video_detail_child_item_0", com.garritec.R.layout.adapter_tbs_video_detail_child_item);
      sKeys.put("layout/adapter_tbs_video_detail_parent_item_0", com.garritec.R.layout.adapter_tbs_video_detail_parent_item);
      sKeys.put("layout/adapter_topic_list_0", com.garritec.R.layout.adapter_topic_list);
      sKeys.put("layout/adapter_week_day_0", com.garritec.R.layout.adapter_week_day);
      sKeys.put("layout/adapter_wiley_lecture_detail_0", com.garritec.R.layout.adapter_wiley_lecture_detail);
      sKeys.put("layout/adapter_wiley_lesson_list_0", com.garritec.R.layout.adapter_wiley_lesson_list);
      sKeys.put("layout/adapter_wiley_section_list_0", com.garritec.R.layout.adapter_wiley_section_list);
      sKeys.put("layout/adapter_wiley_topic_list_0", com.garritec.R.layout.adapter_wiley_topic_list);
      sKeys.put("layout/adaptive_test_info_tooltip_0", com.garritec.R.layout.adaptive_test_info_tooltip);
      sKeys.put("layout/add_edit_flashcard_fragment_0", com.garritec.R.layout.add_edit_flashcard_fragment);
      sKeys.put("layout/add_flashcard_item_0", com.garritec.R.layout.add_flashcard_item);
      sKeys.put("layout/annotate_popup_activity_0", com.garritec.R.layout.annotate_popup_activity);
      sKeys.put("layout-sw600dp/annotate_popup_activity_0", com.garritec.R.layout.annotate_popup_activity);
      sKeys.put("layout/assessment_fragment_0", com.garritec.R.layout.assessment_fragment);
      // The order of puts does not matter to the map: HashMap keeps no order, and the sw600dp key
      // sits before the default key here without effect. Order only matters if a key is put twice,
      // because the later put silently replaces the earlier value. Every key below appears once.
      sKeys.put("layout-sw600dp/assessment_popup_activity_0", com.garritec.R.layout.assessment_popup_activity);
      sKeys.put("layout/assessment_popup_activity_0", com.garritec.R.layout.assessment_popup_activity);
      sKeys.put("layout/bookmark_list_layout_0", com.garritec.R.layout.bookmark_list_layout);
      sKeys.put("layout/bury_flashcard_snackbar_0", com.garritec.R.layout.bury_flashcard_snackbar);
      // For calculator_cpa only a sw600dp key exists, with no "layout/" entry beside it. So only
      // the string with that folder prefix finds this id here. The very next layout,
      // calculator_uworld, has both forms.
      sKeys.put("layout-sw600dp/calculator_cpa_0", com.garritec.R.layout.calculator_cpa);
      sKeys.put("layout-sw600dp/calculator_uworld_0", com.garritec.R.layout.calculator_uworld);
      sKeys.put("layout/calculator_uworld_0", com.garritec.R.layout.calculator_uworld);
      sKeys.put("layout/cfa_info_popup_alert_dialog_0", com.garritec.R.layout.cfa_info_popup_alert_dialog);
      sKeys.put("layout/chance_of_passing_0", com.garritec.R.layout.chance_of_passing);
      sKeys.put("layout/chanceofpassing_info_popup_0", com.garritec.R.layout.chanceofpassing_info_popup);
      sKeys.put("layout/checkbox_list_item_0", com.garritec.R.layout.checkbox_list_item);
      sKeys.put("layout/color_picker_item_0", com.garritec.R.layout.color_picker_item);
      sKeys.put("layout/color_picker_popup_0", com.garritec.R.layout.color_picker_popup);
      sKeys.put("layout/confirm_activation_dialog_0", com.garritec.R.layout.confirm_activation_dialog);
      // contactus has three keys, sw600dp, sw720dp and the default folder, all holding one id. A
      // variant added in another folder needs its own key here; the existing ones do not cover it.
      sKeys.put("layout-sw600dp/contactus_0", com.garritec.R.layout.contactus);
      sKeys.put("layout-sw720dp/contactus_0", com.garritec.R.layout.contactus);
      sKeys.put("layout/contactus_0", com.garritec.R.layout.contactus);
      sKeys.put("layout/content_area_item_list_0", com.garritec.R.layout.content_area_item_list);
      sKeys.put("layout/cpa_create_test_exam_0", com.garritec.R.layout.cpa_create_test_exam);
      sKeys.put("layout/cpa_ebook_toolbar_0", com.garritec.R.layout.cpa_ebook_toolbar);
      sKeys.put("layout-sw600dp/cpa_ebook_toolbar_0", com.garritec.R.layout.cpa_ebook_toolbar);
      sKeys.put("layout/cpa_end_suspend_layout_0", com.garritec.R.layout.cpa_end_suspend_layout);
      // The sw600dp key for this layout precedes its default key. As with the other pairs, both
      // keys resolve to the same int.
      sKeys.put("layout-sw600dp/cpa_exam_sim_optional_break_0", com.garritec.R.layout.cpa_exam_sim_optional_break);
      sKeys.put("layout/cpa_exam_sim_optional_break_0", com.garritec.R.layout.cpa_exam_sim_optional_break);
      sKeys.put("layout-sw600dp/cpa_help_window_0", com.garritec.R.layout.cpa_help_window);
      sKeys.put("layout/cpa_help_window_0", com.garritec.R.layout.cpa_help_window);
      sKeys.put("layout/cpa_lecture_searchbar_menu_settings_0", com.garritec.R.layout.cpa_lecture_searchbar_menu_settings);
      sKeys.put("layout/cpa_lecture_toolbar_0", com.garritec.R.layout.cpa_lecture_toolbar);
      sKeys.put("layout-sw600dp/cpa_lecture_toolbar_0", com.garritec.R.layout.cpa_lecture_toolbar);
      sKeys.put("layout/cpa_mock_exam_testlet_item_0", com.garritec.R.layout.cpa_mock_exam_testlet_item);
      // Only the sw600dp key is present for this layout. The plain "layout/" form of the same name
      // gets null from this table.
      sKeys.put("layout-sw600dp/cpa_mock_exams_accommodation_time_layout_0", com.garritec.R.layout.cpa_mock_exams_accommodation_time_layout);
      sKeys.put("layout/cpa_player_buttons_popup_window_0", com.garritec.R.layout.cpa_player_buttons_popup_window);
      sKeys.put("layout/cpa_question_navigator_list_item_0", com.garritec.R.layout.cpa_question_navigator_list_item);
      sKeys.put("layout/cpa_testlet_list_item_0", com.garritec.R.layout.cpa_testlet_list_item);
      sKeys.put("layout/create_edit_deck_popup_layout_0", com.garritec.R.layout.create_edit_deck_popup_layout);
      sKeys.put("layout/create_test_0", com.garritec.R.layout.create_test);
      // create_test appears under three folders, here sw720dp, sw600dp and the default. Width
      // qualifiers are part of the folder name, so "layout-sw720dp" and "layout-sw600dp" count as
      // separate keys even though both hold the same id.
      sKeys.put("layout-sw720dp/create_test_0", com.garritec.R.layout.create_test);
      sKeys.put("layout-sw600dp/create_test_0", com.garritec.R.layout.create_test);
      sKeys.put("layout-sw600dp/create_test_generate_test_0", com.garritec.R.layout.create_test_generate_test);
      sKeys.put("layout/create_test_generate_test_0", com.garritec.R.layout.create_test_generate_test);
      sKeys.put("layout/create_test_lectures_popup_0", com.garritec.R.layout.create_test_lectures_popup);
      sKeys.put("layout-sw600dp/create_test_subjects_0", com.garritec.R.layout.create_test_subjects);
      sKeys.put("layout/create_test_subjects_0", com.garritec.R.layout.create_test_subjects);
      sKeys.put("layout-sw600dp/create_test_subjects_for_performance_fragment_0", com.garritec.R.layout.create_test_subjects_for_performance_fragment);
      sKeys.put("layout/create_test_subjects_for_performance_fragment_0", com.garritec.R.layout.create_test_subjects_for_performance_fragment);
      // Folder names can carry more than one qualifier, joined by hyphens in the fixed order
      // Android uses for resource folders, with smallest width before orientation. The key must
      // spell the combined name exactly as written, "layout-sw600dp-land", to match.
      sKeys.put("layout-sw600dp-land/create_test_subjects_for_performance_fragment_0", com.garritec.R.layout.create_test_subjects_for_performance_fragment);
      sKeys.put("layout-sw600dp/create_test_system_with_topic_0", com.garritec.R.layout.create_test_system_with_topic);
      sKeys.put("layout/create_test_system_with_topic_0", com.garritec.R.layout.create_test_system_with_topic);
      sKeys.put("layout-sw600dp/create_test_systems_0", com.garritec.R.layout.create_test_systems);
      sKeys.put("layout/create_test_systems_0", com.garritec.R.layout.create_test_systems);
      sKeys.put("layout/custom_add_task_multi_select_item_0", com.garritec.R.layout.custom_add_task_multi_select_item);
      sKeys.put("layout/custom_book_progress_layout_0", com.garritec.R.layout.custom_book_progress_layout);
      sKeys.put("layout/custom_check_list_item_0", com.garritec.R.layout.custom_check_list_item);
      sKeys.put("layout/custom_dialog_early_access_feature_warning_0", com.garritec.R.layout.custom_dialog_early_access_feature_warning);
      sKeys.put("layout/custom_dialog_early_access_subscription_warning_0", com.garritec.R.layout.custom_dialog_early_access_subscription_warning);
      sKeys.put("layout/custom_duration_selection_layout_0", com.garritec.R.layout.custom_duration_selection_layout);
      sKeys.put("layout/custom_edit_recurring_task_pop_up_layout_0", com.garritec.R.layout.custom_edit_recurring_task_pop_up_layout);
      sKeys.put("layout/custom_enhanced_dashboard_lecture_progress_item_layout_0", com.garritec.R.layout.custom_enhanced_dashboard_lecture_progress_item_layout);
      // This dashboard item has a sw600dp key and a default key that share one id.
      sKeys.put("layout-sw600dp/custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout_0", com.garritec.R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout);
      sKeys.put("layout/custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout_0", com.garritec.R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout);
      sKeys.put("layout/custom_goto_aamc_pop_up_layout_0", com.garritec.R.layout.custom_goto_aamc_pop_up_layout);
      // custom_radio_button_with_input is keyed only under sw600dp, so no default-folder string
      // resolves it here.
      sKeys.put("layout-sw600dp/custom_radio_button_with_input_0", com.garritec.R.layout.custom_radio_button_with_input);
      sKeys.put("layout/custom_study_days_ahead_of_study_dialog_layout_0", com.garritec.R.layout.custom_study_days_ahead_of_study_dialog_layout);
      sKeys.put("layout/custom_study_guide_detail_child_syllabus_item_0", com.garritec.R.layout.custom_study_guide_detail_child_syllabus_item);
      sKeys.put("layout/custom_study_guide_detail_parent_syllabus_item_0", com.garritec.R.layout.custom_study_guide_detail_parent_syllabus_item);
      sKeys.put("layout/custom_study_guide_syllabus_item_0", com.garritec.R.layout.custom_study_guide_syllabus_item);
      sKeys.put("layout/custom_study_guide_syllabus_item_with_test_0", com.garritec.R.layout.custom_study_guide_syllabus_item_with_test);
      sKeys.put("layout/custom_themis_dashboard_syllabus_item_0", com.garritec.R.layout.custom_themis_dashboard_syllabus_item);
      sKeys.put("layout/custom_time_allocation_details_layout_0", com.garritec.R.layout.custom_time_allocation_details_layout);
      sKeys.put("layout/custom_ubook_with_progress_cardview_0", com.garritec.R.layout.custom_ubook_with_progress_cardview);
      sKeys.put("layout/deck_flashcard_list_item_0", com.garritec.R.layout.deck_flashcard_list_item);
      // The "_kotlin" layouts are separate files with their own R.layout constants, not folder
      // variants. Here, deck_flashcard_list_item and deck_flashcard_list_item_kotlin hold two
      // different ids, and changing one entry leaves the other untouched.
      sKeys.put("layout/deck_flashcard_list_item_kotlin_0", com.garritec.R.layout.deck_flashcard_list_item_kotlin);
      sKeys.put("layout/deck_merge_move_info_bar_0", com.garritec.R.layout.deck_merge_move_info_bar);
      sKeys.put("layout/deck_operations_0", com.garritec.R.layout.deck_operations);
      sKeys.put("layout/deck_settings_edit_text_0", com.garritec.R.layout.deck_settings_edit_text);
      sKeys.put("layout/deck_settings_subitem_0", com.garritec.R.layout.deck_settings_subitem);
      sKeys.put("layout/deck_with_top_flashcards_fragment_kotlin_0", com.garritec.R.layout.deck_with_top_flashcards_fragment_kotlin);
      sKeys.put("layout/decks_by_subscription_0", com.garritec.R.layout.decks_by_subscription);
      // This is another separate "_kotlin" file beside decks_by_subscription. The two entries are
      // independent keys with independent ids.
      sKeys.put("layout/decks_by_subscription_kotlin_0", com.garritec.R.layout.decks_by_subscription_kotlin);
      sKeys.put("layout/diagnosis_card_0", com.garritec.R.layout.diagnosis_card);
      sKeys.put("layout/diagnosis_card_submitted_0", com.garritec.R.layout.diagnosis_card_submitted);
      sKeys.put("layout/diagnosis_findings_0", com.garritec.R.layout.diagnosis_findings);
      sKeys.put("layout-sw600dp/diagnosis_findings_0", com.garritec.R.layout.diagnosis_findings);
      sKeys.put("layout/diagnosis_findings_submitted_0", com.garritec.R.layout.diagnosis_findings_submitted);
      sKeys.put("layout-sw600dp/diagnosis_findings_submitted_0", com.garritec.R.layout.diagnosis_findings_submitted);
      sKeys.put("layout/diagnostic_study_0", com.garritec.R.layout.diagnostic_study);
      sKeys.put("layout/dialog_level_of_preparedness_0", com.garritec.R.layout.dialog_level_of_preparedness);
      sKeys.put("layout/download_icons_layout_0", com.garritec.R.layout.download_icons_layout);
      sKeys.put("layout/download_lecture_fragment_0", com.garritec.R.layout.download_lecture_fragment);
      sKeys.put("layout/ebook_index_search_toolbar_0", com.garritec.R.layout.ebook_index_search_toolbar);
      sKeys.put("layout/edit_test_mode_dialog_0", com.garritec.R.layout.edit_test_mode_dialog);
      sKeys.put("layout/edit_text_data_binding_0", com.garritec.R.layout.edit_text_data_binding);
      sKeys.put("layout/equation_popup_0", com.garritec.R.layout.equation_popup);
      sKeys.put("layout/exam_sim_review_testlet_header_0", com.garritec.R.layout.exam_sim_review_testlet_header);
      sKeys.put("layout/extend_test_time_popup_0", com.garritec.R.layout.extend_test_time_popup);
      sKeys.put("layout/feedback_popup_cfa_0", com.garritec.R.layout.feedback_popup_cfa);
      sKeys.put("layout-sw600dp/feedback_popup_cfa_0", com.garritec.R.layout.feedback_popup_cfa);
      sKeys.put("layout/filter_list_item_view_0", com.garritec.R.layout.filter_list_item_view);
      sKeys.put("layout/flashcard_bulk_btns_info_bar_0", com.garritec.R.layout.flashcard_bulk_btns_info_bar);
      sKeys.put("layout/flashcard_bulk_move_decklist_0", com.garritec.R.layout.flashcard_bulk_move_decklist);
      sKeys.put("layout/flashcard_bulk_move_decks_by_subscription_0", com.garritec.R.layout.flashcard_bulk_move_decks_by_subscription);
      sKeys.put("layout/flashcard_bulk_undo_snackbar_0", com.garritec.R.layout.flashcard_bulk_undo_snackbar);
      sKeys.put("layout/flashcard_by_category_list_item_0", com.garritec.R.layout.flashcard_by_category_list_item);
      sKeys.put("layout/flashcard_filter_popup_tablet_layout_0", com.garritec.R.layout.flashcard_filter_popup_tablet_layout);
      sKeys.put("layout/flashcard_filter_selection_item_0", com.garritec.R.layout.flashcard_filter_selection_item);
      sKeys.put("layout/flashcard_item_0", com.garritec.R.layout.flashcard_item);
      // flashcard_item and flashcard_item_kotlin likewise map to two distinct ids.
      sKeys.put("layout/flashcard_item_kotlin_0", com.garritec.R.layout.flashcard_item_kotlin);
      sKeys.put("layout/flashcard_popup_activity_0", com.garritec.R.layout.flashcard_popup_activity);
      sKeys.put("layout/flashcard_quiz_popup_layout_0", com.garritec.R.layout.flashcard_quiz_popup_layout);
      // flashcard_quizzes_study_deck_cardview is present only under sw720dp. Neither a sw600dp key
      // nor a default key exists for it in this table.
      sKeys.put("layout-sw720dp/flashcard_quizzes_study_deck_cardview_0", com.garritec.R.layout.flashcard_quizzes_study_deck_cardview);
      sKeys.put("layout/flashcard_quizzes_unit_list_0", com.garritec.R.layout.flashcard_quizzes_unit_list);
      // flashcard_quizzes_unit_list has a default key and a sw720dp key. It has no sw600dp key.
      sKeys.put("layout-sw720dp/flashcard_quizzes_unit_list_0", com.garritec.R.layout.flashcard_quizzes_unit_list);
      sKeys.put("layout/flashcard_reschedule_dialog_0", com.garritec.R.layout.flashcard_reschedule_dialog);
      sKeys.put("layout/flashcard_search_keyword_0", com.garritec.R.layout.flashcard_search_keyword);
      sKeys.put("layout/flashcard_study_stats_0", com.garritec.R.layout.flashcard_study_stats);
      // flashcard_unit_list is keyed only under sw720dp.
      sKeys.put("layout-sw720dp/flashcard_unit_list_0", com.garritec.R.layout.flashcard_unit_list);
      sKeys.put("layout/flashcard_view_fragment_0", com.garritec.R.layout.flashcard_view_fragment);
      sKeys.put("layout/flashcards_quizzes_chapter_fragment_0", com.garritec.R.layout.flashcards_quizzes_chapter_fragment);
      sKeys.put("layout/flashcards_quizzes_chapters_list_item_0", com.garritec.R.layout.flashcards_quizzes_chapters_list_item);
      sKeys.put("layout/fragment_article_details_0", com.garritec.R.layout.fragment_article_details);
      sKeys.put("layout-sw600dp/fragment_article_details_0", com.garritec.R.layout.fragment_article_details);
      sKeys.put("layout/fragment_browse_study_flashcard_0", com.garritec.R.layout.fragment_browse_study_flashcard);
      sKeys.put("layout/fragment_chapter_list_0", com.garritec.R.layout.fragment_chapter_list);
      sKeys.put("layout-sw600dp/fragment_compose_message_0", com.garritec.R.layout.fragment_compose_message);
      sKeys.put("layout/fragment_compose_message_0", com.garritec.R.layout.fragment_compose_message);
      sKeys.put("layout-sw600dp/fragment_create_test_for_performance_0", com.garritec.R.layout.fragment_create_test_for_performance);
      // fragment_create_test_for_performance has three keys: sw600dp, sw600dp-land and the default
      // folder. The landscape tablet string is distinct from the plain sw600dp string even though
      // the id is the same.
      sKeys.put("layout-sw600dp-land/fragment_create_test_for_performance_0", com.garritec.R.layout.fragment_create_test_for_performance);
      sKeys.put("layout/fragment_create_test_for_performance_0", com.garritec.R.layout.fragment_create_test_for_performance);
      sKeys.put("layout/fragment_create_test_max_question_count_0", com.garritec.R.layout.fragment_create_test_max_question_count);
      sKeys.put("layout-sw600dp/fragment_create_test_max_question_count_0", com.garritec.R.layout.fragment_create_test_max_question_count);
      sKeys.put("layout-sw600dp-land/fragment_create_test_max_question_count_0", com.garritec.R.layout.fragment_create_test_max_question_count);
      sKeys.put("layout/fragment_deck_settings_0", com.garritec.R.layout.fragment_deck_settings);
      sKeys.put("layout-sw600dp/fragment_deck_settings_0", com.garritec.R.layout.fragment_deck_settings);
      sKeys.put("layout/fragment_download_lecture_detail_0", com.garritec.R.layout.fragment_download_lecture_detail);
      // "layout-land" is the orientation-only qualifier, with no width part. Its key is distinct
      // from both the default key and any sw600dp-land key.
      sKeys.put("layout-land/fragment_download_lecture_detail_0", com.garritec.R.layout.fragment_download_lecture_detail);
      sKeys.put("layout/fragment_ebook_0", com.garritec.R.layout.fragment_ebook);
      sKeys.put("layout-land/fragment_ebook_0", com.garritec.R.layout.fragment_ebook);
      sKeys.put("layout/fragment_enhanced_dashboard_0", com.garritec.R.layout.fragment_enhanced_dashboard);
      // The layout-land key is put before the default key for this layout. Put order has no effect
      // on lookups.
      sKeys.put("layout-land/fragment_interactive_ubook_syllabus_detail_0", com.garritec.R.layout.fragment_interactive_ubook_syllabus_detail);
      sKeys.put("layout/fragment_interactive_ubook_syllabus_detail_0", com.garritec.R.layout.fragment_interactive_ubook_syllabus_detail);
      sKeys.put("layout/fragment_lecture_ebook_0", com.garritec.R.layout.fragment_lecture_ebook);
      sKeys.put("layout/fragment_llm_course_material_tests_0", com.garritec.R.layout.fragment_llm_course_material_tests);
      sKeys.put("layout/fragment_llm_course_materials_dashboard_0", com.garritec.R.layout.fragment_llm_course_materials_dashboard);
      sKeys.put("layout/fragment_llm_documents_list_0", com.garritec.R.layout.fragment_llm_documents_list);
      sKeys.put("layout-sw600dp/fragment_llm_enhanced_dashboard_0", com.garritec.R.layout.fragment_llm_enhanced_dashboard);
      sKeys.put("layout/fragment_llm_enhanced_dashboard_0", com.garritec.R.layout.fragment_llm_enhanced_dashboard);
      sKeys.put("layout/fragment_llm_outlines_0", com.garritec.R.layout.fragment_llm_outlines);
      sKeys.put("layout/fragment_lse_lecture_dashboard_0", com.garritec.R.layout.fragment_lse_lecture_dashboard);
      sKeys.put("layout/fragment_lse_lecture_detail_0", com.garritec.R.layout.fragment_lse_lecture_detail);
      sKeys.put("layout-land/fragment_lse_lecture_detail_0", com.garritec.R.layout.fragment_lse_lecture_detail);
      sKeys.put("layout/fragment_mark_days_not_available_0", com.garritec.R.layout.fragment_mark_days_not_available);
      sKeys.put("layout/fragment_message_center_dashboard_0", com.garritec.R.layout.fragment_message_center_dashboard);
      sKeys.put("layout/fragment_message_details_0", com.garritec.R.layout.fragment_message_details);
      sKeys.put("layout-sw600dp/fragment_mock_exam_testlets_0", com.garritec.R.layout.fragment_mock_exam_testlets);
      sKeys.put("layout/fragment_mock_exam_testlets_0", com.garritec.R.layout.fragment_mock_exam_testlets);
      sKeys.put("layout/fragment_multi_select_calendar_view_0", com.garritec.R.layout.fragment_multi_select_calendar_view);
      sKeys.put("layout/fragment_mynotebook_edit_0", com.garritec.R.layout.fragment_mynotebook_edit);
      sKeys.put("layout/fragment_mynotebook_search_view_list_0", com.garritec.R.layout.fragment_mynotebook_search_view_list);
      sKeys.put("layout-sw600dp/fragment_mynotebook_search_view_list_0", com.garritec.R.layout.fragment_mynotebook_search_view_list);
      sKeys.put("layout/fragment_mynotebook_view_0", com.garritec.R.layout.fragment_mynotebook_view);
      sKeys.put("layout/fragment_navigation_drawer_0", com.garritec.R.layout.fragment_navigation_drawer);
      sKeys.put("layout-sw600dp/fragment_notebook_list_0", com.garritec.R.layout.fragment_notebook_list);
      sKeys.put("layout/fragment_notebook_list_0", com.garritec.R.layout.fragment_notebook_list);
      sKeys.put("layout/fragment_outlines_dashboard_0", com.garritec.R.layout.fragment_outlines_dashboard);
      sKeys.put("layout/fragment_review_questions_0", com.garritec.R.layout.fragment_review_questions);
      sKeys.put("layout/fragment_score_report_0", com.garritec.R.layout.fragment_score_report);
      sKeys.put("layout-sw600dp/fragment_score_report_0", com.garritec.R.layout.fragment_score_report);
      sKeys.put("layout/fragment_section_list_0", com.garritec.R.layout.fragment_section_list);
      sKeys.put("layout/fragment_share_my_progress_0", com.garritec.R.layout.fragment_share_my_progress);
      // fragment_share_my_progress has a default key and a sw600dp-land key but no plain sw600dp
      // key. A lookup with "layout-sw600dp/" for this name gets null.
      sKeys.put("layout-sw600dp-land/fragment_share_my_progress_0", com.garritec.R.layout.fragment_share_my_progress);
      sKeys.put("layout/fragment_study_guide_detail_0", com.garritec.R.layout.fragment_study_guide_detail);
      sKeys.put("layout-land/fragment_study_guide_detail_0", com.garritec.R.layout.fragment_study_guide_detail);
      sKeys.put("layout/fragment_study_guide_units_0", com.garritec.R.layout.fragment_study_guide_units);
      sKeys.put("layout/fragment_study_guides_list_with_progress_0", com.garritec.R.layout.fragment_study_guides_list_with_progress);
      sKeys.put("layout/fragment_study_guides_topics_list_0", com.garritec.R.layout.fragment_study_guides_topics_list);
      sKeys.put("layout/fragment_study_planner_calendar_tasks_list_0", com.garritec.R.layout.fragment_study_planner_calendar_tasks_list);
      sKeys.put("layout/fragment_study_planner_choose_your_plan_type_0", com.garritec.R.layout.fragment_study_planner_choose_your_plan_type);
      sKeys.put("layout/fragment_study_planner_getting_started_0", com.garritec.R.layout.fragment_study_planner_getting_started);
      sKeys.put("layout/fragment_study_planner_task_type_settings_0", com.garritec.R.layout.fragment_study_planner_task_type_settings);
      sKeys.put("layout/fragment_tbs_lecture_detail_0", com.garritec.R.layout.fragment_tbs_lecture_detail);
      sKeys.put("layout-land/fragment_tbs_lecture_detail_0", com.garritec.R.layout.fragment_tbs_lecture_detail);
      sKeys.put("layout/fragment_test_analysis_0", com.garritec.R.layout.fragment_test_analysis);
      // fragment_test_analysis is keyed under the default folder, sw600dp-land and sw600dp, all
      // with one id.
      sKeys.put("layout-sw600dp-land/fragment_test_analysis_0", com.garritec.R.layout.fragment_test_analysis);
      sKeys.put("layout-sw600dp/fragment_test_analysis_0", com.garritec.R.layout.fragment_test_analysis);
      sKeys.put("layout-land/fragment_themis_lecture_detail_0", com.garritec.R.layout.fragment_themis_lecture_detail);
      sKeys.put("layout/fragment_themis_lecture_detail_0", com.garritec.R.layout.fragment_themis_lecture_detail);
      sKeys.put("layout/fragment_topic_list_0", com.garritec.R.layout.fragment_topic_list);
      sKeys.put("layout/fragment_two_level_lecture_list_0", com.garritec.R.layout.fragment_two_level_lecture_list);
      sKeys.put("layout/fragment_unit_list_0", com.garritec.R.layout.fragment_unit_list);
      sKeys.put("layout/fragment_viewpager_tabs_0", com.garritec.R.layout.fragment_viewpager_tabs);
      sKeys.put("layout-land/fragment_wiley_lecture_detail_0", com.garritec.R.layout.fragment_wiley_lecture_detail);
      sKeys.put("layout/fragment_wiley_lecture_detail_0", com.garritec.R.layout.fragment_wiley_lecture_detail);
      sKeys.put("layout/generate_notes_for_lectures_0", com.garritec.R.layout.generate_notes_for_lectures);
      sKeys.put("layout/grid_resources_0", com.garritec.R.layout.grid_resources);
      sKeys.put("layout-sw600dp/grid_resources_0", com.garritec.R.layout.grid_resources);
      sKeys.put("layout/handouts_fragment_0", com.garritec.R.layout.handouts_fragment);
      sKeys.put("layout-sw600dp/interactive_notes_fragment_0", com.garritec.R.layout.interactive_notes_fragment);
      sKeys.put("layout/interactive_notes_fragment_0", com.garritec.R.layout.interactive_notes_fragment);
      sKeys.put("layout/interactive_notes_submitted_view_0", com.garritec.R.layout.interactive_notes_submitted_view);
      sKeys.put("layout/item_article_content_header_0", com.garritec.R.layout.item_article_content_header);
      sKeys.put("layout/item_article_header_0", com.garritec.R.layout.item_article_header);
      sKeys.put("layout/item_dropdown_text_field_0", com.garritec.R.layout.item_dropdown_text_field);
      sKeys.put("layout/item_multi_select_calendar_day_0", com.garritec.R.layout.item_multi_select_calendar_day);
      sKeys.put("layout/item_outline_file_0", com.garritec.R.layout.item_outline_file);
      sKeys.put("layout/item_outlines_card_0", com.garritec.R.layout.item_outlines_card);
      sKeys.put("layout/item_pharmacy_lecture_system_0", com.garritec.R.layout.item_pharmacy_lecture_system);
      sKeys.put("layout/item_pharmacy_lecture_video_0", com.garritec.R.layout.item_pharmacy_lecture_video);
      sKeys.put("layout/item_pharmacy_subject_list_0", com.garritec.R.layout.item_pharmacy_subject_list);
      sKeys.put("layout/item_selected_off_day_0", com.garritec.R.layout.item_selected_off_day);
      sKeys.put("layout/item_sort_by_option_0", com.garritec.R.layout.item_sort_by_option);
      sKeys.put("layout/item_view_llm_survey_form_0", com.garritec.R.layout.item_view_llm_survey_form);
      sKeys.put("layout/item_whats_new_header_0", com.garritec.R.layout.item_whats_new_header);
      sKeys.put("layout/item_whats_new_mobile_0", com.garritec.R.layout.item_whats_new_mobile);
      sKeys.put("layout/item_whats_new_tablet_left_0", com.garritec.R.layout.item_whats_new_tablet_left);
      sKeys.put("layout/item_whats_new_tablet_right_0", com.garritec.R.layout.item_whats_new_tablet_right);
      sKeys.put("layout/items_message_reference_tags_0", com.garritec.R.layout.items_message_reference_tags);
      sKeys.put("layout/labs_popup_usmle_content_0", com.garritec.R.layout.labs_popup_usmle_content);
      // labs_usmle_frame_nbme exists only under sw600dp, while labs_usmle_frame_uworld on the next
      // lines has both a default key and a sw600dp key. Names that look alike do not share
      // coverage across folders.
      sKeys.put("layout-sw600dp/labs_usmle_frame_nbme_0", com.garritec.R.layout.labs_usmle_frame_nbme);
      sKeys.put("layout/labs_usmle_frame_uworld_0", com.garritec.R.layout.labs_usmle_frame_uworld);
      sKeys.put("layout-sw600dp/labs_usmle_frame_uworld_0", com.garritec.R.layout.labs_usmle_frame_uworld);
      // launch_cpa has four keys: sw600dp, the default folder, sw720dp and sw600dp-land. All four
      // resolve to the same int.
      sKeys.put("layout-sw600dp/launch_cpa_0", com.garritec.R.layout.launch_cpa);
      sKeys.put("layout/launch_cpa_0", com.garritec.R.layout.launch_cpa);
      sKeys.put("layout-sw720dp/launch_cpa_0", com.garritec.R.layout.launch_cpa);
      sKeys.put("layout-sw600dp-land/launch_cpa_0", com.garritec.R.layout.launch_cpa);
      // launch_fnp, and launch_sat after it, have only sw720dp and sw600dp keys. The plain
      // "layout/" string for either name is absent from this map.
      sKeys.put("layout-sw720dp/launch_fnp_0", com.garritec.R.layout.launch_fnp);
      sKeys.put("layout-sw600dp/launch_fnp_0", com.garritec.R.layout.launch_fnp);
      sKeys.put("layout-sw720dp/launch_sat_0", com.garritec.R.layout.launch_sat);
      sKeys.put("layout-sw600dp/launch_sat_0", com.garritec.R.layout.launch_sat);
      sKeys.put("layout/launch_test_popup_cfa_0", com.garritec.R.layout.launch_test_popup_cfa);
      sKeys.put("layout/layout_achievement_item_0", com.garritec.R.layout.layout_achievement_item);
      sKeys.put("layout/layout_adaptive_test_0", com.garritec.R.layout.layout_adaptive_test);
      sKeys.put("layout-sw600dp/layout_adaptive_test_0", com.garritec.R.layout.layout_adaptive_test);
      sKeys.put("layout/layout_article_details_settings_0", com.garritec.R.layout.layout_article_details_settings);
      sKeys.put("layout/layout_article_search_filters_0", com.garritec.R.layout.layout_article_search_filters);
      sKeys.put("layout/layout_article_table_of_contents_0", com.garritec.R.layout.layout_article_table_of_contents);
      sKeys.put("layout/layout_getting_started_task_type_options_0", com.garritec.R.layout.layout_getting_started_task_type_options);
      sKeys.put("layout/layout_lecture_progress_0", com.garritec.R.layout.layout_lecture_progress);
      sKeys.put("layout/layout_pharmacy_lecture_filters_0", com.garritec.R.layout.layout_pharmacy_lecture_filters);
      sKeys.put("layout/layout_search_in_article_bar_0", com.garritec.R.layout.layout_search_in_article_bar);
      sKeys.put("layout-sw600dp/layout_search_in_article_bar_0", com.garritec.R.layout.layout_search_in_article_bar);
      sKeys.put("layout/layout_search_medical_library_choose_scope_0", com.garritec.R.layout.layout_search_medical_library_choose_scope);
      sKeys.put("layout/layout_set_up_study_plan_0", com.garritec.R.layout.layout_set_up_study_plan);
      sKeys.put("layout/lecture_course_progress_layout_0", com.garritec.R.layout.lecture_course_progress_layout);
      // lecture_detail_item pairs a sw600dp key with a default key; both give one id.
      sKeys.put("layout-sw600dp/lecture_detail_item_0", com.garritec.R.layout.lecture_detail_item);
      sKeys.put("layout/lecture_detail_item_0", com.garritec.R.layout.lecture_detail_item);
      sKeys.put("layout-land/lecture_fragment_0", com.garritec.R.layout.lecture_fragment);
      sKeys.put("layout/lecture_fragment_0", com.garritec.R.layout.lecture_fragment);
      sKeys.put("layout/lecture_item_view_0", com.garritec.R.layout.lecture_item_view);
      sKeys.put("layout-sw600dp/lecture_list_item_0", com.garritec.R.layout.lecture_list_item);
      sKeys.put("layout/lecture_list_item_0", com.garritec.R.layout.lecture_list_item);
      sKeys.put("layout/lecture_notes_heading_list_item_0", com.garritec.R.layout.lecture_notes_heading_list_item);
      sKeys.put("layout/lecture_notes_list_item_0", com.garritec.R.layout.lecture_notes_list_item);
      sKeys.put("layout/lecture_slide_image_item_0", com.garritec.R.layout.lecture_slide_image_item);
      sKeys.put("layout/lecture_super_division_item_view_0", com.garritec.R.layout.lecture_super_division_item_view);
      sKeys.put("layout/lecture_tag_view_0", com.garritec.R.layout.lecture_tag_view);
      sKeys.put("layout/lecture_topic_list_adapter_0", com.garritec.R.layout.lecture_topic_list_adapter);
      sKeys.put("layout/lectures_filters_layout_0", com.garritec.R.layout.lectures_filters_layout);
      sKeys.put("layout-sw600dp/lectures_list_fragment_0", com.garritec.R.layout.lectures_list_fragment);
      sKeys.put("layout/lectures_list_fragment_0", com.garritec.R.layout.lectures_list_fragment);
      sKeys.put("layout/lesson_list_item_0", com.garritec.R.layout.lesson_list_item);
      sKeys.put("layout/level_of_preparedness_0", com.garritec.R.layout.level_of_preparedness);
      sKeys.put("layout/link_subscriptions_item_0", com.garritec.R.layout.link_subscriptions_item);
      sKeys.put("layout/link_subscriptions_popup_0", com.garritec.R.layout.link_subscriptions_popup);
      sKeys.put("layout/link_subscriptions_popup_kotlin_0", com.garritec.R.layout.link_subscriptions_popup_kotlin);
      sKeys.put("layout/linked_qbank_item_0", com.garritec.R.layout.linked_qbank_item);
      sKeys.put("layout/list_flash_card_by_category_fragment_0", com.garritec.R.layout.list_flash_card_by_category_fragment);
      sKeys.put("layout/list_item_sat_question_number_0", com.garritec.R.layout.list_item_sat_question_number);
      sKeys.put("layout/llm_course_material_tests_child_list_item_0", com.garritec.R.layout.llm_course_material_tests_child_list_item);
      sKeys.put("layout/llm_course_material_tests_parent_list_item_0", com.garritec.R.layout.llm_course_material_tests_parent_list_item);
      sKeys.put("layout/llm_documents_child_item_0", com.garritec.R.layout.llm_documents_child_item);
      sKeys.put("layout/llm_documents_parent_item_0", com.garritec.R.layout.llm_documents_parent_item);
      sKeys.put("layout/llm_outline_item_0", com.garritec.R.layout.llm_outline_item);
      // login carries five keys: sw720dp-port, sw600dp, sw600dp-port, sw720dp and the default
      // folder. "-port" is the orientation qualifier, and a width key with "-port" is a different
      // string from the same width without it.
      sKeys.put("layout-sw720dp-port/login_0", com.garritec.R.layout.login);
      sKeys.put("layout-sw600dp/login_0", com.garritec.R.layout.login);
      sKeys.put("layout-sw600dp-port/login_0", com.garritec.R.layout.login);
      sKeys.put("layout-sw720dp/login_0", com.garritec.R.layout.login);
      sKeys.put("layout/login_0", com.garritec.R.layout.login);
      sKeys.put("layout/mark_flashcard_layout_0", com.garritec.R.layout.mark_flashcard_layout);
      sKeys.put("layout/medical_library_base_fragment_0", com.garritec.R.layout.medical_library_base_fragment);
      sKeys.put("layout-sw600dp/medical_library_bookmarks_fragment_0", com.garritec.R.layout.medical_library_bookmarks_fragment);
      sKeys.put("layout/medical_library_bookmarks_fragment_0", com.garritec.R.layout.medical_library_bookmarks_fragment);
      sKeys.put("layout-sw600dp/medical_library_dashboard_0", com.garritec.R.layout.medical_library_dashboard);
      sKeys.put("layout/medical_library_dashboard_0", com.garritec.R.layout.medical_library_dashboard);
      sKeys.put("layout/medical_library_dashboard_adapter_item_0", com.garritec.R.layout.medical_library_dashboard_adapter_item);
      sKeys.put("layout/medical_library_popup_activity_0", com.garritec.R.layout.medical_library_popup_activity);
      sKeys.put("layout-sw600dp/medical_library_popup_activity_0", com.garritec.R.layout.medical_library_popup_activity);
      sKeys.put("layout/message_center_bulk_operation_bar_0", com.garritec.R.layout.message_center_bulk_operation_bar);
      sKeys.put("layout/message_center_item_0", com.garritec.R.layout.message_center_item);
      sKeys.put("layout-sw600dp/mynotebook_popup_activity_0", com.garritec.R.layout.mynotebook_popup_activity);
      sKeys.put("layout/mynotebook_popup_activity_0", com.garritec.R.layout.mynotebook_popup_activity);
      sKeys.put("layout/nav_drawer_item_new_0", com.garritec.R.layout.nav_drawer_item_new);
      // nbome_review_list is keyed only under sw600dp.
      sKeys.put("layout-sw600dp/nbome_review_list_0", com.garritec.R.layout.nbome_review_list);
      sKeys.put("layout/news_updates_0", com.garritec.R.layout.news_updates);
      sKeys.put("layout/ngn_sim_overall_performance_standard_data_block_0", com.garritec.R.layout.ngn_sim_overall_performance_standard_data_block);
      sKeys.put("layout/non_edit_text_data_binding_0", com.garritec.R.layout.non_edit_text_data_binding);
      sKeys.put("layout/notebook_breadcrumbs_item_0", com.garritec.R.layout.notebook_breadcrumbs_item);
      sKeys.put("layout/notebook_by_subscription_0", com.garritec.R.layout.notebook_by_subscription);
      sKeys.put("layout/notebook_more_options_0", com.garritec.R.layout.notebook_more_options);
      sKeys.put("layout/notebook_parent_item_0", com.garritec.R.layout.notebook_parent_item);
      sKeys.put("layout/notebook_search_list_item_0", com.garritec.R.layout.notebook_search_list_item);
      sKeys.put("layout/notebook_undo_snackbar_0", com.garritec.R.layout.notebook_undo_snackbar);
      sKeys.put("layout/notebook_view_item_0", com.garritec.R.layout.notebook_view_item);
      sKeys.put("layout/notes_card_item_0", com.garritec.R.layout.notes_card_item);
      sKeys.put("layout/notes_edit_delete_dialog_0", com.garritec.R.layout.notes_edit_delete_dialog);
      sKeys.put("layout/notes_fragment_0", com.garritec.R.layout.notes_fragment);
      sKeys.put("layout/notes_in_webview_popup_0", com.garritec.R.layout.notes_in_webview_popup);
      sKeys.put("layout-sw600dp/notes_in_webview_popup_0", com.garritec.R.layout.notes_in_webview_popup);
      sKeys.put("layout/notes_sortby_0", com.garritec.R.layout.notes_sortby);
      sKeys.put("layout/notes_view_details_0", com.garritec.R.layout.notes_view_details);
      sKeys.put("layout/notes_view_fragment_0", com.garritec.R.layout.notes_view_fragment);
      sKeys.put("layout-land/nursing_lecture_fragment_0", com.garritec.R.layout.nursing_lecture_fragment);
      sKeys.put("layout/nursing_lecture_fragment_0", com.garritec.R.layout.nursing_lecture_fragment);
      sKeys.put("layout/order_sublist_item_0", com.garritec.R.layout.order_sublist_item);
      // overall_performance has sw600dp-land, sw600dp and default keys, all holding one id.
      sKeys.put("layout-sw600dp-land/overall_performance_0", com.garritec.R.layout.overall_performance);
      sKeys.put("layout-sw600dp/overall_performance_0", com.garritec.R.layout.overall_performance);
      sKeys.put("layout/overall_performance_0", com.garritec.R.layout.overall_performance);
      sKeys.put("layout/overall_performance_data_block_col_0", com.garritec.R.layout.overall_performance_data_block_col);
      sKeys.put("layout/overall_performance_data_block_header_0", com.garritec.R.layout.overall_performance_data_block_header);
      sKeys.put("layout/overall_performance_data_block_row_0", com.garritec.R.layout.overall_performance_data_block_row);
      sKeys.put("layout-sw600dp/overall_performance_data_block_row_0", com.garritec.R.layout.overall_performance_data_block_row);
      sKeys.put("layout/overall_performance_filters_view_0", com.garritec.R.layout.overall_performance_filters_view);
      sKeys.put("layout/overall_performance_standard_data_block_0", com.garritec.R.layout.overall_performance_standard_data_block);
      sKeys.put("layout/passage_preview_popup_activity_0", com.garritec.R.layout.passage_preview_popup_activity);
      sKeys.put("layout/performance_horizontal_scrollview_0", com.garritec.R.layout.performance_horizontal_scrollview);
      sKeys.put("layout/performance_reports_scrollview_sublist_item_0", com.garritec.R.layout.performance_reports_scrollview_sublist_item);
      sKeys.put("layout-sw600dp/periodic_table_0", com.garritec.R.layout.periodic_table);
      sKeys.put("layout/periodic_table_0", com.garritec.R.layout.periodic_table);
      sKeys.put("layout/pharmacy_lecture_fragment_0", com.garritec.R.layout.pharmacy_lecture_fragment);
      sKeys.put("layout-land/pharmacy_lecture_fragment_0", com.garritec.R.layout.pharmacy_lecture_fragment);
      sKeys.put("layout/pharmacy_lecture_list_parent_item_0", com.garritec.R.layout.pharmacy_lecture_list_parent_item);
      sKeys.put("layout/pharmacy_lecture_navigation_list_item_0", com.garritec.R.layout.pharmacy_lecture_navigation_list_item);
      sKeys.put("layout/pharmacy_lectures_list_fragment_0", com.garritec.R.layout.pharmacy_lectures_list_fragment);
      sKeys.put("layout/popup_directions_sat_0", com.garritec.R.layout.popup_directions_sat);
      sKeys.put("layout/popup_help_sat_0", com.garritec.R.layout.popup_help_sat);
      sKeys.put("layout/popup_questions_navigator_sat_0", com.garritec.R.layout.popup_questions_navigator_sat);
      sKeys.put("layout/popup_study_planner_task_date_view_options_0", com.garritec.R.layout.popup_study_planner_task_date_view_options);
      sKeys.put("layout/popup_study_planner_task_options_0", com.garritec.R.layout.popup_study_planner_task_options);
      // popup_test_more_menu_sat is keyed only under sw720dp and sw600dp, with no default-folder
      // string.
      sKeys.put("layout-sw720dp/popup_test_more_menu_sat_0", com.garritec.R.layout.popup_test_more_menu_sat);
      sKeys.put("layout-sw600dp/popup_test_more_menu_sat_0", com.garritec.R.layout.popup_test_more_menu_sat);
      sKeys.put("layout/popup_textview_0", com.garritec.R.layout.popup_textview);
      sKeys.put("layout/popup_timer_warning_sat_0", com.garritec.R.layout.popup_timer_warning_sat);
      sKeys.put("layout/preset_list_item_0", com.garritec.R.layout.preset_list_item);
      sKeys.put("layout/prev_test_dialog_0", com.garritec.R.layout.prev_test_dialog);
      sKeys.put("layout-sw600dp/previous_test_0", com.garritec.R.layout.previous_test);
      sKeys.put("layout/previous_test_0", com.garritec.R.layout.previous_test);
      sKeys.put("layout-sw720dp/previous_test_0", com.garritec.R.layout.previous_test);
      sKeys.put("layout/previous_test_filter_0", com.garritec.R.layout.previous_test_filter);
      sKeys.put("layout/previous_test_grid_0", com.garritec.R.layout.previous_test_grid);
      sKeys.put("layout-sw720dp/previous_test_grid_0", com.garritec.R.layout.previous_test_grid);
      sKeys.put("layout-sw600dp/previous_test_grid_0", com.garritec.R.layout.previous_test_grid);
      sKeys.put("layout-sw600dp/previous_test_grid_test_type_0", com.garritec.R.layout.previous_test_grid_test_type);
      sKeys.put("layout/previous_test_grid_test_type_0", com.garritec.R.layout.previous_test_grid_test_type);
      // previous_test_header_section_type, and previous_test_header_test_type below, exist only
      // under sw600dp. In contrast, previous_test_grid_test_type above has both a sw600dp key and
      // a default key.
      sKeys.put("layout-sw600dp/previous_test_header_section_type_0", com.garritec.R.layout.previous_test_header_section_type);
      sKeys.put("layout-sw600dp/previous_test_header_test_type_0", com.garritec.R.layout.previous_test_header_test_type);
      sKeys.put("layout/previous_test_toolbar_0", com.garritec.R.layout.previous_test_toolbar);
      sKeys.put("layout/prometric_menu_settings_0", com.garritec.R.layout.prometric_menu_settings);
      sKeys.put("layout/prometric_menu_settings_feature_info_0", com.garritec.R.layout.prometric_menu_settings_feature_info);
      sKeys.put("layout/prometric_question_list_navigation_item_layout_0", com.garritec.R.layout.prometric_question_list_navigation_item_layout);
      sKeys.put("layout/prometric_section_review_0", com.garritec.R.layout.prometric_section_review);
      sKeys.put("layout/prometric_section_review_navigation_item_layout_0", com.garritec.R.layout.prometric_section_review_navigation_item_layout);
      sKeys.put("layout/prometric_single_question_list_navigation_item_layout_0", com.garritec.R.layout.prometric_single_question_list_navigation_item_layout);
      sKeys.put("layout/prometric_suspend_or_end_test_dialog_0", com.garritec.R.layout.prometric_suspend_or_end_test_dialog);
      // question_navigator_popup_fnp is keyed only under sw600dp.
      sKeys.put("layout-sw600dp/question_navigator_popup_fnp_0", com.garritec.R.layout.question_navigator_popup_fnp);
      sKeys.put("layout/radio_list_item_0", com.garritec.R.layout.radio_list_item);
      sKeys.put("layout/reports_filter_popup_layout_tablet_0", com.garritec.R.layout.reports_filter_popup_layout_tablet);
      sKeys.put("layout/reports_fragment_0", com.garritec.R.layout.reports_fragment);
      sKeys.put("layout/reset_0", com.garritec.R.layout.reset);
      sKeys.put("layout/reset_undo_snackbar_0", com.garritec.R.layout.reset_undo_snackbar);
      sKeys.put("layout/restart_or_switch_plan_popup_0", com.garritec.R.layout.restart_or_switch_plan_popup);
      sKeys.put("layout-sw600dp/review_test_list_item_0", com.garritec.R.layout.review_test_list_item);
      sKeys.put("layout/review_test_list_item_0", com.garritec.R.layout.review_test_list_item);
      sKeys.put("layout-sw600dp/search_0", com.garritec.R.layout.search);
      sKeys.put("layout/search_0", com.garritec.R.layout.search);
      sKeys.put("layout/search_medical_library_fragment_0", com.garritec.R.layout.search_medical_library_fragment);
      sKeys.put("layout/search_medical_library_recent_item_0", com.garritec.R.layout.search_medical_library_recent_item);
      sKeys.put("layout/search_medical_library_results_item_0", com.garritec.R.layout.search_medical_library_results_item);
      sKeys.put("layout/search_recent_layout_0", com.garritec.R.layout.search_recent_layout);
      sKeys.put("layout/search_results_layout_0", com.garritec.R.layout.search_results_layout);
      sKeys.put("layout/see_all_flashcards_by_category_fragment_0", com.garritec.R.layout.see_all_flashcards_by_category_fragment);
      sKeys.put("layout/select_chapter_item_0", com.garritec.R.layout.select_chapter_item);
      sKeys.put("layout/select_chapter_item_detailed_0", com.garritec.R.layout.select_chapter_item_detailed);
      sKeys.put("layout/select_states_custom_popup_0", com.garritec.R.layout.select_states_custom_popup);
      sKeys.put("layout/select_test_date_custom_popup_0", com.garritec.R.layout.select_test_date_custom_popup);
      sKeys.put("layout/session_recoding_option_list_0", com.garritec.R.layout.session_recoding_option_list);
      sKeys.put("layout/session_status_list_0", com.garritec.R.layout.session_status_list);
      sKeys.put("layout/set_question_child_layout_0", com.garritec.R.layout.set_question_child_layout);
      sKeys.put("layout/set_question_parent_layout_0", com.garritec.R.layout.set_question_parent_layout);
      sKeys.put("layout-sw600dp/show_deleted_notes_settings_0", com.garritec.R.layout.show_deleted_notes_settings);
      sKeys.put("layout/show_deleted_notes_settings_0", com.garritec.R.layout.show_deleted_notes_settings);
      sKeys.put("layout-sw600dp/sim_performance_0", com.garritec.R.layout.sim_performance);
      sKeys.put("layout/sim_performance_0", com.garritec.R.layout.sim_performance);
      sKeys.put("layout/sim_performance_section_range_tags_0", com.garritec.R.layout.sim_performance_section_range_tags);
      sKeys.put("layout/sim_test_extended_time_dialog_layout_0", com.garritec.R.layout.sim_test_extended_time_dialog_layout);
      sKeys.put("layout/single_line_list_item_0", com.garritec.R.layout.single_line_list_item);
      // smart_path_fragment has a sw720dp key and a default key. Neither pair here has a sw600dp
      // key.
      sKeys.put("layout-sw720dp/smart_path_fragment_0", com.garritec.R.layout.smart_path_fragment);
      sKeys.put("layout/smart_path_fragment_0", com.garritec.R.layout.smart_path_fragment);
      sKeys.put("layout/smart_path_list_item_0", com.garritec.R.layout.smart_path_list_item);
      sKeys.put("layout-sw720dp/smart_path_list_item_0", com.garritec.R.layout.smart_path_list_item);
      // smartpath_popup is present only under sw600dp.
      sKeys.put("layout-sw600dp/smartpath_popup_0", com.garritec.R.layout.smartpath_popup);
      sKeys.put("layout/sortby_narrowby_filter_popup_layout_0", com.garritec.R.layout.sortby_narrowby_filter_popup_layout);
      sKeys.put("layout/state_list_popup_0", com.garritec.R.layout.state_list_popup);
      sKeys.put("layout/study_dashboard_0", com.garritec.R.layout.study_dashboard);
      sKeys.put("layout-sw720dp/study_dashboard_0", com.garritec.R.layout.study_dashboard);
      sKeys.put("layout/study_dashboard_sort_0", com.garritec.R.layout.study_dashboard_sort);
      sKeys.put("layout/study_dashboard_stat_0", com.garritec.R.layout.study_dashboard_stat);
      // study_deck_as_popup_for_tablet is keyed only under sw720dp. study_deck_cardview below adds
      // a default key beside its sw720dp one.
      sKeys.put("layout-sw720dp/study_deck_as_popup_for_tablet_0", com.garritec.R.layout.study_deck_as_popup_for_tablet);
      sKeys.put("layout-sw720dp/study_deck_cardview_0", com.garritec.R.layout.study_deck_cardview);
      sKeys.put("layout/study_deck_cardview_0", com.garritec.R.layout.study_deck_cardview);
      sKeys.put("layout/study_guide_download_doc_file_checkbox_item_0", com.garritec.R.layout.study_guide_download_doc_file_checkbox_item);
      sKeys.put("layout/study_guide_file_download_options_0", com.garritec.R.layout.study_guide_file_download_options);
      sKeys.put("layout/study_planner_days_available_item_view_0", com.garritec.R.layout.study_planner_days_available_item_view);
      sKeys.put("layout/study_planner_filter_item_0", com.garritec.R.layout.study_planner_filter_item);
      sKeys.put("layout/study_planner_filter_tasks_dialog_0", com.garritec.R.layout.study_planner_filter_tasks_dialog);
      sKeys.put("layout/study_planner_frequency_weekday_selection_item_view_0", com.garritec.R.layout.study_planner_frequency_weekday_selection_item_view);
      sKeys.put("layout/study_planner_new_tasks_available_popup_0", com.garritec.R.layout.study_planner_new_tasks_available_popup);
      sKeys.put("layout/study_planner_overdue_tasks_dialog_0", com.garritec.R.layout.study_planner_overdue_tasks_dialog);
      sKeys.put("layout/study_planner_subject_item_view_0", com.garritec.R.layout.study_planner_subject_item_view);
      sKeys.put("layout-sw600dp/study_planner_task_list_header_item_0", com.garritec.R.layout.study_planner_task_list_header_item);
      sKeys.put("layout/study_planner_task_list_header_item_0", com.garritec.R.layout.study_planner_task_list_header_item);
      sKeys.put("layout/study_planner_task_list_task_item_0", com.garritec.R.layout.study_planner_task_list_task_item);
      sKeys.put("layout/study_planner_task_type_color_settings_item_0", com.garritec.R.layout.study_planner_task_type_color_settings_item);
      sKeys.put("layout/study_planner_task_type_order_settings_item_0", com.garritec.R.layout.study_planner_task_type_order_settings_item);
      sKeys.put("layout/study_planner_task_type_view_item_layout_0", com.garritec.R.layout.study_planner_task_type_view_item_layout);
      sKeys.put("layout/subject_system_performance_list_view_0", com.garritec.R.layout.subject_system_performance_list_view);
      sKeys.put("layout-sw600dp/subject_system_performance_list_view_0", com.garritec.R.layout.subject_system_performance_list_view);
      sKeys.put("layout/summative_assessment_info_tooltip_0", com.garritec.R.layout.summative_assessment_info_tooltip);
      sKeys.put("layout/syllabus_progress_layout_0", com.garritec.R.layout.syllabus_progress_layout);
      sKeys.put("layout/system_with_topic_child_row_0", com.garritec.R.layout.system_with_topic_child_row);
      sKeys.put("layout/system_with_topic_parent_row_0", com.garritec.R.layout.system_with_topic_parent_row);
      sKeys.put("layout/tab_layout_0", com.garritec.R.layout.tab_layout);
      sKeys.put("layout/test_date_popup_activity_0", com.garritec.R.layout.test_date_popup_activity);
      sKeys.put("layout-sw600dp/test_date_popup_activity_0", com.garritec.R.layout.test_date_popup_activity);
      sKeys.put("layout/test_result_and_analysis_fragment_0", com.garritec.R.layout.test_result_and_analysis_fragment);
      sKeys.put("layout/test_result_fragment_0", com.garritec.R.layout.test_result_fragment);
      sKeys.put("layout/testlet_card_view_0", com.garritec.R.layout.testlet_card_view);
      // testlet_mock_exam_description_item_layout pairs a sw600dp key with a default key that
      // share one id.
      sKeys.put("layout-sw600dp/testlet_mock_exam_description_item_layout_0", com.garritec.R.layout.testlet_mock_exam_description_item_layout);
      sKeys.put("layout/testlet_mock_exam_description_item_layout_0", com.garritec.R.layout.testlet_mock_exam_description_item_layout);
      sKeys.put("layout/themis_assessment_popup_activity_0", com.garritec.R.layout.themis_assessment_popup_activity);
      sKeys.put("layout/themis_lecture_detail_item_view_0", com.garritec.R.layout.themis_lecture_detail_item_view);
      sKeys.put("layout/video_player_view_0", com.garritec.R.layout.video_player_view);
      // video_player_view has a default key and a layout-land key; both resolve to the same
      // constant.
      sKeys.put("layout-land/video_player_view_0", com.garritec.R.layout.video_player_view);
      sKeys.put("layout/view_flash_card_details_0", com.garritec.R.layout.view_flash_card_details);
      sKeys.put("layout-sw600dp/view_flash_card_details_0", com.garritec.R.layout.view_flash_card_details);
      sKeys.put("layout/view_flashcard_menu_0", com.garritec.R.layout.view_flashcard_menu);
      sKeys.put("layout/view_message_snackbar_0", com.garritec.R.layout.view_message_snackbar);
      sKeys.put("layout-sw600dp/webinar_list_fragment_0", com.garritec.R.layout.webinar_list_fragment);
      sKeys.put("layout/webinar_list_fragment_0", com.garritec.R.layout.webinar_list_fragment);
      sKeys.put("layout-sw600dp/webinar_list_item_0", com.garritec.R.layout.webinar_list_item);
      sKeys.put("layout/webinar_list_item_0", com.garritec.R.layout.webinar_list_item);
      sKeys.put("layout/whats_new_fragment_0", com.garritec.R.layout.whats_new_fragment);
      sKeys.put("layout-sw600dp/cpa_auth_literature_0", com.garritec.R.layout.cpa_auth_literature);
      // This is the last of the 485 puts, the same count passed to the HashMap constructor. Adding
      // or removing an entry changes only this block; the capacity argument does not limit how
      // many keys the map can hold.
      sKeys.put("layout/cpa_auth_literature_0", com.garritec.R.layout.cpa_auth_literature);
    }
  }

// Holds a nested lookup that maps numeric binding ids to their key names.
  /**
   * Holder class: the JVM runs its static initializer only when InnerBrLookup is first used, and
   * class initialization is thread-safe, so the table is complete before any thread can read it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 380 equals the number of entries (ids 0 through 379), so the puts below
     * never have to grow the backing arrays. If an entry is added without raising this number, the
     * array still works but reallocates once. SparseArray keeps its int keys sorted and finds them
     * by binary search, which avoids boxing keys as a HashMap would. get(int) returns null for an
     * id that is not in the table.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(380);

    static {
      // Ids 1 and 2 go in before 0. SparseArray places every key in sorted position, so the order
      // of the puts does not change any lookup; adding 0 afterwards only shifts the first two
      // entries up one slot. Each id must be unique, because a second put with the same id
      // silently replaces the earlier name.
      sKeys.put(1, "CAT_VALUE");
      sKeys.put(2, "SELF_ASSESSMENT_VALUE");
      // Id 0 is data binding's "_all" id, which signals that every property of a bound object has
      // changed. It is fixed at 0 and takes no part in the name ordering below.
      sKeys.put(0, "_all");
      // From here on, ids rise by one in ASCII order of the names: uppercase first (CAT_VALUE,
      // SELF_ASSESSMENT_VALUE), then lowercase, with "_all" held at 0. That is why "isCMAProduct"
      // comes before "isChapterExpanded" and "smartPathStats" before "smartpathViewModel". To keep
      // this order, a new name inserted in the middle moves every id after it up by one, and the
      // capacity has to rise with it.
      sKeys.put(3, "achievement");
      sKeys.put(4, "addTopPaddingToChildList");
      sKeys.put(5, "allowMultiSelection");
      sKeys.put(6, "article");
      sKeys.put(7, "assessmentSyllabus");
      sKeys.put(8, "avatarColor");
      sKeys.put(9, "avatarInitial");
      sKeys.put(10, "avatarLetter");
      sKeys.put(11, "bgColor");
      sKeys.put(12, "bookmarkSelectionCount");
      sKeys.put(13, "cardCountOfCurrentDeck");
      sKeys.put(14, "chapterTitle");
      sKeys.put(15, "chapterTitleString");
      sKeys.put(16, "checkForAllQuestions");
      sKeys.put(17, "checkForMarkedQuestion");
      sKeys.put(18, "checkForQuestionNumber");
      sKeys.put(19, "clickListener");
      sKeys.put(20, "colorMode");
      sKeys.put(21, "completedLessons");
      sKeys.put(22, "contactUsViewModel");
      sKeys.put(23, "containsVideos");
      sKeys.put(24, "contentType");
      sKeys.put(25, "count");
      sKeys.put(26, "countdownTimer");
      sKeys.put(27, "cpaPopupTitle");
      sKeys.put(28, "createTestForPerformanceViewModel");
      sKeys.put(29, "createTestSubjectsForPerformanceViewModel");
      sKeys.put(30, "createTestViewModel");
      sKeys.put(31, "cumPerformance");
      sKeys.put(32, "currentDate");
      sKeys.put(33, "currentPageNumber");
      sKeys.put(34, "currentSeekPosition");
      sKeys.put(35, "currentStudyDeck");
      sKeys.put(36, "customLecture");
      sKeys.put(37, "customTaskColor");
      sKeys.put(38, "data1");
      sKeys.put(39, "date");
      sKeys.put(40, "deck");
      sKeys.put(41, "deckBySubscriptionList");
      sKeys.put(42, "deckCountOfCurrentSubscription");
      sKeys.put(43, "deckListViewBehavior");
      sKeys.put(44, "deckSettingsViewModel");
      sKeys.put(45, "deckWithFlashcardViewModel");
      sKeys.put(46, "deckWithTopFlashcardsViewModel");
      sKeys.put(47, "deckfc");
      sKeys.put(48, "decksBySubscriptionsList");
      sKeys.put(49, "deckwithflashcard");
      sKeys.put(50, "detailsText");
      sKeys.put(51, "diagnosisList");
      sKeys.put(52, "diagnosisTitle");
      sKeys.put(53, "diagnosticStudy");
      sKeys.put(54, "diagnosticStudyList");
      sKeys.put(55, "disableMarkAsFinished");
      sKeys.put(56, "disableMoreOption");
      sKeys.put(57, "divisionSelectionCount");
      sKeys.put(58, "downloadableLectureObj");
      sKeys.put(59, "downloading");
      sKeys.put(60, "endDate");
      sKeys.put(61, "endDateInMillis");
      sKeys.put(62, "endOrSuspendButtonText");
      sKeys.put(63, "enteredQuestionNumber");
      sKeys.put(64, "errMessageVisibility");
      sKeys.put(65, "event");
      sKeys.put(66, "file");
      sKeys.put(67, "flashCard");
      sKeys.put(68, "flashCardFilterViewModel");
      sKeys.put(69, "flashCardsLisViewmodel");
      sKeys.put(70, "flashcard");
      sKeys.put(71, "flashcardSeeAllListener");
      sKeys.put(72, "flashcardStats");
      sKeys.put(73, "fragment");
      sKeys.put(74, "generateNotesForLecturesViewModel");
      sKeys.put(75, "generateNotesViewModel");
      sKeys.put(76, "handler");
      sKeys.put(77, "hasDefinitions");
      sKeys.put(78, "hasMarkedQuestions");
      sKeys.put(79, "hasNoSearchResult");
      sKeys.put(80, "hasNotReviewed");
      sKeys.put(81, "hasSearchResult");
      sKeys.put(82, "hasThirdDivision");
      sKeys.put(83, "hasUBooks");
      sKeys.put(84, "hasUserInput");
      sKeys.put(85, "hasUserNotes");
      sKeys.put(86, "hasVideos");
      sKeys.put(87, "header");
      sKeys.put(88, "headerOnClickListener");
      sKeys.put(89, "headerText");
      sKeys.put(90, "heading");
      sKeys.put(91, "hideLessonDetails");
      sKeys.put(92, "highlightedDivisionName");
      sKeys.put(93, "highlightedSystem");
      sKeys.put(94, "highlightedTitle");
      sKeys.put(95, "historyFindingsList");
      sKeys.put(96, "historyNotes");
      sKeys.put(97, "id");
      sKeys.put(98, "index");
      sKeys.put(99, "inputLabel");
      sKeys.put(100, "inputValue");
      sKeys.put(101, "interactiveNotes");
      sKeys.put(102, "isActive");
      sKeys.put(103, "isActiveChapter");
      sKeys.put(104, "isActiveLesson");
      sKeys.put(105, "isActiveSection");
      sKeys.put(106, "isActiveTopic");
      sKeys.put(107, "isAllAnswered");
      sKeys.put(108, "isAnnouncement");
      sKeys.put(109, "isAssignment");
      sKeys.put(110, "isBookmarked");
      sKeys.put(111, "isBooleanValue");
      sKeys.put(112, "isCMAProduct");
      sKeys.put(113, "isCPAMockExam");
      sKeys.put(114, "isCPATheme");
      sKeys.put(115, "isChapterExpanded");
      sKeys.put(116, "isChecked");
      sKeys.put(117, "isClientNeedsAllowed");
      sKeys.put(118, "isConfirmBtnEnabled");
      sKeys.put(119, "isContentExpanded");
      sKeys.put(120, "isCorrAvgAllowed");
      sKeys.put(121, "isCourseProgressComplete");
      sKeys.put(122, "isCpaExamSim");
      sKeys.put(123, "isCpaMockExam");
      sKeys.put(124, "isCurrentLessonNewTag");
      sKeys.put(125, "isCurrentPlayingVideo");
      sKeys.put(126, "isCurrentlyViewing");
      sKeys.put(127, "isCustomDeck");
      sKeys.put(128, "isCustomPlan");
      sKeys.put(129, "isCustomStudyDeck");
      sKeys.put(130, "isCustomStudyFromQuizzes");
      sKeys.put(131, "isDarkMode");
      sKeys.put(132, "isDateError");
      sKeys.put(133, "isDateSet");
      sKeys.put(134, "isDeckChecked");
      sKeys.put(135, "isDeckLocked");
      sKeys.put(136, "isDefault");
      sKeys.put(137, "isDeleted");
      sKeys.put(138, "isDisabled");
      sKeys.put(139, "isDisplayCPAMockExamUI");
      sKeys.put(140, "isDisplaySearchIcon");
      sKeys.put(141, "isDisplayTestletList");
      sKeys.put(142, "isDownloadEnabled");
      sKeys.put(143, "isDownloadable");
      sKeys.put(144, "isEPCReportView");
      sKeys.put(145, "isEditMode");
      sKeys.put(146, "isExamSim");
      sKeys.put(147, "isExpanded");
      sKeys.put(148, "isExplanationVisible");
      sKeys.put(149, "isFinished");
      sKeys.put(150, "isFirstChapter");
      sKeys.put(151, "isFirstIndex");
      sKeys.put(152, "isFirstItem");
      sKeys.put(153, "isForCAT");
      sKeys.put(154, "isForCPA");
      sKeys.put(155, "isForCPAMockExam");
      sKeys.put(156, "isForMPRE");
      sKeys.put(157, "isFoundResults");
      sKeys.put(158, "isFreeTrial");
      sKeys.put(159, "isFromFlashcardQuizzes");
      sKeys.put(160, "isFromLecture");
      sKeys.put(161, "isFromTestInterface");
      sKeys.put(162, "isFromTestScreen");
      sKeys.put(163, "isFromTestWindow");
      sKeys.put(164, "isHavingCustomTasks");
      sKeys.put(165, "isHtmlAvailable");
      sKeys.put(166, "isInArticleDetailsScreen");
      sKeys.put(167, "isInLectureDetailsScreen");
      sKeys.put(168, "isInProgress");
      sKeys.put(169, "isLSE");
      sKeys.put(170, "isLast");
      sKeys.put(171, "isLastIndex");
      sKeys.put(172, "isLastItem");
      sKeys.put(173, "isLeafNotebook");
      sKeys.put(174, "isLectureLocked");
      sKeys.put(175, "isLectureOnlySubscription");
      sKeys.put(176, "isLectureViewed");
      sKeys.put(177, "isLinkedSubscription");
      sKeys.put(178, "isLoading");
      sKeys.put(179, "isLocked");
      sKeys.put(180, "isManageScreen");
      sKeys.put(181, "isMandatoryUpdateRequired");
      sKeys.put(182, "isMediaType");
      sKeys.put(183, "isMinimalConfiguration");
      sKeys.put(184, "isMonthView");
      sKeys.put(185, "isMoveFromViewNotebook");
      sKeys.put(186, "isMoveView");
      sKeys.put(187, "isNewChapter");
      sKeys.put(188, "isNoteMatched");
      sKeys.put(189, "isOnTimedBreak");
      sKeys.put(190, "isOnUnTimedBreak");
      sKeys.put(191, "isOrientationSkills");
      sKeys.put(192, "isPlaying");
      sKeys.put(193, "isPresetSelected");
      sKeys.put(194, "isPrometricInterface");
      sKeys.put(195, "isReply");
      sKeys.put(196, "isReview");
      sKeys.put(197, "isReviewForExamSim");
      sKeys.put(198, "isReviewMode");
      sKeys.put(199, "isRootVisible");
      sKeys.put(200, "isSearch");
      sKeys.put(201, "isSearchBarOpened");
      sKeys.put(202, "isSearchFilterApplied");
      sKeys.put(203, "isSearchMode");
      sKeys.put(204, "isSelected");
      sKeys.put(205, "isSentByCurrentUser");
      sKeys.put(206, "isSentTabSelected");
      sKeys.put(207, "isShowPreviewTag");
      sKeys.put(208, "isShowStudyFcAnswer");
      sKeys.put(209, "isSkillsPassageTypesAllowed");
      sKeys.put(210, "isSmallTextSizeAndSpacing");
      sKeys.put(211, "isStateBasedFlashcards");
      sKeys.put(212, "isStudyFlashcard");
      sKeys.put(213, "isStudyMode");
      sKeys.put(214, "isSubjectSortFilter");
      sKeys.put(215, "isSubscriptionVisible");
      sKeys.put(216, "isSuspend");
      sKeys.put(217, "isSuspendTest");
      sKeys.put(218, "isSuspended");
      sKeys.put(219, "isSystemAllowed");
      sKeys.put(220, "isTablet");
      sKeys.put(221, "isTagIconVisible");
      sKeys.put(222, "isTestMode");
      sKeys.put(223, "isTimerStopped");
      sKeys.put(224, "isTopicAllowed");
      sKeys.put(225, "isUndoAction");
      sKeys.put(226, "isUntimed");
      sKeys.put(227, "isUserDeck");
      sKeys.put(228, "isUserDeckSelected");
      sKeys.put(229, "isValidForm");
      sKeys.put(230, "isVideoInFullScreen");
      sKeys.put(231, "item");
      sKeys.put(232, "itemFilters");
      sKeys.put(233, "lastViewedLectureId");
      sKeys.put(234, "lecture");
      sKeys.put(235, "lectureDetailsAsParent");
      sKeys.put(236, "lectureDivisionName");
      sKeys.put(237, "lectureItem");
      sKeys.put(238, "lectureLevel3Division");
      sKeys.put(239, "lectureListViewModel");
      sKeys.put(240, "lectureName");
      sKeys.put(241, "lectureNotes");
      sKeys.put(242, "lectureSuperDivision");
      sKeys.put(243, "lectureSystem");
      sKeys.put(244, "lectureVideo");
      sKeys.put(245, "lecturesDesc");
      sKeys.put(246, "lecturesListViewModel");
      sKeys.put(247, "lesson");
      sKeys.put(248, "level");
      sKeys.put(249, "linkFlashcardsViewModel");
      sKeys.put(250, "linkFlashcardsViewModelKotlin");
      sKeys.put(251, "list");
      sKeys.put(252, "loadLocal");
      sKeys.put(253, "loading");
      sKeys.put(254, "loginViewModel");
      sKeys.put(255, "mainText");
      sKeys.put(256, "mainTextValue");
      sKeys.put(257, "matchedColor");
      sKeys.put(258, "maxLevel");
      sKeys.put(259, "mcqCorrectText");
      sKeys.put(260, "mcqs");
      sKeys.put(261, "message");
      sKeys.put(262, "messageCenterDashboardViewModel");
      sKeys.put(263, "messageText");
      sKeys.put(264, "name");
      sKeys.put(265, "note");
      sKeys.put(266, "noteItem");
      sKeys.put(267, "notebook");
      sKeys.put(268, "notes");
      sKeys.put(269, "notesViewModel");
      sKeys.put(270, "numOfSelectedDecks");
      sKeys.put(271, "numOfTest");
      sKeys.put(272, "number");
      sKeys.put(273, "overdueTasksCount");
      sKeys.put(274, "paceMap");
      sKeys.put(275, "paceType");
      sKeys.put(276, "pageTag");
      sKeys.put(277, "pair");
      sKeys.put(278, "partition");
      sKeys.put(279, "performanceDiv");
      sKeys.put(280, "performanceDivForPerformanceAnswerChangesRow");
      sKeys.put(281, "physicalExamFindingsList");
      sKeys.put(282, "physicalExaminationNotes");
      sKeys.put(283, "planEndDate");
      sKeys.put(284, "planStartDate");
      sKeys.put(285, "planTypeId");
      sKeys.put(286, "position");
      sKeys.put(287, "previousTestViewModel");
      sKeys.put(288, "qBankId");
      sKeys.put(289, "qId");
      sKeys.put(290, "qbankName");
      sKeys.put(291, "question");
      sKeys.put(292, "questionId");
      sKeys.put(293, "questionIndex");
      sKeys.put(294, "questionsCount");
      sKeys.put(295, "radioButtonText");
      sKeys.put(296, "rank");
      sKeys.put(297, "receiverAndDateTime");
      sKeys.put(298, "referenceLectureName");
      sKeys.put(299, "referenceQuestionId");
      sKeys.put(300, "referenceSubjectName");
      sKeys.put(301, "resId");
      sKeys.put(302, "resetButtonEnabling");
      sKeys.put(303, "resetButtonText");
      sKeys.put(304, "resetButtonVisibility");
      sKeys.put(305, "resetErrorMessage");
      sKeys.put(306, "resetFragment");
      sKeys.put(307, "resetViewModel");
      sKeys.put(308, "resourceFile");
      sKeys.put(309, "reviewTestViewmodel");
      sKeys.put(310, "searchKeyword");
      sKeys.put(311, "searchViewmodel");
      sKeys.put(312, "section");
      sKeys.put(313, "sectionName");
      sKeys.put(314, "selectedColor");
      sKeys.put(315, "selectedNotebookId");
      sKeys.put(316, "selectedPlanTypeId");
      sKeys.put(317, "selectedPosition");
      sKeys.put(318, "senderNameOrDepartment");
      sKeys.put(319, "settingRowTitle");
      sKeys.put(320, "settingRowValue");
      sKeys.put(321, "showActionButton");
      sKeys.put(322, "showCheckbox");
      sKeys.put(323, "showContentTypeField");
      sKeys.put(324, "showDropdownMenu");
      sKeys.put(325, "showErrorMessage");
      sKeys.put(326, "showHandOutLayout");
      sKeys.put(327, "showLectureProgressLayout");
      sKeys.put(328, "showLockedLayout");
      sKeys.put(329, "showMoveMergeUI");
      sKeys.put(330, "showOnTimedBreakInfo");
      sKeys.put(331, "showPreviewTag");
      sKeys.put(332, "showRefreshButton");
      sKeys.put(333, "showSubjectFields");
      sKeys.put(334, "smartPathStats");
      sKeys.put(335, "smartpathViewModel");
      sKeys.put(336, "smartpathstats");
      sKeys.put(337, "snackBarLabel");
      sKeys.put(338, "speaker");
      sKeys.put(339, "startDateInMillis");
      sKeys.put(340, "studyDeckList");
      sKeys.put(341, "studyPace");
      sKeys.put(342, "studyStats");
      sKeys.put(343, "studyViewModel");
      sKeys.put(344, "subject");
      sKeys.put(345, "subjectName");
      sKeys.put(346, "submitted");
      sKeys.put(347, "switchChecked");
      sKeys.put(348, "syllabus");
      sKeys.put(349, "syllabusLevel");
      sKeys.put(350, "syllabusLevelTerminology");
      sKeys.put(351, "system");
      sKeys.put(352, "systemWithTopics");
      sKeys.put(353, "tbsCorrectText");
      sKeys.put(354, "testRecord");
      sKeys.put(355, "text");
      sKeys.put(356, "textColor");
      sKeys.put(357, "textHint");
      sKeys.put(358, "textLabel");
      sKeys.put(359, "timeSpent");
      sKeys.put(360, "timeText");
      sKeys.put(361, "timer");
      sKeys.put(362, "title");
      // This is the highest id, 379, which is one less than the capacity of 380. An entry added
      // after it gets 380 and needs a capacity of 381.
      sKeys.put(363, "titleText");
      sKeys.put(364, "topFlashcardsCount");
      sKeys.put(365, "topLevelProduct");
      sKeys.put(366, "topic");
      sKeys.put(367, "topicName");
      sKeys.put(368, "totalLectures");
      sKeys.put(369, "totalLessons");
      sKeys.put(370, "totalPageNumber");
      sKeys.put(371, "type");
      sKeys.put(372, "unselectedColor");
      sKeys.put(373, "updateColorListener");
      sKeys.put(374, "usedQuestionCount");
      sKeys.put(375, "videosCount");
      sKeys.put(376, "viewModel");
      sKeys.put(377, "viewedLectures");
      sKeys.put(378, "viewmodel");
      sKeys.put(379, "webinarDateInfo");
    }
  }
}
