package com.garritec.viewmodel

import android.os.SystemClock
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Event
import com.garritec.bean.Session
import com.garritec.extensions.foldResult
import com.garritec.repositories.WebinarsRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.SessionStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The webinar events of the Events screen with their sessions, filtered by session status and
 * search text and sorted by name, and the RSVPs to live sessions.
 */
class WebinarsViewModel : BaseViewModelKotlin() {

    private lateinit var webinarsRepository: WebinarsRepository

    val fetchWebinarListSuccessfully = SingleLiveEvent<Void>()

    /**
     * Fires with the Event or Session whose RSVP succeeded.
     */
    val onReservedSuccessfullyEvent = SingleLiveEvent<Any>()

    /**
     * The session statuses shown; every status starts selected.
     */
    val userSelectedSessionStatusMap: MutableMap<SessionStatus, Boolean> =
        SessionStatus.entries.associateWith { true }.toMutableMap()

    val isAscendingOrder = ObservableBoolean(true)

    var searchQuery: String = ""

    /**
     * The server time when the events were loaded, and the elapsed realtime then; the current
     * server time is derived from both.
     */
    var initServerTime: String? = null
    var initSystemTime: Long = 0L

    private var originalEventList: List<Event> = emptyList()

    private var isSortingApplied = false

    /**
     * True while the session status filter or the search hides anything.
     */
    val isFilterApplied: Boolean
        get() = userSelectedSessionStatusMap.values.any { !it } || searchQuery.isNotBlank()

    /**
     * The rows to show: each shown event followed, while it is expanded, by its shown sessions.
     * Events are sorted by name once sorting is applied.
     */
    val currentFlatUIList: MutableList<Any>
        get() {
            val filterApplied = isFilterApplied
            val events = originalEventList.mapNotNull { event ->
                if (filterApplied) {
                    event.filteredSessionList = getFilteredSessions(event)
                    event.takeIf { it.filteredSessionList.isNotEmpty() || (isSearchMatch(it.name) && isAllStatusesSelected()) }
                } else {
                    event
                }
            }
            val sortedEvents = if (isSortingApplied) {
                if (isAscendingOrder.get()) events.sortedBy { it.name?.lowercase() }
                else events.sortedByDescending { it.name?.lowercase() }
            } else events
            val list = mutableListOf<Any>()
            sortedEvents.forEach { event ->
                list.add(event)
                if (event.isExpanded.get()) list.addAll(if (filterApplied) event.filteredSessionList else event.sessionList)
            }
            return list
        }

    fun initializeService(retrofitService: RetrofitService) {
        webinarsRepository = WebinarsRepository(retrofitService)
    }

    fun getOriginalEventList(): List<Event> = originalEventList

    fun setSortingApplied(isSortingApplied: Boolean) {
        this.isSortingApplied = isSortingApplied
    }

    /**
     * Loads the server time, then the events.
     */
    fun getUserWebinarInfo() {
        viewModelScope.launch {
            webinarsRepository.getServerTime()
                .withLoading()
                .foldResult(
                    onSuccess = { serverTime ->
                        initServerTime = serverTime.time
                        initSystemTime = SystemClock.elapsedRealtime()
                        getEvents()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    private fun getEvents() {
        viewModelScope.launch {
            webinarsRepository.getUserWebinarInfo()
                .withLoading()
                .foldResult(
                    onSuccess = { events ->
                        originalEventList = events
                        fetchWebinarListSuccessfully.call()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * RSVPs to a live session, or to every live session not yet reserved when an Event is given.
     * The returned registrations update the sessions' rsvp and joinUrl.
     */
    fun submitRSVP(webinar: Any) {
        val (eventId, sessions) = when (webinar) {
            is Session -> webinar.eventId to listOf(webinar)
            is Event -> webinar.id to webinar.sessionList.filter { it.typeId == 2 && !it.rsvp }
            else -> return
        }
        viewModelScope.launch {
            webinarsRepository.submitRSVP(eventId, sessions.map { it.id })
                .withLoading()
                .foldResult(
                    onSuccess = { registrants ->
                        registrants.forEach { registrant ->
                            sessions.find { it.id == registrant.sessionId }?.let { session ->
                                session.rsvp = registrant.rsvp
                                session.joinUrl = registrant.joinUrl
                            }
                        }
                        onReservedSuccessfullyEvent.value = webinar
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    private fun getFilteredSessions(event: Event): List<Session> {
        val eventMatches = isSearchMatch(event.name)
        return event.sessionList.filter { session ->
            (eventMatches || isSearchMatch(session.name)) &&
                userSelectedSessionStatusMap[CommonUtils.getSessionStatus(session, initServerTime, initSystemTime)] == true
        }
    }

    private fun isSearchMatch(name: String?): Boolean =
        searchQuery.isBlank() || name?.contains(searchQuery.trim(), ignoreCase = true) == true

    private fun isAllStatusesSelected(): Boolean = userSelectedSessionStatusMap.values.all { it }
}
