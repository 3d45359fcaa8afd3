/*
 * Builds fixed sample study resource items and groups them into two sample categories. Every item
 * goes through one private factory that fills url, seqId and both dates with constants, so only
 * id, title, cover image, type, duration and pages differ between items. The JvmName annotation
 * compiles the top-level members into a JVM class named StudyResourcesCategoryKt, which is the
 * class Java callers use to reach them.
 */
@file:JvmName("StudyResourcesCategoryKt")

package com.garritec.bean

/**
 * One timestamp string is reused as both the created and the updated date of every mock, so all
 * mocks carry equal dates.
 */
private const val mockDateCreated = "2022-03-08T05:00:00Z"

/**
 * With no overrides, the result is a video with zero duration and zero pages; mocks 1 to 4 and 7
 * set duration, while 5 and 8 set pages.
 */
private fun createMockStudyResourcesItem(
    id: String,
    title: String,
    coverImageUrl: String,
    resourceTypeId: Int = StudyResourcesType.VIDEO.typeId,
    duration: Int = 0,
    pages: Int = 0
): StudyResourcesItem {
    // url is empty and seqId is 0 for every mock; description, status and userProgress take the
    // defaults declared on StudyResourcesItem.
    return StudyResourcesItem(
        id = id,
        url = "",
        coverImageUrl = coverImageUrl,
        duration = duration,
        pages = pages,
        title = title,
        resourceTypeId = resourceTypeId,
        seqId = 0,
        dateCreated = mockDateCreated,
        dateUpdated = mockDateCreated,
    )
}

/**
 * Mocks 1 to 4 are videos with durations of 3, 5, 10 and 10.
 */
val studyResourcesItemMock1 = createMockStudyResourcesItem(
    id = "mockItem1",
    title = "Why Acme Prep?",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0001.1020.png",
    resourceTypeId = StudyResourcesType.VIDEO.typeId,
    duration = 3
)

val studyResourcesItemMock2 = createMockStudyResourcesItem(
    id = "mockItem2",
    title = "On Demand Lessons",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0002.1020.png",
    resourceTypeId = StudyResourcesType.VIDEO.typeId,
    duration = 5
)

val studyResourcesItemMock3 = createMockStudyResourcesItem(
    id = "mockItem3",
    title = "Live Virtual Classes",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0003.1020.png",
    resourceTypeId = StudyResourcesType.VIDEO.typeId,
    duration = 10
)

val studyResourcesItemMock4 = createMockStudyResourcesItem(
    id = "mockItem4",
    title = "Accelerate BootCamp",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0004.1020.png",
    resourceTypeId = StudyResourcesType.VIDEO.typeId,
    duration = 10
)

/**
 * A document, so its length goes in pages (15) and duration stays 0.
 */
val studyResourcesItemMock5 = createMockStudyResourcesItem(
    id = "mockItem5",
    title = "Meet the CFA Instructors",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0005.1020.png",
    resourceTypeId = StudyResourcesType.DOCUMENT.typeId,
    duration = 0,
    pages = 15
)

/**
 * Mocks 6 and 7 are links; mock 7 still sets duration to 7, while mock 6 sets neither duration nor
 * pages.
 */
val studyResourcesItemMock6 = createMockStudyResourcesItem(
    id = "mockItem6",
    title = "CFA Exam Overview",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0004.1020.png",
    resourceTypeId = StudyResourcesType.LINK.typeId,
    duration = 0,
    pages = 0
)

val studyResourcesItemMock7 = createMockStudyResourcesItem(
    id = "mockItem7",
    title = "CFA Level 3 Changes for 2025",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0004.1020.png",
    resourceTypeId = StudyResourcesType.LINK.typeId,
    duration = 7,
    pages = 0
)

val studyResourcesItemMock8 = createMockStudyResourcesItem(
    id = "mockItem8",
    title = "CFA Handbook: Invest in yourself",
    coverImageUrl = "https://media.example/media/SlidesMedia/CIA_Part3/info.auth.risk.Slides.0004.1020.png",
    resourceTypeId = StudyResourcesType.DOCUMENT.typeId,
    duration = 0,
    pages = 24
)

/**
 * Two categories with ids 111 and 222 and seqId values 1 and 2; the first holds mocks 1 to 5 and
 * the second holds mocks 6 to 8, each in list order.
 */
val studyResourcesSectionsMock = listOf(
    StudyResourcesCategory(111, "Getting Started with Acme", 1, listOf(studyResourcesItemMock1, studyResourcesItemMock2, studyResourcesItemMock3, studyResourcesItemMock4, studyResourcesItemMock5)),
    StudyResourcesCategory(222, "Financial Certifications and Careers", 2, listOf(studyResourcesItemMock6, studyResourcesItemMock7, studyResourcesItemMock8)),
)
