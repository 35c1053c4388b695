/*
 * Bumps the stored hints count by one inside a preferences edit.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * An unset count reads as 0, so the first call stores 1.
 */
private suspend fun MutablePreferences.incrementHintsCount() = set(
    DataSourceRepository.PreferenceKeys.hintsCountKey,
    ((this[DataSourceRepository.PreferenceKeys.hintsCountKey] ?: 0) + 1)
)
