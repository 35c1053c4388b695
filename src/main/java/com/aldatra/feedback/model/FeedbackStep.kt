package com.aldatra.feedback.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FeedbackStep : Parcelable {
    @Parcelize
    data object SelectIssue : FeedbackStep()

    @Parcelize
    data object Submit : FeedbackStep()

    @Parcelize
    data object General : FeedbackStep()

    /**
     * A data class, so instances compare by index, not identity.
     */
    @Parcelize
    data class SelectDetails(val index: Int) : FeedbackStep()
}
