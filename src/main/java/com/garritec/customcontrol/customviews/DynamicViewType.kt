package com.garritec.customcontrol.customviews

/**
 * This enum class represents the different types of dynamic views that can be used
 * :RADIO_BUTTON represents a radio button view.
 * :CHECK_BOX represents a check box view.
 * :EDIT_TEXT represents an edit text view.
 */
enum class DynamicViewType(val viewTypeId: Int) {
    RADIO_BUTTON(1),
    CHECK_BOX(2),
    EDIT_TEXT(3);


    companion object {
        /**
         * Returns null when no entry has this id. Callers treat that as an unknown type and build
         * no view.
         */
        fun getDynamicViewType(viewTypeId: Int): DynamicViewType? {
            return values().find { it.viewTypeId == viewTypeId }
        }
    }
}
