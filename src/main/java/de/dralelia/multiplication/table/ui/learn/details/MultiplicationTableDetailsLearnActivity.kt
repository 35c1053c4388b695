/*
 * Shows the times table for one multiplier taken from the launch intent and lets the user start a
 * multiplication or division learning game for it. start puts the multiplier under the "multiply"
 * extra. onCreate wires the toolbar and both game buttons, builds ten HTML rows, converts them
 * with Html.fromHtml and shows the plain text. The same lazily read multiplier feeds the rows,
 * both game launches and the screen analytics event.
 */
package de.dralelia.multiplication.table.ui.learn.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import androidx.core.app.ActivityCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import analytics.AnalyticsScreen
import analytics.GameEvent
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.TableOperationBinding as ActivityTableDetailsLearnBinding
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.settings.language.models.AppLanguage
import java.util.Locale

class MultiplicationTableDetailsLearnActivity : BaseActivity(R.layout.activity_table_details_learn) {

    private val viewBinding: ActivityTableDetailsLearnBinding by viewBinding {
        ActivityTableDetailsLearnBinding.bind(ActivityCompat.requireViewById(it, R.id.tableDetailsLearnRoot))
    }

    /**
     * Read once, on first use. It falls back to 1 when the intent has no "multiply" extra, so a
     * missing extra shows the 1 times table.
     */
    private val multiplier by lazy {
        intent.getIntExtra("multiply", 1)
    }

    /**
     * Builds one HTML row for factor i. When the app language is German, i comes first; otherwise
     * the multiplier does. For multiplier 7 and i 3, German renders as 3 × 7 = 21 and other
     * languages as 7 × 3 = 21, each row ending in a <br> line break.
     */
    private fun buildRow(i: Int): String {
        return if (AppLanguage.getCurrentLanguage() == AppLanguage.GERMANY) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. The "&nbsp"
            // entities and "<br>" are markup that Html.fromHtml parses below.
            String.format(
                Locale.ENGLISH,
                "%s &nbsp %s &nbsp  %s &nbsp  =  %s%s",
                i, "×", multiplier, multiplier * i, "<br>"
            )
        } else {
            String.format(
                Locale.ENGLISH,
                "%s &nbsp %s &nbsp  %s &nbsp  =  %s%s",
                multiplier, "×", i, multiplier * i, "<br>"
            )
        }

    }

    private fun onBackClicked() {
        finish()
    }

    private fun onMultiplicationClicked() {
        logEvent(GameEvent.Multiply.serialize())
        // Starts the same game type and Complication(10, 10, multiplier) as the division button;
        // only the complication type set below differs.
        GameActivity.start(
            this,
            GameType.MULTIPLICATION_TABLE,
            Complication(10, 10, multiplier).apply {
                type = Complication.ComplicationType.MULTIPLICATION_TABLE_LEARN
            }
        )
    }

    private fun onDivisionClicked() {
        logEvent(GameEvent.Division.serialize())
        GameActivity.start(
            this,
            GameType.MULTIPLICATION_TABLE,
            Complication(10, 10, multiplier).apply {
                type = Complication.ComplicationType.MULTIPLICATION_TABLE_DIVISION_LEARN
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.apply {
            toolbar.tvTitle.setText(R.string.table_learn_details_title)
            toolbar.backButton.setOnClickListener {
                onBackClicked()
            }
            btnMultiply.setOnClickListener {
                onMultiplicationClicked()
            }
            btnDivision.setOnClickListener {
                onDivisionClicked()
            }
        }
        // All ten rows are joined first so the whole table passes through Html.fromHtml in one
        // call, which turns the &nbsp entities into non-breaking spaces and each <br> into a line
        // break.
        val sb = StringBuilder()
        for (i in 1..10) {
            sb.append(buildRow(i))
        }
        val spanned: Spanned = Html.fromHtml(sb.toString())
        // Strip leading and trailing control characters and spaces
        viewBinding.textTable.text = spanned.toString().trim { it <= ' ' }
    }

    /**
     * Declared as a getter, so each read builds a new screen event that carries the multiplier as
     * text.
     */
    override val screenEvent: AnalyticsEvent get() {
        return AnalyticsScreen.LearnLevelDetailsScreen(multiplier.toString()).serialize()
    }

    companion object {
        fun start(context: Context, multiplier: Int) {
            val intent = Intent(context, MultiplicationTableDetailsLearnActivity::class.java)
            intent.putExtra("multiply", multiplier)
            // If this activity is already in the task, the activities above it are closed instead
            // of a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
