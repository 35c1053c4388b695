/*
 * Holds the result of one round as progress, goal, table size and a win flag, and reports it
 * through the OtherGameOver interface. It also travels as a Parcelable: writeToParcel writes long,
 * long, enum name and int, and CREATOR reads them back in that same order, so the two must change
 * together. The progress value is what getTimeMillis and getResultInfo report. finishGame starts
 * play again with the same table size, while showResult opens the level list.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import analytics.AnalyticsScreen
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOverAnswers
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowActivity
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowLevelsActivity

class TableOfGrowGameOverImpl(
    private val progress: Long,
    private val goal: Long,
    private val tableSize: TableOfGrowTableSize,
    val won: Boolean
) : OtherGameOver {

    private val gameType: OtherGameType = OtherGameType.TABLE_OF_GROW

    override fun getTitle(): String = getGameType().gameKey

    override fun getTimeMillis(): Long = progress

    override fun describeContents(): Int = 0

    // A first result, or one below the previous value, counts as completed
    override fun isCompleted(): Boolean = if (goal == 0L && progress > 0L) {
        true
    } else {
        // With goal 10, progress 8 is completed while 10 or 12 is not; goal 0 with progress 0
        // falls through to here and gives false.
        progress < goal
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(progress)
        dest.writeLong(goal)
        dest.writeString(tableSize.name)
        // The Boolean goes out as 1 or 0 because createFromParcel treats any non-zero int as true.
        dest.writeInt(if (won) 1 else 0)
    }

    override fun getResultInfo(): AnalyticsScreen = AnalyticsScreen.OtherGameOverScreen(
        getTitle(), getTimeMillis()
    )

    /**
     * This game supplies no per-answer breakdown.
     */
    override fun getAnswers(): OtherGameOverAnswers? = null

    override fun finishGame(activity: Activity, showInterstitial: Boolean) {
        TableOfGrowActivity.start(activity, tableSize, showInterstitial)
    }

    override fun showResult(activity: Activity) {
        TableOfGrowLevelsActivity.start(activity)
    }

    override fun getGameType() = gameType

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableOfGrowGameOverImpl> = object : Parcelable.Creator<TableOfGrowGameOverImpl> {
            override fun createFromParcel(`in`: Parcel): TableOfGrowGameOverImpl {
                // valueOf throws if the stored name matches no TableOfGrowTableSize constant, and
                // the !! throws on a null string.
                return TableOfGrowGameOverImpl(
                    `in`.readLong(),
                    `in`.readLong(),
                    TableOfGrowTableSize.valueOf(`in`.readString()!!),
                    `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TableOfGrowGameOverImpl?> = arrayOfNulls(size)
        }
    }

}
