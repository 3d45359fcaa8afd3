/*
 * Signals that a lesson's lectures were fetched by emitting Unit into
 * _onLessonLecturesFetchedFlow.
 */
package com.garritec.viewmodel

private suspend fun SyllabusViewModel.notifyLessonLecturesFetched() {
    _onLessonLecturesFetchedFlow.emit(Unit)
}
