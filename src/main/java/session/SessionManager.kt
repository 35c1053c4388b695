/*
 * Lazily fetches the shared session repository and starts a session only when it reports one
 * active. Any exception is swallowed, so failures pass silently.
 */
package session

import repository.SharedSessionRepository

object SessionManager {

    lateinit var sharedSessionRepository: SharedSessionRepository

    @JvmStatic
    fun startSession() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SharedSessionRepository.getInstance()
            }
            if (sharedSessionRepository.isSessionActive) {
                sharedSessionRepository.startSession()
            }
        } catch (_: Exception) {
        }
    }

}
