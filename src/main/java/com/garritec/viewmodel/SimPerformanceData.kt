/*
 * Holds one of two performance payloads, general or EPC division, so callers can branch over both
 * with an exhaustive when.
 */
package com.garritec.viewmodel

import com.garritec.bean.SimEpcDivisionPerformance
import com.garritec.bean.SimPerformanceKotlin

sealed interface SimPerformanceData {
    data class SimPerformance(val simPerformanceData: SimPerformanceKotlin) : SimPerformanceData
    data class EPCSimPerformance(val epcPerformanceData: SimEpcDivisionPerformance) :
        SimPerformanceData
}
