package com.garritec.bean

/**
 * This class represent the EPC score for all the other users
 */
data class OthersEpcScore(
  val low: Int,
  val median: Int,
  val high: Int
)
