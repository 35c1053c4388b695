/*
 * Copies the "questions" tree from the app's bundled assets into internal storage, keeping each
 * file's relative path under filesDir. copyQuestions first deletes the previous copy through
 * clearQuestions, then walks the asset tree recursively, and writeStream writes out each leaf
 * file. Subfolders are skipped when their parent path contains one of the names checked in
 * shouldCopy.
 */
package app.assets

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.Logger2
import java.io.File
import java.io.IOException
import java.io.InputStream

object AssetCopier {

    /**
     * A path whose listing is empty is treated as a file. For example, "questions/a/q1.json" lists
     * nothing, so it is opened and written to filesDir/questions/a/q1.json.
     */
    @Throws(IOException::class)
    private fun copyAssetsRecursive(context: Context, path: String, destinationDir: File) {
        val assets = context.assets
        val files = assets.list(path)
        if (files != null) {
            if (files.isNotEmpty()) {
                for (file in files) {
                    val filePath = if (path.isEmpty()) file else "$path/$file"
                    val subFiles = assets.list(File(path, file).path)
                    // Leaf entries are always copied; subfolders only when the current folder passes shouldCopy
                    if (subFiles?.isEmpty() == true || shouldCopy(path)) {
                        copyAssetsRecursive(context, filePath, destinationDir)
                    }
                }
            } else {
                val inputStream = assets.open(path)
                val outFile = File(destinationDir, path)
                writeStream(inputStream, outFile)
            }
        }
    }

    /**
     * Any failure is reported to Crashlytics and then rethrown, so the caller still sees it.
     */
    @Throws(IOException::class)
    private fun writeStream(inputStream: InputStream, outFile: File) {
        try {
            outFile.parentFile?.mkdirs()
            inputStream.use { input -> outFile.outputStream().use { output -> input.copyTo(output) } }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    private fun shouldCopy(path: String): Boolean {
        return !path.contains("questions_galrono") &&
                !path.contains("questions_finddiff")
    }

    fun clearQuestions(context: Context) {
        try {
            val destFolder = File(context.filesDir, "questions")
            destFolder.deleteRecursively()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    /**
     * Only IOException is logged and swallowed here; other errors rethrown by clearQuestions or
     * writeStream reach the caller.
     */
    fun copyQuestions(context: Context) {
        val destDir = context.filesDir
        try {
            clearQuestions(context)
            copyAssetsRecursive(context, "questions", destDir)
        } catch (e: IOException) {
            Logger2.e("Error copying assets: ${e.message}")
        }
    }
}
