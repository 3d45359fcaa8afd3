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
    // SparseArray.get returns null for an id with no entry. For example, 0 gives "_all", 368 gives
    // "webinarDateInfo", and 369 or any negative id gives null.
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
      sKeys.put(30, "currentDate");
      sKeys.put(31, "currentPageNumber");
      sKeys.put(32, "currentSeekPosition");
      sKeys.put(33, "currentStudyDeck");
      sKeys.put(34, "customLecture");
      sKeys.put(35, "customTaskColor");
      sKeys.put(36, "data1");
      sKeys.put(37, "date");
      sKeys.put(38, "deck");
      sKeys.put(39, "deckBySubscriptionList");
      sKeys.put(40, "deckCountOfCurrentSubscription");
      sKeys.put(41, "deckSettingsViewModel");
      sKeys.put(42, "deckWithFlashcardViewModel");
      sKeys.put(43, "deckWithTopFlashcardsViewModel");
      sKeys.put(44, "deckfc");
      sKeys.put(45, "decksBySubscriptionsList");
      sKeys.put(46, "deckwithflashcard");
      sKeys.put(47, "detailsText");
      sKeys.put(48, "diagnosisList");
      sKeys.put(49, "diagnosisTitle");
      sKeys.put(50, "diagnosticStudy");
      sKeys.put(51, "diagnosticStudyList");
      sKeys.put(52, "disableMarkAsFinished");
      sKeys.put(53, "disableMoreOption");
      sKeys.put(54, "divisionSelectionCount");
      sKeys.put(55, "downloadableLectureObj");
      sKeys.put(56, "downloading");
      sKeys.put(57, "endDate");
      sKeys.put(58, "endDateInMillis");
      sKeys.put(59, "endOrSuspendButtonText");
      sKeys.put(60, "enteredQuestionNumber");
      sKeys.put(61, "errMessageVisibility");
      sKeys.put(62, "event");
      sKeys.put(63, "file");
      sKeys.put(64, "flashCard");
      sKeys.put(65, "flashCardsLisViewmodel");
      sKeys.put(66, "flashcard");
      sKeys.put(67, "flashcardSeeAllListener");
      sKeys.put(68, "flashcardStats");
      sKeys.put(69, "fragment");
      sKeys.put(70, "generateNotesForLecturesViewModel");
      sKeys.put(71, "handler");
      sKeys.put(72, "hasDefinitions");
      sKeys.put(73, "hasMarkedQuestions");
      sKeys.put(74, "hasNoSearchResult");
      sKeys.put(75, "hasNotReviewed");
      sKeys.put(76, "hasSearchResult");
      sKeys.put(77, "hasThirdDivision");
      sKeys.put(78, "hasUBooks");
      sKeys.put(79, "hasUserInput");
      sKeys.put(80, "hasUserNotes");
      sKeys.put(81, "hasVideos");
      sKeys.put(82, "header");
      sKeys.put(83, "headerOnClickListener");
      sKeys.put(84, "headerText");
      sKeys.put(85, "heading");
      sKeys.put(86, "hideLessonDetails");
      sKeys.put(87, "highlightedDivisionName");
      sKeys.put(88, "highlightedSystem");
      sKeys.put(89, "highlightedTitle");
      sKeys.put(90, "historyFindingsList");
      sKeys.put(91, "historyNotes");
      sKeys.put(92, "id");
      sKeys.put(93, "index");
      sKeys.put(94, "inputLabel");
      sKeys.put(95, "inputValue");
      sKeys.put(96, "interactiveNotes");
      sKeys.put(97, "isActive");
      sKeys.put(98, "isActiveChapter");
      sKeys.put(99, "isActiveLesson");
      sKeys.put(100, "isActiveSection");
      sKeys.put(101, "isActiveTopic");
      sKeys.put(102, "isAllAnswered");
      sKeys.put(103, "isAnnouncement");
      sKeys.put(104, "isAssignment");
      sKeys.put(105, "isBookmarked");
      sKeys.put(106, "isBooleanValue");
      sKeys.put(107, "isCMAProduct");
      sKeys.put(108, "isCPAMockExam");
      sKeys.put(109, "isCPATheme");
      sKeys.put(110, "isChapterExpanded");
      sKeys.put(111, "isChecked");
      sKeys.put(112, "isClientNeedsAllowed");
      sKeys.put(113, "isConfirmBtnEnabled");
      sKeys.put(114, "isContentExpanded");
      sKeys.put(115, "isCorrAvgAllowed");
      sKeys.put(116, "isCourseProgressComplete");
      sKeys.put(117, "isCpaExamSim");
      sKeys.put(118, "isCpaMockExam");
      sKeys.put(119, "isCurrentLessonNewTag");
      sKeys.put(120, "isCurrentPlayingVideo");
      sKeys.put(121, "isCurrentlyViewing");
      sKeys.put(122, "isCustomDeck");
      sKeys.put(123, "isCustomPlan");
      sKeys.put(124, "isCustomStudyDeck");
      sKeys.put(125, "isCustomStudyFromQuizzes");
      sKeys.put(126, "isDarkMode");
      sKeys.put(127, "isDateError");
      sKeys.put(128, "isDateSet");
      sKeys.put(129, "isDeckChecked");
      sKeys.put(130, "isDeckLocked");
      sKeys.put(131, "isDefault");
      sKeys.put(132, "isDeleted");
      sKeys.put(133, "isDisabled");
      sKeys.put(134, "isDisplayCPAMockExamUI");
      sKeys.put(135, "isDisplaySearchIcon");
      sKeys.put(136, "isDisplayTestletList");
      sKeys.put(137, "isDownloadEnabled");
      sKeys.put(138, "isDownloadable");
      sKeys.put(139, "isEPCReportView");
      sKeys.put(140, "isEditMode");
      sKeys.put(141, "isExamSim");
      sKeys.put(142, "isExpanded");
      sKeys.put(143, "isExplanationVisible");
      sKeys.put(144, "isFinished");
      sKeys.put(145, "isFirstChapter");
      sKeys.put(146, "isFirstIndex");
      sKeys.put(147, "isFirstItem");
      sKeys.put(148, "isForCAT");
      sKeys.put(149, "isForCPA");
      sKeys.put(150, "isForCPAMockExam");
      sKeys.put(151, "isForMPRE");
      sKeys.put(152, "isFreeTrial");
      sKeys.put(153, "isFromFlashcardQuizzes");
      sKeys.put(154, "isFromLecture");
      sKeys.put(155, "isFromTestInterface");
      sKeys.put(156, "isFromTestScreen");
      sKeys.put(157, "isFromTestWindow");
      sKeys.put(158, "isHavingCustomTasks");
      sKeys.put(159, "isHtmlAvailable");
      sKeys.put(160, "isInArticleDetailsScreen");
      sKeys.put(161, "isInLectureDetailsScreen");
      sKeys.put(162, "isInProgress");
      sKeys.put(163, "isLSE");
      sKeys.put(164, "isLast");
      sKeys.put(165, "isLastIndex");
      sKeys.put(166, "isLastItem");
      sKeys.put(167, "isLeafNotebook");
      sKeys.put(168, "isLectureLocked");
      sKeys.put(169, "isLectureOnlySubscription");
      sKeys.put(170, "isLectureViewed");
      sKeys.put(171, "isLinkedSubscription");
      sKeys.put(172, "isLoading");
      sKeys.put(173, "isLocked");
      sKeys.put(174, "isManageScreen");
      sKeys.put(175, "isMandatoryUpdateRequired");
      sKeys.put(176, "isMediaType");
      sKeys.put(177, "isMinimalConfiguration");
      sKeys.put(178, "isMonthView");
      sKeys.put(179, "isMoveFromViewNotebook");
      sKeys.put(180, "isMoveView");
      sKeys.put(181, "isNewChapter");
      sKeys.put(182, "isNoteMatched");
      sKeys.put(183, "isOnTimedBreak");
      sKeys.put(184, "isOnUnTimedBreak");
      sKeys.put(185, "isOrientationSkills");
      sKeys.put(186, "isPlaying");
      sKeys.put(187, "isPresetSelected");
      sKeys.put(188, "isPrometricInterface");
      sKeys.put(189, "isReply");
      sKeys.put(190, "isReview");
      sKeys.put(191, "isReviewForExamSim");
      sKeys.put(192, "isReviewMode");
      sKeys.put(193, "isRootVisible");
      sKeys.put(194, "isSearch");
      sKeys.put(195, "isSearchBarOpened");
      sKeys.put(196, "isSearchFilterApplied");
      sKeys.put(197, "isSearchMode");
      sKeys.put(198, "isSelected");
      sKeys.put(199, "isSentByCurrentUser");
      sKeys.put(200, "isSentTabSelected");
      sKeys.put(201, "isShowPreviewTag");
      sKeys.put(202, "isShowStudyFcAnswer");
      sKeys.put(203, "isSkillsPassageTypesAllowed");
      sKeys.put(204, "isSmallTextSizeAndSpacing");
      sKeys.put(205, "isStateBasedFlashcards");
      sKeys.put(206, "isStudyFlashcard");
      sKeys.put(207, "isStudyMode");
      sKeys.put(208, "isSubjectSortFilter");
      sKeys.put(209, "isSubscriptionVisible");
      sKeys.put(210, "isSuspend");
      sKeys.put(211, "isSuspendTest");
      sKeys.put(212, "isSuspended");
      sKeys.put(213, "isSystemAllowed");
      sKeys.put(214, "isTablet");
      sKeys.put(215, "isTagIconVisible");
      sKeys.put(216, "isTestMode");
      sKeys.put(217, "isTimerStopped");
      sKeys.put(218, "isTopicAllowed");
      sKeys.put(219, "isUndoAction");
      sKeys.put(220, "isUntimed");
      sKeys.put(221, "isUserDeck");
      sKeys.put(222, "isUserDeckSelected");
      sKeys.put(223, "isValidForm");
      sKeys.put(224, "isVideoInFullScreen");
      sKeys.put(225, "item");
      sKeys.put(226, "itemFilters");
      sKeys.put(227, "lastViewedLectureId");
      sKeys.put(228, "lecture");
      sKeys.put(229, "lectureDetailsAsParent");
      sKeys.put(230, "lectureDivisionName");
      sKeys.put(231, "lectureItem");
      sKeys.put(232, "lectureLevel3Division");
      sKeys.put(233, "lectureListViewModel");
      sKeys.put(234, "lectureName");
      sKeys.put(235, "lectureNotes");
      sKeys.put(236, "lectureSuperDivision");
      sKeys.put(237, "lectureSystem");
      sKeys.put(238, "lectureVideo");
      sKeys.put(239, "lecturesDesc");
      sKeys.put(240, "lecturesListViewModel");
      sKeys.put(241, "lesson");
      sKeys.put(242, "level");
      sKeys.put(243, "linkFlashcardsViewModel");
      sKeys.put(244, "linkFlashcardsViewModelKotlin");
      sKeys.put(245, "list");
      sKeys.put(246, "loadLocal");
      sKeys.put(247, "loading");
      sKeys.put(248, "loginViewModel");
      sKeys.put(249, "mainText");
      sKeys.put(250, "mainTextValue");
      sKeys.put(251, "matchedColor");
      sKeys.put(252, "maxLevel");
      sKeys.put(253, "mcqCorrectText");
      sKeys.put(254, "mcqs");
      sKeys.put(255, "message");
      sKeys.put(256, "messageCenterDashboardViewModel");
      sKeys.put(257, "messageText");
      sKeys.put(258, "name");
      sKeys.put(259, "note");
      sKeys.put(260, "notebook");
      sKeys.put(261, "notesViewModel");
      sKeys.put(262, "numOfSelectedDecks");
      sKeys.put(263, "numOfTest");
      sKeys.put(264, "number");
      sKeys.put(265, "overdueTasksCount");
      sKeys.put(266, "paceMap");
      sKeys.put(267, "paceType");
      sKeys.put(268, "pageTag");
      sKeys.put(269, "pair");
      sKeys.put(270, "partition");
      sKeys.put(271, "performanceDiv");
      sKeys.put(272, "physicalExamFindingsList");
      sKeys.put(273, "physicalExaminationNotes");
      sKeys.put(274, "planEndDate");
      sKeys.put(275, "planStartDate");
      sKeys.put(276, "planTypeId");
      sKeys.put(277, "position");
      sKeys.put(278, "previousTestViewModel");
      sKeys.put(279, "qBankId");
      sKeys.put(280, "qId");
      sKeys.put(281, "question");
      sKeys.put(282, "questionId");
      sKeys.put(283, "questionIndex");
      sKeys.put(284, "questionsCount");
      sKeys.put(285, "radioButtonText");
      sKeys.put(286, "rank");
      sKeys.put(287, "receiverAndDateTime");
      sKeys.put(288, "referenceLectureName");
      sKeys.put(289, "referenceQuestionId");
      sKeys.put(290, "referenceSubjectName");
      sKeys.put(291, "resId");
      sKeys.put(292, "resetButtonEnabling");
      sKeys.put(293, "resetButtonText");
      sKeys.put(294, "resetButtonVisibility");
      sKeys.put(295, "resetErrorMessage");
      sKeys.put(296, "resetFragment");
      sKeys.put(297, "resetViewModel");
      sKeys.put(298, "resourceFile");
      sKeys.put(299, "reviewTestViewmodel");
      sKeys.put(300, "searchKeyword");
      sKeys.put(301, "searchViewmodel");
      sKeys.put(302, "section");
      sKeys.put(303, "sectionName");
      sKeys.put(304, "selectedColor");
      sKeys.put(305, "selectedNotebookId");
      sKeys.put(306, "selectedPlanTypeId");
      sKeys.put(307, "selectedPosition");
      sKeys.put(308, "senderNameOrDepartment");
      sKeys.put(309, "settingRowTitle");
      sKeys.put(310, "settingRowValue");
      sKeys.put(311, "showActionButton");
      sKeys.put(312, "showCheckbox");
      sKeys.put(313, "showContentTypeField");
      sKeys.put(314, "showDropdownMenu");
      sKeys.put(315, "showErrorMessage");
      sKeys.put(316, "showHandOutLayout");
      sKeys.put(317, "showLectureProgressLayout");
      sKeys.put(318, "showLockedLayout");
      sKeys.put(319, "showMoveMergeUI");
      sKeys.put(320, "showOnTimedBreakInfo");
      sKeys.put(321, "showPreviewTag");
      sKeys.put(322, "showRefreshButton");
      sKeys.put(323, "showSubjectFields");
      sKeys.put(324, "smartPathStats");
      sKeys.put(325, "smartpathViewModel");
      sKeys.put(326, "smartpathstats");
      sKeys.put(327, "snackBarLabel");
      sKeys.put(328, "speaker");
      sKeys.put(329, "startDateInMillis");
      sKeys.put(330, "studyDeckList");
      sKeys.put(331, "studyPace");
      sKeys.put(332, "studyStats");
      sKeys.put(333, "studyViewModel");
      sKeys.put(334, "subject");
      sKeys.put(335, "subjectName");
      sKeys.put(336, "submitted");
      sKeys.put(337, "switchChecked");
      sKeys.put(338, "syllabus");
      sKeys.put(339, "syllabusLevel");
      sKeys.put(340, "syllabusLevelTerminology");
      sKeys.put(341, "system");
      sKeys.put(342, "systemWithTopics");
      sKeys.put(343, "tbsCorrectText");
      sKeys.put(344, "testRecord");
      sKeys.put(345, "text");
      sKeys.put(346, "textColor");
      sKeys.put(347, "textHint");
      sKeys.put(348, "textLabel");
      sKeys.put(349, "timeSpent");
      sKeys.put(350, "timeText");
      sKeys.put(351, "timer");
      sKeys.put(352, "title");
      sKeys.put(353, "titleText");
      sKeys.put(354, "topFlashcardsCount");
      sKeys.put(355, "topLevelProduct");
      sKeys.put(356, "topic");
      sKeys.put(357, "topicName");
      sKeys.put(358, "totalLectures");
      sKeys.put(359, "totalLessons");
      sKeys.put(360, "totalPageNumber");
      sKeys.put(361, "type");
      sKeys.put(362, "unselectedColor");
      sKeys.put(363, "usedQuestionCount");
      sKeys.put(364, "videosCount");
      // "viewModel" (365) and "viewmodel" (367) differ only in case. They are separate entries and
      // both must be kept.
      sKeys.put(365, "viewModel");
      sKeys.put(366, "viewedLectures");
      sKeys.put(367, "viewmodel");
      sKeys.put(368, "webinarDateInfo");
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
