/*
 * Extension helpers for Android contexts, fragments and dialogs: resource lookup by name,
 * dark-theme and permission checks, LiveData observation tied to a fragment's view lifecycle,
 * dialog sizing and text sharing. Name lookups return null or an empty string instead of failing.
 * The fragment observers use viewLifecycleOwner, so they must be registered once the fragment's
 * view exists.
 */
package app.extensions

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.aldatra.utils.extensions.EventResumedObserver
import app.ui.Event2

/*
App package extensions
 */

fun Context.dpToPx(dp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    resources.displayMetrics
)

/**
 * getIdentifier returns 0 when no color with that name exists in the app package; the 0 is turned
 * into null so callers cannot pass it on as an id.
 */
fun Application.getColorResourceId(resId: String): Int? {
    val id = resources.getIdentifier(resId, "color", packageName)
    return if (id != 0) {
        id
    } else null
}

fun Application.getDrawableResourceId(resId: String): Int? {
    val id = resources.getIdentifier(resId, "drawable", packageName)
    return if (id != 0) {
        id
    } else null
}

/**
 * An unknown name yields an empty string rather than an exception.
 */
fun Application.getStringResource(resId: String): String {
    val id = resources.getIdentifier(resId, "string", packageName)
    return if (id != 0) {
        getString(id)
    } else ""
}

/**
 * Only this fragment's child dialogs count, and only those whose Dialog exists and is showing.
 */
fun Fragment.hasShowingChildDialog(): Boolean {
    val dialogs = childFragmentManager.fragments.filterIsInstance<DialogFragment>()
    return dialogs.any { it.dialog?.isShowing == true }
}

/**
 * uiMode packs several bit fields; the mask isolates the night bits, so only an explicit night-yes
 * counts as dark.
 */
val Context.isDarkTheme
    get() = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
    }

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/*
LiveData extensions
 */

fun <T : Any?> Fragment.observeLiveData(
    liveData: LiveData<T>,
    observer: (T) -> Unit
) {
    liveData.observe(viewLifecycleOwner, {
        observer.invoke(it)
    })
}

/**
 * The observer runs only when getContentIfNotHandled returns non-null content.
 */
fun <T : Any> Fragment.observeEvents(liveData: LiveData<Event2<T>>, observer: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, EventResumedObserver(viewLifecycleOwner) { event ->
        event.getContentIfNotHandled()?.let(observer)
    })
}


/*
DialogFragment extensions
 */

fun DialogFragment.setDialogWidthPercent(percent: Int) {
    val systemDisplay = Resources.getSystem().displayMetrics
    val rect = Rect(0, 0, systemDisplay.widthPixels, systemDisplay.heightPixels)
    // Uses whole-screen system metrics rather than the window's: a 1080 px wide screen at 80
    // percent gives 864 px, while the height wraps content.
    val percentWidth = rect.width() * (percent.toFloat() / 100)
    // Does nothing while the dialog or its window is null.
    dialog?.window?.setLayout(percentWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
}


fun Context.shareText(chooserHeader: String, link: String, description: String = "") {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, link)
    intent.putExtra(Intent.EXTRA_SUBJECT, description)
    intent.type = "text/plain"
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(
            Intent.createChooser(
                intent,
                chooserHeader
            )
        )
    } catch (e: ActivityNotFoundException) {
        // A missing share target shows its message to the user; any other failure is only logged.
        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
