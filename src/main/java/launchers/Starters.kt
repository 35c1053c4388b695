package launchers

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import launcher.GameStarter

/** Registers the launcher of the Play update screen; [onResult] runs when the screen returns. */
fun ComponentActivity.createStarter(onResult: () -> Unit): GameStarter =
    registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { onResult() }
