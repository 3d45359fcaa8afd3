package com.garritec.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.bean.Abstract
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.getValidContext
import com.garritec.extensions.showAlertDialog
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.QbankEnumsKotlin.Step2CsMediaType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.io.File
import kotlin.text.Charsets

object CommonUtils {

    @JvmStatic
    fun isNull(obj: Any?): Boolean {
       return obj == null
    }

    @JvmStatic
    fun getPercent(totalCount: Int, qCount: Int): Long {
        // The result is truncated, not rounded: 1 of 3 gives 33. Either count being 0 gives 0, so
        // there is no division by zero.
        val percent = if (qCount != 0 && totalCount != 0) ((qCount.toDouble() / totalCount) * 100).toLong() else 0L
        return percent
    }

    @JvmStatic
    fun isTrueOrFalse(value: Int) = when (value) {
        0 -> false
        else -> true
    }

    @JvmStatic
    fun isBooleanNum(value: Boolean): Int {
        return when (value) {
            true -> 1
            false ->  0
        }
    }

    @JvmStatic
    fun getStep2CSMediaType(mediaId: Int): Step2CsMediaType {
        return when (mediaId) {
            Step2CsMediaType.IMAGE.mediaTypeId -> Step2CsMediaType.IMAGE
            Step2CsMediaType.VIDEO.mediaTypeId -> Step2CsMediaType.VIDEO
            Step2CsMediaType.AUDIO.mediaTypeId -> Step2CsMediaType.AUDIO
            else -> {
                Step2CsMediaType.DOCUMENT
            }
        }
    }

    fun FragmentActivity.showEmptyDeckNameAlert() {
        // If there is no valid context, no dialog is shown.
        this.getValidContext()?.run {
            this@showEmptyDeckNameAlert.showAlertDialog(resources.getString(R.string.error_in_deck_name),
                resources.getString(R.string.deck_name_cannot_be_empty),
                okText = resources.getString(R.string.ok), okClickListener = {
                it.dismiss()
            })
        }
    }

    @JvmStatic
    fun isPhysicsQBank(qBankId: Int): Boolean {
        return qBankId in listOf(QbankId.PHYSICS_1.qbankId, QbankId.PHYSICS_NEW.qbankId)
    }

    @JvmStatic
    fun isActOrDactQbank(qBankId: Int): Boolean {
        return qBankId in listOf(QbankId.ACT.qbankId, QbankId.DACT.qbankId)
    }

    @JvmStatic
    fun getHighlights(question: Question, generatedTest: GeneratedTest, topLevelProduct: TopLevelProduct): String {
        val highlights = StringBuilder()
        // These products keep the abstract highlight on the question; the others keep it on the
        // abstract from the test's map. splitAndSetAbstractHighlights writes to the same places.
        if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
            question.abstractHighlight?.takeIf { !isNullOrEmpty(it) }?.run {
                highlights.append(this)
            }
        } else {
            getAbstract(generatedTest, question)?.takeIf { !isNullOrEmpty(it.highlight) }?.run {
                highlights.append(highlight)
            }
        }
        // The abstract highlight comes first, and "*" is added only when both parts are non-empty.
        // This is the same separator splitAndSetAbstractHighlights splits on.
        question.highlights?.takeIf {
            !isNullOrEmpty(it)
        }?.run {
            if (highlights.isNotEmpty())
                highlights.append("*")
            highlights.append(this)
        }
        return highlights.toString()
    }

    @JvmStatic
    fun getAbstract(generatedTest: GeneratedTest, question: Question): Abstract? {
        // An abstractId of 0 means no abstract; an id missing from the map also gives null.
        return if (question.abstractId == 0 || isNullOrEmpty(generatedTest.abstractMap)) {
            null
        } else generatedTest.abstractMap[question.abstractId]
    }

    /**
     * We'll split the 2 type of highlights
     * ID -2 => abstract highlight
     * rest of it => returned
     */
    @JvmStatic
    fun splitAndSetAbstractHighlights(question: Question, abs: Abstract?,
                                      highlight: String?, topLevelProduct: TopLevelProduct?): String? {
        // With no abstract nothing is split or cleared, and the input is returned as is, including
        // null.
        abs ?: return highlight

        // Only a segment whose fourth comma-separated field is exactly "-2" goes to the abstract
        // side; "-2" found in another field still sends that segment to the returned string. For
        // "1,5,0,-2*3,8,0,1" the abstract gets "1,5,0,-2" and "3,8,0,1" is returned.
        if (!isNullOrEmpty(highlight) && highlight!!.contains("-2")) {
            val userHighLight = StringBuilder()
            val tblHighLight = StringBuilder()

            highlight.split("*").forEach { it ->
                val range = it.split(",")
                if (range.size > 3 && range[3] == "-2") {
                    if (userHighLight.isNotEmpty())
                        userHighLight.append("*")
                    userHighLight.append(it)
                } else {
                    if (tblHighLight.isNotEmpty())
                        tblHighLight.append("*")

                    tblHighLight.append(it)
                }
            }

            if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
                question.abstractHighlight = userHighLight.toString()
            } else {
                abs.highlight = userHighLight.toString()
            }
            return tblHighLight.toString()
        }
        // No "-2" anywhere means no abstract highlight, so the stored one is cleared to null
        // rather than left stale.
        if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
            question.abstractHighlight = null
        } else {
            abs.highlight = null
        }
        return highlight
    }

    @WorkerThread
    @JvmStatic
    fun loadTbsResearchConfig(context: Context): String? {
        // This reads the whole file into memory as UTF-8. Any failure, such as a missing file, is
        // logged and gives null.
        return try {
            File(getCpaTbsResearchConfig(context)).inputStream().use { inputStream ->
                String(inputStream.readBytes(), Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
           null
        }
    }

    @JvmStatic
    fun isMathRelated(topLevelProduct: TopLevelProduct, qBankId: Int, sectionId: Int): Boolean {
        // MCAT counts as math-related whatever the qbank or section.
        return topLevelProduct == TopLevelProduct.MCAT || qBankId in listOf(QbankId.CAL_AB.qbankId, QbankId.CAL_BC.qbankId) ||
            sectionId in listOf(Section.MATH.sectionId, Section.DSAT_MATH.sectionId, Section.ACT_MATH.sectionId)
    }

    fun Resources.returnSelectedColorAsString(tagName: String?): String {
        return when (tagName) {
            "DECK_DARK_RED" -> {
                // The mask drops the alpha byte so "%06X" always prints six digits: 0xFF112233
                // gives "#112233".
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_dark_red)
                )
            }
            "DECK_BLUE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_blue)
                )
            }
            "DECK_GREY" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_grey)
                )
            }
            "DECK_LIGHT_BLUE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_blue)
                )
            }
            "DECK_LIGHT_PINK" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_pink)
                )
            }
            "DECK_DARK_PINK" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_dark_pink)
                )
            }
            "DECK_ORANGE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_orange)
                )
            }
            "DECK_YELLOW" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_yellow)
                )
            }
            "DECK_GREEN" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_green)
                )
            }
            "DECK_LIGHT_RED" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_red)
                )
            }
            else -> {
                // A null or unknown tag falls back to deck green.
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_green)
                )
            }
        }
    }
}
