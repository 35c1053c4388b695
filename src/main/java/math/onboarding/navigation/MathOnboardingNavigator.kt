/*
 * Maps each onboarding stage to two navigation targets: getScreenId gives the stage's fragment
 * destination id, and getScreenDirections gives the action taken from that stage. Both when
 * expressions have no else branch, so a new stage value will not compile until it is added to
 * each.
 */
package math.onboarding.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.config.MathOnboardingStage
import app.onboarding.nav.MathOnboardingDirections

internal object MathOnboardingNavigator {
    @IdRes
    fun getScreenId(
        mathOnboardingScreen: MathOnboardingStage
    ): Int = when (mathOnboardingScreen) {
        MathOnboardingStage.PREVIEW -> R.id.previewFragment
        MathOnboardingStage.GENDER -> R.id.genderFragment
        MathOnboardingStage.AGE -> R.id.ageFragment
        MathOnboardingStage.GOAL -> R.id.goalFragment
        MathOnboardingStage.IMPROVE -> R.id.improveFragment
        MathOnboardingStage.FINISH -> R.id.finishFragment
    }

    /**
     * The returned directions can go to ArenaNavigationViewModel.navigate; navigateIfPossible then
     * runs them only if the current destination declares that action.
     */
    fun getScreenDirections(
        mathOnboardingScreen: MathOnboardingStage
    ): NavDirections = when (mathOnboardingScreen) {
        MathOnboardingStage.PREVIEW -> MathOnboardingDirections.actions.toSettings()
        MathOnboardingStage.GENDER -> MathOnboardingDirections.actions.toPaywall()
        MathOnboardingStage.AGE -> MathOnboardingDirections.actions.toMainScreen()
        MathOnboardingStage.GOAL -> MathOnboardingDirections.actions.toLevelSelect()
        MathOnboardingStage.IMPROVE -> MathOnboardingDirections.actions.toCourses()
        MathOnboardingStage.FINISH -> MathOnboardingDirections.actions.toFinish()
    }
}
