/*
 * Builds the item list for the multiplication learning screen and passes item clicks and
 * subscription changes to the UI through LiveData. loadData starts a coroutine that creates one
 * entry per number in NUMBERS_RANGE. It locks the larger numbers when remote config marks them as
 * premium and there is no subscription. It then either posts these entries, with an optional promo
 * tile, or first puts course entries with their progress in front. A preference listener is
 * registered when the view model is built and removed in onCleared; in between, each change to the
 * subscription key is emitted as an event.
 */
package de.dralelia.multiplication.table.ui.learn

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.courses.ui.course.CourseManager
import courses.CoursesRegistry as LearnCourseTypes
import lanvitec.LanviTecGame
import de.dralelia.multiplication.table.R
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType
import app.ui.Event2
import kotlinx.coroutines.launch
import learnitems.LearnItem
import learnitems.LearnItemClickListener
import app.common.AppPrefs
import app.viewmodel.BaseViewModel

class MultiplicationTableLearnViewModel(
    application: Application,
    private val courseManager: CourseManager
) : BaseViewModel(application), LearnItemClickListener {
    /**
     * Filled with postValue from the coroutine, so observers get the list after loadData has
     * already returned.
     */
    val learnItems = MutableLiveData<List<LearnItem>>()
    /**
     * Set with value rather than postValue, so onItemClick has to be called on the main thread.
     */
    val itemClickEvents = MutableLiveData<Event2<LearnItem>>()
    /**
     * Carries no data; it only signals that the has_subscription preference changed.
     */
    val subscriptionEvents = MutableLiveData<Event2<Unit>>()


    /**
     * Read once when the view model is built, so this instance never sees a later change to the
     * remote list.
     */
    private val lanviTecTypes = RemoteConfigValues.lanviTecList

    /**
     * The available flag is fixed at load time; it only changes after loadData runs again.
     */
    data class MultiplicationItem(
        val multiply: Int,
        val available: Boolean
    ) : LearnItem

    data class CourseWithProgress(
        val courseConfig: CourseConfig,
        val progressInPercent: Int
    ) : LearnItem


    /**
     * hideLanviTec suppresses the promo tile in both branches below; courses and numbers are still
     * built.
     */
    fun loadData(hideLanviTec: Boolean) {
        viewModelScope.launch {
            // generate list of values
            val multiplyList = mutableListOf<LearnItem>()

            // With the premium flag on and no subscription, 1 to 19 pass the threshold test and 20
            // to 30 are unavailable. With the flag off, every number is available.
            multiplyList.addAll((NUMBERS_RANGE).map { index ->
                val isAvailable =
                    !RemoteConfigValues.isBigNumbersInMultiplicationTablePremium
                            || index < BIG_NUMBERS_TRESHOLD
                            || AppPrefs.hasSubscription()

                MultiplicationItem(
                    multiply = index,
                    available = isAvailable
                )
            })

            // In this branch no course entries are added, so the list holds only the thirty
            // numbers and possibly the promo.
            if (RemoteConfigValues.isCoursesOnHomePageEnabled) {
                if (!hideLanviTec && lanviTecTypes.isNotEmpty()) {
                    pickLanviTecItem()?.let { picked ->
                        val index = 6
                        multiplyList.add(index, picked)
                    }
                }
                learnItems.postValue(multiplyList)
                // Returning here skips the course list built below.
                return@launch
            }

            // Keeps only configured courses whose type appears in the registry's course types.
            val multiplicationCourses = RemoteConfigValues.coursesConfig
                .filter { LearnCourseTypes.getCourseTypes().contains(it.courseType) }

            val coursesWithProgressList = multiplicationCourses.map {
                CourseWithProgress(
                    courseConfig = it,
                    progressInPercent = courseManager.getCourseProgressInPercent(it.courseType)
                )
            }

            // Courses go to the front, so every number entry moves down by the number of courses.
            multiplyList.addAll(0, coursesWithProgressList)

            if (!hideLanviTec && lanviTecTypes.isNotEmpty()) {
                pickLanviTecItem()?.let { picked ->
                    val index = 6 + coursesWithProgressList.size
                    multiplyList.add(index, picked)
                }
            }

            learnItems.postValue(multiplyList)
        }
    }

    /**
     * random() throws on an empty list, which is why both callers check isNotEmpty first. Types
     * not matched below give null and no tile is inserted. Where several drawables are listed, one
     * is chosen at random on each call, so the same type can show different art.
     */
    private fun pickLanviTecItem(): LanviTecGame? {
        val cpType = lanviTecTypes.random()
        return when (cpType) {
            LanviTecGameType.SCREW_PUZZLES -> LanviTecGame(
                type = cpType,
                variation = "Screw_Puzzles",
                drawableResId = R.drawable.promo_screw_puzzles
            )
            LanviTecGameType.JIGSAW_PUZZLE -> LanviTecGame(
                type = cpType,
                variation = "Jigsaw_Puzzle",
                drawableResId = R.drawable.promo_jigsaw_puzzles
            )
            LanviTecGameType.MERGE_DRAGONS -> LanviTecGame(
                type = cpType,
                variation = "Merge_Dragons",
                drawableResId = listOf(
                    R.drawable.promo_merge_dragons_1,
                    R.drawable.promo_merge_dragons_2
                ).random()
            )
            LanviTecGameType.SPLIT_AREA -> LanviTecGame(
                type = cpType,
                variation = "Split_Area",
                drawableResId = R.drawable.promo_split_area
            )
            LanviTecGameType.TRAVEL_SURVIVAL -> LanviTecGame(
                type = cpType,
                variation = "Travel_Survival",
                drawableResId = listOf(
                    R.drawable.promo_travel_survival_1,
                    R.drawable.promo_travel_survival_2
                ).random()
            )
            LanviTecGameType.QUICK_BRAIN -> LanviTecGame(
                type = cpType,
                variation = "Quick_Brain",
                drawableResId = listOf(
                    R.drawable.promo_quit_brain_1,
                    R.drawable.promo_quit_brain_2
                ).random()
            )
            LanviTecGameType.FIND_DIFFERENCES -> LanviTecGame(
                type = cpType,
                variation = "Find_Differences",
                drawableResId = listOf(
                    R.drawable.promo_find_differences_1,
                    R.drawable.promo_find_differences_2
                ).random()
            )
            LanviTecGameType.BRAINY -> LanviTecGame(
                type = cpType,
                variation = "Brainy",
                drawableResId = listOf(
                    R.drawable.promo_brainy_1,
                    R.drawable.promo_brainy_2
                ).random()
            )
            LanviTecGameType.WORD_PUZZLE -> LanviTecGame(
                type = cpType,
                variation = "Word_Puzzle",
                drawableResId = listOf(
                    R.drawable.promo_word_puzzle_1,
                    R.drawable.promo_word_puzzle_2,
                    R.drawable.promo_word_puzzle_3
                ).random()
            )
            LanviTecGameType.PUZZLE_2048 -> LanviTecGame(
                type = cpType,
                variation = "Game_2048",
                drawableResId = listOf(
                    R.drawable.promo_2048_1,
                    R.drawable.promo_2048_2,
                    R.drawable.promo_2048_3
                ).random()
            )
            LanviTecGameType.MOTO_BIKE -> LanviTecGame(
                type = cpType,
                variation = "Moto_Bike",
                drawableResId = listOf(
                    R.drawable.promo_moto_bike_1,
                    R.drawable.promo_moto_bike_2
                ).random()
            )
            LanviTecGameType.CROSSWORD -> LanviTecGame(
                type = cpType,
                variation = "Crossword",
                drawableResId = R.drawable.promo_crossport_1
            )
            else -> null
        }
    }

    /**
     * Uses value, so it must run on the main thread.
     */
    override fun onItemClick(item: LearnItem) {
        itemClickEvents.value = Event2(item)
    }

    /**
     * Reacts only to the has_subscription key and ignores all other keys. It is kept in a field so
     * the same instance can be passed to unregisterListener.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            when (key) {
                "has_subscription" -> {
                    subscriptionEvents.value = Event2(Unit)
                }
            }
        }

    init {
        AppPrefs.registerListener(preferenceListener)
    }

    /**
     * Unregisters the listener so a cleared view model no longer receives preference changes.
     */
    override fun onCleared() {
        super.onCleared()
        AppPrefs.unregisterListener(preferenceListener)
    }

    companion object {
        /**
         * Inclusive range, so thirty numbers.
         */
        private val NUMBERS_RANGE = 1..30
        /**
         * Numbers from 20 upward count as big and can be locked behind a subscription.
         */
        private const val BIG_NUMBERS_TRESHOLD = 20
    }
}
