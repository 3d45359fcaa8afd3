package com.garritec.util

import com.garritec.R

// Holds a set of nested enum types, each with its numeric ids, descriptions or resource ids,
// and some lookup helpers.
class QbankEnumsKotlin {

    /**
     * Ids are not in declaration order (FNP is 50 before SAT at 16, and MCAT is 15 near the end),
     * so ordinal never equals qbankId. Match on qbankId, never on position.
     */
    enum class QbankId(val qbankId: Int) {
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

        //NCLEX - RN
        NCLEX_RN(13),

        //NLCEX - PN
        NCLEX_PN(14),

        FNP(50),

        //SAT prep
        SAT(16),

        //ACT Prep
        ACT(18),

        //MBE
        MBE(23),

        //NCLEX Med Math
        NCLEX_MED_MATH(32),

        //PSAT
        PSAT(38),

        //CFA 2 prep
        CFA_LEVEL_2(46),

        //OPPOMT1
        OPP_OMT1(47),

        //STEP 1 COMLEX
        STEP1_COMLEX1(52),

        //OPPOMT2
        OPP_OMT2(53),

        //STEP 2 COMLEX
        STEP2_COMLEX2(54),

        //New AP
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

        //NAPLEX
        NAPLEX(70),

        //MPRE
        MPRE(71),

        //MPJE
        MPJE(73),

        //CPJE
        CPJE(75),
        AUD_2024(77),
        BAR_2024(78),
        FAR_2024(79),
        ISC_2024(80),
        REG_2024(81),
        TCP_2024(82),
        AP_MACRO(87),

        //UKMLA
        UKMLA(92),
        DSAT(99),
        DSAT_RW(100),
        DSAT_MATH(101),

        //LSE L1
        LSE_L1(102),
        LSE_L2_L3(165),

        // CMA
        CMA_PART_1(103),
        CMA_PART_1_11TH_HR(104),
        CMA_PART_2(105),
        CMA_PART_2_11TH_HR(106),

        // CMT Subjects
        CMT_LEVEL_1(107),
        CMT_LEVEL_2(108),
        CMT_LEVEL_3(109),

        //CFA
        CFA_LEVEL_1_2024(110),
        NeXT1(112),
        CFA_LEVEL_1_11TH_HOUR(113),
        CFA_LEVEL_2_11TH_HOUR(114),
        CFA_LEVEL_3_11TH_HOUR(115),

        // CIA Subjects
        CIA_PART_1(116),
        CIA_PART_2(117),
        CIA_PART_3(118),

        // CIMA Subjects
        CIMA(119),

        // CAIA Subjects
        CAIA_LEVEL_1(120),
        CAIA_LEVEL_2(121),

        //MCAT
        MCAT(15),

        // Clinical
        CLINICAL(122),

        LANG_NEW(163),
        LIT_NEW(164),

        CFA_LEVEL_3_2025(167),

        PHYSICS_NEW(174),
        PSYCHOLOGY_NEW(177),
        LLM_UBE(183),
        LLM_CA(184),
        ULAW_UBE(185),
        ULAW_CA(186),
        BR_DE(187),
        BR_FL(188),
        BR_GA(189),
        BR_HI(190),
        BR_NV(191),
        BR_SD(192),
        BR_VA(193),
        BR_WI(194),

        //DACT
        DACT(195);


        companion object {

            /**
             * Linear scan over all entries. Returns null for an unknown id. If two entries ever
             * share an id, the first one declared wins.
             */
            fun getQbankById(qbankId: Int): QbankId? {
                return QbankId.entries.find { it.qbankId == qbankId }
            }
        }
    }

    /**
     * The type values reuse MessageType ids and repeat: READ, ARCHIVE and MESSAGE_SENT all carry
     * 0, while UNREAD and UNARCHIVE both carry 1. A type value therefore cannot be mapped back to
     * a single entry.
     */
    enum class MessageOperationType(val type: Int, val label: String) {
        READ(0, "marked as read"),
        UNREAD(MessageType.SENT.id, "marked as unread"),

        ARCHIVE(MessageType.RECEIVED.id, "archived"),
        UNARCHIVE(MessageType.SENT.id, "unarchived"),

        MESSAGE_SENT(MessageType.RECEIVED.id, "sent"),
    }

    enum class MessageType(val id: Int, val desc: String) {
        RECEIVED(0, "Received"),
        SENT(1, "Sent"),
        ARCHIVED(2, "Archived"),;

        companion object {
            /**
             * Any id that matches no entry, including negatives, falls back to RECEIVED rather
             * than null.
             */
            fun getMessageType(position: Int): MessageType {
                return entries.find { it.id == position } ?: RECEIVED
            }
        }
    }

    enum class LectureType(val lectureTypeId: Int, val lectureTypeDesc: String) {

        REGULAR(1, "REGULAR"),
        CRAM_COURSE(2, "CRAM_COURSE"),

    }

    enum class LectureFileStorageType(val fileStorageTypeId: Int, val fileStorageTypeDesc: String) {

        WEB_VIDEO(1, "WEB_VIDEO"),
        MOBILE_VIDEO(2, "MOBILE_VIDEO"),
        WEB_AUDIO(3, "WEB_AUDIO"),
        MOBILE_AUDIO(4, "MOBILE_AUDIO"),
        HTML_DOCUMENT(5, "HTML_DOCUMENT"),
        PDF_DOCUMENT(6, "PDF_DOCUMENT"),
        SUBTITLE(7, "SUBTITLE"),
        FRO(16, "FRO"),

    }

    enum class QbankTypeId(val qbankTypeId: Int, val qbankTypeDescription: String) {
        FREE(0, "FREE"),
        ESSENTIAL(1, "ESSENTIAL"),
        ADVANCED(2, "ADVANCED"),

    }

    enum class PerformanceReportHeaderCategory(
        val headerCategoryId: Int,
        val headerCategoryDesc: String
    ) {
        DEFAULT(-1, "DEFAULT"),
        NAME(0, "NAME"),
        USAGE(1, "USAGE"),
        CORRECT(2, "CORRECT"),
        INCORRECT(3, "INCORRECT"),
        OMITTED(4, "OMITTED"),
        PRANK(5, "P-RANK"),
        ACTION(6, "ACTION"),
        USED_QUESTION(7, "USED Q."),
        TOTAL_QUESTION(8, "TOTAL Q."),
        SCORED_MAX(9, "SCORED/MAX"),
        DIVISION_ID(10, "DIVISION_ID");

        companion object {
            /**
             * An unmatched id returns ACTION, not DEFAULT. DEFAULT (-1) comes back only when -1 is
             * passed explicitly.
             */
            fun getHeaderCategory(headerCategoryId: Int): PerformanceReportHeaderCategory {
                return PerformanceReportHeaderCategory.entries.find { it.headerCategoryId == headerCategoryId }
                    ?: ACTION
            }
        }
    }

    enum class NotebookActionType(val actionTypeId: Int, val actionTypeDescription: String) {
        DELETE(0, "DELETE"),
        UNDO_DELETE(1, "UNDO_DELETE"),
        RESTORE_FROM_TOP(2, "RESTORE_FROM_TOP"),
        /**
         * Shares id 2 with RESTORE_FROM_TOP. It reads that entry's id during initialisation, so it
         * must stay declared after RESTORE_FROM_TOP.
         */
        RESTORE_FROM_BOTTOM(RESTORE_FROM_TOP.actionTypeId, "RESTORE_FROM_BOTTOM")
    }

    enum class NotebookScreen {
        DEFAULT,
        NOTE_LIST,
        VIEW_NOTE,
        EDIT_EXISTING_NOTE,
        EDIT_CREATE_NEW_NOTE,
        MOVE_NOTE_LIST_FROM_VIEW,
        SEARCH_LIST_VIEW
    }

    enum class MarkFlashcardColors(
        val markColorId: Int,
        val markColorDesc: String,
        val markColorHexadecimalValue: String
    ) {
        UNMARK(0, "Unmarked", "#FFFFFF"),
        GREEN(1, "Green Mark", "#02A604"),
        RED(2, "Red Mark", "#F70001"),
        BLUE(3, "Blue Mark", "#1E88E5"),
        YELLOW(4, "Yellow Mark", "#F6E464");

        companion object {
            /**
             * Ids 1 to 4 map to their colour. 0 and every other value give UNMARK, so this never
             * returns null.
             */
            fun getMarkColor(colorModeId: Int): MarkFlashcardColors {
                return when (colorModeId) {
                    GREEN.markColorId -> GREEN
                    RED.markColorId -> RED
                    BLUE.markColorId -> BLUE
                    YELLOW.markColorId -> YELLOW
                    else -> UNMARK
                }
            }
        }
    }

    /**
     * Entries are not in numeric order, and there is no lookup helper. Compare httpStatusCode
     * values directly.
     */
    enum class HttpStatusCode(val httpStatusCode: Int, val httpStatusDesc: String) {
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
        /**
         * 1000 lies outside the three-digit HTTP status range, so no HTTP response status can
         * equal it.
         */
        ROGER_CPA_NOT_VALID_APP(1000, "Roger CPA Review"),
        NETWORK_UNAVAILABLE(503, "NETWORK UNAVAILABLE"),
        NO_CONTENT(204, "NO CONTENT")
    }

    enum class MCAT_SUBJECTS(val subjectId: Int) {
        CARS(134),
        PYSCHOLOGY(132),
        SOCIOLOGY(133),
        PHYSICS(131),
        GENERAL_CHEMISTRY(129);

        companion object {
            /**
             * Returns null for any id other than 129 and 131 to 134.
             */
            fun getMCATSubjectId(id: Int): MCAT_SUBJECTS? {
                return entries.find { it.subjectId == id }
            }
        }
    }

    enum class MediaType(val mediaTypeId: Int, val mediaTypeDesc: String) {
        IMAGE(1, "IMAGE"),
        AUDIO(2, "AUDIO"),
        VIDEO(3, "VIDEO"),
        DOCUMENT(4, "DOC"),
        TABLE(5, "TABLE"),
        DRUG_AD(6, "DRUG_AD"),
        PDF(7, "PDF"),
        DEFINITION(8, "DEFINITION"),
        HTML_CONTENT(9, "HTML_CONTENT"),
        CONCEPT_HTML_CONTENT(10, "CONCEPT_HTML_CONTENT");

        companion object {
            /**
             * Returns null for ids outside 1 to 10.
             */
            fun getMediaTypeById(id: Int): MediaType? {
                return MediaType.entries.find { it.mediaTypeId == id }
            }
        }
    }

    /**
     * Entries are declared in ascending completion order (20, 40, 60, 75, 85, 100 percent).
     * Ordinal 0 is the lowest threshold and ordinal 5 is full completion. The percentages exist
     * only inside the description strings, not as numeric fields.
     */
    enum class LLMDashboardAchievements(
        val title: String,
        val description: String,
        val activeIconResId: Int,
        val inactiveIconResId: Int
    ) {
        FRESH_START(
            title = "Fresh Start",
            description = "20% course completion",
            activeIconResId = R.drawable.achievement_01_active,
            inactiveIconResId = R.drawable.achievement_01_inactive
        ),
        TESTIMONY(
            title = "Testimony",
            description = "40% course completion",
            activeIconResId = R.drawable.achievement_02_active,
            inactiveIconResId = R.drawable.achievement_02_inactive
        ),
        DUE_PROCESS(
            title = "Due Process",
            description = "60% course completion",
            activeIconResId = R.drawable.achievement_03_active,
            inactiveIconResId = R.drawable.achievement_03_inactive
        ),
        THE_VERDICT(
            title = "The Verdict",
            description = "75% course completion",
            activeIconResId = R.drawable.achievement_04_active,
            inactiveIconResId = R.drawable.achievement_04_inactive
        ),
        COURT_APPOINTED(
            title = "Court Appointed",
            description = "85% course completion",
            activeIconResId = R.drawable.achievement_05_active,
            inactiveIconResId = R.drawable.achievement_05_inactive
        ),
        DE_JURE(
            title = "De Jure",
            description = "100% course completion",
            activeIconResId = R.drawable.achievement_06_active,
            inactiveIconResId = R.drawable.achievement_06_inactive
        )
    }

    enum class MediaExhibitsResourceTypeId(val id: Int) {
        TEST(1),
        MCAT_UBOOKS(2),
        MEDICAL_LIBRARY(3)
    }

}
