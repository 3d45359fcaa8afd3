/*
 * Maps question bank ids and section ids to Android string resource ids for titles and labels. One
 * shared qBankId lives on the object. Callers set it through updateProperties before calling the
 * getters that take no bank id. getStudyPlannerHeaderTitleResId and getSectionNameResId take the
 * id as a parameter instead. getLecturesTitleResIdForNavDrawer handles one special case and
 * otherwise delegates to getLecturesTitleResId.
 */
package com.garritec.util

import com.garritec.R
import com.garritec.bean.Subscription
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.Section

import kotlin.jvm.JvmStatic

object QBankStringResourceProvider {
    /**
     * Shared mutable state read by the MBE title getters and getLecturesTitleResId; it stays 0
     * until updateProperties is called.
     */
    var qBankId: Int = 0

    fun updateProperties(qBankId: Int) {
        QBankStringResourceProvider.qBankId = qBankId
    }

    /**
     * Only the LLM_CA and ULAW_CA banks get the MCQ wording; every other id falls through to the
     * MBE string.
     */
    fun getMBEPQsTitleResId(): Int {
        return if (qBankId == QbankId.LLM_CA.qbankId || qBankId == QbankId.ULAW_CA.qbankId)
            R.string.mcq_pqs else R.string.mbe_pqs
    }

    fun getMBEQBankTitleResId(): Int {
        return if (qBankId == QbankId.LLM_CA.qbankId || qBankId == QbankId.ULAW_CA.qbankId)
            R.string.mcq_s else R.string.mbe_qbank
    }

    @JvmStatic
    fun getLecturesTitleResId(subscription: Subscription?): Int {
        return if (CommonUtils.isWileyProduct(qBankId) || CommonUtils.isMPRE(qBankId)) {
            R.string.syllabus
        } else if ((CommonUtils.isApQBank(qBankId) || CommonUtils.isDSATQBank(qBankId)) && CourseFeatureUtilsKotlin.isShowVideos(subscription)) {
            R.string.course
        } else if (CommonUtils.isThemisProduct(qBankId)) R.string.lectures
        else R.string.header_item_lectures
    }

    @JvmStatic
    fun getStudyPlannerHeaderTitleResId(qBankId: Int): Int {
        return if (CommonUtils.isThemisProduct(qBankId)) R.string.header_item_directed_study
        else R.string.study_planner
    }

    @JvmStatic
    fun getLecturesTitleResIdForNavDrawer(subscription: Subscription): Int {
        return if (subscription.qBankId == QbankId.MCAT.qbankId &&
            CourseFeatureUtilsKotlin.isShowVideos(subscription)
        ) {
            R.string.ubooks_plus_videos
        } else getLecturesTitleResId(subscription)
    }

    /**
     * The first matching section wins. READING and ACT_READING share a label, as do the three math
     * sections. Unknown ids get the same label as ALL.
     */
    fun getSectionNameResId(sectionId: Int, qBankId: Int): Int {
        return if (sectionId == Section.ALL.sectionId) {
            R.string.all
        } else if (sectionId == Section.READING.sectionId) {
            R.string.reading
        } else if (sectionId == Section.WRITING.sectionId) {
            R.string.writing
        } else if (sectionId == Section.ACT_ENGLISH.sectionId) {
            R.string.english
        } else if (sectionId == Section.ACT_SCIENCE.sectionId) {
            R.string.science
        } else if (sectionId == Section.ACT_READING.sectionId) {
            R.string.reading
        } else if (sectionId == Section.PART_A.sectionId) {
            R.string.part_a
        } else if (sectionId == Section.PART_B.sectionId) {
            R.string.part_b
        } else if (sectionId == Section.SHELF_EXAMINATIONS.sectionId) {
            R.string.shelf_review
        } else if (sectionId == Section.STEP_3_REVIEW.sectionId) {
            R.string.step_3_review
        } else if (sectionId == Section.STEP_2_SUPPLEMENT.sectionId) {
            R.string.step_2_supplement
        } else if (sectionId == Section.ITEM_SET.sectionId) {
            R.string.item_set
        } else if (sectionId == Section.TOPIC_SUPPLEMENTAL.sectionId) {
            R.string.topic_supplemental
        } else if (sectionId == Section.DSAT_RW.sectionId) {
            R.string.reading_and_writing
        } else if (sectionId == Section.MATH.sectionId || sectionId == Section.ACT_MATH.sectionId
            || sectionId == Section.DSAT_MATH.sectionId
        ) {
            R.string.math
        } else if (sectionId == Section.STEP2_REVIEW.sectionId) {
            // STEP2_REVIEW is the only section whose label depends on the bank id.
            if (qBankId == QbankId.STEP2_COMLEX2.qbankId) {
                R.string.step2_review_omt
            } else R.string.step2_review
        } else R.string.all
    }
}
