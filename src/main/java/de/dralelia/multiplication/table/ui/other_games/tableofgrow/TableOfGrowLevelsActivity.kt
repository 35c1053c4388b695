/*
 * Shows the table game's level list. start() opens the activity with FLAG_ACTIVITY_CLEAR_TOP.
 * onCreate adds the levels fragment to levelsFrame only on first creation, because after
 * recreation the fragment manager restores it and adding it again would stack a duplicate.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity

class TableOfGrowLevelsActivity : BaseActivity(R.layout.activity_table_of_grow_levels) {

  private fun showLevelsFragment() {
    supportFragmentManager.beginTransaction()
      .replace(R.id.levelsFrame, TableOfGrowLevelsFragment.newInstance())
      .commit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState == null) {
      showLevelsFragment()
    }
  }

  companion object {

    fun start(context: Context) {
      context.startActivity(
        Intent(context, TableOfGrowLevelsActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      )
    }
  }
}
