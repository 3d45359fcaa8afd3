/*
 * Handles an undo-bulk-move failure by printing the stack trace and publishing the handled
 * exception.
 */
package com.garritec.viewmodel

import com.garritec.customcontrol.exceptions.ExceptionHandler

fun DeckWithFlashcardsViewModelKotlin.undoBulkMoveDbFailure(e: Exception) {
    e.printStackTrace()
    exception.value = ExceptionHandler.handleException(e) }
