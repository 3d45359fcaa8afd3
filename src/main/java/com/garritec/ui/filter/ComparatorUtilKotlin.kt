/*
 * Provides Comparator implementations that sort lectures, lecture videos, test records,
 * performance divisions, questions, messages, notebooks, decks, flashcards and divisions. Each
 * comparator reads one or two fields and returns a sign. The Desc or Descending variants get
 * reverse order by swapping which argument is compared against which. Most nullable string keys go
 * through compareValues, which puts null before any value, while several test-record comparators
 * return 0 when a value is null. Only the three subscription-aware comparators hold state: a
 * current subscription id set at construction, which pins matching items to the front.
 */
package com.garritec.ui.filter

import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Division
import com.garritec.bean.Flashcard
import com.garritec.bean.Lecture
import com.garritec.bean.LectureNotesKotlin
import com.garritec.bean.LectureTopic
import com.garritec.bean.Messages
import com.garritec.bean.Notebook
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.Question
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.bean.TestRecordKotlin
import com.garritec.extensions.orNotApplicable
import com.garritec.util.DateTimeUtils
import com.garritec.util.NotebookUtilsKotlin
import com.garritec.util.QbankEnumsKotlin

import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * Serves as a namespace only: the nested classes are not inner, so each is created without an
 * instance of this class.
 */
class ComparatorUtilKotlin {
    /**
     * Ascending by level2DivisionName; compareValues ranks a null name before any non-null one, so
     * lectures without it lead the list.
     */
    class SystemNameAtoZComparator : Comparator<Lecture> {
        override fun compare(q1: Lecture, q2: Lecture): Int {
            return compareValues(q1.level2DivisionName, q2.level2DivisionName)
        }
    }

    /**
     * Ascending by subDivisionName, with nulls first as in the comparator above.
     */
    class NameAtoZComparator : Comparator<Lecture> {
        override fun compare(q1: Lecture, q2: Lecture): Int {
            return compareValues(q1.subDivisionName, q2.subDivisionName)
        }
    }

    /**
     * Finished lectures come first; among lectures with the same isFinished flag, the last-viewed
     * timestamps decide through DateTimeUtils.compareDate.
     */
    class ProgressCompletedComparator : Comparator<Lecture> {
        override fun compare(q1: Lecture, q2: Lecture): Int {
            val count: Int
            // Equal flags give 0 so the date step decides; for example a finished q1 against an
            // unfinished q2 returns -1 without parsing any date.
            if (q1.isFinished == q2.isFinished) {
                count = 0
            } else if (q1.isFinished) {
                count = -1
            } else {
                count = 1
            }

            // A missing dateLastViewed is replaced by a far-future timestamp written in the same
            // 12-hour pattern, so it still parses and such lectures land at the far-future end of
            // the date order.
            return if (count != 0)
                count
            else
                DateTimeUtils.compareDate(
                    q1.dateLastViewed ?: "12/31/9999 00:00:00 PM",
                    q2.dateLastViewed ?: "12/31/9999 00:00:00 PM",
                    "MM/dd/yyyy hh:mm:ss a"
                )
        }
    }

    /**
     * Ascending by lectureId using its natural compareTo.
     */
    class LectureNumberComparator : Comparator<LectureNotesKotlin> {
        override fun compare(q1: LectureNotesKotlin, q2: LectureNotesKotlin): Int {
            return q1.lectureId.compareTo(q2.lectureId)
        }
    }

    /**
     * Ascending by fileDivisionName in its natural order.
     */
    class LectureVideoNameAtoZComparator : Comparator<LectureTopic> {
        override fun compare(lectureTitle1: LectureTopic, lectureTitle2: LectureTopic): Int {
            return lectureTitle1.fileDivisionName.compareTo(lectureTitle2.fileDivisionName)
        }
    }

    /**
     * Same two-stage rule as ProgressCompletedComparator, applied to lecture topics: finished
     * first, then lastUpdated.
     */
    class LectureVideoProgressCompletedComparator : Comparator<LectureTopic> {
        override fun compare(q1: LectureTopic, q2: LectureTopic): Int {
            val count: Int
            if (q1.isFinished == q2.isFinished) {
                count = 0
            } else if (q1.isFinished) {
                count = -1
            } else {
                count = 1
            }
            // A missing lastUpdated becomes a far-future timestamp in the 24-hour pattern used for
            // real values, so every entry can be parsed.
            return if (count != 0)
                count
            else
                DateTimeUtils.compareDate(
                    q1.lastUpdated ?: "9999-12-31T00:00:00",
                    q2.lastUpdated ?: "9999-12-31T00:00:00",
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
        }
    }

    /**
     * The type Test date comparator.
     */
    @Suppress("SpellCheckingInspection")
    class TestDateComparator : Comparator<TestRecordKotlin> {
        /**
         * Orders test records newest first by parsing testDate with a US-locale pattern of month
         * abbreviation, day, year, 12-hour time and AM/PM marker.
         */
        override fun compare(d1: TestRecordKotlin, d2: TestRecordKotlin): Int {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between calls; that class is not thread-safe.
            val sdf = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
            var date1: Date? = null;
            var date2: Date? = null;
            return try {
                d1.testDate?.let {
                    date1 = sdf.parse(it)
                }
                d2.testDate?.let {
                    date2 = sdf.parse(it)
                }
                // The reversed comparison gives descending order. If d2 has no date the result is
                // 0; if d2 has a date and d1 does not, the !! throws and the catch below also
                // returns 0.
                date2?.compareTo(date1!!) ?: 0
            } catch (e: Exception) {
                // Any parse failure is printed and the pair is treated as equal, so the exception
                // does not escape into the sort.
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * The type Test id comparator.
     */
    class TestIDComparator : Comparator<TestRecordKotlin> {
        /**
         * Descending by testIndex: q2 is compared to q1, so higher indices come first.
         */
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            return q2.testIndex.compareTo(q1.testIndex)
        }
    }

    /**
     * The type Test mode comparator.
     */
    class TestModeComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            // Descending by testModeDesc. If q2 has no description the result is 0 whatever q1
            // holds; if only q1 lacks one, it is compared as an empty string, which places q1
            // after q2.
            return q2.testModeEnum?.testModeDesc?.compareTo(
                q1.testModeEnum?.testModeDesc ?: ""
            ) ?: 0
        }
    }

    /**
     * The type Question mode comparator.
     */
    class QuestionModeComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            // Same null rule as TestModeComparator, applied to questionModeString in descending
            // order.
            return q2.questionModeString?.compareTo(q1.questionModeString ?: "")
                ?: 0
        }
    }

    /**
     * The type Test score comparator.
     */
    class TestScoreComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            // Tests that have not ended rank as -1
            val score1 = if (q1.isEnded) q1.percentile else -1
            val score2 = if (q2.isEnded) q2.percentile else -1
            // The reversed compare puts the highest percentile first. For example, an ended test
            // at 40 and an unfinished one scored as -1 put the 40 first, and any ended test with a
            // non-negative percentile ranks ahead of every unfinished one.
            return score2.compareTo(score1)
        }
    }

    /**
     * The type Score max comparator.
     */
    class ScoreMaxComparator : Comparator<Any> {
        /**
         * Typed on Any, so one instance can sort lists of either PerformanceDivKotlin or Question
         * ascending by weighted score; a mixed or unrecognised pair gives 0.
         */
        override fun compare(q1: Any?, q2: Any?): Int {
            if (q1 is PerformanceDivKotlin && q2 is PerformanceDivKotlin) {
                // compareValues places a null weightScored before any value.
                return compareValues(q1.weightScored?.toInt(), q2.weightScored?.toInt())
            } else if (q1 is Question && q2 is Question) {
                // Question scores are read through getNonNullWeightedScore with "-1" as its
                // argument and converted with toInt before comparing.
                return (q1.getNonNullWeightedScore("-1").toInt()
                    .compareTo(q2.getNonNullWeightedScore("-1").toInt()))
            }
            return 0

        }
    }

    /**
     * The type Score max comparator desc.
     */
    class ScoreMaxComparatorDesc : Comparator<Any> {
        /**
         * The parameters are declared as q2, q1, so this body, identical to ScoreMaxComparator's,
         * yields the reverse, descending order.
         */
        override fun compare(q2: Any?, q1: Any?): Int {
            if (q1 is PerformanceDivKotlin && q2 is PerformanceDivKotlin) {
                return compareValues(q1.weightScored?.toInt(), q2.weightScored?.toInt())
            } else if (q1 is Question && q2 is Question) {
                return (q1.getNonNullWeightedScore("-1").toInt()
                    .compareTo(q2.getNonNullWeightedScore("-1").toInt()))
            }
            return 0

        }
    }

    /**
     * The type Percentile rank comparator.
     */
    class PRankComparator : Comparator<PerformanceDivKotlin> {
        /**
         * Ascending by percentileRank; the Desc twin below swaps the operands.
         */
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q1.percentileRank.compareTo(q2.percentileRank)
        }
    }

    /**
     * The type Percentile rank comparator desc.
     */
    class PRankComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.percentileRank.compareTo(q1.percentileRank)
        }
    }

    /**
     * The type Correct count comparator.
     */
    class CorrectCountComparator : Comparator<PerformanceDivKotlin> {
        /**
         * Ascending by correctPercent; this and the following ascending and Desc pairs differ only
         * in the field read and the operand order.
         */
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q1.correctPercent.compareTo(q2.correctPercent)
        }
    }

    /**
     * The type Correct count comparator desc.
     */
    class CorrectCountComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.correctPercent.compareTo(q1.correctPercent)
        }
    }

    /**
     * The type Incorrect count comparator.
     */
    class InCorrectCountComparator : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // Ascending by incorrectPercent.
            return q1.incorrectPercent.compareTo(q2.incorrectPercent)
        }
    }

    /**
     * The type Incorrect count comparator desc.
     */
    class InCorrectCountComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.incorrectPercent.compareTo(q1.incorrectPercent)
        }
    }

    /**
     * The type Omitted count comparator.
     */
    class OmittedCountComparator : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // Ascending by omittedPercent.
            return q1.omittedPercent.compareTo(q2.omittedPercent)
        }
    }

    /**
     * The type Omitted count comparator desc.
     */
    class OmittedCountComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.omittedPercent.compareTo(q1.omittedPercent)
        }
    }

    /**
     * The type Total question count comparator.
     */
    class TotalQuestionComparator : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // Ascending by questionCount.
            return q1.questionCount.compareTo(q2.questionCount)
        }
    }

    /**
     * The type Total question count comparator desc.
     */
    class TotalQuestionComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.questionCount.compareTo(q1.questionCount)
        }
    }

    /**
     * The type Used question count comparator.
     */
    class UsedQuestionComparator : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // Ascending by usedQuestionCount.
            return q1.usedQuestionCount.compareTo(q2.usedQuestionCount)
        }
    }

    /**
     * The type Used question count comparator desc.
     */
    class UsedQuestionComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.usedQuestionCount.compareTo(q1.usedQuestionCount)
        }
    }

    /**
     * The type Used question count comparator.
     */
    class UsageComparator : Comparator<PerformanceDivKotlin> {
        /**
         * Same key and direction as UsedQuestionComparator: ascending usedQuestionCount.
         */
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q1.usedQuestionCount.compareTo(q2.usedQuestionCount)
        }
    }

    /**
     * The type Used question count comparator desc.
     */
    class UsageComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return q2.usedQuestionCount.compareTo(q1.usedQuestionCount)
        }
    }

    /**
     * The type Division name comparator desc.
     */
    class DivisionNameComparatorDesc : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // compareValues with the arguments swapped gives descending divName, so null names go
            // last here.
            return compareValues(q2.divName, q1.divName)
        }
    }

    /**
     * The type Division name comparator.
     */
    class DivisionNameComparator : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            return compareValues(q1.divName, q2.divName)
        }
    }

    /**
     * The type Division by id.
     */
    class PerformanceDivById : Comparator<PerformanceDivKotlin> {
        override fun compare(q1: PerformanceDivKotlin, q2: PerformanceDivKotlin): Int {
            // The difference of the ids gives the sign: negative when q1.divId is smaller, so the
            // order is ascending by divId.
            return q1.divId - q2.divId
        }
    }

    /**
     * The type Time spent comparator.
     */
    class TimeSpentComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by timeSpent; the Descending variants in this group swap q1 and q2.
            return q1.timeSpent.compareTo(q2.timeSpent)
        }
    }

    /**
     * The type Time spent comparator descending.
     */
    class TimeSpentComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return q2.timeSpent.compareTo(q1.timeSpent)
        }
    }

    /**
     * The type Average time spent comparator.
     */
    class AverageTimeSpentComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by testModeAvgTimeInSeconds.
            return q1.testModeAvgTimeInSeconds.compareTo(q2.testModeAvgTimeInSeconds)
        }
    }

    /**
     * The type Average time spent comparator descending.
     */
    class AverageTimeSpentComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return q2.testModeAvgTimeInSeconds.compareTo(q1.testModeAvgTimeInSeconds)
        }
    }

    /**
     * The type Other time spent comparator.
     */
    class OtherTimeSpentComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by othersAvgTimeSpent.
            return q1.othersAvgTimeSpent.compareTo(q2.othersAvgTimeSpent)
        }
    }

    /**
     * The type Other time spent comparator descending.
     */
    class OtherTimeSpentComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return q2.othersAvgTimeSpent.compareTo(q1.othersAvgTimeSpent)
        }
    }

    /**
     * The type Question sequence comparator.
     */
    class QuestionSequenceComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by questionSequence.
            return q1.questionSequence.compareTo(q2.questionSequence)
        }
    }

    /**
     * The type Question sequence comparator descending.
     */
    class QuestionSequenceComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return q2.questionSequence.compareTo(q1.questionSequence)
        }
    }

    /**
     * The type Question index comparator.
     */
    class QuestionIndexComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by questionIndex; no descending twin is defined.
            return q1.questionIndex.compareTo(q2.questionIndex)
        }
    }

    /**
     * The type Correct avg comparator.
     */
    class CorrectaAvgComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by correctPercentile.
            return q1.correctPercentile.compareTo(q2.correctPercentile)
        }
    }

    /**
     * The type Correct avg comparator_ descending.
     */
    class CorrectaAvgComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return q2.correctPercentile.compareTo(q1.correctPercentile)
        }
    }

    /**
     * The type Sub division comparator.
     */
    class SubDivisionComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // The name keys in this run of Question comparators all go through compareValues: the
            // ascending versions put null names first, and the Descending versions put them last.
            return compareValues(q1.subDivisionName, q2.subDivisionName)
        }
    }

    /**
     * The type Client needs comparator.
     */
    class ClientNeedsComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q1.clientNeedsName, q2.clientNeedsName)
        }
    }

    /**
     * The type Client needs comparator_ descending.
     */
    class ClientNeedsComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.clientNeedsName, q1.clientNeedsName)
        }
    }

    /**
     * The type Title comparator.
     */
    class TitleComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q1.title, q2.title)
        }
    }

    /**
     * The type Title comparator_ descending.
     */
    class TitleComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.title, q1.title)
        }
    }

    /**
     * The type Sub division comparator_ descending.
     */
    class SubDivisionComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.subDivisionName, q1.subDivisionName)
        }
    }

    /**
     * The type Passage types comparator.
     */
    class PassageTypesComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q1.passageTypeName, q2.passageTypeName)
        }
    }

    /**
     * The type Passage types comparator_ descending.
     */
    class PassageTypesComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.passageTypeName, q1.passageTypeName)
        }
    }

    /**
     * The type Category comparator.
     */
    class CategoryComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by topicAttribute.
            return compareValues(q1.topicAttribute, q2.topicAttribute)
        }
    }

    /**
     * The type Category comparator_ descending.
     */
    class CategoryComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.topicAttribute, q1.topicAttribute)
        }
    }

    /**
     * The type Skills comparator.
     */
    class SkillsComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q1.skillName, q2.skillName)
        }
    }

    /**
     * The type Skills comparator_ descending.
     */
    class SkillsComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.skillName, q1.skillName)
        }
    }

    /**
     * The type Scenario id comparator.
     */
    class ScenarioIdComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by scenario, with nulls first.
            return compareValues(q1.scenario, q2.scenario)
        }
    }

    /**
     * The type Scenario id comparator_ descending.
     */
    class ScenarioIdComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.scenario, q1.scenario)
        }
    }

    /**
     * The type Main division comparator.
     */
    class MainDivisionComparator : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            // Ascending by superDivisionName.
            return compareValues(q1.superDivisionName, q2.superDivisionName)
        }
    }

    /**
     * The type Main division comparator_ descending.
     */
    class MainDivisionComparatorDescending : Comparator<Question> {
        override fun compare(q1: Question, q2: Question): Int {
            return compareValues(q2.superDivisionName, q1.superDivisionName)
        }
    }

    /**
     * The type Test subject comparator.
     */
    class TestSubjectComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            // Descending by superDivName with the same null rule as TestModeComparator: a null on
            // q2 gives 0, and a null on q1 is compared as an empty string.
            return q2.superDivName?.compareTo(q1.superDivName ?: "") ?: 0
        }
    }

    /**
     * The type Date created desc.
     */
    class MessageDateCreatedDesc : Comparator<Messages> {
        override fun compare(m1: Messages, m2: Messages): Int {
            // Parses timestamps with milliseconds in the US locale, using a new formatter on each
            // call.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
            return try {
                // descending order
                val date1 = df.parse(m1.dateCreated ?: "")
                // A null dateCreated becomes an empty string, which SimpleDateFormat.parse rejects
                // with a ParseException, so that pair falls to the catch and counts as equal.
                // Comparing m2's date to m1's puts newer messages first.
                compareValues(df.parse(m2.dateCreated ?: ""), date1)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * The type Test system comparator.
     */
    class TestSystemComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            // Descending by subDivName as mapped by orNotApplicable; the three comparators below
            // apply the same rule to skillName, passageTypeName and clientNeedsName.
            return q2.subDivName.orNotApplicable().compareTo(
                q1.subDivName.orNotApplicable()
            )
        }
    }

    /**
     * The type Test skills comparator.
     */
    class TestSkillsComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            return q2.skillName.orNotApplicable().compareTo(
                q1.skillName.orNotApplicable()
            )
        }
    }

    /**
     * The type Test passage types comparator.
     */
    class TestPassageTypesComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            return q2.passageTypeName.orNotApplicable().compareTo(
                q1.passageTypeName.orNotApplicable()
            )
        }
    }

    /**
     * The type Test client needs comparator.
     */
    class TestClientNeedsComparator : Comparator<TestRecordKotlin> {
        override fun compare(q1: TestRecordKotlin, q2: TestRecordKotlin): Int {
            return q2.clientNeedsName.orNotApplicable().compareTo(
                q1.clientNeedsName.orNotApplicable()
            )
        }
    }

    /**
     * The type Subscription link comparator asc.
     *
     * @property currentSubscriptionId The subscription id
     * @property subscriptionLinks     The subscription links
     */
    class SubscriptionLinkComparatorAsc(
        private var currentSubscriptionId: Int,
        var subscriptionLinks: List<SubscriptionLinkKotlin>
    ) :
        Comparator<Notebook> {
        /**
         * The parameters are named n2, n1, so n2 is the first element the sort passes. Notebooks
         * of the current subscription go first: a match on the first argument returns -1 before
         * the second is checked, so two notebooks of the current subscription also give -1.
         */
        override fun compare(n2: Notebook, n1: Notebook): Int {
            // Ascending by title when both titles exist; if either is null, the titles count as
            // equal and the expiration step below decides.
            val titleComparison = n1.title
                ?.let { n2.title?.compareTo(it) } ?: 0
            return when {
                currentSubscriptionId == n2.subscriptionId -> -1
                currentSubscriptionId == n1.subscriptionId -> 1
                // Title ties fall back to the expiration dates of each notebook's subscription
                // link, found by NotebookUtilsKotlin.getSubscriptionLink in subscriptionLinks. The
                // dates are compared as text in ascending order, and a null date becomes an empty
                // string that sorts first.
                titleComparison.equals(0) -> NotebookUtilsKotlin.getSubscriptionLink(
                    n2.subscriptionId, subscriptionLinks
                ).expirationDate.orEmpty()
                    .compareTo(
                        NotebookUtilsKotlin.getSubscriptionLink(
                            n1.subscriptionId, subscriptionLinks
                        ).expirationDate.orEmpty()
                    )
                else -> titleComparison
            }
        }
    }

    /** Decks of the current subscription first, then the others by QBank name. */
    class SubscriptionComparatorAsc(private val currentSubscriptionId: Int) : Comparator<DecksBySubscription> {
        /**
         * When exactly one side has the current subscription, that side goes first. When both or
         * neither do, qbankName decides case-insensitively, with null read as an empty string that
         * sorts ahead of any name.
         */
        override fun compare(d1: DecksBySubscription, d2: DecksBySubscription): Int = when {
            d1.subscriptionId == currentSubscriptionId && d2.subscriptionId != currentSubscriptionId -> -1
            d2.subscriptionId == currentSubscriptionId && d1.subscriptionId != currentSubscriptionId -> 1
            else -> (d1.qbankName ?: "").compareTo(d2.qbankName ?: "", ignoreCase = true)
        }
    }

    /** State-based decks of the current subscription first, then the others by state name. */
    class StateComparatorAsc(private val currentSubscriptionId: Int) : Comparator<DecksBySubscription> {
        /**
         * Same pinning rule as SubscriptionComparatorAsc, with stateName as the fallback key.
         */
        override fun compare(d1: DecksBySubscription, d2: DecksBySubscription): Int = when {
            d1.subscriptionId == currentSubscriptionId && d2.subscriptionId != currentSubscriptionId -> -1
            d2.subscriptionId == currentSubscriptionId && d1.subscriptionId != currentSubscriptionId -> 1
            else -> (d1.stateName ?: "").compareTo(d2.stateName ?: "", ignoreCase = true)
        }
    }

    /** Newest flashcard (highest id) first. */
    class FlashcardIdDesc : Comparator<Flashcard> {
        /**
         * Compares the values read through flashcardId.get(), with f2 first, so higher ids sort
         * first.
         */
        override fun compare(f1: Flashcard, f2: Flashcard): Int = f2.flashcardId.get().compareTo(f1.flashcardId.get())
    }

    /** Divisions by name, A to Z. */
    class DivisionComparator : Comparator<Division> {
        /**
         * Case-insensitive ascending by name; a null name is read as empty and sorts first.
         */
        override fun compare(d1: Division, d2: Division): Int = (d1.name ?: "").compareTo(d2.name ?: "", ignoreCase = true)
    }
}
