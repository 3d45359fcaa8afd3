/*
 * Carries an outline file's path, integer finished flag and parent content reference.
 */
package com.garritec.bean

data class OutlineFileDetails(
  val id: Int,
  val path: String?,
  val isFinished: Int,
  val parentContentId: Int,
  val parentName: String? = null
)
