/*
 * Sends a mark update for a canned flashcard as a JSON request body and emits the service's Result
 * into the surrounding flow builder.
 */
package com.garritec.repositories

import android.util.ArrayMap
import com.garritec.util.QbankConstantsKotlin
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun FlowCollector<Result<Unit>>.updateMarkCannedFlashCard(
    repository: FlashcardsRepositoryKotlin,
    deckId: Int,
    flashCardId: Int,
    markedColor: Int?
) {

    val jsonObj = ArrayMap<String, Any?>()
    jsonObj["deckId"] = deckId
    jsonObj["flashCardId"] = flashCardId
    jsonObj["markId"] = markedColor
    // The mark flag follows the colour: markedColor 3 sends markId 3 with isMarked true, while
    // null sends isMarked false.
    jsonObj["isMarked"] = (markedColor != null)

    val requestBody: RequestBody = JSONObject(jsonObj).toString().toRequestBody(
        "application/json; charset=utf-8".toMediaTypeOrNull()
    )

    // Errors are not caught and propagate to the flow's collector.
    val updateMarkCall = repository.retrofitService.updateMarkCannedFlashCard(
        QbankConstantsKotlin.BASE_URL,
        requestBody
    )

    emit(updateMarkCall)
}
