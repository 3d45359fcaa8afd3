package com.garritec.bean

/**
 * Every property has a default, so DeckDb() builds with ids and counts at 0, flags false and
 * nullable fields null, ready to be filled one by one.
 */
data class DeckDb(
    var deckId: Int = 0,
    var deckName: String? = null,
    var deckColor: String? = null,
    var dateCreated: String? = null,
     var isDefault: Boolean = false,
    var subscriptionId: Int = 0,
    var noOfFlashCards: Int = 0,
    var flashcardList: MutableList<FlashcardDb>? = null,
    var studySettingsId: Int = 0,
    var newCount: Int = 0,
    var learningCount: Int = 0,
    var reviewCount: Int = 0,
    var lastStudyDate: String? = null,
    var settings: DeckSettingsKotlin? = null,
    var customStudySettings: CustomStudySettingsKotlin? = null,



    var isCustomStudyDeck: Boolean = false,  // Flag to indicate if this is a "custom study" deck
    var parentDeckId: Int = 0,
    var settingsPresetName: String? = null,

    var isLocked: Boolean = false,
    var superDivisionId: Int = 0,
    var subDivisionId: Int = 0
)
