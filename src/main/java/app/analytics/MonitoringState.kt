/*
 * Sealed monitoring state hierarchy; Unspecified is an object variant with no data.
 */
package app.analytics

sealed class MonitoringState {
    object Unspecified : MonitoringState()
}
