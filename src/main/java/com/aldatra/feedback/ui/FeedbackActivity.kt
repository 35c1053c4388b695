/*
 * Runs a multi-step feedback form and sends what the user enters as an email. The launching
 * intent, normally built by start, carries the recipient address, an optional level name and the
 * list of variants; the variant list is used to build the view model. The activity observes the
 * view model's visible variants, current step, button-text events and attachment updates, and
 * redraws the matching views. A variant tap goes to onOptionSelected. An emitted button-text
 * value, or a Send tap, builds the body in composeBody and passes it to EmailSharer together with
 * the view model's attached image URIs. Each user action, and each resume, also logs an analytics
 * event when an analytics instance is available.
 */
package com.aldatra.feedback.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.aldatra.feedback.R
import com.aldatra.feedback.model.FeedbackStep
import com.aldatra.feedback.model.FeedbackVariant
import databinding.FeedbackBinding
import events.FeedbackActionEvent
import events.FeedbackImageEvent
import events.FeedbackScreenEvent
import feedback.EmailSharer
import app.analytics3.AnalyticsHolder as AnalyticsProvider
import app.ui.applyEdgeToEdge
import app.feedback.viewmodel.FeedbackViewModel

class FeedbackActivity : AppCompatActivity() {

    /**
     * The factory runs only when the activity's ViewModelStore has no instance yet, on the first
     * access to viewModel in observeViewModel. The variant list is therefore read from the
     * launching intent once and the same view model is kept across configuration changes.
     */
    private val viewModel: FeedbackViewModel by viewModels {
        viewModelFactory {
            initializer {
                val app = (applicationContext as Application)
                val intent = this@FeedbackActivity.intent
                // From API 33 the class-typed overload is used and older versions use the generic
                // one. Both results are cast to a non-null List, so the extra must be present,
                // which start always ensures.
                val variants = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra(EXTRA_FEEDBACK_VARIANTS, FeedbackVariant::class.java) as List<FeedbackVariant>
                } else {
                    intent.getParcelableArrayListExtra<FeedbackVariant>(EXTRA_FEEDBACK_VARIANTS) as List<FeedbackVariant>
                }
                FeedbackViewModel(app, variants)
            }
        }
    }

    /**
     * Read lazily on first use and null when the extra is absent; sendFeedbackEmail passes
     * orEmpty() of it, so a missing address becomes an empty string.
     */
    private val feedbackAddress: String? by lazy {
        intent.getStringExtra(EXTRA_FEEDBACK_ADDRESS)
    }

    /**
     * Null when start was called without a level name; composeBody then leaves the level line out.
     */
    private val levelName: String? by lazy {
        intent.getStringExtra(EXTRA_FEEDBACK_LEVEL_NAME)
    }

    /**
     * Assigned in onCreate before any listener or observer is set, so every later use finds it
     * initialised.
     */
    private lateinit var viewBinding: FeedbackBinding

    /**
     * Registered in a property initializer so the registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. A null uri means the picker was dismissed, and
     * then nothing is logged or added.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackImageEvent.ImagePicked.serialize())
            viewModel.addAttachment(it)
        }
    }

    companion object {
        private const val EXTRA_FEEDBACK_ADDRESS = "extra_feedback_address"
        private const val EXTRA_FEEDBACK_LEVEL_NAME = "extra_feedback_level_name"
        private const val EXTRA_FEEDBACK_VARIANTS = "extra_feedback_variants"

        /**
         * The variants are put by casting the given list to ArrayList, so callers must pass a list
         * that is an ArrayList at runtime. A null levelName is stored as a null extra.
         */
        fun start(
            context: Context,
            feedbackEmailAddress: String,
            feedbackVariants: List<FeedbackVariant>,
            levelName: String? = null,
        ) {
            val intent = Intent(context, FeedbackActivity::class.java).apply {
                putExtra(EXTRA_FEEDBACK_ADDRESS, feedbackEmailAddress)
                putExtra(EXTRA_FEEDBACK_LEVEL_NAME, levelName)
                putParcelableArrayListExtra(EXTRA_FEEDBACK_VARIANTS, feedbackVariants as ArrayList<FeedbackVariant>)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate so the window is set up before any
        // content is attached.
        enableEdgeToEdge()
        super<AppCompatActivity>.onCreate(savedInstanceState)

        applyEdgeToEdge(findViewById<ViewGroup>(android.R.id.content)!!, true, false)

        // The colour goes on the content container, and setContentView below puts the binding root
        // inside that container.
        findViewById<View>(android.R.id.content)!!.setBackgroundColor(
            ContextCompat.getColor(this, R.color.feedback_background)
        )

        viewBinding = FeedbackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // After logging Close, the callback disables itself and re-dispatches the back press, so
        // the next enabled callback or the default behaviour (finishing) handles it. If it stayed
        // enabled, onBackPressed would call this same callback again without end.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.Close.serialize())
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        )

        // LiveData delivers the latest values to these observers once the activity is at least
        // STARTED, so the first render of variants and step happens after onCreate returns.
        setUpClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.visibleVariants.observe(this) { variants ->
            showVariants(variants)
        }

        viewModel.currentStep.observe(this) { state ->
            showStep(state)
        }

        viewModel.buttonText.observe(this) {
            // Each value emitted here is put in front of the typed message, and the email is sent
            // straight away with no further tap, once per choice.
            it?.getContentIfNotHandled()?.let { text -> sendFeedbackEmail(composeBody(text)) }
        }

        // The emitted value is only a trigger: refreshImages reads the current list from
        // viewModel.attachedUris.
        viewModel.attachmentsUpdated.observe(this) {
            it?.getContentIfNotHandled()?.let { refreshImages() }
        }
    }

    private fun setUpClickListeners() {
        viewBinding.closeButton.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.Close.serialize())
            finish()
        }

        // The back button never leaves the screen; resetDetails in the view model decides which
        // step comes next.
        viewBinding.btnBack.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.Back.serialize())
            viewModel.resetDetails()
        }

        viewBinding.btnSend.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.Send.serialize())
            // Called with no prefix, so the body starts directly with the typed message.
            sendFeedbackEmail(composeBody())
        }

        viewBinding.btnAddImage.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.AddImage.serialize())
            // Once the limit is reached, the tap is still logged but the picker is not opened.
            // ImageOnly limits the picker to images.
            if (!viewModel.isAttachmentLimitReached) {
                imagePickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
        // Clips the button's drawing to the outline of its background, for example rounded
        // corners.
        viewBinding.btnAddImage.clipToOutline = true

        viewBinding.btnImage1Remove.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.RemoveImage.serialize())
            // Index 0 is the first slot in refreshImages (image1) and index 1 is the second
            // (image2).
            viewModel.removeAttachment(0)
        }

        viewBinding.btnImage2Remove.setOnClickListener {
            AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackActionEvent.RemoveImage.serialize())
            viewModel.removeAttachment(1)
        }
    }

    /**
     * The prefix is joined to the message with no separator. Example: prefix "Bug: ", message
     * "froze", email field "me", levelName "L3" gives "Bug: froze\n\nMy email: me\n\nLevel: L3".
     * With the email field and level name both empty it gives "Bug: froze", and with everything
     * empty it gives "".
     */
    private fun composeBody(additionalBody: String = ""): String {
        return (additionalBody + (viewBinding.messageInput.text ?: "")).let { body ->
            if ((viewBinding.emailInput.text?: "").isNotEmpty()) {
                body + "\n\nMy email: ${viewBinding.emailInput.text}"
            } else {
                body
            }
        }.let { body ->
            if (!levelName.isNullOrEmpty()) {
                body + "\n\nLevel: $levelName"
            } else {
                body
            }
        }
    }

    /**
     * The attachments are read at send time, so images added after a variant was picked are
     * included only if they exist at this call.
     */
    private fun sendFeedbackEmail(body: String) {
        EmailSharer.sendEmail(
            context = this,
            emailAddress = feedbackAddress.orEmpty(),
            subject = "Feedback for: ${getString(R.string.app_name)}",
            text = body,
            images = viewModel.attachedUris
        )
    }

    /**
     * Only the first two URIs get a slot, and any further URIs are not shown. If openInputStream
     * returns null or decoding fails, setImageBitmap(null) leaves a blank image while the slot is
     * still shown.
     */
    private fun refreshImages() {
        val uris = viewModel.attachedUris
        // Each slot is shown when its index exists and hidden otherwise. After a removal leaves
        // one URI, the second slot is hidden.
        if (uris.size > 0) {
            val uri = uris[0]
            viewBinding.image1.setImageBitmap(
                contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream)
                }
            )
            viewBinding.image1Layout.visibility = View.VISIBLE
            viewBinding.btnImage1Remove.visibility = View.VISIBLE
        } else {
            viewBinding.image1Layout.visibility = View.GONE
            viewBinding.btnImage1Remove.visibility = View.GONE
        }
        if (uris.size > 1) {
            val uri = uris[1]
            viewBinding.image2.setImageBitmap(
                contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream)
                }
            )
            viewBinding.image2Layout.visibility = View.VISIBLE
            viewBinding.btnImage2Remove.visibility = View.VISIBLE
        } else {
            viewBinding.image2Layout.visibility = View.GONE
            viewBinding.btnImage2Remove.visibility = View.GONE
        }
    }

    /**
     * Each branch sets the progress circles, descriptions, bottom bar and inputs explicitly, so
     * the screen does not depend on the step shown before. The Submit branch does not touch the
     * image slots, which are left to refreshImages.
     */
    private fun showStep(step: FeedbackStep) {
        when (step) {
            is FeedbackStep.General -> {
                viewBinding.circleProgressFirst.visibility = View.GONE
                viewBinding.progressDividerFirst.visibility = View.GONE
                viewBinding.circleProgressSecond.visibility = View.GONE
                viewBinding.progressDividerSecond.visibility = View.GONE
                viewBinding.circleProgressThird.visibility = View.GONE

                viewBinding.circleProgressFirstText.visibility = View.GONE
                viewBinding.circleProgressSecondText.visibility = View.GONE
                viewBinding.circleProgressThirdText.visibility = View.GONE

                viewBinding.descriptionTextFirst.visibility = View.GONE
                viewBinding.descriptionTextSecond.visibility = View.GONE
                viewBinding.descriptionTextThird.visibility = View.GONE

                viewBinding.bottomBar.visibility = View.GONE

                viewBinding.messageInputLayout.visibility = View.GONE

                viewBinding.btnAddImage.visibility = View.GONE

                viewBinding.descriptionTextImages.visibility = View.GONE
                viewBinding.image1Layout.visibility = View.GONE
                viewBinding.btnImage1Remove.visibility = View.GONE
                viewBinding.image2Layout.visibility = View.GONE
                viewBinding.btnImage2Remove.visibility = View.GONE

                viewBinding.descriptionTextEmail.visibility = View.GONE
                viewBinding.emailInputLayout.visibility = View.GONE
            }
            is FeedbackStep.SelectIssue -> {
                viewBinding.circleProgressFirst.visibility =  View.VISIBLE
                viewBinding.circleProgressFirst.setImageResource(R.drawable.circle_progress)
                viewBinding.progressDividerFirst.visibility =  View.VISIBLE
                viewBinding.circleProgressSecond.visibility = View.VISIBLE
                viewBinding.circleProgressSecond.setImageResource(R.drawable.circle_progress_active)
                viewBinding.progressDividerSecond.visibility =  View.VISIBLE
                viewBinding.progressDividerSecond.setBackgroundResource(R.color.feedback_progress_inactive)
                viewBinding.circleProgressThird.visibility = View.VISIBLE
                viewBinding.circleProgressThird.setImageResource(R.drawable.circle_progress)
                val color = ContextCompat.getColor(this, R.color.feedback_progress_inactive)
                // The third circle gets an inactive tint. Setting a new image resource does not
                // remove a colour filter, so the Submit branch has to clear it explicitly.
                viewBinding.circleProgressThird.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

                viewBinding.circleProgressFirstText.visibility = View.VISIBLE
                viewBinding.circleProgressSecondText.visibility = View.VISIBLE
                viewBinding.circleProgressThirdText.visibility = View.VISIBLE

                viewBinding.descriptionTextFirst.visibility = View.VISIBLE
                viewBinding.descriptionTextSecond.visibility = View.GONE
                viewBinding.descriptionTextThird.visibility = View.GONE

                viewBinding.bottomBar.visibility = View.GONE

                viewBinding.messageInputLayout.visibility = View.GONE

                viewBinding.btnAddImage.visibility = View.GONE

                viewBinding.descriptionTextImages.visibility = View.GONE
                viewBinding.image1Layout.visibility = View.GONE
                viewBinding.btnImage1Remove.visibility = View.GONE
                viewBinding.image2Layout.visibility = View.GONE
                viewBinding.btnImage2Remove.visibility = View.GONE

                viewBinding.descriptionTextEmail.visibility = View.GONE
                viewBinding.emailInputLayout.visibility = View.GONE
            }
            is FeedbackStep.SelectDetails -> {
                viewBinding.circleProgressFirst.visibility =  View.VISIBLE
                // Here and in Submit the first circle gets the done drawable, while SelectIssue
                // gives it the plain drawable.
                viewBinding.circleProgressFirst.setImageResource(R.drawable.circle_progress_done)
                viewBinding.progressDividerFirst.visibility =  View.VISIBLE
                viewBinding.circleProgressSecond.visibility = View.VISIBLE
                viewBinding.circleProgressSecond.setImageResource(R.drawable.circle_progress_active)
                viewBinding.progressDividerSecond.visibility =  View.VISIBLE
                // The divider background persists between steps, so the earlier steps set it back
                // to inactive after Submit has set it to active.
                viewBinding.progressDividerSecond.setBackgroundResource(R.color.feedback_progress_inactive)
                viewBinding.circleProgressThird.visibility = View.VISIBLE
                viewBinding.circleProgressThird.setImageResource(R.drawable.circle_progress)
                val color = ContextCompat.getColor(this, R.color.feedback_progress_inactive)
                viewBinding.circleProgressThird.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

                viewBinding.circleProgressFirstText.visibility = View.VISIBLE
                viewBinding.circleProgressSecondText.visibility = View.VISIBLE
                viewBinding.circleProgressThirdText.visibility = View.VISIBLE

                viewBinding.descriptionTextFirst.visibility = View.VISIBLE
                viewBinding.descriptionTextSecond.visibility = View.VISIBLE
                viewBinding.descriptionTextThird.visibility = View.GONE
                // This is the only place that sets the second description's text; in the other
                // steps that view is hidden.
                viewBinding.descriptionTextSecond.text = getString(R.string.feedback_select_details_description)

                viewBinding.bottomBar.visibility = View.GONE

                viewBinding.messageInputLayout.visibility = View.GONE

                viewBinding.btnAddImage.visibility = View.GONE

                viewBinding.descriptionTextImages.visibility = View.GONE
                viewBinding.image1Layout.visibility = View.GONE
                viewBinding.btnImage1Remove.visibility = View.GONE
                viewBinding.image2Layout.visibility = View.GONE
                viewBinding.btnImage2Remove.visibility = View.GONE

                viewBinding.descriptionTextEmail.visibility = View.GONE
                viewBinding.emailInputLayout.visibility = View.GONE
            }
            is FeedbackStep.Submit -> {
                viewBinding.circleProgressFirst.visibility =  View.VISIBLE
                viewBinding.circleProgressFirst.setImageResource(R.drawable.circle_progress_done)
                viewBinding.progressDividerFirst.visibility =  View.VISIBLE
                viewBinding.circleProgressSecond.visibility = View.VISIBLE
                viewBinding.circleProgressSecond.setImageResource(R.drawable.circle_progress)
                viewBinding.progressDividerSecond.visibility =  View.VISIBLE
                // In Submit, the second circle goes back to the plain drawable and the second
                // divider takes the active colour, while the third circle becomes active.
                viewBinding.progressDividerSecond.setBackgroundResource(R.color.feedback_progress_active)
                viewBinding.circleProgressThird.visibility = View.VISIBLE
                viewBinding.circleProgressThird.setImageResource(R.drawable.circle_progress_active)
                viewBinding.circleProgressThird.clearColorFilter()

                viewBinding.circleProgressFirstText.visibility = View.VISIBLE
                viewBinding.circleProgressSecondText.visibility = View.VISIBLE
                viewBinding.circleProgressThirdText.visibility = View.VISIBLE

                viewBinding.descriptionTextFirst.visibility = View.GONE
                viewBinding.descriptionTextSecond.visibility = View.GONE
                viewBinding.descriptionTextThird.visibility = View.VISIBLE

                // Only this step shows the bottom bar, message and email inputs, and the add-image
                // button, so Send can be reached only here.
                viewBinding.bottomBar.visibility = View.VISIBLE

                viewBinding.messageInputLayout.visibility = View.VISIBLE

                viewBinding.btnAddImage.visibility = View.VISIBLE

                viewBinding.descriptionTextImages.visibility = View.VISIBLE

                viewBinding.descriptionTextEmail.visibility = View.VISIBLE
                viewBinding.emailInputLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showVariants(variants: List<FeedbackVariant>) {
        // Four buttons are fixed, so variants after the fourth are never shown. With two variants,
        // the first two buttons are shown and the third and fourth are hidden.
        val buttons = listOf(
            viewBinding.btnFirstVariant,
            viewBinding.btnSecondVariant,
            viewBinding.btnThirdVariant,
            viewBinding.btnFourthVariant
        )
        buttons.forEachIndexed { index, button ->
            if (index < variants.size) {
                button.visibility = View.VISIBLE
                button.text = variants[index].text
                // The listener is replaced on every emission and captures the current index. The
                // label passed on is read from the button when it is tapped, which is the variant
                // text set just above.
                button.setOnClickListener {
                    // The event records the variant index and the simple class name of the current
                    // step. It is logged only when currentStep already holds a value.
                    viewModel.currentStep.value?.let { step ->
                        AnalyticsProvider.analytics()?.logAnalyticsEvent(
                            FeedbackActionEvent.SelectVariant(index, "${step::class.java.simpleName}").serialize()
                        )
                    }
                    viewModel.onOptionSelected(index, button.text.toString())
                }
            } else {
                button.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including when the user comes back from the image picker or the
        // email app.
        AnalyticsProvider.analytics()?.logAnalyticsEvent(FeedbackScreenEvent.Shown.serialize())
    }
}
