/*
 * Builds the list of extra exercise games for their own screen and turns taps into navigation
 * events. loadData fills items in the background from the remote game list. A preference listener,
 * registered at construction and removed in onCleared, reruns loadData when a stored key tied to
 * one of those games changes, so scores and lock states stay current.
 */
package de.dralelia.multiplication.table.ui.exercises

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.common.AppPrefs
import app.ui.Event2
import app.viewmodel.BaseViewModel
import com.aldatra.apps.multiplication.table.times.premium.R
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import prilavan.ItemClickListener
import exerciseitems.MoreExerciseItem
import gamemode.GameModeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weldatia.OtherGameLookup

class MoreExercisesViewModel(application: Application) : BaseViewModel(application), ItemClickListener {

    val title = MutableLiveData(application.getString(R.string.button_more_games))
    val navigationEvent = MutableLiveData<Event2<MoreExerciseItem>>()
    val items = MutableLiveData<List<MoreExerciseItem>>()

    // Reloads the list when a preference key belonging to one of the other games changes
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            OtherGameType.entries
                .firstOrNull { otherGameType ->
                    OtherGameLookup.getPackageName(otherGameType)?.let {
                        // A key matches when it contains the game's package name. A game whose
                        // lookup yields null never matches, and neither does a null key. Only the
                        // first match triggers a reload, so one change reloads once.
                        key?.contains(it)
                    } == true
                }
                ?.let { _ ->
                    loadData()
                }
        }

    init {
        AppPrefs.registerListener(preferenceListener)
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.Default) {
            // The cross-promo entry is appended to a copy of the remote list, so it always comes
            // last and the remote list is left unchanged.
            val weldaTia = RemoteConfigValues.weldaTiaList.toMutableList().also {
                it.add(OtherGameType.QB_CROSS_PROMO)
            }
            // postValue is needed because this runs on a background dispatcher. An item is
            // unlocked if it is the cross-promo entry, if the user has a subscription, or if the
            // game is not in the premium list. 2048 reads its best score with four-mode params,
            // and every other game with null.
            items.postValue(weldaTia.map {
                MoreExerciseItem(
                    gameExerciseType = it,
                    score = it.getBestScore(userProfile = if (it == OtherGameType.GAME_2048) GameModeParams(GameModeType.FOUR) else null),
                    isUnlocked =
                        it == OtherGameType.QB_CROSS_PROMO
                                || AppPrefs.hasSubscription()
                                || RemoteConfigValues.weldaTiaListPremium.none { v -> v == it }
                )
            })
        }
    }

    override fun onItemClick(item: MoreExerciseItem) {
        sendMonitoring(GameEvent.EmptyWeldaTiaExercises(item.gameExerciseType.gameKey))
        navigationEvent.value = Event2(item)
    }

    override val monitoring: AnalyticsScreen
        get() = AnalyticsScreen.OtherExercisesScreen

    override fun onCleared() {
        super.onCleared()
        AppPrefs.unregisterListener(preferenceListener)
    }
}
