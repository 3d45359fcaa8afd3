package com.garritec;

/**
 * Each constant is an int id for one named property. The ids run densely from 0 to 377 with no
 * gaps and no repeats. After _all, the names are in ASCII order, so every uppercase name sorts
 * before every lowercase one. Adding a name anywhere but the end shifts every later id by one. For
 * example, a name inserted between "article" and "assessmentSyllabus" would take 7, and
 * "assessmentSyllabus" would move to 8.
 */
public class BR {
  /**
   * Zero belongs to _all alone, and every other name counts up from 1, so no named property ever
   * has id 0. The underscore keeps this name apart from the property names. It is placed first by
   * hand, since in ASCII order it would fall after the uppercase names.
   */
  public static final int _all = 0;

  /**
   * The uppercase names come before "achievement" because uppercase letters sort below lowercase
   * ones in ASCII.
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

  public static final int cumPerformance = 30;

  public static final int currentDate = 31;

  public static final int currentPageNumber = 32;

  public static final int currentSeekPosition = 33;

  public static final int currentStudyDeck = 34;

  public static final int customLecture = 35;

  public static final int customTaskColor = 36;

  public static final int data1 = 37;

  public static final int date = 38;

  public static final int deck = 39;

  public static final int deckBySubscriptionList = 40;

  public static final int deckCountOfCurrentSubscription = 41;

  public static final int deckSettingsViewModel = 42;

  public static final int deckWithFlashcardViewModel = 43;

  public static final int deckWithTopFlashcardsViewModel = 44;

  public static final int deckfc = 45;

  public static final int decksBySubscriptionsList = 46;

  public static final int deckwithflashcard = 47;

  public static final int detailsText = 48;

  public static final int diagnosisList = 49;

  public static final int diagnosisTitle = 50;

  public static final int diagnosticStudy = 51;

  public static final int diagnosticStudyList = 52;

  public static final int disableMarkAsFinished = 53;

  public static final int disableMoreOption = 54;

  public static final int divisionSelectionCount = 55;

  public static final int downloadableLectureObj = 56;

  public static final int downloading = 57;

  public static final int endDate = 58;

  public static final int endDateInMillis = 59;

  public static final int endOrSuspendButtonText = 60;

  public static final int enteredQuestionNumber = 61;

  public static final int errMessageVisibility = 62;

  public static final int event = 63;

  public static final int file = 64;

  /**
   * flashCard (65) and flashcard (68) are separate ids that differ only in the case of one letter.
   * The same holds for smartPathStats (332) and smartpathstats (334), and for viewModel (374) and
   * viewmodel (376).
   */
  public static final int flashCard = 65;

  public static final int flashCardFilterViewModel = 66;

  public static final int flashCardsLisViewmodel = 67;

  /**
   * This name sits three places after flashCard rather than next to it, because
   * flashCardFilterViewModel and flashCardsLisViewmodel sort between them: uppercase "F" and "s"
   * come before lowercase "c" in ASCII.
   */
  public static final int flashcard = 68;

  public static final int flashcardSeeAllListener = 69;

  public static final int flashcardStats = 70;

  public static final int fragment = 71;

  public static final int generateNotesForLecturesViewModel = 72;

  public static final int generateNotesViewModel = 73;

  public static final int handler = 74;

  public static final int hasDefinitions = 75;

  public static final int hasMarkedQuestions = 76;

  public static final int hasNoSearchResult = 77;

  public static final int hasNotReviewed = 78;

  public static final int hasSearchResult = 79;

  public static final int hasThirdDivision = 80;

  public static final int hasUBooks = 81;

  public static final int hasUserInput = 82;

  public static final int hasUserNotes = 83;

  public static final int hasVideos = 84;

  public static final int header = 85;

  public static final int headerOnClickListener = 86;

  public static final int headerText = 87;

  public static final int heading = 88;

  public static final int hideLessonDetails = 89;

  public static final int highlightedDivisionName = 90;

  public static final int highlightedSystem = 91;

  public static final int highlightedTitle = 92;

  public static final int historyFindingsList = 93;

  public static final int historyNotes = 94;

  public static final int id = 95;

  public static final int index = 96;

  public static final int inputLabel = 97;

  public static final int inputValue = 98;

  public static final int interactiveNotes = 99;

  public static final int isActive = 100;

  public static final int isActiveChapter = 101;

  public static final int isActiveLesson = 102;

  public static final int isActiveSection = 103;

  public static final int isActiveTopic = 104;

  public static final int isAllAnswered = 105;

  public static final int isAnnouncement = 106;

  public static final int isAssignment = 107;

  public static final int isBookmarked = 108;

  public static final int isBooleanValue = 109;

  public static final int isCMAProduct = 110;

  /**
   * This name and isCpaMockExam (121) differ only in letter case, yet they are separate ids. A
   * lookup that ignores case would treat them as one.
   */
  public static final int isCPAMockExam = 111;

  public static final int isCPATheme = 112;

  /**
   * The case-sensitive ordering puts isChapterExpanded through isCourseProgressComplete between
   * isCPATheme and isCpaExamSim. The all-caps "CPA" names therefore form one run and the "Cpa"
   * names another.
   */
  public static final int isChapterExpanded = 113;

  public static final int isChecked = 114;

  public static final int isClientNeedsAllowed = 115;

  public static final int isConfirmBtnEnabled = 116;

  public static final int isContentExpanded = 117;

  public static final int isCorrAvgAllowed = 118;

  public static final int isCourseProgressComplete = 119;

  public static final int isCpaExamSim = 120;

  /**
   * Compare isCPAMockExam (111). The two names have distinct ids, and using one never affects the
   * other.
   */
  public static final int isCpaMockExam = 121;

  public static final int isCurrentLessonNewTag = 122;

  public static final int isCurrentPlayingVideo = 123;

  public static final int isCurrentlyViewing = 124;

  public static final int isCustomDeck = 125;

  public static final int isCustomPlan = 126;

  public static final int isCustomStudyDeck = 127;

  public static final int isCustomStudyFromQuizzes = 128;

  public static final int isDarkMode = 129;

  public static final int isDateError = 130;

  public static final int isDateSet = 131;

  public static final int isDeckChecked = 132;

  public static final int isDeckLocked = 133;

  public static final int isDefault = 134;

  public static final int isDeleted = 135;

  public static final int isDisabled = 136;

  public static final int isDisplayCPAMockExamUI = 137;

  public static final int isDisplaySearchIcon = 138;

  public static final int isDisplayTestletList = 139;

  public static final int isDownloadEnabled = 140;

  public static final int isDownloadable = 141;

  public static final int isEPCReportView = 142;

  public static final int isEditMode = 143;

  public static final int isExamSim = 144;

  public static final int isExpanded = 145;

  public static final int isExplanationVisible = 146;

  public static final int isFinished = 147;

  public static final int isFirstChapter = 148;

  public static final int isFirstIndex = 149;

  public static final int isFirstItem = 150;

  public static final int isForCAT = 151;

  public static final int isForCPA = 152;

  public static final int isForCPAMockExam = 153;

  public static final int isForMPRE = 154;

  public static final int isFoundResults = 155;

  public static final int isFreeTrial = 156;

  public static final int isFromFlashcardQuizzes = 157;

  public static final int isFromLecture = 158;

  public static final int isFromTestInterface = 159;

  public static final int isFromTestScreen = 160;

  public static final int isFromTestWindow = 161;

  public static final int isHavingCustomTasks = 162;

  public static final int isHtmlAvailable = 163;

  public static final int isInArticleDetailsScreen = 164;

  public static final int isInLectureDetailsScreen = 165;

  public static final int isInProgress = 166;

  public static final int isLSE = 167;

  public static final int isLast = 168;

  public static final int isLastIndex = 169;

  public static final int isLastItem = 170;

  public static final int isLeafNotebook = 171;

  public static final int isLectureLocked = 172;

  public static final int isLectureOnlySubscription = 173;

  public static final int isLectureViewed = 174;

  public static final int isLinkedSubscription = 175;

  public static final int isLoading = 176;

  public static final int isLocked = 177;

  public static final int isManageScreen = 178;

  public static final int isMandatoryUpdateRequired = 179;

  public static final int isMediaType = 180;

  public static final int isMinimalConfiguration = 181;

  public static final int isMonthView = 182;

  public static final int isMoveFromViewNotebook = 183;

  public static final int isMoveView = 184;

  public static final int isNewChapter = 185;

  public static final int isNoteMatched = 186;

  public static final int isOnTimedBreak = 187;

  public static final int isOnUnTimedBreak = 188;

  public static final int isOrientationSkills = 189;

  public static final int isPlaying = 190;

  public static final int isPresetSelected = 191;

  public static final int isPrometricInterface = 192;

  public static final int isReply = 193;

  public static final int isReview = 194;

  public static final int isReviewForExamSim = 195;

  public static final int isReviewMode = 196;

  public static final int isRootVisible = 197;

  public static final int isSearch = 198;

  public static final int isSearchBarOpened = 199;

  public static final int isSearchFilterApplied = 200;

  public static final int isSearchMode = 201;

  public static final int isSelected = 202;

  public static final int isSentByCurrentUser = 203;

  public static final int isSentTabSelected = 204;

  public static final int isShowPreviewTag = 205;

  public static final int isShowStudyFcAnswer = 206;

  public static final int isSkillsPassageTypesAllowed = 207;

  public static final int isSmallTextSizeAndSpacing = 208;

  public static final int isStateBasedFlashcards = 209;

  public static final int isStudyFlashcard = 210;

  public static final int isStudyMode = 211;

  public static final int isSubjectSortFilter = 212;

  public static final int isSubscriptionVisible = 213;

  public static final int isSuspend = 214;

  public static final int isSuspendTest = 215;

  public static final int isSuspended = 216;

  public static final int isSystemAllowed = 217;

  public static final int isTablet = 218;

  public static final int isTagIconVisible = 219;

  public static final int isTestMode = 220;

  public static final int isTimerStopped = 221;

  public static final int isTopicAllowed = 222;

  public static final int isUndoAction = 223;

  public static final int isUntimed = 224;

  public static final int isUserDeck = 225;

  public static final int isUserDeckSelected = 226;

  public static final int isValidForm = 227;

  public static final int isVideoInFullScreen = 228;

  public static final int item = 229;

  public static final int itemFilters = 230;

  public static final int lastViewedLectureId = 231;

  public static final int lecture = 232;

  public static final int lectureDetailsAsParent = 233;

  public static final int lectureDivisionName = 234;

  public static final int lectureItem = 235;

  public static final int lectureLevel3Division = 236;

  public static final int lectureListViewModel = 237;

  public static final int lectureName = 238;

  public static final int lectureNotes = 239;

  public static final int lectureSuperDivision = 240;

  public static final int lectureSystem = 241;

  public static final int lectureVideo = 242;

  public static final int lecturesDesc = 243;

  public static final int lecturesListViewModel = 244;

  public static final int lesson = 245;

  public static final int level = 246;

  public static final int linkFlashcardsViewModel = 247;

  /**
   * This name and linkFlashcardsViewModel (247) are distinct entries with their own ids. Each
   * binds only to whatever refers to its own name.
   */
  public static final int linkFlashcardsViewModelKotlin = 248;

  public static final int list = 249;

  public static final int loadLocal = 250;

  public static final int loading = 251;

  public static final int loginViewModel = 252;

  public static final int mainText = 253;

  public static final int mainTextValue = 254;

  public static final int matchedColor = 255;

  public static final int maxLevel = 256;

  public static final int mcqCorrectText = 257;

  public static final int mcqs = 258;

  public static final int message = 259;

  public static final int messageCenterDashboardViewModel = 260;

  public static final int messageText = 261;

  public static final int name = 262;

  public static final int note = 263;

  public static final int noteItem = 264;

  public static final int notebook = 265;

  public static final int notes = 266;

  public static final int notesViewModel = 267;

  public static final int numOfSelectedDecks = 268;

  public static final int numOfTest = 269;

  public static final int number = 270;

  public static final int overdueTasksCount = 271;

  public static final int paceMap = 272;

  public static final int paceType = 273;

  public static final int pageTag = 274;

  public static final int pair = 275;

  public static final int partition = 276;

  public static final int performanceDiv = 277;

  public static final int performanceDivForPerformanceAnswerChangesRow = 278;

  public static final int physicalExamFindingsList = 279;

  public static final int physicalExaminationNotes = 280;

  public static final int planEndDate = 281;

  public static final int planStartDate = 282;

  public static final int planTypeId = 283;

  public static final int position = 284;

  public static final int previousTestViewModel = 285;

  public static final int qBankId = 286;

  public static final int qId = 287;

  public static final int qbankName = 288;

  public static final int question = 289;

  public static final int questionId = 290;

  public static final int questionIndex = 291;

  public static final int questionsCount = 292;

  public static final int radioButtonText = 293;

  public static final int rank = 294;

  public static final int receiverAndDateTime = 295;

  public static final int referenceLectureName = 296;

  public static final int referenceQuestionId = 297;

  public static final int referenceSubjectName = 298;

  public static final int resId = 299;

  public static final int resetButtonEnabling = 300;

  public static final int resetButtonText = 301;

  public static final int resetButtonVisibility = 302;

  public static final int resetErrorMessage = 303;

  public static final int resetFragment = 304;

  public static final int resetViewModel = 305;

  public static final int resourceFile = 306;

  public static final int reviewTestViewmodel = 307;

  public static final int searchKeyword = 308;

  public static final int searchViewmodel = 309;

  public static final int section = 310;

  public static final int sectionName = 311;

  public static final int selectedColor = 312;

  public static final int selectedNotebookId = 313;

  public static final int selectedPlanTypeId = 314;

  public static final int selectedPosition = 315;

  public static final int senderNameOrDepartment = 316;

  public static final int settingRowTitle = 317;

  public static final int settingRowValue = 318;

  public static final int showActionButton = 319;

  public static final int showCheckbox = 320;

  public static final int showContentTypeField = 321;

  public static final int showDropdownMenu = 322;

  public static final int showErrorMessage = 323;

  public static final int showHandOutLayout = 324;

  public static final int showLectureProgressLayout = 325;

  public static final int showLockedLayout = 326;

  public static final int showMoveMergeUI = 327;

  public static final int showOnTimedBreakInfo = 328;

  public static final int showPreviewTag = 329;

  public static final int showRefreshButton = 330;

  public static final int showSubjectFields = 331;

  /**
   * This name and smartpathstats (334) are case variants with different ids. smartpathViewModel
   * sorts between them because "V" comes before "s" in ASCII.
   */
  public static final int smartPathStats = 332;

  public static final int smartpathViewModel = 333;

  public static final int smartpathstats = 334;

  public static final int snackBarLabel = 335;

  public static final int speaker = 336;

  public static final int startDateInMillis = 337;

  public static final int studyDeckList = 338;

  public static final int studyPace = 339;

  public static final int studyStats = 340;

  public static final int studyViewModel = 341;

  public static final int subject = 342;

  public static final int subjectName = 343;

  public static final int submitted = 344;

  public static final int switchChecked = 345;

  public static final int syllabus = 346;

  public static final int syllabusLevel = 347;

  public static final int syllabusLevelTerminology = 348;

  public static final int system = 349;

  public static final int systemWithTopics = 350;

  public static final int tbsCorrectText = 351;

  public static final int testRecord = 352;

  public static final int text = 353;

  public static final int textColor = 354;

  public static final int textHint = 355;

  public static final int textLabel = 356;

  public static final int timeSpent = 357;

  public static final int timeText = 358;

  public static final int timer = 359;

  public static final int title = 360;

  public static final int titleText = 361;

  public static final int topFlashcardsCount = 362;

  public static final int topLevelProduct = 363;

  public static final int topic = 364;

  public static final int topicName = 365;

  public static final int totalLectures = 366;

  public static final int totalLessons = 367;

  public static final int totalPageNumber = 368;

  public static final int type = 369;

  public static final int unselectedColor = 370;

  public static final int updateColorListener = 371;

  public static final int usedQuestionCount = 372;

  public static final int videosCount = 373;

  /**
   * This name and viewmodel (376) have distinct ids. viewedLectures (375) sorts between them
   * because "M" and "e" both sort below "m".
   */
  public static final int viewModel = 374;

  public static final int viewedLectures = 375;

  /**
   * This is the largest id, 377 counting webinarDateInfo. Any table sized from these ids needs 378
   * slots to include _all at 0.
   */
  public static final int viewmodel = 376;

  public static final int webinarDateInfo = 377;
}
