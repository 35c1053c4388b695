package feedback

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import app.ui.IntentHelper
import com.aldatra.feedback.R

object EmailSharer {

    /**
     * Sends an email.
     *
     * If `images` parameter is provided with one or more images and Gmail app is installed, the
     * email with images will be sent using Gmail app, otherwise, the email will be sent using
     * any email app available on this device, that can be found using [PackageManager].
     * If no app can be found to send an email with images, a toast is shown instead.
     */
    fun sendEmail(
        context: Context,
        emailAddress: String,
        subject: String?,
        text: String?,
        images: List<Uri>?
    ) {
        // Without attachments a plain email goes through IntentHelper, and the toast below is
        // never shown.
        if (images.isNullOrEmpty()) {
            IntentHelper.sendEmail(context = context, emailAddress, subject, text)
        } else {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                subject?.run { putExtra(Intent.EXTRA_SUBJECT, this) }
                text?.run { putExtra(Intent.EXTRA_TEXT, this) }
                // Every Uri goes into EXTRA_STREAM, so each image is offered as a separate
                // attachment.
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images))
            }
            val resolvedIntent = if (context.isGmailInstalled()) {
                intent.setPackage(GMAIL_PACKAGE)
            } else {
                // Only packages with a launcher entry are kept from each query.
                val appsToSendEmailWithImages = context.packageManager.queryMailPackages(intent)
                val appsToSendEmail = context.packageManager
                    .queryMailPackages(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
                // Keeps apps that accept both the multi-attachment send and a mailto: link, so
                // share targets that are not email apps drop out. Order follows the first list, so
                // first() is that list's earliest match.
                val packages = appsToSendEmailWithImages.intersect(appsToSendEmail.toSet())
                if (packages.isNotEmpty()) intent.setPackage(packages.first()) else null
            }

            // setPackage returns the same intent, so resolvedIntent serves only as the null check
            // for "no app found".
            if (resolvedIntent != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    R.string.no_email_app,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns a list of package names for apps that can be resolved for composing the email with
     * this `intent`.
     */
    private fun PackageManager.queryMailPackages(intent: Intent) =
        (queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).mapNotNull { resolveInfo ->
            if (getLaunchIntentForPackage(resolveInfo.activityInfo.packageName) != null) {
                resolveInfo.activityInfo.packageName
            } else {
                null
            }
        })

    /**
     * Returns `true` if Gmail App is installed on the device, `false` otherwise.
     */
    private fun Context.isGmailInstalled(): Boolean {
        // A missing package throws NameNotFoundException, which is reported as false.
        return try {
            packageManager.getPackageInfo(GMAIL_PACKAGE, PackageManager.GET_ACTIVITIES)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }

    private const val GMAIL_PACKAGE = "com.google.android.gm"
}
