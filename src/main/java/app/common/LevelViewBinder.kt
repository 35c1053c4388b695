/*
 * View extensions that map a Level's state to its badge drawable and number text color. Both when
 * expressions cover all three LevelState values, so adding a state forces both to be updated.
 */
package app.common

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.levels.model.LevelState
import levelitems.Level

fun View.setLevelBackground(item: Level) {
    setBackgroundResource(
        when (item.state) {
            LevelState.DISABLED -> R.drawable.ic_level_disabled
            LevelState.CURRENT -> R.drawable.ic_level_active
            LevelState.PASSED -> R.drawable.ic_level_passed
        }
    )
}

fun TextView.setLevelTextColor(item: Level) {
    setTextColor(
        ContextCompat.getColor(
            context,
            when (item.state) {
                LevelState.DISABLED -> R.color.levels_level_number_disabled_text_color
                // PASSED reuses the disabled text color, so only CURRENT levels get the normal
                // number color.
                LevelState.PASSED -> R.color.levels_level_number_disabled_text_color
                LevelState.CURRENT -> R.color.levels_level_number_normal_text_color
            }
        )
    )
}
