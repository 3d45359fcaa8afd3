/*
 * Holds every option a user picks when building a test, and carries those options between Android
 * components as a Parcelable. The private Parcel constructor, reached through
 * CREATOR.createFromParcel, reads values in the same order that writeToParcel writes them, so the
 * two must always change together. Each nullable enum, collection, map or nested object is
 * preceded by a 1/0 presence flag. Enums travel by name and come back through valueOf, while
 * lists, sets and maps write their size before their entries. The remaining methods turn the
 * stored question-mode and question-source choices into mode lists or comma-separated id strings
 * for a create-test request.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * This is Bean class for Create Test Criteria
 */
data class CreateTestCriteria(
    var testSource: Int = 1,
    var testMode: QbankEnumsKotlin.TestMode? = null,
    var noOfQuestions: Int = 0,
    var superDivSelectedIds: String? = null,
    var subDivSelectedIds: String? = null,
    var systemIdsWithTopicIdsList: List<SystemIdsWithTopicIds>? = null,
    var selectedClientNeedIds: String? = null,
    var selectedSkillIds: String? = null,
    var selectedPassageTypeIds: String? = null,
    var section: QbankEnumsKotlin.Section? = null,
    var selectedDifficultyLevel: Set<String>? = null,
    var isAutoSelectMaxQuestion: Boolean = false,
    var isQuickTest: Boolean = false,
    var possibleQuestionCount: Int = 0,
    var clientNeedsSelectionCountMap: Map<Int, DivisionSelectionCount>? = null,
    var skillsSelectionCountMap: Map<Int, DivisionSelectionCount>? = null,
    var passageTypesSelectionCountMap: Map<Int, DivisionSelectionCount>? = null,
    var subjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = null,
    var systemDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = null,
    var systemWithTopicSelectionCountMap: Map<Int, List<DivisionSelectionCount>>? = null,
    var questionType: QbankEnumsKotlin.QuestionTypeForCreateTest? = null,
    var questionSource: QbankEnumsKotlin.QuestionSource? = null,
    var abstractPoolType: QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest? = null,
    var questionModeIds: String? = null,
    var questionCategory: QbankEnumsKotlin.QuestionCategory? = null,
    var isAllSystemSelected: Boolean = false,
    var syllabusId: Int = 0,
    var syllabusTypeId: Int = 0,
    var syllabusContentTypeId: Int = 0,
    var questionTargetTypeIds: Int = 0,
    var testName: String? = null,
    var isAdaptive: Boolean = false,
    var allottedTimeTypeId: Int = 0,
    var updateStudyTaskRequest: UpdateStudyTaskRequest? = null,
    var questionIds: String? = null,
) : Parcelable {

    // Each `readInt().takeIf { it != 0 }` consumes the presence flag that writeToParcel wrote, and
    // when it is 0 the field stays null and nothing more is read for it. A single read out of
    // order shifts every later field, so enum names would then fail in valueOf or numbers would
    // land in the wrong properties.
    private constructor(parcel: Parcel) : this(
        testSource = parcel.readInt(),
        testMode = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.TestMode.valueOf(parcel.readString()!!) },
        noOfQuestions = parcel.readInt(),
        superDivSelectedIds = parcel.readString(),
        subDivSelectedIds = parcel.readString(),
        systemIdsWithTopicIdsList =
            parcel.readInt().takeIf { it != 0 }?.let {
                // After the flag comes the element count; for example flag 1 and count 2 make the
                // next two reads SystemIdsWithTopicIds objects.
                parcel.readInt().let { size ->
                    List(size) {
                        // Each element reads itself from the current parcel position, so its own
                        // read and write layouts must match as well.
                        SystemIdsWithTopicIds.CREATOR.createFromParcel(parcel)
                    }
                }
            },
        selectedClientNeedIds = parcel.readString(),
        selectedSkillIds = parcel.readString(),
        selectedPassageTypeIds = parcel.readString(),
        section = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.Section.valueOf(parcel.readString()!!) },
        selectedDifficultyLevel =
            parcel.readInt().takeIf { it != 0 }?.let {
                // LinkedHashSet keeps the order in which the levels were written, and a set
                // written with size 0 comes back empty rather than null.
                parcel.readInt().let { size ->
                    LinkedHashSet<String>(size).apply {
                        // The `!!` relies on writeToParcel never having written a null level into
                        // the set.
                        repeat(size) { add(parcel.readString()!!) }
                    }
                }
            },
        isAutoSelectMaxQuestion = parcel.readInt() != 0,
        isQuickTest = parcel.readInt() != 0,
        possibleQuestionCount = parcel.readInt(),
        clientNeedsSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // The value read here is the entry count, not a sizing hint. Each entry is an int
                // key followed by a DivisionSelectionCount, and the map keeps that order.
                val capacity = parcel.readInt()
                LinkedHashMap<Int, DivisionSelectionCount>(capacity).apply {
                    repeat(capacity) {
                        put(
                            parcel.readInt(),
                            DivisionSelectionCount.CREATOR.createFromParcel(parcel),
                        )
                    }
                }
            },
        skillsSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // This map uses the same flag, count and key-then-value layout as
                // clientNeedsSelectionCountMap.
                val capacity = parcel.readInt()
                LinkedHashMap<Int, DivisionSelectionCount>(capacity).apply {
                    repeat(capacity) {
                        put(
                            parcel.readInt(),
                            DivisionSelectionCount.CREATOR.createFromParcel(parcel),
                        )
                    }
                }
            },
        passageTypesSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // This map has the same layout; if its write loop changes, this read loop has to
                // change with it.
                val capacity = parcel.readInt()
                LinkedHashMap<Int, DivisionSelectionCount>(capacity).apply {
                    repeat(capacity) {
                        put(
                            parcel.readInt(),
                            DivisionSelectionCount.CREATOR.createFromParcel(parcel),
                        )
                    }
                }
            },
        subjectDivisionSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // This map repeats the same flag, count and key/value sequence.
                val capacity = parcel.readInt()
                LinkedHashMap<Int, DivisionSelectionCount>(capacity).apply {
                    repeat(capacity) {
                        put(
                            parcel.readInt(),
                            DivisionSelectionCount.CREATOR.createFromParcel(parcel),
                        )
                    }
                }
            },
        systemDivisionSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // This is the last of the flat maps that use this layout; the nested map follows.
                val capacity = parcel.readInt()
                LinkedHashMap<Int, DivisionSelectionCount>(capacity).apply {
                    repeat(capacity) {
                        put(
                            parcel.readInt(),
                            DivisionSelectionCount.CREATOR.createFromParcel(parcel),
                        )
                    }
                }
            },
        systemWithTopicSelectionCountMap =
            parcel.readInt().takeIf { it != 0 }?.let {
                // The layout is nested: a count of keys, then for each key the key itself, its
                // list size and that many DivisionSelectionCount objects.
                val size = parcel.readInt()
                val map = LinkedHashMap<Int, List<DivisionSelectionCount>>(size)

                // For example {5: [a, b]} arrives as flag 1, count 1, key 5, list size 2, a, b.
                repeat(size) {
                    val topicId = parcel.readInt()
                    val listSize = parcel.readInt()
                    // Presizing with listSize only avoids regrowth; list order follows the write
                    // order.
                    val list = ArrayList<DivisionSelectionCount>(listSize)

                    repeat(listSize) {
                        list.add(DivisionSelectionCount.CREATOR.createFromParcel(parcel))
                    }

                    map[topicId] = list
                }
                // The block returns the filled map, and let passes it on as the property value.
                map
            },
        questionType = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.QuestionTypeForCreateTest.valueOf(parcel.readString()!!) },
        questionSource = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.QuestionSource.valueOf(parcel.readString()!!) },
        abstractPoolType = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.valueOf(parcel.readString()!!) },
        questionModeIds = parcel.readString(),
        questionCategory = parcel.readInt().takeIf { it != 0 }?.let { QbankEnumsKotlin.QuestionCategory.valueOf(parcel.readString()!!) },
        isAllSystemSelected = parcel.readInt() != 0,
        syllabusId = parcel.readInt(),
        syllabusTypeId = parcel.readInt(),
        syllabusContentTypeId = parcel.readInt(),
        questionTargetTypeIds = parcel.readInt(),
        testName = parcel.readString(),
        isAdaptive = parcel.readInt() != 0,
        allottedTimeTypeId = parcel.readInt(),
        updateStudyTaskRequest = parcel.readInt().takeIf { it != 0 }?.let { UpdateStudyTaskRequest.CREATOR.createFromParcel(parcel) },
        questionIds = parcel.readString()
    )

    /**
     * Checks if a specific QuestionMode is selected.
     *
     * Logic:
     * - If updateStudyTaskRequest has a first item in its taskCriterias list, returns true
     * only if questionMode.questionModeId is present in that item's questionModes.
     * - Otherwise falls back to comma-separated questionModeIds.
     *
     * @param questionMode The question mode to check for selection.
     * @return `true` if the question mode is selected, `false` otherwise.
     */
    fun isQuestionModeSelected(questionMode: QbankEnumsKotlin.QuestionMode): Boolean {
        // Only the first task criteria entry is consulted. A null request, a null list or an empty
        // list sends the check to questionModeIds instead.
        val criteria = updateStudyTaskRequest?.taskCriterias?.getOrNull(0)
        // Once a criteria entry exists, a null questionModes gives false and questionModeIds is
        // never checked.
        return if (criteria != null) criteria.questionModes?.contains(questionMode.questionModeId) == true
        else questionModeIds?.contains(questionMode.questionModeId.toString()) == true
    }

    /**
     * This method retrieves the selected question modes as a list of QuestionMode
     */
    val selectedQuestionModes: List<QbankEnumsKotlin.QuestionMode> get() {
        // A null or blank string gives an empty list. For example "1,,3" splits into "1", "" and
        // "3", the blank is dropped, and ids 1 and 3 go through getQuestionModeId, where any id
        // with no match is discarded by mapNotNull.
        return if (questionModeIds.isNullOrBlank()) emptyList()
        else questionModeIds?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { QbankEnumsKotlin.QuestionMode.getQuestionModeId(it.toInt()) } ?: emptyList()
    }

    /**
     * This method is used to return list of QuestionSourceIds as String
     */
    fun parseQuestionSourceIdsForCreateTest(qbankId: Int): String {
        // Builds the question source id string sent with a create-test request, with commas
        // between ids when there is more than one.
        return StringBuilder().apply {
            when (questionSource) {
                // ALL expands to two ids joined by a comma: the UWORLD constant's id first, then a
                // second source id chosen by CommonUtils.isThemisLLM(qbankId).
                QbankEnumsKotlin.QuestionSource.ALL -> {
                    append(QbankEnumsKotlin.QuestionSource.UWORLD.questionSourceId).append(",")
                    append(
                        if (CommonUtils.isThemisLLM(qbankId)) {
                            QbankEnumsKotlin.QuestionSource.NCBE.questionSourceId
                        } else {
                            QbankEnumsKotlin.QuestionSource.AICPA.questionSourceId
                        },
                    )
                }

                // A single chosen source appends only its own id, and the `!!` holds because the
                // when matched a non-null constant. A null source or any other value produces an
                // empty string.
                QbankEnumsKotlin.QuestionSource.UWORLD,
                QbankEnumsKotlin.QuestionSource.AICPA,
                QbankEnumsKotlin.QuestionSource.NCBE -> append(questionSource!!.questionSourceId)

                else -> append("")
            }
        }.toString()
    }

    /**
     * This method is used to return the question target type id as String
     */
    fun parseQuestionTargetTypeIdsCreateTest(qBankId: Int): String = if (CommonUtils.isThemisLLM(qBankId)) {
        "1"
    } else {
        // This branch runs only when isThemisLLM is false; otherwise the result is "1" whatever
        // questionSource holds.
        when (questionSource) {
            // ALL yields both target type ids joined by a comma, with the test bank id first.
            QbankEnumsKotlin.QuestionSource.ALL ->
                "${QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId},${QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId}"

            // LESSON_ASSESSMENT maps to its own target id, and every other source, null included,
            // falls to the test bank id.
            QbankEnumsKotlin.QuestionSource.LESSON_ASSESSMENT ->
                QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId.toString()

            else ->
                QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId.toString()
        }
    }

    // Returns 0 because no written value is a file descriptor.
    override fun describeContents(): Int = 0

    // The write order here defines the format that the private constructor reads.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(testSource)
        // A present enum is written as flag 1 followed by its name, and a null one as flag 0
        // alone. Renaming a constant therefore breaks the reading of parcels written under the old
        // name.
        testMode?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeInt(noOfQuestions)
        dest.writeString(superDivSelectedIds)
        dest.writeString(subDivSelectedIds)
        // The flag comes first, then the size, then each item's own writeToParcel in list order.
        systemIdsWithTopicIdsList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(selectedClientNeedIds)
        dest.writeString(selectedSkillIds)
        dest.writeString(selectedPassageTypeIds)
        section?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        // The levels are written in the set's iteration order, which is the order the reader
        // restores.
        selectedDifficultyLevel?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { level -> dest.writeString(level) }
        } ?: dest.writeInt(0)
        // compareTo(false) writes 1 for true and 0 for false, matching the `!= 0` test on read.
        dest.writeInt(isAutoSelectMaxQuestion.compareTo(false))
        dest.writeInt(isQuickTest.compareTo(false))
        dest.writeInt(possibleQuestionCount)
        // Each entry writes its int key followed by its value; the four maps after this one repeat
        // the pattern.
        clientNeedsSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeInt(key)
                value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        skillsSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeInt(key)
                value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        passageTypesSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeInt(key)
                value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        subjectDivisionSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeInt(key)
                value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        systemDivisionSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeInt(key)
                value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // Each key writes its id, its list size and then the list items, matching the nested read
        // loop.
        systemWithTopicSelectionCountMap?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (topicId, divisionList) ->
                dest.writeInt(topicId)
                dest.writeInt(divisionList.size)
                divisionList.forEach { count -> count.writeToParcel(dest, flags) }
            }
        } ?: dest.writeInt(0)
        questionType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        questionSource?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        abstractPoolType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(questionModeIds)
        // Enum flags and names continue in the same order as the reads for questionType through
        // questionCategory.
        questionCategory?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeInt(isAllSystemSelected.compareTo(false))
        dest.writeInt(syllabusId)
        dest.writeInt(syllabusTypeId)
        dest.writeInt(syllabusContentTypeId)
        dest.writeInt(questionTargetTypeIds)
        dest.writeString(testName)
        dest.writeInt(isAdaptive.compareTo(false))
        dest.writeInt(allottedTimeTypeId)
        // After flag 1 the request writes its own fields inline, and
        // UpdateStudyTaskRequest.CREATOR reads them back.
        updateStudyTaskRequest?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // This is the last value written, matching the constructor's final read.
        dest.writeString(questionIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateTestCriteria> = object : Parcelable.Creator<CreateTestCriteria> {
            // Delegates to the private constructor, the only way a parcel becomes an instance.
            override fun createFromParcel(source: Parcel): CreateTestCriteria = CreateTestCriteria(source)

            // Returns an array of nulls of the requested size, for the framework to fill when it
            // unparcels arrays.
            override fun newArray(size: Int): Array<CreateTestCriteria?> = arrayOfNulls(size)
        }
    }
}
