package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.aldatra.courses.ui.game.model.GameResultModel
import navresult.GAME_RESULT_KEY

/** Leaves [result] for the screen below [fragment]; it reads it with observeResult once shown again. */
fun navigate(fragment: Fragment, result: GameResultModel) {
    fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(GAME_RESULT_KEY, result)
}
