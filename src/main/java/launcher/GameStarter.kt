package launcher

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/** Launches the Play update screen for an activity (see launchers.createStarter). */
typealias GameStarter = ActivityResultLauncher<IntentSenderRequest>
