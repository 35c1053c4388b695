/*
 * Pairs a Long interval with a String prefix in one data class.
 */
package app.analytics2

data class AnalyticsInterval(val interval: Long, val analyticsPrefix: String)
