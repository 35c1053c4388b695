/*
 * Lists the host activity's duties toward arena screens: loading, showing and hiding ads per ad
 * unit, reward and premium checks, screen titles, messages and error reporting, building the game
 * fragment for a battle, and holding one arena view model.
 */
package arena.base

import androidx.fragment.app.Fragment
import rewarded.RewardedStatusCallback
import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType

/**
 * What the arena screens need from the activity hosting them.
 */
interface BaseArenaActivityInterface {
    val mode: Int

    fun isAdsDisabled(): Boolean
    fun loadAd2(adUnit: String)
    fun onAdClosed(adUnit: String)
    fun showAd(adUnit: String)
    fun hideAd(adUnit: String)
    fun onAdReady()
    fun onRewardedStatus(arenaRewardedStatusCallback: RewardedStatusCallback)
    fun isRewardEnabled(): Boolean
    fun isPremiumEnabled(): Boolean
    fun logException(throwable: Throwable)

    /**
     * Returns the fragment that plays a battle; the complication's id is the game type's ordinal,
     * as ComplicationRepositoryImpl builds it.
     */
    fun createGameFragment(arenaGameType: ArenaGameType, arenaComplication: ArenaComplication): Fragment

    fun setAlertTitle(title: String)
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String)
    fun isDetailModeEnabled(): Boolean
    fun isAccountEnabled(): Boolean
    fun canShowDoubleExperience(): Boolean
    fun showError(error: Throwable)
    fun handleError(error: Throwable)
    fun showMessage(message: String)
    fun attachViewModel(viewModel: BaseArenaViewModel)
    fun detachViewModel()
}
