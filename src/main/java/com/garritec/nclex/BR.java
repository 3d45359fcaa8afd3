/*
 * Maps each binding variable name to a fixed int id, so setVariable and notifyPropertyChanged
 * calls can name a variable by number. After _all, the ids follow the names sorted by character
 * code. That order puts every capital letter before every lower-case one, and a shorter prefix
 * before any longer name it starts. Names that differ only in case or in one letter are still
 * separate ids, so the code that sets or notifies a variable must use the exact spelling the
 * binding declares. The class holds only constants.
 */
package com.garritec.nclex;

/**
 * All fields are static final int literals, so Java code that reads them embeds the number at
 * build time; a renumbering reaches such code only when it is rebuilt.
 */
public class BR {
  /**
   * Zero stands outside the sorted run: by character code '_' (95) would come after 'S' (83), and
   * so after SELF_ASSESSMENT_VALUE, yet it takes the first value. In data binding, a change
   * reported with id 0 refreshes every bound property of the object.
   */
  public static final int _all = 0;

  /**
   * Capitals are 65 to 90 and lower-case letters 97 to 122, so both upper-case names come before
   * achievement; CAT_VALUE leads because 'C' (67) < 'S' (83).
   */
  public static final int CAT_VALUE = 1;

  public static final int SELF_ASSESSMENT_VALUE = 2;

  public static final int achievement = 3;

  public static final int addTopPaddingToChildList = 4;

  public static final int allowMultiSelection = 5;

  public static final int article = 6;

  public static final int assessmentSyllabus = 7;

  public static final int avatarColor = 8;

  /**
   * avatarInitial (9) and avatarLetter (10) are unrelated ids; notifying one leaves views bound to
   * the other unchanged.
   */
  public static final int avatarInitial = 9;

  public static final int avatarLetter = 10;

  public static final int bgColor = 11;

  public static final int bookmarkSelectionCount = 12;

  public static final int cardCountOfCurrentDeck = 13;

  public static final int chapterTitle = 14;

  public static final int chapterTitleString = 15;

  public static final int checkForAllQuestions = 16;

  public static final int checkForMarkedQuestion = 17;

  public static final int checkForQuestionNumber = 18;

  public static final int clickListener = 19;

  public static final int colorMode = 20;

  public static final int completedLessons = 21;

  public static final int contactUsViewModel = 22;

  public static final int containsVideos = 23;

  public static final int contentType = 24;

  public static final int count = 25;

  public static final int countdownTimer = 26;

  public static final int cpaPopupTitle = 27;

  public static final int createTestForPerformanceViewModel = 28;

  public static final int createTestSubjectsForPerformanceViewModel = 29;

  public static final int createTestViewModel = 30;

  public static final int cumPerformance = 31;

  public static final int currentDate = 32;

  public static final int currentPageNumber = 33;

  public static final int currentSeekPosition = 34;

  public static final int currentStudyDeck = 35;

  public static final int customLecture = 36;

  public static final int customTaskColor = 37;

  /**
   * data1 precedes date because the fourth characters differ and 'a' (97) < 'e' (101).
   */
  public static final int data1 = 38;

  public static final int date = 39;

  /**
   * A name that is a prefix of a longer one sorts first, so deck (40) comes before
   * deckBySubscriptionList (41).
   */
  public static final int deck = 40;

  /**
   * This is a different id from decksBySubscriptionsList (48), which has two extra 's' letters.
   */
  public static final int deckBySubscriptionList = 41;

  public static final int deckCountOfCurrentSubscription = 42;

  public static final int deckListViewBehavior = 43;

  public static final int deckSettingsViewModel = 44;

  /**
   * 'F' (70) < 'T' (84) orders this before deckWithTopFlashcardsViewModel (46).
   */
  public static final int deckWithFlashcardViewModel = 45;

  public static final int deckWithTopFlashcardsViewModel = 46;

  /**
   * This comes after deckWithTopFlashcardsViewModel (46) because 'W' (87) sorts before 'f' (102).
   * The order is by character code, not by dictionary order.
   */
  public static final int deckfc = 47;

  /**
   * This follows deckfc (47) because 's' (115) > 'f' (102), and precedes deckwithflashcard (49)
   * because 'w' is 119.
   */
  public static final int decksBySubscriptionsList = 48;

  public static final int deckwithflashcard = 49;

  public static final int detailsText = 50;

  public static final int diagnosisList = 51;

  public static final int diagnosisTitle = 52;

  public static final int diagnosticStudy = 53;

  public static final int diagnosticStudyList = 54;

  public static final int disableMarkAsFinished = 55;

  public static final int disableMoreOption = 56;

  public static final int divisionSelectionCount = 57;

  public static final int downloadableLectureObj = 58;

  public static final int downloading = 59;

  public static final int endDate = 60;

  public static final int endDateInMillis = 61;

  public static final int endOrSuspendButtonText = 62;

  public static final int enteredQuestionNumber = 63;

  public static final int errMessageVisibility = 64;

  public static final int event = 65;

  public static final int file = 66;

  public static final int flashCard = 67;

  public static final int flashCardFilterViewModel = 68;

  /**
   * This sits between flashCard (67) and flashcard (70) because 'C' sorts before 'c'.
   */
  public static final int flashCardsLisViewmodel = 69;

  /**
   * This differs from flashCard (67) only in case. They are separate ids, and a change announced
   * on one does not refresh views bound to the other.
   */
  public static final int flashcard = 70;

  public static final int flashcardSeeAllListener = 71;

  public static final int flashcardStats = 72;

  public static final int fragment = 73;

  /**
   * 'F' (70) < 'V' (86) puts this before generateNotesViewModel (75).
   */
  public static final int generateNotesForLecturesViewModel = 74;

  public static final int generateNotesViewModel = 75;

  public static final int handler = 76;

  public static final int hasDefinitions = 77;

  public static final int hasMarkedQuestions = 78;

  /**
   * hasNoSearchResult and hasSearchResult (81) are separate ids; each needs its own notification
   * for the views bound to it to update.
   */
  public static final int hasNoSearchResult = 79;

  public static final int hasNotReviewed = 80;

  public static final int hasSearchResult = 81;

  public static final int hasThirdDivision = 82;

  /**
   * 'U' (85) < 's' (115), so hasUBooks sorts ahead of hasUserInput (84) and hasUserNotes (85).
   */
  public static final int hasUBooks = 83;

  public static final int hasUserInput = 84;

  public static final int hasUserNotes = 85;

  public static final int hasVideos = 86;

  /**
   * header is a prefix of headerOnClickListener (88) and headerText (89), which follow in 'O' (79)
   * < 'T' (84) order.
   */
  public static final int header = 87;

  public static final int headerOnClickListener = 88;

  public static final int headerText = 89;

  public static final int heading = 90;

  public static final int hideLessonDetails = 91;

  public static final int highlightedDivisionName = 92;

  public static final int highlightedSystem = 93;

  public static final int highlightedTitle = 94;

  public static final int historyFindingsList = 95;

  public static final int historyNotes = 96;

  public static final int id = 97;

  public static final int index = 98;

  public static final int inputLabel = 99;

  public static final int inputValue = 100;

  public static final int interactiveNotes = 101;

  /**
   * isActive is a prefix of isActiveChapter, isActiveLesson, isActiveSection and isActiveTopic, so
   * it takes the lowest of their ids, 102 to 106.
   */
  public static final int isActive = 102;

  public static final int isActiveChapter = 103;

  public static final int isActiveLesson = 104;

  public static final int isActiveSection = 105;

  public static final int isActiveTopic = 106;

  public static final int isAllAnswered = 107;

  public static final int isAnnouncement = 108;

  public static final int isAssignment = 109;

  public static final int isBookmarked = 110;

  public static final int isBooleanValue = 111;

  /**
   * isCMAProduct, isCPAMockExam and isCPATheme run from 112 to 114 because 'M' (77) < 'P' (80),
   * and then 'M' < 'T' (84).
   */
  public static final int isCMAProduct = 112;

  public static final int isCPAMockExam = 113;

  public static final int isCPATheme = 114;

  /**
   * This follows isCPATheme (114) because 'P' (80) sorts before 'h' (104).
   */
  public static final int isChapterExpanded = 115;

  public static final int isChecked = 116;

  public static final int isClientNeedsAllowed = 117;

  public static final int isConfirmBtnEnabled = 118;

  public static final int isContentExpanded = 119;

  /**
   * This precedes isCourseProgressComplete (121) because 'r' (114) < 'u' (117); both come before
   * isCpaExamSim (122) because 'o' (111) < 'p' (112).
   */
  public static final int isCorrAvgAllowed = 120;

  public static final int isCourseProgressComplete = 121;

  public static final int isCpaExamSim = 122;

  /**
   * This is a separate id from isCPAMockExam (113) and isForCPAMockExam (155). Each layout and
   * notifyPropertyChanged call must use the same spelling.
   */
  public static final int isCpaMockExam = 123;

  public static final int isCurrentLessonNewTag = 124;

  public static final int isCurrentPlayingVideo = 125;

  public static final int isCurrentlyViewing = 126;

  public static final int isCustomDeck = 127;

  public static final int isCustomPlan = 128;

  public static final int isCustomStudyDeck = 129;

  public static final int isCustomStudyFromQuizzes = 130;

  public static final int isDarkMode = 131;

  public static final int isDateError = 132;

  public static final int isDateSet = 133;

  public static final int isDeckChecked = 134;

  public static final int isDeckLocked = 135;

  public static final int isDefault = 136;

  public static final int isDeleted = 137;

  public static final int isDisabled = 138;

  public static final int isDisplayCPAMockExamUI = 139;

  public static final int isDisplaySearchIcon = 140;

  public static final int isDisplayTestletList = 141;

  public static final int isDownloadEnabled = 142;

  public static final int isDownloadable = 143;

  /**
   * 'P' (80) < 'd' (100) keeps this ahead of isEditMode (145).
   */
  public static final int isEPCReportView = 144;

  public static final int isEditMode = 145;

  public static final int isExamSim = 146;

  public static final int isExpanded = 147;

  public static final int isExplanationVisible = 148;

  public static final int isFinished = 149;

  /**
   * isFirstChapter, isFirstIndex and isFirstItem are ordered by 'C' (67) < 'I' (73), and then by
   * 'n' (110) < 't' (116).
   */
  public static final int isFirstChapter = 150;

  public static final int isFirstIndex = 151;

  public static final int isFirstItem = 152;

  public static final int isForCAT = 153;

  /**
   * isForCPA is a prefix of isForCPAMockExam (155) and sorts first; isForCAT (153) is lower still
   * because 'A' < 'P', and isForMPRE (156) follows because 'M' (77) > 'C' (67).
   */
  public static final int isForCPA = 154;

  public static final int isForCPAMockExam = 155;

  public static final int isForMPRE = 156;

  public static final int isFoundResults = 157;

  public static final int isFreeTrial = 158;

  public static final int isFromFlashcardQuizzes = 159;

  public static final int isFromLecture = 160;

  public static final int isFromTestInterface = 161;

  public static final int isFromTestScreen = 162;

  public static final int isFromTestWindow = 163;

  public static final int isHavingCustomTasks = 164;

  public static final int isHtmlAvailable = 165;

  public static final int isInArticleDetailsScreen = 166;

  public static final int isInLectureDetailsScreen = 167;

  public static final int isInProgress = 168;

  /**
   * This sorts before isLast (170) because 'S' (83) < 'a' (97).
   */
  public static final int isLSE = 169;

  /**
   * This is a prefix of isLastIndex (171) and isLastItem (172), which are in turn ordered by 'n'
   * (110) < 't' (116); all three are independent ids.
   */
  public static final int isLast = 170;

  public static final int isLastIndex = 171;

  public static final int isLastItem = 172;

  public static final int isLeafNotebook = 173;

  public static final int isLectureLocked = 174;

  public static final int isLectureOnlySubscription = 175;

  public static final int isLectureViewed = 176;

  public static final int isLinkedSubscription = 177;

  public static final int isLoading = 178;

  public static final int isLocked = 179;

  public static final int isManageScreen = 180;

  public static final int isMandatoryUpdateRequired = 181;

  public static final int isMediaType = 182;

  public static final int isMinimalConfiguration = 183;

  public static final int isMonthView = 184;

  public static final int isMoveFromViewNotebook = 185;

  public static final int isMoveView = 186;

  public static final int isNewChapter = 187;

  public static final int isNoteMatched = 188;

  /**
   * 'T' (84) < 'U' (85) puts this before isOnUnTimedBreak (190); showOnTimedBreakInfo (330) is a
   * further separate id.
   */
  public static final int isOnTimedBreak = 189;

  public static final int isOnUnTimedBreak = 190;

  public static final int isOrientationSkills = 191;

  public static final int isPlaying = 192;

  public static final int isPresetSelected = 193;

  public static final int isPrometricInterface = 194;

  public static final int isReply = 195;

  /**
   * isReview is a prefix of isReviewForExamSim (197) and isReviewMode (198), which follow in 'F'
   * (70) < 'M' (77) order.
   */
  public static final int isReview = 196;

  public static final int isReviewForExamSim = 197;

  public static final int isReviewMode = 198;

  public static final int isRootVisible = 199;

  /**
   * isSearch starts isSearchBarOpened, isSearchFilterApplied and isSearchMode, which follow in 'B'
   * < 'F' < 'M' order.
   */
  public static final int isSearch = 200;

  public static final int isSearchBarOpened = 201;

  public static final int isSearchFilterApplied = 202;

  public static final int isSearchMode = 203;

  public static final int isSelected = 204;

  public static final int isSentByCurrentUser = 205;

  public static final int isSentTabSelected = 206;

  public static final int isShowPreviewTag = 207;

  public static final int isShowStudyFcAnswer = 208;

  public static final int isSkillsPassageTypesAllowed = 209;

  public static final int isSmallTextSizeAndSpacing = 210;

  public static final int isStateBasedFlashcards = 211;

  public static final int isStudyFlashcard = 212;

  public static final int isStudyMode = 213;

  public static final int isSubjectSortFilter = 214;

  public static final int isSubscriptionVisible = 215;

  /**
   * isSuspend, isSuspendTest (217) and isSuspended (218) are three ids; isSuspendTest sorts before
   * isSuspended because 'T' (84) < 'e' (101).
   */
  public static final int isSuspend = 216;

  public static final int isSuspendTest = 217;

  public static final int isSuspended = 218;

  public static final int isSystemAllowed = 219;

  public static final int isTablet = 220;

  public static final int isTagIconVisible = 221;

  public static final int isTestMode = 222;

  public static final int isTimerStopped = 223;

  public static final int isTopicAllowed = 224;

  public static final int isUndoAction = 225;

  public static final int isUntimed = 226;

  /**
   * This is a prefix of isUserDeckSelected (228), so it takes the lower id; the two flags are not
   * linked here.
   */
  public static final int isUserDeck = 227;

  public static final int isUserDeckSelected = 228;

  public static final int isValidForm = 229;

  public static final int isVideoInFullScreen = 230;

  public static final int item = 231;

  public static final int itemFilters = 232;

  public static final int lastViewedLectureId = 233;

  public static final int lecture = 234;

  public static final int lectureDetailsAsParent = 235;

  public static final int lectureDivisionName = 236;

  public static final int lectureItem = 237;

  /**
   * 'e' (101) < 'i' (105) places this before lectureListViewModel (239).
   */
  public static final int lectureLevel3Division = 238;

  /**
   * This is a separate id from lecturesListViewModel (246), whose name has an 's' after 'lecture'.
   */
  public static final int lectureListViewModel = 239;

  public static final int lectureName = 240;

  public static final int lectureNotes = 241;

  public static final int lectureSuperDivision = 242;

  public static final int lectureSystem = 243;

  public static final int lectureVideo = 244;

  /**
   * This comes after lectureVideo (244) because 's' (115) is above every capital, so every longer
   * lecture name with a capital as its next letter comes first.
   */
  public static final int lecturesDesc = 245;

  public static final int lecturesListViewModel = 246;

  public static final int lesson = 247;

  public static final int level = 248;

  public static final int linkFlashcardsViewModel = 249;

  /**
   * This is its own id, independent of linkFlashcardsViewModel (249). Setting one variable does
   * not set the other.
   */
  public static final int linkFlashcardsViewModelKotlin = 250;

  public static final int list = 251;

  public static final int loadLocal = 252;

  /**
   * This is separate from isLoading (178). Notifying one leaves bindings on the other unchanged.
   */
  public static final int loading = 253;

  public static final int loginViewModel = 254;

  public static final int mainText = 255;

  public static final int mainTextValue = 256;

  public static final int matchedColor = 257;

  public static final int maxLevel = 258;

  public static final int mcqCorrectText = 259;

  public static final int mcqs = 260;

  /**
   * message is a prefix of messageCenterDashboardViewModel (262) and messageText (263), which
   * follow because 'C' (67) < 'T' (84).
   */
  public static final int message = 261;

  public static final int messageCenterDashboardViewModel = 262;

  public static final int messageText = 263;

  public static final int name = 264;

  public static final int note = 265;

  public static final int noteItem = 266;

  public static final int notebook = 267;

  public static final int notes = 268;

  public static final int notesViewModel = 269;

  public static final int numOfSelectedDecks = 270;

  public static final int numOfTest = 271;

  public static final int number = 272;

  public static final int overdueTasksCount = 273;

  public static final int paceMap = 274;

  public static final int paceType = 275;

  public static final int pageTag = 276;

  public static final int pair = 277;

  public static final int partition = 278;

  public static final int performanceDiv = 279;

  /**
   * performanceDiv (279) is a prefix of this name and takes the lower id; the two are bound
   * independently.
   */
  public static final int performanceDivForPerformanceAnswerChangesRow = 280;

  public static final int physicalExamFindingsList = 281;

  public static final int physicalExaminationNotes = 282;

  public static final int planEndDate = 283;

  public static final int planStartDate = 284;

  public static final int planTypeId = 285;

  public static final int position = 286;

  public static final int previousTestViewModel = 287;

  /**
   * qBankId, qId and qbankName hold 288 to 290 because 'B' (66) < 'I' (73) < 'b' (98); qBankId and
   * qbankName differ only in case, yet they are separate ids.
   */
  public static final int qBankId = 288;

  public static final int qId = 289;

  public static final int qbankName = 290;

  public static final int question = 291;

  public static final int questionId = 292;

  public static final int questionIndex = 293;

  public static final int questionsCount = 294;

  public static final int radioButtonText = 295;

  public static final int rank = 296;

  public static final int receiverAndDateTime = 297;

  public static final int referenceLectureName = 298;

  public static final int referenceQuestionId = 299;

  public static final int referenceSubjectName = 300;

  /**
   * resId precedes resetButtonEnabling (302) because 'I' (73) < 'e' (101).
   */
  public static final int resId = 301;

  public static final int resetButtonEnabling = 302;

  public static final int resetButtonText = 303;

  public static final int resetButtonVisibility = 304;

  public static final int resetErrorMessage = 305;

  public static final int resetFragment = 306;

  public static final int resetViewModel = 307;

  public static final int resourceFile = 308;

  /**
   * This follows resourceFile (308) because the third letters give 's' (115) < 'v' (118).
   */
  public static final int reviewTestViewmodel = 309;

  public static final int searchKeyword = 310;

  public static final int searchViewmodel = 311;

  public static final int section = 312;

  public static final int sectionName = 313;

  public static final int selectedColor = 314;

  public static final int selectedNotebookId = 315;

  public static final int selectedPlanTypeId = 316;

  public static final int selectedPosition = 317;

  public static final int senderNameOrDepartment = 318;

  public static final int settingRowTitle = 319;

  public static final int settingRowValue = 320;

  public static final int showActionButton = 321;

  public static final int showCheckbox = 322;

  public static final int showContentTypeField = 323;

  public static final int showDropdownMenu = 324;

  public static final int showErrorMessage = 325;

  public static final int showHandOutLayout = 326;

  public static final int showLectureProgressLayout = 327;

  public static final int showLockedLayout = 328;

  public static final int showMoveMergeUI = 329;

  public static final int showOnTimedBreakInfo = 330;

  /**
   * This is separate from isShowPreviewTag (207).
   */
  public static final int showPreviewTag = 331;

  public static final int showRefreshButton = 332;

  public static final int showSubjectFields = 333;

  /**
   * smartPathStats, smartpathViewModel and smartpathstats take 334 to 336: 'P' (80) < 'p' (112),
   * and then 'V' (86) < 's' (115).
   */
  public static final int smartPathStats = 334;

  public static final int smartpathViewModel = 335;

  /**
   * This differs from smartPathStats (334) only in case, so the two are separate ids.
   */
  public static final int smartpathstats = 336;

  public static final int snackBarLabel = 337;

  public static final int speaker = 338;

  /**
   * This pairs by name with endDateInMillis (61), but the first letter alone sets their ids far
   * apart.
   */
  public static final int startDateInMillis = 339;

  public static final int studyDeckList = 340;

  public static final int studyPace = 341;

  public static final int studyStats = 342;

  public static final int studyViewModel = 343;

  public static final int subject = 344;

  public static final int subjectName = 345;

  public static final int submitted = 346;

  public static final int switchChecked = 347;

  public static final int syllabus = 348;

  public static final int syllabusLevel = 349;

  public static final int syllabusLevelTerminology = 350;

  public static final int system = 351;

  public static final int systemWithTopics = 352;

  public static final int tbsCorrectText = 353;

  public static final int testRecord = 354;

  public static final int text = 355;

  public static final int textColor = 356;

  public static final int textHint = 357;

  public static final int textLabel = 358;

  public static final int timeSpent = 359;

  public static final int timeText = 360;

  public static final int timer = 361;

  /**
   * This is a prefix of titleText (363), so it takes the lower id.
   */
  public static final int title = 362;

  public static final int titleText = 363;

  public static final int topFlashcardsCount = 364;

  public static final int topLevelProduct = 365;

  public static final int topic = 366;

  public static final int topicName = 367;

  public static final int totalLectures = 368;

  public static final int totalLessons = 369;

  public static final int totalPageNumber = 370;

  public static final int type = 371;

  public static final int unselectedColor = 372;

  public static final int updateColorListener = 373;

  public static final int usedQuestionCount = 374;

  public static final int videosCount = 375;

  /**
   * viewModel, viewedLectures (377) and viewmodel (378) interleave because 'M' (77) < 'e' (101) <
   * 'm' (109).
   */
  public static final int viewModel = 376;

  public static final int viewedLectures = 377;

  /**
   * This differs from viewModel (376) only in case. setVariable with one id does not bind a layout
   * that declares the other.
   */
  public static final int viewmodel = 378;

  /**
   * This is the highest id. Together with _all there are 380 values, running from 0 to 379 with no
   * gaps.
   */
  public static final int webinarDateInfo = 379;
}
