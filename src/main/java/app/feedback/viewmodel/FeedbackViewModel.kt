/*
 * Drives a stepwise feedback flow. currentStep starts at General, onOptionSelected moves it
 * through SelectIssue and SelectDetails to Submit, and visibleVariants recomputes the options to
 * show from each new step. Choices that do not change the step are posted as one-time buttonText
 * events. Attached image URIs are kept in a list capped at ATTACHMENT_LIMIT, and
 * attachmentsUpdated fires after each successful add or remove.
 */
package app.feedback.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.Event2
import com.aldatra.feedback.model.FeedbackStep
import com.aldatra.feedback.model.FeedbackVariant

class FeedbackViewModel(
    application: Application,
    private val feedbackVariants: List<FeedbackVariant>
) : AndroidViewModel(application) {

    companion object {
        const val ATTACHMENT_LIMIT = 2
    }

    /**
     * Remembers the last issue index chosen in SelectIssue so resetDetails can return to that
     * details step; it stays 0 until an issue is chosen.
     */
    private var selectedIssue = 0

    val currentStep = MutableLiveData<FeedbackStep>()
    val buttonText = MutableLiveData<Event2<String>>()

    /**
     * SelectDetails variants are matched by index as well. For example, step SelectDetails(1)
     * keeps only variants whose step is SelectDetails with index 1.
     */
    val visibleVariants: LiveData<List<FeedbackVariant>> = currentStep.map { step ->
        when (step) {
            is FeedbackStep.General -> feedbackVariants.filter { it.step == FeedbackStep.General }
            is FeedbackStep.SelectIssue -> feedbackVariants.filter { it.step == FeedbackStep.SelectIssue }
            is FeedbackStep.SelectDetails -> feedbackVariants.filter {
                it.step is FeedbackStep.SelectDetails &&
                    (it.step as FeedbackStep.SelectDetails).index == step.index
            }

            is FeedbackStep.Submit -> listOf()
        }
    }
    val attachedUris = ArrayList<Uri>()
    val attachmentsUpdated: MutableLiveData<Event2<Unit>> = MutableLiveData()
    val isAttachmentLimitReached: Boolean
        get() = attachedUris.size == ATTACHMENT_LIMIT

    init {
        currentStep.value = FeedbackStep.General
    }

    /**
     * Index 3 advances the flow. In General, any other index, such as 0, falls to the else branch
     * and only posts buttonText.
     */
    fun onOptionSelected(index: Int, buttonText: String) {
        currentStep.value?.let { step ->
            when {
                step == FeedbackStep.General && index == 3 -> {
                    currentStep.value = FeedbackStep.SelectIssue
                }

                step == FeedbackStep.SelectIssue -> {
                    if (index == 3) {
                        currentStep.value = FeedbackStep.Submit
                    } else {
                        selectedIssue = index
                        currentStep.value = FeedbackStep.SelectDetails(index)
                    }
                }

                step is FeedbackStep.SelectDetails && index == 3 -> {
                    currentStep.value = FeedbackStep.Submit
                }

                else -> this.buttonText.value = Event2(buttonText)
            }
        }
    }

    fun addAttachment(imageUri: Uri) {
        // Because adds stop once the list reaches the limit, this path never grows attachedUris
        // past ATTACHMENT_LIMIT, so the equality check in isAttachmentLimitReached holds.
        if (!isAttachmentLimitReached) {
            attachedUris.add(imageUri)
            attachmentsUpdated.value = Event2(Unit)
        }
    }

    /**
     * An out-of-range index changes nothing and posts no attachmentsUpdated event.
     */
    fun removeAttachment(index: Int) {
        try {
            attachedUris.removeAt(index)
            attachmentsUpdated.value = Event2(Unit)
        } catch (e: IndexOutOfBoundsException) {
            // An index out of range is ignored
        }
    }

    /**
     * Clears attachments without posting attachmentsUpdated.
     */
    fun resetDetails() {
        attachedUris.clear()
        currentStep.value = FeedbackStep.SelectDetails(selectedIssue)
    }
}
