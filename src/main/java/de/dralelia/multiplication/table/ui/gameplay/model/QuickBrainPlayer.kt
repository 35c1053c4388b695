/*
 * A counter with an optional fixed value, saved to and restored from an Android Parcel. setValue
 * sets both the counter and the fixed value, while increment and reset change only the counter.
 */
package de.dralelia.multiplication.table.ui.gameplay.model

import android.os.Parcel
import android.os.Parcelable

class QuickBrainPlayer : Parcelable {
    var current = 0
        private set
    private var fixedValue = 0
    var fixed = false
    fun increment() {
        current++
    }

    fun setValue(value: Int) {
        current = value
        fixedValue = value
    }

    /**
     * With current 4, this gives 5 when fixed is off; after setValue(7) with fixed on, it gives 7
     * however often increment runs.
     */
    fun nextAnswer(): Int {
        return if (fixed) {
            fixedValue
        } else {
            current + 1
        }
    }

    fun reset() {
        current = 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, and the leading 1 is read and discarded
        // there.
        dest.writeInt(1)
        dest.writeInt(current)
        dest.writeInt(fixedValue)
        dest.writeInt(if (fixed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickBrainPlayer> = object : Parcelable.Creator<QuickBrainPlayer> {
            override fun createFromParcel(`in`: Parcel): QuickBrainPlayer {
                `in`.readInt()
                val player = QuickBrainPlayer()
                player.current = `in`.readInt()
                player.fixedValue = `in`.readInt()
                player.fixed = `in`.readInt() != 0
                return player
            }

            override fun newArray(size: Int): Array<QuickBrainPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
