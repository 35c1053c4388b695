/*
 * Sets up a training session: the user picks an answer mode, one or more arithmetic operations and
 * a min/max number range, then launches GameActivity with the shared complication object. Each
 * selection property uses an ObservableProperty delegate. On every assignment it writes the value
 * to AppPrefs, refreshes the button highlights and updates complication, so loading the values
 * from prefs both restores and applies them. Text watchers copy the two range fields into
 * complication and recolor them. The start button is enabled only while both values lie within the
 * cap that updateMaxNumber derives from the chosen operations.
 */
package de.dralelia.multiplication.table.ui.preparetest

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import analytics.GameEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import app.common.AppPrefs
import app.ui.binding2.TestSetupBinding as FragmentMultiplicationTableTrainBinding
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType.DIVISION
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType.MINUS
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType.MULTIPLICATION
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType.MULTIPLICATION_TABLE_TRAINING
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType.PLUS
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType.MULTIPLICATION_TABLE
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import utils.logEvent

class MultiplicationPrepareTestFragment : Fragment(), View.OnClickListener {

    private val viewBinding by viewBinding(FragmentMultiplicationTableTrainBinding::bind)

    /**
     * Built once per fragment instance from the stored range. Its difficulty acts as the upper
     * bound of the range: the max field shows it, the watcher writes it and startTest saves it as
     * the training max value.
     */
    private val complication = Complication(
        10,
        AppPrefs.getTrainingMinValue(),
        AppPrefs.getTrainingMaxValue(),
        MULTIPLICATION_TABLE_TRAINING
    )

    // 0 - test, 1 - true/false, 3 - input
    private var activeType by ActiveTypeDelegate()
    /**
     * Each delegate runs on every assignment, even one that does not change the value. It persists
     * the value, refreshes the operation buttons and enables or disables the matching type in
     * complication.
     */
    private var plusSelected by PlusSelectedDelegate()
    private var minusSelected by MinusSelectedDelegate()
    private var divisionSelected by DivisionSelectedDelegate()
    private var multiplicationSelected by MultiplicationSelectedDelegate()

    private var maxNumber = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_multiplication_table_train, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigning through the delegates touches viewBinding, so these loads must run after the
        // view exists rather than in a field initializer.
        loadActiveType()
        loadSelections()

        with(viewBinding) {
            actionTest.setOnClickListener(this@MultiplicationPrepareTestFragment)
            actionInput.setOnClickListener(this@MultiplicationPrepareTestFragment)
            actionTrueFalse.setOnClickListener(this@MultiplicationPrepareTestFragment)
            test.actionPlus.setOnClickListener(this@MultiplicationPrepareTestFragment)
            test.actionMinus.setOnClickListener(this@MultiplicationPrepareTestFragment)
            test.actionDivision.setOnClickListener(this@MultiplicationPrepareTestFragment)
            test.actionMultiplication.setOnClickListener(this@MultiplicationPrepareTestFragment)
            toolbar.backButton.setOnClickListener { finishScreen(it) }
            btnStartTest.setOnClickListener { startTest(it) }
            // The text is set before the watcher and filter are attached, so the initial value
            // bypasses both; the updateMaxNumber call below then colors it and sets the start
            // button.
            minNumberEditText.apply {
                setText(complication.minValue.toString())
                addTextChangedListener(NumberTextWatcher(this))
                filters = arrayOf(MaxValueInputFilter())
            }
            maxNumberEditText.apply {
                setText(complication.difficulty.toString())
                addTextChangedListener(NumberTextWatcher(this))
                filters = arrayOf(MaxValueInputFilter())
            }
            updateMaxNumber()
        }
    }

    private fun loadActiveType() {
        activeType = AppPrefs.getTrainingGameType()
    }

    private fun loadSelections() {
        plusSelected = AppPrefs.isTrainingPlusSelected()
        minusSelected = AppPrefs.isTrainingMinusSelected()
        divisionSelected = AppPrefs.isTrainingDivisionSelected()
        multiplicationSelected = AppPrefs.isTrainingMultiplicationSelected()
        // If prefs have every operation off, multiplication is forced on so complication has an
        // enabled type, and toggleOperation then refuses to turn off the last one.
        if (!divisionSelected && !multiplicationSelected && !plusSelected && !minusSelected) {
            multiplicationSelected = true
        }
    }

    private fun updateOperationButtons() {
        viewBinding.test.apply {
            actionPlus.isActivated = plusSelected
            actionMinus.isActivated = minusSelected
            actionDivision.isActivated = divisionSelected
            actionMultiplication.isActivated = multiplicationSelected
        }
    }

    private fun updateTypeButtons() {
        viewBinding.apply {
            actionInput.isActivated = activeType == 3
            actionTrueFalse.isActivated = activeType == 1
            actionTest.isActivated = activeType == 0
        }
    }

    /**
     * Stores the mode (0, 1 or 3, as set in onClick) both in prefs and in
     * complication.trainingType, and moves the highlight to the matching button.
     */
    private inner class ActiveTypeDelegate : ObservableProperty<Int>(0) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            AppPrefs.setTrainingGameType(newValue)
            updateTypeButtons()
            complication.trainingType = newValue
        }
    }

    private inner class PlusSelectedDelegate : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            AppPrefs.setTrainingPlusSelected(newValue)
            updateOperationButtons()
            complication.setTypeEnabled(PLUS, newValue)
        }
    }

    private inner class MinusSelectedDelegate : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            AppPrefs.setTrainingMinusSelected(newValue)
            updateOperationButtons()
            complication.setTypeEnabled(MINUS, newValue)
        }
    }

    private inner class DivisionSelectedDelegate : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            AppPrefs.setTrainingDivisionSelected(newValue)
            updateOperationButtons()
            complication.setTypeEnabled(DIVISION, newValue)
        }
    }

    private inner class MultiplicationSelectedDelegate : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            AppPrefs.setTrainingMultiplicationSelected(newValue)
            updateOperationButtons()
            complication.setTypeEnabled(MULTIPLICATION, newValue)
        }
    }

    /**
     * Example: with only multiplication on, selectedTypeCount is 1 and its button is activated, so
     * tapping it returns early; tapping plus passes the guard and turns plus on.
     */
    private fun toggleOperation(view: View) {
        // selected only one type - stop selection
        if (complication.selectedTypeCount == 1 && view.isActivated) {
            return
        }
        val newSelectValue = !view.isActivated
        view.isActivated = newSelectValue
        when (view.id) {
            R.id.action_plus -> plusSelected = newSelectValue
            R.id.action_minus -> minusSelected = newSelectValue
            R.id.action_division -> divisionSelected = newSelectValue
            R.id.action_multiplication -> multiplicationSelected = newSelectValue
        }
    }

    private fun finishScreen(view: View) {
        activity?.finish()
    }

    /**
     * The range is saved only here, so edits abandoned through the back button are not kept, while
     * modes and operations are persisted as soon as they change.
     */
    private fun startTest(view: View) {
        logEvent(GameEvent.Start.serialize())
        AppPrefs.setTrainingMinValue(complication.minValue)
        AppPrefs.setTrainingMaxValue(complication.difficulty)
        GameActivity.GameLauncher.start(view.context, MULTIPLICATION_TABLE, complication)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.action_test -> activeType = 0
            R.id.action_input -> activeType = 3
            R.id.action_true_false -> activeType = 1
            R.id.action_plus -> toggleOperation(v)
            R.id.action_minus -> toggleOperation(v)
            R.id.action_division -> toggleOperation(v)
            R.id.action_multiplication -> toggleOperation(v)
        }
        // Runs after every click, because toggling an operation can change the cap and therefore
        // the validity of the current range.
        updateMaxNumber()
    }

    /**
     * Attached to both range fields and reads maxNumber at filter time, so the accepted length
     * follows the current operations, but text already entered is not checked again. For a
     * deletion the source is empty, so returning "" still lets it through even when the field ends
     * up empty.
     */
    private inner class MaxValueInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            try {
                // Checks the number formed by applying the edit to the current text. It is
                // accepted only up to ten times the cap, e.g. 10000 when maxNumber is 1000.
                // Returning "" drops the insertion, and unparsable text falls through to that.
                val input = (dest.subSequence(0, dstart).toString() +
                    source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)).toInt()
                if (input in 0..maxNumber * 10) return source
            } catch (nfe: NumberFormatException) {
            }
            return ""
        }
    }

    /**
     * The cap is 1000 when division or multiplication is enabled and 10000 otherwise, for example
     * when only plus and minus are on. It is shown in the hard title and enforced by
     * updateRangeColors.
     */
    private fun updateMaxNumber() {
        maxNumber = if (complication.containsType(DIVISION) || complication.containsType(MULTIPLICATION)) {
            1000
        } else {
            10000
        }
        viewBinding.hardTitle.text =
            String.format(
                Locale.ENGLISH,
                getString(R.string.multiplication_page_difficult_max_number),
                maxNumber.toString()
            )
        updateRangeColors()
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        viewBinding.btnStartTest.isEnabled = isEnabled
    }

    private fun updateRangeColors() {
        val minNumber = complication.minValue
        val maxNumber = complication.difficulty
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.holo_red_dark)
        val highlightedColor = ContextCompat.getColor(requireContext(), R.color.app_color)

        // The local maxNumber shadows the field, and this.maxNumber is the cap. Example: cap 1000,
        // min 5, max 1200 gives a red max field, a highlighted min field and a disabled start
        // button. A zero in either field fails its check.
        val isMaxOk = maxNumber <= this.maxNumber && maxNumber >= minNumber && maxNumber != 0
        val isMinOk = minNumber <= this.maxNumber && minNumber <= maxNumber && minNumber != 0
        viewBinding.maxNumberEditText.setTextColor(if (isMaxOk) highlightedColor else defaultColor)
        viewBinding.minNumberEditText.setTextColor(if (isMinOk) highlightedColor else defaultColor)

        setSubmitEnabled(isMaxOk && isMinOk)
    }

    /**
     * Empty or unparsable text becomes 0, which updateRangeColors treats as invalid, so clearing a
     * field disables the start button.
     */
    private inner class NumberTextWatcher(private val editText: EditText) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val count = editable.toString().trim()
            var intVal = 0
            try {
                intVal = if (count.isNotEmpty()) {
                    count.toInt()
                } else {
                    0
                }
            } catch (e: NumberFormatException) {
            }
            // One watcher class serves both fields, and the id of the EditText it was built with
            // decides which complication value is written.
            when (editText.id) {
                R.id.minNumberEditText -> complication.minValue = intVal
                R.id.maxNumberEditText -> complication.difficulty = intVal
            }
            updateRangeColors()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
