/*
 * Turns server data for question banks into the in-memory shape the rest of the code reads, mostly
 * by mutating the objects passed in. Products come from a raw org.json array. Performance results,
 * divisions, topics, sections and lectures arrive as beans whose nested fields are flattened or
 * regrouped here. Systems, main divisions and topics all go through
 * getQuestionDifficultyLevelCountsForDivision, which builds per-question-type maps of
 * per-difficulty mode counts using the two getDifficultyLevelCounts overloads and
 * setQuestionLevelCountMap. Lecture parsing runs parseLectureFileDetailsMap, then
 * parseLectureList, then parseLecture and parseLectureFilesMap for each lecture.
 */
package com.garritec.util

import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.DifficultyLevelCounts
import com.garritec.bean.Division
import com.garritec.bean.DivisionsList
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.ProductKotlin
import com.garritec.bean.QuestionModeCounts
import com.garritec.bean.QuestionsOrAbstractCountDetails
import com.garritec.bean.Section
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest
import com.garritec.util.QbankEnumsKotlin.CpaTestType
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no fields, so nothing is carried between calls. Each result is written into the arguments
 * or, for parseSystemMap, also returned.
 */
object RetrofitUtilsKotlin {

    /**
     * Maps qbankId to its product (formId == 0) and attaches the assessments (formId != 0)
     * to the product of the last assessment's qbankId
     * */
    fun parseQbanksAndAssessmentsMap(qbankMap: MutableMap<Int, ProductKotlin>, productArray: JSONArray) {
        // Keeps every parsed product, qbanks and assessments alike, in array order, so the
        // assessment pass below sees them in server order.
        val products = ArrayList<ProductKotlin>()
        // Ends up holding the qbankId of the last assessment. It stays 0 when there are no
        // assessments; the empty list then goes to whatever product is stored under key 0, if
        // there is one.
        var qBankId = 0
        for (index0 in 0 until productArray.length()) {
            // getJSONObject throws a JSONException when an element is not an object, and nothing
            // in this method catches it.
            val jsonObj = productArray.getJSONObject(index0)
            // parseProduct returns null for STEP3CCS entries, so those are left out of both the
            // map and the list.
            val product = parseProduct(jsonObj)

            if (product != null) {
                // formId 0 marks a qbank product. A later qbank with the same qbankId replaces an
                // earlier one in the map.
                if (product.formId == 0) {
                    qbankMap[product.qbankId] = product
                }
                products.add(product)
            }
        }

        // The list holds copies made with copy(), not the parsed objects. The also() step updates
        // qBankId on every element, so it finishes on the last assessment's id.
        val assessments = products.filter { it.formId != 0 }.map {
            // Inside apply, it is the map lambda's original product, not the copy. When no product
            // is registered yet under that id, the original assessment is put in the map and acts
            // as its own qbank entry.
            it.copy().also { product -> qBankId = product.qbankId }
                .apply { if (!qbankMap.containsKey(qBankId)) qbankMap[it.qbankId] = it }
        }

        // Only one product receives assessments. For example, assessments with qbankIds 10 then 20
        // all land on product 20's assessments, and product 10 gets none. When assessments exist,
        // the step above guarantees an entry under qBankId.
        qbankMap[qBankId]?.assessments = assessments
    }

    /**
     * Builds a ProductKotlin from one JSON object. Any key that is missing or JSON null leaves its
     * field at the default value.
     */
    private fun parseProduct(jsonObj: JSONObject): ProductKotlin? {
        val product = ProductKotlin()

        jsonObj.parseWithSafeValue<Int>("qbankId") { product.qbankId = it }
        // qbankId is read first so that STEP3CCS products are rejected before any other field is
        // parsed.
        if (product.qbankId == QbankId.STEP3CCS.qbankId) return null

        jsonObj.parseWithSafeValue<Int>("formId") { product.formId = it }
        jsonObj.parseWithSafeValue<Int>("adaptiveTest") { product.adaptiveTest = it }
        jsonObj.parseWithSafeValue<Int>("allottedTimeTypeId") { product.allottedTimeTypeId = it }
        // The popup flag is set whenever numberOfStates is present, whatever its value, including
        // 0.
        jsonObj.parseWithSafeValue<Int>("numberOfStates") {
            product.numberOfStates = it
            product.displayStateSelectionPopupFirstTime = true
        }
        jsonObj.parseWithSafeValue<String>("courseName") { product.courseName = it }
        jsonObj.parseWithSafeValue<Boolean>("eligibleToReset") { product.isEligibleToReset = it }
        jsonObj.parseWithSafeValue<Boolean>("isResetDone") { product.isResetDone = it }
        jsonObj.parseWithSafeValue<Boolean>("cannedFlashCards") { product.hasCannedFlashcards = it }
        jsonObj.parseWithSafeValue<Boolean>("cramCourse") { product.hasCramCourse = it }
        jsonObj.parseWithSafeValue<Boolean>("showEBook") { product.showEBook = it }
        jsonObj.parseWithSafeValue<Boolean>("formulaSheet") { product.formulaSheet = it }
        jsonObj.parseWithSafeValue<Boolean>("officialSample") { product.officialSample = it }
        jsonObj.parseWithSafeValue<Boolean>("shelfMode") { product.isShelfMode = it }
        jsonObj.parseWithSafeValue<Boolean>("ngn") { product.isNgn = it }
        jsonObj.parseWithSafeValue<Boolean>("lockdownBrowser") { product.lockdownBrowser = it }
        jsonObj.parseWithSafeValue<Boolean>("simulationMode") { product.simulationMode = it }
        jsonObj.parseWithSafeValue<Boolean>("showLectures") { product.showLectures = it }
        jsonObj.parseWithSafeValue<Boolean>("studyPlanner") { product.studyPlanner = it }
        jsonObj.parseWithSafeValue<Boolean>("showTestPrep") { product.showTestPrep = it }
        jsonObj.parseWithSafeValue<Boolean>("outlines") { product.showOutlines = it }
        jsonObj.parseWithSafeValue<Boolean>("practiceSessions") { product.showPracticeSessions = it }
        jsonObj.parseWithSafeValue<Boolean>("glossary") { product.showGlossary = it }
        jsonObj.parseWithSafeValue<Boolean>("handout") { product.showHandout = it }
        jsonObj.parseWithSafeValue<Boolean>("messageCenter") { product.messageCenter = it }

        // Each element is read with getInt, so every entry must be numeric. The list keeps the
        // array order.
        jsonObj.parseWithSafeArray("states") { states -> product.states = (0 until states.length()).map { states.getInt(it) } }
        // Only presence matters here. A non-empty array sets showWebinars to true, an empty one
        // sets it to false, and the elements are never read.
        jsonObj.parseWithSafeArray("webinars") { product.showWebinars = it.length() > 0 }

        return product
    }

    /**
     * Reads key as T only when it is present and non-null, then hands the value to onSuccess. The
     * reified T lets the when choose a getter at run time. Int, String and Boolean are supported;
     * any other T throws UnsupportedOperationException. A value that org.json cannot convert makes
     * the getter throw a JSONException.
     */
    private inline fun <reified T : Any> JSONObject.parseWithSafeValue(key: String, onSuccess: (T) -> Unit) {
        // org.json's isNull is true both for an absent key and for an explicit null, so both cases
        // are skipped without calling onSuccess.
        if (isNull(key)) return

        val value = when (T::class) {
            Int::class -> getInt(key)
            String::class -> getString(key)
            Boolean::class -> getBoolean(key)
            else -> throw UnsupportedOperationException("Illegal value type for JSON parsing")
        } as T

        onSuccess(value)
    }

    /**
     * Same contract as parseWithSafeValue, for arrays. getJSONArray throws when the value is
     * present but is not an array.
     */
    private fun JSONObject.parseWithSafeArray(key: String, onSuccess: (JSONArray) -> Unit) {
        if (isNull(key)) return

        onSuccess(getJSONArray(key))
    }

    /**
     * Copies score, rank and trailing letters out of up to four nested rank objects into flat
     * fields. A null nested object leaves its three flat fields untouched. testType is recomputed
     * from testTypeId on every call.
     */
    fun parsePerformResult(performanceResult: CumPerformanceResultKotlin) {
        performanceResult.averagePercentileRank?.apply {
            performanceResult.avgPercentileScore = score
            performanceResult.avgPercentileRank = rank
            performanceResult.avgPercentileRankTrailingLetters = rankTrailingLetters
        }

        performanceResult.userPercentileRank?.apply {
            performanceResult.overallPercentileScore = score
            performanceResult.overallPercentileRank = rank
            performanceResult.overallPercentileRankTrailingLetters = rankTrailingLetters
        }

        performanceResult.averagePercentileRankExcludingCOMLEX?.apply {
            performanceResult.avgPercentileScoreExcludingCOMLEX = score
            performanceResult.avgPercentileRankExcludingCOMLEX = rank
            performanceResult.avgPercentileRankTrailingLettersExcludingCOMLEX = rankTrailingLetters
        }

        performanceResult.userPercentileRankExcludingCOMLEX?.apply {
            performanceResult.overallPercentileScoreExcludingCOMLEX = score
            performanceResult.overallPercentileRankExcludingCOMLEX = rank
            performanceResult.overallPercentileRankTrailingLettersExcludingCOMLEX = rankTrailingLetters
        }

        performanceResult.testType = CpaTestType.getTestType(performanceResult.testTypeId)
    }

    /**
     * Runs parsePerformResult first. Then, for MCAT only, each super division gets the divisions
     * whose subjectId equals its divId. With divList [a(subjectId 1), b(2), c(1)] and a super
     * division with divId 1, its divList becomes [a, c]. A super division with no match gets an
     * empty list, and any previous divList is replaced.
     */
    fun parseCumPerformanceResult(performResult: CumPerformanceResultKotlin, topLevelProduct: TopLevelProduct?) {
        parsePerformResult(performResult)

        if (topLevelProduct == TopLevelProduct.MCAT && performResult.divList != null) {
            performResult.superDivList?.forEach { superDiv ->
                superDiv.divList = performResult.divList?.filter { superDiv.divId == it.subjectId }?.toMutableList()
            }
        }
    }

    /**
     *  Parsing/map system usually from subjects and topics
     *  Populate abstract and question counts for division
     */
    fun parseSystemMap(subDivArray: ArrayList<Division>?, qBankId: Int): Map<Int, Boolean>? {
        // Returns null only for a null list. Otherwise the ALL entry says whether the list had any
        // divisions, and each non-zero sectionId seen maps to true. For example, sections [0, 3,
        // 3, 5] give {ALL: true, 3: true, 5: true}.
        if (subDivArray == null) return null

        // mutableMapOf keeps insertion order, so ALL comes first and the sections follow in the
        // order they first appear.
        val systemMap = mutableMapOf(QbankEnumsKotlin.Section.ALL.sectionId to subDivArray.isNotEmpty())
        subDivArray.forEach { division ->
            // DACT English and Reading sections are parsed without abstract counts
            if (qBankId == QbankId.DACT.qbankId
                && (division.sectionId == QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId || division.sectionId == QbankEnumsKotlin.Section.ACT_READING.sectionId)
            ) {
                // Clearing abstractCountDetails before the count step below means these divisions
                // are not processed for abstract counts in this call.
                division.abstractCountDetails = null
            }
            //check division has abstract or question pool
            division.isHasAbstarctPoolType = division.abstractPoolTypeId != null

            // The containsKey check keeps the first value for each key, so a section whose id
            // equals the ALL id cannot overwrite the ALL flag.
            if (division.sectionId != 0 && !systemMap.containsKey(division.sectionId)) {
                systemMap[division.sectionId] = true
            }

            //Split question counts for abstract, difficulty counts, mode counts.
            division.abstractCountDetails?.let { abstractCountDetails ->
                getQuestionDifficultyLevelCountsForDivision(division, abstractCountDetails, true, qBankId)
            }
            // Abstract and question counts are processed independently. Both calls can write
            // questionLevelCountMapFromQuestionSource; when both do, the question call runs second
            // and its map is the one kept.
            division.questionCountDetails?.let { questionCountDetails ->
                getQuestionDifficultyLevelCountsForDivision(division, questionCountDetails, false, qBankId)
            }
        }

        return systemMap
    }

    /**
     * Builds the per-question-type map of difficulty counts for one count-details object and
     * stores it on the division as abstract or question counts. For qbanks with a question source,
     * it also builds per-source maps. Only the first matching branch among calcCount, mcqCount,
     * ngn and setBasedCount runs, so details carrying both calcCount and mcqCount are read only
     * for calc and noCalc.
     */
    private fun getQuestionDifficultyLevelCountsForDivision(
        division: Division, questionsOrAbstractCountDetails: QuestionsOrAbstractCountDetails?, isAbstract: Boolean, qBankId: Int,
    ) {
        // LinkedHashMap keeps insertion order, so the type entries come out in the order they are
        // written below.
        val questionLevelCountMap: MutableMap<QuestionTypeForCreateTest, DifficultyLevelCounts?> =
            LinkedHashMap()
        // Filled only by the question-source step at the end. It is never assigned to the division
        // when no source block matches.
        val questionLevelCountMapFromQuestionSource: MutableMap<QuestionSource, MutableMap<QuestionTypeForCreateTest, DifficultyLevelCounts?>> =
            LinkedHashMap()

        // The !! on calcCount relies on the null check in this condition. A null details object
        // falls through every branch to the final else.
        if (questionsOrAbstractCountDetails?.calcCount != null) {
            questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("calc")] =
                getDifficultyLevelCounts(questionsOrAbstractCountDetails.calcCount!!, isAbstract)

            questionsOrAbstractCountDetails.noCalcCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("noCalc")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
        } else if (questionsOrAbstractCountDetails?.mcqCount != null) {
            // The mcq entry is always present in this branch, and each optional type is added only
            // when its counts exist. This is the only branch that writes the mcq, tbs, wc, AICPA,
            // lesson and ncbe keys that the question-source step reads; after any other branch
            // those lookups return null.
            questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")] =
                getDifficultyLevelCounts(questionsOrAbstractCountDetails.mcqCount!!, isAbstract)
            questionsOrAbstractCountDetails.tbsCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs")] =
                    getDifficultyLevelCounts(
                        it,
                        isAbstract
                    )
            }
            questionsOrAbstractCountDetails.wcCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("wc")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            questionsOrAbstractCountDetails.tbsNoresearchCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs_no_research")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            // aicpa
            questionsOrAbstractCountDetails.aicpaMcqCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_MCQ")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            questionsOrAbstractCountDetails.aicpaTbsCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_TBS")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            // LA
            questionsOrAbstractCountDetails.lessonAssessmentMCQ?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("lesson_Assessment_MCQ")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            questionsOrAbstractCountDetails.lessonAssessmentWC?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("lesson_Assessment_WC")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            questionsOrAbstractCountDetails.lessonAssessmentTBS?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("lesson_Assessment_TBS")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }

            questionsOrAbstractCountDetails.setBasedCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("set_based")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
            questionsOrAbstractCountDetails.ncbeCount?.let {
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("ncbe")] =
                    getDifficultyLevelCounts(it, isAbstract)
            }
        } else if (questionsOrAbstractCountDetails?.ngn != null) {
            // The traditional counts come from the difficulty mode counts on the details object
            // itself, not from a nested field. TYPE_0 is their sum with ngn: easy all 4 in ngn
            // plus 6 traditional gives TYPE_0 easy all 10.
            val ngnDifficultyLevelCounts = getDifficultyLevelCounts(
                questionsOrAbstractCountDetails.ngn!!, isAbstract
            )
            val traditionalDifficultyLevelCounts = getDifficultyLevelCounts(
                questionsOrAbstractCountDetails, isAbstract
            )

            questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("ngn")] =
                ngnDifficultyLevelCounts

            questionLevelCountMap[QuestionTypeForCreateTest.TYPE_5] =
                traditionalDifficultyLevelCounts

            questionLevelCountMap[QuestionTypeForCreateTest.TYPE_0] =
                getDifficultyLevelCounts(listOf(ngnDifficultyLevelCounts, traditionalDifficultyLevelCounts))
        } else if (questionsOrAbstractCountDetails?.setBasedCount != null) {
            // Abstract set-based data gets only TYPE_7. Question data also gets TYPE_INDIVIDUAL
            // from the top-level counts, plus TYPE_0 as the merged sum of the individual and
            // set-based counts.
            if (isAbstract) {
                questionLevelCountMap[QuestionTypeForCreateTest.TYPE_7] =
                    getDifficultyLevelCounts(questionsOrAbstractCountDetails.setBasedCount!!, true)
            } else {
                val setBasedIndividualDifficultyLevelCounts =
                    getDifficultyLevelCounts(questionsOrAbstractCountDetails, isAbstract)

                val setBasedDifficultyLevelCounts =
                    getDifficultyLevelCounts(questionsOrAbstractCountDetails.setBasedCount!!, isAbstract)

                questionLevelCountMap[QuestionTypeForCreateTest.TYPE_INDIVIDUAL] =
                    setBasedIndividualDifficultyLevelCounts
                questionLevelCountMap[QuestionTypeForCreateTest.TYPE_7] =
                    setBasedDifficultyLevelCounts
                questionLevelCountMap[QuestionTypeForCreateTest.TYPE_0] = getDifficultyLevelCounts(
                    listOf(
                        setBasedDifficultyLevelCounts,
                        setBasedIndividualDifficultyLevelCounts
                    )
                )
            }
        } else {
            // This branch also covers a null details object, which yields a DifficultyLevelCounts
            // whose three count maps are all null.
            questionLevelCountMap[QuestionTypeForCreateTest.TYPE_0] =
                getDifficultyLevelCounts(questionsOrAbstractCountDetails, isAbstract)
        }

        // The whole map replaces any earlier one on the division. Later lookups such as TYPE_0 in
        // parseMainDivisionMap read from it.
        if (isAbstract) {
            division.abstractLevelCountMap = questionLevelCountMap
        } else {
            division.questionLevelCountMap = questionLevelCountMap
        }

        //the flow ends if questionSource is not available
        if (!CommonUtils.hasQuestionSource(qBankId)) return

        //prepare questionCountMapFromQuestionSource
        if (questionsOrAbstractCountDetails?.aicpaMcqCount != null || questionsOrAbstractCountDetails?.aicpaTbsCount != null) {
            // ALL merges own and AICPA counts per category, UWORLD holds the own mcq and tbs
            // counts, and AICPA holds the AICPA ones. For example, mcq easy all 30 plus AICPA_MCQ
            // easy all 10 gives ALL TYPE_1 easy all 40. The merged values are never null, so ALL
            // is always written here.
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.ALL,
                QuestionTypeForCreateTest.TYPE_1,
                getDifficultyLevelCounts(
                    listOfNotNull(
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_MCQ")]
                    )
                ),
                QuestionTypeForCreateTest.TYPE_2,
                getDifficultyLevelCounts(
                    listOfNotNull(
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs")],
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_TBS")]
                    )
                )
            )
            // setQuestionLevelCountMap skips a source whose two counts are both null, so UWORLD or
            // AICPA may be missing from the map.
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.UWORLD,
                QuestionTypeForCreateTest.TYPE_1,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                QuestionTypeForCreateTest.TYPE_2,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs")]
            )
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.AICPA,
                QuestionTypeForCreateTest.TYPE_1,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_MCQ")],
                QuestionTypeForCreateTest.TYPE_2,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("AICPA_TBS")]
            )
            // Every block assigns the same shared map. Entries accumulate across blocks, and a
            // later block replaces the ALL entry written by an earlier one.
            division.questionLevelCountMapFromQuestionSource = questionLevelCountMapFromQuestionSource
        }
        if (questionsOrAbstractCountDetails?.lessonAssessmentMCQ != null
            || questionsOrAbstractCountDetails?.lessonAssessmentWC != null
            || questionsOrAbstractCountDetails?.lessonAssessmentTBS != null
        ) {
            // The second category is chosen once for all three lesson sources. Any wc or
            // lesson_Assessment_WC count selects the wc keys with TYPE_3; otherwise the tbs keys
            // with TYPE_2 are used.
            val (tbsMapKey, secondCatLevelMapKey, typeOfSecondCategory) = if (questionsOrAbstractCountDetails?.lessonAssessmentWC != null
                || questionsOrAbstractCountDetails?.wcCount != null
            ) {
                Triple("wc", "lesson_Assessment_WC", QuestionTypeForCreateTest.TYPE_3)
            } else {
                Triple("tbs", "lesson_Assessment_TBS", QuestionTypeForCreateTest.TYPE_2)
            }
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource, QuestionSource.ALL,
                QuestionTypeForCreateTest.TYPE_1,
                getDifficultyLevelCounts(
                    listOfNotNull(
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("lesson_Assessment_MCQ")]
                    )
                ),
                typeOfSecondCategory,
                getDifficultyLevelCounts(
                    listOfNotNull(
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc(tbsMapKey)],
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc(secondCatLevelMapKey)]
                    )
                )
            )

            // TEST_BANK holds the own mcq and second-category counts, while LESSON_ASSESSMENT
            // below holds the lesson ones.
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.TEST_BANK,
                QuestionTypeForCreateTest.TYPE_1,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                typeOfSecondCategory,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc(tbsMapKey)]
            )

            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.LESSON_ASSESSMENT,
                QuestionTypeForCreateTest.TYPE_1,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("lesson_Assessment_MCQ")],
                typeOfSecondCategory,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc(secondCatLevelMapKey)]
            )
            division.questionLevelCountMapFromQuestionSource = questionLevelCountMapFromQuestionSource
        }
        if (questionsOrAbstractCountDetails?.ncbeCount != null) {
            // NCBE data has a single category, so TYPE_0 is used and the second pair is null.
            // listOf may contain nulls here because the merge skips them.
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.ALL,
                QuestionTypeForCreateTest.TYPE_0,
                getDifficultyLevelCounts(
                    listOf(
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                        questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("ncbe")]
                    )
                ),
                null,
                null
            )

            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.UWORLD,
                QuestionTypeForCreateTest.TYPE_0,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq")],
                null,
                null
            )

            // NCBE gets only the ncbe counts, so a missing ncbe entry leaves this source out
            // entirely.
            setQuestionLevelCountMap(
                questionLevelCountMapFromQuestionSource,
                QuestionSource.NCBE,
                QuestionTypeForCreateTest.TYPE_0,
                questionLevelCountMap[QuestionTypeForCreateTest.getQuestionTypeByDesc("ncbe")],
                null,
                null
            )
            division.questionLevelCountMapFromQuestionSource = questionLevelCountMapFromQuestionSource
        }
    }

    /**
     * Stores a one- or two-entry map for a source, replacing any existing map for it. Nothing is
     * written when both counts are null. The first entry is written even when its counts are null
     * (that is, when only the second exists), while the second entry needs both its type and its
     * counts to be non-null.
     */
    private fun setQuestionLevelCountMap(
        questionSourceMap: MutableMap<QuestionSource, MutableMap<QuestionTypeForCreateTest, DifficultyLevelCounts?>>,
        questionSource: QuestionSource,
        questionTypeForCreateTest: QuestionTypeForCreateTest,
        questionLevelCounts1: DifficultyLevelCounts?,
        questionTypeForSecondCategory: QuestionTypeForCreateTest?,
        questionLevelCounts2: DifficultyLevelCounts?
    ) {
        if (questionLevelCounts1 == null && questionLevelCounts2 == null) return

        val questionLevelCountMap: MutableMap<QuestionTypeForCreateTest, DifficultyLevelCounts?> = LinkedHashMap()
        questionLevelCountMap[questionTypeForCreateTest] = questionLevelCounts1

        if (questionTypeForSecondCategory != null && questionLevelCounts2 != null) {
            questionLevelCountMap[questionTypeForSecondCategory] = questionLevelCounts2
        }
        questionSourceMap[questionSource] = questionLevelCountMap
    }


    /**
     * Merges several counts by summing each mode key within each difficulty, skipping null items
     * and null difficulty maps. The result's three maps are never null; with no inputs they are
     * empty. Passage id lists are not merged. Example: easy {all 3, unused 1} and {all 2, correct
     * 1} give easy {all 5, unused 1, correct 1}.
     */
    private fun getDifficultyLevelCounts(difficultyLevelCountsList: List<DifficultyLevelCounts?>): DifficultyLevelCounts {
        val easyQuestionsCountsList: MutableList<Map<String, Int>> = ArrayList()
        val mediumQuestionsCountsList: MutableList<Map<String, Int>> = ArrayList()
        val hardQuestionsCountsList: MutableList<Map<String, Int>> = ArrayList()

        difficultyLevelCountsList.forEach {
            if (it != null) {
                it.easyQuestionsCountsObject?.let { easyQuestion ->
                    easyQuestionsCountsList.add(easyQuestion)
                }
                it.mediumQuestionsCountsObject?.let { mediumQuestion ->
                    mediumQuestionsCountsList.add(mediumQuestion)
                }
                it.highQuestionsCountsObject?.let { hardQuestion ->
                    hardQuestionsCountsList.add(hardQuestion)
                }
            }
        }

        return DifficultyLevelCounts().apply {
            easyQuestionsCountsObject = easyQuestionsCountsList.getCounts()
            mediumQuestionsCountsObject = mediumQuestionsCountsList.getCounts()
            highQuestionsCountsObject = hardQuestionsCountsList.getCounts()
        }
    }


    /**
     * Flattens all entries, groups them by key and folds each group starting from 0. A key missing
     * from some maps simply adds nothing, and an empty list gives an empty map.
     */
    private fun List<Map<String, Int>>.getCounts(): Map<String, Int> = flatMap {
        it.entries
    }.groupingBy {
        it.key
    }.fold(0) { count, nextEntry ->
        count + nextEntry.value
    }

    /**
     * Reads the three difficulty mode-count objects. A missing difficulty gives a null map rather
     * than zeros, and parseSectionMap uses that as its validity check. For abstracts it also
     * records passage id lists per mode.
     */
    private fun getDifficultyLevelCounts(questionCountDetails: QuestionsOrAbstractCountDetails?, isAbstract: Boolean): DifficultyLevelCounts =
        DifficultyLevelCounts().apply {
            easyQuestionsCountsObject =
                questionCountDetails?.easyDifficultyQuestionModeCounts?.let { getCounts(it) }
            mediumQuestionsCountsObject =
                questionCountDetails?.mediumDifficultyQuestionModeCounts?.let { getCounts(it) }
            highQuestionsCountsObject =
                questionCountDetails?.highDifficultyQuestionModeCounts?.let { getCounts(it) }
            /*
             * Create lists for retrieve passageIds from abstract when user selected the question mode
             * */
            if (isAbstract) {
                easyPassageIdsListObject = questionCountDetails?.easyDifficultyQuestionModeCounts?.let { getAbstractList(it) }
                mediumPassageIdsListObject = questionCountDetails?.mediumDifficultyQuestionModeCounts?.let { getAbstractList(it) }
                highPassageIdsListObject = questionCountDetails?.highDifficultyQuestionModeCounts?.let { getAbstractList(it) }
            }
        }

    /**
     * Only these four modes carry passage ids. A null list becomes empty, so callers can read
     * every key without a null check.
     */
    private fun getAbstractList(it: QuestionModeCounts): Map<String, List<Int>> {
        return mapOf(
            QuestionMode.CORRECT.questionModeDesc to (it.correctPassageIdList ?: emptyList()),
            QuestionMode.INCORRECT.questionModeDesc to (it.incorrectPassageIdList ?: emptyList()),
            QuestionMode.OMITTED.questionModeDesc to (it.omittedPassageIdList ?: emptyList()),
            QuestionMode.MARKED.questionModeDesc to (it.markedPassageIdList ?: emptyList()),
        )
    }

    /**
     * Produces nine keys per difficulty. The three marked* keys are plain strings that
     * parseSectionMap reads with the same literals, so the two places must stay in step.
     */
    private fun getCounts(it: QuestionModeCounts): Map<String, Int> {
        return mapOf(
            QuestionMode.ALL.questionModeDesc to it.all,
            QuestionMode.UNUSED.questionModeDesc to it.unused,
            QuestionMode.MARKED.questionModeDesc to it.marked,
            QuestionMode.INCORRECT.questionModeDesc to it.inCorrect,
            QuestionMode.OMITTED.questionModeDesc to it.omitted,
            QuestionMode.CORRECT.questionModeDesc to it.correct,
            "markedCorrect" to it.markedCorrect,
            "markedIncorrect" to it.markedIncorrect,
            "markedOmitted" to it.markedOmitted,
        )
    }

    /**
     * Parsing/map subjects(main division) usually for subjects(main divisions), Clients and Skills
     * Populate abstract and question counts for division
     * Map with section id as a key and divisions list as values
     */
    fun parseMainDivisionMap(
        divisionsList: DivisionsList,
        qBankId: Int,
        divisionTypeEnum: DivisionTypeEnums
    ) {
        //Get divisions list based on the DivisionTypeEnums
        val divisionList: ArrayList<Division>? = when (divisionTypeEnum) {
            // Any type other than SKILLS and CLIENT_NEEDS reads subjectsList, and its result is
            // stored as subjects below.
            DivisionTypeEnums.SKILLS -> divisionsList.skillList
            DivisionTypeEnums.CLIENT_NEEDS -> divisionsList.clientNeedsList
            else -> divisionsList.subjectsList
        }

        //An empty subjects list is treated as an invalid response
        if (divisionList != null && divisionList.isEmpty() && divisionTypeEnum == DivisionTypeEnums.SUBJECTS) {
            // Only a non-null, empty subjects list throws. A null list, or an empty skills or
            // client-needs list, yields an empty map instead.
            throw Exception("Response from the server is null.")
        }

        //Map for store section id as key and divisions list as values
        val divisionsMapBySections: MutableMap<Int, MutableList<Division>> =
            divisionList?.groupBy { it.sectionId }?.mapValues { divisionEntry ->
                divisionEntry.value.onEach { map ->
                    // DACT English and Reading sections are parsed without abstract counts (except skills)
                    if (qBankId == QbankId.DACT.qbankId && divisionTypeEnum != DivisionTypeEnums.SKILLS
                        && (map.sectionId == QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId || map.sectionId == QbankEnumsKotlin.Section.ACT_READING.sectionId)
                    ) {
                        // Unlike parseSystemMap, this rule exempts skills, so DACT skills keep
                        // their abstract counts.
                        map.abstractCountDetails = null
                    }
                    //check division has abstract or question pool
                    map.isHasAbstarctPoolType = map.abstractPoolTypeId != null

                    //Split question counts for abstract, difficulty counts, mode counts.
                    map.abstractCountDetails?.let { abstractCountDetails ->
                        getQuestionDifficultyLevelCountsForDivision(map, abstractCountDetails, true, qBankId)
                    }
                    // Same per-division processing as parseSystemMap and parseTopicMap. groupBy
                    // keeps sections in the order they first appear.
                    map.questionCountDetails?.let { questionCountDetails ->
                        getQuestionDifficultyLevelCountsForDivision(map, questionCountDetails, false, qBankId)
                    }
                }.toMutableList()
            }?.toMutableMap() ?: mutableMapOf()

        //Key 0 holds the divisions of all sections
        val divisionsMap =
            if (CommonUtils.useSectionAsSelectionCategory(qBankId)) {
                // Key 0 receives every division from all sections, in section order. put replaces
                // any group whose sectionId is really 0, though those divisions remain inside the
                // combined list. apply returns the same map, so divisionsMap is never a copy.
                val copyMapBySectionNames = divisionsMapBySections.values.flatMap { it.asIterable() }.toMutableList()
                divisionsMapBySections.apply {
                    put(0, copyMapBySectionNames)
                }
            } else {
                divisionsMapBySections
            }

        //Calculate the counts for the section wise divisions
        var mAll = 0
        var mUnused = 0
        var mIncorrect = 0
        var mOmitted = 0
        var mCorrect = 0
        var mMarked = 0
        var fullLengthAbstract = 0
        var skillBasedAbstract = 0
        // Totals run over the original list, so the combined key-0 group is not counted twice.
        // Only divisions with an abstract pool add to the abstract totals, using the unused counts
        // of their TYPE_0 abstract entry summed over three difficulties: easy 4, high 1 and medium
        // 2 add 7. A division whose abstract map has no TYPE_0 entry adds 0.
        divisionList?.forEach { division ->
            if (division.isHasAbstarctPoolType) {
                // The abstract pool type decides which total receives the sum: full length goes to
                // fullLengthAbstract, and every other pool type goes to skillBasedAbstract.
                if (division.abstractPoolTypeId == AbstractPoolTypeIdForCreateTest.FULL_LENGTH.questionTypeId) {
                    fullLengthAbstract += (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.easyQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0) + (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.highQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0) + (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.mediumQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0)
                } else {
                    skillBasedAbstract += (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.easyQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0) + (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.highQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0) + (division.abstractLevelCountMap[QuestionTypeForCreateTest.TYPE_0]?.mediumQuestionsCountsObject?.get(
                        QuestionMode.UNUSED.questionModeDesc
                    ) ?: 0)
                }
            }
            // Question and mode totals come from the division's own count fields, not from the
            // maps built above.
            mAll += division.questionCount
            mMarked += division.markCount
            mUnused += division.unusedCount
            mIncorrect += division.incorrectCount
            mOmitted += division.omittedCount
            mCorrect += division.correctCount
        }
        // Only subjects store the totals. For skills and client needs, only the map is kept.
        when (divisionTypeEnum) {
            DivisionTypeEnums.SKILLS -> divisionsList.skillDivisionsMap = divisionsMap
            DivisionTypeEnums.CLIENT_NEEDS -> divisionsList.clientNeedsMap = divisionsMap
            else -> divisionsList.apply {
                subjectDivisionsMap = divisionsMap
                allQuestions = mAll
                unusedCount = mUnused
                incorrectCount = mIncorrect
                markCount = mMarked
                omittedCount = mOmitted
                correctCount = mCorrect
                unusedSkillBasedAbstractCount = skillBasedAbstract
                unusedFullLengthAbstractCount = fullLengthAbstract
            }
        }
    }

    /**
     * Populate section details
     * Map with section id as a key and section as values
     */
    fun parseSectionMap(divisionsList: DivisionsList) {
        //Add filtered section list(>0) to divisionsList for section
        val sectionList: List<Section>? = divisionsList.sectionsList
            ?.filter { section -> section.id > 0 }

        // Sections with id 0 or below are dropped. A null or empty result sets sectionMap to null,
        // not to an empty map. associateBy keeps the last section for a duplicate id, and the
        // values are the same section objects with their fields filled in.
        val sectionsMap = sectionList?.takeIf { it.isNotEmpty() }?.let { list ->
            list.associateBy({ it.id }) { section ->
                //Populate question counts for difficulty level and questionMode counts
                section.questionCountDetails?.let { questionCountDetails ->
                    //Check if section have calculator questions
                    section.haveCalculatorQuestions = questionCountDetails.calcCount != null
                    // A section without questionCountDetails keeps its existing
                    // difficultyLevelQuestion and counts.
                    section.difficultyLevelQuestion = getDifficultyLevelCounts(questionCountDetails, false)
                    // Counts are filled only when all three difficulties are present; otherwise
                    // the section keeps whatever counts it already had.
                    section.difficultyLevelQuestion?.takeIf {
                        ///Only when difficulty level question counts is valid
                        it.easyQuestionsCountsObject != null && it.mediumQuestionsCountsObject != null && it.highQuestionsCountsObject != null
                    }?.apply {
                        // Each count is the sum over the three difficulties for one mode key. For
                        // example, unused 5, 3 and 2 give an unusedCount of 10.
                        section.allCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.ALL.questionModeDesc)
                        section.markCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.MARKED.questionModeDesc)
                        section.incorrectCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.INCORRECT.questionModeDesc)
                        section.unusedCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.UNUSED.questionModeDesc)
                        section.omittedCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.OMITTED.questionModeDesc)
                        section.correctCount = getSectionBasedQuestionModeCountsByDifficulty(section, QuestionMode.CORRECT.questionModeDesc)
                        section.markedCorrectCount = getSectionBasedQuestionModeCountsByDifficulty(section, "markedCorrect")
                        section.markedIncorrectCount = getSectionBasedQuestionModeCountsByDifficulty(section, "markedIncorrect")
                        section.markedOmittedCount = getSectionBasedQuestionModeCountsByDifficulty(section, "markedOmitted")
                    }
                }

                section
            }
        }

        divisionsList.sectionMap = sectionsMap
    }

    /**
     * A missing map or key counts as 0, so the sum works on partial data.
     */
    private fun getSectionBasedQuestionModeCountsByDifficulty(section: Section, questionMode: String): Int = listOf(
        section.difficultyLevelQuestion?.easyQuestionsCountsObject,
        section.difficultyLevelQuestion?.mediumQuestionsCountsObject,
        section.difficultyLevelQuestion?.highQuestionsCountsObject,
    ).sumOf {
        it?.get(questionMode) ?: 0
    }

    /**
     * Populate abstract and question counts for each topic
     */
    fun parseTopicMap(divisionsList: DivisionsList, qBankId: Int) {
        // Topics get the count maps, but no DACT rule and no section map apply. Nothing is
        // returned, and only the topics themselves change.
        divisionsList.topicList?.forEach { topic ->

            //check topic has abstract or question pool
            topic.isHasAbstarctPoolType = topic.abstractPoolTypeId != null

            //Split question counts for abstract, difficulty counts, mode counts.
            topic.abstractCountDetails?.let { abstractCountDetails ->
                getQuestionDifficultyLevelCountsForDivision(topic, abstractCountDetails, true, qBankId)
            }
            topic.questionCountDetails?.let { questionCountDetails ->
                getQuestionDifficultyLevelCountsForDivision(topic, questionCountDetails, false, qBankId)
            }
        }
    }

    /**
     * Normalises a lecture in place: null notes become empty, and cram-course lectures get the
     * cram syllabus type. A false isCramCourse clears the flag but leaves syllabusTypeId
     * unchanged.
     */
    fun parseLecture(lecture: Lecture, isCramCourse: Boolean) {
        if (lecture.userNotes == null) {
            lecture.userNotes = ""
        }
        lecture.isCramCourseLecture = isCramCourse
        if (lecture.isCramCourseLecture) {
            lecture.syllabusTypeId = SyllabusType.CRAM_COURSE.syllabusTypeId
        }
    }

    /**
     * map lecture files by type id, moving the mobile video path into the web video file
     */
    fun parseLectureFilesMap(lectureToUpdate: Lecture, lectureWithUpdatedDetails: Lecture?, avoidLectureFileMap: Boolean) {
        // Prefers the updated lecture's file list, falls back to the lecture's own list, and
        // returns without changes when both are null.
        val lectureFileList = lectureWithUpdatedDetails?.lectureFileList ?: lectureToUpdate.lectureFileList ?: return
        // With updated details, the lecture's existing map is cleared and refilled in place. When
        // that map is null, a new HashMap is filled instead, but the assignment at the end does
        // not store it.
        val lectureFilesMap: MutableMap<Int, LectureFileDetails> =
            lectureWithUpdatedDetails?.let { lectureToUpdate.lectureFileDetailsMap?.apply { clear() } }
                ?: HashMap()
        val isWebLecture = LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
        val isLongVideoId = LectureFileStorageType.MOBILE_VIDEO.fileStorageTypeId

        // videoFiles decides the mode, and a null list counts as 0 through orZero. With more than
        // one video, web and mobile files are paired by totalLength; otherwise files are keyed by
        // typeId alone.
        if (lectureToUpdate.videoFiles?.size.orZero() > 1) {
            // Groups use exact Double equality on totalLength, so a web file and a mobile file
            // pair up only when their lengths match exactly.
            val lectureFileGroupedList = HashMap<Double, MutableList<LectureFileDetails>>()
            lectureFileList.forEach { lectureFileDetails ->
                if (lectureFileDetails.typeId == isWebLecture || lectureFileDetails.typeId == isLongVideoId) {
                    if (lectureFileGroupedList.containsKey(lectureFileDetails.totalLength)) {
                        lectureFileGroupedList.getValue(lectureFileDetails.totalLength).add(lectureFileDetails)
                    } else {
                        lectureFileGroupedList[lectureFileDetails.totalLength] = mutableListOf(lectureFileDetails)
                    }
                } else {
                    // Non-video files go straight into the map. In this mode, video files are
                    // never added to it.
                    lectureFilesMap[lectureFileDetails.typeId] = lectureFileDetails
                }
            }

            // Within a group, the last web file and the last non-web file are the ones used. When
            // both exist, the web file takes the mobile path and the mobile file is removed from
            // lectureToUpdate.lectureFileList. For example, files web(120.0), mobile(120.0) and
            // web(300.0) form two groups, and only the 120.0 web file gets a new path.
            lectureFileGroupedList.forEach { (_, lectureFiles) ->
                var lectureFileDetailsWeb: LectureFileDetails? = null
                var lectureFileDetailsLong: LectureFileDetails? = null
                lectureFiles.forEach { lectureFileDetails ->
                    if (lectureFileDetails.typeId == isWebLecture) {
                        lectureFileDetailsWeb = lectureFileDetails
                    } else {
                        lectureFileDetailsLong = lectureFileDetails
                    }
                }
                if (lectureFileDetailsWeb != null && lectureFileDetailsLong != null) {
                    lectureFileDetailsWeb?.path = lectureFileDetailsLong?.path
                    lectureFileDetailsLong?.let { lectureToUpdate.lectureFileList?.remove(it) }
                }
            }
        } else {
            // A later file with the same typeId replaces an earlier one.
            lectureFileList.forEach { lectureFileDetail ->
                lectureFilesMap[lectureFileDetail.typeId] = lectureFileDetail
            }

            //when web and mobile video both are there
            if (lectureFilesMap[isWebLecture] != null && lectureFilesMap[isLongVideoId] != null) {
                // The web entry takes the mobile path and the mobile entry leaves the map, while
                // the file list itself keeps both files.
                lectureFilesMap[isWebLecture]?.path = lectureFilesMap[isLongVideoId]?.path
                lectureFilesMap.remove(isLongVideoId)
            }
        }

        // The map is stored only on a fresh parse that is not told to skip it. With updated
        // details, the existing map was already refilled in place.
        if (lectureWithUpdatedDetails == null && !avoidLectureFileMap) {
            lectureToUpdate.lectureFileDetailsMap = lectureFilesMap
        }
    }

    /**
     * Parse lecture file details map for superDiv and subDiv
     */
    fun parseLectureFileDetailsMap(lectureSuperDivisions: List<LectureSuperDivisionKotlin>?, subscriptionName: String?, isCramCourse: Boolean, qbankId: Int, downloadedLectureIds: Set<Int> = emptySet()) {
        // Names are rewritten only for new-CPA qbanks outside cram courses, but every super
        // division's lectures are parsed either way.
        lectureSuperDivisions?.forEach {
            if (CommonUtils.isNewCPA(qbankId) && !isCramCourse) {
                it.setSuperDivisionNameBySubscription(subscriptionName)
            }

            parseLectureList(it.lectureList, subscriptionName, isCramCourse, qbankId, downloadedLectureIds)
        }
    }

    private fun LectureSuperDivisionKotlin.setSuperDivisionNameBySubscription(subscriptionName: String?) {
        // A null or blank subscription keeps the current name. Otherwise the first
        // whitespace-separated word gets the sequence id appended: "Basic Plan", 2 and "Intro"
        // give "Basic 2: Intro". Leading whitespace makes that first word empty.
        this.superDivisionName = if (subscriptionName.isNullOrBlank()) {
            this.superDivisionName
        } else {
            "${subscriptionName.split(Regex("\\s+")).first()} ${this.superDivisionSequenceId}: ${this.superDivisionName}"
        }
    }

    private fun parseLectureList(lectureList: List<Lecture>?, subscriptionName: String?, isCramCourse: Boolean, qbankId: Int, downloadedLectureIds: Set<Int>) {
        // Downloaded flags are only ever set to true here, never cleared. Each lecture gets its
        // own new file map because no updated details are passed.
        lectureList?.forEach { thisLecture ->
            parseLecture(thisLecture, isCramCourse)
            if (downloadedLectureIds.contains(thisLecture.lectureId)) {
                thisLecture.isDownLoaded = true
            }
            parseLectureFilesMap(thisLecture, null, false)
        }
    }
}
