/*
 * Extracts every entry of a ZIP file on disk into a destination folder, keeping each entry's
 * relative path. Before anything is written, each entry's target is resolved against the
 * destination and checked by checkPathTraversal, which throws if the target would land outside it.
 * Directory entries become folders and file entries are streamed out in 1 KB chunks. Any failure
 * is printed, reported to Crashlytics and rethrown.
 */
package app.assets

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipExtractor {

    // Helper function to check for directory traversal attack
    @Throws(IOException::class)
    private fun checkPathTraversal(file: File, destinationDir: String) {
        val canonicalDestinationPath = File(destinationDir).canonicalPath
        val canonicalFilePath = file.canonicalPath
        val destinationPrefix = if (canonicalDestinationPath.endsWith(File.separator)) {
            canonicalDestinationPath
        } else {
            canonicalDestinationPath + File.separator
        }

        if (canonicalFilePath != canonicalDestinationPath && !canonicalFilePath.startsWith(destinationPrefix)) {
            throw SecurityException("Potential Zip Path Traversal attack detected: ${file.canonicalPath}")
        }
    }

    /**
     * Besides FileNotFoundException, a SecurityException from the path check or any IOException
     * also reaches the caller.
     */
    @Throws(FileNotFoundException::class)
    fun unzip(zipFilePath: String, destinationDir: String) {
        try {
            val destinationDirFile = File(destinationDir)
            val zipInputStream = ZipInputStream(FileInputStream(zipFilePath))
            try {
            var zipEntry: ZipEntry? = zipInputStream.nextEntry

            while (zipEntry != null) {
                val entryFile = File(destinationDirFile, zipEntry.name)
                checkPathTraversal(entryFile, destinationDir)

                if (!zipEntry.isDirectory) {
                    val outputFile = File(destinationDir, zipEntry.name)
                    val parentFile = outputFile.parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    val outputStream = BufferedOutputStream(outputFile.outputStream())
                    try {

                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    // ZipInputStream.read returns -1 at the end of the current entry, which ends
                    // this loop; the later nextEntry call then moves on to the following entry.
                    while (zipInputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }

                    } finally {
                        outputStream.close()
                    }
                    zipInputStream.closeEntry()
                } else {
                    // Directory entry
                    val directory = File(destinationDir, zipEntry.name)
                    directory.mkdirs()
                }
                zipEntry = zipInputStream.nextEntry
            }
            } finally {
                zipInputStream.close()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
