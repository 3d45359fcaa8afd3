/*
 * Maps data binding layout ids, layout tags and binding property ids for this package, and names
 * two other mappers as dependencies. Both layout tables are empty, so each getDataBinder overload
 * returns null and getLayoutId returns 0 for every input. convertBrIdToString answers from a fixed
 * table of 380 property names, filled when that table is first read. The two lookup holders are
 * nested classes, so their static blocks run only when their sKeys field is first read, not when
 * this class loads. No instance state is kept; all tables are static and are set up once.
 */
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
 * Every override reads only static tables, so one instance of this mapper behaves the same as any
 * other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to ids local to this mapper. It is created with capacity 0 and never
   * written, so get returns its default of 0 for any key, and the branches guarded by a positive
   * local id are never entered.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  /**
   * Looks the layout up in INTERNAL_LAYOUT_ID_LOOKUP and goes on only for a positive local id.
   * With the table empty, a call such as getDataBinder(component, view, 5) gets 0 there and
   * returns null. The bindingComponent argument is not read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get yields 0 for a missing key, so 0 means the layout is not handled here;
    // only ids above 0 count as known.
    if(localizedLayoutId > 0) {
      // A known layout must come with a tagged root view; an untagged one ends the call with a
      // RuntimeException rather than a null return.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so any local id falls through to the null return below.
      switch(localizedLayoutId) {
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Does the same lookup as the single-view overload, for a layout given as several root views;
   * only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for a null or empty array before views[0] could be read, which would otherwise
    // throw NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels here either, so the method ends in the null return for every
      // layout id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a layout tag string into a layout id through InnerLayoutIdLookup, giving 0 for a null
   * tag or for a tag with no entry.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this early return a null tag would be looked up like
    // any other key; returning 0 here keeps null out of the lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary has type int, and tmpVal is unboxed only when it is non-null. A tag with no
    // entry, such as "main", gets null from the map and so 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reading InnerBrLookup.sKeys on the first call runs that class's static block, so the 380 names
   * are filled then and reused by every later call.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 0 gives "_all", 379 gives
    // "webinarDateInfo", and 380 or any negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The name is returned as stored, or null when the id has no entry, so callers must allow for
    // null.
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. A new list is built on each call, so a caller can
   * change one result without touching later ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two add calls, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The result order is the order of these add calls: the base-adapters mapper first, then the
    // com.garritec one. A fresh instance of each is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper of the parent package com.garritec, a different class from this one
    // despite the shared simple name.
    result.add(new com.garritec.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from property id to name. As a nested static class it is initialised on the
   * first access to sKeys, so the table is not built until a name is needed.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 380 covers ids 0 through 379, one entry each with no gaps, so the array does
     * not need to grow while the block below runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(380);

    static {
      // Apart from _all at 0, ids rise with the ASCII order of the names. Uppercase letters sort
      // before '_', and '_' sorts before lowercase letters, so CAT_VALUE is 1,
      // SELF_ASSESSMENT_VALUE is 2 and achievement is 3.
      sKeys.put(1, "CAT_VALUE");
      sKeys.put(2, "SELF_ASSESSMENT_VALUE");
      // _all is put after ids 1 and 2, but SparseArray keeps its keys sorted on each put, so the
      // order of puts does not affect lookups by id.
      sKeys.put(0, "_all");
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
      // isCpaMockExam and isCPAMockExam (113) differ only in case. They are distinct names with
      // distinct ids, and ASCII order places the uppercase form earlier.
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
      // flashcard (70) and flashCard (67) are separate entries. Since 'C' sorts before 'c',
      // flashCard and the two longer names that start with it come first.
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
      // A name that extends another, as this one extends linkFlashcardsViewModel (249), sorts
      // directly after it and gets the next id.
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
      // smartpathstats, smartpathViewModel (335) and smartPathStats (334) differ only in letter
      // case. Uppercase P and V sort before lowercase letters, which fixes this order.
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
      // "viewModel" (376) and "viewmodel" (378) differ only in case. They are separate entries and
      // both must be kept.
      sKeys.put(376, "viewModel");
      // viewedLectures falls between viewModel and viewmodel because 'M' sorts before 'e', and 'e'
      // before 'm', in ASCII.
      sKeys.put(377, "viewedLectures");
      sKeys.put(378, "viewmodel");
      sKeys.put(379, "webinarDateInfo");
    }
  }

  /**
   * Maps layout tag strings to layout ids for getLayoutId. The map starts with capacity 0 and the
   * static block adds nothing, so every lookup returns null and getLayoutId answers 0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    static {
    }
  }
}
