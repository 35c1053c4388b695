/*
 * Holds the result of a hard math round and carries it between Android components as a Parcelable.
 * The score serves as both the reported time value and the analytics score. A round counts as
 * completed only when the score beats the stored best and is positive. Finishing starts a new
 * HARD_MATH game, while showing the result navigates up.
 */
package de.dralelia.multiplication.table.ui.other_games.hardmath.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import analytics.AnalyticsScreen
import androidx.core.app.NavUtils
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOverAnswers
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

class HardMathGameOverImpl(
    private val score: Long,
    private val bestScore: Long,
    private val answers: OtherGameOverAnswers,
) : OtherGameOver {

    private val gameType: OtherGameType = OtherGameType.HARD_MATH

    override fun getTimeMillis(): Long = score

    override fun getAnswers(): OtherGameOverAnswers = answers

    override fun getGameType(): OtherGameType = gameType

    override fun finishGame(activity: Activity, closeActivity: Boolean) {
        // Always passes Complication(10, 10), whatever score or answers this result holds.
        GameActivity.startOtherGame(activity, OtherGameType.HARD_MATH, Complication(10, 10), closeActivity)
    }

    /**
     * Example: score 12 with best 9 gives true, but score 0 with best -1 gives false because of
     * the positive check.
     */
    override fun isCompleted(): Boolean = score > bestScore && score > 0L

    override fun getTitle() = gameType.gameKey

    override fun getResultInfo(): AnalyticsScreen = AnalyticsScreen.OtherGameOverScreen(
        gameName = getTitle(),
        score = getTimeMillis()
    )

    override fun showResult(activity: Activity) {
        NavUtils.navigateUpFromSameTask(activity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: score, then bestScore, then answers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(score)
        dest.writeLong(bestScore)
        dest.writeParcelable(answers, flags)
    }

    companion object CREATOR : Parcelable.Creator<HardMathGameOverImpl> {
        /**
         * Reads the fields in write order; the !! throws if the answers entry comes back null.
         */
        override fun createFromParcel(parcel: Parcel): HardMathGameOverImpl {
            return HardMathGameOverImpl(
                score = parcel.readLong(),
                bestScore = parcel.readLong(),
                answers = parcel.readParcelable(OtherGameOverAnswers::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<HardMathGameOverImpl?> {
            return arrayOfNulls(size)
        }
    }

}
