package com.garritec.viewmodel

/**
 * The text of the message editor (HTML), as the editor page reports it from
 * getMessageDataToSave.
 */
data class MessageEditorContent(
    val messageText: String = ""
)
