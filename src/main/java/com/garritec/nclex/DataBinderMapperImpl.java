package com.garritec.nclex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout ids and binding-variable ids to bindings and names for this package. Layouts it does
 * not know are left to the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * This table has no entries, so SparseIntArray.get returns its default of 0 for every layoutId.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // 0 means "layout not known here". Real entries would be positive, which is why the check
    // below is "> 0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With the empty table this branch is never taken, and the method returns null for every
    // layoutId.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must arrive with a tagged root view. A missing tag is an error here rather
      // than a null result, so an untagged view fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Null means this mapper has no binding for layoutId, not that inflation failed.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning before the lookup keeps views[0] below from throwing on an empty array. A null or
    // empty array gives null, the same as an unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Null here has the same meaning as in the single-view overload.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 directly instead of being looked up.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent tag. Unboxing that null into the int return would
    // throw, so it is tested first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 is the "no layout" result, so an unknown tag and a null tag cannot be told apart. The map
    // below is empty, so every tag currently yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 0 gives "_all", 377 gives
    // "webinarDateInfo", and 378 or any negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Callers must allow for null. This method never substitutes a default name.
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The result order is the order of these add calls: the base-adapters mapper first, then the
    // com.garritec one. A fresh instance of each is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garritec.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables. As a nested holder, it is filled only when first read.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 378 covers ids 0 through 377, one entry each with no gaps, so the array does
     * not need to grow while the block below runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(378);

    static {
      // The names are in ASCII order, where capitals sort before "_" and "_" sorts before
      // lowercase. That is why "_all" (id 0) comes third, after the two capitalized names. Ids
      // follow the name order rather than the order of the put calls.
      sKeys.put(1, "CAT_VALUE");
      sKeys.put(2, "SELF_ASSESSMENT_VALUE");
      // SparseArray keeps its keys sorted no matter when they are put, so writing id 0 after 1 and
      // 2 does not change lookups.
      sKeys.put(0, "_all");
      // Every id must appear once. A second put with the same id would replace the earlier name
      // without any error.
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
      sKeys.put(28, "createTestSubjectsForPerformanceViewModel");
      sKeys.put(29, "createTestViewModel");
      sKeys.put(30, "cumPerformance");
      sKeys.put(31, "currentDate");
      sKeys.put(32, "currentPageNumber");
      sKeys.put(33, "currentSeekPosition");
      sKeys.put(34, "currentStudyDeck");
      sKeys.put(35, "customLecture");
      sKeys.put(36, "customTaskColor");
      sKeys.put(37, "data1");
      sKeys.put(38, "date");
      sKeys.put(39, "deck");
      sKeys.put(40, "deckBySubscriptionList");
      sKeys.put(41, "deckCountOfCurrentSubscription");
      sKeys.put(42, "deckSettingsViewModel");
      sKeys.put(43, "deckWithFlashcardViewModel");
      sKeys.put(44, "deckWithTopFlashcardsViewModel");
      sKeys.put(45, "deckfc");
      sKeys.put(46, "decksBySubscriptionsList");
      sKeys.put(47, "deckwithflashcard");
      sKeys.put(48, "detailsText");
      sKeys.put(49, "diagnosisList");
      sKeys.put(50, "diagnosisTitle");
      sKeys.put(51, "diagnosticStudy");
      sKeys.put(52, "diagnosticStudyList");
      sKeys.put(53, "disableMarkAsFinished");
      sKeys.put(54, "disableMoreOption");
      sKeys.put(55, "divisionSelectionCount");
      sKeys.put(56, "downloadableLectureObj");
      sKeys.put(57, "downloading");
      sKeys.put(58, "endDate");
      sKeys.put(59, "endDateInMillis");
      sKeys.put(60, "endOrSuspendButtonText");
      sKeys.put(61, "enteredQuestionNumber");
      sKeys.put(62, "errMessageVisibility");
      sKeys.put(63, "event");
      sKeys.put(64, "file");
      sKeys.put(65, "flashCard");
      sKeys.put(66, "flashCardFilterViewModel");
      sKeys.put(67, "flashCardsLisViewmodel");
      sKeys.put(68, "flashcard");
      sKeys.put(69, "flashcardSeeAllListener");
      sKeys.put(70, "flashcardStats");
      sKeys.put(71, "fragment");
      sKeys.put(72, "generateNotesForLecturesViewModel");
      sKeys.put(73, "generateNotesViewModel");
      sKeys.put(74, "handler");
      sKeys.put(75, "hasDefinitions");
      sKeys.put(76, "hasMarkedQuestions");
      sKeys.put(77, "hasNoSearchResult");
      sKeys.put(78, "hasNotReviewed");
      sKeys.put(79, "hasSearchResult");
      sKeys.put(80, "hasThirdDivision");
      sKeys.put(81, "hasUBooks");
      sKeys.put(82, "hasUserInput");
      sKeys.put(83, "hasUserNotes");
      sKeys.put(84, "hasVideos");
      sKeys.put(85, "header");
      sKeys.put(86, "headerOnClickListener");
      sKeys.put(87, "headerText");
      sKeys.put(88, "heading");
      sKeys.put(89, "hideLessonDetails");
      sKeys.put(90, "highlightedDivisionName");
      sKeys.put(91, "highlightedSystem");
      sKeys.put(92, "highlightedTitle");
      sKeys.put(93, "historyFindingsList");
      sKeys.put(94, "historyNotes");
      sKeys.put(95, "id");
      sKeys.put(96, "index");
      sKeys.put(97, "inputLabel");
      sKeys.put(98, "inputValue");
      sKeys.put(99, "interactiveNotes");
      sKeys.put(100, "isActive");
      sKeys.put(101, "isActiveChapter");
      sKeys.put(102, "isActiveLesson");
      sKeys.put(103, "isActiveSection");
      sKeys.put(104, "isActiveTopic");
      sKeys.put(105, "isAllAnswered");
      sKeys.put(106, "isAnnouncement");
      sKeys.put(107, "isAssignment");
      sKeys.put(108, "isBookmarked");
      sKeys.put(109, "isBooleanValue");
      sKeys.put(110, "isCMAProduct");
      sKeys.put(111, "isCPAMockExam");
      sKeys.put(112, "isCPATheme");
      sKeys.put(113, "isChapterExpanded");
      sKeys.put(114, "isChecked");
      sKeys.put(115, "isClientNeedsAllowed");
      sKeys.put(116, "isConfirmBtnEnabled");
      sKeys.put(117, "isContentExpanded");
      sKeys.put(118, "isCorrAvgAllowed");
      sKeys.put(119, "isCourseProgressComplete");
      sKeys.put(120, "isCpaExamSim");
      sKeys.put(121, "isCpaMockExam");
      sKeys.put(122, "isCurrentLessonNewTag");
      sKeys.put(123, "isCurrentPlayingVideo");
      sKeys.put(124, "isCurrentlyViewing");
      sKeys.put(125, "isCustomDeck");
      sKeys.put(126, "isCustomPlan");
      sKeys.put(127, "isCustomStudyDeck");
      sKeys.put(128, "isCustomStudyFromQuizzes");
      sKeys.put(129, "isDarkMode");
      sKeys.put(130, "isDateError");
      sKeys.put(131, "isDateSet");
      sKeys.put(132, "isDeckChecked");
      sKeys.put(133, "isDeckLocked");
      sKeys.put(134, "isDefault");
      sKeys.put(135, "isDeleted");
      sKeys.put(136, "isDisabled");
      sKeys.put(137, "isDisplayCPAMockExamUI");
      sKeys.put(138, "isDisplaySearchIcon");
      sKeys.put(139, "isDisplayTestletList");
      sKeys.put(140, "isDownloadEnabled");
      sKeys.put(141, "isDownloadable");
      sKeys.put(142, "isEPCReportView");
      sKeys.put(143, "isEditMode");
      sKeys.put(144, "isExamSim");
      sKeys.put(145, "isExpanded");
      sKeys.put(146, "isExplanationVisible");
      sKeys.put(147, "isFinished");
      sKeys.put(148, "isFirstChapter");
      sKeys.put(149, "isFirstIndex");
      sKeys.put(150, "isFirstItem");
      sKeys.put(151, "isForCAT");
      sKeys.put(152, "isForCPA");
      sKeys.put(153, "isForCPAMockExam");
      sKeys.put(154, "isForMPRE");
      sKeys.put(155, "isFoundResults");
      sKeys.put(156, "isFreeTrial");
      sKeys.put(157, "isFromFlashcardQuizzes");
      sKeys.put(158, "isFromLecture");
      sKeys.put(159, "isFromTestInterface");
      sKeys.put(160, "isFromTestScreen");
      sKeys.put(161, "isFromTestWindow");
      sKeys.put(162, "isHavingCustomTasks");
      sKeys.put(163, "isHtmlAvailable");
      sKeys.put(164, "isInArticleDetailsScreen");
      sKeys.put(165, "isInLectureDetailsScreen");
      sKeys.put(166, "isInProgress");
      sKeys.put(167, "isLSE");
      sKeys.put(168, "isLast");
      sKeys.put(169, "isLastIndex");
      sKeys.put(170, "isLastItem");
      sKeys.put(171, "isLeafNotebook");
      sKeys.put(172, "isLectureLocked");
      sKeys.put(173, "isLectureOnlySubscription");
      sKeys.put(174, "isLectureViewed");
      sKeys.put(175, "isLinkedSubscription");
      sKeys.put(176, "isLoading");
      sKeys.put(177, "isLocked");
      sKeys.put(178, "isManageScreen");
      sKeys.put(179, "isMandatoryUpdateRequired");
      sKeys.put(180, "isMediaType");
      sKeys.put(181, "isMinimalConfiguration");
      sKeys.put(182, "isMonthView");
      sKeys.put(183, "isMoveFromViewNotebook");
      sKeys.put(184, "isMoveView");
      sKeys.put(185, "isNewChapter");
      sKeys.put(186, "isNoteMatched");
      sKeys.put(187, "isOnTimedBreak");
      sKeys.put(188, "isOnUnTimedBreak");
      sKeys.put(189, "isOrientationSkills");
      sKeys.put(190, "isPlaying");
      sKeys.put(191, "isPresetSelected");
      sKeys.put(192, "isPrometricInterface");
      sKeys.put(193, "isReply");
      sKeys.put(194, "isReview");
      sKeys.put(195, "isReviewForExamSim");
      sKeys.put(196, "isReviewMode");
      sKeys.put(197, "isRootVisible");
      sKeys.put(198, "isSearch");
      sKeys.put(199, "isSearchBarOpened");
      sKeys.put(200, "isSearchFilterApplied");
      sKeys.put(201, "isSearchMode");
      sKeys.put(202, "isSelected");
      sKeys.put(203, "isSentByCurrentUser");
      sKeys.put(204, "isSentTabSelected");
      sKeys.put(205, "isShowPreviewTag");
      sKeys.put(206, "isShowStudyFcAnswer");
      sKeys.put(207, "isSkillsPassageTypesAllowed");
      sKeys.put(208, "isSmallTextSizeAndSpacing");
      sKeys.put(209, "isStateBasedFlashcards");
      sKeys.put(210, "isStudyFlashcard");
      sKeys.put(211, "isStudyMode");
      sKeys.put(212, "isSubjectSortFilter");
      sKeys.put(213, "isSubscriptionVisible");
      sKeys.put(214, "isSuspend");
      sKeys.put(215, "isSuspendTest");
      sKeys.put(216, "isSuspended");
      sKeys.put(217, "isSystemAllowed");
      sKeys.put(218, "isTablet");
      sKeys.put(219, "isTagIconVisible");
      sKeys.put(220, "isTestMode");
      sKeys.put(221, "isTimerStopped");
      sKeys.put(222, "isTopicAllowed");
      sKeys.put(223, "isUndoAction");
      sKeys.put(224, "isUntimed");
      sKeys.put(225, "isUserDeck");
      sKeys.put(226, "isUserDeckSelected");
      sKeys.put(227, "isValidForm");
      sKeys.put(228, "isVideoInFullScreen");
      sKeys.put(229, "item");
      sKeys.put(230, "itemFilters");
      sKeys.put(231, "lastViewedLectureId");
      sKeys.put(232, "lecture");
      sKeys.put(233, "lectureDetailsAsParent");
      sKeys.put(234, "lectureDivisionName");
      sKeys.put(235, "lectureItem");
      sKeys.put(236, "lectureLevel3Division");
      sKeys.put(237, "lectureListViewModel");
      sKeys.put(238, "lectureName");
      sKeys.put(239, "lectureNotes");
      sKeys.put(240, "lectureSuperDivision");
      sKeys.put(241, "lectureSystem");
      sKeys.put(242, "lectureVideo");
      sKeys.put(243, "lecturesDesc");
      sKeys.put(244, "lecturesListViewModel");
      sKeys.put(245, "lesson");
      sKeys.put(246, "level");
      sKeys.put(247, "linkFlashcardsViewModel");
      sKeys.put(248, "linkFlashcardsViewModelKotlin");
      sKeys.put(249, "list");
      sKeys.put(250, "loadLocal");
      sKeys.put(251, "loading");
      sKeys.put(252, "loginViewModel");
      sKeys.put(253, "mainText");
      sKeys.put(254, "mainTextValue");
      sKeys.put(255, "matchedColor");
      sKeys.put(256, "maxLevel");
      sKeys.put(257, "mcqCorrectText");
      sKeys.put(258, "mcqs");
      sKeys.put(259, "message");
      sKeys.put(260, "messageCenterDashboardViewModel");
      sKeys.put(261, "messageText");
      sKeys.put(262, "name");
      sKeys.put(263, "note");
      sKeys.put(264, "noteItem");
      sKeys.put(265, "notebook");
      sKeys.put(266, "notes");
      sKeys.put(267, "notesViewModel");
      sKeys.put(268, "numOfSelectedDecks");
      sKeys.put(269, "numOfTest");
      sKeys.put(270, "number");
      sKeys.put(271, "overdueTasksCount");
      sKeys.put(272, "paceMap");
      sKeys.put(273, "paceType");
      sKeys.put(274, "pageTag");
      sKeys.put(275, "pair");
      sKeys.put(276, "partition");
      sKeys.put(277, "performanceDiv");
      sKeys.put(278, "performanceDivForPerformanceAnswerChangesRow");
      sKeys.put(279, "physicalExamFindingsList");
      sKeys.put(280, "physicalExaminationNotes");
      sKeys.put(281, "planEndDate");
      sKeys.put(282, "planStartDate");
      sKeys.put(283, "planTypeId");
      sKeys.put(284, "position");
      sKeys.put(285, "previousTestViewModel");
      sKeys.put(286, "qBankId");
      sKeys.put(287, "qId");
      sKeys.put(288, "qbankName");
      sKeys.put(289, "question");
      sKeys.put(290, "questionId");
      sKeys.put(291, "questionIndex");
      sKeys.put(292, "questionsCount");
      sKeys.put(293, "radioButtonText");
      sKeys.put(294, "rank");
      sKeys.put(295, "receiverAndDateTime");
      sKeys.put(296, "referenceLectureName");
      sKeys.put(297, "referenceQuestionId");
      sKeys.put(298, "referenceSubjectName");
      sKeys.put(299, "resId");
      sKeys.put(300, "resetButtonEnabling");
      sKeys.put(301, "resetButtonText");
      sKeys.put(302, "resetButtonVisibility");
      sKeys.put(303, "resetErrorMessage");
      sKeys.put(304, "resetFragment");
      sKeys.put(305, "resetViewModel");
      sKeys.put(306, "resourceFile");
      sKeys.put(307, "reviewTestViewmodel");
      sKeys.put(308, "searchKeyword");
      sKeys.put(309, "searchViewmodel");
      sKeys.put(310, "section");
      sKeys.put(311, "sectionName");
      sKeys.put(312, "selectedColor");
      sKeys.put(313, "selectedNotebookId");
      sKeys.put(314, "selectedPlanTypeId");
      sKeys.put(315, "selectedPosition");
      sKeys.put(316, "senderNameOrDepartment");
      sKeys.put(317, "settingRowTitle");
      sKeys.put(318, "settingRowValue");
      sKeys.put(319, "showActionButton");
      sKeys.put(320, "showCheckbox");
      sKeys.put(321, "showContentTypeField");
      sKeys.put(322, "showDropdownMenu");
      sKeys.put(323, "showErrorMessage");
      sKeys.put(324, "showHandOutLayout");
      sKeys.put(325, "showLectureProgressLayout");
      sKeys.put(326, "showLockedLayout");
      sKeys.put(327, "showMoveMergeUI");
      sKeys.put(328, "showOnTimedBreakInfo");
      sKeys.put(329, "showPreviewTag");
      sKeys.put(330, "showRefreshButton");
      sKeys.put(331, "showSubjectFields");
      sKeys.put(332, "smartPathStats");
      sKeys.put(333, "smartpathViewModel");
      sKeys.put(334, "smartpathstats");
      sKeys.put(335, "snackBarLabel");
      sKeys.put(336, "speaker");
      sKeys.put(337, "startDateInMillis");
      sKeys.put(338, "studyDeckList");
      sKeys.put(339, "studyPace");
      sKeys.put(340, "studyStats");
      sKeys.put(341, "studyViewModel");
      sKeys.put(342, "subject");
      sKeys.put(343, "subjectName");
      sKeys.put(344, "submitted");
      sKeys.put(345, "switchChecked");
      sKeys.put(346, "syllabus");
      sKeys.put(347, "syllabusLevel");
      sKeys.put(348, "syllabusLevelTerminology");
      sKeys.put(349, "system");
      sKeys.put(350, "systemWithTopics");
      sKeys.put(351, "tbsCorrectText");
      sKeys.put(352, "testRecord");
      sKeys.put(353, "text");
      sKeys.put(354, "textColor");
      sKeys.put(355, "textHint");
      sKeys.put(356, "textLabel");
      sKeys.put(357, "timeSpent");
      sKeys.put(358, "timeText");
      sKeys.put(359, "timer");
      sKeys.put(360, "title");
      sKeys.put(361, "titleText");
      sKeys.put(362, "topFlashcardsCount");
      sKeys.put(363, "topLevelProduct");
      sKeys.put(364, "topic");
      sKeys.put(365, "topicName");
      sKeys.put(366, "totalLectures");
      sKeys.put(367, "totalLessons");
      sKeys.put(368, "totalPageNumber");
      sKeys.put(369, "type");
      sKeys.put(370, "unselectedColor");
      sKeys.put(371, "updateColorListener");
      sKeys.put(372, "usedQuestionCount");
      sKeys.put(373, "videosCount");
      // "viewModel" (374) and "viewmodel" (376) differ only in case. They are separate entries and
      // both must be kept.
      sKeys.put(374, "viewModel");
      sKeys.put(375, "viewedLectures");
      sKeys.put(376, "viewmodel");
      sKeys.put(377, "webinarDateInfo");
    }
  }

  /**
   * Tag-to-layout-id table used by getLayoutId. It has no entries, so no tag resolves here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 0 matches the empty static block below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    static {
    }
  }
}
