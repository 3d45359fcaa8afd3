/*
 * Room entity for the decks table. Only the fields without @Ignore become columns: the id, name,
 * colour, creation date, default flag and subscription id. The @Ignore fields hold in-memory data
 * that Room neither stores nor loads, such as card counts, the card list, settings and
 * custom-study links.
 */
package com.garritec.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Entity(tableName = "decks")
data class DeckDb(
    @PrimaryKey var deckId: Int = 0,
    var deckName: String? = null,
    var deckColor: String? = null,
    var dateCreated: String? = null,
     var isDefault: Boolean = false,
    var subscriptionId: Int = 0,
    @Ignore var noOfFlashCards: Int = 0,
    @Ignore var flashcardList: MutableList<FlashcardDb>? = null,
    @Ignore var studySettingsId: Int = 0,
    @Ignore var newCount: Int = 0,
    @Ignore var learningCount: Int = 0,
    @Ignore var reviewCount: Int = 0,
    @Ignore var lastStudyDate: String? = null,
    @Ignore var settings: DeckSettingsKotlin? = null,
    @Ignore var customStudySettings: CustomStudySettingsKotlin? = null,



    @Ignore var isCustomStudyDeck: Boolean = false,  // Flag to indicate if this is a "custom study" deck
    @Ignore var parentDeckId: Int = 0,
    @Ignore var settingsPresetName: String? = null,

    @Ignore var isLocked: Boolean = false,
    @Ignore var superDivisionId: Int = 0,
    @Ignore var subDivisionId: Int = 0
)
