package app.courses.viewmodel

/** Answers of the course unlock dialogs, given to the course screen. */
interface RewardedDialogListener {
    /** The user chose the video and the host has one ready. */
    fun onRewardConfirmed()

    /** The user chose the video but none is ready. */
    fun onRewardUnavailable()

    /** The user put the video off ("Later"). */
    fun onSkipped()
}
