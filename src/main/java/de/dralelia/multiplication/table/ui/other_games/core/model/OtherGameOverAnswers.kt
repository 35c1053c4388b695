/*
 * Parcelable pair of texts holding the player's answer and the correct answer.
 */
package de.dralelia.multiplication.table.ui.other_games.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtherGameOverAnswers(
    val playerAnswerText: CharSequence,
    val rightAnswerText: CharSequence,
) : Parcelable
