/*
 * A single callback that receives the clicked language row of the settings.
 */
package settings

import app.settings.language.SettingsLanguageViewItem

interface SettingsLanguageItemClickListener {
    fun onLanguageItemClick(item: SettingsLanguageViewItem)
}
