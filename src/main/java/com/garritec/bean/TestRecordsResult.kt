/*
 * Wraps an optional map from integer keys to lists of test records.
 */
package com.garritec.bean

class TestRecordsResult {
    var testRecordMap: Map<Int, List<TestRecordKotlin>>? = null
}
