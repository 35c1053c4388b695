/*
 * Shows the 2048 tutorial: a toolbar with a back button and a title, then a list of six numbered
 * steps, each with text and an image. The list is a grid with one column, or two when the
 * is_tablet resource is true. Spacing is added around every card. start launches the screen with
 * no extras.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import core.adapter.submitAdapterItems
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.RecyclerToolbarBinding2 as Activity2048TutorialBinding
import app.ui.list.SpacingItemDecoration

class Tutorial2048GameActivity : BaseActivity(R.layout.activity_2048_tutorial) {

    private val viewBinding by viewBinding(
        Activity2048TutorialBinding::bind,
        com.aldatra.apps.multiplication.table.times.premium.R.id.container
    )

    private val adapter by lazy {
        Tutorial2048Adapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolBar = viewBinding.toolbar
        // Going through the dispatcher means the back button acts like system back, so any
        // registered back callbacks still run.
        toolBar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        toolBar.tvTitle.text = getString(R.string.tutorial_2048_title)
        setupRecycler()
    }

    private fun setupRecycler() = with(viewBinding) {
        // The span count comes from the is_tablet boolean resource: 2 columns when true, otherwise
        // 1.
        recycler.layoutManager = GridLayoutManager(
            recycler.context,
            if (resources.getBoolean(com.aldatra.remoteconfig.R.bool.is_tablet)) {
                2
            } else {
                1
            }
        )
        recycler.adapter = adapter
        // The same offset is applied on all four sides of each item.
        val padding = resources.getDimensionPixelOffset(com.aldatra.remoteconfig.R.dimen.m5)
        recycler.addItemDecoration(
            SpacingItemDecoration(
                left = padding,
                top = padding,
                right = padding,
                bottom = padding
            )
        )
        // List order is display order. The step number is passed as text rather than taken from
        // the position, so reordering also needs renumbering.
        recycler.submitAdapterItems(
            listOf(
                createTutorialItem(
                    "1",
                    getString(R.string.tutorial_2048_first),
                    R.drawable.tutorial_2048_image_1
                ),
                createTutorialItem(
                    "2",
                    getString(R.string.tutorial_2048_two),
                    R.drawable.tutorial_2048_image_2
                ),
                createTutorialItem(
                    "3",
                    getString(R.string.tutorial_2048_three),
                    R.drawable.tutorial_2048_image_3
                ),
                createTutorialItem(
                    "4",
                    getString(R.string.tutorial_2048_four),
                    R.drawable.tutorial_2048_image_4
                ),
                createTutorialItem(
                    "5",
                    getString(R.string.tutorial_2048_five),
                    R.drawable.tutorial_2048_image_5
                ),
                createTutorialItem(
                    "6",
                    getString(R.string.tutorial_2048_six),
                    R.drawable.tutorial_2048_image_6
                )
            )
        )
    }

    /**
     * Builds the shown title from the step number and text. For example, "3" and the third step
     * string give "3. " followed by that string.
     */
    private fun createTutorialItem(
        number: String, text: String, @DrawableRes drawableRes: Int
    ): TutorialItem = TutorialItem("$number. $text", drawableRes)

    /**
     * Equality of this data class drives the adapter's diffing. Two steps with the same title and
     * drawable would count as the same item.
     */
    data class TutorialItem(val title: String?, @DrawableRes val drawableResId: Int)

    companion object {

        // Only needs a Context; no extras are passed, since the screen builds its whole list
        // itself.
        fun start(context: Context) {
            context.startActivity(Intent(context, Tutorial2048GameActivity::class.java))
        }
    }
}
