/*
 * Holds the outcome of a finished balance game (its time, a second time it is compared with, and
 * the answers) and carries it between components as a Parcelable. finishGame starts another
 * balance game with the default complication, while showResult navigates up from the current task.
 * writeToParcel writes the two longs and then the answers, and Creator reads them back in that
 * same order, so the two must change together.
 */
package de.dralelia.multiplication.table.ui.other_games.balance.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NavUtils
import analytics.AnalyticsScreen
import balance.BalanceComplication
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOverAnswers
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

class BalanceGameOverImpl(
    private val timeMillis: Long,
    private val athMillis: Long,
    private val answers: OtherGameOverAnswers,
) : OtherGameOver {

    private val gameType: OtherGameType = OtherGameType.BALANCE

    override fun getAnswers(): OtherGameOverAnswers = answers

    override fun getGameType(): OtherGameType = gameType

    override fun getTimeMillis(): Long {
        return timeMillis
    }

    override fun finishGame(activity: Activity, forResult: Boolean) {
        GameActivity.startOtherGame(
            activity,
            OtherGameType.BALANCE,
            BalanceComplication.getDefault(),
            forResult
        )
    }

    /**
     * True only when timeMillis is positive and strictly greater than athMillis. For example, 5000
     * against 4000 gives true, while 5000 against 5000 gives false.
     */
    override fun isCompleted(): Boolean {
        return timeMillis > athMillis && timeMillis > 0
    }

    /**
     * The game type's key serves as the title, which getResultInfo also passes to the result
     * screen event.
     */
    override fun getTitle(): String {
        return gameType.gameKey
    }

    override fun getResultInfo(): AnalyticsScreen =
        AnalyticsScreen.OtherGameOverScreen(getTitle(), getTimeMillis())

    override fun showResult(activity: Activity) {
        NavUtils.navigateUpFromSameTask(activity)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timeMillis)
        dest.writeLong(athMillis)
        dest.writeParcelable(answers, flags)
    }

    class Creator : Parcelable.Creator<BalanceGameOverImpl> {
        override fun createFromParcel(parcel: Parcel): BalanceGameOverImpl {
            return BalanceGameOverImpl(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readParcelable(OtherGameOverAnswers::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BalanceGameOverImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceGameOverImpl> = Creator()
    }
}
