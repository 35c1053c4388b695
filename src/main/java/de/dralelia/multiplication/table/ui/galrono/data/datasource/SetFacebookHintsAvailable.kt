/*
 * Writes the given flag under facebookHintsAvailableKey in mutable preferences, replacing any
 * earlier value.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setFacebookHintsAvailable(value: Boolean) {
    set(
        DataSourceRepository.PreferenceKeys.facebookHintsAvailableKey,
        value
    )
}
