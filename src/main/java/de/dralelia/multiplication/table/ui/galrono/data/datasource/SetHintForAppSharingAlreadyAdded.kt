/*
 * Records in a preferences edit that the app-sharing hint was added.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Calling again only rewrites true, so repeats change nothing.
 */
private suspend fun MutablePreferences.setHintForAppSharingAlreadyAdded() =
    set(DataSourceRepository.PreferenceKeys.hintForAppSharingAddedKey, true)
