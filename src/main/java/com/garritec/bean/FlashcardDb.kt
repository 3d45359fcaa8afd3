/*
 * Describes one flashcard that Room stores in the flashCards table and that Gson reads from JSON.
 * Gson fills the parsed front and back media from the frontMedia and backMedia keys, but those
 * fields are @Ignore, so Room keeps only the frontMediaDb and backMediaDb strings.
 */
package com.garritec.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "flashCards")
data class FlashcardDb(
    @PrimaryKey var flashCardId: Int = 0,
    var deckId: Int = 0,
    var deckName: String? = null,
    var deckColor: String? = null,
    var questionIndex: Int = 0,
    var abstractId: Int = 0,
    var frontText: String? = null,
    @SerializedName("frontMedia")
    @Ignore var frontFlashcardMedia: FrontBackFlashcardMedia? = null,
    var frontMediaDb: String? = null,
    var backText: String? = null,
    @SerializedName("backMedia")
    @Ignore var backFlashcardMedia: FrontBackFlashcardMedia? = null,
    var backMediaDb: String? = null,
    var tags: String? = null,
    var subjectId: Int = 0,
    var subject: String? = null,
    var systemId: Int = 0,
    var system: String? = null,
    var sectionId: Int = 0,
    var section: String? = null,
    var sequenceId: Int = 0,
    var dateCreated: String? = null,
    var updateDateCreated: String? = null,
    var isLocked: Boolean = false,
    var markId: Int? = null,
    var topicId: Int = 0,
    var studyDueDate: String? = null,
    var studyStatusId: Int = 0,
    @Ignore var isDeleted: Boolean = false,
    @Ignore var studyStepCount: Int = 0,
    @Ignore var studyPreviousInterval: Int = 0,
    var subscriptionId: Int = 0,
    var contentId: Int = 0,
    var contentTypeId: Int = 0,
)
