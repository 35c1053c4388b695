/*
 * Hosts MoreExercisesFragment inside moreExercisesFrame and passes it an optional game type. The
 * game type arrives as the "open_game_tag" extra, which start() writes and onCreate reads back.
 */
package de.dralelia.multiplication.table.ui.exercises

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import com.aldatra.apps.multiplication.table.times.premium.R

class MoreExercisesActivity : BaseActivity(R.layout.activity_more_exercises) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh launch. After recreation the fragment manager
        // restores the existing fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.moreExercisesFrame,
                    MoreExercisesFragment.newInstance(
                        intent.getSerializableExtra("open_game_tag") as? OtherGameType
                    )
                )
                .commit()
        }
    }

    companion object {
        fun start(context: Context, type: OtherGameType? = null) {
            context.startActivity(
                Intent(context, MoreExercisesActivity::class.java).apply {
                    // With the default null type, the key is still stored, but with a null value.
                    putExtra("open_game_tag", type)
                }
            )
        }
    }
}
