package app.statistics.model

/**
 * Number of tests completed on the day starting at dateMs (midnight, in milliseconds).
 */
data class DailyTests(val dateMs: Long, val count: Int)
