/*
 * Maps each kind of course media to the pair of storage-type and syllabus-type ids that identifies
 * it, plus a title string resource, so that a lookup by that id pair turns raw ids back into a
 * kind.
 */
package com.garritec.ui.fragment

import com.garritec.R
import com.garritec.util.QbankEnumsKotlin

enum class LLMMediaFilesType(
    val fileStorageTypeId: Int,
    val syllabusTypeId: Int,
    val titleResId: Int
) {
    FRO(
        QbankEnumsKotlin.LectureFileStorageType.FRO.fileStorageTypeId,
        QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,
        R.string.fros
    ),
    HANDOUT(
        QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId,
        QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,
        R.string.nav_item_handouts
    ),
    WORKSHOP(
        QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId,
        QbankEnumsKotlin.SyllabusType.WORKSHOP.syllabusTypeId,
        R.string.nav_item_workshops
    ),
    OTHER(0, 0, R.string.other);


    companion object {
        /**
         * Both ids must match because HANDOUT and WORKSHOP share a storage type; (0, 0) yields
         * OTHER and any unlisted pair yields null.
         */
        fun findById(fileStorageTypeId: Int, syllabusTypeId: Int): LLMMediaFilesType? {
            return values().find {
                it.fileStorageTypeId == fileStorageTypeId && it.syllabusTypeId == syllabusTypeId
            }
        }
    }
}
