package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores whether Instagram hints are available.
 */
fun MutablePreferences.updateInstagramHintsAvailable(hintsAvailable: Boolean) {
    set(DataSourceRepository.PreferenceKeys.instagramHintsAvailableKey, hintsAvailable)
}
