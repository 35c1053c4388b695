/*
 * Holds the result of one power memo run for the shared game-over flow and keeps the state needed
 * to start a follow-up run. The score is reported as the time value and also goes into the
 * analytics result. finishGame relaunches PowerMemoActivity with continuePowerMemo, and showResult
 * navigates up. In the parcel, the fields of the initial state follow directly after the two
 * scores.
 */
package de.dralelia.multiplication.table.ui.other_games.memo.model

import analytics.AnalyticsScreen
import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NavUtils
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOverAnswers
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoActivity

class PowerMemoGameOverImpl(
    private val score: Long,
    private val bestScore: Long,
    private val continuePowerMemo: PowerMemoInitialStateGame
) : OtherGameOver, Parcelable {
    private val gameType: OtherGameType = OtherGameType.POWER_MEMO
    override fun getGameType(): OtherGameType = gameType
    override fun getAnswers(): OtherGameOverAnswers? = null
    override fun getTimeMillis(): Long = score
    /**
     * True only for a new positive best: a score of 7 over a best of 5 counts as completed, but 5
     * over 5, or any score of 0, does not.
     */
    override fun isCompleted(): Boolean = score > bestScore && score > 0
    override fun getTitle(): String = gameType.gameKey
    override fun getResultInfo(): AnalyticsScreen = AnalyticsScreen.OtherGameOverScreen(getTitle(), getTimeMillis())

    override fun finishGame(activity: Activity, fromHome: Boolean) {
        PowerMemoActivity.start(activity, continuePowerMemo, fromHome)
    }

    override fun showResult(activity: Activity) {
        NavUtils.navigateUpFromSameTask(activity)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(score)
        parcel.writeLong(bestScore)
        // The nested state is written inline, not as a parcelable with its class name, so
        // createFromParcel must read it straight after the two longs and in this same order.
        continuePowerMemo.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PowerMemoGameOverImpl> {
        override fun createFromParcel(parcel: Parcel) = PowerMemoGameOverImpl(
            score = parcel.readLong(),
            bestScore = parcel.readLong(),
            continuePowerMemo = PowerMemoInitialStateGame.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PowerMemoGameOverImpl?> = arrayOfNulls(size)
    }
}
