/*
 * Groups nullable user identity fields with course slugs; only courseSlugs can be reassigned after
 * construction.
 */
package com.garritec.bean

data class CourseSlugsPostRequest(

    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val userName: String? = null,
    val subscriptionId: String? = null,
    var courseSlugs: String? = null

)
