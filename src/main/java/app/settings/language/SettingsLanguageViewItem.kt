package app.settings.language

import de.dralelia.multiplication.table.ui.settings.language.models.AppLanguage

/**
 * selected is part of equality, so changing the selection makes items unequal.
 */
data class SettingsLanguageViewItem(
    val itemType: AppLanguage,
    val name: String,
    val selected: Boolean
)
