/*
 * Robolectric tests that drive the training setup, the statistics paywall and the repeat-wrong
 * answers screen by touch through Swipes. They then read the Intent each screen starts from its
 * shadow, often before or instead of opening it. caller is a bare Activity, built once on first
 * use. It serves only as the context for the static start helpers, whose intents are taken from
 * its shadow and launched through AppHost. Every test runs AppHost.runProviders first, and
 * subscription state is read from AppPrefs, which the last test sets itself.
 */
package de.dralelia.multiplication.table.jobs

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.AppPrefs
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.answers.GameResultAnswersActivity
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.preparetest.MultiplicationTableTrainActivity
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionActivity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Custom training setup, statistics paywall (unpaid), a premium gate (the billing mirror is in PremiumMirrorJobsTest). */
@RunWith(RobolectricTestRunner::class)
class TrainPremiumJobsTest {
    /**
     * The activity is built but never moved through create or resume; it only has to record the
     * intents started from it.
     */
    private val caller by lazy { Robolectric.buildActivity(android.app.Activity::class.java).get() }

    @Test
    fun trainingSetupStartsInputRoundWithChosenOperationsAndRange() {
        AppHost.runProviders()
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        Swipes.tap(home.findViewById<View>(R.id.btnTraining))
        // followNext launches the intent Home started, so this is the training screen itself.
        val train = AppHost.followNext<MultiplicationTableTrainActivity>(home)
        assertTrue(AppHost.texts(train).containsAll(listOf(train.getString(R.string.training_title_type_game),
            train.getString(R.string.training_title_kind_games))))
        // Input and plus are tapped on top of the starting selection; the check below still
        // expects multiplication, so it stays on.
        Swipes.tap(train.findViewById<View>(R.id.action_input))
        Swipes.tap(train.findViewById<View>(R.id.action_plus))
        train.findViewById<EditText>(R.id.minNumberEditText).setText("2")
        train.findViewById<EditText>(R.id.maxNumberEditText).setText("20")
        Swipes.tap(train.findViewById<View>(R.id.btnStartTest))

        // The intent is read from the shadow so its extras can be checked before the same intent
        // is launched below.
        val next = shadowOf(train).nextStartedActivity
        assertEquals(GameActivity::class.java.name, next.component!!.className)
        val complication = next.getParcelableExtra<Complication>("complication_type")!!
        assertTrue(complication.isTraining)
        // The same value must also be stored in AppPrefs as the training game type.
        assertEquals(3, complication.trainingType)
        assertEquals(2, complication.minValue)
        // The max field's 20 arrives as difficulty, while the min field's 2 arrives as minValue.
        assertEquals(20, complication.difficulty)
        assertTrue(complication.containsType(ComplicationType.PLUS) && complication.containsType(ComplicationType.MULTIPLICATION))
        // The setup is also persisted, as min, max and game type, in that order.
        assertEquals(listOf(2, 20, 3), listOf(AppPrefs.getTrainingMinValue(), AppPrefs.getTrainingMaxValue(), AppPrefs.getTrainingGameType()))
        val game = AppHost.launch<GameActivity>(next)
        // The round is given idle time before its texts are read; an empty screen fails.
        AppHost.idle(1000)
        assertTrue(AppHost.texts(game).isNotEmpty())
    }

    @Test
    fun rangeAndOperationRules() {
        AppHost.runProviders()
        MultiplicationTableTrainActivity.start(caller)
        val train = AppHost.launch<MultiplicationTableTrainActivity>(shadowOf(caller).nextStartedActivity)
        val start = train.findViewById<View>(R.id.btnStartTest)
        // the only operation left stays on
        val multiplication = train.findViewById<View>(R.id.action_multiplication)
        // Multiplication is the one operation on here, so tapping it must leave it activated.
        Swipes.tap(multiplication)
        assertTrue(multiplication.isActivated)
        // With multiplication on, the range title names 1000 as the cap.
        assertTrue(train.findViewById<TextView>(R.id.hardTitle).text.contains("1000"))
        // min above max, or a zero bound, blocks the start
        train.findViewById<EditText>(R.id.minNumberEditText).setText("50")
        train.findViewById<EditText>(R.id.maxNumberEditText).setText("5")
        // Min 50 over max 5 disables start; the empty max that follows counts as the zero bound.
        assertFalse(start.isEnabled)
        train.findViewById<EditText>(R.id.maxNumberEditText).setText("")
        assertFalse(start.isEnabled)
        train.findViewById<EditText>(R.id.maxNumberEditText).setText("60")
        // 60 is at least 50 and neither bound is zero, so start is enabled again.
        assertTrue(start.isEnabled)
        // a digit typed over the whole field is checked as the field will read, not run on after the old number
        val max = train.findViewById<EditText>(R.id.maxNumberEditText)
        max.setText("1000")
        // Replacing the whole Editable acts like selecting all and typing, so the field must read
        // 5, not 10005.
        max.text.replace(0, max.text.length, "5")
        assertEquals("5", max.text.toString())
        // with only + and - the cap is 10000
        Swipes.tap(train.findViewById<View>(R.id.action_minus))
        Swipes.tap(multiplication)
        assertFalse(multiplication.isActivated)
        assertTrue(train.findViewById<TextView>(R.id.hardTitle).text.contains("10000"))
    }

    @Test
    fun statisticsPaywallOffersNothingUnpaidAndCloses() {
        AppHost.runProviders()
        StatisticsSubscriptionActivity.start(caller)
        val paywall = AppHost.launch<StatisticsSubscriptionActivity>(shadowOf(caller).nextStartedActivity)
        AppHost.idle(1000)
        // No store answers here: no offer text, and the buy button starts nothing.
        assertEquals("", paywall.findViewById<TextView>(R.id.tvLabelDescription).text.toString())
        // what the full statistics offer is still said
        assertTrue(AppHost.texts(paywall).containsAll(listOf(R.string.statistics_subscription_main_text, R.string.exam_preview_stats_accuracy,
            R.string.exam_preview_stats_correct_answers_header, R.string.exam_preview_stats_wrong_answers_header).map(paywall::getString)))
        // With no offers loaded, the trial button must neither mark the user subscribed nor close
        // the screen.
        Swipes.tap(paywall.findViewById<View>(R.id.btnStartTrial))
        AppHost.idle(500)
        assertFalse(AppPrefs.hasSubscription())
        assertFalse(paywall.isFinishing)
        // Only the close button finishes the paywall; the idle lets the finish take effect.
        Swipes.tap(paywall.findViewById<View>(R.id.btnClose))
        AppHost.idle()
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun repeatWrongGateOpensOnlyForPremium() {
        AppHost.runProviders()
        // The first question's three values agree and the second's do not; the check below expects
        // exactly one to be handed on as wrong.
        val result = GameResult(Complication(10, 2, 7), listOf(
            MultiplyQuestion("12", "12", "12"), MultiplyQuestion("15", "14", "15")))
        GameResultAnswersActivity.start(caller, result, GameType.MULTIPLICATION_TABLE)
        val answers = AppHost.launch<GameResultAnswersActivity>(shadowOf(caller).nextStartedActivity)
        AppHost.idle(500)
        val repeat = answers.findViewById<View>(R.id.btnRepeatWrong)
        Swipes.tap(repeat)
        // Unpaid, the button starts SubscriptionActivity instead of a game.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(answers).nextStartedActivity.component!!.className)

        AppPrefs.setHasSubscription(true) // paid, set by the test only
        // The same view is tapped again after the pref changes, so the gate is read at tap time,
        // not when the screen opened.
        Swipes.tap(repeat)
        val next = shadowOf(answers).nextStartedActivity
        assertEquals(GameActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getParcelableArrayListExtra<MultiplyQuestion>("repeat_wrong")!!.size)
    }
}
