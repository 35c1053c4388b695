/*
 * Receives the SettingsItem whose settings row was clicked.
 */
package app.ui.settings

import model.SettingsItem

interface SettingsItemClickListener {
    fun onSettingsItemClick(item: SettingsItem)
}
