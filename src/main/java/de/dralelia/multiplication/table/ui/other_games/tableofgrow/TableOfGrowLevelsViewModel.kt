/*
 * Supplies the levels screen with a title, one item per table size together with its best score,
 * and one-shot click events. Items are computed on a background coroutine and posted to LiveData.
 * A preference listener, registered in init and removed in onCleared, reloads them whenever one of
 * this game's preferences changes. Clicks are wrapped in Event2 so the fragment acts on each one
 * only once.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import app.ui.Event2
import tableofgrowitems.TableOfGrowItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tableofgrowlevels.LevelsClickListener
import app.weldatia.OtherGameLookup
import app.common.AppPrefs
import app.viewmodel.BaseViewModel

class TableOfGrowLevelsViewModel(application: Application) : BaseViewModel(application),
    LevelsClickListener {
    val titleLiveData = MutableLiveData(application.getString(R.string.game_table_of_grow))
    val itemLiveData = MutableLiveData<Event2<TableOfGrowItem>>()
    val tableListLiveData = MutableLiveData<List<TableOfGrowItem>>()

    // Reloads the levels when a preference belonging to this game changes
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        val gamePackage = OtherGameLookup.getPackageName(OtherGameType.TABLE_OF_GROW)
        // Reloads only when the key contains the game's package name. A null key or an unknown
        // package does nothing.
        if (gamePackage != null && key != null && key.contains(gamePackage)) {
            loadData()
        }
    }

    init {
        AppPrefs.registerListener(preferenceListener)
        loadData()
    }

    private fun loadData() {
        // Runs off the main thread while reading best scores, so the result must go through
        // postValue instead of setting value directly.
        viewModelScope.launch(Dispatchers.Default) {
            val items = TableOfGrowTableSize.entries.map {
                TableOfGrowItem(it, OtherGameType.TABLE_OF_GROW.getBestScore(it))
            }
            tableListLiveData.postValue(items)
        }
    }

    override fun onLevelClick(item: TableOfGrowItem) {
        // Wrapping the item means a value redelivered after the view is recreated does not reopen
        // the game.
        itemLiveData.value = Event2(item)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops prefs from holding this listener and calling loadData after the
        // scope is cancelled.
        AppPrefs.unregisterListener(preferenceListener)
    }
}
