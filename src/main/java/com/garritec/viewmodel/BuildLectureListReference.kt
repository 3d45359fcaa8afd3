/*
 * Binds a StudyPlannerAddTaskViewModel as a one-argument function that passes a list of Syllabus
 * to its buildLectureListData, usable as a callback.
 */
package com.garritec.viewmodel

import com.garritec.bean.Syllabus
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BuildLectureListReference(
    psm: StudyPlannerAddTaskViewModel
) : FunctionReferenceImpl(1, psm, StudyPlannerAddTaskViewModel::class.java, "buildLectureListData",
    "buildLectureListData(Ljava/util/List;)V", 0),
    Function1<List<Syllabus>, Unit> {
    /**
     * The stored receiver is cast back to the view model before forwarding.
     */
    override fun invoke(p1: List<Syllabus>) {
        (receiver as StudyPlannerAddTaskViewModel).buildLectureListData(p1)
    }
}
