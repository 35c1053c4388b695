package model

import androidx.annotation.StringRes
import de.dralelia.multiplication.table.ui.settings.models.SettingItemType

/**
 * One row of the settings list. A row shows a switch only when hasSwitch is set; isChecked is the
 * switch's state.
 */
data class SettingsItem(
    val type: SettingItemType,
    @StringRes val name: Int,
    val hasSwitch: Boolean,
    val isBadgeVisible: Boolean,
    val isChecked: Boolean = false,
)
