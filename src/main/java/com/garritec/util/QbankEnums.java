/*
 * Collects the program's fixed code tables as nested enums, where each constant pairs a numeric or
 * string id with a text label, an R.string int, hex color strings, a URL or a playback speed.
 * Callers turn an id or label read elsewhere into a constant through a static lookup method, then
 * read the fields back through getters. The enums share no state and need no call order, since
 * every field is final and set once by its constructor. Lookups differ on unknown input: some
 * return a default constant, some return null and one returns Integer.MAX_VALUE, so each caller
 * must follow the contract of the method it calls.
 */
package com.garritec.util;

import com.garritec.R;

/**
 * Has no fields or methods of its own and only namespaces the nested enums, so constants are
 * reached as QbankEnums.EnumName.CONSTANT.
 */
public class QbankEnums {

    /**
     * Test types keyed by string ids, where the combined constant's id is the two single ids
     * joined by a comma, so it reads as a list of ids rather than one value.
     */
    public enum TestTypes {
        TRADITIONAL("5", "Traditional"),
        NGN("6", "Ngn"),
        TRADITIONAL_NGN("5,6", "Traditional_Ngn");

        private final String testTypeId;
        private final String testTypeDescription;

        TestTypes(String testTypeId, String testTypeDescription) {
            this.testTypeId = testTypeId;
            this.testTypeDescription = testTypeDescription;
        }

        /**
         * Only the exact strings "5" and "6" are matched; anything else, including "5,6", "" or "
         * 5", falls to TRADITIONAL_NGN. A null id throws NullPointerException, because a switch on
         * a String calls hashCode on it.
         */
        public static TestTypes getTestType(String testTypeId) {
            switch (testTypeId) {
                case "5":
                    return TRADITIONAL;
                case "6":
                    return NGN;
                default:
                    return TRADITIONAL_NGN;
            }
        }

        public String getTestTypeDescription() {
            return testTypeDescription;
        }

        public String getTestTypeId() {
            return testTypeId;
        }

    }

    /**
     * Test kinds with int ids 0 to 2 and display labels; the labels are what
     * getTestTypeByDescription compares against, so editing a label changes which input strings it
     * accepts.
     */
    public enum CommonTestTypes {

        Practice(0, "Practice"),
        Exam_Sim(1, "Exam Sim"),
        Adaptive(2, "Adaptive (CAT)");

        private final int     testTypeId;
        private final String  testTypeDescription;

        CommonTestTypes(int testTypeId, String testTypeDescription) {
            this.testTypeId = testTypeId;
            this.testTypeDescription = testTypeDescription;
        }

        /**
         * Static wrapper over the instance getter; passing null throws NullPointerException rather
         * than returning a default.
         */
        public static int getTestTypeId(CommonTestTypes testType) {
            return testType.getTestTypeId();
        }

        /**
         * Matching uses equals on the argument, so it is exact and case-sensitive: "Exam Sim"
         * gives Exam_Sim, while "exam sim", "Practice" or any unknown label lands in the last
         * branch and gives Practice. A null argument throws NullPointerException.
         */
        public static CommonTestTypes getTestTypeByDescription(String testTypeDescription) {
            if (testTypeDescription.equals(Exam_Sim.testTypeDescription)) {
                return Exam_Sim;
            } else if (testTypeDescription.equals(Adaptive.testTypeDescription)) {
                return Adaptive;
            } else {
                return Practice;
            }
        }

        /**
         * Ids 1 and 2 map directly; 0 and every other int, such as -1 or 3, give Practice, so
         * callers cannot tell an unknown id from a real 0.
         */
        public static CommonTestTypes getTestType(int testTypeId) {
            switch (testTypeId) {
                case 1:
                    return Exam_Sim;
                case 2:
                    return Adaptive;
                default:
                    return Practice;
            }
        }

        public String getTestTypeDescription() {
            return testTypeDescription;
        }

        public int getTestTypeId() {
            return testTypeId;
        }

    }

    /**
     * Offers getters only; there is no method here that turns an id or label back into a constant.
     */
    public enum DeckTypes {

        User_Decks(1, "USER_DECKS"),
        Canned_Decks(2, "CANNED_DECKS");

        private final int     deckTypeId;
        private final String  deckTypeDesc;

        DeckTypes(int deckTypeId, String deckTypeDesc) {
            this.deckTypeId = deckTypeId;
            this.deckTypeDesc = deckTypeDesc;
        }

        public String getDeckTypeDesc() {
            return deckTypeDesc;
        }

        public int getDeckTypeId() {
            return deckTypeId;
        }

    }

    /**
     * Status levels with ids 0 to 7 in declaration order, so each id equals ordinal() here.
     */
    public enum CpaStatusTypes {

        ALL(0, "None"),
        AWATING_ACTIVITY(1, "Awaiting activity"),
        GETTING_STARTED(2, "Getting started"),
        MAKING_PROGRESS(3, "Making progress"),
        GETTING_CLOSE(4, "Getting close"),
        TARGETS_MET(5, "Targets met"),
        /**
         * This label and the next one differ only by the trailing space on this one, so trimming
         * both would make them equal text.
         */
        NEEDS_IMPROVEMENT_YELLOW(6, "Needs improvement "),
        NEEDS_IMPROVEMENT_RED(7, "Needs improvement");

        private final int     statusTypeId;
        private final String  statusTypeDesc;

        CpaStatusTypes(int statusTypeId, String statusTypeDesc) {
            this.statusTypeId = statusTypeId;
            this.statusTypeDesc = statusTypeDesc;
        }

        /**
         * Ids 1 to 6 map one to one; 0 has no case, so it does not give ALL but falls to the
         * default together with 7 and any other value, e.g. 0, 7 and 99 all return
         * NEEDS_IMPROVEMENT_RED.
         */
        public static CpaStatusTypes getStatusType(int statusId) {
            switch (statusId) {
                case 1:
                    return AWATING_ACTIVITY;
                case 2:
                    return GETTING_STARTED;
                case 3:
                    return MAKING_PROGRESS;
                case 4:
                    return GETTING_CLOSE;
                case 5:
                    return TARGETS_MET;
                case 6:
                    return NEEDS_IMPROVEMENT_YELLOW;
                default:
                    return NEEDS_IMPROVEMENT_RED;
            }
        }

        public String getStatusTypeDesc() {
            return statusTypeDesc;
        }

        public int getStatusTypeId() {
            return statusTypeId;
        }
    }

    /**
     * Each feature carries two strings: a spaced display-style name and a camelCase key, and each
     * has its own lookup below.
     */
    public enum FeaturesMapping {
        CRAM_COURSE("Cram Course", "cramCourse"),
        CANNED_FLASHCARDS("Canned Flashcards", "cannedFlashCards"),
        SHOW_EBOOK("Show EBook", "showEBook");

        private final String featureName;
        private final String featureDescription;

        FeaturesMapping(String featureName, String featureDescription) {
            this.featureName = featureName;
            this.featureDescription = featureDescription;
        }

        /**
         * Compares in declaration order with equals called on the constant's name, so a null
         * argument does not throw and simply returns null, as does any unknown or differently
         * cased name such as "cram course".
         */
        public static FeaturesMapping getFeatureByFeatureName(String featureName) {
            if (CRAM_COURSE.getFeatureName().equals(featureName))
                return CRAM_COURSE;
            if (CANNED_FLASHCARDS.getFeatureName().equals(featureName))
                return CANNED_FLASHCARDS;
            if (SHOW_EBOOK.getFeatureName().equals(featureName))
                return SHOW_EBOOK;
            return null;
        }

        /**
         * Same scheme as the name lookup but over the camelCase key: "showEBook" gives SHOW_EBOOK,
         * while "ShowEBook", an unknown key or null returns null.
         */
        public static FeaturesMapping getFeatureByFeatureDescription(String featureDescription) {
            if (CRAM_COURSE.getFeatureDescription().equals(featureDescription))
                return CRAM_COURSE;
            if (CANNED_FLASHCARDS.getFeatureDescription().equals(featureDescription))
                return CANNED_FLASHCARDS;
            if (SHOW_EBOOK.getFeatureDescription().equals(featureDescription))
                return SHOW_EBOOK;
            return null;
        }

        public String getFeatureDescription() {
            return featureDescription;
        }

        public String getFeatureName() {
            return featureName;
        }
    }

    /**
     * Reference kinds whose ids are neither contiguous nor in declaration order (14, 6, 15, 16,
     * 9), so ordinal() and the id differ for every constant and values() is not sorted by id.
     */
    public enum ReferenceType {
        LECTURE(14, "LECTURE"),
        BOOK(6, "BOOK"),
        CFA_TI_IMAGE(15, "CFA_TI_IMAGE"),
        CFA_HP_IMAGE(16, "CFA_HP_IMAGE"),
        MBE_CITATION(9, "MBE_CITATION");
        /**
         * Read through getReferenceTypeId; the getter names do not match these field names, so
         * search by getter when tracing use.
         */
        private final int referenceTypeTypeId;
        private final String referenceTypeypeDesc;

        ReferenceType(int referenceTypeId, String referenceTypeDesc) {
            this.referenceTypeTypeId = referenceTypeId;
            this.referenceTypeypeDesc = referenceTypeDesc;
        }

        public int getReferenceTypeId() {
            return referenceTypeTypeId;
        }

        public String getReferenceTypeTypeDesc() {
            return referenceTypeypeDesc;
        }

    }

    /**
     * Content kinds with ids 1 to 5 in declaration order, so each id is ordinal() + 1; the getters
     * start with a lower-case c, as written.
     */
    public enum CourseContentType {
        QUESTION(1, "QUESTION"),
        LECTURE(2, "LECTURE"),
        SUBJECT_REVIEW(3, "SUBJECT_REVIEW"),
        CANNED_FLASHCARD(4, "CANNED_FLASHCARD"),
        LECTURE_FILE(5, "LECTURE_FILE");
        private final int courseContentTypeId;
        private final String courseContentypeDesc;

        CourseContentType(int courseContentTypeId, String courseContentypeDesc) {
            this.courseContentTypeId = courseContentTypeId;
            this.courseContentypeDesc = courseContentypeDesc;
        }

        public String getcourseContentTypeDesc() {
            return courseContentypeDesc;
        }

        public int getcourseContentTypeId() {
            return courseContentTypeId;
        }
    }

    /**
     * Storage kinds with ids 1 to 7 in declaration order; each description equals the constant's
     * name(), so either can be used to print the kind.
     */
    public enum LectureFileStorageType {
        WEB_VIDEO(1, "WEB_VIDEO"),
        MOBILE_VIDEO(2, "MOBILE_VIDEO"),
        WEB_AUDIO(3, "WEB_AUDIO"),
        MOBILE_AUDIO(4, "MOBILE_AUDIO"),
        HTML_DOCUMENT(5, "HTML_DOCUMENT"),
        PDF_DOCUMENT(6, "PDF_DOCUMENT"),
        SUBTITLE(7, "SUBTITLE");
        private final int fileStorageTypeId;
        private final String fileStorageTypeDesc;

        LectureFileStorageType(int fileStorageTypeId, String fileStorageTypeDesc) {
            this.fileStorageTypeId = fileStorageTypeId;
            this.fileStorageTypeDesc = fileStorageTypeDesc;
        }

        public String getFileStorageTypeDesc() {
            return fileStorageTypeDesc;
        }

        public int getFileStorageTypeId() {
            return fileStorageTypeId;
        }

    }

    /**
     * Two lecture kinds with ids 1 and 2; the getters read lectureTyleDesc and lectureTypeId under
     * the names shown, and there is no reverse lookup.
     */
    public enum LectureType {
        REGULAR(1, "REGULAR"),
        CRAM_COURSE(2, "CRAM_COURSE");

        private final int lectureTypeId;
        private final String lectureTyleDesc;

        LectureType(int lectureTypeId, String lectureTyleDesc) {
            this.lectureTypeId = lectureTypeId;
            this.lectureTyleDesc = lectureTyleDesc;
        }

        public String getLectureypeDesc() {
            return lectureTyleDesc;
        }

        public int getLectureypeId() {
            return lectureTypeId;
        }

    }

    /**
     * Test kinds with ids 1 to 4; only TABLE_BASED_SCENARIOS has a description that differs from
     * its constant name.
     */
    public enum CpaTestType {
        MCQ(1, "MCQ"),
        TABLE_BASED_SCENARIOS(2, "TBS"),
        WRITTEN_COMMUNICATION(3, "WRITTEN_COMMUNICATION"),
        TBS_WITHOUT_RESEARCH_QS(4, "TBS_WITHOUT_RESEARCH_QS");
        private final int     testTypeId;
        private final String  testTypeDesc;

        CpaTestType(int testTypeId, String testTypeDesc) {
            this.testTypeId = testTypeId;
            this.testTypeDesc = testTypeDesc;
        }

        /**
         * Ids 1 to 4 map one to one and any other id returns null, so a caller must check the
         * result before calling a getter on it.
         */
        public static CpaTestType getTestType(int testTypeId) {
            switch (testTypeId) {
                case 1:
                    return MCQ;
                case 2:
                    return TABLE_BASED_SCENARIOS;
                case 3:
                    return WRITTEN_COMMUNICATION;
                case 4:
                    return TBS_WITHOUT_RESEARCH_QS;
                default:
                    return null;
            }
        }

        public String getTestTypeDesc() {
            return testTypeDesc;
        }

        public int getTestTypeId() {
            return testTypeId;
        }

    }

    /**
     * Pool kinds that hold two labels each, one per exam variant, chosen by which getter is
     * called; the second constant uses the same label for both.
     */
    public enum AbstractPoolTypeIdForCreateTest {

        FULL_LENGTH(1, "Full-Length SAT Passages", "Full-Length ACT Passages"),
        SKILL_BASED(2, "Skill-Based", "Skill-Based");

        private final int     questionTypeId;
        private final String  abstractTypeSATDesc;

        /**
         * This getter comes before the field it reads; Java allows this because a field is in
         * scope across the whole enum body.
         */
        public String getAbstractTypeACTDesc() {
            return abstractTypeACTDesc;
        }

        public String getAbstractTypeSATDesc() {
            return abstractTypeSATDesc;
        }
        private final String  abstractTypeACTDesc;

        AbstractPoolTypeIdForCreateTest(int questionTypeId, String abstractTypeSATDesc, String abstractTypeACTDesc) {
            this.questionTypeId = questionTypeId;
            this.abstractTypeSATDesc = abstractTypeSATDesc;
            this.abstractTypeACTDesc = abstractTypeACTDesc;
        }

        /**
         * Only id 1 gives FULL_LENGTH; 2, 0, negative ids and any other value all give
         * SKILL_BASED, so unknown input is never reported.
         */
        public static AbstractPoolTypeIdForCreateTest getQuestionType(int questionTypeId) {
            if (questionTypeId == 1) {
                return FULL_LENGTH;
            }
            return SKILL_BASED;
        }

        public int getQuestionTypeId() {
            return questionTypeId;
        }
    }

    /**
     * Question filters used when building a test; each constant has an index, a question type id
     * and two labels, and the lookups below go by label, by id or by index.
     */
    public enum QuestionTypeForCreateTest {

        TYPE_NONE(-1, -1, "NONE", "NONE"),
        TYPE_0(0, 0, "ALL", "All"),
        TYPE_1(1, 1, "CALC_ONLY", "MCQ"),
        TYPE_1_AICPA(101, 101, "", "AICPA_MCQ"),
        TYPE_1_LESSON_ASSESSMENT(102, 102, "", "lesson_Assessment_MCQ"),
        TYPE_2(2, 2, "CALC_NO", "TBS"),
        TYPE_2_AICPA(201, 201, "", "AICPA_TBS"),
        TYPE_2_LESSON_ASSESSMENT(202, 202, "", "lesson_Assessment_TBS"),
        TYPE_3(3, 3, "", "WC"),
        TYPE_3_LESSON_ASSESSMENT(302, 302, "", "lesson_Assessment_WC"),
        TYPE_4(4, 4, "", "TBS Without Research Qs"),
        TYPE_5(5, 5, "", "Traditional"),
        TYPE_6(6, 6, "", "Next Gen"),
        TYPE_7(7, 7, "", "Set-Based"),
        TYPE_INDIVIDUAL(8, 1, "", "Individual");

        /**
         * Equal to questionTypeId for every constant except TYPE_INDIVIDUAL, whose index is 8
         * while its questionTypeId is 1, the same id as TYPE_1.
         */
        private final int     index;
        private final int     questionTypeId;
        /**
         * Only TYPE_NONE, TYPE_0, TYPE_1 and TYPE_2 carry a non-empty calc-state label; the rest
         * are built with "".
         */
        private final String  calcStateTypeDesc;
        private final String  mcqOrTbsTypeDesc;

        QuestionTypeForCreateTest(int index, int questionTypeId, String calcStateTypeDesc, String mcqOrTbsTypeDesc) {
            this.index = index;
            this.questionTypeId = questionTypeId;
            this.calcStateTypeDesc = calcStateTypeDesc;
            this.mcqOrTbsTypeDesc = mcqOrTbsTypeDesc;
        }

        /**
         * Accepts lower-case keys ("calc", "mcq", "tbs", "wc", "ngn") and some exact labels,
         * checked in order with case-sensitive equals. "mcq" gives TYPE_1 but "MCQ" matches
         * nothing and gives TYPE_0, and "Traditional" gives TYPE_5 while "traditional" gives
         * TYPE_0. Unknown text gives TYPE_0, not TYPE_NONE, and this method never returns
         * TYPE_NONE or TYPE_INDIVIDUAL. A null argument throws NullPointerException on the first
         * equals call.
         */
        public static QuestionTypeForCreateTest getQuestionTypeByDesc(String desc) {
            if (desc.equals("calc") || desc.equals("mcq")) {
                return TYPE_1;
            }
            if (desc.equals("noCalc") || desc.equals("tbs")) {
                return TYPE_2;
            }
            if (desc.equals("wc")) {
                return TYPE_3;
            }
            if (desc.equals("tbs_no_research")) {
                return TYPE_4;
            }
            if (desc.equals("Traditional")) {
                return TYPE_5;
            }
            if (desc.equals("ngn") || desc.equals("Next Gen")) {
                return TYPE_6;
            }
            if (desc.equals("set_based")) {
                return TYPE_7;
            }
            if (desc.equals("AICPA_MCQ")) {
                return TYPE_1_AICPA;
            }
            if (desc.equals("AICPA_TBS")) {
                return TYPE_2_AICPA;
            }
            if(desc.equals("lesson_Assessment_MCQ")){
                return TYPE_1_LESSON_ASSESSMENT;
            }
            if(desc.equals("lesson_Assessment_WC")){
                return TYPE_3_LESSON_ASSESSMENT;
            }
            if (desc.equals("lesson_Assessment_TBS")) {
                return TYPE_2_LESSON_ASSESSMENT;
            }
            return TYPE_0;
        }

        /**
         * Only ids 0 to 7 are mapped; any other id, such as 101, 202 or -1, gives TYPE_NONE, so
         * the three-digit constants are reached only by label or by direct reference.
         */
        public static QuestionTypeForCreateTest getQuestionTypeById(int questionTypeId) {
            switch (questionTypeId) {
                case 0:
                    return TYPE_0;
                case 1:
                    return TYPE_1;
                case 2:
                    return TYPE_2;
                case 3:
                    return TYPE_3;
                case 4:
                    return TYPE_4;
                case 5:
                    return TYPE_5;
                case 6:
                    return TYPE_6;
                case 7:
                    return TYPE_7;
                default:
                    return TYPE_NONE;

            }
        }

        /**
         * Same table as the id lookup plus index 8 for TYPE_INDIVIDUAL. For example,
         * getQuestionTypeByIndex(8) returns TYPE_INDIVIDUAL, whose getQuestionTypeId() is 1, and
         * passing that 1 to getQuestionTypeById returns TYPE_1, so an index cannot be rebuilt from
         * the id.
         */
        public static QuestionTypeForCreateTest getQuestionTypeByIndex(int index) {
            switch (index) {
                case 0:
                    return TYPE_0;
                case 1:
                    return TYPE_1;
                case 2:
                    return TYPE_2;
                case 3:
                    return TYPE_3;
                case 4:
                    return TYPE_4;
                case 5:
                    return TYPE_5;
                case 6:
                    return TYPE_6;
                case 7:
                    return TYPE_7;
                case 8:
                    return TYPE_INDIVIDUAL;
                default:
                    return TYPE_NONE;
            }
        }

        public String getCalcStateTypeDesc() {
            return calcStateTypeDesc;
        }

        public int getIndex() {
            return this.index;
        }

        public String getMcqOrTbsTypeDesc() {
            return mcqOrTbsTypeDesc;
        }

        public int getQuestionTypeId() {
            return questionTypeId;
        }

    }

    /**
     * Screen states with no fields; any stored or compared value is the constant itself or its
     * ordinal(), so adding a constant mid-list shifts the ordinals after it.
     */
    public enum NotebookScreen {

        DEFAULT, NOTE_LIST, VIEW_NOTE, EDIT_EXISTING_NOTE, EDIT_CREATE_NEW_NOTE, MOVE_NOTE_LIST_FROM_VIEW, SEARCH_LIST_VIEW

    }

    /**
     * Event tags with no fields or ids, compared by identity; reordering changes only ordinal()
     * values.
     */
    public enum FlashcardEvent {
        SEE_ALL,
        VIEW_FLASHCARD,
        FILTER_FLASHCARD,
        UPDATE_FLASHCARD,
        FLASHCARD_DECK_CHANGED,
        FLASHCARD_DELETED,
        ADD_FLASHCARD,
        ADD_TO_EXISTING_CARD,
        EDIT_FLASHCARD,
        INTEND_TO_DELETE_FLASHCARD,
        SEARCH_FLASHCARD,
        LOAD_MORE,
        FETCH_FLASHCARDS_ALL_CATEGORY,
        LOAD_DATA_ON_CLEAR,
        BURY_FLASHCARD,
        SUSPEND_FLASHCARD,
        REOPEN_FLASHCARD,
        DECK_SETTINGS
    }

    /**
     * Pairs a percent with a product id; every constant currently holds 65, and the ids 1 to 5 and
     * 13 are the same numbers TopLevelProduct uses for the same-named constants.
     */
    public enum TopLevelProductRatingLevels {
        USMLE(65,1),
        BOARDS(65, 2),
        NCLEX(65, 3),
        MCAT(65, 4),
        COLLEGEPREP(65, 5),
        CPA(65, 13);

        private final int topLevelProductPercent;
        private final int topLevelProductId;

        TopLevelProductRatingLevels(int topLevelProductPercent, int topLevelProductId) {
            this.topLevelProductPercent = topLevelProductPercent;
            this.topLevelProductId = topLevelProductId;
        }

        /**
         * Gives the percent for a known product id and Integer.MAX_VALUE otherwise. For example 13
         * gives 65, while 12 or 6 gives 2147483647, which no int score can reach, so a check such
         * as score >= result is false for any id without a case.
         */
        public static int getTopLevelProductRatingLevels(int topLevelProductId) {

            switch (topLevelProductId) {
                case 1:
                    return USMLE.getTopLevelProductPercent();
                case 2:
                    return BOARDS.getTopLevelProductPercent();
                case 3:
                    return NCLEX.getTopLevelProductPercent();
                case 4:
                    return MCAT.getTopLevelProductPercent();
                case 5:
                    return COLLEGEPREP.getTopLevelProductPercent();
                case 13:
                    return CPA.getTopLevelProductPercent();
                default:
                    return Integer.MAX_VALUE;
            }

        }

        /**
         * Returns the int product id, not text, despite the getter's name.
         */
        public int getTopLevelProductDesc() {
            return topLevelProductId;
        }

        public int getTopLevelProductPercent() {
            return topLevelProductPercent;
        }
    }

    /**
     * Section names with no fields; the comma after the last constant is legal in Java and changes
     * nothing.
     */
    public enum STEP2CS_SECTION {
        HISTORY,
        PHYSICAL_EXAM,
        DATA_INTERPRETATION,
    }

    /**
     * Qbank ids with gaps, declared out of numeric order (for example 50 comes before 16 and 15
     * comes near the end), so ordinal() and values() order do not follow the ids.
     */
    public enum QBANK_ID {
        STEP1(1),
        STEP2(2),
        STEP3(3),
        SIM(4),
        STEP3CCS(5),
        QBANKS(6),
        BIOSTATISTICS(7),
        IM(8),
        FP(9),
        STEP2CS(10),
        PEDES(11),
        PA(12),
        NCLEX_RN(13),
        NCLEX_PN(14),

        FNP(50),
        SAT(16),
        ACT(18),
        CFA_LEVEL_1(27),
        AUD(28),
        BEC(29),
        FAR(30),
        REG(31),
        NCLEX_MED_MATH(32),
        PSAT(38),
        CFA_LEVEL_2(46),
        OPP_OMT1(47),
        STEP1_COMLEX1(52),
        OPP_OMT2(53),
        STEP2_COMLEX2(54),
        US_HISTORY(56),
        LANG(57),
        BIOLOGY(58),
        STATS(59),
        CAL_AB(60),
        CAL_BC(61),
        CHEMISTRY(62),
        PHYSICS_1(63),
        PSYCHOLOGY(64),
        LIT(65),
        WORLD_HISTORY(66),
        HUMAN_GEO(67),
        ENV_SCIENCE(68),
        GOV(69),
        NAPLEX(70),
        MPJE(73),
        CPJE(75),
        AUD_2024(77),
        BAR_2024(78),
        FAR_2024(79),
        ISC_2024(80),
        REG_2024(81),
        TCP_2024(82),
        AP_MACRO(87),
        UKMLA(92),
        DSAT(99),
        DSAT_RW(100),
        DSAT_MATH(101),
        LSE_L1(102),
        CMA_PART_1(103),
        CMA_PART_1_11TH_HR(104),
        CMA_PART_2(105),
        CMA_PART_2_11TH_HR(106),
        CMT_LEVEL_1(107),
        CMT_LEVEL_2(108),
        CMT_LEVEL_3(109),
        CFA_LEVEL_1_2024(110),
        CFA_LEVEL_3(111),
        CFA_LEVEL_1_11TH_HOUR(113),
        CFA_LEVEL_2_11TH_HOUR(114),
        CFA_LEVEL_3_11TH_HOUR(115),
        CIA_PART_1(116),
        CIA_PART_2(117),
        CIA_PART_3(118),
        CIMA(119),
        CAIA_LEVEL_1(120),
        CAIA_LEVEL_2(121),
        MCAT(15),
        CLINICAL(122);

        private final int qbankId;

        QBANK_ID(int qbankId) {
            this.qbankId = qbankId;
        }

        /**
         * Has one case for each constant's id and returns null for any other value, such as 17,
         * 112 or 0. A new constant needs a matching case here, or this lookup returns null for its
         * id.
         */
        public static QBANK_ID getQbankById(int qbankId) {
            switch (qbankId) {
                case 1:
                    return STEP1;
                case 2:
                    return STEP2;
                case 3:
                    return STEP3;
                case 4:
                    return SIM;
                case 5:
                    return STEP3CCS;
                case 6:
                    return QBANKS;
                case 7:
                    return BIOSTATISTICS;
                case 8:
                    return IM;
                case 9:
                    return FP;
                case 10:
                    return STEP2CS;
                case 11:
                    return PEDES;
                case 12:
                    return PA;
                case 13:
                    return NCLEX_RN;
                case 14:
                    return NCLEX_PN;
                case 15:
                    return MCAT;
                case 16:
                    return SAT;
                case 18:
                    return ACT;
                case 27:
                    return CFA_LEVEL_1;
                case 28:
                    return AUD;
                case 29:
                    return BEC;
                case 30:
                    return FAR;
                case 31:
                    return REG;
                case 32:
                    return NCLEX_MED_MATH;
                case 38:
                    return PSAT;
                case 46:
                    return CFA_LEVEL_2;
                case 47:
                    return OPP_OMT1;
                case 50:
                    return FNP;
                case 52:
                    return STEP1_COMLEX1;
                case 53:
                    return OPP_OMT2;
                case 54:
                    return STEP2_COMLEX2;
                case 56:
                    return US_HISTORY;
                case 57:
                    return LANG;
                case 58:
                    return BIOLOGY;
                case 59:
                    return STATS;
                case 60:
                    return CAL_AB;
                case 61:
                    return CAL_BC;
                case 62:
                    return CHEMISTRY;
                case 63:
                    return PHYSICS_1;
                case 64:
                    return PSYCHOLOGY;
                case 65:
                    return LIT;
                case 66:
                    return WORLD_HISTORY;
                case 67:
                    return HUMAN_GEO;
                case 68:
                    return ENV_SCIENCE;
                case 69:
                    return GOV;
                case 70:
                    return NAPLEX;
                case 73:
                    return MPJE;
                case 75:
                    return CPJE;
                case 77:
                    return AUD_2024;
                case 78:
                    return BAR_2024;
                case 79:
                    return FAR_2024;
                case 80:
                    return ISC_2024;
                case 81:
                    return REG_2024;
                case 82:
                    return TCP_2024;
                case 87:
                    return AP_MACRO;
                case 92:
                    return UKMLA;
                case 99:
                    return DSAT;
                case 100:
                    return DSAT_RW;
                case 101:
                    return DSAT_MATH;
                case 102:
                    return LSE_L1;
                case 103:
                    return CMA_PART_1;
                case 104:
                    return CMA_PART_1_11TH_HR;
                case 105:
                    return CMA_PART_2;
                case 106:
                    return CMA_PART_2_11TH_HR;
                case 107:
                    return CMT_LEVEL_1;
                case 108:
                    return CMT_LEVEL_2;
                case 109:
                    return CMT_LEVEL_3;
                case 110:
                    return CFA_LEVEL_1_2024;
                case 111:
                    return CFA_LEVEL_3;
                case 113:
                    return CFA_LEVEL_1_11TH_HOUR;
                case 114:
                    return CFA_LEVEL_2_11TH_HOUR;
                case 115:
                    return CFA_LEVEL_3_11TH_HOUR;
                case 116:
                    return CIA_PART_1;
                case 117:
                    return CIA_PART_2;
                case 118:
                    return CIA_PART_3;
                case 119:
                    return CIMA;
                case 120:
                    return CAIA_LEVEL_1;
                case 121:
                    return CAIA_LEVEL_2;
                case 122:
                    return CLINICAL;
                default:
                    return null;
            }
        }

        public int getQbankId() {
            return this.qbankId;
        }

    }

    /**
     * Screen-size classes with no fields; separate from DeviceType further down, which carries
     * numeric ids for platforms.
     */
    public enum DEVICE_TYPE {
        MOBILE,
        TABLET_7_INCH,
        TABLET_10_INCH
    }

    /**
     * Maps three subject constants to fixed subject ids; there is no lookup from an id back to a
     * constant.
     */
    public enum MCAT_SUBJECTS {
        CARS(134),
        PYSCHOLOGY(132),
        SOCIOLOGY(133);

        private final int subjectId;

        MCAT_SUBJECTS(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getSubjectId() {
            return subjectId;
        }
    }

    /**
     * Difficulty levels whose second field is an int from R.string rather than text, so showing it
     * takes a call that resolves that int.
     */
    public enum DifficultyMode {
        LOW(1, R.string.difficulty_level_low),
        MEDIUM(2, R.string.difficulty_level_medium),
        HIGH(3, R.string.difficulty_level_high);

        private final int     difficultyModeId;
        private final int difficultyModeDesc;

        DifficultyMode(int difficultyModeId, int difficultyModeDesc) {
            this.difficultyModeId = difficultyModeId;
            this.difficultyModeDesc = difficultyModeDesc;
        }

        /**
         * Ids 1 and 2 map to LOW and MEDIUM; 3, 0, negatives and any other value give HIGH.
         */
        public static DifficultyMode getDifficultyModeById(int id) {

            switch (id) {
                case 1:
                    return LOW;
                case 2:
                    return MEDIUM;
                default:
                    return HIGH;
            }
        }

        public int getDifficultyModeDesc() {
            return difficultyModeDesc;
        }

        public int getDifficultyModeId() {
            return difficultyModeId;
        }

    }

    /**
     * Sections keyed by ids 0 and 1001 to 1018 (1011 unused). Several descriptions repeat, such as
     * "MATH" for MATH and ACT_MATH and "READING" for READING and ACT_READING, so a description
     * alone does not pick a constant, which is why the lookup also takes a qbank.
     */
    public enum Section {

        ALL(0, "ALL"),
        MATH(1001, "MATH"),
        READING(1002, "READING"),
        WRITING(1003, "WRITING"),
        ACT_ENGLISH(1004, "ENGLISH"),
        ACT_SCIENCE(1005, "SCIENCE"),
        ACT_MATH(1006, "MATH"),
        ACT_READING(1007, "READING"),
        PART_A(1008, "PART A"),
        PART_B(1009, "PART B"),
        STEP2_REVIEW(1010, "STEP2 REVIEW"),
        SHELF_EXAMINATIONS(1012, "SHELF REVIEW"),
        STEP_3_REVIEW(1013, "STEP 3 REVIEW"),
        STEP_2_SUPPLEMENT(1014, "STEP 2 SUPPLEMENT"),
        ITEM_SET(1015, "Item Set"),
        TOPIC_SUPPLEMENTAL(1016, "Topic Supplemental"),
        DSAT_RW(1017, "Reading and Writing"),
        DSAT_MATH(1018, "Math");

        private final int     sectionId;
        private final String  sectionDesc;

        Section(int sectionId, String sectionDesc) {
            this.sectionId = sectionId;
            this.sectionDesc = sectionDesc;
        }

        /**
         * Upper-cases the name with the default locale, then matches it inside the qbank's group;
         * when the qbank is null, not listed, or no inner case matches, control falls through to
         * the shared PART A and PART B check and otherwise returns ALL. For example ("Math", DSAT)
         * gives DSAT_MATH, ("Math", null) gives ALL and ("part b", STEP3) gives PART_B. A null
         * sectionName throws NullPointerException.
         */
        public static Section getSectionByDesc(String sectionName, QBANK_ID qbank) {
            // Needed before the enum switch below, since switching on a null enum throws
            // NullPointerException; with no qbank, only the PART A and PART B labels are
            // recognised.
            if (qbank == null) {
                switch (sectionName.toUpperCase()) {
                    case "PART A":
                        return PART_A;
                    case "PART B":
                        return PART_B;

                    default:
                        return ALL;
                }
            } else {
                // Each group returns as soon as a label matches; the break after each inner switch
                // sends unmatched names on to the shared check at the end instead of returning ALL
                // early.
                switch (qbank) {
                    case SAT:
                    case PSAT:
                        switch (sectionName.toUpperCase()) {
                            case "WRITING":
                                return WRITING;
                            case "MATH":
                                return MATH;
                            case "READING":
                                return READING;
                            default:
                        }
                        break;
                    case ACT:
                        switch (sectionName.toUpperCase()) {
                            case "ENGLISH":
                                return ACT_ENGLISH;
                            case "SCIENCE":
                                return ACT_SCIENCE;
                            case "MATH":
                                return ACT_MATH;
                            case "READING":
                                return ACT_READING;
                            default:
                        }
                        break;
                    case STEP2:
                    case STEP2_COMLEX2:
                        switch (sectionName.toUpperCase()) {

                            // Four spellings, with and without a space and with the "+ OMT"
                            // suffix, all resolve to the same section.
                            case "STEP 2 REVIEW":
                            case "STEP2 REVIEW":
                            case "STEP2 + OMT":
                            case "STEP 2 + OMT":
                                return STEP2_REVIEW;
                            case "SHELF REVIEW":
                                return SHELF_EXAMINATIONS;
                        }
                        break;
                    case STEP3:
                        switch (sectionName.toUpperCase()) {
                            case "STEP 3 REVIEW":
                                return STEP_3_REVIEW;
                            case "STEP 2 SUPPLEMENT":
                                return STEP_2_SUPPLEMENT;
                        }
                        break;
                    // These case labels name QBANK_ID constants because the switch is on qbank,
                    // while the returns below name Section constants of the same spelling, so
                    // DSAT_RW means a different type on each line.
                    case DSAT:
                    case DSAT_RW:
                    case DSAT_MATH:
                        switch (sectionName.toUpperCase()) {
                            case "READING AND WRITING":
                                return DSAT_RW;
                            case "MATH":
                                return DSAT_MATH;
                        }
                        break;
                    case CFA_LEVEL_2:
                        switch (sectionName.toUpperCase()) {
                            case "TOPIC SUPPLEMENTAL":
                                return TOPIC_SUPPLEMENTAL;
                            case "ITEM SET":
                                return ITEM_SET;
                        }
                        break;
                }
            }
            // Runs for every qbank whose own group did not return, so PART A and PART B are
            // recognised whatever qbank is passed.
            switch (sectionName.toUpperCase()) {
                case "PART A":
                    return PART_A;
                case "PART B":
                    return PART_B;
                default:
                    break;
            }
            return ALL;
        }

        /**
         * Static wrapper over the instance getter; a null section throws NullPointerException.
         */
        public static int getSectionId(Section section) {
            return section.getSectionId();

        }

        public String getSectionDesc() {
            return sectionDesc;
        }

        public int getSectionId() {
            return sectionId;
        }

    }

    /**
     * Pairs status numbers with labels; it mixes standard HTTP codes with app-specific entries,
     * including 1000, outside the three-digit HTTP range, and declaration order is not numeric.
     * There is no lookup from a code to a constant here.
     */
    public enum HttpStatusCode {

        OK(200, "OK"),
        BAD_REQUEST(400, "BAD REQUEST"),
        UNAUTHORIZED(401, "UNAUTHORIZED"),
        PRECONDITION_FAILED(412, "PRECONDITION FAILED"),
        REQUEST_TIMEOUT(408, "REQUEST TIMEOUT"),
        INTERNAL_SERVER_ERROR(500, "INTERNAL SERVER ERROR"),
        CONFLICT(409, "CONFLICT"),
        NOT_ACCEPTABLE(406, "NOT ACCEPTABLE"),
        UPGRADE_REQUIRED(426, "UPGRADE REQUIRED"),
        EMAIL_NOT_VERIFIED(413, "EMAIL_NOT_VERIFIED"),
        ROGER_CPA_NOT_VALID_APP(1000, "Roger CPA Review");

        private final int     httpStatus;
        private final String  httpStatusDesc;

        HttpStatusCode(int httpStatus, String httpStatusDesc) {
            this.httpStatus = httpStatus;
            this.httpStatusDesc = httpStatusDesc;
        }

        public int getHttpStatusCode() {
            return httpStatus;
        }

        public String getHttpStatusDesc() {
            return httpStatusDesc;
        }
    }

    /**
     * Activity states with ids 0 to 6 in declaration order; each description equals the constant's
     * name(), and there is no reverse lookup.
     */
    public enum QuestionActiveStatus {
        INACTIVE(0, "INACTIVE"),
        ACTIVE(1, "ACTIVE"),
        EXPERIMENTAL_ACTIVE(2, "EXPERIMENTAL_ACTIVE"),
        EXPERIMENTAL_INACTIVE(3, "EXPERIMENTAL_INACTIVE"),
        SPAREPOOL(4, "SPAREPOOL"),
        CONCEPTUAL(5, "CONCEPTUAL"),
        DELETED(6, "DELETED");

        private final int     activeStatusId;
        private final String  activeStatusDesc;

        QuestionActiveStatus(int activeStatusId, String activeStatusDesc) {
            this.activeStatusId = activeStatusId;
            this.activeStatusDesc = activeStatusDesc;
        }

        public String getActiveStatusDesc() {
            return activeStatusDesc;
        }

        public int getActiveStatusId() {
            return activeStatusId;
        }

    }

    /**
     * Platform kinds with ids 1 to 7 in declaration order, so each id is ordinal() + 1.
     */
    public enum DeviceType {

        WEB(1, "WEB"),
        PCMAC(2, "PCMAC"),
        IOS(3, "IOS"),
        ANDROID(4, "ANDROID"),
        BLACKBERRY(5, "BLACKBERRY"),
        WINDOWS(6, "WINDOWS"),
        OTHER(7, "OTHER");

        private final int     deviceTypeId;
        private final String  deviceTypeDesc;

        DeviceType(int deviceTypeId, String deviceTypeDesc) {
            this.deviceTypeId = deviceTypeId;
            this.deviceTypeDesc = deviceTypeDesc;
        }

        public String getDeviceTypeDesc() {
            return deviceTypeDesc;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }
    }

    /**
     * Shares constant names with MediaType but not ids: IMAGE is 4 here and 1 there, and the ids
     * run 4 down to 1, so an id from one enum must not be fed to the other's lookup.
     */
    public enum Step2CsMediaType {

        IMAGE(4, "IMAGE"),
        AUDIO(3, "AUDIO"),
        VIDEO(2, "VIDEO"),
        DOCUMENT(1, "DOC");

        private final int     mediaTypeId;
        private final String  mediaTypeDesc;

        Step2CsMediaType(int mediaTypeId, String mediaTypeDesc) {
            this.mediaTypeId = mediaTypeId;
            this.mediaTypeDesc = mediaTypeDesc;
        }

        public String getMediaTypeDesc() {
            return mediaTypeDesc;
        }

        public int getMediaTypeId() {
            return mediaTypeId;
        }
    }

    public enum MediaType {

        IMAGE(1, "IMAGE"),
        AUDIO(2, "AUDIO"),
        VIDEO(3, "VIDEO"),
        /**
         * Labelled "DOC" rather than its constant name, so name() and getMediaTypeDesc() differ
         * for this constant.
         */
        DOCUMENT(4, "DOC"),
        TABLE(5, "TABLE"),
        DRUG_AD(6, "DRUG_AD"),
        PDF(7, "PDF"),
        DEFINITION(8, "DEFINITION"),
        HTML_CONTENT(9, "HTML_CONTENT");

        private final int     mediaTypeId;
        private final String  mediaTypeDesc;

        MediaType(int mediaTypeId, String mediaTypeDesc) {
            this.mediaTypeId = mediaTypeId;
            this.mediaTypeDesc = mediaTypeDesc;
        }

        /**
         * Maps ids 1 through 7 only; every other id, including 8 and 9, returns null, so
         * DEFINITION and HTML_CONTENT are reached only by direct reference and callers must check
         * for null.
         */
        public static MediaType getMediaTypeById(int mediaTypeId) {
            switch (mediaTypeId) {
                case 1:
                    return IMAGE;
                case 2:
                    return AUDIO;
                case 3:
                    return VIDEO;
                case 4:
                    return DOCUMENT;
                case 5:
                    return TABLE;
                case 6:
                    return DRUG_AD;
                case 7:
                    return PDF;
                default:
                    return null;
            }
        }

        public String getMediaTypeDesc() {
            return mediaTypeDesc;
        }

        public int getMediaTypeId() {
            return mediaTypeId;
        }

    }

    /**
     * Answer formats with ids from 1 to 31 that skip 12, 15, 19, 23 and 24; only listed ids have a
     * constant.
     */
    public enum QuestionFormatType {
        SINGLE(1, "SINGLE"),
        MULTIPLE(2, "MULTIPLE"),//Multiple Response
        FILL_IN_THE_BLANK(3, "FILL_IN_THE_BLANK"),//Fill in the Blank Numeric/Alphanumeric
        HOTSPOT_SINGLE(4, "HOTSPOT_SINGLE"),//Hot spot Single
        HOTSPOT_ALL(5, "HOTSPOT_ALL"),
        ORDERED(6, "ORDERED"),//Ordered Response
        FILL_IN_THE_BLANK_RANGE(7, "FILL_IN_THE_BLANK_RANGE"),
        TBS_GRID(8, "TBS_GRID"),//Table based scenario
        TBS_DOCUMENT_REVIEW_SIMULATION(9, " TBS_DOCUMENT_REVIEW_SIMULATION"),
        TBS_RESEARCH(10, "TBS_RESEARCH"),
        TBS_WRITTEN_COMMUNICATION(11, "TBS_WRITTEN_COMMUNICATION"),//Written Communication
        MATRIX_MULTIPLE_CHOICE(13, "MATRIX_MULTIPLE_CHOICE"),
        MULTIPLE_RESPONSE_SELECT_N(14, "MULTIPLE_RESPONSE_SELECT_N"),
        MATRIX_MULTIPLE_RESPONSE(16, "MATRIX_MULTIPLE_RESPONSE"),//Matrix or Grid Type
        DROP_DOWN_CLOZE(17, "DROP_DOWN_CLOZE"),//Dropdown
        DROP_DOWN_RATIONALE(18, "DROP_DOWN_RATIONALE"),//Dropdown
        DRAG_AND_DROP_CLOZE(20, "DRAG_AND_DROP_CLOZE"),//DragDrop
        DRAG_AND_DROP_RATIONALE(21, "DRAG_AND_DROP_RATIONALE"),//DragDrop
        HIGHLIGHT_TEXT(22, "HIGHLIGHT_TEXT"),//Hightlight
        HIGHLIGHT_TEXT_N(25, "HIGHLIGHT_TEXT_N"),//Hightlight
        EXTENDED_DRAG_DROP(26, "EXTENDED_DRAG_DROP"),//Extended Drag Drop
        BOW_TIE(27, "BOW_TIE"),//Bow Tie
        MULTIPLE_RESPONSE_GROUPING(28, "MULTIPLE_RESPONSE_GROUPING"),//Multiple response Grouping
        DROP_DOWN_TABLE(29, "DROP_DOWN_TABLE"),//Dropdown table
        HIGHLIGHT_TABLE(30, "HIGHLIGHT_TABLE"),//Hightlight Table
        HIGHLIGHT_TABLE_SELECT_N(31, "HIGHLIGHT_TABLE_SELECT_N");//Hightlight Table Select N

        private final int     questionFormatTypeId;
        private final String  questionFormatTypeDesc;

        QuestionFormatType(int questionFormatTypeId, String questionFormatTypeDesc) {
            this.questionFormatTypeId = questionFormatTypeId;
            this.questionFormatTypeDesc = questionFormatTypeDesc;
        }

        /**
         * One case per declared id; the skipped ids 12, 15, 19, 23 and 24, values below 1 and
         * above 31 all return null.
         */
        public static QuestionFormatType getQuestionFormatType(int questionFormatTypeId) {
            switch (questionFormatTypeId) {
                case 1:
                    return SINGLE;
                case 2:
                    return MULTIPLE;
                case 3:
                    return FILL_IN_THE_BLANK;
                case 4:
                    return HOTSPOT_SINGLE;
                case 5:
                    return HOTSPOT_ALL;
                case 6:
                    return ORDERED;
                case 7:
                    return FILL_IN_THE_BLANK_RANGE;
                case 8:
                    return TBS_GRID;
                case 9:
                    return TBS_DOCUMENT_REVIEW_SIMULATION;
                case 10:
                    return TBS_RESEARCH;
                case 11:
                    return TBS_WRITTEN_COMMUNICATION;
                case 13:
                    return MATRIX_MULTIPLE_CHOICE;
                case 14:
                    return MULTIPLE_RESPONSE_SELECT_N;
                case 16:
                    return MATRIX_MULTIPLE_RESPONSE;
                case 17:
                    return DROP_DOWN_CLOZE;
                case 18:
                    return DROP_DOWN_RATIONALE;
                case 20:
                    return DRAG_AND_DROP_CLOZE;
                case 21:
                    return DRAG_AND_DROP_RATIONALE;
                case 22:
                    return HIGHLIGHT_TEXT;
                case 25:
                    return HIGHLIGHT_TEXT_N;
                case 26:
                    return EXTENDED_DRAG_DROP; 
                case 27:
                    return BOW_TIE;
                case 28:
                    return MULTIPLE_RESPONSE_GROUPING;
                case 29:
                    return DROP_DOWN_TABLE;
                case 30:
                    return HIGHLIGHT_TABLE;
                case 31:
                    return HIGHLIGHT_TABLE_SELECT_N;
                default:
                    return null;
            }

        }

        public String getQuestionFormatTypeDesc() {
            return questionFormatTypeDesc;
        }

        public int getQuestionFormatTypeId() {
            return questionFormatTypeId;
        }

    }

    /**
     * Question kinds with ids 1 to 8; TABLE_BASED_SCENARIOS is 7 here but 2 in CpaTestType, so the
     * two enums' ids are not interchangeable.
     */
    public enum QuestionType {

        REGULAR(1, "REGULAR"),
        AD(2, "AD"),
        ABSTRACT(3, "ABSTRACT"),
        MEDIA(4, "MEDIA"),
        SET(5, "SET"),
        SET_SEQUENCE(6, "SET_SEQUENCE"),
        TABLE_BASED_SCENARIOS(7, "TBS"),
        MCQ(8, "MCQ");

        private final int     questionTypeId;
        private final String  questionTypeDesc;

        QuestionType(int questionTypeId, String questionTypeDesc) {
            this.questionTypeId = questionTypeId;
            this.questionTypeDesc = questionTypeDesc;
        }

        /**
         * Ids 1 to 8 map one to one; any other id, including 0, returns null.
         */
        public static QuestionType getQuestionType(int questionTypeId) {
            switch (questionTypeId) {
                case 1:
                    return REGULAR;
                case 2:
                    return AD;
                case 3:
                    return ABSTRACT;
                case 4:
                    return MEDIA;
                case 5:
                    return SET;
                case 6:
                    return SET_SEQUENCE;
                case 7:
                    return TABLE_BASED_SCENARIOS;
                case 8:
                    return MCQ;
                default:
                    return null;
            }
        }

        public String getQuestionTypeDesc() {
            return questionTypeDesc;
        }

        public int getQuestionTypeId() {
            return questionTypeId;
        }

    }

    /**
     * Two test states whose ints come back through getInt: 0 for suspended and 1 for ended; there
     * is no lookup from an int back to a constant.
     */
    public enum TestStatus {
        STATUS_SUSPENDED(0),
        STATUS_END(1);

        private final int testStatus;

        TestStatus(int testStatus) {
            this.testStatus = testStatus;
        }

        public int getInt() {
            return this.testStatus;
        }
    }

    /**
     * Question filters with ids 0 to 6 in declaration order and short display labels.
     */
    public enum QuestionMode {

        ALL(0, "All"),
        UNUSED(1, "Unused"),
        INCORRECT(2, "Incorrect"),
        MARKED(3, "Marked"),
        CUSTOM(4, "Custom"),
        OMITTED(5, "Omitted"),
        CORRECT(6, "Correct");

        private final int     questionModeId;
        private final String  questionModeDesc;

        QuestionMode(int questionModeId, String questionModeDesc) {
            this.questionModeId = questionModeId;
            this.questionModeDesc = questionModeDesc;
        }

        /**
         * Scans the array from values(), which builds a new copy on each call, and returns the
         * first constant whose id matches; the ids are distinct, so at most one matches. For
         * example 6 gives CORRECT and 7 gives null.
         */
        public static QuestionMode getByQuestionModeId(int id) {
            QuestionMode[] vals = values();
            for (QuestionMode val : vals) {
                if (val.questionModeId == id) {
                    return val;
                }
            }
            return null;
        }

        public String getQuestionModeDesc() {
            return questionModeDesc;
        }

        public int getQuestionModeId() {
            return questionModeId;
        }

    }

    /**
     * Highlight colors with ids 1 to 5 and then 21 for ANNOTATION, so ids cannot be used as array
     * indexes; there is no reverse lookup.
     */
    public enum HighlightColors {

        YELLOW(1, "YELLOW"),
        GREEN(2, "GREEN"),
        BLUE(3, "BLUE"),
        PINK(4, "PINK"),
        ORANGE(5, "ORANGE"),
        ANNOTATION(21, "ANNOTATION");

        private final int     colorModeId;
        private final String  colorModeDesc;

        HighlightColors(int colorModeId, String colorModeDesc) {
            this.colorModeId = colorModeId;
            this.colorModeDesc = colorModeDesc;
        }

        public String getColorModeDesc() {
            return colorModeDesc;
        }

        public int getColorModeId() {
            return colorModeId;
        }

    }

    /**
     * Display color schemes with ids 0 to 5 in declaration order; ids 0 to 3 match the ids in
     * FlashcardColorMode.
     */
    public enum ColorMode {

        BLACK(0, "BLACK"),
        WHITE(1, "WHITE"),
        SEPIA(2, "SEPIA"),
        GRAY(3, "GRAY"),
        PROMETRIC_DEFAULT_COLOR_SCHEME(4, "PROMETRIC_DEFAULT_COLOR_SCHEME"),
        PROMETRIC_BLACK_AND_WHITE(5, "PROMETRIC_BLACK_AND_WHITE");

        private final int     colorModeId;
        private final String  colorModeDesc;

        ColorMode(int colorModeId, String colorModeDesc) {
            this.colorModeId = colorModeId;
            this.colorModeDesc = colorModeDesc;
        }

        /**
         * Id 1 has no case of its own but reaches WHITE through the default, as do unknown ids
         * such as 6 or -1; ids 4 and 5 select the last two schemes.
         */
        public static ColorMode getColorModeById(int colorModeId) {
            switch (colorModeId) {
                case 0:
                    return BLACK;
                case 2:
                    return SEPIA;
                case 3:
                    return GRAY;
                case 4:
                    return PROMETRIC_DEFAULT_COLOR_SCHEME;
                case 5:
                    return PROMETRIC_BLACK_AND_WHITE;
                default:
                    return WHITE;
            }
        }

        public String getColorModeDesc() {
            return colorModeDesc;
        }

        public int getColorModeId() {
            return colorModeId;
        }

    }

    /**
     * Test modes with ids 0 to 4; TIMEDTUTOR's label contains a space, "TIMED TUTOR", so it is the
     * one label that differs from name().
     */
    public enum TestMode {
        TIMED(0, "TIMED"),
        UNTIMED(1, "UNTIMED"),
        TUTOR(2, "TUTOR"),
        REVIEW(3, "REVIEW"),
        TIMEDTUTOR(4, "TIMED TUTOR");

        private final int     testModeId;
        private final String  testModeDesc;

        TestMode(int testModeId, String testModeDesc) {
            this.testModeId = testModeId;
            this.testModeDesc = testModeDesc;
        }

        public String getTestModeDesc() {
            return testModeDesc;
        }

        public int getTestModeId() {
            return testModeId;
        }

    }

    /**
     * Product families whose ids are not in declaration order (10 comes after 12 and 13) and end
     * with 102, so ordinal() is not the id.
     */
    public enum TopLevelProduct {

        USMLE(1, "USMLE"),
        BOARDS(2, "BOARDS"),
        NCLEX(3, "NCLEX"),
        MCAT(4, "MCAT"),
        COLLEGEPREP(5, "COLLEGEPREP"),
        CFA(12, "CFA"),
        CPA(13, "CPA"),
        LEGAL(10, "LEGAL"),
        PHARMACY(15, "PHARMACY"),
        UKMLA(18, "UKMLA"),
        NEXT(19,"NEXT"),
        PA(102, "PA");

        private final int     topLevelProductId;
        private final String  topLevelProductDesc;

        TopLevelProduct(int topLevelProductId, String topLevelProductDesc) {
            this.topLevelProductId = topLevelProductId;
            this.topLevelProductDesc = topLevelProductDesc;
        }

        /**
         * Covers each declared id and returns null otherwise. Only ids 1 to 5 and 13 also have a
         * percent in TopLevelProductRatingLevels, so
         * getTopLevelProductRatingLevels(CFA.getTopLevelProductId()), that is id 12, gives
         * Integer.MAX_VALUE.
         */
        public static TopLevelProduct getTopLevelProduct(int topLevelProductId) {
            switch (topLevelProductId) {
                case 1:
                    return USMLE;
                case 2:
                    return BOARDS;
                case 3:
                    return NCLEX;
                case 4:
                    return MCAT;
                case 5:
                    return COLLEGEPREP;
                case 10:
                    return LEGAL;
                case 12:
                    return CFA;
                case 13:
                    return CPA;
                case 15:
                    return PHARMACY;
                case 18:
                    return UKMLA;
                case 19:
                    return NEXT;
                case 102:
                    return PA;
                default:
                    return null;
            }
        }

        /**
         * Returns the product label; the getter name is spelled as shown and must be called that
         * way.
         */
        public String getToLevelProductDesc() {
            return topLevelProductDesc;
        }

        public int getTopLevelProductId() {
            return topLevelProductId;
        }

    }

    /**
     * Three checkbox states with values 1 to 3; the getter getCheckValueByTypeId takes no argument
     * and simply returns the stored value.
     */
    public enum SystemTopicCheckBoxEnums{

        All_Checked(1,"All_Checked"),
        Partially_Checked(2,"Partially_Checked"),
        Unchecked(3,"Unchecked");

        private final int     checkValue;
        private final String  checkDesc;

        SystemTopicCheckBoxEnums(int checkValue,String checkDesc){
            this.checkValue = checkValue;
            this.checkDesc = checkDesc;
        }

        public String getCheckDescription() {
            return checkDesc;
        }

        public int getCheckValueByTypeId() {
            return checkValue;
        }
    }

    /**
     * Result-table columns whose second field is an int from R.string rather than text.
     */
    public enum TestResultHeaderCategory{

        MQ              (0, R.string.mq),
        CORRECT         (1, R.string.correct_percentage),
        TIME            (2, R.string.time),
        SUBJECT         (3, R.string.subject),
        SYSTEM          (4, R.string.system),
        CATEGORY        (5, R.string.category),
        TOPIC           (6, R.string.topic),
        SCENARIO_ID     (7, R.string.scenario_id),
        SCORED_MAX      (8, R.string.scored_max),
        ACTION          (9, R.string.action_upper_case),
        OTHERS_TIME     (10, R.string.others_time),
        LECTURE         (11, R.string.LECTURE),
        CLIENT_NEEDS (12, R.string.client_needs);

        private final int headerCategoryId;
        private final int   headerCategoryDesc;

        TestResultHeaderCategory(int headerCategoryId, int headerCategoryDesc){
            this.headerCategoryId = headerCategoryId;
            this.headerCategoryDesc = headerCategoryDesc;
        }

        /**
         * Ids 0 to 12 map one to one; anything else, such as -1 or 13, gives MQ, the same constant
         * as id 0.
         */
        public static TestResultHeaderCategory getHeaderCategory(int headerCategoryId)
        {
            switch (headerCategoryId)
            {
                case 0:  return MQ;
                case 1:  return CORRECT;
                case 2:  return TIME;
                case 3:  return SUBJECT;
                case 4:  return SYSTEM;
                case 5:  return CATEGORY;
                case 6:  return TOPIC;
                case 7:  return SCENARIO_ID;
                case 8:  return SCORED_MAX;
                case 9:  return ACTION;
                case 10: return OTHERS_TIME;
                case 11: return LECTURE;
                case 12: return CLIENT_NEEDS;
                default: return MQ;
            }
        }

        public int getHeaderCategoryDesc() {
            return headerCategoryDesc;
        }

        public int getHeaderCategoryId() {
            return headerCategoryId;
        }
    }

    public enum ReportsScoreBarDisplaySelectionEnums{

        Correct     (1,"Correct"),
        Incorrect   (2,"Incorrect"),
        Omitted     (3,"Omitted");

        private final int scoreBarTypeId;
        private final String scoreBarDescription;

        ReportsScoreBarDisplaySelectionEnums(int scoreBarTypeId,String scoreBarDescription){
            this.scoreBarTypeId = scoreBarTypeId;
            this.scoreBarDescription = scoreBarDescription;
        }

        public String getScoreBarDescription() {
            return scoreBarDescription;
        }

        public int getScoreBarTypeId() {
            return scoreBarTypeId;
        }

    }

    /**
     * Report columns with ids -1 to 10; DEFAULT uses -1 so that it sits outside the column range
     * starting at 0.
     */
    public enum PerformanceReportHeaderCategory{

        DEFAULT        (-1, "DEFAULT"),
        NAME        (0, "NAME"),
        USAGE       (1, "USAGE"),
        CORRECT     (2, "CORRECT"),
        INCORRECT   (3, "INCORRECT"),
        OMITTED     (4, "OMITTED"),
        PRANK       (5, "P-RANK"),
        ACTION      (6, "ACTION"),
        USED_QUESTION (7, "USED Q."),
        TOTAL_QUESTION (8, "TOTAL Q."),
        SCORED_MAX(9, "SCORED/MAX"),
        DIVISION_ID(10, "DIVISION_ID");

        private final int headerCategoryId;
        private final String   headerCategoryDesc;

        PerformanceReportHeaderCategory(int headerCategoryId, String headerCategoryDesc){
            this.headerCategoryId = headerCategoryId;
            this.headerCategoryDesc = headerCategoryDesc;
        }

        /**
         * Id 6 has no case and reaches ACTION only through the default, so ACTION is also returned
         * for any unknown id, e.g. 6 and 42 both give ACTION.
         */
        public static PerformanceReportHeaderCategory getHeaderCategory(int headerCategoryId)
        {
            switch (headerCategoryId)
            {
                case -1: return DEFAULT;
                case 0: return NAME;
                case 1: return USAGE;
                case 2: return CORRECT;
                case 3: return INCORRECT;
                case 4: return OMITTED;
                case 5: return PRANK;
                case 7: return USED_QUESTION;
                case 8: return TOTAL_QUESTION;
                case 9: return SCORED_MAX;
                case 10: return DIVISION_ID;
                default: return ACTION;
            }
        }

        public String getHeaderCategoryDesc() {
            return headerCategoryDesc;
        }

        public int getHeaderCategoryId() {
            return headerCategoryId;
        }
    }

    /**
     * Flashcard groupings with ids 1 to 3; the label of Question is "This Question".
     */
    public enum FlashcardCategoryType {

        Question(1, "This Question"),
        Related(2, "Related"),
        Others(3, "Others");

        private final int     categoryTypeId;
        private final String  categoryTypeDescription;

        FlashcardCategoryType(int categoryTypeId, String categoryTypeDescription) {
            this.categoryTypeId = categoryTypeId;
            this.categoryTypeDescription = categoryTypeDescription;
        }

        /**
         * Ids 1 and 2 map directly; 3 and every other value, including 0, give Others.
         */
        public static FlashcardCategoryType getCategoryType(int categoryTypeId) {
            switch (categoryTypeId) {
                case 1:
                    return Question;
                case 2:
                    return Related;
                default:
                    return Others;
            }
        }

        public String getCategoryTypeDescription() {
            return categoryTypeDescription;
        }

        public int getCategoryTypeId() {
            return categoryTypeId;
        }

    }

    /**
     * Division kinds with ids 0 to 4 and plural display labels; there is no lookup from an id.
     */
    public enum DivisionTypeEnums{

        SUBJECTS    (0,"Subjects"),
        SYSTEMS     (1,"Systems"),
        TOPICS      (2,"Topics"),
        SKILLS      (3,"Skills"),
        CLIENT_NEEDS (4,"Client Needs");


        private final int   divisionTypeId;
        private final String divisionDescription;

        DivisionTypeEnums(int divisionTypeId, String divisionDescription){
            this.divisionTypeId = divisionTypeId;
            this.divisionDescription = divisionDescription;
        }

        public String getDivisionDescription() {
            return divisionDescription;
        }

        public int getDivisionTypeId() {
            return divisionTypeId;
        }
    }

    /**
     * Study stages with ids 1 to 5; NEW's label ends with a space, so compare labels exactly or by
     * constant.
     */
    public enum FlashcardStudyStatusIdEnums{

        NEW(1,"New "),
        LEARNING(2,"Learning"),
        REVIEW(3,"Review"),
        RELEARNING(4,"Relearning"),
        SUSPEND(5,"Suspend");

        private final int statusTypeId;
        private final String statusTypeDescription;

        FlashcardStudyStatusIdEnums(int statusTypeId, String statusTypeDescription){
            this.statusTypeId = statusTypeId;
            this.statusTypeDescription = statusTypeDescription;
        }

        /**
         * Ids 1 to 5 map one to one; 0, negatives and anything above 5 give NEW.
         */
        public static FlashcardStudyStatusIdEnums getFlashcardStudyStatus(int statusTypeId)
        {
            switch (statusTypeId)
            {
                case 1: return NEW;
                case 2: return LEARNING;
                case 3: return REVIEW;
                case 4: return RELEARNING;
                case 5: return SUSPEND;
                default:    return NEW;
            }
        }

        public String getStatusTypeDescription() {
            return statusTypeDescription;
        }

        public int getStatusTypeId() {
            return statusTypeId;
        }

    }

    /**
     * Mark colors, each with an id, a label and a hex color string in #RRGGBB form for direct use
     * as a color value.
     */
    public enum MarkFlashcardColors {

        UNMARK(0, "Unmarked", "#FFFFFF"),
        GREEN(1, "Green Mark", "#02A604"),
        RED(2, "Red Mark", "#F70001"),
        BLUE(3, "Blue Mark", "#1E88E5"),
        YELLOW(4, "Yellow Mark", "#F6E464");

        private final int     markColorId;
        private final String  markColorDesc;
        private final String markColorHexadecimalValue;

        MarkFlashcardColors(int markColorId, String markColorDesc, String markColorHexadecimalValue) {
            this.markColorId = markColorId;
            this.markColorDesc = markColorDesc;
            this.markColorHexadecimalValue = markColorHexadecimalValue;
        }

        /**
         * Cases are listed from 4 down to 1, which does not affect matching; 0 shares the default,
         * so 0 and any unknown id give UNMARK.
         */
        public static MarkFlashcardColors getMarkColor(int colorModeId) {
            switch (colorModeId) {
                case 4:
                    return YELLOW;
                case 3:
                    return BLUE;
                case 2:
                    return RED;
                case 1:
                    return GREEN;
                case 0:
                default:
                    return UNMARK;
            }
        }

        public String getMarkColorDesc() {
            return this.markColorDesc;
        }

        public String getMarkColorHexadecimalValue() {
            return this.markColorHexadecimalValue;
        }

        public int getMarkColorId() {
            return markColorId;
        }

    }

    /**
     * Flashcard color themes holding ten values each: an id, a label and eight hex color strings.
     * Ids 0 to 3 are the same ids ColorMode uses for its first four schemes.
     */
    public enum FlashcardColorMode {

        BLACK(0, "black", "#444444", "#d3d3d3", "#2A2A2A", "#2196F3", "#ffffff", "#d3d3d3", "#5AB0F6", "#F1F2F3"),
        WHITE(1, "white", "#FFFFFF", "#000000", "#D9D9D9", "#2196F3", "#ffffff", "#BBBBBB", "#5AB0F6", "#F1F2F3"),
        SEPIA(2, "sepia", "#F6EFDC", "#5d4037", "#E7DEBF", "#5F4938", "#ffffff", "#5d4037", "#5d4037", "#A5A5A5"),
        GRAY(3, "gray", "#EFEFEF", "#000000", "#B5B5B5", "#2196F3", "#ffffff", "#BBBBBB", "#5AB0F6", "#A5A5A5");

        private final int     colorModeId;
        private final String  colorModeDesc;
        private final String  flashcardBackgroundColor;
        private final String  flashcardTextColor;
        private final String  popupHeaderBackgroundColor;
        private final String  buttonBackgroundColor;
        private final String buttonTextColor;
        private final String flashcardFooterButtonsTextColor;
        private final String flashcardBulkHighlightColor;
        private final String flashcardBottomBorderColor;

        /**
         * All eight colors are Strings passed by position, so swapping two arguments in a constant
         * still compiles and silently swaps those colors on screen; keep each constant's values in
         * this parameter order.
         */
        FlashcardColorMode(int colorModeId, String colorModeDesc, String flashcardBackgroundColor, String flashcardTextColor, String popupHeaderBackgroundColor, String buttonBackgroundColor, String buttonTextColor, String flashcardFooterButtonsTextColor, String flashcardBulkHighlightColor, String flashcardBottomBorderColor) {
            this.colorModeId = colorModeId;
            this.colorModeDesc = colorModeDesc;
            this.flashcardBackgroundColor = flashcardBackgroundColor;
            this.flashcardTextColor = flashcardTextColor;
            this.popupHeaderBackgroundColor = popupHeaderBackgroundColor;
            this.buttonBackgroundColor = buttonBackgroundColor;
            this.buttonTextColor = buttonTextColor;
            this.flashcardFooterButtonsTextColor = flashcardFooterButtonsTextColor;
            this.flashcardBulkHighlightColor = flashcardBulkHighlightColor;
            this.flashcardBottomBorderColor = flashcardBottomBorderColor;
        }

        /**
         * Ids 0, 2 and 3 pick their theme; 1 and anything else give WHITE, so ColorMode ids 4 and
         * 5 passed here also fall back to WHITE.
         */
        public static FlashcardColorMode getFlashcardColorMode(int preference) {
            switch (preference) {
                case 0:
                    return BLACK;
                case 2:
                    return SEPIA;
                case 3:
                    return GRAY;
                case 1:
                default:
                    return WHITE;
            }
        }

        public String getButtonBackgroundColor() {
            return buttonBackgroundColor;
        }

        public String getButtonTextColor() {
            return buttonTextColor;
        }

        public String getColorModeDesc() {
            return colorModeDesc;
        }

        public int getColorModeId() {
            return colorModeId;
        }

        public String getFlashcardBackgroundColor() {
            return flashcardBackgroundColor;
        }

        public String getFlashcardBottomBorderColor() {
            return flashcardBottomBorderColor;
        }

        public String getFlashcardBulkHighlightColor() {
            return flashcardBulkHighlightColor;
        }

        public String getFlashcardFooterButtonsTextColor() {
            return flashcardFooterButtonsTextColor;
        }

        public String getFlashcardTextColor() {
            return flashcardTextColor;
        }

        public String getPopupHeaderBackgroundColor() {
            return popupHeaderBackgroundColor;
        }

    }

    /**
     * Rescheduling choices with ids 1 to 3 and the user-facing text for each; there is no lookup
     * from an id.
     */
    public enum FlashcardRescheduleType{
        TYPE_1(1,"Place in review queue"),
        TYPE_2(2,"Place at end of new card queue"),
        TYPE_3(3,"Place in new card queue");

        private final int     rescheduleTypeId;
        private final String  rescheduleTypeDesc;

        FlashcardRescheduleType(int rescheduleTypeId, String rescheduleTypeDesc) {
            this.rescheduleTypeId = rescheduleTypeId;
            this.rescheduleTypeDesc = rescheduleTypeDesc;
        }

        public String getRescheduleTypeDesc() {
            return rescheduleTypeDesc;
        }

        public int getRescheduleTypeId() {
            return rescheduleTypeId;
        }

    }

    /**
     * Holds a single constant whose id field is named rescheduleTypeId, as in
     * FlashcardRescheduleType, though the two enums are separate types.
     */
    public enum CustomStudyType{
        TYPE_1(1);

        private final int     rescheduleTypeId;

        CustomStudyType(int rescheduleTypeId) {
            this.rescheduleTypeId = rescheduleTypeId;
        }

        public int getRescheduleTypeId() {
            return rescheduleTypeId;
        }

    }

    /**
     * Two orderings for new cards with ids 1 and 2 and their display sentences.
     */
    public enum DeckSettingsOrderType {
        ORDER_ADDED(1, "Show new cards in order added"),
        RANDOM_ORDER(2, "Show new cards in random order");

        private final int     orderTypeId;
        private final String  orderTypeDescription;

        DeckSettingsOrderType(int orderTypeId, String orderTypeDescription) {
            this.orderTypeId = orderTypeId;
            this.orderTypeDescription = orderTypeDescription;
        }

        /**
         * Returns the description text rather than a constant; it overloads the instance getter
         * below by taking an int. Id 2 gives the random-order text, while 1 and any other value,
         * such as 0, give the order-added text.
         */
        public static String getOrderTypeDescription(int orderId) {
            switch (orderId) {
                case 1:
                    return ORDER_ADDED.getOrderTypeDescription();
                case 2:
                    return RANDOM_ORDER.getOrderTypeDescription();
                default:
                    return ORDER_ADDED.getOrderTypeDescription();
            }
        }

        public String getOrderTypeDescription() {
            return orderTypeDescription;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }
    }

    /**
     * Deck settings entries with ids 0 to 11 in declaration order and their display labels; there
     * is no reverse lookup.
     */
    public enum DeckSettings {
        DEFAULT(0, "Deck Settings"),
        PRESET(1, "Preset"),
        LAST_USED(2,"Last Used"),
        MAX_CARDS_DAY_NEW(3,"Maximum Cards a Day (New)"),
        ORDER(4, "Order"),
        GOOD_INTERVAL(5, "Good Interval"),
        EASY_INTERVAL(6, "Easy Interval"),
        MAX_CARDS_A_DAY_REVIEW(7, "Maximum Cards a Day (Review)"),
        EASY_BONUS(8, "Easy Bonus"),
        INTERVAL_MODIFIER(9, "Interval Modifier"),
        IGNORE_ANSWER_TIME(10, "Ignore Answer Times Longer Than"),
        SHOW_ANSWER_TIMER(11, "Show Answer Timer");

        private final int deckSettingsId;
        private final String deckSettingsDescription;

        DeckSettings(int decksettingsId, String deckSettingsDescription){
            this.deckSettingsId = decksettingsId;
            this.deckSettingsDescription = deckSettingsDescription;
        }

        public String getDeckSettingsDescription() {
            return deckSettingsDescription;
        }

        public int getDeckSettingsId() {
            return deckSettingsId;
        }
    }

    /**
     * Playback speeds paired with list positions 0 to 6 in ascending speed, with 1x at position 2.
     * Every speed is a multiple of 0.25, which a float holds exactly, so equality checks on these
     * values are exact.
     */
    public enum VideoSpeedEnums {

        SPEED_1(0.5F, 0),
        SPEED_2(0.75F, 1),
        NORMAL_SPEED(1F, 2),
        SPEED_4(1.25F, 3),
        SPEED_5(1.5F, 4),
        SPEED_6(1.75F, 5),
        SPEED_7(2F, 6);

        private final float speed;
        private final int speedIndex;

        VideoSpeedEnums(float speed, int speedIndex) {
            this.speed = speed;
            this.speedIndex = speedIndex;
        }

        /**
         * Returns the float speed for a position rather than a constant; e.g. 4 gives 1.5f, while
         * 7 or -1 falls back to 1.0f, the normal speed.
         */
        public static float getVideoSpeedByIndex(int speedIndex) {
            switch (speedIndex) {
                case 0:
                    return SPEED_1.getVideoSpeed();
                case 1:
                    return SPEED_2.getVideoSpeed();
                case 2:
                    return NORMAL_SPEED.getVideoSpeed();
                case 3:
                    return SPEED_4.getVideoSpeed();
                case 4:
                    return SPEED_5.getVideoSpeed();
                case 5:
                    return SPEED_6.getVideoSpeed();
                case 6:
                    return SPEED_7.getVideoSpeed();
                default:
                    return NORMAL_SPEED.getVideoSpeed();
            }
        }

        public float getVideoSpeed() {
            return speed;
        }

        public int getVideoSpeedIndex() {
            return speedIndex;
        }

    }

    /**
     * Test origins with ids 1, 2, 3 and 5; no constant uses 4.
     */
    public enum TestSource {
        Practice(1),
        Performance(2),
        Assessment(3),
        Adaptive(5);

        private final int testSourceId;
        TestSource(int testSourceId) {
            this.testSourceId = testSourceId;
        }

        /**
         * Ids 1, 2, 3 and 5 map directly; 4, 0 and any other value give Practice, the same
         * constant as id 1.
         */
        public static TestSource getTestSourceById(int testSourceId) {
            switch (testSourceId) {
                case 1:
                    return Practice;
                case 2:
                    return Performance;
                case 3:
                    return Assessment;
                case 5:
                    return Adaptive;
                default:
                    return Practice;

            }
        }

        public int getTestSourceId() {
            return testSourceId;
        }
    }

    /**
     * Question origins where -1 means none and 0 means all; the remaining ids are 1, 3, 101 and
     * 102.
     */
    public enum QuestionSource {

        NONE(-1, "None"),
        ALL(0, "All"),
        UWORLD(1, "UWORLD"),
        AICPA(3, "AICPA"),
        TEST_BANK(101, "Test Bank"),
        LESSON_ASSESSMENT(102, "Lesson Assessment");

        private final int     questionSourceId;
        private final String  questionSourceDesc;

        QuestionSource(int questionSourceId, String questionSourceDesc) {
            this.questionSourceId = questionSourceId;
            this.questionSourceDesc = questionSourceDesc;
        }

        /**
         * Only the five listed ids map; -1 reaches NONE through the default, and so do 2 and any
         * other unlisted value.
         */
        public static QuestionSource getQuestionSourceById(int questionSourceId) {
            switch (questionSourceId) {
                case 0:
                    return ALL;
                case 1:
                    return UWORLD;
                case 3:
                    return AICPA;
                case 101:
                    return TEST_BANK;
                case 102:
                    return LESSON_ASSESSMENT;
                default:
                    return NONE;

            }
        }

        public String getQuestionSourceDesc() {
            return questionSourceDesc;
        }

        public int getQuestionSourceId() {
            return questionSourceId;
        }

    }

    /**
     * Question groupings with ids 0 and 1; the field called name is separate from the enum's
     * built-in name(), so getName() returns "Subjects" while name() returns "SUBJECT_SYSTEMS".
     */
    public enum QuestionCategory {

        SUBJECT_SYSTEMS(0, "Subjects"),
        CLIENT_NEEDS (1, "Client Needs");

        private final int     id;
        private final String  name;

        QuestionCategory(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Loops over values() and returns the first constant with a matching id; any id other than
         * 0 or 1 returns null.
         */
        public static QuestionCategory getQuestionCategory(int id) {
            for (QuestionCategory category : values()) {
                if (category.getId() == id) {
                    return category;
                }
            }
            return null;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

    }

    /**
     * Session states with ids 0 to 4; All uses 0 and is also the result for any id the lookup does
     * not match.
     */
    public enum SessionStatus {
        All(0, "All"),
        Upcoming(1, "Upcoming"),
        Live(2, "Live"),
        Recorded(3, "Recorded"),
        Unavailable(4, "Unavailable");

        private final int sessionStatusId;
        private final String sessionStatusDescription;

        SessionStatus(int sessionStatusId, String sessionStatusDescription) {
            this.sessionStatusId = sessionStatusId;
            this.sessionStatusDescription = sessionStatusDescription;
        }

        /**
         * Despite its name this returns a constant, not an id. The switch has no default, so an
         * unmatched value leaves it and reaches the final return: 0, 5 or -1 all give All.
         */
        public static SessionStatus sessionStatusId(int sessionStatusId) {
            switch (sessionStatusId) {
                case 1:
                    return Upcoming;
                case 2:
                    return Live;
                case 3:
                    return Recorded;
                case 4:
                    return Unavailable;
            }
            return All;
        }

        public String getSessionStatusDescription() {
            return sessionStatusDescription;
        }

        public int getSessionStatusId() {
            return sessionStatusId;
        }
    }

    /**
     * Maps platform ids 1 to 4 to the base URL of each platform, kept as a string ending in a
     * slash.
     */
    public enum SocialMediaPlatform {
        TIKTOK(1, "https://www.tiktok.com/"),
        INSTAGRAM(2, "https://www.instagram.com/"),
        FACEBOOK(3, "https://www.facebook.com/"),
        YOUTUBE(4, "https://www.youtube.com/");

        private final int socialMediaPlatformId;
        private final String socialMediaPlatformBaseUrl;

        SocialMediaPlatform(int socialMediaPlatformId, String socialMediaPlatformBaseUrl) {
            this.socialMediaPlatformId = socialMediaPlatformId;
            this.socialMediaPlatformBaseUrl = socialMediaPlatformBaseUrl;
        }

        /**
         * Returns the URL string, not a constant. Ids 1, 2 and 4 pick their platform; 3 shares the
         * default with every unknown id, so 0 or 9 also gives the third constant's URL.
         */
        public static String getSocialMediaPlatformById(int socialMediaPlatformId) {
            switch (socialMediaPlatformId) {
                case 1:
                    return TIKTOK.getSocialMediaPlatformBaseUrl();
                case 2:
                    return INSTAGRAM.getSocialMediaPlatformBaseUrl();
                case 4:
                    return YOUTUBE.getSocialMediaPlatformBaseUrl();
                case 3:
                default:
                    return FACEBOOK.getSocialMediaPlatformBaseUrl();
            }
        }

        public String getSocialMediaPlatformBaseUrl() {
            return socialMediaPlatformBaseUrl;
        }

        public int getSocialMediaPlatformId() {
            return socialMediaPlatformId;
        }
    }

    /**
     * Target kinds with ids 1 and 5 to 9; no constant uses 2 to 4.
     */
    public enum QuestionTargetTypeId {
        TEST_BANK(1, "Test Bank Sessions"),
        LESSON_ASSESSMENT(5, "Lesson Assessments"),
        DIAGNOSTIC_ASSESSMENT(6, "Diagnostic Assessments"),
        SESSION_ASSESSMENT(7, "Session Assessments"),
        ADAPTIVE_ASSESSMENT(8, "Adaptive Assessments"),
        ESSAY_ASSESSMENT(9, "Essay Assessments");

        private final int targetTypeId;
        private final String targetTypeDescription;

        QuestionTargetTypeId(int targetTypeId, String targetTypeDescription) {
            this.targetTypeId = targetTypeId;
            this.targetTypeDescription = targetTypeDescription;
        }

        /**
         * Ids 5 to 9 map directly; 1 shares the default, so 1, 2 or any other unlisted value gives
         * TEST_BANK.
         */
        public static QuestionTargetTypeId questionTargetTypeId(int targetTypeId) {
            switch (targetTypeId) {
                case 5:
                    return LESSON_ASSESSMENT;
                case 6:
                    return DIAGNOSTIC_ASSESSMENT;
                case 7:
                    return SESSION_ASSESSMENT;
                case 8:
                    return ADAPTIVE_ASSESSMENT;
                case 9:
                    return ESSAY_ASSESSMENT;
                case 1:
                default:
                    return TEST_BANK;
            }
        }

        public String getTargetTypeDescription() {
            return targetTypeDescription;
        }

        public int getTargetTypeId() {
            return targetTypeId;
        }
    }

    /**
     * Notebook actions, each with an id and a label; the enum name starts with a lower-case letter
     * and has no lookup method.
     */
    public enum notebookActionType {
        DELETE(0, "DELETE"),
        UNDO_DELETE(1, "UNDO_DELETE"),
        RESTORE_FROM_TOP(2, "RESTORE_FROM_TOP"),
        RESTORE_FROM_BOTTOM(2, "RESTORE_FROM_BOTTOM");

        private final int     actionTypeId;
        private final String  actionTypeDescription;

        notebookActionType(int actionTypeId, String actionTypeDescription) {
            this.actionTypeId = actionTypeId;
            this.actionTypeDescription = actionTypeDescription;
        }

        public String getActionTypeDescription() {
            return actionTypeDescription;
        }

        public int getActionTypeId() {
            return actionTypeId;
        }

    }

    /**
     * Qbank tiers with ids 0 to 2 in declaration order and labels equal to their constant names.
     */
    public enum QbankTypeId {
        FREE(0, "FREE"),
        ESSENTIAL(1, "ESSENTIAL"),
        ADVANCED(2, "ADVANCED");

        private final int     qbankTypeId;
        private final String  qbankTypeDescription;

        QbankTypeId(int qbankTypeId, String qbankTypeDescription) {
            this.qbankTypeId = qbankTypeId;
            this.qbankTypeDescription = qbankTypeDescription;
        }

        public String getQbankTypeDescription() {
            return qbankTypeDescription;
        }

        public int getQbankTypeId() {
            return qbankTypeId;
        }

    }

    /**
     * Subset of qbanks with display names; each id equals the QBANK_ID value of the same-named
     * constant, e.g. 77 here and in QBANK_ID, and the names use a hyphen where the constants use
     * an underscore.
     */
    public enum CPAQbankName{

        AUD(28,"AUD"),
        BEC(29,"BEC"),
        FAR(30,"FAR"),
        REG(31,"REG"),
        AUD_2024(77,"AUD-2024"),
        BAR_2024(78,"BAR-2024"),
        FAR_2024(79,"FAR-2024"),
        ISC_2024(80,"ISC-2024"),
        REG_2024(81,"REG-2024"),
        TCP_2024(82,"TCP-2024");

        private final int qbankId;
        private final String qbankName;

        CPAQbankName(int qbankId, String qbankName){
            this.qbankId = qbankId;
            this.qbankName = qbankName;
        }

        /**
         * Java picks a case by value, not by position, so placing default beside 28 at the top
         * only makes 28 and every unlisted id share that branch; for example 1 or 99 returns AUD,
         * while 29 to 31 and 77 to 82 map to their own constants.
         */
        public static CPAQbankName getQbankName(int qbankId) {
            switch (qbankId){
                case 28:
                default:
                    return AUD;
                case 29:
                    return BEC;
                case 30:
                    return FAR;
                case 31:
                    return REG;
                case 77:
                    return AUD_2024;
                case 78:
                    return BAR_2024;
                case 79:
                    return FAR_2024;
                case 80:
                    return ISC_2024;
                case 81:
                    return REG_2024;
                case 82:
                    return TCP_2024;
            }
        }

        public int getQbankId() {
            return qbankId;
        }

        public String getQbankName() {
            return qbankName;
        }
    }

    /**
     * Scoring schemes with ids 1 to 3; each description equals its constant name and there is no
     * reverse lookup.
     */
    public enum ScoreTypeId {
        STANDARD_SCORING(1, "STANDARD_SCORING"),
        NEGATIVE_SCORING(2, "NEGATIVE_SCORING"),
        RATIONAL_SCORING(3, "RATIONAL_SCORING");

        private final int     scoreId;
        private final String  scoreDescription;

        ScoreTypeId(int scoreId, String scoreDescription) {
            this.scoreId = scoreId;
            this.scoreDescription = scoreDescription;
        }

        public String getScoreDescription() {
            return scoreDescription;
        }

        public int getScoreId() {
            return scoreId;
        }
    }

    /**
     * Test screen styles with ids 0 to 3; DEFAULT uses 0, and the others are labelled with their
     * constant names.
     */
    public enum TestInterface {

        DEFAULT(0, "DEFAULT"),
        UWORLD(1, "UWORLD"),
        PROMETRIC(2, "PROMETRIC"),
        NBOME(3, "NBOME");

        private final int     interfaceId;
        private final String  interfaceDesc;

        TestInterface(int interfaceId, String interfaceDesc) {
            this.interfaceId = interfaceId;
            this.interfaceDesc = interfaceDesc;
        }

        public String getInterfaceDesc() {
            return interfaceDesc;
        }

        public int getInterfaceId() {
            return interfaceId;
        }

    }

    /**
     * Time allowances whose constructor takes the label first and the id second, the reverse of
     * most enums here; ids run 1 to 3.
     */
    public enum TestAllotedTimeType {

        STANDARD("STANDARD", 1),
        EXTENDED("EXTENDED", 2),
        DOUBLE("DOUBLE", 3);

        private final String  allotedTimeType;
        private final int     allotedTimeTypeId;

        TestAllotedTimeType(String allotedTimeType, int allotedTimeTypeId) {
            this.allotedTimeType = allotedTimeType;
            this.allotedTimeTypeId = allotedTimeTypeId;
        }

        /**
         * Ids 2 and 3 pick EXTENDED and DOUBLE; 1, 0 and any other value give STANDARD, so an
         * unknown id means standard time.
         */
        public static TestAllotedTimeType getAllotedTimeTypeById(int allotedTimeTypeId) {
            switch (allotedTimeTypeId) {
                case 1:
                    return STANDARD;
                case 2:
                    return EXTENDED;
                case 3:
                    return DOUBLE;
                default:
                    return STANDARD;
            }
        }

        public String getAllotedTimeType() {
            return allotedTimeType;
        }

        public int getAllotedTimeTypeId() {
            return allotedTimeTypeId;
        }

    }


}
