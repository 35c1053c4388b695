package contracts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import de.dralelia.multiplication.table.ui.other_games.game2048.GameOver2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.GameOver2048Activity.GameOverResult

/**
 * Opens the 2048 / Merge Blocks game-over screen with the given extras and reads back the
 * GameOverResult it finishes with (null when the screen was left without one).
 */
class GameOverContract : ActivityResultContract<Bundle, GameOverResult?>() {

    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, GameOver2048Activity::class.java).putExtras(input)

    override fun parseResult(resultCode: Int, intent: Intent?): GameOverResult? =
        intent?.getSerializableExtra("game_over_result_tag") as? GameOverResult
}
