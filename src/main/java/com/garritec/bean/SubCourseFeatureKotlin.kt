/*
 * Gson fills id from JSON key "eventId" or alternate "libraryId".
 */
package com.garritec.bean

import com.google.gson.annotations.SerializedName

data class SubCourseFeatureKotlin (
    @SerializedName(value = "eventId",alternate = ["libraryId"])
    val id: Int,
    val qbankTypeId: Int
)
