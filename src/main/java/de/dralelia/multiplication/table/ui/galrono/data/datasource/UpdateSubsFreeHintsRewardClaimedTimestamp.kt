package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the time at which the subscription free hints reward was claimed.
 */
fun MutablePreferences.updateSubsFreeHintsRewardClaimedTimestamp(timestamp: Long) {
    set(DataSourceRepository.PreferenceKeys.subsDailyHintKey, timestamp)
}
