/*
 * Opens a package's page in the Play Store app, or calls onFailure when no activity resolves the
 * intent.
 */
package app.store

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.openInPlayStore(packageName: String, onFailure: (() -> Unit)?) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setPackage("com.android.vending")
        data = Uri.parse(String.format("https://play.google.com/d?id=%s", packageName))
        putExtra("overlay", true)
        // The qualifier selects the activity's own package name, since plain packageName here is
        // the target parameter.
        putExtra("callerId", this@openInPlayStore.packageName)
    }
    if (intent.resolveActivity(packageManager) != null) startActivityForResult(intent, 0)
    else onFailure?.invoke()
}
