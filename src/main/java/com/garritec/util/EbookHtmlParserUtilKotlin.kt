/*
 * Turns one ebook HTML response into paged HTML chunks and left-navigation data. parseHtmlPages
 * parses the HTML through a temporary file and marks each top-level div as a page. It defers that
 * page's styles and images, and records chapter and topic entries with the index of the page where
 * each starts. parseTopicsFromEbook takes chapter divisions and those topic entries and flattens
 * them into one table-of-contents list, where each chapter object is followed by its lectures.
 * Both methods take leftNavFromLectureList, which selects whether topics come from topicid
 * attributes or from TOPIC_ and CHAPTER_ element ids.
 */
package com.garritec.util

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.util.Pair
import com.garritec.R
import com.garritec.bean.EBookPageDataKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.extensions.capitalizeWords
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap
import java.util.Locale
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object EbookHtmlParserUtilKotlin {

    /**
     * Returns the chapter list, the topic-to-page entries, and a pair of HTML chunks and the body
     * child count; anything thrown is printed and the parts built so far are still returned.
     */
    fun parseHtmlPages(
        context: Context,
        ebookResponse: String,
        leftNavFromLectureList: Boolean,
        constructLeftNav: Boolean
    ): Triple<List<LectureSuperDivisionKotlin>, List<EBookPageDataKotlin>, Pair<List<String>, Int>> {
        // Stays empty unless the left nav is built from the document's own CHAPTER_ ids.
        var tocList: List<LectureSuperDivisionKotlin> = emptyList()
        val tocTopicsPageList = mutableListOf<EBookPageDataKotlin>()
        val pages = mutableListOf<String>()
        var pageCount = 0
        try {
            var doc: Document? = null
            /*Save the full html to a file and parse the document from that file*/
            val tmpFile = saveHtmlAndGetFile(context, ebookResponse)
            if (tmpFile != null) {
                doc = Jsoup.parse(tmpFile, "UTF-8")

                tmpFile.delete()
            }
            if (doc == null)
                doc = Jsoup.parse(ebookResponse) /*parse full html as string to doc*/

            val allIdChildren = doc!!.body().children() as MutableList<Element?>
            allIdChildren.removeIf {
                it?.tagName().equals("div", ignoreCase = true)
                        && it?.children()?.size == 0
            }
            // Counts every direct body child, divs or not, and is used to detect the last
            // iteration.
            pageCount = doc.body().children().size

            if (constructLeftNav && !leftNavFromLectureList)
                tocList = loadChapters(doc)


            // The clone keeps the head and any non-div body content but loses every div and its
            // descendants, leaving a shell that each chunk of pages is appended into.
            val cleanBody = doc.clone()
            cleanBody.body().select("div").select("*").remove()

            var count = 0
            var lastSeqId: String? = null
            // count is the index among all body children and becomes each entry's pageStartIndex,
            // so it advances for non-div children too.
            doc.body().children().forEach {

                if (it.tagName().equals("div", ignoreCase = true)) {
                    it.addClass("page")
                    lazyLoadImages(it)
                    /*Construct the left nav entries*/
                    if (constructLeftNav) {
                        if (leftNavFromLectureList) {
                            // topicid and chapterid must parse as integers or toInt throws, and
                            // the catch below ends the whole parse.
                            it.getElementsByAttribute("topicid").forEach { topicElement ->
                                val pageData = EBookPageDataKotlin()
                                pageData.topicId = topicElement.attributes()["topicid"].toInt()
                                pageData.chapterId = topicElement.attributes()["chapterid"].toInt()
                                pageData.sequenceId = topicElement.attributes()["sequenceid"]
                                pageData.pageStartIndex = count
                                // Only an entry whose sequence id comes after the last kept one is
                                // added, so repeated markers for the same topic within or across
                                // pages are dropped.
                                if (isNextTopic(pageData.sequenceId, lastSeqId)) {
                                    lastSeqId = pageData.sequenceId
                                    tocTopicsPageList.add(pageData)
                                }
                            }
                        } else {
                            //setup chapter list on left nav
                            it.getElementsByAttribute("id").forEach { topicElement ->
                                val idAttribute = topicElement.attributes()["id"]
                                if (idAttribute.startsWith("TOPIC_")) {
                                    val pageData = EBookPageDataKotlin()
                                    pageData.topicName =
                                        topicElement.attr("divname").ifBlank { topicElement.text().capitalizeWords() }
                                    pageData.pageStartIndex = count
                                    // An id such as TOPIC_3_7 splits into TOPIC, 3 and 7, giving
                                    // chapterId 3 and sequenceId _3.07.
                                    val topicIdSplitList = topicElement.id().split("_")
                                    pageData.chapterId = topicIdSplitList[1].toInt()
                                    pageData.sequenceId = buildTopicSequenceId(topicIdSplitList)
                                    // No numeric topic id exists in this markup, so the hash of
                                    // the sequence id stands in as the key later matched to
                                    // lectures.
                                    pageData.topicId = pageData.sequenceId.hashCode()
                                    tocTopicsPageList.add(pageData)
                                } else if (topicElement.attributes()["id"].startsWith("CHAPTER_")) {
                                    // Chapter markers go into the same list flagged isChapter, so
                                    // consumers can tell them from topics.
                                    val pageData = EBookPageDataKotlin()
                                    pageData.pageStartIndex = count
                                    pageData.isChapter = true
                                    pageData.chapterId = topicElement.id().split("_")[1].toInt()
                                    tocTopicsPageList.add(pageData)
                                }
                            }
                        }
                    }

                    /**
                     * Load the HTML in chunks of 500 pages
                     */
                    if (count > 0 && count % 500 == 0) {
                        pages.add(cleanBody.html())
                        // Clearing the divs resets the shell for the next chunk without losing the
                        // head.
                        cleanBody.body().select("div").select("*").remove()
                    }

                    /**
                     * Append this topic to the body clone
                     * The clone will be parsed to an html to create parent HTML pages in chunks of 500 each
                     */
                    cleanBody.body().appendChild(it.clone())

                }
                /**
                 * Load final chunk of remaining elements
                 */
                if (count == pageCount - 1) {
                    pages.add(cleanBody.html())
                }
                count++
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return Triple(tocList, tocTopicsPageList, Pair(pages, pageCount))
    }

    /**
     * Used for loading the chapters on the left navigation
     */
    private fun loadChapters(doc: Document): MutableList<LectureSuperDivisionKotlin> {
        // Chapters are searched for anywhere in the body, not only among direct children, in
        // document order.
        val tempLSDList = mutableListOf<LectureSuperDivisionKotlin>()
        val lst = doc.body().getElementsByAttributeValueStarting("id", "CHAPTER_")
        var position = 1
        lst.forEach {
            val chapter = LectureSuperDivisionKotlin()
            chapter.superDivisionName = it.attr("divname").ifBlank { it.text().capitalizeWords() }
            // Both id and sequence id are the 1-based position, not the number inside the CHAPTER_
            // id, so the third chapter found gets 3.
            chapter.superDivisionSequenceId = position
            chapter.superDivisionId = position
            tempLSDList.add(chapter)
            position++
        }
        return tempLSDList
    }

    /**
     * Hides each direct child and moves image sources so nothing renders or downloads until
     * something restores them from the saved attributes.
     */
    private fun lazyLoadImages(parentElement: Element) {
        parentElement.children().forEach {
            val attr = it.attributes()
            // Jsoup returns an empty string for a missing attribute, so a child without a style
            // gets an empty lazy-div value.
            val temp = attr["style"]
            attr.put("lazy-div", temp)
            attr.put("style", "display:none")
        }
        parentElement.select("img").forEach {
            val attr = it.attributes()
            val temp = attr["src"]
            attr.put("data-src", temp)
            attr.remove("src")
            it.addClass("lazy")
        }
    }

    /**
     * Returns a mixed list of LectureSuperDivisionKotlin headers, each followed by its Lecture
     * rows; with isFreeTrial, every chapter after the first two emitted is locked, since count
     * starts at -1 and locking needs count above 1.
     */
    fun parseTopicsFromEbook(
        context: Context,
        isFreeTrial: Boolean,
        leftNavFromLectureList: Boolean,
        lectureSuperDivisionList: MutableList<LectureSuperDivisionKotlin>,
        eBookTopicPageMappingList: MutableList<EBookPageDataKotlin>
    ): MutableList<Any> {
        val tableOfContents = mutableListOf<Any>()
        var count = -1
        if (leftNavFromLectureList) {
            // A cursor into the page mapping list that advances only when a lecture matches the
            // entry at it, so lectures and mappings must appear in the same order.
            var topicLinkPosition = 0
            lectureSuperDivisionList.forEach { superDiv ->
                var lectureSuperDivision = LectureSuperDivisionKotlin()
                var isChapterAdded = false
                superDiv.lectureList?.forEach { lecture ->
                    if (topicLinkPosition < eBookTopicPageMappingList.size) {
                        val curItem = eBookTopicPageMappingList[topicLinkPosition]
                        val seqIdSplit = curItem.sequenceId.split("_")

                        // For a sequence id such as ch_3.04, the chapter label is CH 3 and the
                        // topic label is 3.04.
                        val secondLvlSeq = seqIdSplit[1].split("\\.".toRegex())
                        val chapterName = "${seqIdSplit[0]} ${secondLvlSeq[0]}".uppercase(Locale.ROOT)
                        val topicName = seqIdSplit[1]

                        if (lecture.subDivisionId == curItem.topicId) {
                            // The chapter header is added only at its first matching lecture, so
                            // chapters with no matched lectures never appear, and the label comes
                            // from that first match.
                            if (!isChapterAdded) {
                                count++
                                lectureSuperDivision = LectureSuperDivisionKotlin().apply {
                                    isLocked = isFreeTrial && count > 1
                                    superDivisionId = superDiv.superDivisionId
                                    superDivisionName = context.resources.getString(
                                        R.string.table_of_contents_chapter_title,
                                        chapterName,
                                        superDiv.superDivisionName
                                    )
                                    lectureList = mutableListOf()
                                }
                                tableOfContents.add(lectureSuperDivision)
                                isChapterAdded = true
                            }

                            val lectureData = Lecture().apply {
                                isLocked = isFreeTrial && count > 1
                                subDivisionId = lecture.subDivisionId
                                subDivisionName = context.resources.getString(R.string.table_of_contents_topic_title, topicName, lecture.subDivisionName)
                                superDivisionId = lecture.superDivisionId
                                superDivisionName = lectureSuperDivision.superDivisionName
                                lectureFileDetailsMap = LinkedHashMap()
                            }
                            lectureSuperDivision.lectureList?.add(lectureData)
                            tableOfContents.add(lectureData)
                            topicLinkPosition++
                        }
                    } else return@forEach
                }
            }
        } else {
            // Here every division is emitted, even one without topics, and count advances once per
            // division.
            lectureSuperDivisionList.forEach { superDiv ->
                count++
                val lectureSuperDivision = LectureSuperDivisionKotlin().apply {
                    isLocked = isFreeTrial && count > 1
                    superDivisionId = superDiv.superDivisionId
                    superDivisionName = superDiv.superDivisionName
                    lectureList = mutableListOf()
                }
                tableOfContents.add(lectureSuperDivision)

                eBookTopicPageMappingList.forEach { mapping ->
                    if (!mapping.isChapter && mapping.chapterId == superDiv.superDivisionId) {
                        val lectureData = Lecture().apply {
                            isLocked = isFreeTrial && count > 1
                            superDivisionId = mapping.chapterId
                            superDivisionName = lectureSuperDivision.superDivisionName
                            subDivisionId = mapping.topicId
                            subDivisionName = mapping.topicName
                            lectureFileDetailsMap = LinkedHashMap()
                        }

                        lectureSuperDivision.lectureList?.add(lectureData)
                        tableOfContents.add(lectureData)
                    }
                }
            }
        }
        return tableOfContents
    }

    /**
     * Pads a single-digit topic number to two digits so ids such as _3.07 and _3.12 keep a fixed
     * form for later parsing.
     */
    private fun buildTopicSequenceId(topicIdSplitList: List<String>): String {
        val secondLvlSeqId = ("." + topicIdSplitList[2]).let {
            if (topicIdSplitList[2].length == 1)
                ".0${topicIdSplitList[2]}"
            else
                it
        }
        return "_${topicIdSplitList[1]}$secondLvlSeqId"
    }

    /* True when the current sequence id comes after the previous one (or there is no previous one) */
    private fun isNextTopic(curSeqId: String, seqId: String?): Boolean {
        if (seqId == null) return true

        // Both ids must contain an underscore followed by chapter.topic, or the split and toInt
        // throw; for example, after _3.04, _3.05 and _4.01 are next, but _3.04 is not.
        val (curChapter, curTopic) = curSeqId.split("_")[1].split("\\.".toRegex())
        val (lastChapter, lastTopic) = seqId.split("_")[1].split("\\.".toRegex())
        return (curChapter.toInt() > lastChapter.toInt() || (curChapter.toInt() >= lastChapter.toInt() && curTopic.toInt() > lastTopic.toInt()))
    }

    private fun saveHtmlAndGetFile(context: Context, html: String): File? {
        val cw = ContextWrapper(context.applicationContext)
        val directory: File = cw.getDir("ebookDir", Context.MODE_PRIVATE)
        // One fixed name in the app-private ebookDir directory, so each call overwrites the
        // previous file.
        val file = File(directory, "ebook_temp.html")

        try {
            val fos = FileOutputStream(file)
            fos.use { output ->
                output.write(html.toByteArray())
            }

            Log.i("EbookHtmlParserUtil", "HTML File Saved : " + file.path)
            return file
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // A null result makes the caller parse the HTML string directly instead.
        return null
    }
}
