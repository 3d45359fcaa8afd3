/*
 * Builds a JSON body of additionalInfoType 1, the feature type and a nested featureIds object,
 * then emits the service call's Result when the flow is collected.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Builds the additional-info payload for the given feature and posts it.
 */
internal fun SubscriptionRepositoryKotlin.saveSubscriptionAdditionalInfoFlow(
  featureIdType: Int, id: String?): Flow<Result<Unit>> = flow {
  val jsonObj = JsonObject()
  jsonObj.addProperty("additionalInfoType", 1)
  jsonObj.addProperty("featureIdType", featureIdType)
  val featureIds = JsonObject()

  // Only message-center and medical-library types set an id key; any other type leaves featureIds
  // empty, and a null id becomes JSON null.
  when (featureIdType) {
        QbankEnumsKotlin.FeatureIdType.MESSAGE_CENTER.featureId ->
                featureIds.addProperty("messageCenterId", id)

        QbankEnumsKotlin.FeatureIdType.MEDICAL_LIBRARY.featureId ->
                featureIds.addProperty("articlesLibraryId", id)
    }

  jsonObj.add("featureIds", featureIds)
  emit(retrofitService.saveSubscriptionAdditionalInfo(QbankConstantsKotlin.BASE_URL, jsonObj))
}
