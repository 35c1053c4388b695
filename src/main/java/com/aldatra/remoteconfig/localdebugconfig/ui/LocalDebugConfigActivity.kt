/*
 * Screen for viewing and editing local debug config values, driven by
 * LocalDebugConfigActivityViewModel. Search text and the default button go to the view model,
 * which publishes a filtered list to the RecyclerView. Row taps reach the view model through the
 * adapter and come back as a ConfigClickEvent. That event opens a Number, Json or String edit
 * dialog. A value that passes the dialog's checks is sent back through onConfigChangeListener to
 * changeConfigValue.
 */
package com.aldatra.remoteconfig.localdebugconfig.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.remoteconfig.R
import com.aldatra.remoteconfig.databinding.ActivityLocalConfigBinding
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParam
import com.aldatra.remoteconfig.localdebugconfig.ui.listeners.LocalDebugConfigChangeListener
import com.aldatra.remoteconfig.localdebugconfig.util.LocalDebugConfigUtils
import core.adapter.submitAdapterItems
import app.ui.applyEdgeToEdge

class LocalDebugConfigActivity : AppCompatActivity(R.layout.activity_local_config),
    LocalDebugConfigChangeListener {

    private val localConfigActivityViewModel: LocalDebugConfigActivityViewModel by viewModels()

    private val viewBinding by viewBinding(ActivityLocalConfigBinding::bind, R.id.container)

    /**
     * The view model is passed in as the adapter's click listener, so taps go to it and not to the
     * activity. The adapter is lazy because the view model can only be read once the activity
     * exists.
     */
    private val configAdapter: ConfigAdapter by lazy {
        ConfigAdapter(localConfigActivityViewModel)
    }

    private fun configureListeners() {
        viewBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Runs after every edit, so each keystroke sends the full current text to the view
            // model; a null Editable is skipped.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    localConfigActivityViewModel.onSearchTextChanged(editable)
                }
            }
        })
        viewBinding.defaultButton.setOnClickListener {
            localConfigActivityViewModel.onForceDefaultClick()
        }
    }

    private fun configureObservers() {
        localConfigActivityViewModel.filteredLocalConfigParams.observe(this) { configList ->
            viewBinding.recyclerView.submitAdapterItems(configList)
        }
        // The event is read through getContentIfNotHandled, and a null result opens no dialog.
        localConfigActivityViewModel.configClickEvent.observe(this) {
            it?.getContentIfNotHandled()?.let { onConfigItemClick(it) }
        }
    }

    private fun configureViews() {
        viewBinding.recyclerView.apply {
            // Item animations are turned off, so refreshes from search or value edits replace rows
            // without animating.
            itemAnimator = null
            adapter = configAdapter
        }
    }

    /**
     * The when covers Number, Json and String, and each event type gets its own dialog with its
     * own input checks.
     */
    private fun onConfigItemClick(event: LocalDebugConfigActivityViewModel.ConfigClickEvent) {
        when (event) {
            is LocalDebugConfigActivityViewModel.ConfigClickEvent.Number -> showNumberChangeDialog(event.localConfigItem)
            is LocalDebugConfigActivityViewModel.ConfigClickEvent.Json -> showJsonChangeDialog(event.localConfigItem)
            is LocalDebugConfigActivityViewModel.ConfigClickEvent.String -> showStringChangeDialog(
                event.localConfigItem
            )
        }
    }

    private fun showJsonChangeDialog(param: LocalDebugConfigParam) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("JSON config type")
        val userInput = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // The input box is made 15 lines tall so larger JSON can be edited in place.
            setHeight(lineHeight * 15)
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            setText(param.value)
        }
        builder.setView(userInput)

        builder.apply {
            // The buttons get null listeners here and real ones in the show listener. A click on a
            // button set up through the builder would close the dialog at once, even for bad
            // input.
            setPositiveButton("OK", null)
            setNegativeButton("Cancel", null)
            // Back press and outside taps do not close the dialog, so only OK with valid input or
            // Cancel closes it.
            setCancelable(false)
        }
        val dialog = builder.create()
        // getButton only returns the buttons once the dialog has been shown, which is why the
        // click handlers are attached inside this listener.
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            positiveButton.setOnClickListener {
                val updatedJson = userInput.text.toString()
                // Empty input is rejected before the JSON check and gets its own message; the
                // dialog stays open in both failure cases.
                if (updatedJson.isNotEmpty()) {
                    if (LocalDebugConfigUtils.isValidJson(updatedJson)) {
                        onConfigChangeListener(param.name, updatedJson)
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this, "Invalid JSON!", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "You should enter the value!", Toast.LENGTH_SHORT).show()
                }
            }
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showNumberChangeDialog(param: LocalDebugConfigParam) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Number config type")
        val userInput = EditText(this).apply {
            // The numeric keyboard only limits what the user can type, so isValidNumber still
            // checks the text before it is saved.
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(param.value)
        }
        builder.setView(userInput)

        builder.apply {
            setPositiveButton("OK", null)
            setNegativeButton("Cancel", null)
            setCancelable(false)
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            positiveButton.setOnClickListener {
                val updatedValue = userInput.text.toString()
                if (updatedValue.isNotEmpty()) {
                    if (LocalDebugConfigUtils.isValidNumber(updatedValue)) {
                        onConfigChangeListener(param.name, updatedValue)
                        dialog.dismiss()
                    } else Toast.makeText(
                        this,
                        "Entered right value!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(this, "You should enter the value!", Toast.LENGTH_SHORT).show()
                }
            }
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showStringChangeDialog(param: LocalDebugConfigParam) {
        val builder = AlertDialog.Builder(this)
        // Unlike the Number and Json dialogs, this one accepts any non-empty text with no format
        // check.
        builder.setTitle("String config type, Please, attend!!!!")
        val userInput = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            setText(param.value)
        }
        builder.setView(userInput)

        builder.apply {
            setPositiveButton("OK", null)
            setNegativeButton("Cancel", null)
            setCancelable(false)
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            positiveButton.setOnClickListener {
                val updatedValue = userInput.text.toString()
                if (updatedValue.isNotEmpty()) {
                    onConfigChangeListener(param.name, updatedValue)
                    dialog.dismiss()
                } else {
                    Toast.makeText(this, "You should enter the value!", Toast.LENGTH_SHORT).show()
                }
            }
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Every dialog saves through here. The value is passed on as raw text, already checked by the
     * dialog that called it.
     */
    override fun onConfigChangeListener(configName: String, configValue: String) {
        localConfigActivityViewModel.changeConfigValue(configName, configValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureViews()
        configureObservers()
        configureListeners()
        // findViewById on android.R.id.content is forced non-null with !!, so a missing content
        // view throws here.
        applyEdgeToEdge(findViewById<ViewGroup>(android.R.id.content)!!, true)
    }

    companion object {

        /**
         * Starts the screen from any Context. The intent has no extras, so the screen gets all its
         * data from its view model.
         */
        fun launch(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LocalDebugConfigActivity::class.java
                )
            )
        }
    }
}
