/*
 * Submits a test date through GetTestRepositoryKotlin and reports the outcome with one-shot
 * events. initializeService must be called first to set the lateinit repository. submitTestDate
 * runs in viewModelScope with the loading wrapper and posts either the success event or the error
 * event. testDate, showErrorMessage and isDateError are observable fields that this class never
 * changes.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.extensions.foldResult
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TestDateViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var getTestRepository : GetTestRepositoryKotlin

    fun initializeService(retrofitService: RetrofitService) {
        getTestRepository = GetTestRepositoryKotlin(retrofitService)

    }

    val testDate = ObservableField("")
    val submitTestDateOnSuccessEvent = SingleLiveEvent<Void>()
    val submitTestDateOnErrorEvent = SingleLiveEvent<Void>()
    val showErrorMessage = ObservableBoolean(false)
    val isDateError = ObservableBoolean(false)

    /**
     * The testDate parameter shadows the field, so the argument is what gets submitted.
     */
    fun submitTestDate(testDate: String) {
        viewModelScope.launch {
            getTestRepository.submitTestDate(testDate)
                .withLoading()
                .foldResult(
                    {
                        submitTestDateOnSuccessEvent.postCall()
                    }, {
                        submitTestDateOnErrorEvent.postCall()
                    }
                )
                .collect()
        }

    }
}
