/*
 * Describes a study resource that may nest child resources, and builds full file paths from a
 * caller-given base, the mutable folderPath and a name.
 */
package com.garritec.bean

data class StudyResourceFile(val canDownload: Boolean,
                             val constructLeftNav: Boolean,
                             val duration: Int,
                             val fileName: String,
                             val fileTitle: String,
                             var folderPath: String,
                             val id: Int,
                             val leftNavFromLectureList: Boolean,
                             val resourceTypeId: Int,
                             val resourcesList:List<StudyResourceFile>?,
                             val sequenceId: Int,
                             val subtitle: String,
                             var isExpanded:Boolean = false) {
    /**
     * No separator follows basePath: base "/d/", folder "c1", file "a.mp4" gives "/d/c1/a.mp4".
     */
    fun videoFullFilePath(basePath:String): String = "$basePath${folderPath}/${fileName}"

    fun subtitleFullFilePath(basePath:String): String= "$basePath${folderPath}/${subtitle}"


}
