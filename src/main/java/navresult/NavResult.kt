package navresult

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

/** Key under which a game screen leaves its result for the screen below it. */
const val GAME_RESULT_KEY = "game_result_tag"

/**
 * The result left for [fragment] by the screen it opened, read from its own back stack entry; null
 * when the fragment is not on the back stack.
 */
fun <T> observeResult(fragment: Fragment): LiveData<T>? =
    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(GAME_RESULT_KEY)
