package com.garritec.nclex;

/**
 * Integer ids for data binding variables and bindable properties, one per name. After _all, each
 * value is the name's position in ASCII order, so renaming, adding or removing a name renumbers
 * every entry after it. Refer to these fields in code and never store or compare the literal
 * numbers.
 */
public class BR {
  /**
   * Passing 0 to notifyPropertyChanged reports that every property of the object changed, so all
   * bound expressions are re-evaluated.
   */
  public static final int _all = 0;

  /**
   * Uppercase letters sort before lowercase in ASCII, so these two names take ids 1 and 2, ahead
   * of every lowercase name.
   */
  public static final int CAT_VALUE = 1;

  public static final int SELF_ASSESSMENT_VALUE = 2;

  public static final int achievement = 3;

  public static final int addTopPaddingToChildList = 4;

  public static final int allowMultiSelection = 5;

  public static final int article = 6;

  public static final int assessmentSyllabus = 7;

  public static final int avatarColor = 8;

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

  public static final int createTestSubjectsForPerformanceViewModel = 28;

  public static final int createTestViewModel = 29;

  public static final int currentDate = 30;

  public static final int currentPageNumber = 31;

  public static final int currentSeekPosition = 32;

  public static final int currentStudyDeck = 33;

  public static final int customLecture = 34;

  public static final int customTaskColor = 35;

  public static final int data1 = 36;

  public static final int date = 37;

  public static final int deck = 38;

  public static final int deckBySubscriptionList = 39;

  public static final int deckCountOfCurrentSubscription = 40;

  public static final int deckSettingsViewModel = 41;

  public static final int deckWithFlashcardViewModel = 42;

  public static final int deckWithTopFlashcardsViewModel = 43;

  /**
   * This comes after deckWithTopFlashcardsViewModel (43) because 'W' (87) sorts before 'f' (102).
   * The order is by character code, not by dictionary order.
   */
  public static final int deckfc = 44;

  public static final int decksBySubscriptionsList = 45;

  public static final int deckwithflashcard = 46;

  public static final int detailsText = 47;

  public static final int diagnosisList = 48;

  public static final int diagnosisTitle = 49;

  public static final int diagnosticStudy = 50;

  public static final int diagnosticStudyList = 51;

  public static final int disableMarkAsFinished = 52;

  public static final int disableMoreOption = 53;

  public static final int divisionSelectionCount = 54;

  public static final int downloadableLectureObj = 55;

  public static final int downloading = 56;

  public static final int endDate = 57;

  public static final int endDateInMillis = 58;

  public static final int endOrSuspendButtonText = 59;

  public static final int enteredQuestionNumber = 60;

  public static final int errMessageVisibility = 61;

  public static final int event = 62;

  public static final int file = 63;

  public static final int flashCard = 64;

  /**
   * This sits between flashCard (64) and flashcard (66) because 'C' sorts before 'c'.
   */
  public static final int flashCardsLisViewmodel = 65;

  /**
   * This differs from flashCard (64) only in case. They are separate ids, and a change announced
   * on one does not refresh views bound to the other.
   */
  public static final int flashcard = 66;

  public static final int flashcardSeeAllListener = 67;

  public static final int flashcardStats = 68;

  public static final int fragment = 69;

  public static final int generateNotesForLecturesViewModel = 70;

  public static final int handler = 71;

  public static final int hasDefinitions = 72;

  public static final int hasMarkedQuestions = 73;

  public static final int hasNoSearchResult = 74;

  public static final int hasNotReviewed = 75;

  public static final int hasSearchResult = 76;

  public static final int hasThirdDivision = 77;

  public static final int hasUBooks = 78;

  public static final int hasUserInput = 79;

  public static final int hasUserNotes = 80;

  public static final int hasVideos = 81;

  public static final int header = 82;

  public static final int headerOnClickListener = 83;

  public static final int headerText = 84;

  public static final int heading = 85;

  public static final int hideLessonDetails = 86;

  public static final int highlightedDivisionName = 87;

  public static final int highlightedSystem = 88;

  public static final int highlightedTitle = 89;

  public static final int historyFindingsList = 90;

  public static final int historyNotes = 91;

  public static final int id = 92;

  public static final int index = 93;

  public static final int inputLabel = 94;

  public static final int inputValue = 95;

  public static final int interactiveNotes = 96;

  public static final int isActive = 97;

  public static final int isActiveChapter = 98;

  public static final int isActiveLesson = 99;

  public static final int isActiveSection = 100;

  public static final int isActiveTopic = 101;

  public static final int isAllAnswered = 102;

  public static final int isAnnouncement = 103;

  public static final int isAssignment = 104;

  public static final int isBookmarked = 105;

  public static final int isBooleanValue = 106;

  public static final int isCMAProduct = 107;

  public static final int isCPAMockExam = 108;

  public static final int isCPATheme = 109;

  /**
   * This follows isCPATheme (109) because 'P' (80) sorts before 'h' (104).
   */
  public static final int isChapterExpanded = 110;

  public static final int isChecked = 111;

  public static final int isClientNeedsAllowed = 112;

  public static final int isConfirmBtnEnabled = 113;

  public static final int isContentExpanded = 114;

  public static final int isCorrAvgAllowed = 115;

  public static final int isCourseProgressComplete = 116;

  public static final int isCpaExamSim = 117;

  /**
   * This is a separate id from isCPAMockExam (108) and isForCPAMockExam (150). Each layout and
   * notifyPropertyChanged call must use the same spelling.
   */
  public static final int isCpaMockExam = 118;

  public static final int isCurrentLessonNewTag = 119;

  public static final int isCurrentPlayingVideo = 120;

  public static final int isCurrentlyViewing = 121;

  public static final int isCustomDeck = 122;

  public static final int isCustomPlan = 123;

  public static final int isCustomStudyDeck = 124;

  public static final int isCustomStudyFromQuizzes = 125;

  public static final int isDarkMode = 126;

  public static final int isDateError = 127;

  public static final int isDateSet = 128;

  public static final int isDeckChecked = 129;

  public static final int isDeckLocked = 130;

  public static final int isDefault = 131;

  public static final int isDeleted = 132;

  public static final int isDisabled = 133;

  public static final int isDisplayCPAMockExamUI = 134;

  public static final int isDisplaySearchIcon = 135;

  public static final int isDisplayTestletList = 136;

  public static final int isDownloadEnabled = 137;

  public static final int isDownloadable = 138;

  public static final int isEPCReportView = 139;

  public static final int isEditMode = 140;

  public static final int isExamSim = 141;

  public static final int isExpanded = 142;

  public static final int isExplanationVisible = 143;

  public static final int isFinished = 144;

  public static final int isFirstChapter = 145;

  public static final int isFirstIndex = 146;

  public static final int isFirstItem = 147;

  public static final int isForCAT = 148;

  public static final int isForCPA = 149;

  public static final int isForCPAMockExam = 150;

  public static final int isForMPRE = 151;

  public static final int isFreeTrial = 152;

  public static final int isFromFlashcardQuizzes = 153;

  public static final int isFromLecture = 154;

  public static final int isFromTestInterface = 155;

  public static final int isFromTestScreen = 156;

  public static final int isFromTestWindow = 157;

  public static final int isHavingCustomTasks = 158;

  public static final int isHtmlAvailable = 159;

  public static final int isInArticleDetailsScreen = 160;

  public static final int isInLectureDetailsScreen = 161;

  public static final int isInProgress = 162;

  public static final int isLSE = 163;

  public static final int isLast = 164;

  public static final int isLastIndex = 165;

  public static final int isLastItem = 166;

  public static final int isLeafNotebook = 167;

  public static final int isLectureLocked = 168;

  public static final int isLectureOnlySubscription = 169;

  public static final int isLectureViewed = 170;

  public static final int isLinkedSubscription = 171;

  public static final int isLoading = 172;

  public static final int isLocked = 173;

  public static final int isManageScreen = 174;

  public static final int isMandatoryUpdateRequired = 175;

  public static final int isMediaType = 176;

  public static final int isMinimalConfiguration = 177;

  public static final int isMonthView = 178;

  public static final int isMoveFromViewNotebook = 179;

  public static final int isMoveView = 180;

  public static final int isNewChapter = 181;

  public static final int isNoteMatched = 182;

  public static final int isOnTimedBreak = 183;

  public static final int isOnUnTimedBreak = 184;

  public static final int isOrientationSkills = 185;

  public static final int isPlaying = 186;

  public static final int isPresetSelected = 187;

  public static final int isPrometricInterface = 188;

  public static final int isReply = 189;

  public static final int isReview = 190;

  public static final int isReviewForExamSim = 191;

  public static final int isReviewMode = 192;

  public static final int isRootVisible = 193;

  public static final int isSearch = 194;

  public static final int isSearchBarOpened = 195;

  public static final int isSearchFilterApplied = 196;

  public static final int isSearchMode = 197;

  public static final int isSelected = 198;

  public static final int isSentByCurrentUser = 199;

  public static final int isSentTabSelected = 200;

  public static final int isShowPreviewTag = 201;

  public static final int isShowStudyFcAnswer = 202;

  public static final int isSkillsPassageTypesAllowed = 203;

  public static final int isSmallTextSizeAndSpacing = 204;

  public static final int isStateBasedFlashcards = 205;

  public static final int isStudyFlashcard = 206;

  public static final int isStudyMode = 207;

  public static final int isSubjectSortFilter = 208;

  public static final int isSubscriptionVisible = 209;

  public static final int isSuspend = 210;

  public static final int isSuspendTest = 211;

  public static final int isSuspended = 212;

  public static final int isSystemAllowed = 213;

  public static final int isTablet = 214;

  public static final int isTagIconVisible = 215;

  public static final int isTestMode = 216;

  public static final int isTimerStopped = 217;

  public static final int isTopicAllowed = 218;

  public static final int isUndoAction = 219;

  public static final int isUntimed = 220;

  public static final int isUserDeck = 221;

  public static final int isUserDeckSelected = 222;

  public static final int isValidForm = 223;

  public static final int isVideoInFullScreen = 224;

  public static final int item = 225;

  public static final int itemFilters = 226;

  public static final int lastViewedLectureId = 227;

  public static final int lecture = 228;

  public static final int lectureDetailsAsParent = 229;

  public static final int lectureDivisionName = 230;

  public static final int lectureItem = 231;

  public static final int lectureLevel3Division = 232;

  public static final int lectureListViewModel = 233;

  public static final int lectureName = 234;

  public static final int lectureNotes = 235;

  public static final int lectureSuperDivision = 236;

  public static final int lectureSystem = 237;

  public static final int lectureVideo = 238;

  public static final int lecturesDesc = 239;

  public static final int lecturesListViewModel = 240;

  public static final int lesson = 241;

  public static final int level = 242;

  public static final int linkFlashcardsViewModel = 243;

  /**
   * This is its own id, independent of linkFlashcardsViewModel (243). Setting one variable does
   * not set the other.
   */
  public static final int linkFlashcardsViewModelKotlin = 244;

  public static final int list = 245;

  public static final int loadLocal = 246;

  /**
   * This is separate from isLoading (172). Notifying one leaves bindings on the other unchanged.
   */
  public static final int loading = 247;

  public static final int loginViewModel = 248;

  public static final int mainText = 249;

  public static final int mainTextValue = 250;

  public static final int matchedColor = 251;

  public static final int maxLevel = 252;

  public static final int mcqCorrectText = 253;

  public static final int mcqs = 254;

  public static final int message = 255;

  public static final int messageCenterDashboardViewModel = 256;

  public static final int messageText = 257;

  public static final int name = 258;

  public static final int note = 259;

  public static final int notebook = 260;

  public static final int notesViewModel = 261;

  public static final int numOfSelectedDecks = 262;

  public static final int numOfTest = 263;

  public static final int number = 264;

  public static final int overdueTasksCount = 265;

  public static final int paceMap = 266;

  public static final int paceType = 267;

  public static final int pageTag = 268;

  public static final int pair = 269;

  public static final int partition = 270;

  public static final int performanceDiv = 271;

  public static final int physicalExamFindingsList = 272;

  public static final int physicalExaminationNotes = 273;

  public static final int planEndDate = 274;

  public static final int planStartDate = 275;

  public static final int planTypeId = 276;

  public static final int position = 277;

  public static final int previousTestViewModel = 278;

  public static final int qBankId = 279;

  public static final int qId = 280;

  public static final int question = 281;

  public static final int questionId = 282;

  public static final int questionIndex = 283;

  public static final int questionsCount = 284;

  public static final int radioButtonText = 285;

  public static final int rank = 286;

  public static final int receiverAndDateTime = 287;

  public static final int referenceLectureName = 288;

  public static final int referenceQuestionId = 289;

  public static final int referenceSubjectName = 290;

  public static final int resId = 291;

  public static final int resetButtonEnabling = 292;

  public static final int resetButtonText = 293;

  public static final int resetButtonVisibility = 294;

  public static final int resetErrorMessage = 295;

  public static final int resetFragment = 296;

  public static final int resetViewModel = 297;

  public static final int resourceFile = 298;

  public static final int reviewTestViewmodel = 299;

  public static final int searchKeyword = 300;

  public static final int searchViewmodel = 301;

  public static final int section = 302;

  public static final int sectionName = 303;

  public static final int selectedColor = 304;

  public static final int selectedNotebookId = 305;

  public static final int selectedPlanTypeId = 306;

  public static final int selectedPosition = 307;

  public static final int senderNameOrDepartment = 308;

  public static final int settingRowTitle = 309;

  public static final int settingRowValue = 310;

  public static final int showActionButton = 311;

  public static final int showCheckbox = 312;

  public static final int showContentTypeField = 313;

  public static final int showDropdownMenu = 314;

  public static final int showErrorMessage = 315;

  public static final int showHandOutLayout = 316;

  public static final int showLectureProgressLayout = 317;

  public static final int showLockedLayout = 318;

  public static final int showMoveMergeUI = 319;

  public static final int showOnTimedBreakInfo = 320;

  /**
   * This is separate from isShowPreviewTag (201).
   */
  public static final int showPreviewTag = 321;

  public static final int showRefreshButton = 322;

  public static final int showSubjectFields = 323;

  public static final int smartPathStats = 324;

  public static final int smartpathViewModel = 325;

  /**
   * This differs from smartPathStats (324) only in case, so the two are separate ids.
   */
  public static final int smartpathstats = 326;

  public static final int snackBarLabel = 327;

  public static final int speaker = 328;

  public static final int startDateInMillis = 329;

  public static final int studyDeckList = 330;

  public static final int studyPace = 331;

  public static final int studyStats = 332;

  public static final int studyViewModel = 333;

  public static final int subject = 334;

  public static final int subjectName = 335;

  public static final int submitted = 336;

  public static final int switchChecked = 337;

  public static final int syllabus = 338;

  public static final int syllabusLevel = 339;

  public static final int syllabusLevelTerminology = 340;

  public static final int system = 341;

  public static final int systemWithTopics = 342;

  public static final int tbsCorrectText = 343;

  public static final int testRecord = 344;

  public static final int text = 345;

  public static final int textColor = 346;

  public static final int textHint = 347;

  public static final int textLabel = 348;

  public static final int timeSpent = 349;

  public static final int timeText = 350;

  public static final int timer = 351;

  public static final int title = 352;

  public static final int titleText = 353;

  public static final int topFlashcardsCount = 354;

  public static final int topLevelProduct = 355;

  public static final int topic = 356;

  public static final int topicName = 357;

  public static final int totalLectures = 358;

  public static final int totalLessons = 359;

  public static final int totalPageNumber = 360;

  public static final int type = 361;

  public static final int unselectedColor = 362;

  public static final int usedQuestionCount = 363;

  public static final int videosCount = 364;

  public static final int viewModel = 365;

  public static final int viewedLectures = 366;

  /**
   * This differs from viewModel (365) only in case. setVariable with one id does not bind a layout
   * that declares the other.
   */
  public static final int viewmodel = 367;

  /**
   * This is the highest id. Together with _all there are 369 values, running from 0 to 368 with no
   * gaps.
   */
  public static final int webinarDateInfo = 368;
}
