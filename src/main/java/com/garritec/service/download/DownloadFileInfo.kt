/*
 * Mutable holder for one download's url, file name, local path and optional storage type, all
 * empty or null by default.
 */
package com.garritec.service.download

import com.garritec.util.QbankEnumsKotlin

data class DownloadFileInfo(
    var url: String = "",
    var fileName: String = "",
    var fileLocalPath: String = "",
    var fileType: QbankEnumsKotlin.LectureFileStorageType? = null
)
