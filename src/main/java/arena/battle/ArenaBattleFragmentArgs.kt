/*
 * Rebuilds the battle screen's arguments from its navigation bundle: three Parcelables and a
 * Serializable game type, each required, so a missing key throws IllegalArgumentException instead
 * of yielding a default.
 */
package arena.battle

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser

/**
 * Reads the keys ArenaLoadingFragmentDirections writes: player comes from "user", gameSettings
 * from "complication".
 */
data class ArenaBattleFragmentArgs(
    val competitor: ArenaCompetitor,
    val player: ArenaUser,
    val gameSettings: ArenaComplication,
    val gameType: ArenaGameType
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArenaBattleFragmentArgs {
            // Set before any read so the bundle unparcels the arena model classes with this
            // class's loader.
            bundle.classLoader = ArenaBattleFragmentArgs::class.java.classLoader
            return ArenaBattleFragmentArgs(
                bundle.required("competitor"),
                bundle.required("user"),
                bundle.required("complication"),
                bundle.getSerializable("gameType") as? ArenaGameType
                    ?: throw IllegalArgumentException("Required argument \"gameType\" is missing and does not have an android:defaultValue")
            )
        }

        /**
         * Covers the untyped getParcelable(key), deprecated on newer platform levels; a missing
         * key returns null and so throws.
         */
        @Suppress("DEPRECATION")
        private fun <T : android.os.Parcelable> Bundle.required(key: String): T =
            getParcelable(key)
                ?: throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
    }
}
