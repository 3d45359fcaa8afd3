/*
 * Builds the outline sections shown for a resource list and publishes them through a StateFlow.
 * getSyllabusMediaFiles fetches lecture syllabi from the repository, keeps only their
 * HTML-document files, and passes them with the resources to getOutlineResources.
 * getOutlineResources groups these into sections off the main thread. initializeService must run
 * first, since the repository is created there. Errors at either stage go to setException.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.OutlineFileDetails
import com.garritec.bean.OutlinesSection
import com.garritec.bean.ResourceFileKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OutlineResourcesViewModel : BaseViewModelKotlin() {

  /**
   * Set only by initializeService; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var lectureRepository: LectureRepositoryKotlin
  /**
   * Starts empty, so collectors see an empty list until the first mapping completes.
   */
  private val _outlineResources = MutableStateFlow<List<OutlinesSection>>(emptyList())
  val outlineResources: StateFlow<List<OutlinesSection>> = _outlineResources.asStateFlow()
  var fileBasePath = ""

  fun initializeService(retrofitService: RetrofitService) {
    lectureRepository = LectureRepositoryKotlin(retrofitService)
  }

  private fun getOutlineResources(
    resourcesList: List<ResourceFileKotlin>,
    syllabusMediaFiles: List<OutlineFileDetails>?
  ) {
    // A single-value flow on the IO dispatcher; an exception thrown while mapping reaches
    // setException through catch instead of failing the coroutine.
    viewModelScope.launch(Dispatchers.IO) {
      flowOf(resourcesList)
        .filterNotNull()
        .onEach { outlinesList ->
          _outlineResources.value = outlinesList.toMPREOutlinesSections(syllabusMediaFiles)
        }.catch { setException(it) }
        .collect()
    }
  }

  /**
   * Returns one or two sections: the syllabus section comes first only when media files exist,
   * titled from the first file's parentName. The final review section is always added, even when
   * empty. Example: three media files and resources of types 5, 2, 5 give two sections, the second
   * holding the two type-5 resources.
   */
  private fun List<ResourceFileKotlin>.toMPREOutlinesSections(syllabusMediaFiles: List<OutlineFileDetails>?): List<OutlinesSection> {
    val outlinesSectionList = mutableListOf<OutlinesSection>()
    if (!syllabusMediaFiles.isNullOrEmpty()) {
      outlinesSectionList.add(OutlinesSection("Section: " + syllabusMediaFiles[0].parentName,syllabusMediaFiles ))
    }
    // Resource type 5 holds the final review outlines
    val sectionOutlines = filter {it.resourceTypeId == 5}
    outlinesSectionList.add(OutlinesSection("Section: Final Review Outline & Terminology List", sectionOutlines ))
    return outlinesSectionList
  }

  /**
   * The first handler receives the fetched syllabus list; both other handlers pass their argument
   * to setException.
   */
  fun getSyllabusMediaFiles(resourcesList: List<ResourceFileKotlin>) {
    viewModelScope.launch {
      withLoading(
        lectureRepository.getSyllabusMediaFiles(
          QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,
          QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
        )
      ).foldResult({ syllabusList ->
        val lectures = syllabusList.flatMap { syllabus ->
          (syllabus.syllabusList ?: emptyList())
          .flatMap { section ->
            (section.lectureFileList ?: emptyList())
              .filter { it.typeId == QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId }
              .map { file ->
                OutlineFileDetails(
                  file.id,
                  file.path,
                  file.isFinished,
                  syllabus.contentId,
                  syllabus.name
                )
              }
          }
      }
        getOutlineResources(resourcesList, lectures)
      }, {
        setException(it)
      }, {
        setException(it)
      }).collect()
    }
  }

}
