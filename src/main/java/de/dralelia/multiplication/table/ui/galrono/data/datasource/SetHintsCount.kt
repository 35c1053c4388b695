/*
 * Stores the given count under hintsCountKey and overwrites any earlier value; negative numbers
 * are not checked.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHintsCount(value: Int) {
    set(DataSourceRepository.PreferenceKeys.hintsCountKey, value)
}
