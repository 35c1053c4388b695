/*
 * Backs a screen that lists other games and can move on to the levels screen for one JsGame. The
 * game given at construction feeds both the levels navigation and the analytics screen value. Item
 * clicks arrive through onItemClick and are posted to selectedItem, so the view observes gameItems
 * for the list and selectedItem for clicks. Factory is the way to supply the game, as the
 * constructor takes it alongside the Application.
 */
package de.dralelia.multiplication.table.ui.galrono.dorvevio

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType
import analytics.AnalyticsScreen
import app.ui.Event
import app.viewmodel.SimpleNavigationViewModel
import com.aldatra.apps.multiplication.table.times.premium.R
import app.dorvevio.LanviTecClickListener
import items.CrossPromoGame

open class DorveVioViewModel(
    application: Application,
    private val game: JsGame
) : SimpleNavigationViewModel(application), LanviTecClickListener {

    /**
     * Set once at construction to a fixed list of nine entries; nothing here changes it later.
     */
    val gameItems = MutableLiveData(createGameItems())
    val selectedItem = MutableLiveData<Event<CrossPromoGame>>()

    private fun createGameItems() = listOf(
        CrossPromoGame(LanviTecGameType.BRAIN_OVER, "Brain Over", R.drawable.ic_promo_brain_over),
        CrossPromoGame(LanviTecGameType.MOTO_BIKE, "Moto Bike", R.drawable.ic_moto_bike),
        CrossPromoGame(LanviTecGameType.FIND_DIFFERENCES, "Find the Difference", R.drawable.ic_find_differences),
        CrossPromoGame(LanviTecGameType.PUZZLE_2048, "Merge Blocks 2048", R.drawable.ic_promo_merge_blocks_2048),
        CrossPromoGame(LanviTecGameType.BRAINY, "Brainy", R.drawable.ic_brainy),
        CrossPromoGame(LanviTecGameType.QUICK_BRAIN, "Quick Brain", R.drawable.ic_promo_quick_brain),
        CrossPromoGame(LanviTecGameType.JIGSAW_PUZZLE, "Jigsaw Puzzle", R.drawable.ic_jigsaw_puzzle),
        CrossPromoGame(LanviTecGameType.WORD_PUZZLE, "Word puzzle", R.drawable.ic_word_puzzle),
        CrossPromoGame(LanviTecGameType.SPLIT_AREA, "Split Area", R.drawable.ic_promo_split_area),
    )

    fun onBack() {
        navigateBack()
    }

    fun openLevels() {
        // The same game this view model was built with is handed on through the Bundle built in
        // DorveVioFragmentDirections.
        navigateTo(DorveVioFragmentDirections.toLevels(game))
    }

    override fun onItemClick(item: CrossPromoGame) {
        selectedItem.value = Event(item)
    }

    /**
     * Each read builds a new AllDorveVioScreen for the same game.
     */
    override val monitoring: AnalyticsScreen get() {
        return AnalyticsScreen.AllDorveVioScreen(game)
    }

    class Factory(private val application: Application, private val game: JsGame) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is never consulted: every request yields a DorveVioViewModel for this
         * application and game.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DorveVioViewModel(application, game) as T
    }
}
